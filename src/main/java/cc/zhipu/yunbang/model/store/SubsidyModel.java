/*
 * Holds one subsidy record as plain public fields named after their keys, with no @SerializedName;
 * it is Serializable so it can be passed whole.
 */
package cc.zhipu.yunbang.model.store;

import java.io.Serializable;

public class SubsidyModel implements Serializable {


    public String shen_info;
    public int shen;
    public String sub_price;

    public String mobile;

    public String no_sub_price;

    public String order_num;

    public int id;

    public String all_price;

    public String time;

    public String avatar;

}
