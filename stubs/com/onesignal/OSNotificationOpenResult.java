/* Stand-in for the OneSignal push SDK (com.onesignal): the result handed to NotificationOpenedHandler. */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
