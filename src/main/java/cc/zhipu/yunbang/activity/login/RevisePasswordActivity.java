/*
 * Final password-change step: reads an account and a key from the launching Intent and submits a
 * new password with step number PASSTEP2. Submission needs both extras to be non-null and a
 * password of at least six characters. On success it opens LoginActivity through registerEnter,
 * which signs in with the new password. A checkbox switches the password field between two input
 * types.
 */
package cc.zhipu.yunbang.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

/**
 * 修改密码
 */

public class RevisePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The "login_name" and "login_key" extras are read back in preaseIntent and both must be
     * non-null for a submit to go out.
     */
    public static void enter(Context context, String loginName, String loginKey) {
        Intent intent = new Intent(context, RevisePasswordActivity.class);
        intent.putExtra("login_name", loginName);
        intent.putExtra("login_key", loginKey);
        context.startActivity(intent);
    }


    private Button btnNext;
    private EditText etPassword;
    private CheckBox checkBox;
    private String reAccount = null;
    private String reKey = null;
    /**
     * The step number sent as the first argument of the request.
     */
    private static int PASSTEP2 = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_password);
        StatusBarUtil.setStutasBar(this);
        preaseIntent();
        initView();
    }

    private void preaseIntent() {
        reAccount = getIntent().getStringExtra("login_name");
        reKey = getIntent().getStringExtra("login_key");
    }

    /**
     * 初始化控件
     */

    private void initView() {
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.revamp_password));
        etPassword = findViewById(R.id.et_password);
        btnNext = findViewById(R.id.btn_next_step);
        checkBox = findViewById(R.id.checkbox);
        checkBox.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    /**
     * 切换密码的明文/密文显示
     */
    private void changVisiblePasword() {
        // Checked selects input type 129 and unchecked selects 144; the cursor is then moved after
        // the last character.
        if (checkBox.isChecked()) {
            etPassword.setInputType(129);
        } else {
            etPassword.setInputType(144);
        }
        etPassword.postInvalidate();
        Editable eText = etPassword.getText();
        Selection.setSelection(eText, etPassword.getText().length());
    }

    /**
     * 提交更改的密码
     */
    private void revisePassword() {
        // If either extra is missing, tapping next does nothing.
        if (reAccount != null && reKey != null) {
            // Passwords under six characters are rejected, e.g. "12345" (5) shows a toast and
            // "123456" is submitted.
            if (etPassword.getText().toString().length() < 6) {
                ToastUtil.showShortToastMsg(R.string.errer_password_max);
            } else {
                final String pas = etPassword.getText().toString();
                ApiInterface.PasswordReviseStep2 step2 = RetrofitFactory.get().create(ApiInterface.PasswordReviseStep2.class);
                new RequestBuilder<Response<Object>>()
                        .call(step2.get(PASSTEP2, reAccount, pas, reKey))
                        .listener(new RequestBuilder.ResponseListener<Response<Object>>() {
                            @Override
                            public void onResponse(Response<Object> response) {
                                if (response.isSucess()) {
                                    ToastUtil.showLongToastMsg(getResources().getString(R.string.revise_success));
                                    LoginActivity.registerEnter(RevisePasswordActivity.this, reAccount, pas);
                                }
                                // The server message is shown in both outcomes, so a success shows
                                // it after the success toast.
                                ToastUtil.showShortToastMsg(response.message);

                            }

                            @Override
                            public void onError(Throwable throwable) {

                            }
                        })
                        .send();

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox:
                changVisiblePasword();
                break;
            case R.id.btn_next_step:
                revisePassword();
                break;
        }
    }
}
