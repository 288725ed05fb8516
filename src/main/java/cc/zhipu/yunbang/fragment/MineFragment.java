/*
 * Shows the signed-in user's profile header, wallet figures, order badges and store statistics,
 * and sends taps to other screens. onCreateView inflates the layout and initView binds the views,
 * makes this fragment their click listener and fills the header from the cached UserInfo through
 * loadUserInfo, which then calls adjustLayout to pick the store-related rows by audit state and
 * role. On resume or when the page becomes visible, fetchCenterInfo loads the center data off the
 * main thread, and bindData writes it both to the views and back into the cached UserInfo. The
 * fragment listens on EventBus only between onResume and onPause, and a USERINFO_CHANGED event
 * there re-runs loadUserInfo. Every tap opens the login screen unless the user is logged in.
 */
package cc.zhipu.yunbang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.activity.mine.HistoryStoreActivity;
import cc.zhipu.yunbang.activity.mine.PersonQRActivity;
import cc.zhipu.yunbang.activity.mine.ProfileActivity;
import cc.zhipu.yunbang.activity.mine.RedpacketListActivity;
import cc.zhipu.yunbang.activity.mine.UserCollectionActivity;
import cc.zhipu.yunbang.activity.mine.UserIntegralActivity;
import cc.zhipu.yunbang.activity.mine.UserOrderListActivity;
import cc.zhipu.yunbang.activity.mine.UserSubsidyActivity;
import cc.zhipu.yunbang.activity.mine.authentication.AuthenticationListActivity;
import cc.zhipu.yunbang.activity.mine.store.MyDistributionActivity;
import cc.zhipu.yunbang.activity.mine.store.MyManagerActivity;
import cc.zhipu.yunbang.activity.mine.store.StoreBossActivity;
import cc.zhipu.yunbang.activity.mine.store.StoreCommonActivity;
import cc.zhipu.yunbang.base.BaseFragment;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.MineCenterBean;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.EventCode;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.TextUtil;
import cc.zhipu.yunbang.view.BadgeView;
import cc.zhipu.yunbang.view.CircleImageView;
import cc.zhipu.yunbang.view.DoubleDeckTextView;
import cc.zhipu.yunbang.view.UserItem2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户个人中心:显示用户个人信息,个人订单列表,等另部分
 */

