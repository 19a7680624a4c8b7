/*
 * Robolectric tests of the "you" tab: filling in the profile and saving it, a failed save,
 * switching to another project, the project list hidden for a single project, and confirmed
 * disconnection. The tests read the app's shared preferences and Realm directly to check what a
 * step stored or cleared, and some re-read the user from the server through ApiClient. A Realm
 * opened by a test is kept in a field so that the @After method closes it even when an assertion
 * fails.
 */
package com.belbelia.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.belbelia.android.AppRunner;
import com.belbelia.android.ServerTest;
import com.belbelia.android.activity.HomeActivity;
import com.belbelia.android.activity.OnboardingActivity;
import com.belbelia.android.api.ApiClient;
import com.belbelia.android.model.realm.v2.Document;
import com.belbelia.android.model.realm.v2.Project;
import com.belbelia.android.model.realm.v2.Publication;
import com.belbelia.android.model.realm.v2.Service;
import com.belbelia.android.model.realm.v2.User;
import com.belbelia.android.model.retrofit.v2.ServerUserEmail;
import com.belbelia.android.util.AppPreferences;

import fr.vauban.belbelia.android.R;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YouTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences the app uses, read to check stored timestamps, the default project and
     * the token.
     */
    private final SharedPreferences preferences = AppPreferences.getPreferences(app);
    /**
     * Open only in tests that query Realm; it stays null otherwise.
     */
    private Realm realm;

    @After
    public void closeRealm() {
        // Null when the test never opened Realm.
        if (realm != null) {
            realm.close();
        }
    }

    /** Selects the you tab through the bottom navigation. */
    private static HomeActivity openYou(HomeActivity home) {
        ((AHBottomNavigation) home.findViewById(R.id.home_bottom_navigation)).getViewAtPosition(3).performClick();
        AppRunner.settle(300);
        return home;
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The save item that the profile adds to its toolbar. */
    private static MenuItem saveItem(HomeActivity home) {
        // The profile's save item is the first item of its toolbar menu.
        return ((Toolbar) home.findViewById(R.id.you_toolbar)).getMenu().getItem(0);
    }

    /** Taps the save item in the toolbar. */
    private static void save(HomeActivity home) {
        Toolbar toolbar = home.findViewById(R.id.you_toolbar);
        // Taps the item the way a menu click would.
        toolbar.getMenu().performIdentifierAction(saveItem(home).getItemId(), 0);
    }

    @Test
    public void theProfileIsFilledAndAnEditIsSavedOnTheServerAndStored() throws Exception {
        HomeActivity home = openYou(AppRunner.signIn("marie.durand@example.com", "jardins2026"));
        assertEquals("12 rue des Lilas", text(home, R.id.you_infos_address));
        assertEquals("Bâtiment B", text(home, R.id.you_infos_address_2));
        assertEquals("69003", text(home, R.id.you_infos_zip));
        assertEquals("Lyon", text(home, R.id.you_infos_city));
        assertEquals("0612345678", text(home, R.id.you_infos_mobile));
        assertEquals("marie.durand@example.com", text(home, R.id.you_infos_email));
        assertEquals(app.getString(R.string.save), saveItem(home).getTitle().toString());
        // The save item stays hidden until a field changes.
        assertFalse(saveItem(home).isVisible());

        ((EditText) home.findViewById(R.id.you_infos_city)).setText("Villeurbanne");
        ((EditText) home.findViewById(R.id.you_infos_email)).setText("marie.d@example.com");
        // The save item shows once a field has been edited.
        assertTrue(saveItem(home).isVisible());
        save(home);

        // The save item hides as soon as the save starts.
        assertFalse(saveItem(home).isVisible());
        AppRunner.waitUntil(() -> app.getString(R.string.youvc_saved).equals(ShadowToast.getTextOfLatestToast()));
        realm = Realm.getDefaultInstance();
        assertEquals("Villeurbanne", realm.where(User.class).findFirst().getCity());
        assertEquals("marie.d@example.com", realm.where(User.class).findFirst().getEmail());
        // Fetching the user again from the server shows the change reached it, not just the local
        // copy.
        User saved = ApiClient.getService(app, true).getCurrentUser().execute().body();
        assertEquals("Villeurbanne", saved.getCity());
        assertEquals("marie.d@example.com", saved.getEmail());
        // The dialog shown during the save is closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSaveThatFailsShowsTheErrorAndKeepsTheStoredProfile() throws Exception {
        HomeActivity home = openYou(AppRunner.signIn("marie.durand@example.com", "jardins2026"));
        ((EditText) home.findViewById(R.id.you_infos_city)).setText("Villeurbanne");
        // With the server stopped, the save fails.
        server.stop();
        save(home);

        AppRunner.waitUntil(() -> app.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        realm = Realm.getDefaultInstance();
        // A failed save leaves the stored city as it was.
        assertEquals("Lyon", realm.where(User.class).findFirst().getCity());
    }

    @Test
    public void anotherProjectIsStoredAsDefaultItsDataClearedAndHomeRestartedOnIt() throws Exception {
        HomeActivity home = openYou(AppRunner.signIn("marie.durand@example.com", "jardins2026"));
        // Both timestamps must exist first, so that their removal below means something.
        AppRunner.waitUntil(() -> preferences.contains("sp_pratical_documents") && preferences.contains("sp_project_events"));
        LinearLayout projects = home.findViewById(R.id.you_projects_layout);
        assertTrue(projects.isShown());
        // Rows are children 0 and 2, with the separator at 1.
        assertEquals(3, projects.getChildCount()); // two rows and the separator between them
        assertEquals("Les Jardins de Gerland", ((TextView) projects.getChildAt(0).findViewById(R.id.project_name)).getText().toString());
        assertEquals(View.VISIBLE, projects.getChildAt(0).findViewById(R.id.project_selected).getVisibility());
        assertEquals("Le Clos des Quais", ((TextView) projects.getChildAt(2).findViewById(R.id.project_name)).getText().toString());
        assertEquals(View.GONE, projects.getChildAt(2).findViewById(R.id.project_selected).getVisibility());

        // Picks the second project, which is not the current one.
        projects.getChildAt(2).performClick();

        assertEquals(2, preferences.getInt("sp_default_project", -1));
        // Every stored fetch timestamp is removed, so the new project's data is fetched again.
        assertFalse(preferences.contains("sp_project_events") || preferences.contains("sp_pratical_documents") || preferences.contains("sp_pratical_services"));
        realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(Document.class).findAll().size() + realm.where(Publication.class).findAll().size()
                + realm.where(Service.class).findAll().size());
        // Documents, publications and services are deleted, while both projects are kept.
        assertEquals(2, realm.where(Project.class).findAll().size());

        // Home starts again, and the new project is selected on it.
        HomeActivity restarted = openYou(AppRunner.next(HomeActivity.class));
        assertEquals(2, restarted.getCurrentProject().getId());
        LinearLayout list = restarted.findViewById(R.id.you_projects_layout);
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.project_selected).getVisibility());
        // The new project's single document is fetched after the restart.
        AppRunner.waitUntil(() -> realm.where(Document.class).findAll().size() == 1);
        assertEquals("Notice descriptive.pdf", realm.where(Document.class).findFirst().getOriginalName());
    }

    @Test
    public void withOneProjectNoProjectListIsShown() throws Exception {
        // The second user gets a token and an email first, so that sign-in with this name works.
        AppRunner.storeToken("paul.martin", "quais2026");
        ApiClient.getService(app, true).updateUserEmail(2, new ServerUserEmail("paul.martin@example.com")).execute();
        HomeActivity home = openYou(AppRunner.signIn("paul.martin", "quais2026"));

        assertEquals(View.GONE, home.findViewById(R.id.you_projects_title).getVisibility());
        // With one project, the title and the list are both hidden.
        assertEquals(View.GONE, home.findViewById(R.id.you_projects_layout).getVisibility());
    }

    @Test
    public void disconnectingClearsEverythingAndOpensOnboardingOnlyOnceConfirmed() throws Exception {
        HomeActivity home = openYou(AppRunner.signIn("marie.durand@example.com", "jardins2026"));
        realm = Realm.getDefaultInstance();

        home.findViewById(R.id.you_disconnect).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling starts nothing and keeps the user and the token.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, realm.where(User.class).findAll().size());
        assertTrue(preferences.contains("ssp_token"));

        home.findViewById(R.id.you_disconnect).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes users and projects and empties the preferences.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, realm.where(User.class).findAll().size() + realm.where(Project.class).findAll().size());
        assertTrue(preferences.getAll().isEmpty());
        // Onboarding is the activity started next.
        AppRunner.next(OnboardingActivity.class);
    }
}
