package com.belbelia.android;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.a.c;
import com.google.android.gms.a.f;
import com.belbelia.android.activity.HomeActivity;
import com.onesignal.af;
import com.onesignal.y;

import fr.vauban.belbelia.android.R;

import io.realm.am;
import io.realm.ap;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class BelbeLiaApplication extends Application implements af.f {
    private f tracker;

    /**
     * get google analytics tracker
     * @return f tracker
     */
    public synchronized f getTracker() {
        // Created on first call and cached. The method is synchronized so concurrent first calls
        // share one tracker.
        if (tracker == null) {
            c analytics = c.a((Context) this);

            // get google analytics setting
            String googleAnalyticsId = getString(R.string.google_analytics_id);

            // An empty id still gets a tracker, but without the extra setting applied below.
            if (googleAnalyticsId != null && !googleAnalyticsId.isEmpty()) {
                tracker = analytics.a(googleAnalyticsId);
                tracker.a(15000L);
            } else {
                tracker = analytics.a("");
            }
        }
        return tracker;
    }

    @Override
    public void a(y result) {
        // Reset first, so a payload with no url, or one that fails to read, opens tab 0.
        HomeActivity.mainTab = 0;

        try {
            // get additional data
            JSONObject data = result.a.d.f;

            if (data != null) {
                if (data.has("url")) {
                    String deepLink = data.getString("url");
                    handleDeepLink(deepLink);
                }
            }
        } catch (Exception e) {
            // Errors reading the payload are only logged, and the tab stays at 0.
            e.printStackTrace();
        }
    }

    /**
     * Checks run in this order and each match overwrites the fields, so the last matching pattern
     * wins. Fields no match touches keep their earlier values. Example: ".../conversations/42"
     * sets tab 1 and id "42". The first pattern needs "conversations" at the very end, so it does
     * not match that link.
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
        // The group runs to the end of the link, so any trailing path becomes part of the id.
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
        // This check and the two after it match anywhere in the link and override the tab chosen
        // above.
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
        // Navigation state in HomeActivity is reset on every process start. Links handled later
        // overwrite it.
        super.onCreate();

        io.a.a.a.c.a(this, new com.b.a.a_2());

        // initialize realm
        am.a(this);

        // initialize Realm configuration
        ap realmConfig = new ap.a_2()
                .a("default.realm")
                .a()
                .b();
        am.b(realmConfig);

        // initialize onesignal
        af.a(this)
                .a(this)
                .a();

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
