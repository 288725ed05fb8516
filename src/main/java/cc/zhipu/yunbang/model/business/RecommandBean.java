/*
 * Read-only recommendation record whose getters return stored values unchanged.
 */
package cc.zhipu.yunbang.model.business;

import java.util.List;

/**
 * 推荐商家
 */
public class RecommandBean {
    private int id;
    private String name;
    private String logo;
    /**
     * getThumb_pic returns this list as held, without copying.
     */
    private List<String> thumb_pic;
    /**
     * kaquan and pingfen are floats and juli is a double, so these three default to zero when
     * absent. The string and list fields default to null.
     */
    private float kaquan;
    private float pingfen;
    private String discount_ratio;
    private String type;
    private double juli;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public List<String> getThumb_pic() {
        return thumb_pic;
    }

    public float getKaquan() {
        return kaquan;
    }

    public float getPingfen() {
        return pingfen;
    }

    public String getDiscount_ratio() {
        return discount_ratio;
    }

    public String getType() {
        return type;
    }

    public double getJuli() {
        return juli;
    }
}
