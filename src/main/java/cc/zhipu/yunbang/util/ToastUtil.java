/*
 * Shows short or long toasts on App.getAppContext(), so callers need no Context. As with any
 * Toast, it must be called from a thread with a Looper, normally the main thread.
 */
package cc.zhipu.yunbang.util;

import android.widget.Toast;

import cc.zhipu.yunbang.App;

public class ToastUtil {

    public static void showShortToastMsg(String msg) {
        Toast.makeText(App.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToastMsg(int resId) {
        Toast.makeText(App.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToastMsg(String msg) {
        Toast.makeText(App.getAppContext(), msg, Toast.LENGTH_LONG).show();
    }
}
