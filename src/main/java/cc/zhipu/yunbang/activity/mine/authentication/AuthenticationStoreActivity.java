/*
 * Collects the photos for the second step of store verification and uploads them as one multipart
 * request. Each of four picker slots launches PhotoPickActivity with its own request code, and
 * onActivityResult stores the first chosen path in img1 to img4 and shows a preview; the
 * certificate slot can also be cleared again. submit requires img1, compresses the optional
 * photos, sends everything with the id from the launching intent, and on success opens the
 * verification list. The upload's subscription is kept in mDisposable and disposed in onDestroy.
 */
package cc.zhipu.yunbang.activity.mine.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.request.HttpRequestMsgFunc;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.imagepicker.PhotoPickActivity;
import cc.zhipu.yunbang.view.ImageViewbottomTextView;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 商家认证：上传营业执照及其他证件
 */
public class AuthenticationStoreActivity extends AppCompatActivity {
    /**
     * Flags for setImageVisibility only, not View visibility values; any value other than GONE
     * shows the preview.
     */
    static final int GONE = 0x00000000;
    static final int VISIBILITY = 0x00000001;
    @BindView(R.id.certificate_name)
    EditText etCertificateName;
    @BindView(R.id.ImageViewbottomTextView1)
    ImageViewbottomTextView mIvIconUpload1;
    @BindView(R.id.ImageViewbottomTextView2)
    ImageViewbottomTextView mIvIconUpload2;
    @BindView(R.id.ImageViewbottomTextView3)
    ImageViewbottomTextView mIvIconUpload3;
    @BindView(R.id.iv_add_certificate)
    ImageView addCertificate;
    @BindView(R.id.iv_certificate)
    ImageView ivCertificate;
    @BindView(R.id.iv_clear)
    ImageView mClear;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    /**
     * Id passed in by enter and sent unchanged as the first part of the upload.
     */
    private String id;
    private Disposable mDisposable;
    /**
     * Paths picked for slots 1 to 4; null means nothing chosen, and submit then sends a null part
     * for that optional slot.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;

    public static void enter(Context context, String id) {
        Intent intent = new Intent(context, AuthenticationStoreActivity.class)
                .putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_store);
        id = getIntent().getStringExtra("id");
        // Binding runs after setContentView because it searches the inflated window for the
        // required views.
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navigationBar = findViewById(R.id.nav_bar);
        navigationBar.showBackIcon();
        navigationBar.setTvCenter(getString(R.string.user_authentication_store));
        // Request codes 1 to 3 tie each upload slot to its branch in onActivityResult; code 4
        // belongs to the add-certificate button.
        mIvIconUpload1.setOnPostPicListener(new ImageViewbottomTextView.OnPostPicListener() {
            @Override
            public void mPostPicListener(View v) {
                PhotoPickActivity.start(AuthenticationStoreActivity.this, 1);
            }
        });
        mIvIconUpload2.setOnPostPicListener(new ImageViewbottomTextView.OnPostPicListener() {
            @Override
            public void mPostPicListener(View v) {
                PhotoPickActivity.start(AuthenticationStoreActivity.this, 2);
            }
        });
        mIvIconUpload3.setOnPostPicListener(new ImageViewbottomTextView.OnPostPicListener() {
            @Override
            public void mPostPicListener(View v) {
                PhotoPickActivity.start(AuthenticationStoreActivity.this, 3);
            }
        });
    }

    /**
     * One handler serves three views, told apart by id; the binding attaches it to each of them.
     */
    @OnClick({R.id.btn_next_step, R.id.iv_clear, R.id.iv_add_certificate})
    void onPictureSelect(View view) {
        switch (view.getId()) {
            case R.id.iv_add_certificate:
                PhotoPickActivity.start(this, 4);
                break;
            case R.id.btn_next_step:
                submit();
                break;
            // Clearing hides the preview and forgets img4, so a cleared certificate is not
            // uploaded on submit.
            case R.id.iv_clear:
                img4 = null;
                setImageVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * GONE swaps the certificate preview and its clear button for the add button; otherwise the
     * preview and clear button show and the add button turns invisible while still taking its
     * space.
     */
    private void setImageVisibility(int status) {
        if (status == GONE) {
            ivCertificate.setVisibility(View.GONE);
            mClear.setVisibility(View.GONE);
            addCertificate.setVisibility(View.VISIBLE);
        } else {
            ivCertificate.setVisibility(View.VISIBLE);
            mClear.setVisibility(View.VISIBLE);
            addCertificate.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so a slot keeps its earlier path and preview.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Only the first path in select_photo_list is used; the slot's upload control
                    // is then hidden and Glide loads the thumbnail in its place.
                    img1 = data.getStringArrayListExtra("select_photo_list").get(0);
                    mIvIconUpload1.setVisibility(View.GONE);
                    image1.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(img1)
                            .into(image1);
                    break;
                case 2:
                    img2 = data.getStringArrayListExtra("select_photo_list").get(0);
                    mIvIconUpload2.setVisibility(View.GONE);
                    image2.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(img2)
                            .into(image2);
                    break;
                case 3:
                    img3 = data.getStringArrayListExtra("select_photo_list").get(0);
                    mIvIconUpload3.setVisibility(View.GONE);
                    image3.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(img3)
                            .into(image3);
                    break;
                case 4:
                    // This slot goes through setImageVisibility, so unlike slots 1 to 3 it can be
                    // cleared and picked again.
                    img4 = data.getStringArrayListExtra("select_photo_list").get(0);
                    setImageVisibility(VISIBILITY);
                    Glide.with(this)
                            .load(img4)
                            .into(ivCertificate);
                    break;
                default:
                    break;
            }
        }
    }

    private void submit() {
        // The business licence in img1 is required; without it a toast shows and nothing is sent.
        if (img1 == null) {
            ToastUtil.showShortToastMsg("企业营业执照必须上传");
            return;
        }
        // A blank name is sent as a null part rather than as an empty string.
        String otherCertName = etCertificateName.getText().toString().trim();
        // All parts, including the compressed copies, are built while the call's arguments are
        // evaluated on the calling thread, before subscribeOn moves the request to the io
        // scheduler. img1 is sent as picked, img2 to img4 pass through CompressHelper first, and
        // the third part is the fixed value 2.
        RetrofitFactory.getAuthenticationApi()
                .storeCertifyStepTwo(
                        RequestBody.create(null, id),
                        TextUtils.isEmpty(otherCertName) ? null : RequestBody.create(null, otherCertName),
                        RequestBody.create(null, "2"),
                        RequestBody.create(MediaType.parse("application/octet-stream"), new File(img1)),
                        TextUtils.isEmpty(img2) ? null : RequestBody.create(MediaType.parse("application/octet-stream"), CompressHelper.getDefault(this).compressToFile(new File(img2))),
                        TextUtils.isEmpty(img3) ? null : RequestBody.create(MediaType.parse("application/octet-stream"), CompressHelper.getDefault(this).compressToFile(new File(img3))),
                        TextUtils.isEmpty(img4) ? null : RequestBody.create(MediaType.parse("application/octet-stream"), CompressHelper.getDefault(this).compressToFile(new File(img4))))
                .map(new HttpRequestMsgFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Also shows the progress dialog, which doOnTerminate closes on both
                        // success and error.
                        mDisposable = disposable;
                        DialogMaster.showProgressDialog(AuthenticationStoreActivity.this, "上传中");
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
                        AuthenticationListActivity.enter(AuthenticationStoreActivity.this);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors only show their message; the chosen photos remain, so the user
                        // can submit again.
                        ToastUtil.showShortToastMsg(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
