/*
 * Shop summary with rating scores. iconUrl expands the icon path, and toStore converts the shop
 * for code that expects a Store.
 */
package cc.zhipu.yunbang.model.product;

import cc.zhipu.yunbang.config.ApiConfig;
import cc.zhipu.yunbang.model.near.Store;

public class Shop {

    /**
     * id : 14
     * icon : /uploads/20151021/58288dd5c1fb2d388978bf04f4fbea33.png
     * customer_service : 4.66
     * send_speed : 4.66
     * ship_speed : 4
     * goods_pack : 4.66
     * grade : 4.44
     */

    public int id;
    public String icon;
    public float customer_service;
    public float send_speed;
    public float ship_speed;
    public float goods_pack;
    public float grade;
    public String name;
    public String phoneNum;

    public String iconUrl() {
        return ApiConfig.getFullUrl(icon);
    }

    /**
     * Copies only id, name and grade. The icon, phoneNum and scores are not carried over, and type
     * stays the default store type.
     */
    public Store toStore() {
        Store store = new Store();
        store.id = id;
        store.name = name;
        store.grade = grade;

        return store;
    }
}
