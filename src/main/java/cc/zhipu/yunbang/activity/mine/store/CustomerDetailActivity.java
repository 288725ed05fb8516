/*
 * Shows one store customer's profile, spending and subsidy totals, plus a paged list of that
 * customer's orders, loaded from the store API by the id passed in the launch intent. onCreate
 * binds the views, reads the id, builds the list adapter and then requests page 1. Pull-to-refresh
 * and load-more call back into fetchData with page 1 or the next page. Each response fills the
 * header through bindData and replaces or extends the shared mList behind the adapter, while page
 * records the last page that arrived.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.im.IMMgr;
import cc.zhipu.yunbang.model.store.CustomerDetailBean;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.TextUtil;
import cc.zhipu.yunbang.view.CircleImageView;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.flyco.roundview.RoundTextView;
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

public class CustomerDetailActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_job)
    RoundTextView mTvJob;
    @BindView(R.id.tv_consume_money)
    TextView mTvConsumeMoney;
    @BindView(R.id.tv_consume_count)
    TextView mTvConsumeCount;
    @BindView(R.id.tv_subsidy_money)
    TextView mTvSubsidyMoney;
    @BindView(R.id.tv_subsidy_count)
    TextView mTvSubsidyCount;
    @BindView(R.id.tv_already_subsidy_money)
    TextView mTvAlreadySubsidyMoney;
    @BindView(R.id.tv_remain_money)
    TextView mTvRemainMoney;
    @BindView(R.id.btn_message)
    ImageView mBtnMessage;

    /**
     * Limits the blocking progress dialog to the first request; later loads rely on the list's own
     * refresh and load-more indicators.
     */
    private boolean isFirst = true;

    private CommonAdapter<CustomerDetailBean.OrderInfoBean> mCommonAdapter;
    /**
     * Holds the subscription of the latest request so onDestroy can dispose it; each new fetch
     * overwrites it without disposing the previous one.
     */
    private Disposable mDisposable;
    /**
     * Backing list shared with mCommonAdapter. It must exist, as initRecycleView creates it,
     * before any response arrives, because onNext and onEmpty edit it in place and then notify the
     * adapter.
     */
    private List<CustomerDetailBean.OrderInfoBean> mList;

    @BindView(R.id.listView)
    XRecyclerView mListView;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    /**
     * Last page number that returned orders. It is updated only in onNext, so a failed load-more
     * asks for the same next page again.
     */
    private int page;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.customer_detail));
        parseIntent();
        initRecycleView();
        fetchData(1);
    }

    /**
     * Launch helper; the id travels as the "id" extra that parseIntent reads back.
     */
    public static void start(Context context, int id) {
        Intent starter = new Intent(context, CustomerDetailActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    private void parseIntent() {
        // A missing extra yields 0, and that 0 is still sent to the API as the customer id.
        id = getIntent().getIntExtra("id", 0);
    }

    /**
     * Fills the header from a response. It runs for every page, so load-more re-renders the same
     * totals. The chat listener captures this bean, so it targets the member from the latest
     * response.
     */
    private void bindData(final CustomerDetailBean bean) {
        GlideUtils.load(this, bean.avatar, mIvAvatar);
        mTvName.setText(bean.userNicename);
        mTvJob.setText("店铺客户");
        mTvConsumeMoney.setText(TextUtil.fomatMoneyString(bean.spend));
        mTvConsumeCount.setText("" + bean.orderNum);
        mTvSubsidyMoney.setText(TextUtil.fomatMoneyString(bean.returnCoin));
        mTvSubsidyCount.setText("" + bean.returnOrderNum);
        mTvAlreadySubsidyMoney.setText(TextUtil.fomatMoneyString(bean.hasReturnCoin));
        // The remaining subsidy is derived rather than fetched: for example, returnCoin 100 and
        // hasReturnCoin 30 display the formatted 70.
        mTvRemainMoney.setText(TextUtil.fomatMoneyString(bean.returnCoin - bean.hasReturnCoin));
        mBtnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //聊天
                IMMgr.getInstance().startConversation(v.getContext(), "" + bean.memberId, bean.userNicename);
            }
        });
    }

    /**
     * Requests one page on the IO scheduler and handles the result on the main thread. pageNum 1
     * replaces the order list and any other value appends to it.
     */
    private void fetchData(final int pageNum) {
        if (isFirst) {
            DialogMaster.showProgressDialog(this, "加载中");
            isFirst = false;
        }
        RetrofitFactory.getStoreApi().getCustomerDetail(id, pageNum)
                .map(new HttpRequestFunc<CustomerDetailBean>())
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
                        // Runs after both success and error, so the dialog and both list
                        // indicators are reset and the empty view is attached once a request ends.
                        DialogMaster.dismissProgressDialog();
                        mListView.loadMoreComplete();
                        mListView.refreshComplete();
                        mListView.setEmptyView(mEmptyView);
                    }
                })
                .subscribe(new HttpResultObserver<CustomerDetailBean>() {
                    @Override
                    public void onNext(@NonNull CustomerDetailBean customerDetailBean) {
                        bindData(customerDetailBean);
                        // A null orderInfo leaves the list and page untouched, even though the
                        // header above was already refreshed.
                        if (customerDetailBean.orderInfo != null) {
                            page = pageNum;
                            if (pageNum == 1) {
                                mList.clear();
                            }
                            mList.addAll(customerDetailBean.orderInfo);
                            mCommonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        // No results here marks the list as finished, so load-more stops until a
                        // refresh.
                        mListView.setNoMore(true);
                        // Only a first-page reload clears the list; when a later page is empty,
                        // the orders already loaded stay visible.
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
        // Cancels a request still in flight so its callbacks do not touch views after the activity
        // is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void initRecycleView() {

        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setLoadingListener(this);
        mList = new ArrayList<>();
        // Each row renders one order: prefixed order number and item count, drug name, formatted
        // price, creation time, and the drug icon loaded with the activity as context.
        mCommonAdapter = new CommonAdapter<CustomerDetailBean.OrderInfoBean>(this, R.layout.list_item_customer_detail, mList) {
            @Override
            protected void convert(ViewHolder holder, CustomerDetailBean.OrderInfoBean customerBean, int position) {
                holder.setText(R.id.tv_order_num, "订单编号：" + customerBean.orderNum);
                holder.setText(R.id.tv_order_name, customerBean.drugsName);
                holder.setText(R.id.tv_order_sum, "商品数：" + customerBean.orderDrugsNum);
                holder.setText(R.id.tv_order_price, TextUtil.fomatMoneyString(customerBean.price));
                holder.setText(R.id.tv_order_time, customerBean.createTime);
                GlideUtils.load(CustomerDetailActivity.this, customerBean.drugsIcon, (ImageView) holder.getView(R.id.iv_order_logo));
            }
        };
        mListView.setAdapter(mCommonAdapter);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always restarts from the first page.
        fetchData(1);
    }

    @Override
    public void onLoadMore() {
        // For example, after pages 1 and 2 arrived, page is 2 and this asks for page 3.
        fetchData(page + 1);
    }
}
