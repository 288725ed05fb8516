/*
 * Shows a paged list of one branch shop's orders, with two up/down filter buttons that choose the
 * sort code sent to the server. The shop id and type come from the Intent built by start.
 * initRecycleView builds the adapter over mList and calls refresh, which triggers onRefresh and so
 * the first fetchData(1). Pull-to-refresh, load-more and a filter change all go through fetchData.
 * It cancels a request still running, replaces or extends mList on the main thread, and resets the
 * list's loading state when the request ends. The page, order and mDisposable fields carry state
 * between these calls.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.store.BranchOrderBean;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.TextUtil;
import cc.zhipu.yunbang.util.TimeUtil;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.FilterUpDownTextView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the list's loading listener and as the change listener for both filter buttons.
 */
public class BranchOrderListActivity extends BaseActivity implements XRecyclerView.LoadingListener, FilterUpDownTextView.OnUpDownChangeListener {

    private CommonAdapter<BranchOrderBean> mCommonAdapter;
    /**
     * The adapter is built over this list, and fetchData changes it in place and then notifies the
     * adapter, so it must stay the same instance.
     */
    private List<BranchOrderBean> mList;
    @BindView(R.id.btn_filter_order)
    FilterUpDownTextView mBtnFilterOrder;
    @BindView(R.id.btn_filter_money)
    FilterUpDownTextView mBtnFilterMoney;
    @BindView(R.id.listView)
    XRecyclerView mListView;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    /**
     * Last page number that returned data; it stays 0 until the first success, so a load-more
     * before then asks for page 1.
     */
    private int page;
    private int shopId;
    private int shoptype;
    private int uid;
    /**
     * The blocking progress dialog appears only for the first request; later refreshes and
     * load-mores show only the list's own indicators.
     */
    private boolean isFirst = true;


    private String keyword;
    /**
     * Sort code sent with each request. It is null until a filter button changes; the order button
     * then sets 1 or 2 and the money button sets 3 or 4.
     */
    private Integer order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_order_list);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter("分店订单明细");
        // Must run before initRecycleView, whose refresh starts the first request using shopId and
        // shoptype.
        parseIntent();
        initRecycleView();
        mBtnFilterOrder.setUpDownChangeListener(this);
        mBtnFilterMoney.setUpDownChangeListener(this);
    }

    /**
     * The extras are read back by parseIntent under the same keys.
     */
    public static void start(Context context, int shopId, int shopType) {
        Intent intent = new Intent(context, BranchOrderListActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopType", shopType);
        context.startActivity(intent);
    }

    private void parseIntent() {
        // A missing extra falls back to 0, and that 0 is sent to the server as it is.
        shopId = getIntent().getIntExtra("shopId", 0);
        shoptype = getIntent().getIntExtra("shopType", 0);
    }


    private void loadUserInfo() {
        UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo == null) {
            LoginActivity.start(this);
            finish();
        } else {
            shopId = userInfo.getOwn_shop();
            shoptype = userInfo.getShop_type();
            uid = userInfo.getId();
        }
    }

    private void initRecycleView() {
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setLoadingListener(this);
        mList = new ArrayList<>();
        // Each row shows one order's number, formatted money, status, icon, item count and
        // creation time.
        mCommonAdapter = new CommonAdapter<BranchOrderBean>(this, R.layout.list_item_order_batch, mList) {
            @Override
            protected void convert(ViewHolder holder, BranchOrderBean item, int position) {
                holder.setText(R.id.tv_order_num, "订单编号:" + item.orderNum);
                holder.setText(R.id.tv_order_price, TextUtil.fomatMoneyString(item.money));
                holder.setText(R.id.tv_order_status, item.orderStatus);
                GlideUtils.load(BranchOrderListActivity.this, item.icon, (ImageView) holder.getView(R.id.iv_order_logo));
                holder.setText(R.id.tv_order_sum, String.format("商品数：%d", item.orderDrugsNum));
                holder.setText(R.id.tv_order_time, TimeUtil.getyMdHmTime(item.createTime));
            }
        };

        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position given here runs one ahead of mList, so position 1 opens the first
                // order in the list.
                BranchOrderBean data = mList.get(position - 1);
                OrderDetailActivity.start(view.getContext(), data.id);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mListView.setAdapter(mCommonAdapter);
        // Triggers onRefresh, which loads page 1; this is the screen's first load.
        mListView.refresh();
    }

    /**
     * Requests one page of 10 orders for the current shop and sort; pageNum 1 replaces the list,
     * and any other value appends to it.
     */
    private void fetchData(final int pageNum) {
        if (isFirst) {
            DialogMaster.showProgressDialog(this, "加载中");
            isFirst = false;
        }
        // Cancels a request still in flight, so an older page cannot land after a newer one, e.g.
        // a refresh started while page 3 is still loading.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        RetrofitFactory.getStoreApi().getBranchOrderList(shopId, shoptype, pageNum, 10, order)
                .map(new HttpRequestFunc<List<BranchOrderBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable = disposable;
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs when the request completes or fails, so both loading indicators and
                        // the dialog clear in either case; the empty view is attached only after
                        // the first result arrives.
                        mListView.loadMoreComplete();
                        mListView.refreshComplete();
                        DialogMaster.dismissProgressDialog();
                        mListView.setEmptyView(mEmptyView);
                    }
                })
                .subscribe(new HttpResultObserver<List<BranchOrderBean>>() {
                    @Override
                    public void onNext(@NonNull List<BranchOrderBean> deliveryTaskBeen) {

                        // Recorded only on success, so onLoadMore continues from this page.
                        page = pageNum;
                        // Page 1 comes from a refresh or a filter change, so the old rows are
                        // dropped first; switching the sort therefore replaces the rows instead of
                        // mixing two orders.
                        if (pageNum == 1) {
                            mList.clear();
                        }

                        mList.addAll(deliveryTaskBeen);
                        mCommonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        mListView.setNoMore(true);
                        if (pageNum == 1) {
                            mList.clear();
                            mCommonAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Holds only the latest request; an earlier one still running is cancelled when a new one
     * starts, so onDestroy has only the newest to cancel.
     */
    private Disposable mDisposable;

    @Override
    protected void onDestroy() {
        // Cancels the newest request so its callbacks do not touch the views after the screen is
        // gone.
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }


    @Override
    public void onRefresh() {
        fetchData(1);
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one that returned data; page only advances in onNext,
        // so a failed load leaves it unchanged and the next pull asks for the same page again. An
        // empty page stops loading more until a refresh.
        fetchData(page + 1);
    }

    @Override
    public void onChange(View view, boolean isUp) {
        // Each button maps its direction to its own pair of codes: the order button gives 2 for up
        // and 1 for down, and the money button gives 4 for up and 3 for down.
        switch (view.getId()) {
            case R.id.btn_filter_order:
                order = isUp ? 2 : 1;
                break;
            case R.id.btn_filter_money:
                order = isUp ? 4 : 3;
                break;
            default:
                break;

        }
        // Any change starts again from page 1 through onRefresh, using the new order.
        mListView.refresh();
    }
}
