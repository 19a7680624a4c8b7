/*
 * Tests ApiClient against the test server. A login token stored in preferences lets a service
 * built with true read the current user. Without a token the server answers 401, and
 * handleResponse returns false and starts onboarding with the clean flag. isStale treats a
 * timestamp in preferences as stale when it is missing or more than a minute old.
 */
package com.belbelia.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.belbelia.android.AppRunner;
import com.belbelia.android.ServerTest;
import com.belbelia.android.activity.LoginActivity;
import com.belbelia.android.activity.OnboardingActivity;
import com.belbelia.android.model.realm.v2.User;
import com.belbelia.android.model.retrofit.v2.ResponseLogUser;
import com.belbelia.android.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends ServerTest {

    @Test
    public void logsInThenReadsTheCurrentUser() throws Exception {
        // The service built with false is used for the login itself; the one built with true is
        // used once the token is stored.
        Response<ResponseLogUser> login = ApiClient.getService(RuntimeEnvironment.getApplication(), false)
                .userLogin("marie.durand@example.com", "jardins2026").execute();
        assertTrue(login.isSuccessful());
        AppPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ssp_token", login.body().getToken()).commit();

        Response<User> user = ApiClient.getService(RuntimeEnvironment.getApplication(), true).getCurrentUser().execute();

        assertEquals("Marie", user.body().getFirstname());
        // The avatar path is the server's relative web path, not a full URL.
        assertEquals("/uploads/avatars/marie.png", user.body().getAvatar().getFileWebPath());
        assertNotNull(user.body().getLastLogin());
    }

    @Test
    public void aRefusedTokenSendsTheUserToOnboarding() throws Exception {
        // A real activity is needed because handleResponse starts the next screen from it; no
        // token is stored in this test.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Response<User> user = ApiClient.getService(activity, true).getCurrentUser().execute();

        assertEquals(401, user.code());
        assertFalse(ApiClient.handleResponse(user, activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // The "intent_clean" extra set to true is what makes onboarding clear the stored data.
        assertTrue(next.getBooleanExtra("intent_clean", false));
    }

    @Test
    public void aTimestampIsStaleOnlyWhenMissingOrOlderThanAMinute() {
        SharedPreferences prefs = AppPreferences.getPreferences(RuntimeEnvironment.getApplication());
        // A key that was never saved counts as stale.
        assertTrue(ApiClient.isStale(prefs, "sp_project_events"));

        ApiClient.saveTimestamp(prefs, "sp_project_events");
        assertFalse(ApiClient.isStale(prefs, "sp_project_events"));

        // 61 seconds ago is one second past the minute, so the timestamp is stale again.
        prefs.edit().putLong("sp_project_events", System.currentTimeMillis() - 61000L).commit();
        assertTrue(ApiClient.isStale(prefs, "sp_project_events"));
    }
}
