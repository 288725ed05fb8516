// Stand-in for RongCloud push's PushNotificationMessage: a push notification (none arrives here).
package io.rong.push.notification;

public class PushNotificationMessage {
}
