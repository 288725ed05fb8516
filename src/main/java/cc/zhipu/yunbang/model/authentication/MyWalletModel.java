/*
 * Plain wallet summary with getters and setters; the amounts are held as strings and only score is
 * numeric.
 */
package cc.zhipu.yunbang.model.authentication;

/**********
 * 用于我的钱袋关联实体类
 */
public class MyWalletModel {




    /**
     * total:累计收益
     * yesterday_total:昨日收益
     * money:当前余额
     * cupon:未使用代金券
     * score:可用积分
     */
    private String total;
    private String yesterday_total;
    private String money;
    private String cupon;
    /**
     * A double, so the score can hold either a whole or a fractional value.
     */
    private double score;

    /**
     * The accessors return the stored values as they are, with no parsing or formatting; a field
     * never set stays null, or 0 for score.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getYesterday_total() {
        return yesterday_total;
    }

    public void setYesterday_total(String yesterday_total) {
        this.yesterday_total = yesterday_total;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCupon() {
        return cupon;
    }

    public void setCupon(String cupon) {
        this.cupon = cupon;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
