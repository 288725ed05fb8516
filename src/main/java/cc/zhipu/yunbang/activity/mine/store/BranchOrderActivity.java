/*
 * Lists the branch stores of the signed-in user's own shop with their monthly turnover and order
 * count, sortable by order count or money, and opens a branch's order list when a row is tapped.
 * onCreate reads the shop id and type, hooks up the two filter buttons and starts a refresh.
 * onRefresh and onLoadMore feed pages of 10 into the shared mList through fetchData, and onChange
 * sets the sort code and reloads from page 1. The latest request's subscription is kept so
 * onDestroy can dispose it.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.store.BranchStoreBean;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.TextUtil;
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

public class BranchOrderActivity
        extends BaseActivity
        implements FilterUpDownTextView.OnUpDownChangeListener
            , XRecyclerView.LoadingListener {
    @BindView(R.id.btn_filter_order)
    FilterUpDownTextView mBtnFilterOrder;
    @BindView(R.id.btn_filter_money)
    FilterUpDownTextView mBtnFilterMoney;
    @BindView(R.id.listView)
    XRecyclerView mListView;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    /**
     * Shared with mCommonAdapter and read by the item click handler, so it is changed in place and
     * never replaced.
     */
    private List<BranchStoreBean> mList;
    private CommonAdapter<BranchStoreBean> mCommonAdapter;
    private Disposable mDisposable;
    private int shoptype;
    private int shopId;
    private int uid;
    /**
     * Makes the blocking progress dialog appear only for the first request.
     */
    private boolean isFirst = true;
    private String keyword;
    /**
     * The last page that loaded. It is set only on success, so a failed load-more asks for the
     * same page again.
     */
    private int page;
    /**
     * Sort code for getChildOrder; null until a filter button is used.
     */
    private Integer order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_order);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.manage_order));
        // The listeners are attached after ButterKnife.bind, since the filter fields are null
        // before it.
        mBtnFilterOrder.setUpDownChangeListener(this);
        mBtnFilterMoney.setUpDownChangeListener(this);

        // Must run before initRecycleView, whose refresh starts a request that uses shopId and
        // shoptype.
        loadUserInfo();
        initRecycleView();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BranchOrderActivity.class);
        context.startActivity(intent);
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
        mCommonAdapter = new CommonAdapter<BranchStoreBean>(this,
                R.layout.list_item_branch_store, mList) {
            @Override
            protected void convert(ViewHolder holder, BranchStoreBean item, int position) {
                holder.setText(R.id.tv_store_name,item.name);
                holder.setText(R.id.tv_store_location,item.province+" "+item.city);
                holder.setText(R.id.tv_turnover, TextUtil.fomatMoneyString(item.monthSeller));
                holder.setText(R.id.tv_order_count,""+item.orderMonth);
                // The shared row layout also has a member count and a bar, which this list hides.
                holder.setVisible(R.id.layout_member_count, false);
                holder.setVisible(R.id.ll_bar, false);
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions count XRecyclerView's refresh header at 0, so the first data row
                // arrives as 1 and maps to mList index 0.
                BranchStoreBean bean = mList.get(position-1);
                // Passes the tapped branch's id together with the user's own shop type.
                BranchOrderListActivity.start(view.getContext(),bean.shopId,shoptype);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mListView.setAdapter(mCommonAdapter);
        // refresh() reaches onRefresh through the loading listener, which loads page 1.
        mListView.refresh();
    }


    private void fetchData(final int pageIndex) {
        if(isFirst){
            DialogMaster.showProgressDialog(this, "加载中");
            isFirst=false;
        }
        // Each call asks for 10 rows of pageIndex with the current order. The work runs on an io
        // thread and the callbacks run on the main thread.
        RetrofitFactory.getStoreApi()
                .getChildOrder(shopId,shoptype,pageIndex,10,order)
                .map(new HttpRequestFunc<List<BranchStoreBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable = disposable;
                    }
                }).doOnTerminate(new Action() {
            @Override
            public void run() throws Exception {
                // Runs after success or failure and ends whichever indicator started the request,
                // refresh or load-more.
                mListView.loadMoreComplete();
                mListView.refreshComplete();
                mListView.setEmptyView(mEmptyView);
                DialogMaster.dismissProgressDialog();
            }
        })
                .subscribe(new HttpResultObserver<List<BranchStoreBean>>() {
                    @Override
                    public void onNext(@NonNull List<BranchStoreBean> deliveryTaskBeen) {
                        // For example, after page 3 arrives, the next load-more asks for 4.
                        page = pageIndex;
                        if (pageIndex == 1) {
                            // The old rows are dropped only after the new page 1 arrives, so a
                            // failed reload leaves the list as it was.
                            mList.clear();
                        }
                        mList.addAll(deliveryTaskBeen);
                        mCommonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        // Marks the end of the data; onRefresh clears this again.
                        mListView.setNoMore(true);
                        if (pageIndex == 1) {
                            mList.clear();
                            mCommonAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onRefresh() {
        // Undoes an earlier setNoMore(true) from onEmpty so load-more works again after a reload.
        mListView.setNoMore(false);
        fetchData(1);
    }

    @Override
    public void onLoadMore() {
        fetchData(page + 1);
    }


    @Override
    public void onChange(View view, boolean isUp) {
        // Money sorts as 1 up and 2 down, and order count as 3 up and 4 down; for example, money
        // down sends 2.
        switch (view.getId()) {
            case R.id.btn_filter_order:// 订单数量
                order = isUp ? 3 : 4;
                break;
            case R.id.btn_filter_money:// 月金额
                order = isUp ? 1 : 2;
                break;
        }
        mListView.refresh();
    }
}
