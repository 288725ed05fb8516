/*
 * One category level holding its name, its term id and a list of child categories.
 */
package cc.zhipu.yunbang.model.product;

import java.util.List;

/**
 * 商品的分类
 */
public class ProductCategory {
    public String name;
    public List<ProductCategoryChild> child;
    public int term_id;
}
