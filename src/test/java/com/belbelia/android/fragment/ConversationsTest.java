/*
 * Tests the conversations tab of the home screen. It covers the list ordered newest first with
 * unread markers and a badge, pull-to-refresh after changes made on the server, a failing refresh,
 * and creating a conversation from the referents panel. The public static helpers openChats, row,
 * text and badge let other tests reuse this setup. pull drives the swipe gesture and compose taps
 * the toolbar's compose item; both settle so later checks see the end state.
 */
package com.belbelia.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.belbelia.android.AppRunner;
import com.belbelia.android.ServerTest;
import com.belbelia.android.activity.ConversationDetailActivity;
import com.belbelia.android.activity.HomeActivity;
import com.belbelia.android.api.ApiClient;
import com.belbelia.android.model.realm.v2.Conversation;
import com.belbelia.android.model.retrofit.v2.ServerMessage;

import fr.vauban.belbelia.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ConversationsTest extends ServerTest {

    /** Signs in as Marie, then selects the conversations tab and waits for its list. */
    public static HomeActivity openChats() throws Exception {
        HomeActivity home = AppRunner.signIn("marie.durand@example.com", "jardins2026");
        ((AHBottomNavigation) home.findViewById(R.id.home_bottom_navigation)).getViewAtPosition(1).performClick();
        RecyclerView list = home.findViewById(R.id.conversations_recycler_view);
        // The wait ends only once the adapter has items and at least one row is laid out, so rows
        // can be read at once.
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return home;
    }

    public static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // only use positions that are on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The badge of a tab of the bottom navigation. */
    public static TextView badge(AHBottomNavigation tabs, int position) {
        // Same layout path as HomeTest's badge helper, but it returns the view itself so callers
        // can check whether it is shown.
        return (TextView) ((ViewGroup) ((ViewGroup) tabs.getViewAtPosition(position)).getChildAt(0)).getChildAt(1);
    }

    @Test
    public void listsTheConversationsNewestFirstWithUnreadCountOnTheBadge() throws Exception {
        HomeActivity home = openChats();
        RecyclerView list = home.findViewById(R.id.conversations_recycler_view);
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Settling after the count reaches 3 lets the rows bind before their texts are read.
        AppRunner.settle(300);

        View first = row(list, 0);
        assertEquals("Claire Petit", text(first, R.id.conversation_contact_name));
        assertEquals("Choix des revêtements", text(first, R.id.conversation_message_title));
        assertEquals("Bonjour Marie, le catalogue est en pièce jointe.", text(first, R.id.conversation_message_content));
        // The date text depends on when the test runs, so only its presence is checked.
        assertTrue(text(first, R.id.conversation_message_date).length() > 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.conversation_unread).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.conversation_message_archived).getVisibility());
        // The contact picture loads asynchronously, so the test waits for the drawable.
        AppRunner.waitUntil(() -> ((ImageView) first.findViewById(R.id.conversation_contact_media)).getDrawable() != null);

        assertEquals("Visite de chantier", text(row(list, 1), R.id.conversation_message_title));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.conversation_unread).getVisibility());
        View last = row(list, 2);
        assertEquals("Signature chez le notaire", text(last, R.id.conversation_message_title));
        assertEquals(View.VISIBLE, last.findViewById(R.id.conversation_message_archived).getVisibility());

        // The unread count stored in home's preferences matches the number shown on the badge.
        assertEquals(1, home.preferences.getInt("sp_message_notifications", 0));
        AHBottomNavigation tabs = home.findViewById(R.id.home_bottom_navigation);
        assertTrue(badge(tabs, 1).isShown());
        assertEquals("1", badge(tabs, 1).getText().toString());
    }

    /** Pulls the list down past the refresh threshold and lets go. */
    static void pull(HomeActivity home) throws Exception {
        SwipeRefreshLayout swipe = home.findViewById(R.id.conversations_swipe_refresh_layout);
        long now = SystemClock.uptimeMillis();
        // The gesture goes from y=50 down to 1000 in 100-pixel steps, far past the refresh
        // threshold, with event times rising by the same amounts.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 1000; y += 100) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
        assertTrue(swipe.isRefreshing());
        // The spinner's slide is a view animation, which runs only while the window draws: end it as drawing would.
        Field slideEnd = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        // The listener field is private, so reflection is needed to reach it.
        slideEnd.setAccessible(true);
        ((Animation.AnimationListener) slideEnd.get(swipe)).onAnimationEnd(null);
    }

    @Test
    public void pullToRefreshReloadsTheListAndCountsOnlyUnreadMessagesFromOthers() throws Exception {
        HomeActivity home = openChats();
        RecyclerView list = home.findViewById(R.id.conversations_recycler_view);
        // The test waits for the first count of 1, so the later 0 shows a change made by the
        // refresh.
        AppRunner.waitUntil(() -> home.preferences.getInt("sp_message_notifications", 0) == 1);

        // From another device: Claire's message read, and a message of Marie's not yet read by Hugo.
        ApiClient.getService(home, true).updateMessage(2, new ServerMessage("Bonjour Marie, le catalogue est en pièce jointe.", 1, new Date(), new ArrayList<Integer>())).execute();
        // The newest message now belongs to the signed-in user, so its conversation moves to the
        // top but does not count as unread.
        ApiClient.getService(home, true).createMessage(new ServerMessage("Je serai là samedi.", 2, null, new ArrayList<Integer>())).execute();
        pull(home);

        AppRunner.waitUntil(() -> "Visite de chantier".equals(text(row(list, 0), R.id.conversation_message_title)));
        assertEquals("Je serai là samedi.", text(row(list, 0), R.id.conversation_message_content));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.conversation_unread).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.conversation_unread).getVisibility());
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.conversations_swipe_refresh_layout)).isRefreshing());
        // The default of -1 makes a missing key fail the check instead of passing as 0.
        assertEquals(0, home.preferences.getInt("sp_message_notifications", -1));
        assertFalse(badge((AHBottomNavigation) home.findViewById(R.id.home_bottom_navigation), 1).isShown());
    }

    @Test
    public void aFailedRefreshShowsTheErrorAndStopsTheSpinner() throws Exception {
        HomeActivity home = openChats();
        // With the server stopped, the refresh request fails.
        server.stop();
        pull(home);

        SwipeRefreshLayout swipe = home.findViewById(R.id.conversations_swipe_refresh_layout);
        AppRunner.waitUntil(() -> !swipe.isRefreshing());
        assertEquals(home.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // The three rows loaded earlier stay in the list after the failed refresh.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.conversations_recycler_view)).getAdapter().getItemCount());
    }

    /** Taps the compose item of the conversations toolbar and lets the panel slide. */
    static void compose(HomeActivity home) {
        Toolbar toolbar = home.findViewById(R.id.conversations_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The compose item is the first child of the toolbar's ActionMenuView, the view that
            // holds the menu items.
            if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                ((ActionMenuView) toolbar.getChildAt(i)).getChildAt(0).performClick();
            }
        }
        AppRunner.settle(500);
    }

    @Test
    public void composeOpensTheReferentsThenCreatesAConversationWithOne() throws Exception {
        HomeActivity home = openChats();
        RecyclerView referents = home.findViewById(R.id.conversations_contact_recycler_view);
        // The referents load with the tab, so the test waits for all three before opening the
        // panel.
        AppRunner.waitUntil(() -> referents.getAdapter().getItemCount() == 3);

        compose(home);
        assertTrue(referents.isShown());
        // A translation of 0 shows the panel has finished sliding in.
        assertEquals(0f, referents.getTranslationY(), 0f);
        View claire = row(referents, 1);
        assertEquals("Claire Petit", text(claire, R.id.contact_name));
        assertEquals("Chargée de clientèle", text(claire, R.id.contact_role));
        ImageView avatar = claire.findViewById(R.id.contact_media);
        AppRunner.waitUntil(() -> avatar.getDrawable() != null);
        // Her row, taken again for Hugo Bernard, who has no avatar, shows none.
        RecyclerView.ViewHolder holder = referents.findViewHolderForAdapterPosition(1);
        // Rebinding a holder that already shows an avatar to position 2 checks that the old
        // picture is cleared when a row is reused.
        referents.getAdapter().bindViewHolder(holder, 2);
        assertEquals("Hugo Bernard", text(claire, R.id.contact_name));
        assertNull(avatar.getDrawable());
        // Binding back to position 1 restores the row, so the click below picks the first referent
        // again.
        referents.getAdapter().bindViewHolder(holder, 1);

        claire.performClick();
        AppRunner.settle(500);
        // Choosing a referent hides the panel and opens the new-conversation form titled with that
        // name.
        assertEquals(View.GONE, referents.getVisibility());
        EditText subject = home.findViewById(R.id.new_conversation_subject);
        View create = home.findViewById(R.id.new_conversation_create);
        assertTrue(subject.isShown());
        assertEquals("Claire Petit", ((Toolbar) home.findViewById(R.id.new_conversation_toolbar)).getTitle().toString());
        subject.setText("Clé");
        // A three-character subject leaves the create button disabled, and four characters enable
        // it.
        assertFalse(create.isEnabled());
        subject.setText("Clés");
        assertTrue(create.isEnabled());

        create.performClick();
        ConversationDetailActivity detail = AppRunner.next(ConversationDetailActivity.class);
        assertEquals("Clés", detail.getTitle().toString());
        Realm realm = Realm.getDefaultInstance();
        // The conversation is stored locally under the id passed to the detail screen.
        Conversation stored = realm.where(Conversation.class).equalTo("id", detail.getIntent().getIntExtra("id", -1)).findFirst();
        assertEquals(10, stored.getUserPromoter());
        assertEquals("Clés", stored.getSubject());
        // This test opened the Realm instance, so it closes it.
        realm.close();
    }

    @Test
    public void theReferentsPanelClosesOnATapBesideItAndOnBack() throws Exception {
        HomeActivity home = openChats();
        RecyclerView referents = home.findViewById(R.id.conversations_contact_recycler_view);
        compose(home);
        assertTrue(referents.isShown());
        // A tap on the dimmed background beside the panel closes it, and the background is hidden
        // as well.
        home.findViewById(R.id.conversations_new_conversation_background).performClick();
        AppRunner.settle(500);
        assertEquals(View.GONE, referents.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.conversations_new_conversation_background).getVisibility());

        compose(home);
        assertTrue(referents.isShown());
        // With the panel open, back closes the panel and does not finish the activity.
        home.onBackPressed();
        AppRunner.settle(500);
        assertEquals(View.GONE, referents.getVisibility());
        assertFalse(home.isFinishing());
    }
}
