/*
 * Wraps one Baidu LocationClient in an app-wide singleton that passes each location fix on to
 * listeners registered here, and caches the last coordinates in memory and in AppPrefs. Call init
 * once with a Context before get; until then get returns null. start and stop switch the client on
 * and off under objLock, and setLocationOption swaps its settings. Incoming fixes are only
 * forwarded, so the cached coordinates change only when a caller passes a fix to setLocation.
 */
package cc.zhipu.yunbang.service;

import android.content.Context;
import android.util.Log;

import cc.zhipu.yunbang.AppPrefs;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

public class LocationService implements BDLocationListener {


    /**
     * Returns false for a null location or one whose type is a server error, and true for every
     * other type, including other failure codes.
     */
    public static boolean isNotServerError(BDLocation location) {
        return location != null && location.getLocType() != BDLocation.TypeServerError;
    }

    /**
     * Builds the settings the constructor installs: with a 3000 ms scan span the client keeps
     * delivering fixes every three seconds while started, not just once.
     */
    public static LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption mOption = new LocationClientOption();
        mOption.setLocationMode(
                LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        mOption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        mOption.setScanSpan(3000);// 设置发起定位请求的间隔时间为3000ms
        mOption.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        mOption.setIsNeedLocationDescribe(true);// 返回的定位结果包含地址描述
        mOption.setNeedDeviceDirect(false);// 不需要手机机头的方向
        mOption.setLocationNotify(false);// 不按GPS频率输出定位结果
        mOption.setIgnoreKillProcess(true);//定位SDK内部是一个SERVICE，并放到了独立进程 设置是否在stop的时候杀死这个进程
        mOption.setIsNeedLocationDescribe(true);//是否需要位置描述信息
        mOption.setIsNeedLocationPoiList(true);//是否需要地址位置周边POI信息
        mOption.SetIgnoreCacheException(false);//用来设置是否收集 Crash 信息
        mOption.setIsNeedAltitude(false);//不需要海拔高度信息
        return mOption;
    }


    /**
     * Stays null until the constructor creates it, so the null checks in start and stop only
     * matter before construction finishes.
     */
    private LocationClient client = null;
    /**
     * Only set by setLocationOption; getOption returns null until then, not the default option the
     * client actually uses.
     */
    private LocationClientOption DIYoption;
    private Object objLock = new Object();
    private static LocationService mInstance;
    /**
     * Fixes go to these listeners in registration order; the list is not guarded by objLock.
     */
    private List<BDLocationListener> mListeners = new ArrayList<>();


    /**
     * Locking on the class makes a second or concurrent call keep the first instance; later
     * Context arguments are ignored.
     */
    public static void init(Context application) {
        synchronized (LocationService.class) {
            if (mInstance == null) {
                mInstance = new LocationService(application);
            }
        }
    }

    public static LocationService get() {
        return mInstance;
    }

    private LocationService(Context locationContext) {
        synchronized (objLock) {
            if (client == null) {
                client = new LocationClient(locationContext);
                client.setLocOption(getDefaultLocationClientOption());
                // Registering this object, not each caller, lets one client serve any number of
                // listeners through onReceiveLocation.
                client.registerLocationListener(this);
            }
        }
    }

    /**
     * A null listener is rejected with false; the same listener added twice gets every fix twice.
     */
    public boolean registerListener(BDLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            mListeners.add(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * List.remove drops only the first match, so a listener added twice must be removed twice.
     */
    public void unregisterListener(BDLocationListener listener) {
        if (listener != null && mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * Stops a running client before installing the option but does not restart it, so call start
     * afterwards to resume fixes; null leaves everything unchanged and returns false.
     */
    public boolean setLocationOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            if (client.isStarted())
                client.stop();
            DIYoption = option;
            client.setLocOption(option);
            isSuccess = true;
        }
        return isSuccess;
    }

    public LocationClientOption getOption() {
        return DIYoption;
    }

    /*** 开始定位*/
    public void start() {
        synchronized (objLock) {
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    /*** 停止定位*/
    public void stop() {
        synchronized (objLock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }

    public boolean requestHotSpotState() {
        return client.requestHotSpotState();
    }

    private double mLatitude;
    private double mLongitude;
    private Address mAddress;

    /**
     * Writes memory and AppPrefs together, so getLatitude and getLongitude can recover the pair
     * after a restart.
     */
    private void setLocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
        AppPrefs.getInstance().saveLocationInfo(mLatitude, mLongitude);
    }

    /**
     * The address is stored before the coordinates; a null address makes getProvince and getCity
     * return null.
     */
    public void setLocation(double latitude, double longitude, Address address) {
        mAddress = address;
        setLocation(latitude, longitude);
    }


    private boolean hasAddress() {
        return mAddress != null;
    }

    public String getProvince() {
        return hasAddress() ? mAddress.province : null;
    }

    public String getCity() {
        return hasAddress() ? mAddress.city : null;
    }

    public double getLatitude() {
        // Zero counts as unset: the pair is reloaded from AppPrefs, and if no two-element array
        // comes back the value stays 0.
        if (mLatitude == 0) {
            double[] location = AppPrefs.getInstance().getLocationInfo();
            if (location != null && location.length == 2) {
                mLatitude = location[0];
                mLongitude = location[1];
            }
        }
        return mLatitude;
    }

    public double getLongitude() {
        // Same lookup as getLatitude; either getter fills both fields, so the other getter then
        // skips the reload.
        if (mLongitude == 0) {
            double[] location = AppPrefs.getInstance().getLocationInfo();
            if (location != null && location.length == 2) {
                mLatitude = location[0];
                mLongitude = location[1];
            }
        }
        return mLongitude;
    }

// implements BDLocationListener

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        Log.d("JG", "-------------11111");
        // The same BDLocation object goes to each listener; registering or unregistering from
        // inside a callback changes the list during this loop and makes ArrayList throw
        // ConcurrentModificationException.
        for (BDLocationListener l : mListeners) {
            l.onReceiveLocation(bdLocation);
        }
    }

    /**
     * Hotspot connection callbacks are dropped; only location fixes are forwarded.
     */
    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }
}
