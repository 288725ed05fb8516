/*
 * Summarises one branch store: Gson fills the shop id, name, member and monthly order counts,
 * province and city from snake_case keys.
 */
package cc.zhipu.yunbang.model.store;

import com.google.gson.annotations.SerializedName;

public class BranchStoreBean {

    /**
     * shop_id : 15
     * name :
     * member_num : 1
     * month_seller : 680.28
     * order_month : 2
     * province : 浙江省
     * city : 杭州市
     */

    @SerializedName("shop_id")
    public int shopId;
    @SerializedName("name")
    public String name;
    @SerializedName("member_num")
    public int memberNum;
    /**
     * Monthly sales kept as text, for example "680.28".
     */
    @SerializedName("month_seller")
    public String monthSeller;
    @SerializedName("order_month")
    public int orderMonth;
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
}
