/*
 * Forwards log calls to android.util.Log behind one DEBUG switch, with short overloads that use a
 * fixed app tag.
 */
package cc.zhipu.yunbang.util;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    private static final String TAG = "cc.zhipu.yunbang";
    /**
     * With DEBUG false as set here, every method returns -1 and writes nothing; otherwise each
     * returns what Log returns.
     */
    private static boolean DEBUG = false;

    public static int v(String msg) {
        return DEBUG ? Log.v(TAG, msg) : -1;
    }

    public static int v(String tag, String msg) {
        // The two-argument forms return -1 for a null or empty tag instead of logging.
        return DEBUG ? (TextUtils.isEmpty(tag) ? -1 : Log.v(tag, msg)) : -1;
    }

    public static int d(String msg) {
        return DEBUG ? Log.d(TAG, msg) : -1;
    }

    public static int d(String tag, String msg) {
        return DEBUG ? (TextUtils.isEmpty(tag) ? -1 : Log.d(tag, msg)) : -1;
    }

    public static int i(String msg) {
        return DEBUG ? Log.i(TAG, msg) : -1;
    }

    public static int i(String tag, String msg) {
        return DEBUG ? (TextUtils.isEmpty(tag) ? -1 : Log.i(tag, msg)) : -1;
    }

    /**
     * A null message is logged as the text "null", so toString is never called on null.
     */
    public static int i(String tag, Object msg) {
        return DEBUG ? (TextUtils.isEmpty(tag) ? -1 : Log.i(tag,
                msg == null ? "null" : msg.toString())) : -1;
    }

    public static int w(String msg) {
        return DEBUG ? Log.w(TAG, msg) : -1;
    }

    public static int w(String tag, String msg) {
        return DEBUG ? (TextUtils.isEmpty(tag) ? -1 : Log.w(tag, msg)) : -1;
    }

    public static int e(String msg) {
        return DEBUG ? Log.e(TAG, msg) : -1;
    }

    public static int e(String tag, String msg) {
        // This overload checks msg rather than tag, returning -1 when the message is empty.
        return DEBUG ? (TextUtils.isEmpty(msg) ? -1 : Log.e(tag, msg)) : -1;
    }

    public static int e(String tag, String msg, Throwable tr) {
        return DEBUG ? (TextUtils.isEmpty(tag) ? -1 : Log.e(tag, msg, tr))
                : -1;
    }

    public static int e(String tag, Object msg) {
        return DEBUG ? Log.e(tag, msg == null ? "null" : msg.toString()) : -1;
    }
}
