/*
 * Read-only holder of three strings. It has no constructor arguments or setters, so every field
 * stays null unless filled by reflection.
 */
package cc.zhipu.yunbang.model;

/**
 * 优惠券明细
 */
public class CouponModel {
    private String msg;
    private String time;
    private String num;

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public String getNum() {
        return num;
    }
}
