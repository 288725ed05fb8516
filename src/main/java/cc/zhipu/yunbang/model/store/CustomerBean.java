/*
 * Describes one customer of a shop as Gson reads it; JSON keys without a matching field, such as
 * core_id in the sample, are skipped.
 */
package cc.zhipu.yunbang.model.store;

import com.google.gson.annotations.SerializedName;

public class CustomerBean {
    /**
     * id : 1
     * shop_id : 24
     * member_id : 1
     * core_id : 1
     * type : 1
     * has_return_coin : 0
     * return_coin : 0
     * create_time : 1514357479
     * last_time : 0
     * user_login :
     * user_nicename :
     * avatar : /image/20171227/17807a9343bba6d6e4c502027923f9b4.jpg
     * spend : 102.08
     * order_num : 2
     */

    @SerializedName("id")
    public int id;
    @SerializedName("shop_id")
    public int shopId;
    @SerializedName("member_id")
    public int memberId;
    @SerializedName("type")
    public int type;
    /**
     * Coin amounts are double, so both whole values (0) and decimal values parse.
     */
    @SerializedName("has_return_coin")
    public double hasReturnCoin;
    @SerializedName("return_coin")
    public double returnCoin;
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
     * This is a double, unlike the String spend in CustomerDetailBean, so 102.08 becomes a binary
     * approximation.
     */
    @SerializedName("spend")
    public double spend; // 花费
    @SerializedName("order_num")
    public int orderNum;
}
