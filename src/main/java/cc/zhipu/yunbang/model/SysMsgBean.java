/*
 * Gson model of a system message whose detail payload is a generic Object, so its shape is not
 * fixed here.
 */
package cc.zhipu.yunbang.model;

import cc.zhipu.yunbang.request.RetrofitFactory;

import com.google.gson.annotations.SerializedName;

public class SysMsgBean {
    @SerializedName("id")
    public int id;

    @SerializedName("uid")
    public int uid;

    @SerializedName("flag")
    public String flag;

    @SerializedName("msg")
    public String msg;

    @SerializedName("type")
    public int type;

    @SerializedName("type_id")
    public int typeId;

    @SerializedName("status")
    public int status;

    @SerializedName("createtime")
    public long createtime;

    @SerializedName("detail")
    public Object detail;

    @Override
    public String toString() {
        return RetrofitFactory.getGson().toJson(detail);
    }
}
