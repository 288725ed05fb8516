/*
 * Leaf category with an icon, a name and a term id. getIconUrl builds the icon address through
 * ApiConfig.getFullUrl.
 */
package cc.zhipu.yunbang.model.product;

import cc.zhipu.yunbang.config.ApiConfig;

/**
 * 商品分类的子类
 */
public class ProductCategoryChild {
    public String icon;
    public String name;
    public int term_id;

    public String getIconUrl() {
        return ApiConfig.getFullUrl(icon);
    }
}
