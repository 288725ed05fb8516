/*
 * Settings screen showing the cache size and app version, with entries for history, collections,
 * an about page, help, cache clearing and logout. ButterKnife binds the views and routes their
 * clicks to onViewClicked, which dispatches on the view id. Logout goes through a confirm dialog
 * that uses this activity as its OK listener, so the real logout runs in onClick: the user session
 * and the IM session are ended and the login screen opens.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.WebViewActivity;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.activity.web.WebActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.config.ApiConfig;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.im.IMMgr;
import cc.zhipu.yunbang.util.CleanMessageUtil;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.WebUtil;
import cc.zhipu.yunbang.view.NavigationBar;

/**
 * 设置界面
 */

public class SettingActivity extends BaseActivity implements
        View.OnClickListener {

    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.layout1)
    RelativeLayout layout1;
    @BindView(R.id.layout2)
    RelativeLayout layout2;
    @BindView(R.id.layout3)
    RelativeLayout layout3;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.layout5)
    RelativeLayout layout5;
    @BindView(R.id.btn_logout)
    TextView btnLogout;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.layout6)
    RelativeLayout layout6;


    /**
     * Address of the about page, opened in a web view from the layout3 entry.
     */
    private static final String url = ApiConfig.getBaseUrl("/shangjia.php/api/Member/aboutUs");

    public static void enter(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_setting);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        initview();
        getAppInfo();
    }

    private void initview() {
        navBar.setTvCenter("设置");
        navBar.showBackIcon();
        // If the cache size cannot be computed, the label falls back to the same text that is
        // shown after clearing.
        try {
            textView1.setText(CleanMessageUtil
                    .getTotalCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
            textView1.setText("0K");
        }

    }

    private void getAppInfo() {

        String versionName=null;
        String pkName= null;
        int versionCode=0;
        try {
            pkName = this.getPackageName();

            // Flag 0 asks for the basic package info; any failure leaves the version label without
            // a number.
            versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
            versionCode = this.getPackageManager().getPackageInfo(pkName, 0).versionCode;
            tvVersion.setText("当前版本"+versionName);
        } catch (Exception e) {
            tvVersion.setText("当前版本");
        }

    }

    /**
     * One handler for all bound rows; a view id not listed in the annotation never reaches it.
     */
    @OnClick({R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout5, R.id.layout6,
            R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout1:
                HistoryStoreActivity.start(this);
                break;
            case R.id.layout2:
                UserCollectionActivity.enter(this);
                break;
            case R.id.layout3:
                WebViewActivity.start(this, url);
                break;
            case R.id.layout6:
                WebActivity.openNewWebNoTitle(this, WebUtil.getAuthhelpUrl(),
                        "用户帮助");
                break;

            case R.id.layout5:
                // The label is set straight to the empty-cache text instead of being measured
                // again.
                CleanMessageUtil.clearAllCache(SettingActivity.this);
                textView1.setText("0K");
                break;
            case R.id.btn_logout:
                // Passing this activity as the listener means the OK button calls onClick below
                // rather than onViewClicked.
                DialogMaster.showOkCancelDialog(this, "确认退出？", this);
                break;
        }
    }

    // Confirmed logout from the dialog
    @Override
    public void onClick(View v) {
        // Ends the user session first and then the IM session, before the login screen opens.
        UserInfoManager.getInstance().logout();
        IMMgr.getInstance().logout();
        LoginActivity.start(this, true);
    }

}
