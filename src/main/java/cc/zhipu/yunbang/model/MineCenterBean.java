/*
 * Holds the user-center response that Gson fills from JSON: top-level shop flags and ids, plus
 * four nested objects for order counts, balances, shop figures and the user profile. Each field
 * takes its JSON key from @SerializedName, so a field can be renamed without changing parsing, but
 * editing a key string breaks the mapping. A key absent from the response leaves its int at 0 and
 * its object null.
 */
package cc.zhipu.yunbang.model;

import com.google.gson.annotations.SerializedName;

public class MineCenterBean {
    @SerializedName("shop_check")
    public int shopCheck;

    @SerializedName("shop_id")
    public int shopId;

    @SerializedName("shop_type")
    public int shopType;

    @SerializedName("count")
    public CountBean count;

    @SerializedName("money")
    public MoneyBean money;

    @SerializedName("shop")
    public ShopBean shop;

    @SerializedName("user")
    public UserBean user;

    /**
     * Order tallies by state, read from the nested "count" object.
     */
    public static class CountBean {

        @SerializedName("per_get")
        public int perGet;
        @SerializedName("wait_comment")
        public int waitComment;
        @SerializedName("wait_get")
        public int waitGet;
        @SerializedName("wait_pay")
        public int waitPay;
        @SerializedName("wait_send")
        public int waitSend;
    }



    /**
     * Money amounts arrive as strings, so callers must parse them before any arithmetic; only
     * score is numeric.
     */
    public static class MoneyBean {

        @SerializedName("coin")
        public String coin;
        @SerializedName("m_coin_unuse")
        public String mCoinUnuse;
        @SerializedName("return_coin")
        public String returnCoin;
        @SerializedName("m_coin")
        public String mCoin;
        @SerializedName("score")
        public int score;
    }



    public static class ShopBean {
        /**
         * seller_money:当前余额
         * service_money:已打款余额
         */

        @SerializedName("seller_money")
        public String sellerMoney;
        @SerializedName("service_money")
        public String serviceMoney;
        @SerializedName("child_shop_num")
        public int childShtopNum;
        @SerializedName("drugs_num")
        public int drugsNum;
        @SerializedName("member_num")
        public int memberNum;
        @SerializedName("wait_deal_order")
        public int waitDealOrder;
        @SerializedName("order_num")
        public int orderNum;
    }



    public static class UserBean {

        @SerializedName("avatar")
        public String avatar;
        @SerializedName("user_login")
        public String userLogin;
        /**
         * The JSON key is "nicename", which differs from the field name, so the two must not be
         * assumed to match.
         */
        @SerializedName("nicename")
        public String nickname;
        @SerializedName("user_type")
        public int userType;

    }
}
