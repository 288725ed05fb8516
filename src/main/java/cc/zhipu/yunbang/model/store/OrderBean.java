/*
 * Represents one row in an order list, read by Gson with price as float and with create time and
 * status as preformatted strings.
 */
package cc.zhipu.yunbang.model.store;

import com.google.gson.annotations.SerializedName;

public class OrderBean {

    /**
     * id : 1
     * order_num : 20180102104346036025
     * drugs_name : asdasd
     * drugs_icon : /image/20180102/5a4b2b9f1997a.jpg
     * price : 0.01
     * order_drugs_num : 1
     * create_time : 2018-01-02 10:43
     * buy_user :
     * order_status : 1
     */

    @SerializedName("id")
    public int id;
    /**
     * This is a String because the 20-digit order number overflows long.
     */
    @SerializedName("order_num")
    public String orderNum;
    @SerializedName("drugs_name")
    public String drugsName;
    @SerializedName("drugs_icon")
    public String drugsIcon;
    /**
     * This is a float, so "0.01" becomes the nearest binary value rather than exactly one cent.
     */
    @SerializedName("price")
    public float price;
    @SerializedName("order_drugs_num")
    public int orderDrugsNum;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("buy_user")
    public String buyUser;
    @SerializedName("order_status")
    public String orderStatus; // 订单状态为字符串
}
