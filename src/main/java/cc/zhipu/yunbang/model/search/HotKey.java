/*
 * Holds one hot search term with its id and hit count; toString prints all three fields in one
 * line.
 */
package cc.zhipu.yunbang.model.search;

/**
 * 热词实体类
 */
public class HotKey {
    public int id;
    public String hotkey;
    public int hits;

    @Override
    public String toString() {
        return "HotKey{" +
                "id=" + id +
                ", hotkey='" + hotkey + '\'' +
                ", hits=" + hits +
                '}';
    }
}
