/*
 * Shows a product catalog menu of three rows for the logged-in user's shop. Each row opens
 * AllProductActivity with the shop id, the shop type and its own last argument: 0 for the "all"
 * row, 1 for "online" and 2 for "offline". With no stored user the screen opens the login screen
 * and closes itself, and the shop fields stay at 0.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.ItemView;
import cc.zhipu.yunbang.view.NavigationBar;

public class ProductSummaryActivity extends BaseActivity {

    @BindView(R.id.item_all)
    ItemView mItemAll;
    @BindView(R.id.item_online)
    ItemView mItemOnline;
    @BindView(R.id.item_offline)
    ItemView mItemOffline;

    /**
     * These stay 0 until loadUserInfo finds a logged-in user; uid is read but not passed on by any
     * row.
     */
    private int shopId, shoptype, uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_summary);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter("产品目录");
        // Runs after the navigation bar is set up, so the title shows even when the screen closes
        // at once for login.
        loadUserInfo();
    }

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, ProductSummaryActivity.class);
        ctx.startActivity(intent);
    }


    @OnClick({R.id.item_all, R.id.item_online, R.id.item_offline})
    public void onViewClicked(View view) {
        // All three rows pass the same shop id and type and differ only in the last argument.
        switch (view.getId()) {
            case R.id.item_all:
                AllProductActivity.start(this, shopId, shoptype, 0);
                break;
            case R.id.item_online:
                AllProductActivity.start(this, shopId, shoptype, 1);

                break;
            case R.id.item_offline:
                AllProductActivity.start(this, shopId, shoptype, 2);

                break;
        }
    }

    private void loadUserInfo() {
        UserInfo userInfo = UserInfoManager.getUser();
        // No user means no shop to list, so login opens and this screen finishes.
        if (userInfo == null) {
            LoginActivity.start(this);
            finish();
        } else {
            shopId = userInfo.getOwn_shop();
            shoptype = userInfo.getShop_type();
            uid = userInfo.getId();
        }
    }
}
