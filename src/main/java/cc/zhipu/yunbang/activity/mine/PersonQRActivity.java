/*
 * Shows the current user's card as a QR code image. onCreate reads the cached user through
 * loadUserInfo; when none is cached, it opens the login screen and finishes. It then encodes a URL
 * carrying the user id into a bitmap on an IO thread and sets that bitmap on the image view on the
 * main thread. The subscription is kept in mQrDisposable and disposed in onDestroy, so a late
 * result is not delivered after the screen is gone.
 */
package cc.zhipu.yunbang.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.util.DensityUtils;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import com.yuan.qrcode.zxing.QRCodeEncoder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class PersonQRActivity extends BaseActivity {
    @BindView(R.id.qr)
    ImageView mQr;

    /**
     * User id from the cached user, appended to the QR URL as the uid parameter. It stays 0 when
     * no user is cached.
     */
    private    int             uid;
    private    int            shopId;
    private int shoptype;
    /**
     * Handle to the QR encoding pipeline started in onCreate. onDestroy disposes it.
     */
    private Disposable mQrDisposable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_qr);

        // Binding must happen before the pipeline below can deliver a bitmap to mQr.
        ButterKnife.bind(this);
        StatusBarUtil.setStutasBar(this);

        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter("个人名片");

        // Must run before the URL below is built, because the URL reads uid at that point.
        loadUserInfo();

        //开一个线程去生成二维码
        mQrDisposable = Observable.just("http://www.baidu.com/?uid="+uid)
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(@NonNull String url) throws Exception {
                        // Runs on an IO thread because of subscribeOn. The size argument is 250 dp
                        // converted to pixels by DensityUtils.dp2px.
                        return QRCodeEncoder.syncEncodeQRCode(url, DensityUtils.dp2px(PersonQRActivity.this, 250.0F));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(@NonNull Bitmap bitmap) throws Exception {
                        // Runs on the main thread because of observeOn, so setting the image on
                        // the view here is allowed.
                        mQr.setImageBitmap(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    // An encoding failure ends here with no effect on the view. Passing this
                    // consumer keeps RxJava from routing the error to its global error handler.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mQrDisposable != null) {
            // Disposing cancels the pipeline if it is still running, so the bitmap is not set on a
            // destroyed activity.
            mQrDisposable.dispose();
        }
        super.onDestroy();
    }

    public static void start(Context context){
        Intent intent = new Intent(context,PersonQRActivity.class);
        context.startActivity(intent);
    }
    private void loadUserInfo() {
        UserInfo info = UserInfoManager.getUser();
        // With no cached user, the login screen opens and this one finishes. uid, shopId and
        // shoptype stay at 0.
        if (info == null){
            LoginActivity.start(this);
            finish();
        }else {
            shopId = info.getOwn_shop();
            shoptype = info.getShop_type();
            uid = info.getId();
        }
    }
}
