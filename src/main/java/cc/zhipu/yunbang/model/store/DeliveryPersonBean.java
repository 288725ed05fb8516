/*
 * Identifies one delivery person by id, nickname and user type; it is Serializable, and the
 * sample's role key has no field.
 */
package cc.zhipu.yunbang.model.store;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveryPersonBean implements Serializable {

    /**
     * id : 5
     * user_nicename :
     * user_type : 5
     * role:骑手
     */
    @SerializedName("id")
    public int id;
    @SerializedName("user_nicename")
    public String nickName;
    @SerializedName("user_type")
    public int userType;
}
