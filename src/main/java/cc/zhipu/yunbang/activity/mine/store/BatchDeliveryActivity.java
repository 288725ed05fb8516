/*
 * Lists a shop's orders awaiting delivery, lets the user tick any of them, pick a delivery person
 * and a delivery time, and submits them together in one request. onCreate reads the logged-in
 * user's shop id, shop type and user id, wires the list and starts a refresh, which runs
 * fetchData. The rows, item clicks and the check-all switch all share the selection set mSet. The
 * person comes back through onActivityResult from PersonSelectActivity with request code 1, and
 * the time comes through onDateSet. The confirm handler needs orders, time and person before it
 * sends, then reloads the list.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.store.DeliveryPersonBean;
import cc.zhipu.yunbang.model.store.OrderBean;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpRequestMsgFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.TextUtil;
import cc.zhipu.yunbang.util.TimeUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.FilterUpDownTextView;
import cc.zhipu.yunbang.view.ItemView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BatchDeliveryActivity extends BaseActivity implements XRecyclerView.LoadingListener, MultiItemTypeAdapter.OnItemClickListener, OnDateSetListener {
    @BindView(R.id.layout_delivery)
    View layout_delivery;
    @BindView(R.id.btn_all)
    TextView mBtnAll;
    @BindView(R.id.btn_filter_distance)
    FilterUpDownTextView mBtnFilterDistance;
    @BindView(R.id.btn_filter_price)
    FilterUpDownTextView mBtnFilterPrice;
    @BindView(R.id.listView)
    XRecyclerView mListView;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    @BindView(R.id.rl_checkAll)
    RelativeLayout mRlCheckAll;
    @BindView(R.id.item_person)
    ItemView mItemPerson;
    @BindView(R.id.item_time)
    ItemView mItemTime;
    /**
     * The adapter is built on mList itself, so changes to mList show only after
     * notifyDataSetChanged.
     */
    private CommonAdapter<OrderBean> mWrapper;
    private int shopId;
    /**
     * Last page index that returned data; it is set only in fetchData's onNext.
     */
    private int page;
    /**
     * Holds only the most recent request's subscription, overwritten by each fetch or submit, and
     * disposed in onDestroy.
     */
    private Disposable mDisposable;
    private List<OrderBean> mList;
    private TimePickerDialog mDialogAll;
    /**
     * Makes the loading dialog appear only on the first fetch; later fetches show none.
     */
    private boolean isFirst = true;
    /**
     * Chosen delivery time in seconds; -1 means none has been chosen yet, which the confirm
     * handler rejects.
     */
    private long timmstamp = -1;
    /**
     * Ids of the ticked orders; as a set, ticking the same order twice cannot add it twice, and
     * the rows read it to draw their check boxes.
     */
    private Set<Integer> mSet;
    private int uid;
    /**
     * Set from PersonSelectActivity's result; it stays null until a person is chosen.
     */
    private DeliveryPersonBean mSelectedPerson;
    private int type;

    /**
     * Starts the screen with no extras; everything it needs comes from UserInfoManager.
     */
    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, BatchDeliveryActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_delivery);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.send_out));
        UserInfo userInfo = UserInfoManager.getUser();
        // Without a logged-in user the shop to list is unknown, so the user is sent to login and
        // this screen closes with its list never set up.
        if (userInfo == null) {
            LoginActivity.start(this);
            this.finish();
        } else {
            shopId = userInfo.getOwn_shop();
            type = userInfo.getShop_type();
            uid = userInfo.getId();
            // mSet and mList must exist before the adapter and the refresh below, since convert
            // and fetchData use them.
            mSet = new HashSet<>();
            mListView.setLayoutManager(new LinearLayoutManager(this));
            mListView.setLoadingListener(this);
            mList = new ArrayList<>();
            mWrapper = new MyAdapter(this, R.layout.item_order_batch, mList);
            mWrapper.setOnItemClickListener(this);
            mItemPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 1 is matched in onActivityResult to read the chosen person.
                    PersonSelectActivity.start(BatchDeliveryActivity.this, 1);
                }
            });
            mItemTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimeSelectDialog();
                }
            });
            // Loading more is off, so fetchData is reached only through pull-to-refresh.
            mListView.setLoadingMoreEnabled(false);
            mListView.setAdapter(mWrapper);
            // Triggers onRefresh, which loads page 1.
            mListView.refresh();
        }
    }

    /**
     * 创建日期选择器
     */
    private void showTimeSelectDialog() {
        // A new dialog is built on each tap; minimum and starting time are the current moment, so
        // past times cannot be picked, and the result arrives in onDateSet.
        mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setTitleStringId("选择时间")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.blue_main))
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.blue_main))
                .setWheelItemTextSize(12)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "all");
    }

    @OnClick({R.id.btn_all, R.id.btn_filter_distance, R.id.btn_filter_price, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Checks run in the order orders, time, person; the first missing one shows its
                // toast and stops, so one tap reports one problem.
                String ids=convertIds();
                if(ids==null){
                    ToastUtil.showShortToastMsg("请选择至少一个订单");
                    break;
                }
                if(timmstamp==-1){
                    ToastUtil.showShortToastMsg("请选择配送时间");
                    break;
                }
                if(mSelectedPerson==null){
                    ToastUtil.showShortToastMsg("请选择配送人");
                    break;
                }
                // Sends the comma-joined ids, the user id, the person id and the time in seconds
                // cast to int; a progress dialog spans the request, and on success the server's
                // message is shown and the list reloaded.
                RetrofitFactory.getStoreApi().submitBatchDelivery(ids,uid,mSelectedPerson.id, (int) timmstamp).map(new HttpRequestMsgFunc<String>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(@NonNull Disposable disposable) throws Exception {
                                mDisposable = disposable;
                                DialogMaster.showProgressDialog(BatchDeliveryActivity.this, "正在提交");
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
                                mSet.clear();
                                mListView.refresh();
                            }
                        });
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Always reloads page 1, which clears the old rows before adding the results.
        fetchData(1);
    }

    @Override
    public void onLoadMore() {
        fetchData(page + 1);
    }

    /**
     * Requests the order list by shop id and shop type only; pageIndex is not sent, it decides
     * whether old rows are cleared and what page becomes.
     */
    private void fetchData(final int pageIndex) {
        if (isFirst) {
            DialogMaster.showProgressDialog(this, "加载中");
            isFirst = false;
        }
        RetrofitFactory.getStoreApi().getBatchOrderList(shopId,type)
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
                        DialogMaster.dismissProgressDialog();
                        mListView.setEmptyView(mEmptyView);
                        mListView.loadMoreComplete();
                        mListView.refreshComplete();
                        // With 0 orders both the delivery bar and the check-all row are hidden;
                        // with 1 or more both show.
                        layout_delivery.setVisibility(mList.size()==0?View.GONE:View.VISIBLE);
                        mRlCheckAll.setVisibility(mList.size()==0?View.GONE:View.VISIBLE);
                    }
                })
                .subscribe(new HttpResultObserver<List<OrderBean>>() {
                    @Override
                    public void onNext(@NonNull List<OrderBean> deliveryTaskBeen) {
                        page = pageIndex;
                        // Page 1 replaces the rows; any other page appends to them.
                        if (pageIndex == 1) {
                            mList.clear();
                        }
                        mList.addAll(deliveryTaskBeen);
                        mWrapper.notifyDataSetChanged();
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        mListView.setNoMore(false);
                        // On an empty result for page 1 the old rows are dropped, so orders from
                        // an earlier load don't stay on screen.
                        if (pageIndex == 1) {
                            mList.clear();
                            mWrapper.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDisposable is null when no request ever started, for example when onCreate sent the
        // user to login.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @OnCheckedChanged(R.id.btn_check_all)
    public void onCheckedChange(CompoundButton btn, boolean checked) {
        // Checking selects every loaded order; unchecking empties the whole set, including ids
        // ticked one by one; rows then redraw their boxes from mSet.
        if (checked) {
            for (OrderBean bean : mList) {
                mSet.add(bean.id);
            }
        } else {
            mSet.clear();
        }
        mWrapper.notifyDataSetChanged();
    }

    /**
     * Joins the selected order ids with commas; null when nothing is selected.
     */
    private String convertIds() {
        // Starts as null so an empty set yields null, which the confirm handler treats as no
        // selection; for example {3, 7} gives "3,7" in the set's iteration order.
        String ret = null;
        for (Iterator<Integer> iterator = mSet.iterator(); iterator.hasNext(); ) {
            Integer index = iterator.next();
            if (ret == null) {
                ret = "" + index;
            } else {
                ret += "," + index;
            }
        }
        return ret;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // positions are shifted by one for the list's refresh header
        int id = mList.get(position - 1).id;
        // A click toggles: an id already in mSet is removed, otherwise it is added.
        if (mSet.contains(id)) {
            mSet.remove(id);
        } else {
            mSet.add(id);
        }
        mWrapper.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // kept in seconds
        timmstamp = millseconds / 1000;
        // The tip shows the chosen time, formatted from the seconds value.
        mItemTime.setTip(TimeUtil.getyMdHmTime(timmstamp));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return carries a person; cancelling keeps the previous choice.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 1:
                    // The picker hands the person back under the "content" extra as a
                    // Serializable.
                    mSelectedPerson= (DeliveryPersonBean) data.getSerializableExtra("content");
                    mItemPerson.setTip(mSelectedPerson.nickName);
                    break;
            }
        }
    }

    /**
     * Row adapter that reads mSet from the activity, so every selection change needs
     * notifyDataSetChanged to redraw the boxes.
     */
    private class MyAdapter extends CommonAdapter<OrderBean> {

        public MyAdapter(Context context, int layoutId, List<OrderBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, OrderBean orderBean, int position) {
            holder.setText(R.id.tv_order_num, "订单编号:" + orderBean.orderNum);
            holder.setText(R.id.tv_order_price, TextUtil.fomatMoneyString(orderBean.price));
            GlideUtils.load(BatchDeliveryActivity.this, orderBean.drugsIcon, (ImageView) holder.getView(R.id.iv_order_logo));
            holder.setText(R.id.tv_order_name, orderBean.drugsName);
            // The trade amount is unit price times quantity, for example 12.5 × 2 gives "￥25.00"
            // through %.2f.
            holder.setText(R.id.tv_order_sum, String.format("购买人：%s   交易额：￥%.2f", orderBean.buyUser, orderBean.price * orderBean.orderDrugsNum));
            holder.setChecked(R.id.btn_check, mSet.contains(orderBean.id));
        }
    }

    private void mock() {
        for (int i = 0; i < 8; i++) {
            OrderBean bean = new OrderBean();
            mList.add(bean);
        }
        mWrapper.notifyDataSetChanged();
    }
}
