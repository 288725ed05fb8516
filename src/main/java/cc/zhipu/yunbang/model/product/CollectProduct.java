/*
 * Read-only record of a favourited product: name, price and maker as text, an icon reference and
 * the shop-product id. Price stays a String, so any sum on it must parse it first.
 */
package cc.zhipu.yunbang.model.product;

/**
 * 收藏的商品
 */
public class CollectProduct {
    private String name;
    private String price;
    private String vender;
    private String icon;
    private int shop_drug_id;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getVender() {
        return vender;
    }

    public String getIcon() {
        return icon;
    }

    public int getShop_drug_id() {
        return shop_drug_id;
    }
}
