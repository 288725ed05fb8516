/*
 * Runs phone-and-password sign-in, either from the form's login action through beforLogin or
 * straight from onCreate when the launching Intent carries both "login_name" and "login_password"
 * extras, as registerEnter sets. Both paths end in postLogin, which sends the credentials with the
 * current latitude and longitude. On success it saves the user, logs into IM, binds a JPush alias,
 * records the analytics sign-in and replaces the task with MainActivity. Alias binding goes
 * through mHandler so that mAliasCallback can post the same message again after a timeout. The
 * form moves focus to the password once a valid phone number is typed, and hides the header while
 * the soft keyboard is shown.
 */
package cc.zhipu.yunbang.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.MainActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.config.ViewConfig;
import cc.zhipu.yunbang.controller.SoftKeyboardListener;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.im.IMMgr;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.service.LocationService;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.Validator;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.analytics.MobclickAgent;

import java.util.Set;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Opens a login screen that signs in at once with the given credentials; RegisterActivity and
     * RevisePasswordActivity call it after a successful registration or password change.
     */
    public static void registerEnter(Context mContext, String account, String password) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("login_name", account);
        intent.putExtra("login_password", password);
        mContext.startActivity(intent);
    }

    /**
     * 启动登录页，clearStack 为 true 时清空原有的任务栈
     */
    public static void start(Context context, boolean clearStack) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so Back
        // cannot return to them after the login screen opens.
        if (clearStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Keeps the existing back stack.
     */
    public static void start(Context context) {
        start(context, false);
    }


    private EditText etLoginName, etPassword;
    private TextView tvForgetPassword;
    private CheckBox checkBox;
    /**
     * Credentials from the launching Intent; a non-null reAccount also stops returnLoginName from
     * passing on the typed phone number.
     */
    private String reAccount, rePassword;
    private RelativeLayout rlLoginHeader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Runs before initView; postLogin touches none of the form fields, so the automatic login
        // can start before the views are bound.
        preaseIntent();
        initView();
        cancelKeyBoardIfNecessary();
        StatusBarUtil.setStutasBar(this);
    }

    /**
     * 判断是否携带了用户名和密码
     */
    private void preaseIntent() {
        reAccount = getIntent().getStringExtra("login_name");
        rePassword = getIntent().getStringExtra("login_password");
        // Both extras must be present; if only one is set, the form is left for manual entry.
        if (reAccount != null && rePassword != null) {
            postLogin(reAccount, rePassword);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        etLoginName = findViewById(R.id.et_phone_number);
        etPassword = findViewById(R.id.et_password);
        tvForgetPassword = findViewById(R.id.tv_forget_password);
        checkBox = findViewById(R.id.checkbox);
        checkBox.setOnClickListener(this);
        rlLoginHeader = findViewById(R.id.rl_login_header);
        tvForgetPassword.setOnClickListener(this);
        etLoginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The number is checked only when its length equals ViewConfig.PHONE_NUM_LENGTH. A
                // valid number moves focus to the password field and an invalid one shows a toast;
                // shorter input is not checked here.
                if (s.length() == ViewConfig.PHONE_NUM_LENGTH) {
                    if (Validator.isMobileNumber(s.toString())) {
                        if (etLoginName != null) {
                            etLoginName.clearFocus();
                        }
                        if (etPassword != null) {
                            etPassword.requestFocus();
                        }
                    } else {
                        if (etLoginName != null) {
                            ToastUtil.showShortToastMsg(R.string.phone_invalid);
                        }
                    }
                }
            }
        });
        // The header is GONE while the keyboard is up and VISIBLE again once the keyboard is
        // hidden.
        registerSoftKeyboardListener(new SoftKeyboardListener() {
            @Override
            public void onSoftKeyboardShow() {
                rlLoginHeader.setVisibility(View.GONE);
                rlLoginHeader.postInvalidate();
            }

            @Override
            public void onSoftKeyboardHide() {
                rlLoginHeader.setVisibility(View.VISIBLE);
                rlLoginHeader.postInvalidate();
            }
        });
    }

    /**
     * 切换密码的明文/密文显示
     */
    private void changVisiblePasword() {
        // The checkbox state picks one of two input types: 129 when unchecked and 144 when
        // checked.
        if (!checkBox.isChecked()) {
            etPassword.setInputType(129);
        } else {
            etPassword.setInputType(144);
        }
        etPassword.postInvalidate();
        Editable eText = etPassword.getText();
        // Puts the cursor after the last character once the input type has changed.
        Selection.setSelection(eText, etPassword.getText().length());
    }

    /**
     * 点击事件，准备去注册账号页
     */
    public void gotoRegister(View v) {
        RegisterActivity.enter(this);
    }

    public void gotoLogin(View v) {
        beforLogin();
    }

    private void beforLogin() {
        // If either field is empty, nothing happens and no message is shown. The password is only
        // checked for being non-empty; the phone number must also pass Validator.isMobileNumber.
        if (!etLoginName.getText().toString().isEmpty() && !etPassword.getText().toString().isEmpty()) {
            String name = etLoginName.getText().toString();
            String pas = etPassword.getText().toString();
            if (!Validator.isMobileNumber(name)) {
                ToastUtil.showShortToastMsg(R.string.phone_invalid);
            } else {
                postLogin(name, pas);
            }

        }
    }

    private void postLogin(String name, final String pas) {
        cancelKeyBoardIfNecessary();
        // The progress dialog is dismissed in both the onResponse and the onError callback.
        DialogMaster.showProgressDialog(this, "正在登录");
        final ApiInterface.Login login = RetrofitFactory.get().create(ApiInterface.Login.class);
        new RequestBuilder<Response<UserInfo>>()
                .call(login.get(name, pas, LocationService.get().getLatitude(), LocationService.get().getLongitude()))
                .listener(new RequestBuilder.ResponseListener<Response<UserInfo>>() {
                    @Override
                    public void onResponse(Response<UserInfo> response) {
                        // The user is stored before the IM login, the alias binding and the
                        // analytics sign-in. finish comes after MainActivity is started, so the
                        // login screen is not left behind.
                        if (response.isSucess()) {
                            ToastUtil.showShortToastMsg(getResources().getString(R.string.login_success));
                            UserInfoManager.getInstance().setUser(response.getData(), true);
                            IMMgr.getInstance().login();
                            // The alias is the user id as a string, e.g. id 42 becomes "42".
                            bindJpush("" + response.getData().getId());
                            MobclickAgent.onProfileSignIn(String.valueOf(response.getData().getId()));
                            gotoMainActivity();
                            finish();
                        } else {
                            // On failure the server's message is shown and the form stays open;
                            // the dialog is still dismissed below.
                            ToastUtil.showLongToastMsg(response.message);
                        }
                        DialogMaster.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network or parsing failures show the Throwable's own message.
                        ToastUtil.showShortToastMsg(throwable.getMessage());
                        DialogMaster.dismissProgressDialog();
                    }
                })
                .send();
    }

    public void cancelKeyBoardIfNecessary() {
        // peekDecorView returns null before the window's decor view exists, and then there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    private void gotoMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // Clears the task so the login screen and anything beneath it are gone once MainActivity
        // shows.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox:
                changVisiblePasword();
                break;
            case R.id.tv_forget_password:
                // Opens the forgot-password screen with a prefilled login name from
                // returnLoginName.
                FindPasswordActivity.enter(this, returnLoginName());
                break;
        }
    }

    private String returnLoginName() {
        // Returns the typed text only if it is non-empty and no account came in through the
        // Intent; otherwise it returns the literal "nullLoginNanme".
        if (!etLoginName.getText().toString().isEmpty() && (reAccount == null)) {
            return etLoginName.getText().toString();
        }
        return "nullLoginNanme";
    }

    /**
     * Built without a Looper argument, so it uses the looper of the thread that creates the
     * activity.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Sets the alias carried in msg.obj, with null for tags, and reports the
                    // outcome to mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };

    private static final int MSG_SET_ALIAS = 1001;

    private void bindJpush(final String uid) {
        // The first attempt and every retry reach JPush through this same message code.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, uid));
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(final int code, final String alias, final Set<String> tags) {
            // Code 0 is only logged. Code 6002 posts the alias again after 1000 * 60 = 60000 ms,
            // and any other code is logged as an error with no retry.
            switch (code) {
                case 0:
                    final String logs = "Set tag and alias success";
                    Log.i("Jpush", logs);
                    break;
                // Retries have no limit: every 6002 result schedules one more attempt a minute
                // later.
                case 6002:
                    final String logs2 = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("Jpush", logs2);
                    // 超时，延迟 60 秒后重试
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    final String logs3 = "Failed with errorCode = " + code;
                    Log.e("Jpush", logs3);
            }

        }
    };
}
