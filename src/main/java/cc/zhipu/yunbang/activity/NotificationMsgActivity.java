/*
 * Lists notices fetched once at creation and opens a detail screen for the one tapped. fetchData
 * requests the notice list and appends it to mlist, which the adapter renders. Tapping a row puts
 * that NoticeBean in a bundle under notice_bean for NotificationDetailActivity. Pull-to-refresh
 * and load-more are turned off, so the list loads only once for each instance of the activity.
 */
package cc.zhipu.yunbang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.config.ApiConfig;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.user.NoticeBean;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationMsgActivity extends AppCompatActivity {
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.listView)
    XRecyclerView listView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    private CommonAdapter<NoticeBean> adapter;
    /**
     * Backing list shared with the adapter; only fetchData fills it.
     */
    private List<NoticeBean> mlist = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationMsgActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        navBar.setTvCenter("通知消息");
        navBar.showBackIcon();
        initRecyclerView();
        fetchData();
    }

    private void initRecyclerView() {
        adapter = new CommonAdapter<NoticeBean>(this, R.layout.notification_list_item_layout, mlist) {
            @Override
            protected void convert(ViewHolder holder, NoticeBean noticeBean, int position) {
                // String.valueOf on the parsed HTML drops the styling and leaves plain text,
                // unlike the detail screen, which keeps the styling.
                holder.setText(R.id.tv_content, String.valueOf(Html.fromHtml(noticeBean.getPost_content())));
                holder.setText(R.id.tv_date, noticeBean.getPost_date());
                // Uses the same relative upload path as the detail screen, with the notice
                // placeholder shown while loading and when loading fails.
                Glide.with(NotificationMsgActivity.this).load(ApiConfig.BASE_URL+"/back/data/upload/"+noticeBean.getPic())
                        .placeholder(R.drawable.icon_notice_placeholder)
                        .error(R.drawable.icon_notice_placeholder)
                        .centerCrop()
                        .into((ImageView) holder.getView(R.id.image));
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // Position minus one is used as the mlist index; the bean is cast to Serializable
                // so it can go in the bundle under the key the detail screen reads.
                bundle.putSerializable("notice_bean", (Serializable) mlist.get(position-1));
                NotificationDetailActivity.start(NotificationMsgActivity.this, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // With both gestures disabled, refresh and load-more are never triggered, which is why no
        // loading listener is set.
        listView.setLoadingMoreEnabled(false);
        listView.setPullRefreshEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
    }

    private void fetchData() {
        ApiInterface.noticeList noticelist = RetrofitFactory.get().create(ApiInterface.noticeList.class);
        // The reply's data is typed directly as a list of NoticeBean, so no manual JSON parsing is
        // done here.
        new RequestBuilder<>().call(noticelist.get()).listener(new RequestBuilder.ResponseListener<Response<List<NoticeBean>>>() {
            @Override
            public void onResponse(Response<List<NoticeBean>> response) {
                if (!response.isSucess() && response.hasData()) {
                    // Rows are appended; fetchData runs only once, from onCreate, so mlist starts
                    // out empty here.
                    mlist.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    // Any other outcome shows the empty view instead of rows.
                    listView.setEmptyView(emptyView);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A network failure also falls back to the empty view and shows no message.
                listView.setEmptyView(emptyView);
            }
        }).send();
    }
}
