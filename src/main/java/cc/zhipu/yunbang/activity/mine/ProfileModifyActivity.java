/*
 * Lets the user edit a single profile value and hand it back to the calling screen as a result. A
 * caller opens it through start with one of the PROFILE_TYPE codes and a title. onCreate binds the
 * views, then parseIntent reads those extras, sets the bar title and picks a keyboard type for the
 * shared edit box. Pressing confirm reads the trimmed text and, if it is not empty, returns it
 * under the "content" extra with RESULT_OK and closes.
 */
package cc.zhipu.yunbang.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.view.NavigationBar;

public class ProfileModifyActivity extends BaseActivity {
    /**
     * Codes for the field being edited. They travel in the "_type" extra and also serve as the
     * request code, so each must stay a distinct non-negative int.
     */
    public static final int PROFILE_TYPE_NAME = 1;
    public static final int PROFILE_TYPE_EMAIL = 2;
    public static final int PROFILE_TYPE_QQ = 3;
    public static final int PROFILE_TYPE_PWD = 4;
    public static final int PROFILE_TYPE_AGE = 5;
    public static final int PROFILE_TYPE_INDUSTRY = 6;
    public static final int PROFILE_TYPE_COMPANY = 7;
    public static final int PROFILE_TYPE_POSITION = 8;
    @BindView(R.id.editText)
    EditText mEditText;
    /**
     * Looked up by id in onCreate rather than bound by annotation, so it is only usable after that
     * call.
     */
    NavigationBar navBar;
    /**
     * Set from the "_type" extra, and -1 when that extra is absent.
     */
    private int type;
    @BindView(R.id.ll_common)
    LinearLayout mLlCommon;
    @BindView(R.id.et_old_pwd)
    EditText mEtOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.et_renew_pwd)
    EditText mEtRenewPwd;
    @BindView(R.id.ll_pwd)
    LinearLayout mLlPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_modify);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        parseIntent();
    }

    /**
     * The type is also the request code, so the caller's onActivityResult can tell which field
     * came back. For example, start(this, PROFILE_TYPE_EMAIL, title) arrives with requestCode 2
     * and the text in the "content" extra.
     */
    public static void start(Activity context, int type, String title) {
        Intent intent = new Intent(context, ProfileModifyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("_type", type);
        context.startActivityForResult(intent, type);
    }

    private void parseIntent() {
        String title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("_type", -1);
        if (type == -1) {
            onBackPressed();
        }
        navBar.setTvCenter(title);
        // Only QQ, password and age change the keyboard; every other type keeps the layout's input
        // type. setMaxEms limits the box width in ems, not the number of characters.
        if (type == PROFILE_TYPE_QQ) {
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type == PROFILE_TYPE_PWD) {
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (type == PROFILE_TYPE_AGE) {
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEditText.setMaxEms(3);
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        String content = null;
        // Every listed type reads the same box. A type outside 1 to 8 leaves content null, which
        // the empty check below treats like blank input.
        switch (type) {
            case PROFILE_TYPE_PWD:
                content = mEditText.getText().toString().trim();break;
            case PROFILE_TYPE_INDUSTRY:
                content = mEditText.getText().toString().trim();break;
            case PROFILE_TYPE_NAME:
                content = mEditText.getText().toString().trim();break;
            case PROFILE_TYPE_COMPANY:
                content = mEditText.getText().toString().trim();break;
            case PROFILE_TYPE_AGE:
                content = mEditText.getText().toString().trim();break;
            case PROFILE_TYPE_POSITION:
                content = mEditText.getText().toString().trim();break;
            case PROFILE_TYPE_EMAIL:
                content = mEditText.getText().toString().trim();break;
            case PROFILE_TYPE_QQ:
                content = mEditText.getText().toString().trim();break;
        }
        // Blank or whitespace-only input shows a toast, keeps the screen open and returns nothing.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToastMsg("请输入内容");
        } else {
            Intent intent = new Intent();
            intent.putExtra("content", content);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
