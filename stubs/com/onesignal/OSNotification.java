/* Stand-in for the OneSignal push SDK (com.onesignal): an opened notification. */
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
