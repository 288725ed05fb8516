/*
 * Shows the signed-in user's system notifications as a pull-to-refresh list, choosing a row layout
 * for each message type. onCreate reads the current user, builds a multi-type adapter over mList,
 * then triggers a refresh, which calls onRefresh and so fetchData(1); page 1 replaces the list and
 * later pages are appended. Each inner delegate claims one or two numeric message types, parses
 * the message's string form with Gson into its own ItemBean and fills its row, and a catch-all
 * delegate takes any type outside 1 to 9. Rows for type 8 and 9 messages can send an agree or
 * reject reply through dealApply, which reloads the list on success. Every request subscription
 * goes into one CompositeDisposable that onDestroy disposes.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.activity.mine.store.DynamicManageActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.im.IMMgr;
import cc.zhipu.yunbang.model.SysMsgBean;
import cc.zhipu.yunbang.model.store.OrderDetailBean;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpRequestMsgFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.SpanableUtil;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.TextUtil;
import cc.zhipu.yunbang.util.TimeUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.EmptyView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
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

/**
 * Acts as its own XRecyclerView loading listener and as the adapter's item-click listener, so pull
 * gestures and row taps arrive at onRefresh, onLoadMore and onItemClick below.
 */
public class SystemMsgActivity extends AppCompatActivity implements XRecyclerView.LoadingListener
        , MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.listView)
    XRecyclerView mListView;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    /**
     * The adapter asks each registered delegate's isForViewType to pick a row layout and renders
     * mList directly, so changes to mList appear only after notifyDataSetChanged.
     */
    private MultiItemTypeAdapter<SysMsgBean> mAdapter;
    private List<SysMsgBean> mList;


    /**
     * Last page number that loaded successfully; onLoadMore asks for the page after it.
     */
    private int page;
    /**
     * Cleared by the first fetch, so the blocking progress dialog appears only for the initial
     * load and not for later pulls.
     */
    private boolean isFirst = true;
    private int shoptype;
    private int shopId;
    /**
     * User id sent with the notification list request; it is set only when a user is signed in.
     */
    private int uid;


    /**
     * Collects every request subscription so that onDestroy can cancel requests still in flight,
     * and their callbacks then do not reach the views of a destroyed activity.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter("系统通知");
        // loadUserInfo must run before initRecycleView, because initRecycleView starts the first
        // refresh and that request reads uid.
        loadUserInfo();
        initRecycleView();

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SystemMsgActivity.class);
        context.startActivity(intent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK on request, which Android requires when the context is not an
     * Activity, such as an application or service context.
     */
    public static void start(Context context, boolean newTask) {
        Intent intent = new Intent(context, SystemMsgActivity.class);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * With no stored user, sends the user to the login screen and closes this one; otherwise
     * copies the shop id, shop type and user id into fields.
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

    /**
     * Registers the delegates and then disables load-more, so scrolling to the end fetches
     * nothing. It ends with refresh(), which calls onRefresh and loads page 1.
     */
    private void initRecycleView() {
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setLoadingListener(this);
        mList = new ArrayList<>();
        mAdapter = new MultiItemTypeAdapter<>(this, mList);
        // Each delegate is keyed by its message type constant; WithDrawTipItemDelagate and
        // NewAppyChangeItemDelagate are registered once for each of their two types, each time
        // under its own key.
        mAdapter.addItemViewDelegate(DefalutItemDelagate.TYPE, new DefalutItemDelagate());
        mAdapter.addItemViewDelegate(NewOrderItemDelagate.TYPE, new NewOrderItemDelagate());
        mAdapter.addItemViewDelegate(NewDelveryItemDelagate.TYPE, new NewDelveryItemDelagate());
        mAdapter.addItemViewDelegate(NewCommentItemDelagate.TYPE, new NewCommentItemDelagate());
        mAdapter.addItemViewDelegate(NewComfirmItemDelagate.TYPE, new NewComfirmItemDelagate());
        mAdapter.addItemViewDelegate(WithDrawTipItemDelagate.TYPE1, new WithDrawTipItemDelagate());
        mAdapter.addItemViewDelegate(WithDrawTipItemDelagate.TYPE2, new WithDrawTipItemDelagate());
        mAdapter.addItemViewDelegate(NewAppyChangeItemDelagate.TYPE1, new NewAppyChangeItemDelagate());
        mAdapter.addItemViewDelegate(NewAppyChangeItemDelagate.TYPE2, new NewAppyChangeItemDelagate());
        mAdapter.addItemViewDelegate(NewDispatchItemDelagate.TYPE, new NewDispatchItemDelagate());
        mAdapter.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setLoadingMoreEnabled(false);
        mListView.refresh();
    }

    /**
     * Requests one page of notifications off the main thread and applies it on the main thread.
     * Page 1 replaces the list and higher pages append to it.
     */
    private void fetchData(final int pageNum) {
        if (isFirst) {
            isFirst = false;
            DialogMaster.showProgressDialog(this, "加载中");
        }
        // HttpRequestFunc turns the response into the message list. io() runs the call and
        // mainThread() runs every callback below, so the view work inside them happens on the UI
        // thread.
        RetrofitFactory.getStoreApi().getSystemMsgList(uid, 0, pageNum)
                .map(new HttpRequestFunc<List<SysMsgBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Registered at subscribe time so that onDestroy can cancel the request.
                        mDisposable.add(disposable);
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on completion and on error, so the refresh and load-more indicators
                        // stop however the call ends. The empty view is attached here after a
                        // response, not in onCreate.
                        mListView.loadMoreComplete();
                        mListView.refreshComplete();
                        mListView.setEmptyView(mEmptyView);
                        DialogMaster.dismissProgressDialog();
                    }
                })
                .subscribe(new HttpResultObserver<List<SysMsgBean>>() {
                    @Override
                    public void onNext(@NonNull List<SysMsgBean> deliveryTaskBeen) {
                        // page moves forward only after a page arrives. A failed request for page
                        // 3 leaves page at 2, so the next onLoadMore asks for 3 again.
                        page = pageNum;
                        // A refresh (pageNum 1) drops the old rows before adding; pageNum 2, for
                        // example, appends after the rows already shown.
                        if (pageNum == 1) {
                            mList.clear();
                        }
                        mList.addAll(deliveryTaskBeen);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        mListView.setNoMore(false);
                        // On page 1 the old rows are cleared and the adapter is told, so a reload
                        // that returns nothing leaves an empty list instead of stale rows; for
                        // later pages the rows already shown stay.
                        if (pageNum == 1){
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing the composite cancels pending list and reply requests, and it also disposes
        // anything added to it afterwards.
        super.onDestroy();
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
        // Scrolling reaches this only while load-more is enabled, and initRecycleView turns that
        // off; it asks for the page after the last one loaded.
        fetchData(page + 1);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * Fallback row that shows only the time and the plain message text, for any type that no other
     * delegate claims.
     */
    public class DefalutItemDelagate implements ItemViewDelegate<SysMsgBean> {

        public static final int TYPE = 0;

        /**
         * Lists the types the other delegates handle, so isForViewType returns true only for a
         * type missing here. For example, type 10 or 0 gets this row, while type 3 goes to
         * NewComfirmItemDelagate.
         */
        private int[] knowedType = new int[]{1, 2, 8, 9, 3, 4, 7, 5, 6};


        @Override
        public int getItemViewLayoutId() {
            return R.layout.list_item_sysmsg;
        }

        @Override
        public boolean isForViewType(SysMsgBean item, int position) {
            for (int type : knowedType) {
                if (item.type == type) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void convert(ViewHolder holder, SysMsgBean sysMsgBean, int position) {

            // This row parses no ItemBean; it shows only createtime and the raw msg field.
            holder.setText(R.id.time, TimeUtil.getyMdHmTime(sysMsgBean.createtime));
            holder.setText(R.id.tip, sysMsgBean.msg);
        }
    }

    /**
     * Row for type 1: order number, buyer name, payment type, a chat button and the ordered items,
     * under the "你的商品 … 拍下" text.
     */
    public class NewOrderItemDelagate implements ItemViewDelegate<SysMsgBean> {

        public static final int TYPE = 1;

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_sys_new_order;
        }

        @Override
        public boolean isForViewType(SysMsgBean item, int position) {
            return item.type == TYPE;
        }

        @Override
        public void convert(ViewHolder holder, final SysMsgBean sysMsgBean, int position) {
            holder.setText(R.id.time, TimeUtil.getyMdHmTime(sysMsgBean.createtime));
            // Parses the message's string form into ItemBean with the shared Gson. Gson fills
            // fields whose names match the JSON keys, and any absent key leaves its field null or
            // 0.
            final ItemBean detail = RetrofitFactory.getGson().fromJson(sysMsgBean.toString(), ItemBean.class);
            holder.setText(R.id.order_num, "订单：" + detail.order_num);
            holder.setOnClickListener(R.id.msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a chat with the message's uid as the conversation id, passing the
                    // buyer's name.
                    IMMgr.getInstance().startConversation(v.getContext(), sysMsgBean.uid + "", detail.buyer_name);
                }
            });
            holder.setText(R.id.primary_tip, "亲爱的：" + detail.myname + "，你的商品");
            TextView second_tip = holder.getView(R.id.second_tip);
            // Builds the sentence with the buyer and payment names styled by appendBlackString;
            // send_type 2 shows 到店自取 and any other value, including a missing 0, shows 货到付款.
            second_tip.setText(new SpanableUtil("已有买家")
                    .appendBlackString(detail.buyer_name)
                    .appendString("拍下，支付类型为")
                    .appendBlackString(detail.send_type == 2 ? "到店自取" : "货到付款")
                    .build());
            ListView listView = holder.getView(R.id.listView);
            // A new CommonAdapter is set on every bind because the holder may be recycled from
            // another row and must show this order's items. Each item line shows an icon, a name,
            // a price formatted by TextUtil and the quantity as "x" plus drugNum.
            listView.setAdapter(new CommonAdapter<OrderDetailBean.DrugsInfoBean>(listView.getContext(), R.layout.list_item_order_info, detail.drugs_info) {
                @Override
                protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, OrderDetailBean.DrugsInfoBean item, int position) {
                    GlideUtils.load(mContext, item.icon, (ImageView) viewHolder.getView(R.id.iv_product_logo));
                    viewHolder.setText(R.id.tv_product_name, item.name);
                    viewHolder.setText(R.id.tv_product_price, TextUtil.fomatMoneyString(item.price));
                    viewHolder.setText(R.id.tv_product_sum, "x" + item.drugNum);
                }
            });
        }

        /**
         * Field names must equal the keys in the message text for Gson to fill them; the same
         * holds for every ItemBean below.
         */
        public class ItemBean {
            public String order_num;
            public int send_fee;
            public String buyer_name;
            public int send_type;
            public String myname;
            public int order_time;
            public List<OrderDetailBean.DrugsInfoBean> drugs_info;
        }
    }

    /**
     * Row for type 2: a delivery task assigned by assign_person, with the due time and a button
     * that opens the order detail screen.
     */
    public class NewDelveryItemDelagate implements ItemViewDelegate<SysMsgBean> {

        public static final int TYPE = 2;

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_sys_new_delivery;
        }

        @Override
        public boolean isForViewType(SysMsgBean item, int position) {
            return item.type == TYPE;
        }

        @Override
        public void convert(ViewHolder holder, final SysMsgBean sysMsgBean, int position) {
            holder.setText(R.id.time, TimeUtil.getyMdHmTime(sysMsgBean.createtime));
            final ItemBean detail = RetrofitFactory.getGson().fromJson(sysMsgBean.toString(), ItemBean.class);
            holder.setText(R.id.order_num, "订单：" + detail.order_num);

            // detail is captured when the row is bound, so the button opens that row's order_id;
            // binding the holder again replaces the listener.
            holder.setOnClickListener(R.id.btn_look, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDetailForMgrActivity.start(v.getContext(), detail.order_id);
                }
            });

            holder.setText(R.id.primary_tip, "亲爱的：" + detail.myname);
            holder.setText(R.id.tv_task_tip, detail.assign_person + "给你分配了新的配送任务");
            // delivery_time goes through the same TimeUtil formatter as createtime, placed between
            // 请于 and 前送达.
            holder.setText(R.id.tv_arrived_time, "请于：" + TimeUtil.getyMdHmTime(detail.delivery_time) + "前送达");
        }

        public class ItemBean {
            public int end_time;
            public String assign_person;
            public String order_num;
            public int delivery_time;
            public String myname;
            public int order_id;
        }
    }

    /**
     * Row for type 4, a buyer's review. It reuses the new-order layout and hides the msg button
     * and the second tip line.
     */
    public class NewCommentItemDelagate implements ItemViewDelegate<SysMsgBean> {

        public static final int TYPE = 4;

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_sys_new_order;
        }

        @Override
        public boolean isForViewType(SysMsgBean item, int position) {
            return item.type == TYPE;
        }

        @Override
        public void convert(ViewHolder holder, final SysMsgBean sysMsgBean, int position) {
            holder.setText(R.id.time, TimeUtil.getyMdHmTime(sysMsgBean.createtime));
            final ItemBean detail = RetrofitFactory.getGson().fromJson(sysMsgBean.toString(), ItemBean.class);
            holder.setText(R.id.order_num, "订单：" + detail.order_num);

            holder.setOnClickListener(R.id.msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMMgr.getInstance().startConversation(v.getContext(), sysMsgBean.uid + "", detail.buyer_name);
                }
            });
            holder.setText(R.id.primary_tip, "亲爱的:" + detail.myname + "," + detail.buyer_name + "已评价此订单");

            holder.setVisible(R.id.msg, false);
            holder.setVisible(R.id.second_tip, false);
            ListView listView = holder.getView(R.id.listView);
            // Same per-bind item adapter as in NewOrderItemDelagate, filled from this message's
            // drugs_info.
            listView.setAdapter(new CommonAdapter<OrderDetailBean.DrugsInfoBean>(listView.getContext(), R.layout.list_item_order_info, detail.drugs_info) {
                @Override
                protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, OrderDetailBean.DrugsInfoBean item, int position) {
                    GlideUtils.load(mContext, item.icon, (ImageView) viewHolder.getView(R.id.iv_product_logo));
                    viewHolder.setText(R.id.tv_product_name, item.name);
                    viewHolder.setText(R.id.tv_product_price, TextUtil.fomatMoneyString(item.price));
                    viewHolder.setText(R.id.tv_product_sum, "x" + item.drugNum);
                }
            });
        }

        public class ItemBean {
            public String order_num;
            public int send_fee;
            public String buyer_name;
            public String myname;
            public int order_time;
            public int order_money;
            public List<OrderDetailBean.DrugsInfoBean> drugs_info;
        }
    }

    /**
     * Row for type 3, the buyer confirming receipt; it has only text and no buttons.
     */
    public class NewComfirmItemDelagate implements ItemViewDelegate<SysMsgBean> {

        public static final int TYPE = 3;

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_sys_new_confirm;
        }

        @Override
        public boolean isForViewType(SysMsgBean item, int position) {
            return item.type == TYPE;
        }

        @Override
        public void convert(ViewHolder holder, final SysMsgBean sysMsgBean, int position) {
            holder.setText(R.id.time, TimeUtil.getyMdHmTime(sysMsgBean.createtime));
            final ItemBean detail = RetrofitFactory.getGson().fromJson(sysMsgBean.toString(), ItemBean.class);
            holder.setText(R.id.order_num, "订单：" + detail.order_num);
            holder.setText(R.id.primary_tip, "亲爱的：" + detail.myname);
            holder.setText(R.id.tv_tip, "你好，你的订单已由买家" + detail.buyer_name + "确认收货成功，请耐心等待买家对商品进行评论");
        }

        public class ItemBean {
            public String order_num;
            public String buyer_name;
            public String myname;
            public int order_time;
        }
    }

    /**
     * Row for withdrawal notices. Per the texts below, type 5 says the money is expected within
     * three working days and type 6 says it is done.
     */
    public class WithDrawTipItemDelagate implements ItemViewDelegate<SysMsgBean> {

        public static final int TYPE1 = 5;
        public static final int TYPE2 = 6;


        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_sys_changed;
        }

        @Override
        public boolean isForViewType(SysMsgBean item, int position) {
            return item.type == TYPE1 || item.type == TYPE2;
        }

        @Override
        public void convert(ViewHolder holder, final SysMsgBean sysMsgBean, int position) {
            holder.setText(R.id.time, TimeUtil.getyMdHmTime(sysMsgBean.createtime));
            final ItemBean detail = RetrofitFactory.getGson().fromJson(sysMsgBean.toString(), ItemBean.class);
            holder.setText(R.id.primary_tip, "亲爱的：" + detail.myname);
            // For example, type 6 with code "1234" and money "50" shows the 已完成 text, while type 5
            // with the same data shows the waiting text.
            if (sysMsgBean.type == 6) {
                holder.setText(R.id.second_tip, "你好，你的银行号卡尾号" + detail.code + "申请提现" + detail.money + "元，已完成");
            } else {
                holder.setText(R.id.second_tip, "你好，你的银行号卡尾号" + detail.code + "申请提现" + detail.money + "元，预计三个工作日到账，请耐心等待");
            }
            // item_sys_changed is shared with NewAppyChangeItemDelagate; the separator line and
            // the reply bar belong to that row, so they are hidden here.
            holder.setVisible(R.id.line, false);
            holder.setVisible(R.id.layout_bar, false);
        }

        /**
         * code and money are Strings and are placed into the sentence as given, with no
         * formatting.
         */
        public class ItemBean {
            public String code;
            public String money;
            public String myname;
        }
    }

    /**
     * Row for type 8 and 9 messages. It shows the message text and, depending on shop_reply and
     * member_reply, a reply bar or a link to DynamicManageActivity.
     */
    public class NewAppyChangeItemDelagate implements ItemViewDelegate<SysMsgBean> {

        public static final int TYPE1 = 8;
        public static final int TYPE2 = 9;


        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_sys_changed;
        }

        @Override
        public boolean isForViewType(SysMsgBean item, int position) {
            return item.type == TYPE1 || item.type == TYPE2;
        }

        @Override
        public void convert(ViewHolder holder, final SysMsgBean sysMsgBean, int position) {
            holder.setText(R.id.time, TimeUtil.getyMdHmTime(sysMsgBean.createtime));
            final ItemBean detail = RetrofitFactory.getGson().fromJson(sysMsgBean.toString(), ItemBean.class);
            holder.setText(R.id.primary_tip, "亲爱的：" + detail.myname);
            holder.setText(R.id.second_tip, detail.msg);
            // The separator shows only when shop_reply is 1.
            holder.setVisible(R.id.line, detail.shop_reply == 1);

            if (sysMsgBean.type == 8) {
                // For type 8 the agree/reject bar shows only when shop_reply is 1 and member_reply
                // is 0. For example, 1 and 0 shows it, while 1 and 1 or 0 and 0 hides it.
                holder.setVisible(R.id.layout_bar, detail.shop_reply == 1 && detail.member_reply == 0);
                // Listeners are set to null explicitly in both branches because holders are
                // recycled and would otherwise keep a listener from an earlier bind.
                holder.setOnClickListener(R.id.layout, null);
            } else {
                // For type 9, while shop_reply is 0 a tap on the row opens DynamicManageActivity;
                // any other value leaves the row inert. The reply bar is always hidden.
                if (detail.shop_reply == 0) {
                    holder.setOnClickListener(R.id.layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DynamicManageActivity.start(v.getContext());
                        }
                    });
                } else {
                    holder.setOnClickListener(R.id.layout, null);
                }
                holder.setVisible(R.id.layout_bar, false);
            }

            // Both buttons ask for confirmation first; the listener given to the dialog calls
            // dealApply with this row's apply_id, passing false for reject and true for agree.
            holder.setOnClickListener(R.id.btn_reject, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DialogMaster.showOkCancelDialog(v.getContext(), "您确认拒绝该邀请吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dealApply(detail.apply_id, false);
                        }
                    });

                }
            });
            holder.setOnClickListener(R.id.btn_agree, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogMaster.showOkCancelDialog(v.getContext(), "您确认同意该邀请吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dealApply(detail.apply_id, true);
                        }
                    });
                }
            });
        }

        public class ItemBean {
            public String myname;
            public String msg;
            public int shop_reply;
            public int createtime;
            public int member_reply;
            public int apply_id;
        }
    }

    /**
     * Row for type 7: the seller has shipped the user's purchase, with the ship time, the
     * courier's name and chat buttons for the seller and the courier.
     */
    public class NewDispatchItemDelagate implements ItemViewDelegate<SysMsgBean> {

        public static final int TYPE = 7;


        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_sys_new_order;
        }

        @Override
        public boolean isForViewType(SysMsgBean item, int position) {
            return item.type == TYPE;
        }

        @Override
        public void convert(ViewHolder holder, final SysMsgBean sysMsgBean, int position) {
            holder.setText(R.id.time, TimeUtil.getyMdHmTime(sysMsgBean.createtime));
            final ItemBean detail = RetrofitFactory.getGson().fromJson(sysMsgBean.toString(), ItemBean.class);
            holder.setText(R.id.order_num, "订单：" + detail.order_num);
            // The shared layout's msg button is hidden; btn1 and btn2 carry the two chats instead.
            holder.setVisible(R.id.msg, false);

            holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These chats use phone numbers as conversation ids, unlike the uid used in
                    // the order and review rows.
                    IMMgr.getInstance().startConversation(v.getContext(), detail.shop_person_mobile, detail.shop_name);
                }
            });

            holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMMgr.getInstance().startConversation(v.getContext(), detail.send_person_mobile, detail.send_person_name);
                }
            });

            holder.setText(R.id.primary_tip, "亲爱的：" + detail.myname + ",您购买的商品");
            TextView second_tip = holder.getView(R.id.second_tip);
            // send_time is formatted inline with TimeUtil into the middle of the sentence; the
            // shop and courier names are styled by appendBlackString.
            second_tip.setText(new SpanableUtil("已有卖家")
                    .appendBlackString(detail.shop_name)
                    .appendString("于" + TimeUtil.getyMdHmTime(detail.send_time))
                    .appendString("发货，配送人员")
                    .appendBlackString(detail.send_person_name)
                    .appendString(",请您在收到宝贝后再确认收货")
                    .build());
            ListView listView = holder.getView(R.id.listView);
            listView.setAdapter(new CommonAdapter<OrderDetailBean.DrugsInfoBean>(listView.getContext(), R.layout.list_item_order_info, detail.drugs_info) {
                @Override
                protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, OrderDetailBean.DrugsInfoBean item, int position) {
                    GlideUtils.load(mContext, item.icon, (ImageView) viewHolder.getView(R.id.iv_product_logo));
                    viewHolder.setText(R.id.tv_product_name, item.name);
                    viewHolder.setText(R.id.tv_product_price, TextUtil.fomatMoneyString(item.price));
                    viewHolder.setText(R.id.tv_product_sum, "x" + item.drugNum);
                }
            });
        }

        public class ItemBean {
            public String order_num;
            public String shop_name;
            public int send_time;
            public String send_person_name;
            public int send_person_id;
            public String send_person_mobile;
            public String shop_person_mobile;
            public String myname;
            public int order_time;
            public String buyer_name;
            public int order_money;
            public int send_fee;
            public List<OrderDetailBean.DrugsInfoBean> drugs_info;
        }
    }

    /**
     * Sends the reply for one apply id. On success it shows the returned text as a toast and
     * reloads from page 1, so the row reflects the new reply state.
     */
    private void dealApply(int id, boolean agree) {
        // 1 = agree, 2 = reject
        int replyType = agree ? 1 : 2;
        RetrofitFactory.getStoreApi().dealApplyAgain(id, replyType)
                .map(new HttpRequestMsgFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable.add(disposable);
                        // The progress dialog opens as the request is subscribed, and
                        // doOnTerminate closes it on either success or error.
                        DialogMaster.showProgressDialog(SystemMsgActivity.this, "正在提交");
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
                        // refresh() goes back through onRefresh and fetchData(1), so the whole
                        // list is replaced.
                        mListView.refresh();
                    }
                });
    }


}
