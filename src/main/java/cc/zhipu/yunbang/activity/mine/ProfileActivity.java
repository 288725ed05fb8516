/*
 * Shows the logged-in user's profile and sends edits of it to the server. onCreate takes the
 * cached user, or opens login and finishes when there is none, then fills the views with bindData
 * and fetches the invite code. A tap either opens ProfileModifyActivity with a field code as
 * request code or shows the sex picker. onActivityResult writes the returned text to the view and
 * to mUserInfo, and updateBaseInfo sends only that field; on success the user is cached again and
 * USERINFO_CHANGED is posted. Avatar changes run photo pick, crop through AvatarUtil,
 * onCropComplete, then updateAvatar.
 */
package cc.zhipu.yunbang.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.im.IMMgr;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.HttpRequestMsgFunc;
import cc.zhipu.yunbang.request.HttpResultObserver;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.AvatarUtil;
import cc.zhipu.yunbang.util.BitmapUtil;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.EventCode;
import cc.zhipu.yunbang.util.GlideUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.TextUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.imagepicker.PhotoPickActivity;
import cc.zhipu.yunbang.view.ActionSheetDialog;
import cc.zhipu.yunbang.view.CircleImageView;
import cc.zhipu.yunbang.view.NavigationBar;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.eventbus.EventBus;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * AvatarUtil reports the cropped image back through onCropComplete, which this class implements.
 */
public class ProfileActivity extends BaseActivity implements AvatarUtil.OnCropCompleteL {

    /**
     * Created in onCreate with this activity as both host and crop listener. It also receives
     * every OK result that carries no content extra.
     */
    private AvatarUtil avatarUtil;

    @BindView(R.id.iv_head_portrait)
    CircleImageView ivHead;

