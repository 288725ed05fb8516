/*
 * Lists one member of a shop with role, join time, profile text and monthly sales and orders; the
 * sample keys shop_id and bind_id have no field and are skipped.
 */
package cc.zhipu.yunbang.model.store;

import com.google.gson.annotations.SerializedName;

public class MemberBean {

    /**
     * id : 8
     * shop_id : 1
     * member_id : 0
     * bind_id : 1
     * member_role : 1
     * create_time : 1513995902
     * user_login :
     * user_nicename : asd
     * avatar : /image/20171212/5a2f3dcd7dc3d.jpg
     * month_seller : 0
     * month_order : 0
     */

    @SerializedName("id")
    public int id;
    @SerializedName("member_id")
    public int memberId;
    @SerializedName("member_role")
    public int memberRole;
    @SerializedName("create_time")
    public int createTime;
    @SerializedName("user_login")
    public String userLogin;
    @SerializedName("user_nicename")
    public String userNicename;
    @SerializedName("avatar")
    public String avatar;
    /**
     * Monthly sales are text, while the monthly order count below is an int.
     */
    @SerializedName("month_seller")
    public String monthSeller;
    @SerializedName("month_order")
    public int monthOrder;
}
