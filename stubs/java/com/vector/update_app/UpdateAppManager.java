// Stand-in for update-app's UpdateAppManager: the update prompt, an AlertDialog built in code.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class UpdateAppManager {
    private Activity mActivity;
    private int mTopPic;
    private UpdateAppBean mBean;

    /**
     * Shows the new version and its log; "立即更新" opens the download address. A mandatory
     * update has no "以后再说" and cannot be cancelled.
     */
    public void update() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 v" + mBean.versionName)
                .setMessage(mBean.updateLog)
                .setCancelable(!mBean.constraint)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mBean.apkUrl)));
                    }
                });
        if (mTopPic != 0) {
            builder.setIcon(mTopPic);
        }
        if (!mBean.constraint) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    public static class Builder {
        private UpdateAppManager mManager = new UpdateAppManager();

        public Builder setActivity(Activity activity) {
            mManager.mActivity = activity;
            return this;
        }

        public Builder setTopPic(int topPic) {
            mManager.mTopPic = topPic;
            return this;
        }

        public UpdateAppManager build(UpdateAppBean bean) {
            mManager.mBean = bean;
            return mManager;
        }
    }
}
