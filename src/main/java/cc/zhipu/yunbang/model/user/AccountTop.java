/*
 * Subsidy summary holding has_price and total_price as unparsed strings.
 */
package cc.zhipu.yunbang.model.user;

/**
 * 补贴汇总
 */
public class AccountTop {
    private String has_price;
    private String total_price;

    public String getHas_price() {
        return has_price;
    }

    public String getTotal_price() {
        return total_price;
    }
}
