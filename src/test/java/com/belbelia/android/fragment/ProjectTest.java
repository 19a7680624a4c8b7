/*
 * Robolectric tests of the project timeline: its rows in order, opening a publication's image,
 * pull-to-refresh, and a failed load. Pulls are faked with MotionEvents on the refresh layout, and
 * a refresh is counted by the UPDATE_PROJECT broadcasts the application sent. Staleness depends on
 * the "sp_project_events" timestamp in the activity's preferences: the tests backdate or zero it
 * to force a fetch, then compare it before and after.
 */
package com.belbelia.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belbelia.android.AppRunner;
import com.belbelia.android.ServerTest;
import com.belbelia.android.activity.GalleryFullScreenActivity;
import com.belbelia.android.activity.HomeActivity;
import com.belbelia.android.util.ImageUrls;

import fr.vauban.belbelia.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProjectTest extends ServerTest {

    private static String title(RecyclerView list, int position, int titleId) {
        // The row is scrolled into view and given time to bind, because
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list.scrollToPosition(position);
        AppRunner.settle(300);
        // Each row type keeps its title in a different view, so the caller passes which view to
        // read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(titleId)).getText().toString();
    }

    /** A finger pulling the list down by that distance, then lifting. */
    private static void pull(View view, float distance) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at mid-width and 20 px from the top. With ten moves 10 ms apart, a
        // distance of 400 ends at 420, and the finger lifts there at 120 ms.
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 20 + distance * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 20 + distance, 0));
        // One second lets the release animation and any refresh it starts run.
        AppRunner.settle(1000);
    }

    private static int refreshesAsked() {
        int count = 0;
        // Counts every broadcast the application sent with the project-update action, so a test
        // compares counts before and after a pull.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.belbelia.android.UPDATE_PROJECT".equals(sent.getAction())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void timelineShowsTheProjectThenItsPublicationsNewestFirstAndOpensTheirImage() throws Exception {
        HomeActivity home = AppRunner.signInToTimeline();
        RecyclerView list = home.findViewById(R.id.project_recycler_view);

        // The header shows the project name and the user's name on two lines.
        assertEquals("Les Jardins de Gerland\nMarie Durand", ((TextView) home.findViewById(R.id.project_header_name)).getText().toString());
        // Rows after the header run newest first; publications with an image and without one use
        // different title views.
        assertEquals("Fin du gros œuvre", title(list, 2, R.id.project_row_image_title));
        assertEquals("Réunion des acquéreurs", title(list, 3, R.id.project_row_title));
        assertEquals("Pose de la première pierre", title(list, 4, R.id.project_row_image_title));

        // Row 2 is a publication with a single image.
        AppRunner.tapRow(list, 2);
        ViewPager gallery = home.findViewById(R.id.gallery_view_pager);
        assertEquals(1, gallery.getAdapter().getCount());
        // A single image gets one page and no thumbnail strip.
        assertEquals(View.GONE, home.findViewById(R.id.gallery_thumbnails_container).getVisibility());
        gallery.getChildAt(0).performClick();
        AppRunner.next(GalleryFullScreenActivity.class);
        // The full screen receives only that image's URL.
        assertEquals(Collections.singletonList(ImageUrls.buildUrl(7, "/uploads/publications/gros-oeuvre.png", true)),
                GalleryFullScreenActivity.imageUrls);
    }

    @Test
    public void aPullPastTheThresholdReloadsTheTimelineWhenItIsStale() throws Exception {
        HomeActivity home = AppRunner.signInToTimeline();
        View refreshLayout = home.findViewById(R.id.project_refresh_layout);
        SharedPreferences preferences = home.preferences;
        // The time of the last timeline load, which the later pulls are compared against.
        long loadedAt = preferences.getLong("sp_project_events", 0);
        // Broadcasts already sent by sign-in are the baseline for the count.
        int asked = refreshesAsked();

        // A short pull springs back.
        pull(refreshLayout, 100);
        // A 100 px pull stays under the threshold and asks for nothing.
        assertEquals(asked, refreshesAsked());

        // Within a minute of the last load the stored publications are shown again.
        pull(refreshLayout, 400);
        assertEquals(asked + 1, refreshesAsked());
        // The pull asked for a refresh, but the unchanged timestamp shows the stored publications
        // were reused within the minute.
        assertEquals(loadedAt, preferences.getLong("sp_project_events", 0));

        // Backdating by 60001 ms puts the last load one millisecond past a minute.
        preferences.edit().putLong("sp_project_events", loadedAt - 60001).commit();
        pull(refreshLayout, 400);
        // A newer timestamp shows that the timeline was fetched again.
        AppRunner.waitUntil(() -> preferences.getLong("sp_project_events", 0) > loadedAt);
        AppRunner.settle(3000);
        // After the reload, the header is filled again with its estimated-progress text.
        assertTrue(((TextView) home.findViewById(R.id.project_header_days_left)).getText().toString()
                .startsWith(home.getString(R.string.projectvc_progress_eta)));
    }

    @Test
    public void aTimelineThatCannotBeLoadedShowsTheErrorAndKeepsThePublications() throws Exception {
        HomeActivity home = AppRunner.signInToTimeline();
        server.stop();
        // A zero timestamp makes the timeline stale, so the pull tries the stopped server.
        home.preferences.edit().putLong("sp_project_events", 0).commit();

        pull(home.findViewById(R.id.project_refresh_layout), 400);
        AppRunner.waitUntil(() -> home.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));

        // The five stored items are still listed after the failure.
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.project_recycler_view)).getAdapter().getItemCount());
    }
}
