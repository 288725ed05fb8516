/*
 * Serializable bank card record with read-only fields, plus a mutable checked flag for selection
 * state.
 */
package cc.zhipu.yunbang.model.authentication;

import java.io.Serializable;

/**
 * 用户绑定的银行卡
 */
public class BankCard implements Serializable {
    private int id;
    private String name;
    private String bank_card;
    private String icon;
    private String username;
    private String branch_name;
    private int term_id;
    /**
     * Defaults to false. Both direct writes and setChecked change it, so selection code may use
     * either one.
     */
    public boolean checked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBank_card() {
        return bank_card;
    }

    public String getIcon() {
        return icon;
    }

    public String getUsername() {
        return username;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public int getTerm_id() {
        return term_id;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
