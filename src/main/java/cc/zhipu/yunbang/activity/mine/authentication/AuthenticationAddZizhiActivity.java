/*
 * Collects a name, an id, the text of the et_bank_num view, an open flag from a check box and one
 * picked picture, then uploads them as one multipart request to zizhicertify. Tapping tv_zizhi
 * opens PhotoPickActivity with request code 1, and onActivityResult stores the returned path in
 * img and shows a preview. Tapping btn_next_step runs submit, which checks the inputs, shows a
 * progress dialog while the request runs on an io thread, and on success updates the user and
 * opens AuthenticationListActivity. The request's Disposable is kept in mDisposable so that
 * onDestroy can cancel an upload that is still running.
 */
package cc.zhipu.yunbang.activity.mine.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.HttpRequestMsgFunc;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.imagepicker.PhotoPickActivity;
import cc.zhipu.yunbang.view.NavigationBar;

import com.bumptech.glide.Glide;
import com.nanchen.compresshelper.CompressHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 添加资质认证
 */
public class AuthenticationAddZizhiActivity extends BaseActivity {

    @BindView(R.id.et_enter_name)
    EditText etName;
    @BindView(R.id.et_enter_id)
    EditText etId;
    @BindView(R.id.et_bank_num)
    TextView etBanknum;
    @BindView(R.id.tv_zizhi)
    TextView tvZizhi;
    @BindView(R.id.iv_zizhi)
    ImageView ivZizhi;
    @BindView(R.id.btn_next_step)
    TextView nextStep;
    @BindView(R.id.btn_check)
    CheckBox btnCheck;

    /**
     * Set when the upload is subscribed. onDestroy disposes it, which also triggers doFinally and
     * closes the progress dialog.
     */
    private Disposable mDisposable;

    /**
     * Path of the chosen picture, or null until one is picked; submit refuses to send while it is
     * null, and a new pick replaces it.
     */
    private String img;

    /**
     * Starts this screen from any Context and passes no extras.
     */
    public static void enter(Context context) {
        Intent intent = new Intent(context, AuthenticationAddZizhiActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_add_zizhi);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter("添加资质认证");
    }

    /**
     * btn_check is bound here as well, but it falls into the default branch, so a click on it does
     * nothing; its checked state is only read in submit.
     */
    @OnClick({R.id.btn_next_step, R.id.tv_zizhi,R.id.btn_check})
    void onPictureSelect(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:
                submit();
                break;
            case R.id.tv_zizhi:
                // Request code 1 must match the case in onActivityResult that stores the result in
                // img.
                PhotoPickActivity.start(this, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves img and the preview as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                ArrayList<String> list1 = data.getStringArrayListExtra("select_photo_list");
                // Only the first path in the picker's list is used, so picking several pictures
                // keeps just one.
                img = list1.get(0);
                Glide.with(this).load(img).into(ivZizhi);
                break;
            default:
                break;
        }
    }

    private void submit() {
        // With no stored user, submit returns without sending a request or showing a message.
        final UserInfo userInfo = UserInfoManager.getUser();

        if (userInfo == null) {
            return;
        }

        String uid = String.valueOf(userInfo.getId());

        // Any empty text field, or no chosen picture, ends the submit silently, with no request
        // and no message to the user.
        if (etName.getText().toString().isEmpty() ||
                etId.getText().toString().isEmpty() ||
                etBanknum.getText().toString().isEmpty() ||
                img == null) {
            return;
        }

        final String zizhiName = etName.getText().toString();
        String zizhiId = etId.getText().toString();
        String zizhiType = etBanknum.getText().toString();
        // The check box is sent as "1" when it is checked and "0" otherwise.
        String isOpen = String.valueOf(btnCheck.isChecked() ? 1 : 0);

        // Six parts are sent in this order: uid, name, id, the et_bank_num text as the type, the
        // open flag and the compressed picture. The picture is compressed while these arguments
        // are built, on the calling thread, before subscribeOn moves the request to an io thread.
        RetrofitFactory.getAuthenticationApi()
           .zizhicertify(
                   RequestBody.create(null, uid),
                   RequestBody.create(null, zizhiName),
                   RequestBody.create(null, zizhiId),
                   RequestBody.create(null, zizhiType),
                   RequestBody.create(null, isOpen),
                   RequestBody.create(MediaType.parse("application/octet-stream"),
                           CompressHelper.getDefault(this).compressToFile(new File(img)))
           )
           .map(new HttpRequestMsgFunc<>())
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .doOnSubscribe(new Consumer<Disposable>() {
               @Override
               public void accept(@NonNull Disposable disposable) throws Exception {
                   // Stored before the dialog is shown, so onDestroy can cancel this request.
                   mDisposable = disposable;
                   DialogMaster.showProgressDialog(AuthenticationAddZizhiActivity.this, "上传中");
               }
           })
           .doFinally(new Action() {
               @Override
               public void run() throws Exception {
                   // Runs on success, error or dispose, so the progress dialog is closed either way.
                   DialogMaster.dismissProgressDialog();
               }
           })
           .subscribe(new Consumer<String>() {
               @Override
               public void accept(@NonNull String message) throws Exception {
                   ToastUtil.showShortToastMsg(message);
                   // Sets the zizhi_certify flag to 1 on the userInfo taken at the start of
                   // submit, then opens the list screen; this activity is not finished.
                   userInfo.setZizhi_certify(1);
                   AuthenticationListActivity.enter(AuthenticationAddZizhiActivity.this);
               }
           }, new Consumer<Throwable>() {
               @Override
               public void accept(@NonNull Throwable throwable) throws Exception {
                   // A failure only shows a toast. The typed fields and the picture are kept, so
                   // the user can try again.
                   ToastUtil.showShortToastMsg(throwable.getMessage());
               }
           });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no upload was ever started.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
