/*
 * Gson model of a red packet plus, in has_got_info, the record of one share already taken from it.
 * Fields keep their JSON keys through @SerializedName; money values arrive as strings and times as
 * ints. The nested GotInfo stays null when the response omits that key.
 */
package cc.zhipu.yunbang.model;

import com.google.gson.annotations.SerializedName;

public class RedPacket {

    @SerializedName("id")
    public int id;
    @SerializedName("status")
    public int status;
    @SerializedName("packet_type")
    public int packetType;
    @SerializedName("is_show")
    public int isShow;
    /**
     * The remaining money is a string, while the remaining number of shares, leftNum, is an int.
     */
    @SerializedName("left_money")
    public String leftMoney;
    @SerializedName("inputtime")
    public int inputtime;
    @SerializedName("onlinetime")
    public int onlinetime;
    @SerializedName("lasttime")
    public int lasttime;
    @SerializedName("left_num")
    public int leftNum;
    @SerializedName("logo")
    public String logo;
    @SerializedName("suppler")
    public int suppler;
    @SerializedName("assign_num")
    public int assignNum;
    @SerializedName("theme")
    public String theme;
    @SerializedName("com_name")
    public String comName;
    @SerializedName("ad_msg")
    public String adMsg;
    @SerializedName("ad_url")
    public String adUrl;
    @SerializedName("has_got_info")
    public GotInfo hasGotInfo;
    @SerializedName("has_got")
    public int hasGot;
    @SerializedName("money")
    public String money;

    /**
     * One claim record: the packet id, the user id, the amount as a string, and its own status and
     * input time.
     */
    public static class GotInfo {

        @SerializedName("id")
        public int id;
        @SerializedName("packet_id")
        public int packetId;
        @SerializedName("uid")
        public int uid;
        @SerializedName("money")
        public String money;
        @SerializedName("inputtime")
        public int inputtime;
        @SerializedName("status")
        public int status;
    }
}
