/*
 * Shows a store's products in a paged, pull-to-refresh list. The list can be searched and sorted,
 * and unless management is hidden, each product can be taken offline, put back online or deleted.
 * The start overloads pack the shop id, shop type, an optional online filter and the hide-manage
 * flag into the intent, and parseIntent reads them back in onCreate. Every reload goes through
 * mListView.refresh(), which calls onRefresh and so fetchData(1); load-more calls fetchData(page +
 * 1). fetchData sends shopId, shoptype, order, page, keyword and online to the store API and
 * merges the result into mList, which the adapter renders. Deletes and status changes reload from
 * page 1 once the server confirms.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.activity.product.ProductDetailActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.store.ProductBean;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpRequestMsgFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.TimeUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.ClearEditText;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.FilterUpDownTextView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AllProductActivity extends BaseActivity implements XRecyclerView.LoadingListener, FilterUpDownTextView.OnUpDownChangeListener {

    @BindView(R.id.editText)
    ClearEditText mEditText;
    @BindView(R.id.btn_search)
    TextView mBtnSearch;
    @BindView(R.id.btn_filter_time)
    FilterUpDownTextView mBtnFilterTime;
    @BindView(R.id.btn_filter_count)
    FilterUpDownTextView mBtnFilterCount;
    @BindView(R.id.btn_filter_stock)
    FilterUpDownTextView mBtnFilterStock;
    @BindView(R.id.listView)
    XRecyclerView mListView;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    /**
     * Last page number that actually returned data, set only in onNext; onLoadMore asks for the
     * page after it.
     */
    private int page;
    private List<ProductBean> mList;
    private CommonAdapter<ProductBean> mCommonAdapter;
    private int uid;
    /**
     * Search text sent with every list request; null when the search box was blank.
     */
    private String keyword;
    /**
     * Handle of the most recent list request only; each fetch overwrites it, and onDestroy
     * disposes whichever one is current.
     */
    private Disposable mDisposable;
    /**
     * Collects the handles of delete and status-change requests so onDestroy can dispose all of
     * them at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private int shopId;
    private int shoptype;
    /**
     * Online-status filter from the intent; stays null when the launcher passed -1, so requests
     * carry no status filter.
     */
    private Integer online;
    /**
     * Stays null until a sort button fires onChange, so the first requests go out with a null
     * order.
     */
    private Integer order; // 1 时间升序 2时间倒序 3销售量升序 4销售量倒序 5库存升序 6库存倒序
    /**
     * Lets fetchData show the blocking progress dialog only for the very first load; later loads
     * rely on the list's own refresh and load-more indicators.
     */
    private boolean isFirst = true;
    /**
     * When true, every row's manage bar with the status and delete buttons is hidden.
     */
    private boolean hideManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_product);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.all_product));

        // Must run before initRecycleView, whose refresh() sends the first request using the shop
        // fields read here.
        parseIntent();

        mBtnFilterTime.setUpDownChangeListener(this);
        mBtnFilterCount.setUpDownChangeListener(this);
        mBtnFilterStock.setUpDownChangeListener(this);
        initRecycleView();
    }

    @OnClick(R.id.btn_search)
    public void onViewClicked() {
        // An empty or blank query clears the keyword so the unfiltered list loads again.
        String text = mEditText.getText().toString().trim();
        keyword = text.isEmpty() ? null : text;
        mListView.refresh();
    }

    /**
     * Opens the list filtered to online products (1) with the manage bar hidden.
     */
    public static void start(Context ctx, int shopId, int shopType) {
        start(ctx, shopId, shopType, 1, true);
    }

    /**
     * @param onlineType -1 所有 0 已下架 1 上架中
     */
    public static void start(Context ctx, int shopId, int shopType, int onlineType, boolean hideManage) {
        Intent intent = new Intent(ctx, AllProductActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopType", shopType);
        intent.putExtra("hideManage", hideManage);
        // -1 means all products: the extra is left out, so parseIntent's -1 default keeps online
        // null.
        if (onlineType != -1) {
            intent.putExtra("online", onlineType);
        }
        ctx.startActivity(intent);
    }

    /**
     * Same as the five-argument start, but with the manage bar shown.
     */
    public static void start(Context ctx, int shopId, int shopType, int onlineType) {
        start(ctx, shopId, shopType, onlineType, false);
    }

    private void parseIntent() {
        // Missing extras fall back to shop id 0, shop type 0, no online filter and the manage bar
        // shown.
        shopId = getIntent().getIntExtra("shopId", 0);
        shoptype = getIntent().getIntExtra("shopType", 0);
        int onlineType = getIntent().getIntExtra("online", -1);
        hideManage = getIntent().getBooleanExtra("hideManage", false);

        if (onlineType != -1) {
            this.online = onlineType;
        }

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
        // mList is shared with the adapter, so fetchData edits it in place and calls
        // notifyDataSetChanged rather than handing over a new list.
        mCommonAdapter = new CommonAdapter<ProductBean>(this, R.layout.list_item_product_manage, mList) {


            @Override
            protected void convert(ViewHolder holder, final ProductBean item, int position) {
                holder.setText(R.id.tv_product_name, item.name);
                // Row summary: sales count, stock count and the formatted creation time.
                holder.setText(R.id.tv_product_sum, String.format("交易量：%d件\t库存：%d件\t%s", item.sellNum,
                    item.num, TimeUtil.getyMdHmTime(item.createtime)));
                holder.setText(R.id.tv_order_price, getResources().getString(R.string.product_price, "" + item.price));


                // Any status other than 1 counts as offline: the tip shows and the button takes
                // the put-up icon.
                holder.setVisible(R.id.tv_product_sendout_tip, item.online != 1);
                holder.setImageResource(R.id.btn_cartdown, item.online == 1 ? R.drawable.shop_btn_cartdown : R.drawable.shop_btn_cartup);
                GlideUtils.load(AllProductActivity.this, item.icon, holder.<ImageView>getView(R.id.iv_product_logo));

                holder.setVisible(R.id.rl_manage_bar, !hideManage);
                holder.setOnClickListener(R.id.btn_cartdown, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the opposite of the row's current status. For example, online 1
                        // sends 0. The list refreshes once the server replies.
                        changeOnlineStatus(item.id, item.online == 1 ? 0 : 1);
                    }
                });

                holder.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletDrug(item.id);
                    }
                });
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions reported here run one ahead of mList indices, so position 1 opens
                // mList.get(0).
                ProductBean data = mList.get(position - 1);
                ProductDetailActivity.enter(AllProductActivity.this, data.id);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mListView.setAdapter(mCommonAdapter);
        // Triggers onRefresh, which makes the first request, for page 1.
        mListView.refresh();
    }

    private void fetchData(final int pageNum) {
        if (isFirst) {
            DialogMaster.showProgressDialog(this, "加载中");
            isFirst = false;
        }
        // order, keyword and online may each be null, meaning no sort, no search text and no
        // status filter.
        RetrofitFactory.getStoreApi().getDrugListForStore(shopId, shoptype, order, pageNum, keyword, online)
            .map(new HttpRequestFunc<List<ProductBean>>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    mDisposable = disposable;
                }
            }).doOnTerminate(new Action() {
            @Override
            public void run() throws Exception {
                // Runs on both success and error. It ends whichever of refresh or load-more is
                // running and hides the first-load dialog. The empty view is attached only here,
                // so it cannot show before the first answer arrives.
                DialogMaster.dismissProgressDialog();
                mListView.loadMoreComplete();
                mListView.refreshComplete();
                mListView.setEmptyView(mEmptyView);
            }
        })
            .subscribe(new HttpResultObserver<List<ProductBean>>() {
                @Override
                public void onNext(@NonNull List<ProductBean> products) {
                    // page only moves when data arrives, so a failed load-more retries the same
                    // page next time.
                    page = pageNum;
                    // Page 1 replaces the list (refresh, search or new sort), and later pages
                    // append. For example, after page 3 has loaded, the next load-more asks for
                    // page 4.
                    if (pageNum == 1) {
                        mList.clear();
                    }

                    mList.addAll(products);
                    mCommonAdapter.notifyDataSetChanged();

                }

                @Override
                public void onEmpty() {
                    super.onEmpty();
                    // An empty page switches the list to "no more", so load-more stops until a
                    // refresh.
                    mListView.setNoMore(true);
                    // An empty first page clears stale rows, so a search with no matches shows an
                    // empty list.
                    if (pageNum == 1) {
                        mList.clear();
                        mCommonAdapter.notifyDataSetChanged();
                    }
                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a list request still in flight so its callbacks no longer reach this activity's
        // views.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposables.dispose();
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
        switch (view.getId()) {
            case R.id.btn_filter_time:
                // Each button maps up to its odd code and down to its even one; the last button
                // tapped sets the only sort in effect.
                order = isUp ? 1 : 2;
                break;
            case R.id.btn_filter_count:
                order = isUp ? 3 : 4;
                break;
            case R.id.btn_filter_stock:
                order = isUp ? 5 : 6;
                break;
        }
        // A new sort starts again from page 1.
        mListView.refresh();
    }

    private void deletDrug(int id) {
        RetrofitFactory.getStoreApi().deleteDrug(id)
            .map(new HttpRequestMsgFunc<String>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    // Kept alongside the list request's handle; onDestroy disposes both.
                    mDisposables.add(disposable);
                    DialogMaster.showProgressDialog(AllProductActivity.this, "正在删除");

                }
            })
            .doFinally(new Action() {
                @Override
                public void run() throws Exception {
                    // doFinally also runs when the request is disposed, so the dialog closes even
                    // if onDestroy cancels it mid-request.
                    DialogMaster.dismissProgressDialog();
                }
            })
            .subscribe(new HttpResultObserver<String>() {
                @Override
                public void onNext(@NonNull String s) {
                    ToastUtil.showShortToastMsg(s);
                    // Reloads from page 1 so the deleted row disappears.
                    mListView.refresh();
                }
            });
    }

    /**
     * Same request flow as deletDrug; online is the status to set, 0 or 1 as chosen by the row
     * button.
     */
    private void changeOnlineStatus(int id, int online) {
        RetrofitFactory.getStoreApi().changeOnline(id, online)
            .map(new HttpRequestMsgFunc<String>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    mDisposables.add(disposable);
                    DialogMaster.showProgressDialog(AllProductActivity.this, "正在修改");

                }
            })
            .doFinally(new Action() {
                @Override
                public void run() throws Exception {
                    DialogMaster.dismissProgressDialog();
                }
            })
            .subscribe(new HttpResultObserver<String>() {
                @Override
                public void onNext(@NonNull String s) {
                    ToastUtil.showShortToastMsg(s);
                    // The reload redraws the row with its new status tip and icon.
                    mListView.refresh();
                }
            });
    }
}
