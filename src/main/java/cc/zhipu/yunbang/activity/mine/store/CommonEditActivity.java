/*
 * Screen for editing one line of text and returning it to the caller through setResult. start
 * passes a title and an optional current value, and parseIntent shows the title and keeps that
 * value in content. The right-hand button runs confirm. Normally confirm returns the trimmed text
 * at once, but when content equals the password key it first sends the text to the server and
 * closes only on success.
 */
package cc.zhipu.yunbang.activity.mine.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

public class CommonEditActivity extends AppCompatActivity implements View.OnClickListener {

    private static int LR_NICKNAME_CODE = 10001;
    private static String LR_NICKNAME_KEY = "lr_nickname_code";
    private static int LR_NAME_CODE = 10002;
    private static String LR_NAME_KEY = "lr_name";
    private static int LR_SEX_CODE = 10003;
    private static String LR_SEX_KEY = "lr_sex";
    private static int LR_PHONE_CODE = 10004;
    private static String LR_PHONE_KEY = "lr_phone";
    private static int LR_MAIL_CODE = 10005;
    private static String LR_MAIL_KEY = "lr_mail";
    private static int LR_QQ_CODE = 10006;
    private static String LR_QQ_KEY = "lr_qq";

    /**
     * Compared against content in confirm and UserInfo to select the password path.
     */
    private static int LR_PAS_CODE = 10007;
    private static String LR_PAS_KEY = "lr_pas";


    private EditText mContentEdit;

    private NavigationBar navBar;

    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit);
        StatusBarUtil.setStutasBar(this);

        mContentEdit = findViewById(R.id.editText);
        mContentEdit.setOnClickListener(this);

        navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();

        navBar.setTvRight(getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });

        parseIntent();

    }

    /**
     * The result comes back to the caller under requestCode; an empty contentt is left out of the
     * Intent, so content is then null.
     */
    public static void start(Activity context, int requestCode, String title, String contentt) {
        Intent intent = new Intent(context, CommonEditActivity.class);
        intent.putExtra("title", title);
        if (!TextUtils.isEmpty(contentt)) {
            intent.putExtra("content", contentt);
        }
        intent.putExtra("title", title);
        context.startActivityForResult(intent, requestCode);
    }

    private void parseIntent() {
        String title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        navBar.setTvCenter(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void confirm() {
        Intent intent = new Intent();
        // The returned text is trimmed, e.g. "  abc " comes back as "abc".
        intent.putExtra("content", mContentEdit.getText().toString().trim());
        // Content doubles as a mode marker. Only when it equals the password key is the password
        // request sent, and the result Intent is then set only once that request succeeds.
        if (LR_PAS_KEY.equals(content) && !mContentEdit.getText().toString().isEmpty()) {
            UserInfo();
            return;
        }
        // Every other case, including the password mode with an empty field, returns RESULT_OK at
        // once.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Does nothing when the field is empty. The request is sent and the screen sets its result and
     * closes only when the request succeeds.
     */
    private void UserInfo() {
        if (!mContentEdit.getText().toString().isEmpty()) {
            String pas = null;
            if (LR_PAS_KEY.equals(content)) {
                pas = mContentEdit.getText().toString();
            }
            // The request carries the current user id, the fixed value 3 and the untrimmed text,
            // while the result Intent below carries the trimmed text.
            ApiInterface.UserPas User = RetrofitFactory.get().create(ApiInterface.UserPas.class);
            new RequestBuilder<Response>()
                    .call(User.get(UserInfoManager.getInstance().getId(), 3, pas))
                    .listener(new RequestBuilder.ResponseListener<Response<Integer>>() {
                        @Override
                        public void onResponse(Response<Integer> response) {
                            // On failure the screen stays open so the user can try again; the
                            // server message is shown in both cases.
                            if (response.isSucess()) {
                                Intent intent = new Intent();
                                intent.putExtra("content", mContentEdit.getText().toString().trim());
                                CommonEditActivity.this.setResult(Activity.RESULT_OK, intent);
                                CommonEditActivity.this.finish();

                            }
                            ToastUtil.showShortToastMsg(response.message);
                            DialogMaster.dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A network failure also keeps the screen open and shows a generic
                            // network error message.
                            ToastUtil.showShortToastMsg(R.string.rc_network_error);
                            DialogMaster.dismissProgressDialog();
                        }
                    }).send();
        }
    }
}
