/*
 * Holds one store or clinic record; the two are told apart by the type field, which starts as
 * store and changes through the setters. Gson fills distance from either the distance key or the
 * instance key. Helpers format the distance, join province and city into an address, and turn
 * flags into booleans. Store and its Owner are both Serializable, so a whole record can be
 * serialized.
 */
package cc.zhipu.yunbang.model.near;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Store implements Serializable {

    public static final int TYPE_STORE = 1;
    public static final int TYPE_CLINIC = 2;
    public int type = TYPE_STORE;
    public int id;
    public String icon;
    public String name;
    public String tel;
    public String x;
    public String y;
    public String location;
    public String tags;
    public Owner own;
    public float grade;
    public int cate;
    public String work_time;
    public int status;
    public String city;
    public String province;
    public String introduce;
    public String level;
    public String letter;
    public int admin_id;
    public String create_time;
    public int pid;
    public String phone;
    public String contacts;
    public String goods_num;
    /**
     * Gson fills this field from whichever of distance or instance the JSON carries.
     */
    @SerializedName(value = "distance", alternate = {"instance"})
    public int distance;
    public int store_type;
    public int create_user;
    public float ship_speed;
    public float customer_service;
    public float send_speed;
    public float goods_pack;
    public double service_money;
    public int is_certify;
    public String mamager_name;
    public String mamager_role;
    public String mamager_avatar;
    public String mamager_mobile;
    public int mamager_uid;
    public float trans_money;
    public int is_rec;
    public int is_hui;
    public int is_butie;
    public String nice_comments;
    public String other_logo;

    public Store() {
    }

    /**
     * Sets the same type on each store in the list, in place. A null list throws
     * NullPointerException from the loop.
     */
    public static void setAllStoreType(List<Store> stores, int type) {
        for (Store store :
                stores) {
            store.setType(type);
        }
    }

    public String iconUrl() {
        return icon;
    }

    /**
     * Joins province, then city, with no separator between them.
     */
    public String address() {
        return province + city;
    }

    public void setTypeStore() {
        type = TYPE_STORE;
    }

    public void setTypeClinic() {
        type = TYPE_CLINIC;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isStore() {
        return type == TYPE_STORE;
    }

    public boolean isClinic() {
        return type == TYPE_CLINIC;
    }

    /**
     * Values under 1000 are shown in metres. Larger values use integer division, which drops the
     * remainder: 850 gives 850m, and 1500 gives 1km.
     */
    public String getDistance() {
        String distance = "";

        if (this.distance < 1000)
            distance = this.distance + "m";
        else
            distance = this.distance / 1000 + "km";

        return distance;
    }

    /**
     * Each flag check is true only for the value 1; 0 or any other number gives false.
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

    public class Owner implements Serializable {
        public int id;
        public String avatar;
        public String user_nicename;
        public String user_login;
        public String last_login_time;
        public String role;
        public int user_type;
    }
}
