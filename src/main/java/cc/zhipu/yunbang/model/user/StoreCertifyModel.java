/*
 * Shop certification details: company name, zhizhao, owner and city as strings, plus a numeric
 * status. Every field is read-only, and status is 0 until the field is set.
 */
package cc.zhipu.yunbang.model.user;

/**
 * 店铺认证信息
 */
public class StoreCertifyModel {
    private String com_name;
    private String zhizhao;
    private String owner;
    private String city;
    private int status;

    public String getCom_name() {
        return com_name;
    }

    public String getZhizhao() {
        return zhizhao;
    }

    public String getOwner() {
        return owner;
    }

    public String getCity() {
        return city;
    }

    public int getStatus() {
        return status;
    }
}
