/*
 * Tests tab navigation on the home screen after sign-in. Each bottom-navigation tab keeps its own
 * stack of screens: back and the up arrow pop that stack, and reselecting a tab pops it to its
 * root. The tests also check that the toolbar menu and the tracked screen name follow whichever
 * screen is on top. Three static helpers read the shown tab, a tab's badge text and the last
 * tracked screen name. AppRunner.settle gives animations and posted work time to finish before the
 * next assertion.
 */
package com.belbelia.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.belbelia.android.AppRunner;
import com.belbelia.android.ServerTest;
import com.belbelia.android.BelbeLiaApplication;

import fr.vauban.belbelia.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

    /**
     * Returns the pager's current page after asserting that the bottom navigation shows the same
     * index, so every caller also checks that the two stay in step.
     */
    private static int shownTab(HomeActivity home) {
        int pager = ((ViewPager) home.findViewById(R.id.home_view_pager)).getCurrentItem();
        assertEquals(pager, ((AHBottomNavigation) home.findViewById(R.id.home_bottom_navigation)).getCurrentItem());
        return pager;
    }

    private static String badge(HomeActivity home, int tab) {
        LinearLayout item = (LinearLayout) ((AHBottomNavigation) home.findViewById(R.id.home_bottom_navigation)).getViewAtPosition(tab);
        // The badge is the second child of the navigation item's first child, so this lookup
        // depends on the library's view layout.
        TextView badge = (TextView) ((FrameLayout) item.getChildAt(0)).getChildAt(1);
        // A hidden badge reads as "", so callers can compare with "" to mean no badge, whatever
        // text the hidden view still holds.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static String lastScreen(HomeActivity home) {
        List<Map<String, String>> hits = ((BelbeLiaApplication) home.getApplication()).getTracker().getSentHits();
        // The "&cd" field of a hit holds the screen name, and the last hit is the most recent
        // screen; this throws if no hit has been sent yet.
        return hits.get(hits.size() - 1).get("&cd");
    }

    @Test
    public void tabsShowTheirScreensBackPopsAndTheBadgeCountsUnread() throws Exception {
        HomeActivity home = AppRunner.signInToTimeline();
        RecyclerView timeline = home.findViewById(R.id.project_recycler_view);
        assertEquals(0, shownTab(home));
        // The badge on tab 1 shows the unread count only after the conversations load, so the test
        // waits for it rather than racing that load.
        AppRunner.waitUntil(() -> badge(home, 1).equals("1"));

        // The tab left fades out (onHidden), the one chosen is shown (trackScreen).
        assertNull(timeline.getAnimation());
        ((AHBottomNavigation) home.findViewById(R.id.home_bottom_navigation)).getViewAtPosition(1).performClick();
        // Right after the click the timeline carries an animation, because the tab being left
        // fades out.
        assertNotNull(timeline.getAnimation());
        AppRunner.settle(500);
        assertEquals(1, shownTab(home));
        // Once the chats tab is shown, it is recorded as the current screen.
        assertEquals("/chats", lastScreen(home));

        // The gallery is pushed on the project tab; back pops it, then leaves.
        AppRunner.selectTab(home, 0);
        // Tapping a timeline row pushes the gallery onto the project tab's stack.
        AppRunner.tapRow(timeline, 1);
        assertTrue(home.findViewById(R.id.gallery_view_pager).isShown());
        home.onBackPressed();
        AppRunner.settle(500);
        // The first back pops the gallery but keeps the activity open.
        assertNull(home.findViewById(R.id.gallery_view_pager));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // With only the tab's root left, a second back finishes the activity.
        assertTrue(home.isFinishing());
    }

    @Test
    public void reselectingATabPopsItToItsRootWhichRefreshes() throws Exception {
        HomeActivity home = AppRunner.signInToTimeline();
        // A double tap stacks two galleries on the timeline.
        RecyclerView timeline = home.findViewById(R.id.project_recycler_view);
        // The first tap uses performClick directly and the second goes through tapRow with nothing
        // settled in between, so two galleries are stacked.
        timeline.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRunner.tapRow(timeline, 1);
        assertNotNull(home.findViewById(R.id.gallery_view_pager));
        // Clearing the recorded broadcasts means the check below sees only what the reselection
        // sends.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();

        // Tab 0 is already shown, so selecting it again is a reselection.
        AppRunner.selectTab(home, 0);

        assertNull(home.findViewById(R.id.gallery_view_pager));
        assertTrue(home.findViewById(R.id.project_recycler_view).isShown());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must be the project-update action, which is how the root screen is
        // told to refresh.
        assertEquals("com.belbelia.android.UPDATE_PROJECT", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void backClosesTheReferentsPanelBeforeAnythingElse() throws Exception {
        HomeActivity home = AppRunner.signInToTimeline();
        AppRunner.selectTab(home, 1);
        Toolbar toolbar = home.findViewById(R.id.conversations_toolbar);
        // Runs the first toolbar menu item through the menu itself, which opens the referents
        // panel.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        AppRunner.settle(500);
        View panel = home.findViewById(R.id.conversations_contact_recycler_view);
        assertEquals(View.VISIBLE, panel.getVisibility());

        home.onBackPressed();
        AppRunner.settle(500);

        assertEquals(View.GONE, panel.getVisibility());
        // Back closed only the panel: the activity stays open and the chats tab is still shown.
        assertFalse(home.isFinishing());
        assertEquals(1, shownTab(home));
    }

    @Test
    public void onlyTheScreenOnTopOfTheShownTabAddsMenuItems() throws Exception {
        HomeActivity home = AppRunner.signInToTimeline();
        Toolbar you = home.findViewById(R.id.you_toolbar);
        Toolbar chats = home.findViewById(R.id.conversations_toolbar);
        // Forces the menus to be rebuilt, so the check covers a fresh menu pass and not only the
        // one made at start.
        home.invalidateOptionsMenu();
        AppRunner.settle(300);
        // While the project tab is shown, the other tabs' toolbars get no items even though their
        // screens already exist.
        assertEquals(0, you.getMenu().size());
        assertEquals(0, chats.getMenu().size());

        AppRunner.selectTab(home, 1);

        assertEquals(1, chats.getMenu().size());
        assertEquals(home.getString(R.string.conversations_new_conversation), chats.getMenu().getItem(0).getTitle());
    }

    @Test
    public void theUpArrowOfAPushedScreenGoesBack() throws Exception {
        HomeActivity home = AppRunner.signInToTimeline();
        AppRunner.tapRow(home.findViewById(R.id.project_recycler_view), 1);
        Toolbar toolbar = home.findViewById(R.id.gallery_toolbar);

        // The up arrow is an ImageButton child of the toolbar; clicking every ImageButton avoids
        // depending on its index.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        AppRunner.settle(500);

        assertNull(home.findViewById(R.id.gallery_view_pager));
        assertFalse(home.isFinishing());
    }

    @Test
    public void afterAConfigurationChangeTheTabKeepsWorking() throws Exception {
        // Starting from a stored token, the refresh screen opens home; nextController takes that
        // started activity as a controller so it can be recreated later.
        AppRunner.storeToken("marie.durand@example.com", "jardins2026");
        Robolectric.buildActivity(RefreshDataActivity.class).setup();
        ActivityController<HomeActivity> controller = AppRunner.nextController(HomeActivity.class);
        AppRunner.settle(500);
        AppRunner.selectTab(controller.get(), 3);

        // recreate destroys the activity and builds a new one, as a configuration change does.
        controller.recreate();
        HomeActivity home = controller.get();
        AppRunner.settle(1000);

        assertEquals(3, shownTab(home));
        assertTrue(home.findViewById(R.id.you_toolbar).isShown());
        AppRunner.selectTab(home, 0);
        RecyclerView timeline = home.findViewById(R.id.project_recycler_view);
        // After recreation the timeline must load all five items again and lay out more than one
        // row before row 1 can be tapped.
        AppRunner.waitUntil(() -> timeline.getAdapter().getItemCount() == 5 && timeline.getChildCount() > 1);
        AppRunner.tapRow(timeline, 1);
        assertTrue(home.findViewById(R.id.gallery_view_pager).isShown());
    }

    @Test
    public void aUserWithNoProjectGetsEmptyTabsThatCanBeSwitchedAndReselected() throws Exception {
        // This account has no project, so every tab starts empty.
        HomeActivity home = AppRunner.signIn("lea.moreau@example.com", "attente2026");
        AppRunner.settle(1500);
        // Tabs 1 and 0 appear twice in a row, so reselecting an empty tab is covered as well as
        // switching.
        for (int tab : new int[] {1, 1, 2, 3, 0, 0}) {
            AppRunner.selectTab(home, tab);
            assertEquals(tab, shownTab(home));
        }
        assertNull(home.getCurrentProject());
        assertFalse(home.isFinishing());
    }
}
