/*
 * A shop's own product with public fields: stock count, units sold, creation time as a long and an
 * online flag.
 */
package cc.zhipu.yunbang.model.store;

import com.google.gson.annotations.SerializedName;

/**
 * 店铺自己的商品
 */
public class ProductBean {
    public int id;
    public String name;
    public String icon;
    public String price;
    public int num;
    /**
     * Maps the JSON key sell_num onto the camelCase field.
     */
    @SerializedName("sell_num")
    public int sellNum;
    public long createtime;
    public int online;
}
