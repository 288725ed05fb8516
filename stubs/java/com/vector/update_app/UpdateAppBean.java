// Stand-in for update-app's UpdateAppBean: the new version offered by the server.
package com.vector.update_app;

public class UpdateAppBean {
    int versionCode;
    String versionName;
    String apkUrl;
    String updateLog;
    boolean constraint;

    public static UpdateAppBean create(int versionCode, String versionName, String apkUrl, String updateLog) {
        UpdateAppBean bean = new UpdateAppBean();
        bean.versionCode = versionCode;
        bean.versionName = versionName;
        bean.apkUrl = apkUrl;
        bean.updateLog = updateLog;
        return bean;
    }

    /**
     * true makes the update mandatory: the prompt cannot be cancelled.
     */
    public UpdateAppBean setConstraint(boolean constraint) {
        this.constraint = constraint;
        return this;
    }
}
