/*
 * Holds one merchant red-envelope order: shop name, order number, logo, a numeric status and a
 * count kept as text. Only status has a setter, so it is the one field a caller can change after
 * the object is built.
 */
package cc.zhipu.yunbang.model.order;

/**
 * 商家红包
 */
public class RedEnvelopeOrderModel1 {
    private int id;
    private String sj_name;
    private String order_no;
    private String logo;
    private int status;
    private String num;

    public int getId() {
        return id;
    }

    public String getSj_name() {
        return sj_name;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getLogo() {
        return logo;
    }

    public int getStatus() {
        return status;
    }

    public String getNum() {
        return num;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
