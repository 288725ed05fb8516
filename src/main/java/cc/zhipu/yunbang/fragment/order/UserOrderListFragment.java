/*
 * Shows the signed-in user's orders, filtered by the status passed in the arguments, as a
 * pull-to-refresh, load-more list. Each card nests a list of its drugs and offers confirm-receipt,
 * comment and cancel actions. onCreateView reads the user's ids and builds the adapter; after
 * that, every refresh or load-more goes through fetchData, which fills the shared mList and
 * notifies mCommonAdapter. Confirm and cancel each send their own request and then trigger a
 * refresh, so page 1 is loaded again. All three request paths store their subscription in
 * mDisposable, which onDestroyView disposes along with the EventBus registration and view
 * bindings.
 */
package cc.zhipu.yunbang.fragment.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.mine.OrderCommentActivity;
import cc.zhipu.yunbang.activity.mine.store.OrderDetailActivity;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.order.OrderBean;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpRequestMsgFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.TextUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.EmptyView;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人-订单列表
 */
public class UserOrderListFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @BindView(R.id.listView)
    XRecyclerView mListView;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    Unbinder unbinder;
    // 订单状态
    private int mOrderStatus = 0;
    /**
     * Shows the blocking progress dialog only for the first fetch; later loads show just the
     * list's own refresh or load-more indicator.
     */
    private boolean isFirst = true;

    private int shopId;
    private int shoptype;
    private int uid;
    private CommonAdapter<OrderBean> mCommonAdapter;
    /**
     * Backing list handed to the adapter in initRecycleView; fetchData clears and appends to this
     * same instance, so the adapter sees each change once notifyDataSetChanged runs.
     */
    private List<OrderBean> mList;
    /**
     * Last page number that returned data. onLoadMore asks for page + 1, and page is set only in
     * onNext, so an empty or failed page leaves it unchanged.
     */
    private int page;
    /**
     * Handle of the latest request from fetchData, confirmOrder or cancelOrder; each sets it on
     * subscribe, and onDestroyView disposes it.
     */
    private Disposable mDisposable;

    public static UserOrderListFragment newInstance() {
        UserOrderListFragment fragment = new UserOrderListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the status this list filters by; with no bundle, as from newInstance(), it
        // stays 0.
        if (getArguments() != null) mOrderStatus = getArguments().getInt("order_status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_order_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This registration is matched by the unregister in onDestroyView, so each created view is
        // registered once.
        EventBus.getDefault().register(this);
        loadUserInfo();
        // With no user, loadUserInfo has already sent the activity back, and the list is left
        // without a layout manager or adapter.
        if (UserInfoManager.getUser() == null) return view;
        initRecycleView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the fragment resumes, so orders changed on the detail or
        // comment screens show their new state on return.
        mListView.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        if (mDisposable != null) mDisposable.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshList(int code) {
    }


    /**
     * Copies the owner's ids from the session; uid is the one the order request sends.
     */
    private void loadUserInfo() {
        UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo == null) {
            getActivity().onBackPressed();
        } else {
            shopId = userInfo.getOwn_shop();
            shoptype = userInfo.getShop_type();
            uid = userInfo.getId();
        }
    }

    private void initRecycleView() {
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        mListView.setLoadingListener(this);
        mList = new ArrayList<>();
        // Each order binds one card: a nested drug list, store name, status text, totals, and an
        // action bar whose buttons depend on the order's flags.
        mCommonAdapter = new CommonAdapter<OrderBean>(mContext, R.layout.list_item_order, mList) {
            @Override
            protected void convert(final ViewHolder holder, final OrderBean item, int position) {
                /* ListView 具体订单信息 */
                ListView listView = holder.getView(R.id.listView);
                // A fresh inner adapter is set on every bind, so a recycled card always lists the
                // drugs of the order it now shows.
                listView.setAdapter(new com.zhy.adapter.abslistview.CommonAdapter<OrderBean.DrugsInfoBean>(mContext, R.layout.list_item_order_info, item.drugsInfo) {

                    @Override
                    protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, OrderBean.DrugsInfoBean drugsInfo, int position) {
                        GlideUtils.load(mContext, drugsInfo.icon, (ImageView) viewHolder.getView(R.id.iv_product_logo));
                        viewHolder.setText(R.id.tv_product_name, drugsInfo.name);
                        viewHolder.setText(R.id.tv_product_price, TextUtil.fomatMoneyString(drugsInfo.price));
                        //未评论
                        holder.setVisible(R.id.btn_comment, item.status == 1 && item.isComment == 0 && item.isDelete != 1);
                        viewHolder.setText(R.id.tv_product_sum, drugsInfo.format);
                        viewHolder.setText(R.id.tv_product_count, "x" + drugsInfo.drugNum);
                    }
                });
                // Tapping any drug row opens the same order detail as tapping the card itself.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        OrderDetailActivity.start(view.getContext(), item.id);
                    }
                });

                holder.setText(R.id.tv_store_name, item.shopName);
                holder.setText(R.id.tv_store_status, item.orderStatus);
                // Comment appears only for status 1 orders that are not yet commented and not
                // deleted; for example, status 1, isComment 0, isDelete 0 shows it.
                holder.setVisible(R.id.btn_comment, item.status == 1 && item.isComment == 0 && item.isDelete != 1);
                // For any status other than 1, isSend picks the button: 1 shows confirm-receipt, 0
                // shows cancel unless the order is deleted. Status 1 hides both.
                holder.setVisible(R.id.btn_confirm, item.status != 1 && item.isSend == 1);
                holder.setVisible(R.id.btn_cancel, item.status != 1 && item.isSend == 0 && item.isDelete != 1);
                // orderDrugsNum fills the %d, so a value of 3 gives a line totalling three items.
                holder.setText(R.id.tv_total_count, String.format("共计%d件商品", item.orderDrugsNum));
                holder.setText(R.id.tv_total_price, TextUtil.fomatMoneyString(item.price));

                // Hides the whole bar when none of its children is visible, so this must run after
                // the setVisible calls above. For example, a status 0, unsent, deleted order hides
                // all three buttons, and if no other child is visible the bar goes too.
                boolean visible = false;
                LinearLayout linearLayout = holder.getView(R.id.ll_bar);
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    if (linearLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                        visible = true;
                    }
                }
                holder.setVisible(R.id.ll_bar, visible);
                holder.setOnClickListener(R.id.btn_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Only the dialog's OK button sends the confirm request.
                        DialogMaster.showOkCancelDialog(v.getContext(), "您确认收到货物了吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmOrder(item.id);
                            }
                        });
                    }
                });
                holder.setOnClickListener(R.id.btn_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderCommentActivity.start(v.getContext(), item);
                    }
                });
                holder.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogMaster.showOkCancelDialog(v.getContext(), "确认取消该订单", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelOrder(item.id);
                            }
                        });
                    }
                });
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailActivity.start(v.getContext(), item.id);
                    }
                });
            }
        };
        mListView.setAdapter(mCommonAdapter);
        // Starts the first load through the list's refresh path.
        mListView.refresh();
    }

    /**
     * Loads one page of up to ten orders for uid and mOrderStatus; page 1 replaces the list and
     * later pages append to it.
     */
    private void fetchData(final int pageIndex) {
        if (isFirst) {
            DialogMaster.showProgressDialog(getActivity(), "加载中");
            isFirst = false;
        }
        RetrofitFactory.getStoreApi()
                .getOrderList(uid, mOrderStatus, pageIndex, 10)
                .map(new HttpRequestFunc<List<OrderBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Cancels any earlier request before holding the new handle.
                        if (mDisposable != null) mDisposable.dispose();
                        mDisposable = disposable;
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        mListView.loadMoreComplete();
                        mListView.refreshComplete();
                        // The empty view is attached only once a response has come back.
                        mListView.setEmptyView(mEmptyView);
                        DialogMaster.dismissProgressDialog();
                    }
                })
                .subscribe(new HttpResultObserver<List<OrderBean>>() {
                    @Override
                    public void onNext(@NonNull List<OrderBean> deliveryTaskBeen) {
                        // pageIndex is captured per call, so after pages 1 and 2 arrive, page is 2
                        // and the next load-more asks for 3.
                        UserOrderListFragment.this.page = pageIndex;
                        // A refresh discards old rows before adding the new page; load-more keeps
                        // them.
                        if (pageIndex == 1) {
                            mList.clear();
                        }
                        mList.addAll(deliveryTaskBeen);
                        mCommonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        // An empty response marks the list as exhausted, so load-more stops
                        // asking for more.
                        mListView.setNoMore(true);
                        // An empty first page clears rows left from an earlier load, so the list
                        // shows no stale orders.
                        if (pageIndex == 1) {
                            mList.clear();
                            mCommonAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        fetchData(1);
    }

    @Override
    public void onLoadMore() {
        // Relies on page holding the last page that returned data.
        fetchData(page + 1);
    }

    //    确认收货
    private void confirmOrder(int orderId) {
        // Sends the receipt confirmation for one order; the returned message is toasted, and the
        // list is refreshed from page 1 so the order's new status shows.
        RetrofitFactory.getStoreApi()
                .confirmOrder(orderId)
                .map(new HttpRequestMsgFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Replaces the stored handle so onDestroyView can dispose this request.
                        mDisposable = disposable;
                        DialogMaster.showProgressDialog(mContext, "加载中");
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogMaster.dismissProgressDialog();
                    }
                })
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    public void onNext(@NonNull String s) {
                        ToastUtil.showShortToastMsg(s);
                        mListView.refresh();
                    }
                });
    }

    //取消订单
    private void cancelOrder(int orderId) {
        // Follows the same flow as confirmOrder but cancels the order, with its own progress text.
        RetrofitFactory.getStoreApi()
                .cancelOrder(orderId)
                .map(new HttpRequestMsgFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable = disposable;
                        DialogMaster.showProgressDialog(mContext, "正在提交请求");
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogMaster.dismissProgressDialog();
                    }
                })
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    public void onNext(@NonNull String s) {
                        ToastUtil.showShortToastMsg(s);
                        mListView.refresh();
                    }
                });
    }

}
