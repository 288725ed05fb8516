/*
 * Keeps the signed-in account in one shared in-memory instance backed by JSON stored in AppPrefs,
 * along with the chosen city and its code. The constructor reads the stored user back. setUser
 * writes a new UserInfo to storage first and then copies its fields into the instance, so the two
 * stay in step. logout clears the copied fields and the stored JSON. City lookups parse the stored
 * opened-city list and match by name prefix, caching the selection in fields and in AppPrefs,
 * while static helpers turn role and delivery codes into display text.
 */
package cc.zhipu.yunbang.controller;

import android.text.TextUtils;

import cc.zhipu.yunbang.AppPrefs;
import cc.zhipu.yunbang.model.Condition;
import cc.zhipu.yunbang.model.user.Poundage;
import cc.zhipu.yunbang.model.user.UserInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.List;

/**
 * 账户信息管理类
 */

@SuppressWarnings("ConstantConditions")
public class UserInfoManager {
    public static final int USER_COMMON = 1;  // 普通
    public static final int USER_STORE_BOSS = 2;  // 店主
    public static final int USER_STORE_MANAGER = 3;  //店长
    public static final int USER_ASSISTANT = 4;   // 店长助理
    public static final int USER_SALESPERSON = 5;   // 营业员

    public static final int SEX_MAN = 1; // 男
    public static final int SEX_WOMAN = 2; //女

    // ================== ↓ 控制变量 ↓ ================= //
    private volatile static UserInfoManager mInstance;
    /**
     * Filled from UserInfo.getAppsecret on load and cleared on logout; toString leaves it out.
     */
    private String appSecret;

    private int id;                                //ID（主键，用户表)
    private String user_login;                     //用户名
    private String user_pass;                      //登录密码
    private String user_nicename;                  //呢称
    private String user_email;                     //登录邮箱
    private String avatar;                         //用户头像
    private int sex;                               //性别 1：男;2:女
    private String birthday;                       //生日
    private Object signature;                      //个性签名
    private String last_login_ip;                  //最后登录ip
    private int last_login_time;                   //最后登录时间
    private int create_time;                       //注册时间
    private String user_activation_key;            //激活码(如果用户状态是未激活)
    private int user_status;                       //用户状态
    private String score;                          //用户剩余积分
    private int user_type;                         //用户类型  1.普通,2.店家,3.店长,4.店长助理,5.营业员
    private String coin;                           //云帮币
    private String mobile;                         //手机号
    private int degree;                            //会员等级
    private int own_shop;                          //是否拥有商铺(非0:是,0:否)
    private int shop_type;
    /**
     * Held only in memory: it starts as an empty Poundage and is replaced by setPound.
     * loadUserInfo, saveUser and logout never touch it, so it is neither persisted nor cleared on
     * logout.
     */
    private Poundage poundage = new Poundage();

    /**
     * A non-empty appKey together with a non-zero id is what isLogined counts as signed in.
     */
    private String appKey;
    /**
     * Taken from the stored connect token, which saveUser carries over from the previously saved
     * user unless override is set.
     */
    private String rcToken;   // 融云的token

    /**
     * The city fields are lazy caches: a null name and a zero code mean the value has not yet been
     * read from AppPrefs, and logout leaves both alone.
     */
    private String cityName;
    private int cityCode;

    /**
     * Maps a user_type code to its display name; any code outside 1 to 5, including the 0 left
     * after logout, yields the fallback name.
     */
    public static String getRoleNameByType(int type) {
        String roleName;
        switch (type) {
            case USER_COMMON:
                roleName = "普通会员";
                break;
            case USER_STORE_BOSS:
                roleName = "老板";
                break;
            case USER_ASSISTANT:
                roleName = "店长助理";
                break;
            case USER_STORE_MANAGER:
                roleName = "店长";
                break;
            case USER_SALESPERSON:
                roleName = "营业员";
                break;

            default:
                roleName = "外星人";
                break;
        }
        return roleName;
    }

