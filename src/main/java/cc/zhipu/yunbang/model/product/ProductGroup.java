/*
 * Top grouping level. Its child list holds ProductCategory entries, which in turn hold
 * ProductCategoryChild leaves.
 */
package cc.zhipu.yunbang.model.product;

import java.util.List;

/**
 * 商品分类父类，用于生成分类导航
 */
public class ProductGroup {
    public int term_id;
    public String name;
    public List<ProductCategory> child;
}
