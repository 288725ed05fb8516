/*
 * Three read-only values. percent and money are plain doubles, so fee arithmetic on them can go
 * through Arith to avoid binary rounding.
 */
package cc.zhipu.yunbang.model.user;

/**
 * 提现手续费: option 1 按比例, 否则按固定金额
 */
public class Poundage {
    private int option;
    private double percent;
    private double money;

    public int getOption() {
        return option;
    }

    public double getPercent() {
        return percent;
    }

    public double getMoney() {
        return money;
    }
}