public class MineFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Bound to doubledeck_menu1; bindData puts money.returnCoin in its upper text, and tapping it
     * opens UserSubsidyActivity.
     */
    DoubleDeckTextView returnCoin;
    /**
     * 用户的积分
     */
    DoubleDeckTextView Score;
    /**
     * 用户的帐户余额
     */
    DoubleDeckTextView acountBalance;
    /**
     * 用户的代金券
     */
    DoubleDeckTextView cashCoupon;

    private TextView userName;
    private TextView userAccount;
    private CircleImageView userAvatar;
    /**
     * Order badges filled by bindData: tip1 from count.perGet, tip2 from count.waitGet and tip3
     * from count.waitComment.
     */
    private BadgeView tip1;
    private BadgeView tip2;
    private BadgeView tip3;
    /**
     * Store entry row; adjustLayout changes its status text and visibility, and whether a tap on
     * it reaches onClick.
     */
    private UserItem2 useritem2_user_shop;
    /**
     * Store statistics column, made visible by adjustLayout only for a store manager or store
     * boss.
     */
    private View ll_user_store_column;
    private View useritem_menu4;
    private View useritem_menu5;
    /**
     * The four statistic cells menu4 to menu7 get both label and value from bindData, with one
     * label set for a store boss and another for a store manager; for other roles this code leaves
     * them as inflated.
     */
    DoubleDeckTextView doubledeck_menu6;
    DoubleDeckTextView doubledeck_menu7;
    DoubleDeckTextView doubledeck_menu4;
    DoubleDeckTextView doubledeck_menu5;

    /**
     * Copied from the cached user each time loadUserInfo gets past its null check; when there is
     * no cached user they keep their previous values.
     */
    private int shopId;
    private int shoptype;
    private int uid;
    private int user_type;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    public MineFragment() {
        // Required empty public constructor
    }


    /**
     * The view is inflated without attaching to container, since the fragment manager adds it; the
     * header is filled from cache here, before any network data arrives.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_mine, container, false);

        initView(content);
        return content;
    }


    /**
     * A null cached user returns before any view is touched. A null nickname or mobile leaves that
     * TextView with its previous text instead of clearing it; the nickname is shown after the
     * R.string.name_symbol prefix.
     */
    private void loadUserInfo() {

        UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo == null) return;

        shopId = userInfo.getOwn_shop();
        shoptype = userInfo.getShop_type();
        uid = userInfo.getId();
        user_type = userInfo.getUser_type();

        if (userInfo.getUser_nicename() != null) {
            userName.setText(getResources().getString(R.string.name_symbol) + userInfo.getUser_nicename());
        }
        if (userInfo.getMobile() != null) {
            userAccount.setText(userInfo.getMobile());
        }
        GlideUtils.loadAvatar(mContext, userInfo.iconUrl(), userAvatar);

        adjustLayout(userInfo.getShop_check());
    }

    /**
     * Every tappable id gets this fragment as listener, and onClick tells them apart by view id.
     * The store row gets a listener here too, but adjustLayout may remove it again.
     */
    private void initView(View content) {


        content.findViewById(R.id.btn_menu0).setOnClickListener(this);
        content.findViewById(R.id.btn_menu1).setOnClickListener(this);
        content.findViewById(R.id.btn_menu2).setOnClickListener(this);
        content.findViewById(R.id.btn_menu3).setOnClickListener(this);
        content.findViewById(R.id.btn_menu4).setOnClickListener(this);
        content.findViewById(R.id.qr_btn).setOnClickListener(this);
        content.findViewById(R.id.useritem_menu0).setOnClickListener(this);
        content.findViewById(R.id.useritem_menu1).setOnClickListener(this);
        content.findViewById(R.id.useritem_menu2).setOnClickListener(this);
        content.findViewById(R.id.useritem_menu3).setOnClickListener(this);
        content.findViewById(R.id.useritem_menu4).setOnClickListener(this);
        content.findViewById(R.id.useritem_menu5).setOnClickListener(this);
        content.findViewById(R.id.useritem_menu6).setOnClickListener(this);
        content.findViewById(R.id.useritem2_user_order).setOnClickListener(this);
        content.findViewById(R.id.useritem2_user_wallet).setOnClickListener(this);
        content.findViewById(R.id.useritem2_user_shop).setOnClickListener(this);

        content.findViewById(R.id.doubledeck_menu0).setOnClickListener(this);
        content.findViewById(R.id.doubledeck_menu1).setOnClickListener(this);
        content.findViewById(R.id.doubledeck_menu2).setOnClickListener(this);
        content.findViewById(R.id.doubledeck_menu3).setOnClickListener(this);
        content.findViewById(R.id.doubledeck_menu4).setOnClickListener(this);
        content.findViewById(R.id.doubledeck_menu5).setOnClickListener(this);
        content.findViewById(R.id.doubledeck_menu6).setOnClickListener(this);
        content.findViewById(R.id.doubledeck_menu7).setOnClickListener(this);

        // The ids do not follow the field order: menu0 is the balance, menu1 the return coin,
        // menu2 the coupon and menu3 the score, matching the onClick cases.
        Score = content.findViewById(R.id.doubledeck_menu3);
        acountBalance = content.findViewById(R.id.doubledeck_menu0);
        cashCoupon = content.findViewById(R.id.doubledeck_menu2);
        returnCoin = content.findViewById(R.id.doubledeck_menu1);
        doubledeck_menu4 = content.findViewById(R.id.doubledeck_menu4);
        doubledeck_menu5 = content.findViewById(R.id.doubledeck_menu5);
        doubledeck_menu6 = content.findViewById(R.id.doubledeck_menu6);
        doubledeck_menu7 = content.findViewById(R.id.doubledeck_menu7);

        tip1 = content.findViewById(R.id.tip1);
        tip2 = content.findViewById(R.id.tip2);
        tip3 = content.findViewById(R.id.tip3);

        userName = content.findViewById(R.id.tv_user_name);
        userAccount = content.findViewById(R.id.tv_user_account);
        userAvatar = content.findViewById(R.id.iv_user_avatar);

        content.findViewById(R.id.rl_mine_acount).setOnClickListener(this);

        useritem2_user_shop = content.findViewById(R.id.useritem2_user_shop);

        ll_user_store_column = content.findViewById(R.id.ll_user_store_column);


        useritem_menu4 = content.findViewById(R.id.useritem_menu4);
        useritem_menu5 = content.findViewById(R.id.useritem_menu5);

        // Must come last, because loadUserInfo and adjustLayout write to the fields assigned
        // above.
        loadUserInfo();
    }

    /**
     * Registration here pairs with the unregister in onPause; registering twice without it would
     * make EventBus throw.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        fetchCenterInfo();
        // Posted after registering, so this fragment also receives its own event through
        // onMessageEvent, which ignores every value except USERINFO_CHANGED.
        EventBus.getDefault().post(EventCode.USERINFO_REQUEST);
    }

    /**
     * While paused, no EventBus events reach this fragment, so a USERINFO_CHANGED posted meanwhile
     * is missed until the next resume reloads data.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Used when the fragment is a page in a pager; it refreshes on becoming visible, so a refresh
     * can run both here and in onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            fetchCenterInfo();
            EventBus.getDefault().post(EventCode.USERINFO_REQUEST);
        }
    }

    /**
     * Delivered on the main thread because loadUserInfo writes to views; any Integer other than
     * USERINFO_CHANGED is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {
        // 用户信息已更新
        if (event.intValue() == EventCode.USERINFO_CHANGED) {
            loadUserInfo();
        }
    }


    /**
     * Branches are tried in order and the first match wins: an auditType of 0 beats every role,
     * and manager is checked before member and boss. Example: a store boss with shop_check 1 gets
     * a clickable store row and a visible statistics column; with shop_check 0 the same user gets
     * the row labelled 审核中 and the column hidden. If no branch matches, every view keeps its
     * earlier state.
     */
    private void adjustLayout(int auditType) {
        if (auditType == 0) { //审核中
            useritem2_user_shop.setContentStatusText("审核中");
            useritem2_user_shop.setVisibility(View.VISIBLE);
            // Removes the listener, so tapping the row while under review never reaches onClick or
            // gotoMyStore.
            useritem2_user_shop.setOnClickListener(null);

            ll_user_store_column.setVisibility(View.GONE);
            useritem_menu4.setVisibility(View.GONE);
            useritem_menu5.setVisibility(View.GONE);

        } else if (UserInfoManager.getInstance().isStoreManager()) {
            useritem2_user_shop.setContentStatusText("");
            useritem2_user_shop.setVisibility(View.VISIBLE);
            useritem2_user_shop.setOnClickListener(this);

            ll_user_store_column.setVisibility(View.VISIBLE);
            useritem_menu4.setVisibility(View.GONE);
            useritem_menu5.setVisibility(View.GONE);

        } else if (UserInfoManager.getInstance().isStoreMember()) {

            // A store member gets no store row and no statistics column; only useritem_menu4 is
            // shown.
            useritem2_user_shop.setContentStatusText("");
            useritem2_user_shop.setVisibility(View.GONE);

            ll_user_store_column.setVisibility(View.GONE);
            useritem_menu4.setVisibility(View.VISIBLE);
            useritem_menu5.setVisibility(View.GONE);

        } else if (UserInfoManager.getInstance().isStoreBoss()) { //店长
            useritem2_user_shop.setContentStatusText("");
            useritem2_user_shop.setVisibility(View.VISIBLE);
            useritem2_user_shop.setOnClickListener(this);

            ll_user_store_column.setVisibility(View.VISIBLE);
            useritem_menu4.setVisibility(View.GONE);
            useritem_menu5.setVisibility(View.GONE);

        } else if (UserInfoManager.getInstance().isUserCommon()) {   //普通用户
            // A common user gets the row labelled to open a store; its tap goes through
            // gotoMyStore to StoreCommonActivity.
            useritem2_user_shop.setContentStatusText("开通我的店铺");
            useritem2_user_shop.setVisibility(View.VISIBLE);
            ll_user_store_column.setVisibility(View.GONE);
            useritem2_user_shop.setOnClickListener(this);

            useritem_menu4.setVisibility(View.GONE);
            useritem_menu5.setVisibility(View.GONE);

        }


    }

    /**
     * Reads bean.money, bean.user, bean.count and bean.shop without null checks. Server values are
     * shown and also copied into the cached UserInfo, so later role checks and loadUserInfo see
     * them; adjustLayout is not called here, so the row layout only changes the next time
     * loadUserInfo runs.
     */
    private void bindData(MineCenterBean bean) {

        MineCenterBean.MoneyBean money = bean.money;
        // Concatenating with an empty string turns each number into its plain decimal text.
        Score.setUpText("" + money.score);
        acountBalance.setUpText("" + money.mCoin);
        cashCoupon.setUpText("" + money.coin);
        returnCoin.setUpText("" + money.returnCoin);

        int shopCheck = bean.shopCheck;
        MineCenterBean.UserBean info = bean.user;

        // Without a cached user the server values are only displayed, not stored.
        UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo != null) {
            userInfo.setUser_type(info.userType);
            userInfo.setUser_nicename(info.nickname);
            userInfo.setAvatar(info.avatar);
            userInfo.setShop_check(shopCheck);
            userInfo.setOwn_shop(bean.shopId);
            userInfo.setShop_type(bean.shopType);

            userInfo.setScore("" + money.score);
            userInfo.setM_coin("" + money.mCoin);
            userInfo.setCoin("" + money.coin);
            userInfo.setReturnCoin("" + money.returnCoin);

            // Saves the changed object back through the manager so other readers of the cached
            // user see these values.
            UserInfoManager.getInstance().setUser(userInfo);
        }


        ////用户订单统计
        MineCenterBean.CountBean count = bean.count;
        //待收货
        tip2.setVisibility(count.waitGet > 0 ? View.VISIBLE : View.INVISIBLE);
        // Each badge is shown only when its count is above zero and is set to INVISIBLE otherwise,
        // which keeps its space in the layout; its text is set in both cases. Example: waitGet 3
        // shows tip2 with 3, while waitGet 0 hides it and still sets 0.
        tip2.setText("" + count.waitGet);
        //待评价
        tip3.setVisibility(count.waitComment > 0 ? View.VISIBLE : View.INVISIBLE);
        tip3.setText("" + count.waitComment);
        //待配送
        tip1.setVisibility(count.perGet > 0 ? View.VISIBLE : View.INVISIBLE);
        tip1.setText("" + count.perGet);

        //店铺统计
        MineCenterBean.ShopBean shop = bean.shop;
        // The role is read after the cached user was updated above. Boss is checked before
        // manager, so a user matching both gets the boss labels.
        if (UserInfoManager.getInstance().isStoreBoss()) {

            //营业额
            doubledeck_menu4.setDownText("营业额");
            // Money amounts go through TextUtil.fomatMoneyString, while counts are shown as plain
            // integers.
            doubledeck_menu4.setUpText(TextUtil.fomatMoneyString(shop.sellerMoney));

            //分店总数
            doubledeck_menu5.setDownText("分店总数");
            doubledeck_menu5.setUpText("" + shop.childShtopNum);

            //本月订单
            doubledeck_menu6.setDownText("本月订单");
            doubledeck_menu6.setUpText("" + shop.orderNum);

            //预存服务费
            doubledeck_menu7.setDownText("预存服务费");
            doubledeck_menu7.setUpText(TextUtil.fomatMoneyString(shop.serviceMoney));

        } else if (UserInfoManager.getInstance().isStoreManager()) {

            //本月营业额
            doubledeck_menu4.setDownText("本月营业额");
            doubledeck_menu4.setUpText(TextUtil.fomatMoneyString(shop.sellerMoney));

            //商品数
            doubledeck_menu5.setDownText("商品数");
            doubledeck_menu5.setUpText("" + shop.drugsNum);

            //待处理订单
            doubledeck_menu6.setDownText("待处理订单");
            doubledeck_menu6.setUpText("" + shop.waitDealOrder);

            //会员数
            doubledeck_menu7.setDownText("会员数");
            doubledeck_menu7.setUpText("" + shop.memberNum);
        }
    }


    /**
     * When not logged in, every registered view leads to LoginActivity regardless of its id;
     * otherwise the id picks the target screen.
     */
    @Override
    public void onClick(View v) {

        if (!UserInfoManager.getInstance().isLogined()) {

            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);

        } else {

            switch (v.getId()) {

                case R.id.qr_btn://进入二维码界面
                    PersonQRActivity.start(mContext);
                    break;

                case R.id.rl_mine_acount://进入账号详情界面
                    ProfileActivity.enter(mContext);
                    break;

                case R.id.useritem2_user_order://跳转至所有的订单列表
                    UserOrderListActivity.enter(mContext, UserOrderListActivity.ENUM_ORDER_TYPE.ALL);
                    break;

                //提货模块
                case R.id.btn_menu1://待自取
                    UserOrderListActivity.enter(mContext, UserOrderListActivity.ENUM_ORDER_TYPE.SELF_GET);
                    break;
                case R.id.btn_menu2: //待收货
                    UserOrderListActivity.enter(mContext, UserOrderListActivity.ENUM_ORDER_TYPE.WAIT_GET);
                    break;

                //订单进入"待评价"界面
                case R.id.btn_menu3:
                    UserOrderListActivity.enter(mContext, UserOrderListActivity.ENUM_ORDER_TYPE.WAIT_COMMENT);
                    break;

                //用户收藏
                case R.id.useritem_menu1:
                    UserCollectionActivity.enter(getActivity());
                    break;

                //认证
                case R.id.useritem_menu3:
                    AuthenticationListActivity.enter(getActivity());
                    break;

                //我的历史店铺
                case R.id.useritem_menu0:
                    HistoryStoreActivity.start(mContext);
                    break;

                //我的店铺列
                case R.id.useritem2_user_shop:
                    gotoMyStore();
                    break;

                //代金券
                case R.id.doubledeck_menu2:
                    // The coupon, balance and score cells all open UserIntegralActivity, told
                    // apart only by the second argument, so the three values must stay distinct.
                    UserIntegralActivity.enter(getActivity(), 400002);
                    break;

                //返金币
                case R.id.doubledeck_menu1:
                    UserSubsidyActivity.enter(getActivity());
                    break;

                //账户余额
                case R.id.doubledeck_menu0:
                    UserIntegralActivity.enter(getActivity(), 400003);
                    break;

                //积分
                case R.id.doubledeck_menu3:
                    UserIntegralActivity.enter(getActivity(), 400001);
                    break;

                //**********************店员*******************************

                //我的店员权限
                case R.id.useritem_menu4:
                    // Store staff rights; this item is made visible by adjustLayout only for a
                    // store member.
                    MyManagerActivity.enter(getActivity());
                    break;
                //我的分销
                case R.id.useritem_menu5:
                    MyDistributionActivity.enter(getActivity());
                    break;
                case R.id.useritem_menu6:
                    RedpacketListActivity.start(mContext);
                    break;
            }
        }
    }

    /**
     * The target follows the cached user type, not the label adjustLayout put on the row.
     */
    private void gotoMyStore() {

        // Role comes from the cached user type; a type other than USER_COMMON, USER_STORE_BOSS or
        // USER_STORE_MANAGER leaves the tap without effect.
        int mUserType = UserInfoManager.getInstance().getUser_type();
        switch (mUserType) {

            //普通用户--》开通店铺
            case UserInfoManager.USER_COMMON:
                StoreCommonActivity.enter(getActivity());

                break;

            //店主，----》我的店铺
            case UserInfoManager.USER_STORE_BOSS:
                StoreBossActivity.enter(getActivity());
                break;

            //店长----》我的店员
            case UserInfoManager.USER_STORE_MANAGER:
                // A store manager lands on the same screen as the useritem_menu4 entry.
                MyManagerActivity.enter(getActivity());
                break;
        }

    }

    /**
     * Only the most recent request is held here; if fetchCenterInfo runs again before an earlier
     * request finishes, the earlier one is disposed before the new one is stored.
     */
    private Disposable mDisposable;

    /**
     * Requests center data for the cached user id; HttpRequestFunc turns the response into a
     * MineCenterBean, the network call runs on the io scheduler, and results come back on the main
     * thread so bindData can write to views. A failure is passed to the empty error consumer, so
     * the last shown values stay as they are.
     */
    private void fetchCenterInfo() {

        RetrofitFactory.getStoreApi().getUserCenter(UserInfoManager.getInstance().getId())
                .map(new HttpRequestFunc<MineCenterBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Disposing the previous request keeps an older response from calling
                        // bindData after a newer request has started.
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        mDisposable = disposable;
                    }
                })
                .subscribe(new Consumer<MineCenterBean>() {
                    @Override
                    public void accept(@NonNull MineCenterBean mineCenterBean) throws Exception {
                        // Runs on the main thread because of observeOn above.
                        bindData(mineCenterBean);
                    }
                }, new Consumer<Throwable>() {
                    // Supplying an error consumer, even an empty one, keeps RxJava from reporting
                    // a missing error handler to its global handler.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Disposing here stops a pending request from calling bindData once the views of this fragment
     * are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
