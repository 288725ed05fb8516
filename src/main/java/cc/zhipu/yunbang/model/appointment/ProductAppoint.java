/*
 * One appointed product in a shop's list, with a check flag and a count that StoreAppointment
 * reads when it builds totals.
 */
package cc.zhipu.yunbang.model.appointment;

import cc.zhipu.yunbang.config.ApiConfig;

public class ProductAppoint {

    public int id;
    public int shop_id;
    public int shop_drug_id;
    public int uid;
    public int drugs_id;
    public int goods_num;
    public int type;
    public long create_time;
    public String name;
    public String icon;
    public String format;
    public float price;

    public int count = 0;  //用于结算时记录 数量

    public boolean isCheck;

    /**
     * Checking copies goods_num into count and unchecking resets it to 0, so count equals
     * goods_num while checked and 0 otherwise.
     */
    public void setChecked(boolean isCheck) {
        this.isCheck = isCheck;

        if (this.isCheck) {
            count = goods_num;
        } else {
            count = 0;
        }
    }

    public String iconUrl() {
        return ApiConfig.getFullUrl(icon);
    }

    /**
     * Uses goods_num rather than count, so it gives the full price whether or not the item is
     * checked; e.g. 2 x 3.5 gives 7.0.
     */
    public float totalPrice() {
        return price * goods_num;
    }
}
