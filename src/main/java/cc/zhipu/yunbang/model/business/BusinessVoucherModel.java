/*
 * Serializable voucher entry with read-only data fields and one mutable isselector flag for
 * selection state.
 */
package cc.zhipu.yunbang.model.business;

import java.io.Serializable;
import java.util.List;

/**
 * 商家的卡券
 */
public class BusinessVoucherModel implements Serializable {
    private int id;
    private String product_name;
    private String seller_name;
    private String face_value;
    /**
     * getThumb_pic returns this list as held, without copying; it is null when not set.
     */
    private List<String> thumb_pic;
    private String logo;
    /**
     * Kept as a string here, unlike the double field of the same name in RecommandBean.
     */
    private String juli;
    private String address;
    /**
     * The only field with a setter. It defaults to false, and its getter is named isIsselector.
     */
    private boolean isselector;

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

    public List<String> getThumb_pic() {
        return thumb_pic;
    }

    public String getLogo() {
        return logo;
    }

    public String getJuli() {
        return juli;
    }

    public String getAddress() {
        return address;
    }

    public boolean isIsselector() {
        return isselector;
    }

    public void setIsselector(boolean isselector) {
        this.isselector = isselector;
    }
}
