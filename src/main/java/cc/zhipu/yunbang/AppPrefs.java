/*
 * Wraps one private SharedPreferences file behind a lazily created singleton, with a getter and a
 * setter for each key. Every write goes through apply, so readers see the new value at once while
 * the disk write finishes later. The instance is built from App.getAppContext, so the application
 * must have been created before the first call.
 */
package cc.zhipu.yunbang;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地保存的设置: 用户、城市、定位、公告日期、搜索历史
 */
public class AppPrefs {
    private static final String NAME = "yunbang_prefs";
    private static final String KEY_USER = "user_json";
    private static final String KEY_LAST_LOGIN_VERSION = "last_login_version";
    private static final String KEY_OPENED_CITY = "opened_city_json";
    private static final String KEY_CITY_CODE = "city_code";
    private static final String KEY_CITY_NAME = "city_name";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_NOTICE_DATE = "notice_date";
    private static final String KEY_SEARCH = "search_history";

    private static AppPrefs mInstance;
    private SharedPreferences mPrefs;

    /**
     * Synchronized so that two threads cannot both see null and build two instances.
     */
    public static synchronized AppPrefs getInstance() {
        if (mInstance == null) {
            mInstance = new AppPrefs(App.getAppContext());
        }
        return mInstance;
    }

    private AppPrefs(Context context) {
        mPrefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getUserJson() {
        return mPrefs.getString(KEY_USER, null);
    }

    public void setUserJson(String json) {
        mPrefs.edit().putString(KEY_USER, json).apply();
    }

    public void removeUserJson() {
        mPrefs.edit().remove(KEY_USER).apply();
    }

    /**
     * Returns 0 when no version has been saved yet.
     */
    public int getLastLoginVersion() {
        return mPrefs.getInt(KEY_LAST_LOGIN_VERSION, 0);
    }

    public void saveLastLoginVersion(int version) {
        mPrefs.edit().putInt(KEY_LAST_LOGIN_VERSION, version).apply();
    }

    public void setOpenedCityJson(String json) {
        mPrefs.edit().putString(KEY_OPENED_CITY, json).apply();
    }

    public String getOpendCityJson() {
        return mPrefs.getString(KEY_OPENED_CITY, null);
    }

    /**
     * Returns 0 when no city code has been saved yet.
     */
    public int getCityCode() {
        return mPrefs.getInt(KEY_CITY_CODE, 0);
    }

    public void saveCityCode(int code) {
        mPrefs.edit().putInt(KEY_CITY_CODE, code).apply();
    }

    public String getCityName() {
        return mPrefs.getString(KEY_CITY_NAME, null);
    }

    public void saveCityName(String name) {
        mPrefs.edit().putString(KEY_CITY_NAME, name).apply();
    }

    /**
     * 保存纬度和经度
     */
    public void saveLocationInfo(double latitude, double longitude) {
        // Stored as one comma-joined string: latitude 30.5 and longitude 114.3 become
        // "30.5,114.3". Double's text form has no comma, so the split in getLocationInfo yields
        // exactly two parts.
        mPrefs.edit().putString(KEY_LOCATION, latitude + "," + longitude).apply();
    }

    /**
     * {纬度, 经度}, 没有保存过时为null
     */
    public double[] getLocationInfo() {
        String location = mPrefs.getString(KEY_LOCATION, null);
        // A missing key and an empty string both count as nothing saved.
        if (TextUtils.isEmpty(location)) {
            return null;
        }
        String[] parts = location.split(",");
        // Parses the halves in the order they were written, so latitude comes first.
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    public String getNoticeDate() {
        return mPrefs.getString(KEY_NOTICE_DATE, null);
    }

    public void saveNoticeDate(String date) {
        mPrefs.edit().putString(KEY_NOTICE_DATE, date).apply();
    }

    /**
     * 搜索历史, 最近的在前; 没有时为null
     */
    public String[] getSearch() {
        String json = mPrefs.getString(KEY_SEARCH, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Decoded again on every call, so changing the returned array does not change what is
        // stored.
        return new Gson().fromJson(json, String[].class);
    }

    public void saveSearch(String key) {
        List<String> list = new ArrayList<>();
        String[] old = getSearch();
        if (old != null) {
            list.addAll(Arrays.asList(old));
        }
        // Removes the old copy first so the key is never listed twice. With ["a","b","c"] stored,
        // saving "b" gives ["b","a","c"]. The list has no length limit.
        list.remove(key);
        list.add(0, key);
        mPrefs.edit().putString(KEY_SEARCH, new Gson().toJson(list)).apply();
    }

    public void clearSearch() {
        mPrefs.edit().remove(KEY_SEARCH).apply();
    }
}
