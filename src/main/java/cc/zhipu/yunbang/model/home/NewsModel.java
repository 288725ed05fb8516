package cc.zhipu.yunbang.model.home;

/**
 * Plain news item holder with no logic.
 */
public class NewsModel {
    public String name;
    public int id;
    public String post_title;
    public String pic;
}
