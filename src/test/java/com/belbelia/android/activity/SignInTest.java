/*
 * Tests sign-in and the startup data refresh against the test server. The login screen part covers
 * when the button is enabled, where the token is stored and how errors are shown. With a stored
 * token, the refresh screen loads the user and projects into Realm and opens home. It sends a
 * refused token to onboarding, which clears stored data, asks a user without an email for one
 * first, and can be retried after a network error. The token lives in shared preferences under
 * "ssp_token".
 */
package com.belbelia.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belbelia.android.AppRunner;
import com.belbelia.android.ServerTest;
import com.belbelia.android.BelbeLiaApplication;
import com.belbelia.android.api.ApiClient;
import com.belbelia.android.model.realm.v2.Project;
import com.belbelia.android.model.realm.v2.User;
import com.belbelia.android.util.AppPreferences;
import com.onesignal.OneSignal;

import fr.vauban.belbelia.android.R;

import io.realm.Realm;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences the app uses, so the tests can store or inspect the token directly.
     */
    private final SharedPreferences preferences = AppPreferences.getPreferences(app);

    @Test
    public void loginEnabledByBothFieldsStoresTheTokenThenRefreshes() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.login_email_field);
        EditText password = login.findViewById(R.id.login_password_field);
        // The login button is enabled only once both the email and the password fields hold text.
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
        email.setText("marie.durand@example.com");
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
        password.setText("jardins2026");
        assertTrue(login.findViewById(R.id.login_button).isEnabled());

        login.findViewById(R.id.login_button).performClick();

        // A successful login goes on to the refresh screen rather than straight to home.
        assertEquals(RefreshDataActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        assertFalse(preferences.getString("ssp_token", "").isEmpty());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordSentFromTheKeyboardShowsTheServersMessageAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = login.findViewById(R.id.login_password_field);
        ((EditText) login.findViewById(R.id.login_email_field)).setText("marie.durand@example.com");
        password.setText("wrong");

        // Done on the password keyboard submits just as the button does.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);

        AppRunner.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid credentials.", ShadowToast.getTextOfLatestToast());
        // After a refused login no activity starts and no token is stored, and the button stays
        // enabled so the user can try again.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", preferences.getString("ssp_token", ""));
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
    }

    @Test
    public void theLauncherWithATokenStoresUserAndProjectsThenOpensHome() throws Exception {
        signIn("marie.durand@example.com", "jardins2026");
        // Uses the launcher intent, so the refresh screen runs as it would at app start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        Robolectric.buildActivity(RefreshDataActivity.class, launch).setup();

        Intent home = waitForStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Realm realm = Realm.getDefaultInstance();
        assertEquals("Marie", realm.where(User.class).findFirst().getFirstname());
        // The signed-in account has two projects on the test server, and both are stored locally.
        assertEquals(2, realm.where(Project.class).findAll().size());
        assertTrue(OneSignal.openNotification(new JSONObject()));
        // The refresh screen is the first screen recorded by the tracker.
        assertEquals("/refresh", ((BelbeLiaApplication) app).getTracker().getSentHits().get(0).get("&cd"));
    }

    @Test
    public void aRefusedTokenSendsToOnboardingWhichClearsStoredData() {
        // An invalid token plus another preference, so the test can see that every stored
        // preference is cleared.
        preferences.edit().putString("ssp_token", "expired").putInt("sp_default_project", 2).commit();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Stores a user so the test can also check that Realm is emptied.
        realm.copyToRealmOrUpdate(new User());
        realm.commitTransaction();

        Robolectric.buildActivity(RefreshDataActivity.class).setup();

        AppRunner.next(OnboardingActivity.class);
        assertTrue(realm.where(User.class).findAll().isEmpty());
        assertTrue(preferences.getAll().isEmpty());
    }

    @Test
    public void aUserWithoutEmailGivesOneBeforeHome() throws Exception {
        // This account signs in with a username and has no email address on record.
        signIn("paul.martin", "quais2026");
        ActivityController<RefreshDataActivity> refresh = Robolectric.buildActivity(RefreshDataActivity.class).setup();

        // The refresh screen starts the email request for a result, so the test waits until that
        // start is queued.
        AppRunner.waitUntil(() -> shadowOf(refresh.get()).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(refresh.get()).getNextStartedActivityForResult();
        assertEquals(AskEmailActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Reason 2 selects the missing-email mode, and the user id extra carries the user whose
        // email is missing.
        assertEquals(2, asked.intent.getIntExtra("ask_reason", 0));
        assertEquals(2, asked.intent.getIntExtra("intent_user_id", 0));
        shadowOf(app).getNextStartedActivity(); // the same start, as the application logs it
        // The email screen is built from the very intent that was asked for, so it sees the same
        // extras.
        AskEmailActivity askEmail = Robolectric.buildActivity(AskEmailActivity.class, asked.intent).setup().get();
        assertEquals(app.getString(R.string.askemailvc_missingemail_title),
                ((TextView) askEmail.findViewById(R.id.ask_email_title)).getText().toString());
        ((EditText) askEmail.findViewById(R.id.ask_email_email_field)).setText("paul.martin@example.com");
        askEmail.findViewById(R.id.ask_email_send).performClick();

        AppRunner.waitUntil(askEmail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(askEmail).getResultCode());
        assertEquals("paul.martin@example.com", shadowOf(askEmail).getResultIntent().getStringExtra("email"));
        // The result is handed back to the refresh screen by hand, as the system would do when the
        // email screen finishes.
        shadowOf(refresh.get()).receiveResult(asked.intent, shadowOf(askEmail).getResultCode(), shadowOf(askEmail).getResultIntent());

        Intent home = waitForStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The address entered is saved on the stored user before home opens.
        assertEquals("paul.martin@example.com", Realm.getDefaultInstance().where(User.class).findFirst().getEmail());
    }

    @Test
    public void aNetworkFailureShowsTheErrorThenATapTriesAgain() throws Exception {
        signIn("marie.durand@example.com", "jardins2026");
        // With the server stopped, the refresh request fails and the generic error toast is shown.
        server.stop();
        RefreshDataActivity refresh = Robolectric.buildActivity(RefreshDataActivity.class).setup().get();
        AppRunner.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());

        // A new server is started and a fresh token is stored before the retry.
        server = AppRunner.startServer();
        signIn("marie.durand@example.com", "jardins2026");
        ((ViewGroup) refresh.findViewById(android.R.id.content)).getChildAt(0).performClick();

        // Tapping the root of the refresh screen's content retries, and this time home opens.
        assertEquals(HomeActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
    }

    /** Signs in through the API as the login screen does, keeping the token where the app reads it. */
    private void signIn(String username, String password) throws Exception {
        // Uses the same login call as the login screen; if the login is refused, body() returns
        // null and this line throws.
        String token = ApiClient.getService(app, false).userLogin(username, password).execute().body().getToken();
        preferences.edit().putString("ssp_token", token).commit();
    }

    private Intent waitForStartedActivity() {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in a
        // one-element array rather than calling it a second time.
        AppRunner.waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }
}
