/*
 * Holds certification fields with a numeric status, which getStatusStr maps to a display label.
 */
package cc.zhipu.yunbang.model.authentication;

/**
 * 资质认证
 */
public class ZizhiCertify {
    private String zz_name;
    private String zz_code;
    private String zz_major;
    private String zz_pic;
    private int status;

    public String getZz_name() {
        return zz_name;
    }

    public String getZz_code() {
        return zz_code;
    }

    public String getZz_major() {
        return zz_major;
    }

    public String getZz_pic() {
        return zz_pic;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        // The mapping is 1 certified, 0 under review, 2 rejected. Any other value, such as -1 or
        // 3, gives the not-certified label.
        switch (status) {
            case 1:
                return "已认证";
            case 0:
                return "审核中";
            case 2:
                return "审核未通过";
            default:
                return "未认证";
        }
    }
}
