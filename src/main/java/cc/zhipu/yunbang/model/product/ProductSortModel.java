/*
 * Holds optional product query values. The fields are Integer, so an unset value stays null, which
 * differs from an explicit 0.
 */
package cc.zhipu.yunbang.model.product;

import java.io.Serializable;

public class ProductSortModel implements Serializable {
    public Integer n;
    public Integer p;
    public Integer create_user;
    public Integer brand;
    public Integer format;
    public Integer cate;
    public Integer jixing;
    public Integer order;
    public String keyword;
}
