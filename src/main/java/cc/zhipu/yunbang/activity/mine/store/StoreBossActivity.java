/*
 * Shows a chain store owner's home page. The cached user supplies the shop id, shop type and user
 * type, and the store API is asked for that owner's shop summary on an IO thread. The result fills
 * the avatar, title line, monthly turnover, order count, branch count and service money on the
 * main thread. loadUserInfo must run before fetchShopInfo because the request reads the fields it
 * sets. A progress dialog covers the request, and its subscription is kept so onDestroy can cancel
 * it, while six menu entries lead to other store screens.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.store.ShopBossBean;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.CircleImageView;
import cc.zhipu.yunbang.view.NavigationBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class StoreBossActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_turnover)
    TextView mTvTurnover;
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_store_num)
    TextView mTvStoreNum;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    private int uid;
    private int shopId;
    private int type;
    private int user_type;
    /**
     * Subscription of the shop summary request, captured in doOnSubscribe; it stays null if the
     * request never subscribes, hence the null check in onDestroy.
     */
    private Disposable mDisposable;

    /**
     * Passes no extras; everything the screen needs comes from UserInfoManager.
     */
    public static void enter(final Context context) {
        Intent intent = new Intent(context, StoreBossActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_boss);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navigationBar = findViewById(R.id.nav_bar);
        navigationBar.showBackIcon();
        navigationBar.setTvCenter("连锁店主页");
        loadUserInfo();
        fetchShopInfo();
    }


    /**
     * One handler for all six menu views, chosen by view id; menu3 only shows a toast and opens
     * nothing.
     */
    @OnClick({R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4, R.id.menu5, R.id.menu6})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.menu1://创建二级店
                CreateSecondStoreActivity.start(this, 0);
                break;
            case R.id.menu2://分店管理
                BranchManageActivity.start(this);
                break;
            case R.id.menu3://产品充值
                ToastUtil.showShortToastMsg("暂不支持充值，敬请期待");
                break;
            case R.id.menu4://产品汇总
                ProductSummaryActivity.start(view.getContext());
                break;

            case R.id.menu5://分店订单
                BranchOrderActivity.start(view.getContext());
                break;
            case R.id.menu6://补贴详情
                SubsidyActivity.enter(this);
                break;
        }
    }

    private void loadUserInfo() {
        final UserInfo userInfo = UserInfoManager.getUser();
        if (userInfo == null) {
            // finish() only asks for the activity to close; onCreate carries on, so fetchShopInfo
            // still runs with shopId, type and user_type at their default 0.
            finish();
        } else {
            shopId = userInfo.getOwn_shop();
            type = userInfo.getShop_type();
            uid = userInfo.getId();
            user_type = userInfo.getUser_type();
        }
    }

    private void fetchShopInfo() {
        RetrofitFactory
                .getStoreApi()
                .getShopBossInfo(user_type, shopId, type)
                .map(new HttpRequestFunc<ShopBossBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable = disposable;
                        DialogMaster.showProgressDialog(StoreBossActivity.this, "加载中");
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogMaster.dismissProgressDialog();
                    }
                })
                .subscribe(new HttpResultObserver<ShopBossBean>() {
                    @Override
                    public void onNext(@NonNull final ShopBossBean shopBean) {
                        bindInfo(shopBean);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void bindInfo(final ShopBossBean bean) {
        GlideUtils.load(this, bean.icon, mIvAvatar);
        mTvTitle.setText(bean.name + " 邀请码：" + bean.shop_yqm);
        //跑马灯强制请求焦点。
        mTvTitle.setSelected(true);
        // The value is turned into text with the "" prefix and fed into the product_price format
        // string, so 12.5 is passed as "12.5".
        mTvTurnover.setText(getResources().getString(R.string.product_price, "" + bean.monthSellerMoney));
        // The "" prefix makes the argument a CharSequence; an int passed alone would pick the
        // setText(int resId) overload and be looked up as a string resource.
        mTvStoreNum.setText("" + bean.childShopNum);
        mTvOrderNum.setText("" + bean.monthOrderNum);
        mTvMoney.setText(getResources().getString(R.string.product_price, "" + bean.serviceMoney));
    }
}
