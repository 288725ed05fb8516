package cc.zhipu.yunbang.model.store;

/**
 * Plain field holder with no serialization annotations, so the JSON keys must match the field
 * names exactly.
 */
public class Activity {
    /**
     * id : 4
     * title : 冬季送送送欢迎活动
     */

    public int id;
    public String title;
}
