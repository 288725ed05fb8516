/*
 * Serves as the shop management hub: it reads the logged-in user's shop id and type, then opens
 * the matching screen for each tapped menu row. Order, member and customer management are started
 * with no arguments, because OrderManageActivity reads the user again itself. The product row
 * needs the shop fields loaded here and passes 0, the same value as the "all" row of
 * ProductSummaryActivity. With no stored user the screen opens the login screen and closes itself.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.NavigationBar;

public class ShopManagerActivity extends BaseActivity {

    /**
     * Filled from the logged-in user; they stay 0 if no user is stored.
     */
    private int shopId, shoptype, uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manager);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.manage_store));
        // Loads the shop fields before any tap can reach onViewClicked.
        loadUserInfo();
    }

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, ShopManagerActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * Without a user the hub has no shop to manage, so login opens and this screen finishes.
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
     * ButterKnife sends taps on all six rows here; the switch below handles four of them.
     */
    @OnClick({R.id.item_order_manager, R.id.item_product_manage, R.id.item_member_manager,
            R.id.item_customer_manager, R.id.item_activity_manager, R.id.item_rules_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_order_manager:
                OrderManageActivity.start(this);
                break;
            case R.id.item_product_manage:
                // Opens the product list with no filter, using the shop fields loaded in
                // loadUserInfo.
                AllProductActivity.start(this, shopId, shoptype, 0);
                break;
            case R.id.item_member_manager:
                MemberManageActivity.start(this);

                break;
            case R.id.item_customer_manager:
                CustomerManageActivity.start(this);
                break;
        }
    }
}
