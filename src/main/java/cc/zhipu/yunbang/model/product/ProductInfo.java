/*
 * Full drug record with identity, price and classification fields, plus many free-text fields.
 * brand and jixing are ints, so they carry ids rather than display text, as the sample values in
 * the field note show.
 */
package cc.zhipu.yunbang.model.product;

import cc.zhipu.yunbang.config.ApiConfig;

/**
 * 商品信息
 */
public class ProductInfo {
    /**
     * id : 33
     * name : 夏枯草
     * medicine_type : 1
     * price : 0
     * letter : G
     * icon :
     * brand : 69
     * code :
     * format :
     * status : 1
     * create_time :
     * create_user : 0
     * jixing : 66
     */

    public int id;
    public String name;
    public int medicine_type;
    public float price;
    public String letter;
    public String icon;
    public int brand;
    public String code;
    public String format;
    public int status;
    public String create_time;
    public int create_user;
    public int jixing;
    public String chengfen;
    public String xingzhuang;
    public String pharmacology;
    public String watch;
    public String storeby;
    public String eachother;
    public String notodo;
    public String bad_action;
    public String major_in;
    public String period_time;
    public String vender;
    public String desc;
    public String use_way;
    public String pack;

    /**
     * Unlike Product.iconUrl, the raw icon path goes through ApiConfig.getFullUrl. An empty icon,
     * as in the sample, is still passed on.
     */
    public String iconUrl() {
        return ApiConfig.getFullUrl(icon);
    }

    @Override
    public String toString() {
        // Prints only the fields up to jixing. None of the text fields from chengfen onward
        // appear.
        return "ProductInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", medicine_type=" + medicine_type +
                ", price=" + price +
                ", letter='" + letter + '\'' +
                ", icon='" + icon + '\'' +
                ", brand=" + brand +
                ", code='" + code + '\'' +
                ", format='" + format + '\'' +
                ", status=" + status +
                ", create_time='" + create_time + '\'' +
                ", create_user=" + create_user +
                ", jixing=" + jixing +
                '}';
    }
}
