/*
 * Real-name verification result: the person's real name and ID card number, both read-only.
 */
package cc.zhipu.yunbang.model.user;

/**
 * 实名认证信息
 */
public class CardCertifyModel {
    private String realname;
    private String card_code;

    public String getRealname() {
        return realname;
    }

    public String getCard_code() {
        return card_code;
    }
}
