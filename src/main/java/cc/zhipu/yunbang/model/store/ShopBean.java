/*
 * Builds the dashboard summary of one shop from JSON. It holds today's and this month's sales and
 * order counts, member and drug counts, the newest member and the newest goods as nested objects,
 * and the count of child shops. Money values are held as String and counts as int. Field names mix
 * camelCase and snake_case, but Gson binds each one through @SerializedName, so a Java name can
 * change without touching its key.
 */
package cc.zhipu.yunbang.model.store;

import com.google.gson.annotations.SerializedName;

public class ShopBean {
    /**
     * id : 1
     * pid : 0
     * member_num : 1
     * icon : /image/20171212/5a2f3dcd7dc3d.jpg
     * name : 夫妇答复答复
     * today_seller_money : 100.00
     * month_seller_money : 1000.00
     * service_money : 13773
     * today_order_num : 100
     * month_order_num : 100
     * drugs_num : 0
     * news_member : {"user_login":"","user_nicename":"","avatar":"/image/20171212/5a2f3dcd7dc3d.jpg","addtime":1513411478,"from":"青钱柳","professional_name":"初级会员","user_type":"1"}
     * news_goods : {"id":11,"num":1,"sell_num":1,"name":"原味小薯条","price":"7.00","createtime":1513327881,"icon":"/image/20171214/5a323f8ea7ee6.jpeg"}
     * child_shop_num : 0
     */

    @SerializedName("id")
    public int id;
    /**
     * Parent shop id; the sample shows 0.
     */
    @SerializedName("pid")
    public int pid;
    @SerializedName("member_num")
    public int memberNum;
    @SerializedName("icon")
    public String icon;
    @SerializedName("name")
    public String name;
    @SerializedName("today_seller_money")
    public String todaySellerMoney;
    @SerializedName("month_seller_money")
    public String month_seller_money;
    /**
     * This is a String even though the sample value 13773 has no quotes; Gson reads the number as
     * text.
     */
    @SerializedName("service_money")
    public String serviceMoney;
    @SerializedName("today_order_num")
    public int todayOrderNum;
    @SerializedName("month_order_num")
    public int month_order_num;
    @SerializedName("drugs_num")
    public int drugsNum;
    @SerializedName("news_member")
    public NewsMemberBean newsMember;
    @SerializedName("news_goods")
    public NewsGoodsBean newsGoods;
    @SerializedName("child_shop_num")
    public int child_shop_num;
    /**
     * This key is not in the sample, so the field stays null when the response omits shop_yqm.
     */
    @SerializedName("shop_yqm")
    public String shop_yqm;

    /**
     * The newest member shown for the shop; from and professionalName are free text.
     */
    public static class NewsMemberBean {
        /**
         * user_login :
         * user_nicename :
         * avatar : /image/20171212/5a2f3dcd7dc3d.jpg
         * addtime : 1513411478
         * from : 青钱柳
         * professional_name : 初级会员
         * user_type : 1
         */

        @SerializedName("user_login")
        public String userLogin;
        @SerializedName("user_nicename")
        public String userNicename;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("addtime")
        public int addtime;
        @SerializedName("from")
        public String from;
        @SerializedName("professional_name")
        public String professionalName;
        /**
         * This is an int, so Gson parses the quoted "1" in the sample as a number.
         */
        @SerializedName("user_type")
        public int userType;
    }

    /**
     * The most recent goods item, with stock and sold counts, name, price as text and icon path.
     */
    public static class NewsGoodsBean {
        /**
         * id : 11
         * num : 1
         * sell_num : 1
         * name : 原味小薯条
         * price : 7.00
         * createtime : 1513327881
         * icon : /image/20171214/5a323f8ea7ee6.jpeg
         */

        @SerializedName("id")
        public int id;
        @SerializedName("num")
        public int num;
        @SerializedName("sell_num")
        public int sellNum;
        @SerializedName("name")
        public String name;
        @SerializedName("price")
        public String price;
        @SerializedName("createtime")
        public int createtime;
        @SerializedName("icon")
        public String icon;
    }
}
