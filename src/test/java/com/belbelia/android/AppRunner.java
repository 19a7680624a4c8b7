package com.belbelia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.belbelia.android.activity.HomeActivity;
import com.belbelia.android.activity.RefreshDataActivity;
import com.belbelia.android.api.ApiClient;
import com.belbelia.android.util.AppPreferences;

import fr.vauban.belbelia.android.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/** Drives the app in Robolectric the way Android would: the API stand-in, the main looper, started activities. */
public final class AppRunner {

    private AppRunner() {
    }

    /** Starts the API stand-in and points the app's base URL setting at it. */
    public static ApiServer startServer() throws Exception {
        // Each test has a new data folder, while FileProvider keeps the folders of the first one.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ApiServer server = new ApiServer();
        ApiClient.baseUrl = server.getBaseUrl();
        return server;
    }

    /** Runs the main looper, letting time pass, until the condition holds (network replies arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending work and delayed posts run for the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Keeps a token from login_check as "ssp_token", as the login screen does. */
    public static void storeToken(String username, String password) throws Exception {
        String token = ApiClient.getService(RuntimeEnvironment.getApplication(), false).userLogin(username, password).execute().body().getToken();
        AppPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("ssp_token", token).commit();
    }

    /** Signs in as the app does (storeToken, then the launcher) and returns the home it opens. */
    public static HomeActivity signIn(String username, String password) throws Exception {
        storeToken(username, password);
        Robolectric.buildActivity(RefreshDataActivity.class).setup();
        return next(HomeActivity.class);
    }

    /** Signs in as Marie and waits for her project's timeline (header, gallery row, three publications). */
    public static HomeActivity signInToTimeline() throws Exception {
        HomeActivity home = signIn("marie.durand@example.com", "jardins2026");
        RecyclerView list = home.findViewById(R.id.project_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 1);
        settle(500);
        return home;
    }

    /** Selects a tab of the home's bottom navigation, as a tap on it does. */
    public static void selectTab(HomeActivity home, int tab) {
        ((AHBottomNavigation) home.findViewById(R.id.home_bottom_navigation)).getViewAtPosition(tab).performClick();
        settle(500);
    }

    /** Taps the row at that adapter position once it is scrolled on screen. */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle(300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(500);
    }

    /** Waits for the app to start an activity, then creates and shows it as Android would. */
    public static <T extends Activity> T next(Class<T> type) {
        return nextController(type).get();
    }

    /** As next, giving the activity's controller (to pause, resume or recreate it). */
    public static <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!type.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, started[0]).setup();
    }
}
