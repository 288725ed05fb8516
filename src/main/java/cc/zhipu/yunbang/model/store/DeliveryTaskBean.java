/*
 * Represents one delivery task for an order. It combines the delivery record (sender, times,
 * status and rating) with the buyer name and the drug's name, icon, count and price, all mapped by
 * Gson from snake_case keys.
 */
package cc.zhipu.yunbang.model.store;

import com.google.gson.annotations.SerializedName;

public class DeliveryTaskBean {

    /**
     * id : 117
     * order_id : 90
     * order_num : 20180222183819008557
     * buyer_id : 13
     * buyer_name : 测试一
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
     * price : 1
     * drugs_num : 1
     * drugs_name : 原味炸鸡
     * drugs_icon : /image/20171214/5a323f8ea7ee6.jpeg
     */

    @SerializedName("id")
    public int id;
    @SerializedName("order_id")
    public int orderId;
    /**
     * This is a String because a 20-digit order number such as 20180222183819008557 overflows
     * long.
     */
    @SerializedName("order_num")
    public String orderNum;
    @SerializedName("buyer_id")
    public int buyerId;
    @SerializedName("buyer_name")
    public String buyerName;
    @SerializedName("send_type")
    public int sendType;
    @SerializedName("send_person")
    public int sendPerson;
    /**
     * Times are long; the sample shows 0 for start, end and confirm.
     */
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
    @SerializedName("comments_msg")
    public String commentsMsg;
    @SerializedName("time_status")
    public int timeStatus;
    /**
     * Parsed as int, so the key must carry a whole number such as 1; a decimal value makes parsing
     * fail.
     */
    @SerializedName("price")
    public int price;
    /**
     * The drug count is read as text, unlike price.
     */
    @SerializedName("drugs_num")
    public String drugsNum;
    @SerializedName("drugs_name")
    public String drugsName;
    @SerializedName("drugs_icon")
    public String drugsIcon;
}
