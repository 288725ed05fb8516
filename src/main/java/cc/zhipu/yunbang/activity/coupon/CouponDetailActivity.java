/*
 * Shows the current user's coupon history as a paged list that supports pull-to-refresh and
 * load-more. Both gestures only set the page counter and then call fetchData; the response
 * callback then fills or extends the shared list that backs the adapter. Page 1 replaces the
 * list's contents and later pages are appended to it. A failed load-more moves the page counter
 * back, so the next attempt asks for the same page again. The blocking progress dialog appears
 * only for the first request.
 */
package cc.zhipu.yunbang.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.CouponModel;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponDetailActivity extends BaseActivity implements XRecyclerView .LoadingListener{
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.listView)
    XRecyclerView listView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    /**
     * Built over the same list object that fetchData fills, so each change to the list needs
     * notifyDataSetChanged to appear on screen.
     */
    private CommonAdapter<CouponModel> adapter;

    /**
     * One-based number of the page last requested; it is sent to the server with the user id.
     */
    private int page = 1;
    private List<CouponModel> list = new ArrayList<>();

    /**
     * Cleared by the first fetch, so later refreshes and load-mores rely on the list's own
     * indicators instead of the progress dialog.
     */
    private boolean isFirst = true;

    public static  void start(Context context){
        Intent intent = new Intent(context,CouponDetailActivity.class);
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
        navBar.setTvCenter("折扣券明细");
        navBar.showBackIcon();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setLoadingListener(this);
        // Each row shows the coupon's message, time and amount from one CouponModel.
        adapter = new CommonAdapter<CouponModel>(this,R.layout.activity_coupon_item,list) {
            @Override
            protected void convert(ViewHolder holder, CouponModel couponModel, int position) {
                holder.setText(R.id.tv_title,couponModel.getMsg());
                holder.setText(R.id.tv_date,couponModel.getTime());
                // Concatenating with an empty string turns the numeric amount into text for the
                // row.
                holder.setText(R.id.tv_amount,couponModel.getNum() + "");
            }
        };
        listView.setAdapter(adapter);
        // Starts the first load through the refresh path, which sets page to 1.
        listView.refresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        fetchData();
    }

    @Override
    public void onLoadMore() {
        // For example, after a successful first page the counter goes from 1 to 2. If that request
        // fails, onError puts it back to 1.
        page += 1;
        fetchData();
    }

    private void fetchData() {
        // Only the first call of the screen's lifetime shows the dialog, even if that first call
        // fails.
        if(isFirst){
            DialogMaster.showProgressDialog(this,"加载中");
            isFirst = false;
        }
        ApiInterface.couponList coupon = RetrofitFactory.get().create(ApiInterface.couponList.class);
        new RequestBuilder<Response<Object>>().call(coupon.get(UserInfoManager.getInstance().getId(),page )).listener(new RequestBuilder.ResponseListener<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                DialogMaster.dismissProgressDialog();
                // The same callback serves both refresh and load-more, so both indicators are
                // ended whichever one started the request.
                listView.refreshComplete();
                listView.loadMoreComplete();
                Gson gson = new Gson();
                // The typed response is turned back into JSON text so that org.json can read code,
                // message and data by name.
                String result = gson.toJson(response);
                // A first-page result replaces the old rows, so a refresh does not duplicate
                // entries.
                if (page == 1) {
                    if (null != list || list.size() > 0) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                // Set on every response, so an empty result shows the placeholder view.
                listView.setEmptyView(emptyView);
                try {
                    JSONObject json = new JSONObject(result);
                    // getInt and getString throw JSONException when a key is missing. That case
                    // ends in the catch block and shows the network error toast.
                    int code = json.getInt("code");
                    String msg = json.getString("message");
                    // A code of 1 means success. Any other code shows the server's message and
                    // leaves the list as it is, which after a page-1 response means empty.
                    if(code == 1){//成功
                        // The data field is read back as JSON text and then parsed by Gson into a
                        // list of CouponModel through the TypeToken.
                        String data = json.getString("data");
                        Type type = new TypeToken<ArrayList<CouponModel>>() {
                        }.getType();
                        List<CouponModel> models = gson.fromJson(data,type);
                        list.addAll(models);
                        adapter.notifyDataSetChanged();
                    }else {
                        ToastUtil.showShortToastMsg(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToastMsg(getString(R.string.rc_network_error));
                }

            }

            @Override
            public void onError(Throwable throwable) {
                DialogMaster.dismissProgressDialog();
                // Moving the page back only after load-more keeps the counter pointing at the last
                // page that loaded.
                if (page > 1) {
                    page -= 1;
                }
                listView.setEmptyView(emptyView);
                listView.refreshComplete();
                listView.loadMoreComplete();
                ToastUtil.showShortToastMsg(getString(R.string.rc_network_error));
            }
        }).send();
    }
}