    @BindView(R.id.lr_name)
    LinearLayout    mlrName;
    @BindView(R.id.lr_nickname)
    LinearLayout mLrNickname;
    @BindView(R.id.lr_mail)
    LinearLayout    mLrMail;
    @BindView(R.id.lr_qq)
    LinearLayout    mLrQq;
    @BindView(R.id.lr_pas)
    LinearLayout mLrPas;
    @BindView(R.id.lr_sex)
    LinearLayout mLrSex;
    @BindView(R.id.lr_age)
    LinearLayout lrAge;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_mail)
    TextView tvMail;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_sex)
    TextView tvSex;

    @BindView(R.id.lr_invitation)
    LinearLayout lrInvitation;

    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_invitation)
    TextView tvInvitation;

    @BindView(R.id.lr_phone)
    LinearLayout mLrPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Id of the cached user, sent as a decimal string with every request. It stays 0 when no user
     * is cached.
     */
    private int uid;
    /**
     * Subscription of the most recent base-info or avatar request. Each new request replaces it,
     * and onDestroy disposes only the one held at that moment.
     */
    private Disposable mDisposable;

    /**
     * Cached user object. Edits are written into it before the server answers; it is saved back to
     * UserInfoManager only on a successful reply.
     */
    private UserInfo mUserInfo;

    public static void enter(Context context) {
        Intent intent = new Intent(context, ProfileActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Binding must come before bindData and onClick, which both use the bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);
        NavigationBar navigationBar = findViewById(R.id.nav_bar);
        navigationBar.showBackIcon();
        navigationBar.setTvCenter(getString(R.string.user_profile));
        avatarUtil = new AvatarUtil(this, this);

        loadUserInfo();
        // Not logged in: the login screen has been opened and this one is finishing
        if (mUserInfo == null) {
            return;
        }
        bindData();
        // Called after loadUserInfo because the request is built from uid.
        getInviteCode();

    }

    /**
     * Copies only fields that are non-null (non-zero for sex and age) into the views. The others
     * keep the text set in the layout.
     */
    private void bindData(){
        if(mUserInfo.getAvatar()!=null) {
            GlideUtils.loadAvatar(this, mUserInfo.getAvatar(), ivHead);
        }
        if(mUserInfo.getUser_login()!=null) {
            tvName.setText(mUserInfo.getUser_login());
        }
        if(mUserInfo.getUser_nicename()!=null) {
            tvNickname.setText(mUserInfo.getUser_nicename());
        }
        if(mUserInfo.getMobile()!=null) {
            // The mobile number is shown in the form produced by TextUtil.hidePhoneNumber rather
            // than as stored.
            tvPhone.setText(TextUtil.hidePhoneNumber(mUserInfo.getMobile()));
        }
        // A sex value of 0 means unset, and the label keeps its layout default. Any value other
        // than SEX_MAN shows as female.
        if(mUserInfo.getSex()!=0) {
            tvSex.setText(mUserInfo.getSex() == UserInfoManager.SEX_MAN ? "男" : "女");
        }
        if(mUserInfo.getUser_email()!=null) {
            tvMail.setText(mUserInfo.getUser_email());
        }
        if(mUserInfo.getQq()!=null) {
            tvQq.setText(mUserInfo.getQq());
        }
        if(mUserInfo.getAge()!=0) {
            // Concatenating with an empty string passes a String. A bare int would be taken by
            // setText as a string resource id.
            mTvAge.setText("" + mUserInfo.getAge());
        }
        if(mUserInfo.getHangye()!=null) {
            tvIndustry.setText(mUserInfo.getHangye());
        }
        if(mUserInfo.getCompany()!=null) {
            tvCompany.setText(mUserInfo.getCompany());
        }
        if(mUserInfo.getJob()!=null) {
            tvPosition.setText(mUserInfo.getJob());
        }
    }

    /**
     * The request codes passed here come back as requestCode in onActivityResult: the
     * ProfileModifyActivity.PROFILE_TYPE_* codes select which field the returned "content"
     * updates, and 12345 is the photo pick.
     */
    public void onClick(View view) {
        // View ids not listed here fall through with no action.
        switch (view.getId()) {
            case R.id.head_portrait:
                // 12345 is the request code that onActivityResult matches for the photo-pick
                // result.
                PhotoPickActivity.start(this, 12345);
                break;
            case R.id.lr_nickname:
                ProfileModifyActivity.start(this, ProfileModifyActivity.PROFILE_TYPE_NAME, "修改昵称");
                break;
            case R.id.lr_sex:
                DialogMaster.showListDialog(this, new String[]{"男", "女"},
                        new ActionSheetDialog.OnItemSelectListener() {
                            @Override
                            public void onSelect(int index, String content) {
                                // The label takes the chosen text for any index. Only index 1 or 2
                                // also changes mUserInfo and reaches the server: 1 is sent as
                                // SEX_MAN and 2 as SEX_WOMAN.
                                tvSex.setText(content);
                                if (index == 1) {
                                    mUserInfo.setSex(UserInfoManager.SEX_MAN);
                                    // Only the sex argument is non-null, so this request carries
                                    // the new sex alone.
                                    updateBaseInfo(null, null, UserInfoManager.SEX_MAN, null, null, null, null, null, null);
                                }else if (index ==2){
                                    mUserInfo.setSex(UserInfoManager.SEX_WOMAN);
                                    updateBaseInfo(null, null, UserInfoManager.SEX_WOMAN, null, null, null, null, null, null);
                                }
                            }
                        });
                break;
            case R.id.lr_age:
                ProfileModifyActivity.start(this, ProfileModifyActivity.PROFILE_TYPE_AGE, "修改年龄");
                break;
            case R.id.lr_industry:
                ProfileModifyActivity.start(this, ProfileModifyActivity.PROFILE_TYPE_INDUSTRY, "修改行业");
                break;
            case R.id.lr_company:
                ProfileModifyActivity.start(this, ProfileModifyActivity.PROFILE_TYPE_COMPANY, "修改公司");
                break;
            case R.id.lr_position:
                ProfileModifyActivity.start(this, ProfileModifyActivity.PROFILE_TYPE_POSITION, "修改职位");
                break;
            case R.id.lr_mail:
                ProfileModifyActivity.start(this, ProfileModifyActivity.PROFILE_TYPE_EMAIL, "修改邮箱");
                break;
            case R.id.lr_qq:
                ProfileModifyActivity.start(this, ProfileModifyActivity.PROFILE_TYPE_QQ, "修改QQ");
                break;
            case R.id.lr_pas:
                ProfileModifyActivity.start(this, ProfileModifyActivity.PROFILE_TYPE_PWD, "修改密码");
                break;

        }
    }

    /**
     * Sets mUserInfo and uid from the cached user. With no user it opens login and finishes,
     * leaving mUserInfo null, which onCreate checks before touching it.
     */
    private void loadUserInfo() {
        mUserInfo = UserInfoManager.getUser();
        if (mUserInfo == null) {
            LoginActivity.start(this);
            finish();
        }else {
            uid = mUserInfo.getId();
        }
    }

    /**
     * Logs out of both UserInfoManager and the IM session, then opens the login screen with the
     * flag true. This method does not call finish on this activity.
     */
    public void logout(View v) {
        UserInfoManager.getInstance().logout();
        IMMgr.getInstance().logout();
        LoginActivity.start(this, true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            // A content extra means a text edit came back from ProfileModifyActivity. Its absence
            // routes the result to the avatar branch below.
            String content = data.getStringExtra("content");
            if (content != null) {
                switch (requestCode) {
                    case ProfileModifyActivity.PROFILE_TYPE_NAME:
                        tvNickname.setText(content);
                        mUserInfo.setUser_nicename(content);

                        updateBaseInfo(null, content, null, null, null, null, null, null, null);
                        break;

                    case ProfileModifyActivity.PROFILE_TYPE_EMAIL:
                        tvMail.setText(content);
                        mUserInfo.setUser_email(content);

                        updateBaseInfo(null, null, null, content, null, null, null, null, null);
                        break;
                    case ProfileModifyActivity.PROFILE_TYPE_QQ:
                        tvQq.setText(content);
                        mUserInfo.setQq(content);

                        updateBaseInfo(content, null, null, null, null, null, null, null, null);
                        break;
                    // A password change updates no view and no cached field. A non-empty password
                    // makes updateBaseInfo send type 3 instead of 1.
                    case ProfileModifyActivity.PROFILE_TYPE_PWD:


                        updateBaseInfo(null, null, null, null, content, null, null, null, null);
                        break;


                    case ProfileModifyActivity.PROFILE_TYPE_AGE:
                        mTvAge.setText(content);
                        // content must be a decimal integer. Otherwise parseInt throws after the
                        // label has already changed, and no request is sent.
                        mUserInfo.setAge(Integer.parseInt(content));

                        updateBaseInfo(null, null, null, null, null, content, null, null, null);
                        break;
                    case ProfileModifyActivity.PROFILE_TYPE_INDUSTRY:
                        tvIndustry.setText(content);
                        mUserInfo.setHangye(content);

                        updateBaseInfo(null, null, null, null, null, null, content, null, null);
                        break;
                    case ProfileModifyActivity.PROFILE_TYPE_COMPANY:
                        tvCompany.setText(content);
                        mUserInfo.setCompany(content);

                        updateBaseInfo(null, null, null, null, null, null, null, content, null);
                        break;
                    case ProfileModifyActivity.PROFILE_TYPE_POSITION:
                        tvPosition.setText(content);
                        mUserInfo.setJob(content);

                        updateBaseInfo(null, null, null, null, null, null, null, null, content);
                        break;

                    default:
                        break;
                }
            } else {
                // Every OK result without content goes to AvatarUtil first, so it can act on its
                // own request codes, such as the crop result.
                avatarUtil.setOnActivtiyResultCallback(requestCode, resultCode, data);

                switch (requestCode) {
                    case 12345:
                        // The picker's list must hold at least one path. Only the first path is
                        // cropped, and onCropComplete follows when cropping ends.
                        List<String> photos = data.getStringArrayListExtra("select_photo_list");
                        avatarUtil.cropPhoto(photos.get(0));
                        break;
                }
            }
        }
    }

    @Override
    public void onCropComplete(Bitmap bitmap) {
        byte[] bytes = BitmapUtil.bitmapToByte(bitmap);
        Glide.with(this).load(bytes).into(ivHead);
        updateAvatar(bytes);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the request held last, so its result is not applied after the screen is gone.
        if(mDisposable!=null){
            mDisposable.dispose();
        }
    }


    /**
     * Fetches the invite code for uid and shows it in tvInvitation. A failed response shows its
     * message as a toast, and a transport error is ignored.
     */
    private void getInviteCode() {
        ApiInterface.InviteCode api = RetrofitFactory.get().create(ApiInterface.InviteCode.class);
        new RequestBuilder<>()
                .call(api.get(uid))
                .listener(new RequestBuilder.ResponseListener<Response<String>>() {
                    @Override
                    public void onResponse(Response<String> result) {
                        if (result.isSucess()) {
                            tvInvitation.setText(result.getData());
                        } else {
                            ToastUtil.showShortToastMsg(result.message);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                })
                .send();
    }


    /**
     * Each caller passes the one edited field and null for all the others. The second request
     * argument picks the update type: 1 when user_pass is null or empty, 3 otherwise. For example,
     * a nickname edit sends 1, and a password edit with "abc" sends 3.
     */
    private void updateBaseInfo(String qq, String nicename, Integer sex, String email, String user_pass,
                                String age, String hanye, String company, String job) {

        RetrofitFactory.getStoreApi()
                .updateBaseUserInfo(
                        uid + "",
                        TextUtils.isEmpty(user_pass) ? 1 : 3,
                        qq, nicename, sex, email, user_pass, age, hanye, company, job)
                .map(new HttpRequestMsgFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (mDisposable != null) {
                            mDisposable = null;
                        }
                        // Keeps this request's subscription so onDestroy can dispose it.
                        mDisposable = disposable;
                    }
                })
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    public void onNext(@NonNull String message) {

                        ToastUtil.showShortToastMsg(message);
                        // mUserInfo was already changed locally before the request. Only on
                        // success is it saved as the cached user, and the other screens are
                        // notified with event USERINFO_CHANGED.
                        UserInfoManager.getInstance().setUser(mUserInfo);
                        EventBus.getDefault().post(EventCode.USERINFO_CHANGED);
                    }
                });
    }

    /**
     * Uploads the cropped avatar as three request bodies: the user id as text, the fixed value
     * "2", and the image bytes typed application/octet-stream.
     */
    private void updateAvatar(byte[] bitmap) {
        RetrofitFactory.getStoreApi()
                .updateUserAvatar(
                        RequestBody.create(null, uid + ""),
                        RequestBody.create(null, "2"),
                        RequestBody.create(MediaType.parse("application/octet-stream"), bitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Replaces the held subscription so onDestroy disposes this upload.
                        mDisposable = disposable;
                    }
                })
                .subscribe(new HttpResultObserver<Response<Map<String, Object>>>() {
                    @Override
                    public void onNext(@NonNull Response<Map<String, Object>> result) {
                        // A non-success reply shows nothing here. On success the toast always
                        // shows, but the cache and the USERINFO_CHANGED event change only when the
                        // reply holds an avatar URL.
                        if (result.isSucess()) {
                            // The value under key avatar is cast to String, so the success reply
                            // must carry non-null data.
                            String avatarUrl = (String) result.getData().get("avatar");
                            if (avatarUrl != null) {
                                mUserInfo.setAvatar(avatarUrl);
                                UserInfoManager.getInstance().setUser(mUserInfo);
                                EventBus.getDefault().post(EventCode.USERINFO_CHANGED);
                            }
                            ToastUtil.showShortToastMsg(result.message);
                        }
                    }
                });
    }

}
