/*
 * Lists a store's customers page by page, with four sortable columns and a keyword search, and
 * opens the detail screen or a chat for a row. onCreate wires the sort buttons and the search box
 * to this activity and copies the shop id and shop type from the logged-in user. It then builds
 * the list, whose refresh starts the first load. Every load goes through fetchData, which sends
 * the current order and keyword with the page number, cancels any earlier request, and replaces or
 * extends mList. Sort taps and searches only change order or keyword and then refresh, so paging
 * restarts at 1.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.im.IMMgr;
import cc.zhipu.yunbang.model.store.CustomerBean;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.TextUtil;
import cc.zhipu.yunbang.util.TimeUtil;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CustomerManageActivity extends AppCompatActivity implements XRecyclerView.LoadingListener, FilterUpDownTextView.OnUpDownChangeListener, TextWatcher {

    /**
     * Limits the blocking progress dialog to the first request; later loads show only the list's
     * indicators.
     */
    private boolean isfirst = true;
    @BindView(R.id.btn_filter_time)
    FilterUpDownTextView mBtnFilterTime;
    @BindView(R.id.btn_filter_consume_money)
    FilterUpDownTextView mBtnFilterConsumeMoney;
    @BindView(R.id.btn_filter_subsidy_money)
    FilterUpDownTextView mBtnFilterSubsidyMoney;
    @BindView(R.id.btn_filter_already_subsidy)
    FilterUpDownTextView mBtnFilterAlreadySubsidy;
    @BindView(R.id.editText)
    ClearEditText mEditText;

    private CommonAdapter<CustomerBean> mCommonAdapter;
    private Disposable mDisposable;
    /**
     * Backs the adapter; onNext and onEmpty edit it in place before notifying.
     */
    private List<CustomerBean> mList;

    @BindView(R.id.listView)
    XRecyclerView mListView;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    /**
     * Last page that arrived. It is set only in onNext, so a load-more after a failure requests
     * the same next page again.
     */
    private int page;
    /**
     * Copied from the logged-in user in loadUserInfo and sent with every list request, together
     * with shoptype.
     */
    private int shopId;
    private int shoptype;
    private int uid;
    NavigationBar navBar;
    /**
     * Sort code sent to the server. It stays null until a sort button is used, so the first loads
     * go out without one.
     */
    private Integer order;
    /**
     * Search term, where null means no filter. The search button sets it and emptying the box
     * clears it.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_manage);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.manage_customer));
        mBtnFilterConsumeMoney.setUpDownChangeListener(this);
        mBtnFilterSubsidyMoney.setUpDownChangeListener(this);
        mBtnFilterAlreadySubsidy.setUpDownChangeListener(this);
        mBtnFilterTime.setUpDownChangeListener(this);
        mEditText.addTextChangedListener(this);
        // loadUserInfo must run before initRecycleView, because the refresh started there reads
        // shopId and shoptype.
        loadUserInfo();
        initRecycleView();
    }

    /**
     * No extras are needed; the shop is taken from the logged-in user.
     */
    public static void start(Context ctx) {
        Intent starter = new Intent(ctx, CustomerManageActivity.class);
        ctx.startActivity(starter);
    }

    /**
     * With no logged-in user, the login screen opens and this activity finishes, and the ids keep
     * their default 0.
     */
    private void loadUserInfo() {
        UserInfo info = UserInfoManager.getUser();
        if (info == null) {
            LoginActivity.start(this);
            finish();
        } else {
            shopId = info.getOwn_shop();
            shoptype = info.getShop_type();
            uid = info.getId();
        }
    }


    private void initRecycleView() {
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setLoadingListener(this);
        mList = new ArrayList<>();
        // Each row shows one customer's totals and join time. The chat button opens a conversation
        // keyed by memberId as text, with the nickname as the title.
        mCommonAdapter = new CommonAdapter<CustomerBean>(this, R.layout.list_item_customer_manage, mList) {
            @Override
            protected void convert(ViewHolder holder, final CustomerBean customerBean, int position) {
                holder.setText(R.id.tv_dynamic_job, "店铺客户");
                holder.setText(R.id.tv_customer_name, customerBean.userNicename);
                holder.setText(R.id.tv_consume_count, TextUtil.fomatMoneyString(customerBean.spend));
                holder.setText(R.id.tv_order_count, "" + customerBean.orderNum);
                holder.setText(R.id.tv_subsidy_count, TextUtil.fomatMoneyString(customerBean.returnCoin));
                holder.setText(R.id.tv_already_subsidy_count, TextUtil.fomatMoneyString(customerBean.hasReturnCoin));
                holder.setText(R.id.tv_time, TimeUtil.getyMdHmTime(customerBean.createTime));
                GlideUtils.load(CustomerManageActivity.this, customerBean.avatar, (ImageView) holder.getView(R.id.iv_customer_icon));
                holder.setOnClickListener(R.id.btn_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.setOnClickListener(R.id.btn_say, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IMMgr.getInstance().startConversation(v.getContext(), "" + customerBean.memberId, customerBean.userNicename);
                    }
                });

            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The reported position runs one ahead of the index into mList, so one is
                // subtracted: the first customer row arrives as position 1 and reads mList.get(0).
                CustomerBean customerBean = mList.get(position - 1);
                CustomerDetailActivity.start(view.getContext(), customerBean.id);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });


        mListView.setAdapter(mCommonAdapter);
        // refresh() goes through onRefresh, so the first page loads the same way as a
        // pull-to-refresh.
        mListView.refresh();
    }

    private void fetchData(final int pageNum) {
        if (isfirst) {
            DialogMaster.showProgressDialog(this, "加载中");
            isfirst = false;
        }
        // Disposing the previous request first stops an older, slower response from replacing or
        // extending the list after a newer sort or search has started.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        RetrofitFactory.getStoreApi()
                .getCustomList(shopId, shoptype, order, pageNum, keyword)
                .map(new HttpRequestFunc<List<CustomerBean>>())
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
                        // Runs after success or error, so both indicators stop, the empty view is
                        // attached and the dialog closes.
                        mListView.loadMoreComplete();
                        mListView.refreshComplete();
                        mListView.setEmptyView(mEmptyView);
                        DialogMaster.dismissProgressDialog();
                    }
                })
                .subscribe(new HttpResultObserver<List<CustomerBean>>() {
                    @Override
                    public void onNext(@NonNull List<CustomerBean> deliveryTaskBeen) {
                        page = pageNum;
                        // Page 1 replaces the list and later pages append; for example, page 2
                        // adds its customers below those from page 1.
                        if (pageNum == 1) {
                            mList.clear();
                        }
                        mList.addAll(deliveryTaskBeen);
                        mCommonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        // An empty page ends load-more until the next refresh.
                        mListView.setNoMore(true);
                        // Only a first page clears the list; an empty later page keeps what is
                        // already shown.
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
        // Cancels a pending request so its callbacks do not reach the views of a destroyed
        // activity.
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
        // For example, after pages 1 to 3 arrived, page is 3 and this requests 4.
        fetchData(page + 1);
    }

    @OnClick(R.id.iv_search)
    public void onViewClicked() {
        // A blank or whitespace-only box does nothing. Otherwise the trimmed text becomes the
        // keyword and the list reloads from page 1.
        if (!mEditText.getText().toString().trim().isEmpty()) {
            keyword = mEditText.getText().toString().trim();
            mListView.refresh();
        }
    }

    @Override
    public void onChange(View v, boolean up) {
        // Each sort button maps its direction to a pair of server codes: consume money up sends 1
        // and down sends 2, and time up sends 8. order holds a single value, so the latest tap
        // replaces any earlier sort. An unlisted id leaves order unchanged, but the list still
        // refreshes.
        switch (v.getId()) {
            case R.id.btn_filter_time:
                order = up ? 8 : 7;
                break;
            case R.id.btn_filter_consume_money:
                order = up ? 1 : 2;
                break;
            case R.id.btn_filter_subsidy_money:
                order = up ? 4 : 3;
                break;
            case R.id.btn_filter_already_subsidy:
                order = up ? 6 : 5;
                break;
        }
        mListView.refresh();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Emptying the box drops the keyword without reloading, so the current list stays until
        // the next refresh, sort or search. Typing new text does not set a keyword; only the
        // search button does.
        if (mEditText.getText().toString().trim().isEmpty()) {
            keyword = null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
