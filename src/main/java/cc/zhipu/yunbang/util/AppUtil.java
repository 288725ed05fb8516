/*
 * Forwards to PhoneUtil.call, which calls directly when permitted and otherwise opens the dialer.
 */
package cc.zhipu.yunbang.util;

import android.content.Context;

public class AppUtil {

    public static void call(Context context, String phone) {
        PhoneUtil.call(context, phone);
    }
}