    /**
     * Codes 1 and 2 are the same ones AddressChooseDialog reports for home delivery and store
     * pickup; any other value gives the unknown label.
     */
    public static String getSendType(int type) {
        String sendType;
        switch (type) {
            case 1:
                sendType = "送货上门";
                break;
            case 2:
                sendType = "到店自取";
                break;
            default:
                sendType = "未知";
                break;
        }
        return sendType;
    }

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from each building one.
     */
    public static UserInfoManager getInstance() {
        if (mInstance == null) {
            synchronized (UserInfoManager.class) {
                if (mInstance == null) {
                    mInstance = new UserInfoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Restores the last saved user so a restart keeps the session; when nothing is stored, getUser
     * returns null, every field keeps its default, and isLogined is false.
     */
    private UserInfoManager() {
        loadUserInfo(getUser());
    }

    public void setUser(UserInfo model) {
        setUser(model, false);
    }

    /**
     * Persists first and then loads into memory, so getUser and this instance's fields agree
     * afterwards.
     */
    public void setUser(UserInfo model, boolean override) {
        UserInfo newModel = saveUser(model, override);
        loadUserInfo(newModel);
    }

    /**
     * Unless override is true, the connect token already in storage is copied into model, changing
     * the caller's object, so a save keeps the stored token; with override true, model's own
     * token, even a null one, is saved.
     */
    private UserInfo saveUser(UserInfo model, boolean override) {
        if (!override) {
            UserInfo oldModel = getUser();
            if (oldModel != null) {
                model.setConnect_token(oldModel.getConnect_token());
            }
        }

        String jsonUser = new Gson().toJson(model);
        AppPrefs.getInstance().setUserJson(jsonUser);
        return model;
    }

    /**
     * Stores the whole opened-city list as one JSON string, which loadOpendCity and
     * getCurrentCityCode read back.
     */
    public static void saveOpenedCity(List<Condition> list) {
        String json = new Gson().toJson(list);
        AppPrefs.getInstance().setOpenedCityJson(json);
    }

    /**
     * Zero counts as unset: AppPrefs is tried first, then the default code, so the result is never
     * 0.
     */
    public int getCityCode() {
        if (cityCode == 0) {
            cityCode = AppPrefs.getInstance().getCityCode();
        }
        if (cityCode == 0) {
            cityCode = 39; // 池州
        }
        return cityCode;
    }

    /**
     * Null counts as unset: AppPrefs is tried first, then the default name, so the result is never
     * null.
     */
    public String getCityName() {
        if (cityName == null) {
            cityName = AppPrefs.getInstance().getCityName();
        }
        if (cityName == null) {
            cityName = "池州市";
        }
        return cityName;
    }

    /**
     * True when some opened city's name is a prefix of name.
     */
    public boolean hasOpenCity(String name) {
        return getCurrentCityCode(name) != -1;
    }

    /**
     * A name that matches no opened city is ignored and the cached code and name stay as they
     * were; a match updates both the fields and AppPrefs.
     */
    public void saveSelectCity(String name) {
        if (hasOpenCity(name)) {
            cityCode = getCurrentCityCode(name);
            cityName = name;
            AppPrefs.getInstance().saveCityCode(cityCode);
            AppPrefs.getInstance().saveCityName(cityName);
        }
    }

    /**
     * Walks the stored list in order and returns the id of the first city whose name is a prefix
     * of name. For example, a list [{name "合肥", id 5}] gives 5 for "合肥市" and -1 for "芜湖市". It also
     * returns -1 when no list has been stored.
     */
    private static int getCurrentCityCode(String name) {
        List<Condition> openCityList = loadOpendCity();
        if (openCityList != null) {
            Iterator<Condition> iterator = openCityList.iterator();
            while (iterator.hasNext()) {
                Condition condition = iterator.next();
                if (name.startsWith(condition.getName())) {
                    return condition.getId();
                }
            }
        }
        return -1;
    }

    /**
     * Returns null rather than an empty list when nothing is stored; each call parses the JSON
     * again.
     */
    public static List<Condition> loadOpendCity() {
        String jsonCondition = AppPrefs.getInstance().getOpendCityJson();
        List<Condition> openedCityList = null;
        if (!TextUtils.isEmpty(jsonCondition)) {
            openedCityList = new Gson().fromJson(jsonCondition, new TypeToken<List<Condition>>() {
            }.getType());
        }
        return openedCityList;
    }

    /**
     * 判断用户是否已经登陆
     */
    public boolean isLogined() {
        // Both checks matter: removeUserInfo zeroes id and nulls appKey, and a loaded user missing
        // either one still counts as signed out.
        if (TextUtils.isEmpty(appKey) || id == 0) {
            return false;
        }
        return true;
    }

    /**
     * 保存在本地的数据
     */
    public static UserInfo getUser() {
        // Reads storage directly rather than the in-memory fields, so it reflects the last
        // saveUser; returns null when the stored JSON is empty.
        UserInfo userInfo = null;
        String jsonUser = AppPrefs.getInstance().getUserJson();
        if (!TextUtils.isEmpty(jsonUser)) {
            userInfo = new Gson().fromJson(jsonUser, UserInfo.class);
        }
        return userInfo;
    }


    public void logout() {
        // Clears the fields first, so isLogined is false from here on because id is 0 and appKey
        // is null.
        removeUserInfo();
        AppPrefs.getInstance().removeUserJson();
    }

    /**
     * Resets every copied account field to its default; the city cache and poundage are left
     * untouched.
     */
    private void removeUserInfo() {
        id = 0;
        user_login = null;
        user_pass = null;
        user_nicename = null;
        user_email = null;
        avatar = null;
        sex = 0;
        birthday = null;
        signature = null;
        last_login_ip = null;
        last_login_time = 0;
        create_time = 0;
        user_activation_key = null;
        user_status = 0;
        score = null;
        user_type = 0;
        coin = null;
        mobile = null;
        degree = 0;
        own_shop = 0;
        shop_type = 0;
        appSecret = null;
        appKey = null;
        rcToken = null;
    }

    private void loadUserInfo(UserInfo model) {
        // A null model is ignored, so whatever was loaded before stays in place.
        if (model != null) {
            id = model.getId();
            user_login = model.getUser_login();
            user_pass = model.getUser_pass();
            user_nicename = model.getUser_nicename();
            user_email = model.getUser_email();
            avatar = model.getAvatar();
            sex = model.getSex();
            birthday = model.getBirthday();
            signature = model.getSignature();
            last_login_ip = model.getLast_login_ip();
            last_login_time = model.getLast_login_time();
            create_time = model.getCreate_time();
            user_activation_key = model.getUser_activation_key();
            user_status = model.getUser_status();
            // Concatenating with an empty string turns the value into text, so score and coin are
            // never null after a load.
            score = model.getScore() + "";
            user_type = model.getUser_type();
            coin = model.getCoin() + "";
            mobile = model.getMobile();
            degree = model.getDegree();
            own_shop = model.getOwn_shop();
            shop_type = model.getShop_type();
            appSecret = model.getAppsecret();
            appKey = model.getAppkey();
            rcToken = model.getConnect_token();
        }
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * The role checks read user_type, which is 0 after logout, so all of them return false then.
     */
    public boolean isStoreManager() {
        return getUser_type() == USER_STORE_MANAGER;
    }

    public boolean isUserCommon() {
        return getUser_type() == USER_COMMON;
    }

    public boolean isStoreBoss() {
        return getUser_type() == USER_STORE_BOSS;
    }

    /**
     * Both assistants and salespersons count as store members.
     */
    public boolean isStoreMember() {
        return getUser_type() == USER_SALESPERSON || getUser_type() == USER_ASSISTANT;
    }


    public int getId() {
        return id;
    }

    public String getRCToken() {
        return rcToken;
    }

    public String getUser_login() {
        return user_login;
    }

    public String getUser_pass() {
        return user_pass;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public Object getSignature() {
        return signature;
    }

    public String getLast_login_ip() {
        return last_login_ip;
    }

    public int getLast_login_time() {
        return last_login_time;
    }

    public int getCreate_time() {
        return create_time;
    }

    public String getUser_activation_key() {
        return user_activation_key;
    }

    public int getUser_status() {
        return user_status;
    }

    public String getScore() {
        return score;
    }

    public int getUser_type() {
        return user_type;
    }

    public String getCoin() {
        return coin;
    }

    public String getMobile() {
        return mobile;
    }

    public int getDegree() {
        return degree;
    }

    public int getOwn_shop() {
        return own_shop;
    }

    public int getShop_type() {
        return shop_type;
    }

    /**
     * True for any non-zero own_shop value, not only 1.
     */
    public boolean hasShop(){
        return own_shop !=0;
    }

    @Override
    public String toString() {
        // Lists the copied account fields; appKey, appSecret, rcToken, poundage and the city cache
        // are left out.
        return "UserInfoManager{" +
                "id=" + id +
                ", user_login='" + user_login + '\'' +
                ", user_pass='" + user_pass + '\'' +
                ", user_nicename='" + user_nicename + '\'' +
                ", user_email='" + user_email + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", signature=" + signature +
                ", last_login_ip='" + last_login_ip + '\'' +
                ", last_login_time=" + last_login_time +
                ", create_time=" + create_time +
                ", user_activation_key='" + user_activation_key + '\'' +
                ", user_status=" + user_status +
                ", score=" + score +
                ", user_type=" + user_type +
                ", coin=" + coin +
                ", mobile='" + mobile + '\'' +
                ", degree=" + degree +
                ", own_shop=" + own_shop +
                ", shop_type=" + shop_type +
                '}';
    }

    public Poundage getPound() {
        return poundage;
    }

    public void setPound(Poundage data) {
        // Replaces the held object outright; nothing here copies or persists it.
        poundage = data;
    }
}
