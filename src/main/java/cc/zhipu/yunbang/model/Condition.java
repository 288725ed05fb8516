/*
 * Immutable pair of id and name. toString returns the name, so an ArrayAdapter that renders items
 * with toString shows the name alone.
 */
package cc.zhipu.yunbang.model;

import java.io.Serializable;

/**
 * 筛选条件/城市: id + 名称
 */
public class Condition implements Serializable {
    private int id;
    private String name;

    public Condition(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
