/*
 * Holds five certification status codes (1 passed, 0 under review, -1 not handled, 2 refused) and
 * derives per-check booleans plus a combined real-name status. The real-name checks read only the
 * bank, card and phone codes and rank them pass, then review, then refusal, so one passed check
 * outweighs any others.
 */
package cc.zhipu.yunbang.model.user;

public class CertifyShowModel {

    /**     取值  1 通过  0 审核中  -1未处理  2 拒绝
     * @bank_certify 银行卡认证状态
     * @shop_certify 门店认证
     * @phone_certify 手机认证
     * @card_certify 身份证认证
     * @zizhi_certify 资质审核
     */


    private int bank_certify;
    private int card_certify;
    private int phone_certify;
    private int shop_certify;
    private int zizhi_certify;



    /**
     * Each per-check test accepts only code 1, so review and refusal both read false.
     */
    public Boolean isCardCertify(){
        return card_certify == 1;
    }

    public Boolean isBankCertify(){
        return bank_certify == 1;
    }

    public Boolean isPhoneCertify(){
        return phone_certify == 1;
    }

    public Boolean isZizhiCertify(){
        return zizhi_certify == 1;
    }

    public Boolean isStoreCertify(){
        return shop_certify == 1;
    }

    //    1=已认证 0=审核中 2=失败 -1=未实名
    public int getRealNameStatus(){
       // The checks run in priority order. For example, bank 2, card 0 and phone -1 has no 1 but
       // does have a 0, so it gives 0. Codes outside 1, 0 and 2 also end at -1.
       return isRealNamePass() ? 1:(isRealNameAudit()  ? 0 : (isRealNameFail()? 2:-1))  ;
    }


    /**
     * @return bank_certify == 1 || card_certify == 1 || phone_certify == 1
     */
    public boolean isRealNamePass() {
        return bank_certify == 1 || card_certify == 1 || phone_certify == 1;
    }

    public boolean isRealNameAudit() {
        // The pass guard keeps a 0 next to a 1 from being reported as review.
        return !isRealNamePass() && ( bank_certify == 0 || card_certify== 0 || phone_certify == 0) ;
    }

    public boolean isRealNameFail() {
        // Refusal counts only when no code is 1 or 0. For example, 2, -1, -1 gives true.
        return !isRealNamePass() &&  !isRealNameAudit() &&  (bank_certify == 2 || card_certify== 2 || phone_certify == 2);
    }

    public boolean isRealNameNoSubmit() {
        // This is stricter than status -1, because all three codes must be exactly -1. An unknown
        // code such as 3 makes this false.
        return bank_certify == -1 && card_certify == -1 && phone_certify == -1 ;
    }

    public int getCard_certify() {
        return card_certify;
    }

    public void setCard_certify(int card_certify) {
        this.card_certify = card_certify;
    }

    public int getBank_certify() {
        return bank_certify;
    }

    public void setBank_certify(int bank_certify) {
        this.bank_certify = bank_certify;
    }

    public int getPhone_certify() {
        return phone_certify;
    }

    public void setPhone_certify(int phone_certify) {
        this.phone_certify = phone_certify;
    }

    public int getZizhi_certify() {
        return zizhi_certify;
    }

    public void setZizhi_certify(int zizhi_certify) {
        this.zizhi_certify = zizhi_certify;
    }

    public int getShop_certify() {
        return shop_certify;
    }

    public void setShop_certify(int shop_certify) {
        this.shop_certify = shop_certify;
    }

    @Override
    public String toString() {
        return "CertifyShowModel{" +
                "card_certify=" + card_certify +
                ", bank_certify=" + bank_certify +
                ", phone_certify=" + phone_certify +
                ", zizhi_certify=" + zizhi_certify +
                ", shop_certify=" + shop_certify +
                '}';
    }
}
