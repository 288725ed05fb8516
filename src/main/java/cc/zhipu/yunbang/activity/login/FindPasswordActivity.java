/*
 * Runs the first step of password recovery. The user enters a phone number, asks for an SMS code
 * and submits it. The send-code response gives back the code, which is kept in verifyCode, and the
 * entry is checked against it on this screen before the step-1 request goes out. A successful
 * step-1 reply supplies a key that is passed on, together with the phone number, to
 * RevisePasswordActivity. A Handler-driven countdown shares mCountDownTime with the start and stop
 * methods and controls when the send button can be used again.
 */
package cc.zhipu.yunbang.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.user.PasswordKey;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.DigestUtils;
import cc.zhipu.yunbang.util.Logger;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.Validator;
import cc.zhipu.yunbang.view.NavigationBar;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPhoneNumber;
    private EditText etCode;
    private TextView mSendcode;
    private TextView tvTime;
    private Button mNextStep;
    /**
     * Step number sent as the first argument of the step-1 request.
     */
    private static  int PASSTEP1 = 1;

    private Handler mCountDownHandler;
    /**
     * Seconds left on the send button: 60 while a countdown runs, 0 to finish it on the next tick,
     * and below zero once idle.
     */
    private int mCountDownTime;
    private String reAccount;
    /**
     * Null until a send-code request succeeds, so submitting before that always fails the
     * comparison in FindPasswordStep1.
     */
    private String verifyCode;


    private void initData() {
        mCountDownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each message handled lowers the count by one. After startCountDown, the first
                // tick shows "60s" and leaves 59, and the 61st tick shows the resend text,
                // re-enables the button and leaves -1. After that, ticks change nothing.
                if (mCountDownTime >= 0) {
                    if (mCountDownTime == 0) {
                        if (mSendcode != null){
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

    public static void enter(Context context ,String account){
        Intent intent = new Intent(context,FindPasswordActivity.class);
        intent.putExtra("login_name",account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        StatusBarUtil.setStutasBar(this);
        preaseIntent();
        initView();
        // initData runs after initView, so the handler exists before any click can register it.
        initData();
    }

    private void initView() {
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.find_password));
        mNextStep = findViewById(R.id.btn_next_step);
        mSendcode = findViewById(R.id.tv_sendcode);
        etPhoneNumber = findViewById(R.id.et_phone_number);
        etCode = findViewById(R.id.et_code);
        tvTime = findViewById(R.id.tv_time);
        mNextStep.setOnClickListener(this);
        mSendcode.setOnClickListener(this);
        // The sentinel account value leaves the phone field empty, and any other value pre-fills
        // it.
        if(reAccount.equals("nullLoginNanme")){
            etPhoneNumber.setText("");
        }else {
            etPhoneNumber.setText(reAccount);
        }

    }

    private void preaseIntent() {
        reAccount = getIntent().getStringExtra("login_name");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_next_step:
                FindPasswordStep1();
                // The countdown is stopped after the step-1 attempt is sent, whatever its result,
                // so the next tick re-enables the send button.
                stopCountDown();
                break;
            case R.id.tv_sendcode:
                if(!etPhoneNumber.getText().toString().isEmpty()){
                    Logger.e("---------------------->" + "startCountDown");
                    // The countdown starts and the button is disabled before getCode checks that
                    // the number is valid. An invalid number only shows a toast, and the countdown
                    // keeps running.
                    registerCountDownTimer();
                    startCountDown();
                    etCode.setText("");
                    etCode.requestFocus();
                    mSendcode.setEnabled(false);
                    getCode();
                }
                break;
        }
    }

    private void getCode() {

        if(! etPhoneNumber.getText().toString().isEmpty()) {
            String number = etPhoneNumber.getText().toString();
            if(!Validator.isMobileNumber(number)) {
                ToastUtil.showShortToastMsg(R.string.phone_invalid);
                return;
            } else {
                ApiInterface.SendCode sendCode = RetrofitFactory.get().create(ApiInterface.SendCode.class);
                // The request includes the number, the value 2, and an MD5 digest of the number
                // followed by a fixed suffix.
                new RequestBuilder<Response>().call(sendCode.get(number,2,DigestUtils.md5(number + "YOUR_SIGN_SALT"))).listener(new RequestBuilder.ResponseListener<Response>() {
                    @Override
                    public void onResponse(Response response) {
                        if(response.isSucess()){
                            // The returned code is parsed as an integer and turned back into text.
                            // For example, "0123" becomes "123", and text that does not parse
                            // leaves b at 0, so the stored code becomes "0".
                            String reCode = response.getData().toString();
                            int b = 0;
                            try {
                                b= Integer.valueOf(reCode) ;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            verifyCode = "" + b;
                        }
                        ToastUtil.showShortToastMsg(response.message);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A network failure ends the countdown, so the user can ask for a new code
                        // at the next tick.
                        stopCountDown();
                        ToastUtil.showShortToastMsg("验证码发送失败，请重试");
                    }
                }).send();
            }
        }
    }

    private void FindPasswordStep1(){
        // If either field is empty, nothing happens and no message is shown.
        if(! etCode.getText().toString().isEmpty() && ! etPhoneNumber.getText().toString().isEmpty()){
            String num = etPhoneNumber.getText().toString();
            String code = etCode.getText().toString();
            // An exact string match against the stored code is required before any request is
            // made.
            if (!code.equals(verifyCode)){
                ToastUtil.showShortToastMsg("请输入正确的验证码");
                return;
            }else{
                DialogMaster.showProgressDialog(this,"请稍后...");
                ApiInterface.PasswordReviseStep1 step1 = RetrofitFactory.get().create(ApiInterface.PasswordReviseStep1.class);
                new RequestBuilder<Response<PasswordKey>>().call(step1.get(PASSTEP1,num,code)).listener(new RequestBuilder.ResponseListener<Response<PasswordKey>>() {
                    @Override
                    public void onResponse(Response<PasswordKey> response) {
                        if(response.isSucess()){
                            Logger.e("--------------------------->");
                            // The server's key and the phone number go to the password revision
                            // screen.
                            RevisePasswordActivity.enter(FindPasswordActivity.this,etPhoneNumber.getText().toString(),response.getData().getKey());
                        }
                        ToastUtil.showShortToastMsg(response.message);
                        DialogMaster.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        DialogMaster.dismissProgressDialog();
                        ToastUtil.showShortToastMsg(R.string.rc_network_error);
                    }
                }).send();
            }
        }
    }

    /**
     * 注册倒计时注册Hander
     */
    private void registerCountDownTimer() {
        // Hands the countdown handler to the base class's scheduler with the arguments 0 and 1000.
        // The handler only changes the button while mCountDownTime is zero or more.
        startScheduleJob(mCountDownHandler, 0, 1000);
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // Resetting to 60 restarts the displayed countdown from "60s" at the next tick.
        mCountDownTime = 60;
    }

    /**
     * 停止倒计时
     */
    private void stopCountDown() {
        // Setting zero makes the next tick show the resend text and re-enable the button, then the
        // count falls to -1 and stays idle.
        mCountDownTime = 0;
    }
}
