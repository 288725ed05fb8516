/*
 * Holds one home-page category entry. The constructor fills every field in parameter order, so
 * callers must pass id, name, pic, level, extra_type and ex_name in that order.
 */
package cc.zhipu.yunbang.model.business;

/**
 * 首页的分类model
 */
public class ExtraCateModel {

    public int id;
    public String name;
    public String pic;
    public int level;
    public int extra_type;
    public String ex_name;

    public ExtraCateModel(int id, String name, String pic, int level, int extra_type, String ex_name) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.level = level;
        this.extra_type = extra_type;
        this.ex_name = ex_name;
    }
}
