/*
 * Maps one order JSON object and its drug lines onto Java fields. @SerializedName links each
 * snake_case key to a camelCase field, so renaming a field does not change the key Gson reads. The
 * order and its nested DrugsInfoBean are both Serializable. This lets the order and its drug list
 * be serialized as one object.
 */
package cc.zhipu.yunbang.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {
    /**
     * drugs_info : [{"drug_num":"2","icon":"/uploadfiles/doc/drugs/20151202/565dd534b5529.jpg","id":"13","drugs_id":"28","name":"肥儿栓","price":"12","order_num":"2","format":"1","uid":"10","order_id":"107","shop_drug_id":"42"},{"drug_num":"2","icon":"/uploadfiles/doc/drugs/20151202/565dd534b5529.jpg","id":"13","drugs_id":"28","name":"肥儿栓","price":"12","order_num":"2","format":"1","uid":"10","order_id":"107","shop_drug_id":"42"}]
     * order_status : 待支付
     * order_drugs_num : 5
     * is_comment : 0
     * is_delete : 2
     * id : 107
     * price : 778.38
     * is_pay : 0
     * status : 1
     * is_send : 1
     */

    @SerializedName("shop_name")
    public String shopName;
    @SerializedName("order_status")
    public String orderStatus;
    @SerializedName("order_drugs_num")
    public int orderDrugsNum;
    @SerializedName("is_comment")
    public int isComment;
    @SerializedName("is_delete")
    public int isDelete;
    @SerializedName("id")
    public int id;
    @SerializedName("price")
    public double price;
    @SerializedName("is_pay")
    public int isPay;
    @SerializedName("status")
    public int status;
    @SerializedName("is_send")
    public int isSend;
    /**
     * Each element of the drugs_info array becomes a DrugsInfoBean. The list stays null when the
     * key is missing.
     */
    @SerializedName("drugs_info")
    public List<DrugsInfoBean> drugsInfo;

    /**
     * Static so Gson can create it without an OrderBean instance. Serializable so the drugsInfo
     * list can be serialized along with its order.
     */
    public static class DrugsInfoBean implements Serializable {

        /**
         * drug_num : 2
         * icon : /uploadfiles/doc/drugs/20151202/565dd534b5529.jpg
         * id : 13
         * drugs_id : 28
         * name : 肥儿栓
         * price : 12
         * order_num : 2
         * format : 1
         * uid : 10
         * order_id : 107
         * shop_drug_id : 42
         */

        @SerializedName("drug_num")
        public int drugNum;
        @SerializedName("icon")
        public String icon;
        @SerializedName("id")
        public int id;
        @SerializedName("drugs_id")
        public int drugsId;
        @SerializedName("name")
        public String name;
        @SerializedName("price")
        public double price;
        /**
         * order_num and format are kept as strings while drug_num is an int, so numeric use of
         * these two needs parsing.
         */
        @SerializedName("order_num")
        public String orderNum;
        @SerializedName("format")
        public String format;
        @SerializedName("uid")
        public int uid;
        @SerializedName("order_id")
        public int orderId;
        @SerializedName("shop_drug_id")
        public int shopDrugId;

    }

}
