/*
 * Main screen with a four-page ViewPager driven by a bottom tab bar. On creation it registers for
 * location updates and EventBus events, then makes three network calls: an update check, a notice
 * fetch and a pop-out ad check. Location fixes are stored in LocationService and passed to every
 * BaseMainFragment page. EventBus integers trigger a re-login prompt or a refresh of user info. Rx
 * subscriptions gather in one CompositeDisposable, and the listener and EventBus registrations are
 * all undone in onDestroy.
 */
package cc.zhipu.yunbang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cc.zhipu.yunbang.AppPrefs;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.business.MeetUpActivity;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.adapter.MainPagerAdapter;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.base.BaseMainFragment;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.dialog.MeetUpDialog;
import cc.zhipu.yunbang.dialog.NoticeDialog;
import cc.zhipu.yunbang.fragment.AppointmentFragment;
import cc.zhipu.yunbang.fragment.BusinessFragment;
import cc.zhipu.yunbang.fragment.HomeFragment1;
import cc.zhipu.yunbang.fragment.MineFragment1;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.UpdateInfo;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.service.LocationService;
import cc.zhipu.yunbang.util.DialogMaster;
import cc.zhipu.yunbang.util.EventCode;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.util.ToastUtil;
import cc.zhipu.yunbang.util.Utils;
import cc.zhipu.yunbang.view.BottomTabBar;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.utils.AppUpdateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements BottomTabBar.TabChangeListener, BDLocationListener {

    /**
     * Index constants that callers pass to enter as pageIndex. Each value is a position in the
     * list built by mainFragments.
     */
    public static final int TAB_HOME = 0;       //tab home
    public static final int TAB_NEAR = 1;   //tab near
    public static final int TAB_APPOINT = 2;    //tab appoint
    public static final int TAB_MINE = 3;       //tab mine

    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    /**
     * Collects every Rx request started here through doOnSubscribe, so onDestroy can cancel them
     * all at once.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Last tab index reported by the tab bar.
     */
    private int mindex;

    public static void enter(Context context, int pageIndex) {
        Intent intent = new Intent(context, MainActivity.class).putExtra("pageIndex", pageIndex);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TASK together with NEW_TASK removes every other activity in the task, so this screen
     * becomes the only one left.
     */
    public static void enter(Context context, int pageIndex, boolean isClearTask) {
        Intent intent = new Intent(context, MainActivity.class).putExtra("pageIndex", pageIndex);
        if (isClearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setStutasBar(this);
        // Registration lives for the whole activity (undone in onDestroy), while actual location
        // requests run only between onStart and onStop.
        LocationService.get().registerListener(this);
        EventBus.getDefault().register(this);
        initView();
        if (savedInstanceState == null && getIntent() != null) {
            int pageIndex = getIntent().getIntExtra("pageIndex", 0);
            if (pageIndex < mViewPager.getAdapter().getCount()) {
                mViewPager.setCurrentItem(pageIndex, false);
            }
        }
        checkUpdate();
        getNoticeId();
        getPopOutAd();
        Log.d("JG", "onCreate");
    }

    private void initView() {
        mViewPager = findViewById(R.id.pager);
        // With four pages, a limit of 3 keeps every page fragment alive, so none are rebuilt when
        // switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        // mFragments is assigned here so onReceiveLocation can reach the same fragment instances
        // the adapter shows.
        mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mFragments = mainFragments()));
        BottomTabBar tabBar = findViewById(R.id.tab_bar);
        tabBar.setOnTabChangeListener(this);
        tabBar.setViewPager(mViewPager);
    }

    @Override
    public void onTabChange(int index) {
        // false switches pages without the scroll animation.
        mViewPager.setCurrentItem(index, false);
        mindex = index;
    }

    /**
     * The order of adds defines the pager indexes 0 to 3 that the TAB constants and pageIndex
     * refer to.
     */
    private List<Fragment> mainFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(BusinessFragment.newInstance());
        fragments.add(HomeFragment1.newInstance());
        fragments.add(AppointmentFragment.newInstance());
        fragments.add(MineFragment1.newInstance());
        return fragments;
    }

    @Override
    public void onStart() {
        super.onStart();
        LocationService.get().start();
    }


    @Override
    public void onStop() {
        super.onStop();
        LocationService.get().stop();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        Log.d("JG", "-------------222");
        if (bdLocation != null){
            // A good fix is stored and stops further requests. A failed fix only shows a toast, so
            // location keeps running until onStop.
            if (LocationService.isNotServerError(bdLocation)) {
                LocationService.get().setLocation(bdLocation.getLatitude(), bdLocation.getLongitude(), bdLocation.getAddress());
                LocationService.get().stop();
            } else {
                ToastUtil.showShortToastMsg("定位失败,请检查设置");
            }
            // Pages get the fix whether or not it succeeded, so onLocationSucc must handle failed
            // locations too.
            for (Fragment fragment : mFragments) {
                if (fragment instanceof BaseMainFragment) {
                    ((BaseMainFragment) fragment).onLocationSucc(bdLocation);
                }
            }
        }
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            int pageIndex = intent.getIntExtra("pageIndex", 0);
            // Falls back to 0 when no pageIndex is given. Only the upper bound is checked against
            // the adapter count.
            if (pageIndex < mViewPager.getAdapter().getCount()) {
                mViewPager.setCurrentItem(pageIndex);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {
        // APPKEY_INVALID asks the user to log in again: confirming clears the session and opens login.
        // USERINFO_REQUEST refreshes user info, which in turn posts USERINFO_CHANGED.
        if (event == EventCode.APPKEY_INVALID) {
            DialogMaster.showOkDialog(MainActivity.this, "检查到您的账号已在别处登录，请重新登录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoManager.getInstance().logout();
                    LoginActivity.start(v.getContext(), true);
                }
            });
        } else if (event == EventCode.USERINFO_REQUEST) {
            fetchUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters in the reverse order of onCreate so neither EventBus nor LocationService
        // keeps a reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
        LocationService.get().unregisterListener(this);
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void fetchUserInfo() {
        // Nothing is requested when logged out. Request errors are ignored, so the stored user
        // stays unchanged on failure.
        if (UserInfoManager.getInstance().isLogined()) {
            RetrofitFactory.getStoreApi().getUserInfo(UserInfoManager.getInstance().getId())
                    .map(new HttpRequestFunc<UserInfo>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            mDisposable.add(disposable);
                        }
                    })
                    .subscribe(new Consumer<UserInfo>() {
                        @Override
                        public void accept(@NonNull UserInfo userInfo) throws Exception {
                            // After the user is stored, posting USERINFO_CHANGED lets other subscribers know
                            // that fresh user data is available.
                            UserInfoManager.getInstance().setUser(userInfo, false);
                            EventBus.getDefault().post(EventCode.USERINFO_CHANGED);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    private void getNoticeId() {
        ApiInterface.noticeId noticeId1 = RetrofitFactory.get().create(ApiInterface.noticeId.class);
        RequestBuilder builder = new RequestBuilder();
        builder.call(noticeId1.get())
                .listener(new RequestBuilder.ResponseListener<Response<Object>>() {
                    @Override
                    public void onResponse(Response<Object> response) {
                        // The response is turned back into JSON text and then parsed as a
                        // JSONObject to read fields that Response<Object> does not expose.
                        Gson gson = new Gson();
                        String result = gson.toJson(response);
                        try {
                            JSONObject json = new JSONObject(result);
                            int code = json.getInt("code");
                            String message = json.getString("message");
                            // If any of the read keys is missing or has the wrong type, a
                            // JSONException is thrown, and no dialog is shown or date saved.
                            JSONObject data = json.getJSONObject("data");
                            String noticedate = AppPrefs.getInstance().getNoticeDate();
                            int id = data.getInt("id");
                            String post_title = data.getString("post_title");
                            String post_content = data.getString("post_content");
                            boolean pop = data.getBoolean("pop");
                            // When pop is true, the notice shows the first time (no saved date).
                            // After that it shows only when Utils.isDateOneBigger reports the
                            // current time as later than the saved one. The current time is then
                            // saved as the new reference.
                            if (pop) {
                                if (TextUtils.isEmpty(noticedate)) {
                                    showNoticeDialog(post_title, post_content);
                                    AppPrefs.getInstance().saveNoticeDate(Utils.getSystemCurrentTime());
                                } else {
                                    if (Utils.isDateOneBigger(Utils.getSystemCurrentTime(), noticedate)) {
                                        showNoticeDialog(post_title, post_content);
                                        AppPrefs.getInstance().saveNoticeDate(Utils.getSystemCurrentTime());
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                })
                .send();
    }

    private void showNoticeDialog(String title, String content) {
        NoticeDialog dialog = new NoticeDialog(this, title, content);
        dialog.show();
    }

    private void checkUpdate() {
        RetrofitFactory.getStoreApi()
                .getUpdateInfo()
                .map(new HttpRequestFunc<UpdateInfo>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable.add(disposable);
                    }
                })
                .subscribe(new Consumer<UpdateInfo>() {
                    @Override
                    public void accept(@NonNull UpdateInfo updateInfo) throws Exception {
                        // Only isUpdate == 1 goes further. updateVersion then also requires the
                        // server version code to be above the installed one.
                        if (updateInfo.isUpdate == 1) {
                            updateVersion(updateInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Compares against the installed version code: installed 12 with server 13 gives true, while
     * server 12 gives false.
     */
    private boolean hasNewApp(int code) {
        int localCode = AppUpdateUtils.getVersionCode(MainActivity.this);
        return localCode < code;
    }

    private void getPopOutAd() {
        ApiInterface.popoutAd popoutAd1 = RetrofitFactory.get().create(ApiInterface.popoutAd.class);
        RequestBuilder builder = new RequestBuilder();
        // The user id is read without a login check and sent with the ad request. Only a
        // successful response shows the dialog, and errors are ignored.
        builder.call(popoutAd1.get(UserInfoManager.getUser().getId()))
                .listener(new RequestBuilder.ResponseListener<Response<Object>>() {
                    @Override
                    public void onResponse(Response<Object> response) {
                        if (response.isSucess()) {
                            showAdDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                })
                .send();
    }

    private void showAdDialog() {
        final MeetUpDialog dialog = new MeetUpDialog(this);
        // Tapping the dialog's action closes it first and then opens MeetUpActivity.
        dialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(MainActivity.this, MeetUpActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    private void updateVersion(UpdateInfo updateInfo) {
        // UpdateAppManager is built only when the server version is newer, using the activity, a
        // header image and the app data from updateInfo.build().
        if (hasNewApp(updateInfo.versionCode)) {
            new UpdateAppManager.Builder()
                    .setActivity(this)
                    .setTopPic(R.drawable.top_8) //top images
                    .build(updateInfo.build())
                    .update();
        }
    }
}
