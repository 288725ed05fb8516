/*
 * Holds the detail page of one member: profile and role, commission figures, customer and order
 * counts, and the member's recent orders parsed into the nested OrderInfoBean list. Similar
 * figures land in different Java types, which matters when a field's type is changed or values are
 * compared.
 */
package cc.zhipu.yunbang.model.store;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberDetailBean {

    /**
     * id : 10
     * degree : 1
     * shop_id : 1
     * type : 1
     * ratio : 2
     * create_time : 1514349565
     * user_login :
     * user_nicename :
     * member_role : 4
     * avatar : /image/20171227/aeb18e7809e0e945b8c45a45c4df4010.jpg
     * get : 100000
     * month_get : 0
     * member_id : 1
     * customer_num : 1
     * month_order : 1
     * month_seller : 53.5
     * seller : 107
     * order_info : [{"id":2,"order_num":"20180103173441106276","drugs_name":"索沃牌酸辣粉","drugs_icon":"/image/20171212/015604b354018ee28cbf00a4d4bfa82b.jpg","price":"0.01","order_drugs_num":1,"send_type":1,"create_time":"2018-01-03 17:34"}]
     * order_num : 1
     */

    @SerializedName("id")
    public int id;
    /**
     * Stored as text even though the sample sends 1.
     */
    @SerializedName("degree")
    public String degree;
    @SerializedName("shop_id")
    public int shopId;
    @SerializedName("type")
    public int type;
    @SerializedName("ratio")
    public int ratio;
    @SerializedName("create_time")
    public int createTime;
    @SerializedName("user_login")
    public String userLogin;
    @SerializedName("user_nicename")
    public String userNicename;
    @SerializedName("member_role")
    public int memberRole;
    @SerializedName("avatar")
    public String avatar;
    /**
     * This is an int, while monthGet below is a String; the sample value 100000 fits easily.
     */
    @SerializedName("get")
    public int get;
    @SerializedName("month_get")
    public String monthGet;
    @SerializedName("member_id")
    public int memberId;
    @SerializedName("customer_num")
    public int customerNum;
    @SerializedName("month_order")
    public int monthOrder;
    /**
     * Monthly sales are text ("53.5"), but total sales in seller is an int, so a decimal total
     * such as 107.5 would fail to parse.
     */
    @SerializedName("month_seller")
    public String monthSeller;
    @SerializedName("seller")
    public int seller;
    @SerializedName("order_num")
    public int orderNum;
    /**
     * An absent key leaves this null; an empty array gives an empty list.
     */
    @SerializedName("order_info")
    public List<OrderInfoBean> orderInfo;

    /**
     * One order inside order_info, with price as text such as "0.01" and the create time already
     * formatted as "2018-01-03 17:34".
     */
    public static class OrderInfoBean {
        /**
         * id : 2
         * order_num : 20180103173441106276
         * drugs_name : 索沃牌酸辣粉
         * drugs_icon : /image/20171212/015604b354018ee28cbf00a4d4bfa82b.jpg
         * price : 0.01
         * order_drugs_num : 1
         * send_type : 1
         * create_time : 2018-01-03 17:34
         */

        @SerializedName("id")
        public int id;
        @SerializedName("order_num")
        public String orderNum;
        @SerializedName("drugs_name")
        public String drugsName;
        @SerializedName("drugs_icon")
        public String drugsIcon;
        @SerializedName("price")
        public String price;
        @SerializedName("order_drugs_num")
        public int orderDrugsNum;
        @SerializedName("send_type")
        public int sendType;
        @SerializedName("create_time")
        public String createTime;
    }
}
