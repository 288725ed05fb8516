/*
 * Wraps a Fragment so that share can start the chooser from it; objects are made only through
 * newInstance.
 */
package cc.zhipu.yunbang.util;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Shares a page link through the system share sheet.
 */
public class ShareUtil {

    private Fragment mFragment;

    private ShareUtil(Fragment fragment) {
        mFragment = fragment;
    }

    public static ShareUtil newInstance(Fragment fragment) {
        return new ShareUtil(fragment);
    }

    public void share(String title, String text, String url) {
        // The body is text, or title when text is null, followed by a space and the url: title
        // "T", text null and url "u" give "T u", and a null url appends "null".
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, (text == null ? title : text) + " " + url);
        // Fragment.startActivity throws if the fragment is not attached to an activity.
        mFragment.startActivity(Intent.createChooser(send, "分享到"));
    }
}
