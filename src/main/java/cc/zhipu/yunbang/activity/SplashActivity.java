/*
 * Startup screen: starts location updates, fetches the list of opened cities, then sends the user
 * to the guide, main or login screen. loadOpenedCity saves the city list on success, and whether
 * the request succeeds or fails it waits one second before enterMain picks the next screen.
 * Location fixes that arrive meanwhile are stored in LocationService, which is stopped after the
 * first usable fix. onDestroy cancels the request and removes the location listener.
 */
package cc.zhipu.yunbang.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cc.zhipu.yunbang.AppPrefs;
import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.base.BaseActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Condition;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.service.LocationService;
import cc.zhipu.yunbang.util.StatusBarUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.umeng.analytics.MobclickAgent;
import com.vector.update_app.utils.AppUpdateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SplashActivity extends BaseActivity implements BDLocationListener {

    /**
     * Holds the city request's subscription so that onDestroy can cancel it.
     */
    private CompositeDisposable mDisposable=new CompositeDisposable();

    private Handler mHandler = new Handler();

    private TextView tvVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtil.setStutasBar(this);

        // The listener is registered before start, so onReceiveLocation receives the fixes from
        // this run.
        LocationService.get().registerListener(this);
        LocationService.get().start();

        tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText("v"+AppUpdateUtils.getVersionName(this));


        loadOpenedCity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }



    private void enterMain(){
        int versionCode = AppPrefs.getInstance().getLastLoginVersion();
        int curVersionCode= AppUpdateUtils.getVersionCode(this);
        // A stored version lower than the installed one marks the first launch after an install or
        // upgrade. For example, stored 3 and installed 4 saves 4, logs out and shows the guide;
        // the next launch finds 4, which is not below 4, and goes on normally.
        if (versionCode < curVersionCode){
            AppPrefs.getInstance().saveLastLoginVersion(curVersionCode);
            UserInfoManager.getInstance().logout();
            GuideActivity.enter(this);
            finish();
        }else{
            if(UserInfoManager.getInstance().isLogined()){
                // Opens the main screen on its home tab when logged in, else the login screen;
                // either way the splash screen finishes, so going back does not return to it.
                MainActivity.enter(this, MainActivity.TAB_HOME);
            }else{
                LoginActivity.start(this);
            }
            finish();
        }
    }



    private void loadOpenedCity(){
        // Requests the opened cities with argument 1; HttpRequestFunc turns the reply into a List
        // of Condition, the work runs on the io scheduler and results arrive on the main thread.
        RetrofitFactory.getStoreApi().getOpenedCityList(1).map(new HttpRequestFunc<List<Condition>>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                // Keeps the subscription so it can be disposed if the activity is destroyed first.
                mDisposable.add(disposable);
            }
        }).doOnTerminate(new Action() {
            @Override
            public void run() throws Exception {
                // Terminate runs after both success and error, so navigation always happens, 1000
                // ms later.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        enterMain();
                    }
                }, 1000);
            }
        }).subscribe(new Consumer<List<Condition>>() {
            @Override
            public void accept(@NonNull List<Condition> list) throws Exception {
                // Saved for later readers of UserInfoManager's opened-city list, such as
                // SelectCityActivity.
                UserInfoManager.saveOpenedCity(list);
            }
        }, new Consumer<Throwable>() {
            // Errors are ignored here; the terminate action still goes on to enterMain.
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels the city request if it is still running; location is then stopped and
        // the listener removed, so this activity gets no more fixes.
        mDisposable.dispose();
        mHandler.removeCallbacksAndMessages(null);
        LocationService.get().stop();
        LocationService.get().unregisterListener(this);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Only a non-null fix that LocationService does not count as a server error is stored; the
        // service is then stopped, since later fixes are not needed.
        if(bdLocation != null && LocationService.isNotServerError(bdLocation)){
            LocationService.get().setLocation(bdLocation.getLatitude(),
                    bdLocation.getLongitude(),
                    bdLocation.getAddress());

            LocationService.get().stop();
        }
    }

    /**
     * Hotspot messages are not used here.
     */
    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }
}
