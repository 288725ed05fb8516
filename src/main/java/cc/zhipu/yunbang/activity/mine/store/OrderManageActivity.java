/*
 * Shows a shop manager the orders of their own shop as a paged, pull-to-refresh list that can be
 * filtered by status and by a search keyword. The list is loaded only when a user is logged in;
 * otherwise the screen opens the login screen and closes itself. Refresh, load-more, search and
 * status selection all funnel into fetchData, which cancels any request still running, asks the
 * store API for one page of ten orders and merges the result into mList. A tap on an order opens
 * its manager detail screen.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.activity.mine.OrderDetailForMgrActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Condition;
import cc.zhipu.yunbang.model.store.OrderBean;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.TextUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.ClearEditText;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;
import cc.zhipu.yunbang.view.NavigatorView;
import cc.zhipu.yunbang.view.PopMenuView;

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

public class OrderManageActivity extends BaseActivity implements NavigatorView.OnNavigatorViewClickListener,
        XRecyclerView.LoadingListener, TextWatcher {

    @BindView(R.id.navi_view)
    NavigatorView mNaviView;
    @BindView(R.id.listView)
    XRecyclerView mListView;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    @BindView(R.id.editText)
    ClearEditText mEditText;
    @BindView(R.id.btn_search)
    TextView mBtnSearch;

    /**
     * Backs the adapter: replaced on a page-1 result, appended to on later pages.
     */
    private List<OrderBean> mList;
    private CommonAdapter<OrderBean> mCommonAdapter;
    /**
     * The subscription of the latest order request, kept so a newer request or onDestroy can
     * cancel it.
     */
    private Disposable mDisposable;
    /**
     * shopId and type come from the logged-in user; status is the current filter code sent to the
     * server; page is the last page that loaded successfully.
     */
    private int shopId, type, status, page;
    /**
     * Null means no keyword filter; set only by the search button and cleared when the text field
     * becomes blank.
     */
    private String keyword;
    /**
     * Makes the blocking progress dialog appear on the first load only, not on later refreshes.
     */
    private boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.manage_order));

        UserInfo userInfo = UserInfoManager.getUser();
        // Without a stored user there is no shop to query, so none of the list setup below runs.
        if (userInfo == null) {
            LoginActivity.start(this);
            finish();
        } else {
            shopId = userInfo.getOwn_shop();
            type = userInfo.getShop_type();

            mEditText.addTextChangedListener(this);
            mNaviView.setOnItemClickListener(this);
            mListView.setLayoutManager(new LinearLayoutManager(this));
            mListView.setLoadingListener(this);
            // Drops focus from the search box once a fling starts, so scrolling the list leaves
            // the text field.
            mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING && mEditText.hasFocus()) {
                        mEditText.clearFocus();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            mList = new ArrayList<>();
            mCommonAdapter = new CommonAdapter<OrderBean>(this, R.layout.item_order_manage, mList) {
                @Override
                protected void convert(ViewHolder holder, OrderBean orderBean, int position) {
                    holder.setText(R.id.tv_order_num, "订单编号:" + orderBean.orderNum);
                    holder.setText(R.id.tv_order_price, TextUtil.fomatMoneyString(orderBean.price));
                    holder.setText(R.id.tv_order_status, orderBean.orderStatus);
                    GlideUtils.load(OrderManageActivity.this, orderBean.drugsIcon, (ImageView) holder.getView(R.id.iv_order_logo));
                    holder.setText(R.id.tv_order_name, orderBean.drugsName);
                    holder.setText(R.id.tv_order_status, orderBean.orderStatus);
                    // The trade amount is unit price times quantity, shown with two decimals; for
                    // example a price of 12.5 and 3 items gives 37.50.
                    holder.setText(R.id.tv_order_sum, String.format("购买人：%s   交易额：￥%.2f", orderBean.buyUser, orderBean.price * orderBean.orderDrugsNum));
                    holder.setText(R.id.tv_order_time, orderBean.createTime);
                    // The remark button only shows a short toast and does not change the order.
                    holder.setOnClickListener(R.id.btn_order_remark, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showShortToastMsg("备注");
                        }
                    });
                }
            };
            mListView.setAdapter(mCommonAdapter);
            mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // XRecyclerView puts a refresh header before the items, so adapter position 1
                    // is mList index 0.
                    OrderBean item = mList.get(position - 1);
                    OrderDetailForMgrActivity.start(view.getContext(), item.id);

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            // Triggers onRefresh through the loading listener, which starts the first load of page
            // 1.
            mListView.refresh();
        }
    }

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, OrderManageActivity.class);
        ctx.startActivity(intent);
    }

    @OnClick({R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // A blank search box is ignored, so the current keyword stays in force until the
                // field is cleared.
                if (!mEditText.getText().toString().trim().isEmpty()) {
                    keyword = mEditText.getText().toString().trim();
                    mListView.refresh();
                }
                break;
        }
    }

    @Override
    public void onNavigatorViewItemClick(int position, View view) {
        // The first three tabs carry their position as the status code and put the "more" tab back
        // to its default label; any other tab opens the status menu instead.
        if (position < 3) {
            status = position;
            mListView.refresh();
            mNaviView.setText(R.id.tv_more, "更多");
        } else {
            //显示菜单
            showStatusMenu(view);
        }
    }

    private void showStatusMenu(View anchor) {
        PopMenuView<Condition> popMenuView = new PopMenuView<>(this);
        List<Condition> list = new ArrayList<>();
        // Each menu entry pairs the status code sent to the server with its label; the codes are
        // not in list order.
        list.add(new Condition(6, "送货上门"));
        list.add(new Condition(5, "到店自取"));
        list.add(new Condition(3, "已发货"));
        list.add(new Condition(4, "已送达"));
        popMenuView.setDatas(list);
        popMenuView.setOnItemClickListener(new PopMenuView.OnItemClickListener<Condition>() {
            @Override
            public void onItemClick(Condition item) {
                // The chosen label replaces the "more" tab text, so the active filter stays
                // visible.
                mNaviView.setText(R.id.tv_more, item.toString());
                status = item.getId();
                mListView.refresh();
            }
        });
        popMenuView.showAsDropDown(anchor);
    }

    @Override
    public void onNavigatorViewItemReClick(int position, View view) {
        // Tapping the "more" tab again while it is selected reopens the menu, so a different
        // status can be picked.
        if (position == 3) {
            showStatusMenu(view);
        }
    }


    @Override
    public void onRefresh() {
        fetchData(1);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one that loaded; if page 2 was the last success, this
        // requests page 3.
        fetchData(page + 1);
    }

    private void fetchData(final int pageIndex) {
        if (isfirst) {
            DialogMaster.showProgressDialog(this, "加载中");
            isfirst = false;
        }
        // Cancels a request still in flight so its late result cannot mix with the list of a new
        // filter or page.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // The arguments are keyword, shop id, shop type, status code, page number and a page size
        // of 10.
        RetrofitFactory.getStoreApi().getOrderListForManager(keyword, shopId, type, status, pageIndex, 10)
                .map(new HttpRequestFunc<List<OrderBean>>())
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
                        // Runs on both success and error, so the refresh header and load-more
                        // footer always stop spinning and the progress dialog always closes.
                        mListView.loadMoreComplete();
                        mListView.refreshComplete();
                        mListView.setEmptyView(mEmptyView);
                        DialogMaster.dismissProgressDialog();
                    }
                }).subscribe(new HttpResultObserver<List<OrderBean>>() {
            @Override
            public void onNext(@NonNull List<OrderBean> deliveryTaskBeen) {
                // page moves forward only on success, so a failed load-more requests the same page
                // again next time.
                page = pageIndex;
                if (pageIndex == 1) {
                    mList.clear();
                }
                mList.addAll(deliveryTaskBeen);
                mCommonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEmpty() {
                super.onEmpty();
                mListView.setNoMore(false);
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
        // Stops a pending request from delivering results to a destroyed screen.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the text removes the keyword, but the list is not reloaded until the next
        // refresh, tab change or search.
        if (mEditText.getText().toString().trim().isEmpty()) {
            keyword = null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
