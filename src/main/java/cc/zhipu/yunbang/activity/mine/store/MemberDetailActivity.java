/*
 * Shows one member's profile header and a paged list of this month's orders or subsidies, for the
 * member id passed in through start(). Every load goes through fetchData with a page number.
 * onCreate asks for page 1, pull-to-refresh and tab switches restart at page 1, and load-more asks
 * for page + 1. The fields isButie, page and mList carry state between these calls. mList is the
 * same list the adapter draws from, so it has to exist before the first response arrives.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.store.MemberDetailBean;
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

public class MemberDetailActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, XRecyclerView.LoadingListener {
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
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
    @BindView(R.id.tv_payment)
    TextView mTvPayment;
    @BindView(R.id.tv_customer_count)
    TextView mTvCustomerCount;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.listView)
    XRecyclerView mListView;
    /**
     * Member id read from the "id" extra; it is 0 when the extra is missing, and it is sent with
     * every fetch.
     */
    private int id;
    /**
     * 0 requests this month's orders and 1 requests this month's subsidies; only onTabSelected
     * changes it.
     */
    private int isButie;
    private CommonAdapter<MemberDetailBean.OrderInfoBean> mCommonAdapter;
    private List<MemberDetailBean.OrderInfoBean> mList;
    private Disposable mDisposable;
    /**
     * Last page number whose response carried order rows; it stays 0 until one does.
     */
    private int page;
    /**
     * Lets only the first fetch show the blocking progress dialog; later loads rely on the list's
     * own refresh and load-more indicators.
     */
    private boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);

        navBar.showBackIcon();
        navBar.setTvCenter("成员详情");

        // Both setup steps must run before fetchData, because the request sends id and the
        // response handlers write into mList and mCommonAdapter.
        parseIntent();
        initRecycleView();
        mTabLayout.addTab(mTabLayout.newTab().setText("本月订单"));
        mTabLayout.addTab(mTabLayout.newTab().setText("本月补贴"));
        // The listener is added after both tabs, so the automatic selection of the first tab on
        // addTab fires no callback; the explicit fetch below loads page 1 with isButie still at
        // its default 0.
        mTabLayout.addOnTabSelectedListener(this);
        fetchData(1);
    }

    /**
     * The id travels as the int extra "id", which parseIntent reads back.
     */
    public static void start(Context context, int customerId) {
        Intent intent = new Intent(context, MemberDetailActivity.class);
        intent.putExtra("id", customerId);
        context.startActivity(intent);
    }

    private void parseIntent() {
        id = getIntent().getIntExtra("id", 0);
    }

    /**
     * Runs for every page that returns data, so a load-more also rewrites the header. Counts are
     * concatenated with "" because setText with a bare int would be taken as a string resource id.
     */
    private void bindData(MemberDetailBean bean) {
        GlideUtils.load(this, bean.avatar, mIvAvatar);

        mTvName.setText(bean.userNicename);
        mTvJob.setText(UserInfoManager.getRoleNameByType(bean.memberRole));

        mTvConsumeMoney.setText(TextUtil.fomatMoneyString(bean.monthSeller));
        mTvConsumeCount.setText("" + bean.monthOrder);
        mTvPayment.setText(TextUtil.fomatMoneyString(bean.monthGet));
        mTvCustomerCount.setText("" + bean.customerNum);
    }

    /**
     * p is final so the callbacks can compare it with 1 and copy it into page once rows arrive.
     */
    private void fetchData(final int p) {
        if (isfirst) {
            DialogMaster.showProgressDialog(this, "加载中");
            isfirst = false;
        }
        // The request runs on the io scheduler and delivers on the main thread, where the views
        // and mList are touched.
        RetrofitFactory.getStoreApi().getMemberDetial(id, isButie, p)
                .map(new HttpRequestFunc<MemberDetailBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Only the most recent request is kept: the earlier one is cancelled, so
                        // onDestroy cancels just this one.
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        mDisposable = disposable;
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Both indicators are ended because either a refresh or a load-more may
                        // have started this request; the empty view is set again each time a
                        // request ends.
                        mListView.loadMoreComplete();
                        mListView.refreshComplete();
                        mListView.setEmptyView(mEmptyView);

                        DialogMaster.dismissProgressDialog();
                    }
                })
                .subscribe(new HttpResultObserver<MemberDetailBean>() {
                    @Override
                    public void onNext(@NonNull MemberDetailBean customerDetailBean) {
                        bindData(customerDetailBean);
                        // A response without orderInfo still updates the header but leaves page
                        // untouched; on the first page it clears stale rows.
                        if (customerDetailBean.orderInfo != null) {
                            // Example: after page 2, a response for page 3 with rows sets page to
                            // 3, so the next load-more asks for 4.
                            page = p;
                            // Page 1 replaces the rows, so a tab switch or refresh does not append
                            // to rows from the earlier list.
                            if (p == 1) {
                                mList.clear();
                            }
                            mList.addAll(customerDetailBean.orderInfo);
                            mCommonAdapter.notifyDataSetChanged();
                        } else if (p == 1) {
                            mList.clear();
                            mCommonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        // An empty page ends load-more until the next refresh.
                        mListView.setNoMore(true);
                        if (p == 1) {
                            mList.clear();
                            mCommonAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposes the request held in mDisposable, so its callbacks no longer run against views
        // of the finished activity.
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }


    /*RecycleView数据初始化*/
    private void initRecycleView() {
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setLoadingListener(this);

        mList = new ArrayList<>();

        // Each row shows one OrderInfoBean. The send type becomes a label through
        // UserInfoManager.getSendType, and orderDrugsNum is formatted with %d, so it must hold an
        // integer value.
        mCommonAdapter = new CommonAdapter<MemberDetailBean.OrderInfoBean>(this, R.layout.list_item_order_batch, mList) {
            @Override
            protected void convert(ViewHolder holder, final MemberDetailBean.OrderInfoBean item, int position) {
                holder.setText(R.id.tv_order_num, "订单编号:" + item.orderNum);
                holder.setText(R.id.tv_order_price, TextUtil.fomatMoneyString(item.price));
                holder.setText(R.id.tv_order_status, UserInfoManager.getSendType(item.sendType));
                GlideUtils.load(MemberDetailActivity.this, item.drugsIcon, (ImageView) holder.getView(R.id.iv_order_logo));
                holder.setText(R.id.tv_order_sum, String.format("商品数：%d", item.orderDrugsNum));
                holder.setText(R.id.tv_order_time, item.createTime);
            }
        };
        mListView.setAdapter(mCommonAdapter);
    }

    @Override
    public void onRefresh() {
        fetchData(1);
    }

    @Override
    public void onLoadMore() {
        // Example: if page 1 came back without rows, page is still 0 and this asks for page 1
        // again.
        fetchData(page + 1);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is the orders tab, and any other position maps to subsidies (1).
        if (tab.getPosition() == 0) {
            isButie = 0;
        } else {
            isButie = 1;
        }
        // Jumps to the top, then the list's refresh reloads from page 1 with the new isButie.
        mListView.scrollToPosition(0);
        mListView.refresh();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
