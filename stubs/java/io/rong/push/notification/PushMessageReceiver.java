// Stand-in for RongCloud push's PushMessageReceiver: no push service here, so nothing calls it.
package io.rong.push.notification;

import android.content.Context;

public abstract class PushMessageReceiver {

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
