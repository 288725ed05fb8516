/*
 * Read-only holder of four string fields. Its getters return them as stored, with no parsing of
 * price or time.
 */
package cc.zhipu.yunbang.model;

/**
 * 已使用卡券的使用记录
 */
public class VoucherDetailModel {
    private String sn;
    private String price;
    private String order_no;
    private String time;

    public String getSn() {
        return sn;
    }

    public String getPrice() {
        return price;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getTime() {
        return time;
    }
}
