/*
 * Summarises the head shop: icon, name, shop_yqm, this month's sales and orders, child-shop count
 * and service money. It uses camelCase names where ShopBean uses snake_case for the same keys.
 */
package cc.zhipu.yunbang.model.store;

import com.google.gson.annotations.SerializedName;

public class ShopBossBean {

    /**
     * id : 1
     * pid : 0
     * icon : /image/20171207/c7b0f55077dce075445881382958327c.jpg
     * name :
     * shop_yqm :
     * month_seller_money : 269.20
     * month_order_num : 15
     * child_shop_num : 3
     * service_money : 13773
     */

    @SerializedName("id")
    public int id;
    @SerializedName("pid")
    public int pid;
    @SerializedName("icon")
    public String icon;
    @SerializedName("name")
    public String name;
    @SerializedName("shop_yqm")
    public String shop_yqm;
    @SerializedName("month_seller_money")
    public String monthSellerMoney;
    @SerializedName("month_order_num")
    public int monthOrderNum;
    @SerializedName("child_shop_num")
    public int childShopNum;
    /**
     * This is a String, though the sample value 13773 is a bare number.
     */
    @SerializedName("service_money")
    public String serviceMoney;
}
