/*
 * Describes one filter option category and carries a checked flag for selection. The constants
 * name fixed category ids; nothing in this class compares them with its own fields.
 */
package cc.zhipu.yunbang.model.product;

import java.io.Serializable;

/**
 * 筛选条件的分类
 */
public class FilterCategory implements Serializable {
    public static final int CATEGORY_BRAND = 58;
    public static final int CATEGORY_BANK = 87;
    public static final int CATEGORY_JIXING = 65;
    public static final int CATEGORY_FORMAT = 74;
    public static final int CATEGORY_OFFER = 53;
    public static final int CATEGORY_STORE_TYPE = 90;
    public String path;
    public int term_id;
    public int status;
    public String name;
    public String seo_keywords;
    public String description;
    public String icon;
    public String taxonomy;
    public int count;
    public String seo_title;
    public String letter;
    public int parent;
    public String seo_description;
    public int listorder;
    public String one_tpl;
    public String list_tpl;
    public String slug;

    /**
     * Selection state, false until set. It is not tied to status or count.
     */
    public boolean checked = false;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
