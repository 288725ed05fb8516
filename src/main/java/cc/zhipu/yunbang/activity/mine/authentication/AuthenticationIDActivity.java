/*
 * Collects a name, an id number and three pictures, then uploads them as multipart parts to
 * cardcertify. Each of tv_step1, tv_step2 and tv_step3 opens PhotoPickActivity with request code
 * 1, 2 or 3, and onActivityResult uses that code to pick which of img1, img2 and img3 to fill and
 * which preview to show. Tapping btn_next_step runs submit, which needs a user, both text fields
 * and all three pictures. It shows a progress dialog while the request runs on an io thread, and
 * on success sets the card_certify flag and opens AuthenticationListActivity. mDisposable lets
 * onDestroy cancel an upload that is still running.
 */
package cc.zhipu.yunbang.activity.mine.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
 * 身份证认证
 */
public class AuthenticationIDActivity extends BaseActivity {

    @BindView(R.id.et_enter_name)
    EditText etName;
    @BindView(R.id.et_enter_id)
    EditText etId;

    @BindView(R.id.tv_step1)
    TextView step1;
    @BindView(R.id.iv_id_step1)
    ImageView mIvIconUpload1;

    @BindView(R.id.tv_step2)
    TextView step2;
    @BindView(R.id.iv_id_step2)
    ImageView mIvIconUpload2;

    @BindView(R.id.tv_step3)
    TextView step3;
    @BindView(R.id.iv_id_step3)
    ImageView mIvIconUpload3;

    @BindView(R.id.btn_next_step)
    TextView nextStep;

    /**
     * Set on subscription, so onDestroy can cancel an upload that is still running.
     */
    private Disposable mDisposable;

    /**
     * Paths of the three chosen pictures, each null until its step is picked; a later pick for the
     * same step replaces the earlier one.
     */
    private String img1;
    private String img2;
    private String img3;

    public static void enter(Context context) {
        Intent intent = new Intent(context, AuthenticationIDActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_id);
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.user_authidentification));

    }

    /**
     * Request codes tie each step to one slot. For example, tapping tv_step2 starts the picker
     * with 2, and a result with code 2 fills img2 and mIvIconUpload2.
     */
    @OnClick({R.id.tv_step1, R.id.tv_step2, R.id.tv_step3, R.id.btn_next_step})
    void onPictureSelect(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:
                submit();
                break;
            case R.id.tv_step1:
                PhotoPickActivity.start(this, 1);
                break;
            case R.id.tv_step2:
                PhotoPickActivity.start(this, 2);
                break;
            case R.id.tv_step3:
                PhotoPickActivity.start(this, 3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the earlier picture for that step.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // In each case only the first returned path is kept.
                ArrayList<String> list1 = data.getStringArrayListExtra("select_photo_list");
                img1 = list1.get(0);
                Glide.with(this).load(img1).into(mIvIconUpload1);
                break;
            case 2:
                ArrayList<String> list2 = data.getStringArrayListExtra("select_photo_list");
                img2 = list2.get(0);
                Glide.with(this).load(img2).into(mIvIconUpload2);
                break;
            case 3:
                ArrayList<String> list3 = data.getStringArrayListExtra("select_photo_list");
                img3 = list3.get(0);
                Glide.with(this).load(img3).into(mIvIconUpload3);
                break;
            default:
                break;
        }
    }

    private void submit() {
        final UserInfo userInfo = UserInfoManager.getUser();

        // Without a stored user, nothing is sent and no message is shown.
        if (userInfo == null) {
            return;
        }

        String uid = String.valueOf(userInfo.getId());

        // The two text fields are checked for emptiness before sending.
        if (etName.getText().toString().isEmpty() ||
                etId.getText().toString().isEmpty()) {
            // Unlike the picture check below, this return shows no message.
            return;
        }

        // All three step pictures must be picked before sending.
        if (img1 == null || img2 == null || img3 == null) {
            ToastUtil.showShortToastMsg("请选择三张照片");
            return;
        }

        String mName = etName.getText().toString();
        String mId = etId.getText().toString();

        // The arguments are uid, name, id, then the compressed pictures for steps 1, 2 and 3, and
        // they must follow the parameter order of cardcertify. All three compressions run while
        // the arguments are built, on the calling thread, before subscribeOn moves the request to
        // an io thread.
        RetrofitFactory.getAuthenticationApi()
           .cardcertify(
                   RequestBody.create(null, uid),
                   RequestBody.create(null, mName),
                   RequestBody.create(null, mId),
                   RequestBody.create(MediaType.parse("application/octet-stream"),
                           CompressHelper.getDefault(this).compressToFile(new File(img1))),
                   RequestBody.create(MediaType.parse("application/octet-stream"),
                           CompressHelper.getDefault(this).compressToFile(new File(img2))),
                   RequestBody.create(MediaType.parse("application/octet-stream"),
                           CompressHelper.getDefault(this).compressToFile(new File(img3)))
           )
           .map(new HttpRequestMsgFunc<>())
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .doOnSubscribe(new Consumer<Disposable>() {
               @Override
               public void accept(@NonNull Disposable disposable) throws Exception {
                   // Stored before the dialog is shown, so onDestroy can reach this request.
                   mDisposable = disposable;
                   DialogMaster.showProgressDialog(AuthenticationIDActivity.this, "上传中");
               }
           })
           .doFinally(new Action() {
               @Override
               public void run() throws Exception {
                   // Closes the progress dialog whether the upload succeeds, fails or is disposed.
                   DialogMaster.dismissProgressDialog();
               }
           })
           .subscribe(new Consumer<String>() {
               @Override
               public void accept(@NonNull String message) throws Exception {
                   ToastUtil.showShortToastMsg(message);
                   // Sets card_certify to 1 on the userInfo taken at the start of submit, then
                   // opens the list screen without finishing this one.
                   userInfo.setCard_certify(1);
                   AuthenticationListActivity.enter(AuthenticationIDActivity.this);

               }
           }, new Consumer<Throwable>() {
               @Override
               public void accept(@NonNull Throwable throwable) throws Exception {
                   // A failure only shows its message. The fields and the picked pictures are
                   // kept, so the user can try again.
                   ToastUtil.showShortToastMsg(throwable.getMessage());
               }
           });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            // doFinally also runs on dispose, so this cancel closes the progress dialog as well.
            mDisposable.dispose();
        }
    }
}
