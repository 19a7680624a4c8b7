/*
 * Application subclass that starts crash reporting, the Realm database and OneSignal push at
 * startup, builds a Google Analytics tracker on first use, and turns a tapped notification's "url"
 * into navigation choices. onCreate registers this object as OneSignal's open handler and seeds
 * the static HomeActivity fields mainTab, documentTab, conversationId and eventId.
 * notificationOpened and handleDeepLink later overwrite those same fields from the link.
 */
package com.belbelia.android;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.belbelia.android.activity.HomeActivity;
import com.onesignal.OneSignal;
import com.onesignal.OSNotificationOpenResult;

import fr.vauban.belbelia.android.R;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class BelbeLiaApplication extends Application implements OneSignal.NotificationOpenedHandler {
    private Tracker tracker;

    /**
     * get google analytics tracker
     * @return f tracker
     */
    public synchronized Tracker getTracker() {
        // The tracker is created under the method's lock, so concurrent callers share one tracker,
        // and later calls return it without reading the resource again.
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            // get google analytics setting
            String googleAnalyticsId = getString(R.string.google_analytics_id);

            // If the configured ID string is blank, a tracker is still created with an empty ID,
            // so this method never returns null.
            if (googleAnalyticsId != null && !googleAnalyticsId.isEmpty()) {
                tracker = analytics.newTracker(googleAnalyticsId);
                tracker.setSessionTimeout(15000L);
            } else {
                tracker = analytics.newTracker("");
            }
        }
        return tracker;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        // The tab is reset to the first one before the payload is read, so a notification without
        // a usable "url" lands on tab 0 and not on a tab chosen by an earlier link.
        HomeActivity.mainTab = 0;

        try {
            // get additional data
            JSONObject data = result.notification.payload.additionalData;

            if (data != null) {
                if (data.has("url")) {
                    String deepLink = data.getString("url");
                    handleDeepLink(deepLink);
                }
            }
        } catch (Exception e) {
            // JSON errors and other exceptions are only printed; the tab reset above still
            // applies.
            e.printStackTrace();
        }
    }

    /**
     * Each pattern is tested in turn with find(), so it may match anywhere in the link, and a
     * later match overwrites the mainTab set by an earlier one. Example: ".../conversations/42"
     * fails the first pattern because it does not end in "/conversations". It matches the second
     * pattern with group "42", so mainTab becomes 1 and conversationId becomes "42". The (.+)
     * groups capture everything after the slash, including any further path or query.
     */
    public void handleDeepLink(String deepLink) {
        // conversations list
        Pattern conversations = Pattern.compile("\\/conversations$");
        Matcher conversationsMatcher = conversations.matcher(deepLink);
        if (conversationsMatcher.find()) {
            HomeActivity.mainTab = 1;
        }

        // a specific conversation
        Pattern conversation = Pattern.compile("\\/conversations\\/(.+)");
        Matcher conversationMatcher = conversation.matcher(deepLink);
        if (conversationMatcher.find()) {
            String conversationId = conversationMatcher.group(1);
            HomeActivity.mainTab = 1;
            HomeActivity.conversationId = conversationId;
        }

        // a specific event
        Pattern event = Pattern.compile("\\/events\\/(.+)");
        Matcher eventMatcher = event.matcher(deepLink);
        if (eventMatcher.find()) {
            String eventId = eventMatcher.group(1);
            HomeActivity.mainTab = 0;
            HomeActivity.eventId = eventId;
        }

        // a documents list
        Pattern documents = Pattern.compile("\\/documents");
        // This pattern has no end anchor, so "/documents" followed by more path still selects
        // document sub-tab 0.
        Matcher documentsMatcher = documents.matcher(deepLink);
        if (documentsMatcher.find()) {
            HomeActivity.mainTab = 2;
            HomeActivity.documentTab = 0;
        }

        // services list
        Pattern services = Pattern.compile("\\/services");
        Matcher servicesMatcher = services.matcher(deepLink);
        if (servicesMatcher.find()) {
            HomeActivity.mainTab = 2;
            HomeActivity.documentTab = 1;
        }

        // tips list
        Pattern tips = Pattern.compile("\\/tips");
        Matcher tipsMatcher = tips.matcher(deepLink);
        if (tipsMatcher.find()) {
            HomeActivity.mainTab = 2;
            HomeActivity.documentTab = 2;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());

        // initialize realm
        Realm.init(this);

        // initialize Realm configuration
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .name("default.realm")
                .deleteRealmIfMigrationNeeded()
                .build();
        // Every later Realm.getDefaultInstance() call, such as the one in the conversation
        // adapter, opens "default.realm". When the schema changes, that file's data is deleted
        // instead of migrated.
        Realm.setDefaultConfiguration(realmConfig);

        // initialize onesignal
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(this)
                .init();

        // go to events (main) tab by default
        HomeActivity.mainTab = 0;

        // no conversation selected
        HomeActivity.conversationId = "";

        // no event selected
        HomeActivity.eventId = "";

        // documents tab
        HomeActivity.documentTab = 0;
    }
}
