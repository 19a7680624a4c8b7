/*
 * Exercises notification links passed to OneSignal.openNotification while a token is stored. A
 * link starts RefreshDataActivity, then HomeActivity, which picks a bottom tab, and sometimes an
 * inner page or a follow-up screen, from the link's path. One test follows a conversations link
 * through to ConversationDetailActivity. The other applies a services link on a fresh home, then
 * an events link that arrives while home is paused and must be applied on resume.
 */
package com.belbelia.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.belbelia.android.activity.ConversationDetailActivity;
import com.belbelia.android.activity.HomeActivity;
import com.belbelia.android.activity.RefreshDataActivity;
import com.onesignal.OneSignal;

import fr.vauban.belbelia.android.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends ServerTest {

    /**
     * The payload carries only a url field; the fixed host is prepended so the tests vary just the
     * path, e.g. "/conversations/1".
     */
    private static void open(String link) throws Exception {
        OneSignal.openNotification(new JSONObject().put("url", "https://sample.prod.service.example" + link));
    }

    /**
     * Asserts that the bottom navigation highlights the same index the pager shows, so each tab
     * check covers both views at once.
     */
    private static int shownTab(HomeActivity home) {
        int pager = ((ViewPager) home.findViewById(R.id.home_view_pager)).getCurrentItem();
        assertEquals(pager, ((AHBottomNavigation) home.findViewById(R.id.home_bottom_navigation)).getCurrentItem());
        return pager;
    }

    @Test
    public void aConversationsLinkStartsTheAppOnChatsAndOpensThatConversation() throws Exception {
        AppRunner.storeToken("marie.durand@example.com", "jardins2026");

        open("/conversations/1");
        AppRunner.next(RefreshDataActivity.class);
        HomeActivity home = AppRunner.next(HomeActivity.class);

        assertEquals(1, shownTab(home));
        Intent[] opened = new Intent[1];
        // Reads the home's own started activities rather than the application's, because the
        // detail is opened by the home after it has started.
        AppRunner.waitUntil(() -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(ConversationDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(1, opened[0].getIntExtra("id", -1));
        // Once used, the static pending conversation id is reset to the empty string.
        assertEquals("", HomeActivity.conversationId);
    }

    @Test
    public void theRootOfTheLinksTabAppliesItWhenHomeStartsOrComesBack() throws Exception {
        AppRunner.storeToken("marie.durand@example.com", "jardins2026");

        // Home starts: the practical root applies the page once its view exists.
        open("/services");
        AppRunner.next(RefreshDataActivity.class);
        ActivityController<HomeActivity> controller = AppRunner.nextController(HomeActivity.class);
        HomeActivity home = controller.get();
        AppRunner.settle(500);
        assertEquals(2, shownTab(home));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pratical_view_pager)).getCurrentItem());

        // Home comes back to the front: it shows the project tab, whose root opens the publication's image.
        RecyclerView timeline = home.findViewById(R.id.project_recycler_view);
        // Five rows in the project timeline mean its data has loaded before home is paused.
        AppRunner.waitUntil(() -> timeline.getAdapter().getItemCount() == 5);
        controller.pause();
        // The link is delivered while home is paused, so only the resume below can apply it.
        open("/events/21");
        controller.resume();
        AppRunner.settle(500);

        assertEquals(0, shownTab(home));
        ViewPager gallery = home.findViewById(R.id.gallery_view_pager);
        // One gallery page with the thumbnail strip hidden means the linked publication's image
        // was opened on its own.
        assertEquals(1, gallery.getAdapter().getCount());
        assertEquals(View.GONE, home.findViewById(R.id.gallery_thumbnails_container).getVisibility());
    }
}
