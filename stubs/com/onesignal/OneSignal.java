/* Stand-in for the OneSignal push SDK (com.onesignal): keeps the opened handler; tests open a notification with openNotification. */
package com.onesignal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

import org.json.JSONObject;

public class OneSignal {

    private static final String PREFS_ONESIGNAL = "OneSignal";
    private static final String PREF_PLAYER_ID = "GT_PLAYER_ID";

    private static Context appContext;
    private static NotificationOpenedHandler notificationOpenedHandler;
    private static String userId;

    /**
     * Called when the user opens a notification.
     */
    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    /**
     * Receives the push ids of this device.
     */
    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static class Builder {
        private final Context context;
        private NotificationOpenedHandler openedHandler;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public void init() {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            notificationOpenedHandler = openedHandler;
        }
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /**
     * Gives the player id of this device, a random UUID kept in the "OneSignal" preferences once
     * initialized (in memory before), and no registration id (no push service is reached here).
     */
    public static void idsAvailable(IdsAvailableHandler handler) {
        String id;
        if (appContext != null) {
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS_ONESIGNAL, Context.MODE_PRIVATE);
            id = prefs.getString(PREF_PLAYER_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(PREF_PLAYER_ID, id).apply();
            }
        } else {
            if (userId == null) {
                userId = UUID.randomUUID().toString();
            }
            id = userId;
        }
        handler.idsAvailable(id, null);
    }

    /**
     * Stand-in only: the user opens a notification carrying the given additional data. The result
     * goes to the handler registered by init(); returns false when there is none. Then, as the SDK
     * does by default, the app's launcher activity is opened (or its task brought to front).
     */
    public static boolean openNotification(JSONObject additionalData) {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.additionalData = additionalData;
        OSNotification notification = new OSNotification();
        notification.payload = payload;
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification;

        if (notificationOpenedHandler == null) {
            return false;
        }
        notificationOpenedHandler.notificationOpened(result);

        Intent launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (launchIntent != null) {
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            appContext.startActivity(launchIntent);
        }
        return true;
    }
}
