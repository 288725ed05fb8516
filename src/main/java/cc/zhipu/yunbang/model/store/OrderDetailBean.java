/*
 * Models the detail of one order. It has header fields (number, time, shop, status, price and
 * tips) plus three nested parts that Gson builds from the JSON: a buyer object, a delivery object
 * and a list of ordered drugs. The delivery part repeats the task keys of DeliveryTaskBean but has
 * no buyer name and no drug fields.
 */
package cc.zhipu.yunbang.model.store;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailBean {

    /**
     * order_num : 20180222183631510958
     * create_time : 1519295791
     * shop_name :
     * shop_mobile :
     * order_status : 04
     * order_price : 1.00
     * tips :
     * drugs_info : [{"id":32,"shop_drug_id":20,"uid":13,"order_id":37,"order_num":"20171225131218992178","drugs_id":16,"name":"原味小薯条","format":"个","icon":"/image/20171214/5a323f91195c7.jpeg","price":"7.00","drug_num":1}]
     * buyer_info : {"id":13,"user_nicename":"测试一"}
     * delivery_info : {"id":117,"order_id":90,"order_num":"20180222183819008557","buyer_id":13,"send_type":2,"send_person":253,"start_time":0,"end_time":0,"confirm_time":0,"address_x":0,"address_y":0,"assign_person":0,"status":1,"comments_star":0,"comments_msg":"","time_status":0}
     */

    @SerializedName("order_num")
    public String orderNum;
    /**
     * Stored as long; the sample holds the ten-digit value 1519295791.
     */
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("shop_name")
    public String shopName;
    @SerializedName("shop_mobile")
    public String shopMobile;
    /**
     * Kept as a String so the sample "04" keeps its leading zero; as an int it would read 4.
     */
    @SerializedName("order_status")
    public String orderStatus;
    /**
     * Order total as text, for example "1.00".
     */
    @SerializedName("order_price")
    public String orderPrice;
    @SerializedName("tips")
    public String tips;
    /**
     * Gson leaves buyerInfo, deliveryInfo and drugsInfo null when their keys are absent.
     */
    @SerializedName("buyer_info")
    public BuyerInfoBean buyerInfo;
    @SerializedName("delivery_info")
    public DeliveryInfoBean deliveryInfo;
    @SerializedName("drugs_info")
    public List<DrugsInfoBean> drugsInfo;

    /**
     * A minimal buyer record with only an id and a nickname.
     */
    public static class BuyerInfoBean {
        /**
         * id : 13
         * user_nicename : 测试一
         */

        @SerializedName("id")
        public int id;
        @SerializedName("user_nicename")
        public String userNicename;
    }

    /**
     * Delivery state for the order, with ids as int and times as long; the sample shows 0 for
     * every time and coordinate.
     */
    public static class DeliveryInfoBean {
        /**
         * id : 117
         * order_id : 90
         * order_num : 20180222183819008557
         * buyer_id : 13
         * send_type : 2
         * send_person : 253
         * start_time : 0
         * end_time : 0
         * confirm_time : 0
         * address_x : 0
         * address_y : 0
         * assign_person : 0
         * status : 1
         * comments_star : 0
         * comments_msg :
         * time_status : 0
         */

        @SerializedName("id")
        public int id;
        @SerializedName("order_id")
        public int orderId;
        /**
         * Order number of the delivery record, a String because 20 digits overflow long; in the
         * sample it differs from the outer orderNum.
         */
        @SerializedName("order_num")
        public String orderNum;
        @SerializedName("buyer_id")
        public int buyerId;
        @SerializedName("send_type")
        public int sendType;
        @SerializedName("send_person")
        public int sendPerson;
        @SerializedName("start_time")
        public long startTime;
        @SerializedName("end_time")
        public long endTime;
        @SerializedName("confirm_time")
        public long confirmTime;
        @SerializedName("address_x")
        public int addressX;
        @SerializedName("address_y")
        public int addressY;
        @SerializedName("assign_person")
        public int assignPerson;
        @SerializedName("status")
        public int status;
        @SerializedName("comments_star")
        public int commentsStar;
        /**
         * The sample has an empty string here, not null.
         */
        @SerializedName("comments_msg")
        public String commentsMsg;
        @SerializedName("time_status")
        public int timeStatus;
    }

    /**
     * One ordered drug line with its own order id and number, name, unit format, icon, price as
     * text and quantity.
     */
    public static class DrugsInfoBean {
        /**
         * id : 32
         * shop_drug_id : 20
         * uid : 13
         * order_id : 37
         * order_num : 20171225131218992178
         * drugs_id : 16
         * name : 原味小薯条
         * format : 个
         * icon : /image/20171214/5a323f91195c7.jpeg
         * price : 7.00
         * drug_num : 1
         */

        @SerializedName("id")
        public int id;
        @SerializedName("shop_drug_id")
        public int shopDrugId;
        @SerializedName("uid")
        public int uid;
        @SerializedName("order_id")
        public int orderId;
        /**
         * In the sample this order number differs from both of the other order numbers, so the
         * three should not be assumed to match.
         */
        @SerializedName("order_num")
        public String orderNum;
        @SerializedName("drugs_id")
        public int drugsId;
        @SerializedName("name")
        public String name;
        @SerializedName("format")
        public String format;
        @SerializedName("icon")
        public String icon;
        /**
         * Unit price as text such as "7.00"; drugNum below holds the count.
         */
        @SerializedName("price")
        public String price;
        @SerializedName("drug_num")
        public int drugNum;
    }
}
