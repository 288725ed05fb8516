/*
 * Registration with an SMS code. Tapping send starts a countdown on the send button and requests a
 * code; getCode stores the code the server returns in verifyCode. register needs the agreement
 * checkbox ticked, phone, code and password filled in, and the typed code equal to verifyCode
 * before it submits with the optional invitation code. On success the phone and password go to
 * LoginActivity.registerEnter for automatic sign-in. The countdown is driven by mCountDownHandler,
 * which is scheduled through the inherited startScheduleJob and reads the mCountDownTime counter
 * that startCountDown and stopCountDown set.
 */
package cc.zhipu.yunbang.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.web.WebActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.user.RegisterModel;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.DigestUtils;
import cc.zhipu.yunbang.util.Logger;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.Validator;
import cc.zhipu.yunbang.util.WebUtil;
import cc.zhipu.yunbang.view.NavigationBar;

/**
 * 注册页面
 *
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPhoneNumber;
    private EditText etCode, etPassword, etInvitation;
    private CheckBox checkBox;
    private Button mRegister;
    private TextView mSendcode;

    /**
     * The last code returned by a successful send; null until then. code.equals(null) is false, so
     * any typed code is rejected before a code has arrived.
     */
    private String verifyCode;

    public static void enter(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        StatusBarUtil.setStutasBar(this);
        initView();
        // initData creates mCountDownHandler, which must exist before a send-code tap passes it to
        // startScheduleJob.
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        NavigationBar navigationBar = findViewById(R.id.nav_bar);
        navigationBar.showBackIcon();
        navigationBar.setTvCenter(getString(R.string.register));

        mRegister = findViewById(R.id.btn_register);
        mSendcode = findViewById(R.id.tv_sendcode);
        etPhoneNumber = findViewById(R.id.et_phone_number);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        checkBox = findViewById(R.id.check_status);
        etInvitation = findViewById(R.id.et_invitation);
        mRegister.setOnClickListener(this);
        mSendcode.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        // The agreement link opens the registration protocol page in a WebActivity without a title
        // bar.
        findViewById(R.id.tv_software_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.openNewWebNoTitle(v.getContext(), WebUtil.getRegisterProtocol(), "注册协议");
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // An empty phone field does nothing; onClick also checks this before calling here.
        if (!etPhoneNumber.getText().toString().isEmpty()) {
            String number = etPhoneNumber.getText().toString();
            if (!Validator.isMobileNumber(number)) {
                ToastUtil.showShortToastMsg(R.string.phone_invalid);
            } else {
                ApiInterface.SendCode sendCode = RetrofitFactory.get().create(ApiInterface.SendCode.class);
                new RequestBuilder<Response<String>>()
                        .call(sendCode.get(number, 1, DigestUtils.md5(number + "SIGN_SALT_PLACEHOLDER")))
                        .listener(new RequestBuilder.ResponseListener<Response<String>>() {
                            @Override
                            public void onResponse(Response<String> response) {
                                // verifyCode is set only on success, but the server message is
                                // shown either way.
                                if (response.isSucess()) {
                                    verifyCode = response.getData();
                                    Logger.e("--------------------------->verify code received");
                                }
                                ToastUtil.showShortToastMsg(response.message);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ToastUtil.showShortToastMsg("验证码发送失败，请重试");
                                // Setting the counter to 0 makes the next tick show "重新发送" and
                                // enable the send button again.
                                stopCountDown();
                            }
                        })
                        .send();
            }
        }
    }

    /**
     * 注册点击事件
     */
    private void register() {
        // Agreement is checked first, before any field is read.
        if (!checkBox.isChecked()) {
            ToastUtil.showShortToastMsg("请阅读并同意软件许可协议");
            return;
        }
        // Phone, code and password are required; the invitation field may be empty and is sent as
        // typed.
        if (!etPhoneNumber.getText().toString().isEmpty() &&
                !etCode.getText().toString().isEmpty() &&
                !etPassword.getText().toString().isEmpty()) {
            final String num = etPhoneNumber.getText().toString();
            String code = etCode.getText().toString();
            // If the typed code does not match the stored one, a toast is shown and no request is
            // sent.
            if (!code.equals(verifyCode)) {
                ToastUtil.showShortToastMsg("请输入正确的验证码");
            } else {
                String invitation = etInvitation.getText().toString();

                DialogMaster.showProgressDialog(this, "正在注册");
                // The button is disabled and grayed while the request is in flight, so a second
                // tap cannot send again.
                mRegister.setEnabled(false);
                mRegister.setBackgroundResource(R.drawable.bg_gray_corner);
                final String pas = etPassword.getText().toString();

                ApiInterface.Register register = RetrofitFactory.get().create(ApiInterface.Register.class);
                new RequestBuilder<Response<RegisterModel>>()
                        .call(register.get(num, pas, code, invitation))
                        .listener(new RequestBuilder.ResponseListener<Response<RegisterModel>>() {
                            @Override
                            public void onResponse(Response<RegisterModel> response) {
                                if (response.isSucess()) {
                                    ToastUtil.showLongToastMsg(getResources().getString(R.string.register_success));
                                    RegisterModel model = response.getData();
                                    // Passes the phone and password on so the login screen signs
                                    // in straight away.
                                    LoginActivity.registerEnter(RegisterActivity.this, num, pas);
                                } else {
                                    ToastUtil.showShortToastMsg(response.message);
                                }
                                // The dialog and button state are restored in both branches and in
                                // onError.
                                DialogMaster.dismissProgressDialog();
                                mRegister.setEnabled(true);
                                mRegister.setBackgroundResource(R.drawable.bg_blue_corner);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ToastUtil.showShortToastMsg(R.string.rc_network_error);
                                DialogMaster.dismissProgressDialog();
                                mRegister.setEnabled(true);
                                mRegister.setBackgroundResource(R.drawable.bg_blue_corner);
                            }
                        }).send();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sendcode:
                // With an empty phone field the tap is ignored and no countdown starts.
                if (!etPhoneNumber.getText().toString().isEmpty()) {
                    // Schedules the handler, then sets the counter to 60, clears any old code and
                    // disables the send button before requesting a code.
                    registerCountDownTimer();
                    startCountDown();
                    etCode.setText("");
                    etCode.requestFocus();
                    mSendcode.setEnabled(false);
                    getCode();
                }
                break;
            case R.id.btn_register:
                // Zeroes the countdown so the next tick resets the send button to "重新发送".
                stopCountDown();
                register();
                break;
        }
    }

    private Handler mCountDownHandler;
    /**
     * Seconds left on the send button; once below zero the handler ignores ticks.
     */
    private int mCountDownTime;

    private void initData() {
        mCountDownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Trace: after startCountDown the first tick shows "60s" and the counter becomes
                // 59; the tick that sees 0 shows "重新发送" and enables the button; the counter then
                // drops to -1 and later ticks do nothing.
                if (mCountDownTime >= 0) {
                    if (mCountDownTime == 0) {
                        if (mSendcode != null) {
                            mSendcode.setText("重新发送");
                            mSendcode.setEnabled(true);
                        }
                    } else {
                        if (mSendcode != null) {
                            mSendcode.setText(mCountDownTime + "s");
                            mSendcode.setEnabled(false);
                        }

                    }
                    mCountDownTime--;
                }
            }
        };
    }

    private void registerCountDownTimer() {
        // Passes the countdown handler with arguments 0 and 1000; each message the handler
        // receives lowers the counter by one.
        startScheduleJob(mCountDownHandler, 0, 1000);
    }

    private void startCountDown() {
        // Also restarts a countdown that is already running.
        mCountDownTime = 60;
    }

    private void stopCountDown() {
        mCountDownTime = 0;
    }
}
