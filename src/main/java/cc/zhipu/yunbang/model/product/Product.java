/*
 * Short drug summary with price, code, counts and flags, plus helpers that turn the flags into
 * booleans.
 */
package cc.zhipu.yunbang.model.product;

import java.io.Serializable;

/**
 * 药品的简单描述
 */
public class Product implements Serializable {
    /**
     * id : 12
     * name : 医用脱脂纱布
     * icon : /uploadfiles/doc/drugs/20151020/5625ca3850f88.jpg
     * price : 8
     * code : 7654HHK99
     * s_num : 21
     * c_num : 12
     */
    public int id;
    public String name;
    public String icon;
    public float price;
    public String code;
    public int s_num;
    public int c_num;
    // 0-否，1-罕用药
    public int medicine_type;
    // 2-部分店有补贴，1-都有补贴
    public int is_butie;
    public int is_hui;

    public int is_rec;

    public int drugs_id;

    public Product() {
    }

    /**
     * Returns icon unchanged, unlike ProductInfo.iconUrl, which passes it through
     * ApiConfig.getFullUrl.
     */
    public String iconUrl() {
        return icon;
    }

    /**
     * True only when is_butie is 1. By the field note, the value 2 (some stores) gives false.
     */
    public boolean isBu() {
        return is_butie == 1;
    }

    public boolean isHui() {
        return is_hui == 1;
    }

    public boolean isQuan() {
        return is_rec == 1;
    }

    @Override
    public String toString() {
        // Lists only id, name, icon, price, code, s_num and c_num; the flag fields are left out.
        return "Product{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", price=" + price +
                ", code='" + code + '\'' +
                ", s_num=" + s_num +
                ", c_num=" + c_num +
                '}';
    }
}
