/*
 * Holds the detail view of one customer: the same profile keys as CustomerBean, plus a
 * return-order count and a list of that customer's orders, which Gson parses into the nested
 * OrderInfoBean. The numeric types differ from CustomerBean: coin amounts are float here and spend
 * is a String.
 */
package cc.zhipu.yunbang.model.store;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerDetailBean {

    /**
     * id : 8
     * shop_id : 1
     * member_id : 1
     * core_id : 1
     * type : 1
     * has_return_coin : 0
     * return_coin : 0
     * create_time : 1513990997
     * last_time : 0
     * user_login :
     * user_nicename : asd
     * avatar : /image/20171212/5a2f3dcd7dc3d.jpg
     * spend : 0.00
     * order_num : 0
     * return_order_num : 0
     * order_info : []
     */

    @SerializedName("id")
    public int id;
    @SerializedName("shop_id")
    public int shopId;
    @SerializedName("member_id")
    public int memberId;
    @SerializedName("type")
    public int type;
    @SerializedName("has_return_coin")
    public float hasReturnCoin;
    @SerializedName("return_coin")
    public float returnCoin;
    @SerializedName("create_time")
    public int createTime;
    @SerializedName("last_time")
    public int lastTime;
    @SerializedName("user_login")
    public String userLogin;
    @SerializedName("user_nicename")
    public String userNicename;
    @SerializedName("avatar")
    public String avatar;
    /**
     * Text here, so "0.00" keeps its two decimal places as sent.
     */
    @SerializedName("spend")
    public String spend;
    @SerializedName("order_num")
    public int orderNum;
    @SerializedName("return_order_num")
    public int returnOrderNum;
    /**
     * An empty JSON array, as in the sample, gives an empty list; a missing key leaves the field
     * null.
     */
    @SerializedName("order_info")
    public List<OrderInfoBean> orderInfo;

    /**
     * One order line inside order_info; price and createTime are strings, so the price keeps
     * "8750.00" as written.
     */
    public static class OrderInfoBean {
        /**
         * id : 6
         * order_num : 20180103102756866512
         * drugs_icon : /image/20180102/5a4b2da0eee17.jpg
         * drugs_name : 250倍电子积分
         * price : 8750.00
         * order_drugs_num : 2
         * create_time : 1515046076
         */

        @SerializedName("id")
        public int id;
        @SerializedName("order_num")
        public String orderNum;
        @SerializedName("drugs_icon")
        public String drugsIcon;
        @SerializedName("drugs_name")
        public String drugsName;
        @SerializedName("price")
        public String price;
        @SerializedName("order_drugs_num")
        public int orderDrugsNum;
        /**
         * Unlike the outer int createTime, this one is read as a String.
         */
        @SerializedName("create_time")
        public String createTime;
    }
}
