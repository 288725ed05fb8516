/*
 * One points-history entry: a tip message, a time and the score change, each kept as text.
 */
package cc.zhipu.yunbang.model.user;

/**
 * 积分明细
 */
public class ScoreModel {
    private String tips;
    private String time;
    private String score;

    public String getTips() {
        return tips;
    }

    public String getTime() {
        return time;
    }

    public String getScore() {
        return score;
    }
}
