/*
 * Record with read-only fields except gift_able, which has the only setter so callers can change
 * it in place.
 */
package cc.zhipu.yunbang.model.order;

/**
 * 订单红包
 */
public class RedEnvelopeOrderModel {
    private int id;
    private String name;
    private String order_num;
    private String money;
    private String icon;
    /**
     * Kept as a string, not a boolean; this class gives its values no meaning.
     */
    private String gift_able;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getMoney() {
        return money;
    }

    public String getIcon() {
        return icon;
    }

    public String getGift_able() {
        return gift_able;
    }

    public void setGift_able(String gift_able) {
        this.gift_able = gift_able;
    }
}
