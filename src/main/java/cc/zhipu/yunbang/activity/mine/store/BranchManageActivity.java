/*
 * Shows a paged, sortable, searchable list of the branch stores under the signed-in user's own
 * shop, and lets the user start a manager change for one branch. onCreate reads the shop id and
 * type from UserInfoManager, sets up the list and starts a refresh. Every refresh, sort change or
 * search goes through mListView.refresh() to onRefresh and then fetchData(1), while scrolling to
 * the end calls onLoadMore and then fetchData(page + 1). fetchData sends keyword and order with
 * the page, fills the shared mList on the main thread and keeps the latest subscription so
 * onDestroy can dispose it.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.store.BranchStoreBean;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.TextUtil;
import cc.zhipu.yunbang.view.ClearEditText;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.FilterUpDownTextView;
import cc.zhipu.yunbang.view.NavigationBar;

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

/**分店管理*/
public class BranchManageActivity
        extends AppCompatActivity
        implements XRecyclerView.LoadingListener
            ,FilterUpDownTextView.OnUpDownChangeListener {
    @BindView(R.id.editText)
    ClearEditText mEditText;
    @BindView(R.id.btn_filter_order_count)
    FilterUpDownTextView mBtnFilterOrderCount;
    @BindView(R.id.btn_filter_monkey)
    FilterUpDownTextView mBtnFilterMonkey;
    @BindView(R.id.btn_filter_time)
    FilterUpDownTextView mBtnFilterTime;
    @BindView(R.id.listView)
    XRecyclerView mListView;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    /**
     * Backing list shared with mCommonAdapter; fetchData changes it in place and then notifies the
     * adapter, so it must not be swapped for a new list.
     */
    private List<BranchStoreBean> mList;
    private CommonAdapter<BranchStoreBean> mCommonAdapter;
    /**
     * Set by doOnSubscribe on each fetch, so it refers to the latest request, the one onDestroy
     * disposes.
     */
    private Disposable mDisposable;
    private int shoptype;
    private int shopId;
    private int uid;
    /**
     * The first fetchData call clears this, so the blocking progress dialog appears once; later
     * refreshes and load-mores show only the list's own indicators.
     */
    private boolean isFirst = true;
    /**
     * This stays null until a non-blank search is run. A blank search sets it back to null.
     */
    private String keyword;
    /**
     * The last page that loaded successfully. It only advances in onNext, so a failed load-more
     * asks for the same page next time.
     */
    private int page;
    /**
     * Sort code sent with every request. It stays null until a filter button changes, so the first
     * load sends no sort; onChange maps each button and direction to one value.
     */
    private Integer order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_manage);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter("分店管理");
        // Runs before initRecycleView because that method's refresh starts the first request,
        // which reads shopId and shoptype.
        loadUserInfo();
        initRecycleView();

        mBtnFilterOrderCount.setUpDownChangeListener(this);
        mBtnFilterMonkey.setUpDownChangeListener(this);
        mBtnFilterTime.setUpDownChangeListener(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BranchManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * With no stored user it opens the login screen and finishes; otherwise it copies the own shop
     * id, shop type and user id into fields for the requests.
     */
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
            protected void convert(ViewHolder holder, final BranchStoreBean item, int position) {
                holder.setText(R.id.tv_store_name, item.name);
                holder.setText(R.id.tv_store_location, item.province + " " + item.city);
                holder.setText(R.id.tv_turnover, TextUtil.fomatMoneyString(item.monthSeller));
                // The counts are prefixed with an empty string so setText receives a String rather
                // than an int.
                holder.setText(R.id.tv_order_count, "" + item.orderMonth);
                holder.setText(R.id.tv_member_count, ""+item.memberNum);
                holder.setOnClickListener(R.id.btn_change, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeManager(item.shopId);
                    }
                });
            }
        };
        mListView.setAdapter(mCommonAdapter);
        // Starts the first load: refresh() reaches onRefresh through the loading listener set
        // above, which calls fetchData(1).
        mListView.refresh();

    }

    /**
     * pageIndex starts at 1 with 10 rows per page; page 1 replaces mList and higher pages append
     * to it.
     */
    private void fetchData(final int pageIndex) {
        if(isFirst){
            DialogMaster.showProgressDialog(this, "加载中");
            isFirst=false;
        }
        // The request runs on an io thread and its results come back on the main thread, so the
        // callbacks below can touch mList and the views.
        RetrofitFactory.getStoreApi()
                .getChildStore(shopId,shoptype,pageIndex,10,keyword,order)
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
                // Both completion calls are made because the same request may have come from a
                // pull refresh or a load-more; this runs whether the request succeeds or fails.
                mListView.loadMoreComplete();
                mListView.refreshComplete();
                mListView.setEmptyView(mEmptyView);
                DialogMaster.dismissProgressDialog();
            }
        })
                .subscribe(new HttpResultObserver<List<BranchStoreBean>>() {
                    @Override
                    public void onNext(@NonNull List<BranchStoreBean> deliveryTaskBeen) {
                        // For example, when page 2 arrives, page becomes 2 and the next load-more
                        // asks for 3.
                        page = pageIndex;
                        // On page 1 the old rows are cleared only once the new ones arrive, so a
                        // failed refresh keeps the previous list on screen.
                        if (pageIndex == 1) {
                            mList.clear();
                        }
                        mList.addAll(deliveryTaskBeen);
                        mCommonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        // An empty page stops further load-more. On page 1 it also empties the
                        // list, so a search or sort with no matches shows no leftover rows.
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
        // Null if no request has subscribed yet.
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
        fetchData(page + 1);
    }

    @Override
    public void onChange(View view, boolean isUp) {
        // Each button maps to its own ascending/descending pair: time 1/2, monthly amount 3/4,
        // order count 5/6, with isUp picking the first. For example, order count down sets 6. Any
        // other view keeps the previous order but still reloads.
        switch (view.getId()) {
            case R.id.btn_filter_time:// 时间
                order = isUp ? 1 : 2;
                break;
            case R.id.btn_filter_order_count:// 订单数量
                order = isUp ? 5 : 6;
                break;
            case R.id.btn_filter_monkey:// 月金额
                order = isUp ? 3 : 4;
                break;
        }
        // Reloads from page 1 with the new order.
        mListView.refresh();
    }



    @OnClick(R.id.btn_search)
    public void onViewClicked() {
        // Blank input clears the keyword so the unfiltered list loads again.
        String text = mEditText.getText().toString().trim();
        keyword = text.isEmpty() ? null : text;
        mListView.refresh();
    }

    /**
     * This parameter shadows the field shopId: it is the id of the branch in the tapped row, not
     * the user's own shop.
     */
    private void changeManager(final int shopId){
        // Only the OK button goes on, opening CreateSecondStoreActivity with that branch id.
        DialogMaster.showOkCancelDialog(this, "您真的要更换店长吗?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateSecondStoreActivity.start(v.getContext(),shopId);
            }
        });
    }
}
