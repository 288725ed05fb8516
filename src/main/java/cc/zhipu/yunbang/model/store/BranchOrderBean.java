/*
 * Carries one order row for a branch store, filled by Gson through the @SerializedName keys, with
 * money and shopDrugsId held as String and the rest as int or String.
 */
package cc.zhipu.yunbang.model.store;

import com.google.gson.annotations.SerializedName;

public class BranchOrderBean {

    /**
     * order_drugs_num : 2
     * order_num : 20180102154948106402
     * is_pay : 1
     * is_send : 1
     * create_time : 1514879388
     * order_status : 订单完成
     * money : 680.28
     * is_comment : 0
     * is_delete : 0
     * shop_drugs_id : 20
     * name : asdasd
     * icon : /image/20180102/5a4b2b9f1997a.jpg
     * id : 7
     * status : 1
     * send_type : 1
     */

    @SerializedName("order_drugs_num")
    public int orderDrugsNum;
    /**
     * This is a String because a 20-digit order number such as 20180102154948106402 is larger than
     * Long.MAX_VALUE, which is about 9.22e18.
     */
    @SerializedName("order_num")
    public String orderNum;
    @SerializedName("is_pay")
    public int isPay;
    @SerializedName("is_send")
    public int isSend;
    @SerializedName("create_time")
    public int createTime;
    /**
     * Order status as text, kept apart from the integer status field further down.
     */
    @SerializedName("order_status")
    public String orderStatus;
    /**
     * Held as text so a value such as 680.28 keeps its exact digits instead of a binary
     * floating-point approximation.
     */
    @SerializedName("money")
    public String money;
    @SerializedName("is_comment")
    public int isComment;
    @SerializedName("is_delete")
    public int isDelete;
    @SerializedName("shop_drugs_id")
    public String shopDrugsId;
    @SerializedName("name")
    public String name;
    @SerializedName("icon")
    public String icon;
    @SerializedName("id")
    public int id;
    @SerializedName("status")
    public int status;
    @SerializedName("send_type")
    public int sendType;
}
