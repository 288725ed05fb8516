/*
 * Shows the user's real-name, qualification and store certification states and sends each row tap
 * to the right next screen. initView wires the views and starts with an empty CertifyShowModel.
 * onResume calls fetchData every time the screen comes back to the foreground; the result replaces
 * certifyShowModeldata and bindData paints it. onClick reads that same model, so a tap made before
 * the first response sees the empty model's defaults. Both the system back key and the bar's back
 * icon go to MainActivity instead of the previous screen.
 */
package cc.zhipu.yunbang.activity.mine.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.MainActivity;
import cc.zhipu.yunbang.activity.web.WebActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.user.CertifyShowModel;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.WebUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AuthenticationListActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout layoutAuthenticationName;
    private RelativeLayout layoutAuthenticationStore;
    private RelativeLayout layoutAuthenticationJob;
    private TextView tvstatus;
    private TextView tvstatus1;
    private TextView tvstatus2;
    private ImageView ivStatus;
    private ImageView ivStatus1;
    private ImageView ivStatus2;
    /**
     * Latest status from the server. It is never null, because initView sets a blank instance
     * before any click can arrive.
     */
    private CertifyShowModel certifyShowModeldata;
    /**
     * Subscription of the most recent fetch, disposed in onDestroy.
     */
    private Disposable mDisposable;

    /**
     * With CLEAR_TOP, if this activity is already in the task, the screens above it are finished.
     * A submit screen that calls enter therefore leads back to this list rather than to a deeper
     * stack.
     */
    public static void enter(Context context) {
        Intent intent = new Intent(context, AuthenticationListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_list);
        StatusBarUtil.setStutasBar(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the statuses every time the user returns
        // from a certification screen.
        fetchData();
    }

    private void initView() {
        certifyShowModeldata = new CertifyShowModel();
        NavigationBar navigationBar = findViewById(R.id.nav_bar);
        navigationBar.setTvCenter(getString(R.string.mine_authentication));
        navigationBar.showBackIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMainActivity();
            }
        });
        tvstatus = findViewById(R.id.tv_authentication_name_status);
        tvstatus1 = findViewById(R.id.tv_authentication_job_status);
        tvstatus2 = findViewById(R.id.tv_authentication_store_status);
        ivStatus = findViewById(R.id.iv_status);
        ivStatus1 = findViewById(R.id.iv_status_1);
        ivStatus2 = findViewById(R.id.iv_status_2);
        layoutAuthenticationName = findViewById(R.id.layout_authentication_name);
        layoutAuthenticationJob = findViewById(R.id.layout_authentication_job);
        layoutAuthenticationStore = findViewById(R.id.layout_authentication_store);
        layoutAuthenticationName.setOnClickListener(this);
        layoutAuthenticationStore.setOnClickListener(this);
        layoutAuthenticationJob.setOnClickListener(this);
        findViewById(R.id.btn_help).setOnClickListener(this);
        // The store row is hidden only when getOwn_shop() returns exactly 1; any other value, such
        // as 0 or -1, shows it.
        layoutAuthenticationStore.setVisibility(UserInfoManager.getInstance().getOwn_shop() != 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_authentication_name:
                // Real-name row: if certified, open the status page with "name"; if under review,
                // show a wait toast; otherwise open the ID entry form.
                if (certifyShowModeldata.isCardCertify()) {
                    AuthenticationStatusActivity.enter(this, "name");
                } else if (certifyShowModeldata.isRealNameAudit()) {
                    ToastUtil.showShortToastMsg("审核中，请等待...");
                } else {
                    AuthenticationIDActivity.enter(this);
                }
                break;
            case R.id.layout_authentication_job:
                AuthenticationZizhiActivity.enter(this);
                break;
            case R.id.layout_authentication_store:
                if (certifyShowModeldata.isStoreCertify()) {
                    AuthenticationStatusActivity.enter(this, "store");
                } else if (certifyShowModeldata.getShop_certify() == -1) {
                    AuthenticationStoreFirstActivity.enter(this);
                } else if (certifyShowModeldata.getShop_certify() == 0) {
                    ToastUtil.showShortToastMsg("审核中，请等待...");
                } else {
                    AuthenticationStoreFirstActivity.enter(this);
                }
                break;
            case R.id.btn_help:
                // The help button opens the authentication help URL in a web screen titled "user
                // help".
                WebActivity.openNewWebNoTitle(this, WebUtil.getAuthhelpUrl(), "用户帮助");
                break;
        }
    }

    /**
     * Maps a status code to its label: -1 is not certified, 0 is under review, 1 is certified, and
     * 2 is rejected with a prompt to resubmit. Any other code, such as 5, shows as not certified.
     */
    private String getStatus(int data) {
        String s;
        switch (data) {
            case -1:
                s = "未认证";
                break;
            case 0:
                s = "审核中";
                break;
            case 1:
                s = "已认证";
                break;
            case 2:
                s = "审核未通过，请重新提交认证";
                break;
            default:
                s = "未认证";
                break;
        }
        return s;
    }

    /**
     * Each label comes from a numeric code, but the green color and the visible status icon come
     * from the model's boolean getters, so text and color rest on different getters. Hiding the
     * icon with INVISIBLE instead of GONE keeps the row's layout fixed.
     */
    private void bindData() {
        tvstatus2.setText(getStatus(certifyShowModeldata.getShop_certify()));
        if (certifyShowModeldata.isStoreCertify()) {
            tvstatus2.setTextColor(getResources().getColor(R.color.green2_txt));
            ivStatus2.setVisibility(View.VISIBLE);
        } else {
            tvstatus2.setTextColor(getResources().getColor(R.color.red_txt));
            ivStatus2.setVisibility(View.INVISIBLE);
        }
        tvstatus1.setText(getStatus(certifyShowModeldata.getZizhi_certify()));
        if (certifyShowModeldata.isZizhiCertify()) {
            tvstatus1.setTextColor(getResources().getColor(R.color.green2_txt));
            ivStatus1.setVisibility(View.VISIBLE);
        } else {
            tvstatus1.setTextColor(getResources().getColor(R.color.red_txt));
            ivStatus1.setVisibility(View.INVISIBLE);
        }
        tvstatus.setText(getStatus(certifyShowModeldata.getRealNameStatus()));
        if (certifyShowModeldata.isRealNamePass()) {
            tvstatus.setTextColor(getResources().getColor(R.color.green2_txt));
            ivStatus.setVisibility(View.VISIBLE);
        } else {
            tvstatus.setTextColor(getResources().getColor(R.color.red_txt));
            ivStatus.setVisibility(View.INVISIBLE);
        }
    }

    private void fetchData() {
        // Requests the status for the current user id on the io scheduler and delivers the result
        // on the main thread, because bindData touches views.
        RetrofitFactory.getAuthenticationApi().CertifyShow(UserInfoManager.getInstance().getId())
                .map(new HttpRequestFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Kept so onDestroy can cancel a request that is still in flight.
                        mDisposable = disposable;
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new HttpResultObserver<CertifyShowModel>() {
                    @Override
                    public void onNext(@NonNull CertifyShowModel item) {
                        // The model is replaced before painting, so later taps act on the same
                        // data the screen shows.
                        certifyShowModeldata = item;
                        bindData();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The system back key behaves the same as the navigation bar's back icon.
        gotoMainActivity();
    }

    private void gotoMainActivity() {
        // Opens MainActivity on its "mine" tab.
        MainActivity.enter(this, MainActivity.TAB_MINE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a late response from calling bindData on the views of a destroyed
        // activity.
        if (mDisposable != null) mDisposable.dispose();
    }
}
