/*
 * Sends a bank certification to bankcertify: the current user's id plus four typed fields (name,
 * id, bank number and phone) as plain parameters. Tapping btn_next_step runs submit, which stops
 * when there is no user or a field is empty. Otherwise it shows a progress dialog while the
 * request runs on an io thread, and on success shows the server message and opens
 * AuthenticationListActivity. onDestroy disposes a running request and closes the dialog itself.
 */
package cc.zhipu.yunbang.activity.mine.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestMsgFunc;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 银行认证
 */
public class AuthenticationBankCardActivity extends AppCompatActivity {

    @BindView(R.id.et_enter_name)
    EditText etName;
    @BindView(R.id.et_enter_id)
    EditText etId;
    @BindView(R.id.et_bank_num)
    EditText etBank;
    @BindView(R.id.et_enter_phone)
    EditText etPhone;
    @BindView(R.id.btn_next_step)
    TextView nextStep;

    /**
     * Set on subscription, so onDestroy can cancel a request that is still in progress.
     */
    private Disposable mDisposable;

    public static void enter(Context context) {
        Intent intent = new Intent(context, AuthenticationBankCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_bank_card);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.user_authentication_bank));
    }

    /**
     * Only btn_next_step is bound, so the switch has a single real case.
     */
    @OnClick(R.id.btn_next_step)
    void onPictureSelect(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        final UserInfo userInfo = UserInfoManager.getUser();

        // With no stored user, nothing is sent and no message is shown.
        if (userInfo == null) {
            return;
        }

        String uid = String.valueOf(userInfo.getId());

        // Any empty field ends submit silently, with no request and no message.
        if (etName.getText().toString().isEmpty() ||
                etId.getText().toString().isEmpty()   ||
                etBank.getText().toString().isEmpty() ||
                etPhone.getText().toString().isEmpty()) {
            return;
        }

        String mName = etName.getText().toString();
        String mId = etId.getText().toString();
        String mBank = etBank.getText().toString();
        String mPhone = etPhone.getText().toString();

        // All values go as plain arguments and no file is attached.
        RetrofitFactory.getAuthenticationApi()
           .bankcertify(uid, mName, mId, mBank, mPhone)
           .map(new HttpRequestMsgFunc<>())
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .doOnSubscribe(new Consumer<Disposable>() {
               @Override
               public void accept(@NonNull Disposable disposable) throws Exception {
                   mDisposable = disposable;
                   DialogMaster.showProgressDialog(AuthenticationBankCardActivity.this, "上传中");
               }
           })
           .doOnTerminate(new Action() {
               @Override
               public void run() throws Exception {
                   DialogMaster.dismissProgressDialog();
               }
           })
           .subscribe(new Consumer<String>() {
               @Override
               public void accept(@NonNull String message) throws Exception {
                   ToastUtil.showShortToastMsg(message);
                   // The list screen opens on top, and this screen is not finished.
                   AuthenticationListActivity.enter(AuthenticationBankCardActivity.this);
               }
           }, new Consumer<Throwable>() {
               @Override
               public void accept(@NonNull Throwable throwable) throws Exception {
                   // On failure only the error message is shown, and the typed fields stay filled.
                   ToastUtil.showShortToastMsg(throwable.getMessage());
               }
           });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            // Disposing skips doOnTerminate, so the dialog is closed here. This runs whenever a
            // request was ever started, even one that has already ended.
            mDisposable.dispose();
            DialogMaster.dismissProgressDialog();
        }
    }
}
