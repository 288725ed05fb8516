/*
 * Shows a paged list of news items with pull-to-refresh and load-more, and opens a tapped item's
 * page in a web view. Pull-to-refresh and load-more both set the page counter p and then call
 * fetchNews. fetchNews requests that page and, on success, parses the reply into NewsModel rows
 * that it appends to list. The adapter renders list directly, so every change to list must be
 * followed by a notify. A progress dialog appears only for the first request, and both callbacks
 * end the list's refresh and load-more states.
 */
package cc.zhipu.yunbang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.home.NewsModel;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.WebUtil;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreNewsActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.listView)
    XRecyclerView listView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    private CommonAdapter<NewsModel> adapter;
    /**
     * Backing list shared with the adapter; each change is followed by notifyDataSetChanged so the
     * rows match it.
     */
    private List<NewsModel> list=new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1; onRefresh resets it to 1 and onLoadMore adds
     * one before fetching, so after a refresh and two load-mores it is 3.
     */
    private int p=1;
    /**
     * Created on the first fetch and reused for every later page.
     */
    private ApiInterface.moreNews news;
    /**
     * True until the first fetch has shown the progress dialog, so later refreshes and page loads
     * show no dialog.
     */
    private boolean isFirst=true;

    public static void enter(Context context) {
        Intent intent = new Intent(context, MoreNewsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productlist);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        initView();
    }

    private void initView() {
        navBar.showBackIcon();
        navBar.setTvCenter("更多头条");
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setLoadingListener(this);
        adapter=new CommonAdapter<NewsModel>(this,R.layout.new_home_recyclerview_item,list) {
            @Override
            protected void convert(ViewHolder holder, NewsModel item, int position) {
                Glide.with(MoreNewsActivity.this).load("http://"+item.pic).error(R.drawable.noimg).centerCrop().into((ImageView) holder.getView(R.id.imageView));
                holder.setText(R.id.textView1, item.post_title);
                holder.setText(R.id.textView2, item.name);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position runs one ahead of the list index, so position 1 opens
                // list.get(0); WebUtil turns the news id into the page address.
                WebViewActivity.start(view.getContext(), WebUtil.getNewsUrl(list.get(position-1).id));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        listView.setAdapter(adapter);
        // Starting the list's refresh calls onRefresh, which loads page 1; nothing is fetched
        // before this call.
        listView.refresh();
    }

    @Override
    public void onRefresh() {
        p=1;
       fetchNews();
    }

    @Override
    public void onLoadMore() {
        p++;
        fetchNews();
    }

    private void fetchNews() {
        if (isFirst){
            DialogMaster.showProgressDialog(this, "加载中");
            isFirst=false;
        }
        if (news==null)
            news= RetrofitFactory.get().create(ApiInterface.moreNews.class);
            new RequestBuilder<>().call(news.get(p)).listener(new RequestBuilder.ResponseListener<Response<Object>>(){
                @Override
                public void onResponse(Response<Object> response) {
                    listView.refreshComplete();
                    listView.loadMoreComplete();
                    listView.setEmptyView(emptyView);
                    DialogMaster.dismissProgressDialog();
                    // On page 1 the old rows are dropped first, so a refresh replaces the list
                    // while later pages append to it.
                    if (p==1&&(list!=null||list.size()>0)){
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    Gson gson = new Gson();
                    // The typed reply is turned back into JSON text so that its code, message and
                    // data fields can be read by name.
                    String result = gson.toJson(response);
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String msg = json.getString("message");
                        // Code 1 means success; any other code shows the server's message and adds
                        // no rows (on page 1 the list has already been cleared).
                        if (code == 1) {
                            String data = json.getString("data");
                            Type type = new TypeToken<ArrayList<NewsModel>>() {
                            }.getType();
                            // The data field holds a JSON array as text, which is parsed here into
                            // NewsModel objects using the TypeToken's generic list type.
                            List<NewsModel>newslist= gson.fromJson(data, type);
                            list.addAll(newslist);
                            adapter.notifyDataSetChanged();
                        }else {

                            ToastUtil.showShortToastMsg(msg);

                        }
                    } catch (JSONException e) {
                        // A missing code, message or data field ends up here and shows the network
                        // error text.
                        e.printStackTrace();
                        ToastUtil.showShortToastMsg(getString(R.string.rc_network_error));
                    }



                }

                @Override
                public void onError(Throwable throwable) {
                    // A failure ends both loading states and closes the dialog, just as success
                    // does, but leaves list unchanged.
                    listView.refreshComplete();
                    listView.loadMoreComplete();
                    listView.setEmptyView(emptyView);
                    DialogMaster.dismissProgressDialog();
                    ToastUtil.showShortToastMsg(getString(R.string.rc_network_error));
                    if (p>1) p--;


                }
            }).send();
    }



}
