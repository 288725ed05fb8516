/*
 * Lists the current user's delivery tasks in a paged XRecyclerView, which can be filtered by
 * status and ordered by time. Every load goes through fetchData. Pull-to-refresh and filter
 * changes request page 1, and load-more requests one past the last page that returned data. The
 * status and order fields hold the filter state that is sent with each request. Results land in
 * mTasks, which backs the adapter; page 1 replaces the list and later pages append to it.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.im.IMMgr;
import cc.zhipu.yunbang.model.Condition;
import cc.zhipu.yunbang.model.store.DeliveryTaskBean;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.TimeUtil;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.FilterUpDownTextView;
import cc.zhipu.yunbang.view.NavigationBar;
import cc.zhipu.yunbang.view.PopMenuView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyDistributionActivity extends AppCompatActivity implements FilterUpDownTextView.OnUpDownChangeListener, XRecyclerView.LoadingListener {

    @BindView(R.id.btn_all_status)
    TextView mBtnAllStatus;
    @BindView(R.id.btn_all_order)
    TextView mBtnAllOrder;
    @BindView(R.id.btn_filter_distance)
    FilterUpDownTextView mBtnFilterDistance;
    @BindView(R.id.btn_filter_time)
    FilterUpDownTextView mBtnFilterTime;
    @BindView(R.id.listView)
    XRecyclerView mListView;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    @BindView(R.id.tv_task_count)
    TextView mTvTaskCount;
    @BindView(R.id.tv_task_tip)
    TextView mTvTaskTip;

    private CommonAdapter<DeliveryTaskBean> mCommonAdapter;
    /**
     * Holds only the most recent request's subscription, which onDestroy disposes.
     */
    private Disposable mDisposable;
    private List<DeliveryTaskBean> mTasks;
    /**
     * Both filters stay null until the user picks one, and they are passed as they are to
     * getMyDelivery.
     */
    private Integer order;
    private Integer status;
    private int uid;
    /**
     * Last page number that returned data; onLoadMore asks for page + 1.
     */
    private int page;
    /**
     * Limits the progress dialog to the first request; later loads rely on the list's own refresh
     * and load-more indicators.
     */
    private boolean isfirst = true;

    public static void enter(Context context) {
        Intent intent = new Intent(context, MyDistributionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_distribution);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);

        NavigationBar navigationBar = findViewById(R.id.nav_bar);
        navigationBar.showBackIcon();
        navigationBar.setTvCenter(getString(R.string.mine_distribution));
        navigationBar.setTvRight(getString(R.string.record), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DistributionRecordActivity.enter(MyDistributionActivity.this);
            }
        });

        // Read before initView, whose refresh issues the first request with this uid.
        uid = UserInfoManager.getInstance().getId();
        initView();
    }

    private void initView() {
        mTvTaskCount.setText(getString(R.string.current_task, 0));
        mTvTaskTip.setText(R.string.hava_no_distribution);
        // Both filter views report to onChange, which acts only on the time filter.
        mBtnFilterDistance.setUpDownChangeListener(this);
        mBtnFilterTime.setUpDownChangeListener(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setLoadingListener(this);

        mTasks = new ArrayList<>();
        mCommonAdapter = new CommonAdapter<DeliveryTaskBean>(this, R.layout.item_product_delivery, mTasks) {
            @Override
            protected void convert(ViewHolder holder, final DeliveryTaskBean item, int position) {
                holder.setText(R.id.tv_product_name, item.drugsName);
                GlideUtils.load(mContext, item.drugsIcon, (ImageView) holder.getView(R.id.iv_product_logo));
                holder.setText(R.id.tv_product_sum, getString(R.string.trade_count, item.drugsNum));
                // Status 1 shows the delivered text, and any other value shows the undelivered
                // text.
                holder.setText(R.id.tv_product_status, (item.status == 1) ? "已配送" : "未配送");
                holder.setText(R.id.tv_product_time, TimeUtil.getyMdHmTime(item.startTime));
                holder.setOnClickListener(R.id.btn_product_contact, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a chat with the row's buyer, passing buyerId as a string along
                        // with buyerName.
                        IMMgr.getInstance().startConversation(v.getContext(), item.buyerId + "", item.buyerName);
                    }
                });
            }
        };
        mListView.setAdapter(mCommonAdapter);
        // Starts the first load; the list's refresh reaches onRefresh and so calls fetchData(1).
        mListView.refresh();
    }

    @Override
    public void onChange(View view, boolean isUp) {
        switch (view.getId()) {
            case R.id.btn_filter_time:
                // isUp true sends order 1 and false sends 0, then the list reloads from page 1.
                if (isUp) {
                    order = 1;
                } else {
                    order = 0;
                }
                mListView.refresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        fetchData(1);
    }

    @Override
    public void onLoadMore() {
        // After page 2 has loaded, this requests page 3; if page 3 comes back empty, page stays 2
        // and loading more stops until a refresh.
        fetchData(page + 1);
    }

    private void fetchData(final int pageNum) {
        // The flag clears on the first call, so the dialog appears once per screen even if that
        // call fails.
        if(isfirst){
            DialogMaster.showProgressDialog(this,"加载中");
            isfirst = false;
        }
        RetrofitFactory.getStoreApi()
                .getMyDelivery(uid, pageNum, status, order)
                .map(new HttpRequestFunc<List<DeliveryTaskBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        //请求开始，在主线程中执行
                        mDisposable = disposable;
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        //请求结束，在主线程中执行
                        DialogMaster.dismissProgressDialog();
                        // Both completion calls run on every end, because fetchData does not
                        // record whether a refresh or a load-more started the request.
                        mListView.loadMoreComplete();
                        mListView.refreshComplete();
                        mListView.setEmptyView(mEmptyView);
                    }
                })
                .subscribe(new HttpResultObserver<List<DeliveryTaskBean>>() {
                    @Override
                    public void onNext(@NonNull List<DeliveryTaskBean> deliveryTaskBeen) {
                        //解析数据
                        page = pageNum;
                        // Page 1 replaces the list and other pages append, so a refresh after
                        // scrolling far drops the earlier pages.
                        if (pageNum == 1) {
                            mTasks.clear();
                        }
                        mTasks.addAll(deliveryTaskBeen);
                        mCommonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        mListView.setNoMore(true);
                        // An empty later page leaves the list as it is; an empty first page clears
                        // it.
                        if (pageNum == 1) {
                            mTasks.clear();
                            mCommonAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the last subscription stops its callbacks from touching views after the screen
        // is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        DialogMaster.dismissProgressDialog();
    }

    @OnClick({R.id.btn_all_order, R.id.btn_all_status})
    public void onViewClicked(View view) {
        // Both buttons are bound to this method, but only the status button opens a menu.
        switch (view.getId()) {
            case R.id.btn_all_status:
                showStatusMenu(view);
                break;
        }
    }

    private void showStatusMenu(View anchor) {
        PopMenuView<Condition> popMenuView = new PopMenuView<>(this);
        List<Condition> list = new ArrayList<>();
        // Ids 1 and 2 become the status filter; no entry sets it back to null.
        list.add(new Condition(1, "已配送"));
        list.add(new Condition(2, "未配送"));
        popMenuView.setDatas(list);
        popMenuView.setOnItemClickListener(new PopMenuView.OnItemClickListener<Condition>() {
            @Override
            public void onItemClick(Condition item) {
                // The label shows the chosen condition's toString, and the list reloads from page
                // 1 with the new status.
                mBtnAllStatus.setText(item.toString());
                status = item.getId();
                mListView.refresh();
            }
        });
        popMenuView.showAsDropDown(anchor);
    }

}
