/*
 * Serializable read-only holder, so an instance can go into a Bundle or Intent extra. Getters
 * return stored values unchanged.
 */
package cc.zhipu.yunbang.model;

import java.io.Serializable;

/**
 * 我的卡券
 */
public class VoucherModel implements Serializable {
    private int id;
    private String product_name;
    private String seller_name;
    /**
     * Amounts and times stay strings here, so any formatting or arithmetic happens in the caller.
     */
    private String face_value;
    private String juli;
    /**
     * An int status code; this class attaches no meaning to its values.
     */
    private int status;
    private String logo;
    private String use_rule;
    private String addrss;
    private String end_time;

    public int getId() {
        return id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public String getFace_value() {
        return face_value;
    }

    public String getJuli() {
        return juli;
    }

    public int getStatus() {
        return status;
    }

    public String getLogo() {
        return logo;
    }

    public String getUse_rule() {
        return use_rule;
    }

    public String getAddrss() {
        return addrss;
    }

    public String getEnd_time() {
        return end_time;
    }
}
