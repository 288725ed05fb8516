/*
 * Read-only detail screen for one order, loaded by the order id passed as the "orderId" extra.
 * onCreate sets up the navigation bar, reads the id, and calls fetchData. fetchData requests the
 * order from the store API on the io thread with a progress dialog, then passes the result to
 * fillData on the main thread. fillData writes the header fields and shows or hides the delivery,
 * confirmation and comment rows by their values. It also wires the message button to a chat with
 * the buyer and fills the product list. The request's Disposable is kept so onDestroy can cancel
 * it.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.im.IMMgr;
import cc.zhipu.yunbang.model.store.OrderDetailBean;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.TextUtil;
import cc.zhipu.yunbang.util.TimeUtil;
import cc.zhipu.yunbang.view.NavigationBar;
import cc.zhipu.yunbang.view.NoScrollListView;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class OrderDetailForMgrActivity extends AppCompatActivity {

    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R.id.tv_order_money)
    TextView mTvOrderMoney;
    @BindView(R.id.tv_buyer_name)
    TextView mTvBuyerName;
    @BindView(R.id.tv_delivery_time)
    TextView mTvDeliveryTime;
    @BindView(R.id.tv_confirm_time)
    TextView mTvConfirmTime;
    @BindView(R.id.tv_order_comment)
    TextView mTvOrderComment;
    @BindView(R.id.listView)
    NoScrollListView mListView;
    @BindView(R.id.layout_comment)
    LinearLayout mLayoutComment;
    @BindView(R.id.layout_confirm)
    LinearLayout mLayoutConfirm;
    @BindView(R.id.layout_delivery)
    LinearLayout mLayoutDelivery;
    @BindView(R.id.btn_message)
    ImageView mBtnMessage;
    /**
     * Held so onDestroy can stop the detail request if the screen closes first.
     */
    private Disposable mDisposable;
    /**
     * Read once in parseIntent; it is 0 if the extra was not supplied.
     */
    private int orderId;
    private int shoptype;
    private int shopId;
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_common);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter("订单详情");

        // Must run before fetchData, which sends orderId in the request.
        parseIntent();
        fetchData();
    }

    private void loadUserInfo() {
        UserInfo user = UserInfoManager.getUser();
        if (null == user) {
            LoginActivity.start(this);
            finish();
        } else {
            shopId = user.getOwn_shop();
            shoptype = user.getShop_type();
            uid = user.getId();
        }
    }

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, OrderDetailForMgrActivity.class);
        intent.putExtra("orderId", id);
        context.startActivity(intent);
    }

    private void parseIntent() {
        orderId = getIntent().getIntExtra("orderId", 0);
    }

    /**
     * The result reaches fillData only through onNext; on error nothing is filled, and handling is
     * left to HttpResultObserver.
     */
    private void fetchData() {
        RetrofitFactory.getStoreApi().getOrderDetail(orderId)
                .map(new HttpRequestFunc<OrderDetailBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable = disposable;
                        DialogMaster.showProgressDialog(OrderDetailForMgrActivity.this, "加载中");
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on both success and error, so the dialog shown in doOnSubscribe is
                        // always dismissed.
                        DialogMaster.dismissProgressDialog();
                    }
                })
                .subscribe(new HttpResultObserver<OrderDetailBean>() {
                    @Override
                    public void onNext(@NonNull OrderDetailBean data) {
                        // Delivered on the main thread through observeOn, so fillData can write to
                        // views directly.
                        fillData(data);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mDisposable) {
            mDisposable.dispose();
            DialogMaster.dismissProgressDialog();
        }
    }

    /**
     * Every field comes from the single response; the product adapter is built here from
     * data.drugsInfo rather than in onCreate.
     */
    private void fillData(final OrderDetailBean data) {
        mTvStatus.setText(data.orderStatus);
        mTvOrderNum.setText("订单：" + data.orderNum);
        mTvOrderTime.setText(TimeUtil.getyMdHmTime(data.createTime));
        mTvOrderMoney.setText(TextUtil.fomatMoneyString(data.orderPrice));

        // Without deliveryInfo, all three progress rows are hidden.
        if (null != data.deliveryInfo) {
            // A zero timestamp means that step has not happened, and only the row's visibility
            // depends on it. With startTime set and confirmTime 0, the delivery row shows and the
            // confirmation row stays hidden.
            mLayoutDelivery.setVisibility(data.deliveryInfo.startTime == 0 ? View.GONE : View.VISIBLE);
            mTvDeliveryTime.setText(TimeUtil.getyMdHmTime(data.deliveryInfo.startTime));
            mLayoutConfirm.setVisibility(data.deliveryInfo.confirmTime == 0 ? View.GONE : View.VISIBLE);
            mTvConfirmTime.setText(TimeUtil.getyMdHmTime(data.deliveryInfo.confirmTime));
            // The comment row shows only for a nonzero star count; 4 displays as "4星评价" (a 4-star
            // rating).
            mLayoutComment.setVisibility(data.deliveryInfo.commentsStar == 0 ? View.GONE : View.VISIBLE);
            mTvOrderComment.setText(data.deliveryInfo.commentsStar + "星评价");
        } else {
            mLayoutDelivery.setVisibility(View.GONE);
            mLayoutConfirm.setVisibility(View.GONE);
            mLayoutComment.setVisibility(View.GONE);
        }

        // When buyerInfo is null, the buyer name is left unset and the message button gets no
        // click action.
        if (null != data.buyerInfo) {
            mTvBuyerName.setText(data.buyerInfo.userNicename);
            mBtnMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The buyer id is turned into a string for the chat API, and the nickname is
                    // passed along with it.
                    IMMgr.getInstance().startConversation(v.getContext(), data.buyerInfo.id + "", data.buyerInfo.userNicename);
                }
            });
        }

        CommonAdapter<OrderDetailBean.DrugsInfoBean> adapter = new CommonAdapter<OrderDetailBean.DrugsInfoBean>(this, R.layout.list_item_order_info, data.drugsInfo) {
            @Override
            protected void convert(ViewHolder viewHolder, OrderDetailBean.DrugsInfoBean item, int position) {
                // mContext is the adapter's own context, which here is this activity.
                GlideUtils.load(mContext, item.icon, (ImageView) viewHolder.getView(R.id.iv_product_logo));
                viewHolder.setText(R.id.tv_product_name, item.name);
                viewHolder.setText(R.id.tv_product_price, TextUtil.fomatMoneyString(item.price));
                viewHolder.setText(R.id.tv_product_sum, "商品数：" + item.drugNum);
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }
}
