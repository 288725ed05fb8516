/*
 * Form that either creates a branch shop or changes a shop's manager, confirmed with an SMS code.
 * The id extra chooses the mode: 0 means create, with the name field shown, and any other value is
 * the shop whose manager changes, with the name field hidden. onCreate reads the logged-in user's
 * shop id and type for the submit requests; if no user is logged in, it opens login and closes.
 * The countdown button calls sendCode, and the confirm button calls createStore or changeStore.
 * Each request stores its Disposable in the shared mDisposable, which onDestroy cancels.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestMsgFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.Validator;
import cc.zhipu.yunbang.view.CountDownButton;
import cc.zhipu.yunbang.view.NavigationBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CreateSecondStoreActivity extends AppCompatActivity implements CountDownButton.CountDownOnClickListener {

    @BindView(R.id.tv_name)
    EditText mTvName;
    @BindView(R.id.tv_phone)
    EditText mTvPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_sendcode)
    CountDownButton mTvSendcode;
    @BindView(R.id.btn_confirm)
    TextView mBtnConfirm;
    @BindView(R.id.layout_name)
    LinearLayout mLayoutName;
    /**
     * Filled by loadUserInfo from the logged-in user; createStore sends shopId and shoptype, while
     * changeStore sends only shoptype.
     */
    private int shopId;
    private int shoptype;
    private int uid;

    /**
     * 0 selects create mode; any other value is the shop whose manager is changed.
     */
    private int mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_second_store);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();

        mId = getIntent().getIntExtra("id", 0);
        if (mId != 0) {
            // The name is not used when changing the manager, so its row is hidden and changeStore
            // does not check it.
            mLayoutName.setVisibility(View.GONE);
            navBar.setTvCenter("更换店长");
            mBtnConfirm.setText("完成更换");
        } else {
            navBar.setTvCenter("新建分店");
            mBtnConfirm.setText("完成创建");

        }

        // Runs after the mode is set; with no logged-in user the screen finishes before any
        // request can be sent.
        loadUserInfo();
        mTvSendcode.setCoundDownOnClickListener(this);
    }

    /**
     * Pass 0 as id to create a branch, or a shop id to change that shop's manager.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, CreateSecondStoreActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    @OnClick({R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // One button, two requests, chosen by the id read in onCreate.
                if (mId == 0) {
                    createStore();
                } else {
                    changeStore();
                }
                break;
            default:
                break;
        }
    }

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

    private void sendCode() {
        String phone = mTvPhone.getText().toString().trim();
        // The number is checked before sending, so an invalid one shows a toast and no request is
        // made.
        if (!Validator.isMobileNumber(phone)) {
            ToastUtil.showShortToastMsg("请输入正确的手机号");
        } else {
            RetrofitFactory.getStoreApi()
                    .sendCode(phone, 3)
                    .map(new HttpRequestMsgFunc<Integer>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            // Shares mDisposable with the submit requests, so the request that
                            // subscribed last is the one onDestroy cancels.
                            mDisposable = disposable;
                        }
                    })
                    .subscribe(new HttpResultObserver<String>() {
                        @Override
                        public void onNext(@NonNull String s) {
                            ToastUtil.showShortToastMsg(s);
                        }
                    });
        }
    }

    private void createStore() {
        String name = mTvName.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        String phone = mTvPhone.getText().toString().trim();

        // All three fields are required after trimming, e.g. a name of only spaces counts as
        // empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(code) || TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToastMsg("请填写完整信息");
            return;
        }

        // Submits the user's shop id and type together with the new branch's name, phone and code.
        RetrofitFactory.getStoreApi()
                .createChildStore(shopId, shoptype, name, phone, code)
                .map(new HttpRequestMsgFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable = disposable;
                        // The dialog opens when the request subscribes and closes in
                        // doOnTerminate, whether the request completes or fails.
                        DialogMaster.showProgressDialog(CreateSecondStoreActivity.this, "正在提交");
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
                        // The screen closes only on success, after the server's message is shown.
                        finish();
                    }
                });
    }

    /**
     * Set by whichever request subscribed last; that is the only one onDestroy cancels.
     */
    private Disposable mDisposable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void changeStore() {
        String code = mEtCode.getText().toString().trim();
        String phone = mTvPhone.getText().toString().trim();

        // Only code and phone are required here, because the name row is hidden in this mode.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToastMsg("请填写完整信息");
            return;
        }

        RetrofitFactory.getStoreApi()
                .changeStoreManage(mId, shoptype, phone, code)
                .map(new HttpRequestMsgFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable = disposable;
                        DialogMaster.showProgressDialog(CreateSecondStoreActivity.this, "正在提交");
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
                        finish();
                    }
                });
    }

    @Override
    public boolean onCountDown() {
        sendCode();
        return true;
    }
}
