/*
 * Stores the application context statically on startup, starts location, and logs in to IM for a
 * user who is already logged in.
 */
package cc.zhipu.yunbang;

import android.app.Application;
import android.content.Context;

import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.im.IMMgr;
import cc.zhipu.yunbang.service.LocationService;

public class App extends Application {
    private static Context sContext;

    /**
     * Null until onCreate runs, and AppPrefs.getInstance depends on it being set.
     */
    public static Context getAppContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        LocationService.init(this);
        if (UserInfoManager.getInstance().isLogined()) {
            IMMgr.getInstance().login();
        }
    }
}
