/*
 * One line of an account history, for points or balance: a message, a time and an amount, each
 * kept as text.
 */
package cc.zhipu.yunbang.model.user;

/**
 * 账户明细(积分/余额)
 */
public class Account {
    private String msg;
    private String inputtime;
    private String num;

    public String getMsg() {
        return msg;
    }

    public String getInputtime() {
        return inputtime;
    }

    public String getNum() {
        return num;
    }
}
