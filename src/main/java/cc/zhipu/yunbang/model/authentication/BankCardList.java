/*
 * Selectable entry with term_id, name and icon. Its public checked flag starts false and is
 * changed through setChecked or directly.
 */
package cc.zhipu.yunbang.model.authentication;

/**
 * 可选的银行
 */
public class BankCardList {
    private int term_id;
    private String name;
    private String icon;
    public boolean checked;

    public int getTerm_id() {
        return term_id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
