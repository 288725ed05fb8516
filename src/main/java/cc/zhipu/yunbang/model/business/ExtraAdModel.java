/*
 * Public fields hold one extra ad entry: ids for a dispensary, a product and a seller, plus an
 * image, a title, a link and a type code.
 */
package cc.zhipu.yunbang.model.business;

public class ExtraAdModel {

    /**
     * 药店id
     */
    public int dispensary_id;
    /**
     * 图标地址
     */
    public String pic;
    /**
     * 标题
     */
    public String title;
    /**
     * 跳转页面
     */
    public String url;
    /**
     * 商品ID
     */
    public int product_id;
    /**
     * 商家类型
     */
    public int type;

    public int seller_id;
}
