/*
 * Profile of the logged-in user, covering login, personal, shop, coin and certification fields.
 * Some fields can only be read through this class, while many profile, shop and coin fields also
 * have setters, so screens can change this object in place. iconUrl turns the stored avatar value
 * into a full address through ApiConfig.getFullUrl each time it is called. Numeric states such as
 * sex, user_type, shop_check and cash_flag are plain ints, and money-like values are strings.
 */
package cc.zhipu.yunbang.model.user;

import cc.zhipu.yunbang.config.ApiConfig;

/**
 * 登录用户信息
 */
public class UserInfo {
    /**
     * No setter exists for id, login name, password, birthday or the login times, so these keep
     * the values they were filled with.
     */
    private int id;
    private String user_login;
    private String user_pass;
    private String user_nicename;
    private String user_email;
    private String avatar;
    private int sex;
    private String birthday;
    /**
     * Typed Object rather than String, so it holds whatever value arrived; a caller must check its
     * type before treating it as text.
     */
    private Object signature;
    private String last_login_ip;
    /**
     * Login and creation times are ints, not Date or long, so any conversion to a date is left to
     * the caller.
     */
    private int last_login_time;
    private int create_time;
    private String user_activation_key;
    private int user_status;
    /**
     * score, coin, m_coin and m_coin_unuse are strings. Adding two of them with + joins the text,
     * so numeric sums go through Arith.add or Arith.sub, which keep decimal text.
     */
    private String score;
    private int user_type;
    private String coin;
    private String mobile;
    private int degree;
    /**
     * own_shop, shop_type and shop_check are plain int flags that can be updated through their
     * setters.
     */
    private int own_shop;
    private int shop_type;
    private int shop_check;
    /**
     * appkey and appsecret have getters only; connect_token is the one value of the three with a
     * setter.
     */
    private String appkey;
    private String appsecret;
    private String connect_token;
    private String m_coin;
    private String m_coin_unuse;
    /**
     * cash_flag and move_flag are int flags; only cash_flag can be set.
     */
    private int cash_flag;
    private int move_flag;
    private String qq;
    private int age;
    private String hangye;
    private String company;
    private String job;
    private int card_certify;
    private int zizhi_certify;
    private String return_coin;

    public int getId() {
        return id;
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

    public int getShop_check() {
        return shop_check;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getAppsecret() {
        return appsecret;
    }

    public String getConnect_token() {
        return connect_token;
    }

    public String getM_coin() {
        return m_coin;
    }

    public String getM_coin_unuse() {
        return m_coin_unuse;
    }

    public int getCash_flag() {
        return cash_flag;
    }

    public int getMove_flag() {
        return move_flag;
    }

    public String getQq() {
        return qq;
    }

    public int getAge() {
        return age;
    }

    public String getHangye() {
        return hangye;
    }

    public String getCompany() {
        return company;
    }

    public String getJob() {
        return job;
    }

    /**
     * Each setter changes only this object; nothing here stores or sends the change.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCard_certify(int card_certify) {
        this.card_certify = card_certify;
    }

    public void setCash_flag(int cash_flag) {
        this.cash_flag = cash_flag;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setConnect_token(String connect_token) {
        this.connect_token = connect_token;
    }

    public void setHangye(String hangye) {
        this.hangye = hangye;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setM_coin(String m_coin) {
        this.m_coin = m_coin;
    }

    public void setM_coin_unuse(String m_coin_unuse) {
        this.m_coin_unuse = m_coin_unuse;
    }

    public void setOwn_shop(int own_shop) {
        this.own_shop = own_shop;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShop_check(int shop_check) {
        this.shop_check = shop_check;
    }

    public void setShop_type(int shop_type) {
        this.shop_type = shop_type;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setZizhi_certify(int zizhi_certify) {
        this.zizhi_certify = zizhi_certify;
    }

    /**
     * Rebuilt on every call, so a later setAvatar is reflected the next time iconUrl is read.
     */
    public String iconUrl() {
        return ApiConfig.getFullUrl(avatar);
    }

    /**
     * The method name is camelCase, but it writes the snake_case return_coin field.
     */
    public void setReturnCoin(String returnCoin) {
        this.return_coin = returnCoin;
    }
}
