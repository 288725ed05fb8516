/*
 * Read-only detail record with a picture list, numeric fields and string fields. Its getters
 * return stored values unchanged.
 */
package cc.zhipu.yunbang.model.business;

import java.util.List;

/**
 * 商家详情
 */
public class BusinessDetail {
    /**
     * The list is returned as held, not copied, and is null if never assigned.
     */
    private List<String> pics;
    private String logo;
    /**
     * Only pingfen and limit are numeric; every other scalar field here is kept as a string.
     */
    private float pingfen;
    private String sj_name;
    private String discount_ratio;
    /**
     * A double, so it defaults to 0.0 when unset.
     */
    private double limit;
    private String end_time;
    private String use_range;
    private String use_time;
    private String book;
    private String use_rule;
    private String tips;
    private String address;
    private String shop_time;
    /**
     * x and y are strings, so callers must parse them before any numeric use.
     */
    private String x;
    private String y;
    private String phone;

    public List<String> getPics() {
        return pics;
    }

    public String getLogo() {
        return logo;
    }

    public float getPingfen() {
        return pingfen;
    }

    public String getSj_name() {
        return sj_name;
    }

    public String getDiscount_ratio() {
        return discount_ratio;
    }

    public double getLimit() {
        return limit;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getUse_range() {
        return use_range;
    }

    public String getUse_time() {
        return use_time;
    }

    public String getBook() {
        return book;
    }

    public String getUse_rule() {
        return use_rule;
    }

    public String getTips() {
        return tips;
    }

    public String getAddress() {
        return address;
    }

    public String getShop_time() {
        return shop_time;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getPhone() {
        return phone;
    }
}
