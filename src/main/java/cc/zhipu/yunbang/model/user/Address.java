/*
 * A delivery address with recipient, phone, region and detail text, plus a default flag. Being
 * Serializable, it can be written out whole with Java serialization.
 */
package cc.zhipu.yunbang.model.user;

import java.io.Serializable;

/**
 * 收货地址
 */
public class Address implements Serializable {
    private int id;
    private String rec_person;
    private String tel;
    private String address;
    private String detail_addr;
    private int is_default;

    public int getId() {
        return id;
    }

    public String getRec_person() {
        return rec_person;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getDetail_addr() {
        return detail_addr;
    }

    /**
     * Only the value 1 marks the default address; 0 or any other number reads as not default.
     */
    public boolean isDefault() {
        return is_default == 1;
    }

    /**
     * Joins region and detail with no separator: "A" and "B" give "AB", and a null part shows up
     * as the text "null".
     */
    public String getFullAddress() {
        return address + detail_addr;
    }
}
