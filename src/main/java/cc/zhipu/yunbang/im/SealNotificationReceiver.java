/*
 * Receives push notifications from the IM push service; arrivals are only logged, and both
 * handlers return false, leaving display and click handling to the push SDK's default behaviour.
 */
package cc.zhipu.yunbang.im;

import android.content.Context;

import cc.zhipu.yunbang.util.Logger;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        Logger.d("-------消息来了:" + pushNotificationMessage);
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

}
