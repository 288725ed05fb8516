/*
 * Holds one request to join a store, as Gson builds it from JSON. Each @SerializedName maps a
 * snake_case key to a camelCase field, and the class is Serializable so an instance can be passed
 * whole. Keys absent from the JSON leave fields at their Java defaults: 0 for int and null for
 * String.
 */
package cc.zhipu.yunbang.model.store;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 申请加盟Bean
 */
public class ApplyBean implements Serializable {

    /**
     * id : 4
     * uid : 1
     * store_id : 10
     * store_type : 1
     * apply_reason : 申请加入门店1
     * refuse_reason :
     * apply_role : 1
     * shop_reply : 1
     * reply_manager : 1
     * member_suggestion :
     * status : 1
     * createtime : 1513478263
     * reply_time : 1513478276
     * deal_time : 0
     * role_name : 店长
     * agree_degree :
     * avatar : null
     * user_nicename : null
     * agree_role :
     * agree_ratio :
     */

    @SerializedName("id")
    public int id;
    @SerializedName("uid")
    public int uid;
    @SerializedName("store_id")
    public int storeId;
    @SerializedName("store_type")
    public int storeType;
    @SerializedName("apply_reason")
    public String applyReason;
    @SerializedName("refuse_reason")
    public String refuseReason;
    @SerializedName("apply_role")
    public int applyRole;
    @SerializedName("shop_reply")
    public int shopReply;
    @SerializedName("reply_manager")
    public int replyManager;
    @SerializedName("member_suggestion")
    public String memberSuggestion;
    @SerializedName("status")
    public int status;
    /**
     * These are integer time values; a ten-digit value such as 1513478263 stays under the int
     * limit of 2147483647.
     */
    @SerializedName("createtime")
    public int createtime;
    @SerializedName("reply_time")
    public int replyTime;
    @SerializedName("deal_time")
    public int dealTime;
    @SerializedName("role_name")
    public String roleName;
    @SerializedName("agree_degree")
    public String agreeDegree;
    /**
     * The sample shows null here, so this field and userNicename may stay null after parsing.
     */
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("user_nicename")
    public String userNicename;
    @SerializedName("agree_role")
    public String agreeRole;
    @SerializedName("agree_ratio")
    public String agreeRatio;
}
