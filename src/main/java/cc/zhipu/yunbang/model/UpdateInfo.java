/*
 * Gson model of an app-update record that build() turns into the update_app library's
 * UpdateAppBean.
 */
package cc.zhipu.yunbang.model;

import com.google.gson.annotations.SerializedName;
import com.vector.update_app.UpdateAppBean;

public class UpdateInfo {
    @SerializedName("id")
    public int id;

    @SerializedName("version_code")
    public int versionCode;

    @SerializedName("version_name")
    public String versionName;

    @SerializedName("down_url")
    public String downUrl;

    @SerializedName("desc")
    public String updateLog;

    @SerializedName("is_force")
    public int isForce;

    @SerializedName("is_auto")
    public int isUpdate;

    /**
     * Copies the version code, version name, download URL and log into a new bean; only isForce
     * equal to 1 marks the update as constrained, so 0, 2 or any other value leaves it unforced.
     */
    public UpdateAppBean build() {
        UpdateAppBean bean = UpdateAppBean.create(versionCode, versionName, downUrl, updateLog);
        if (isForce == 1) {
            bean.setConstraint(true);
        } else {
            bean.setConstraint(false);
        }
        return bean;
    }

}
