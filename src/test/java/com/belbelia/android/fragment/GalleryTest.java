/*
 * Robolectric tests of the picture gallery, run against the stub server that the ServerTest base
 * provides. gallery() signs in and opens the timeline row whose gallery holds two pictures. The
 * tests then check four things: the thumbnail strip and the pager stay in step, a tapped page
 * opens the full-screen activity at that page, a page chosen there comes back to the gallery, and
 * share sends the bytes of the picture shown. frames() must run after any scroll so the pager
 * reaches its page before pager state is read, and pageShown() relies on that.
 */
package com.belbelia.android.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.belbelia.android.AppRunner;
import com.belbelia.android.ServerTest;
import com.belbelia.android.activity.GalleryActivity;
import com.belbelia.android.activity.GalleryFullScreenActivity;
import com.belbelia.android.activity.HomeActivity;
import com.belbelia.android.util.ImageUrls;

import fr.vauban.belbelia.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends ServerTest {

    /** Signs in, then taps the gallery row of the project timeline. */
    private static HomeActivity gallery() throws Exception {
        // Signs in as the stub server's user, whose project timeline holds five items.
        HomeActivity home = AppRunner.signIn("marie.durand@example.com", "jardins2026");
        RecyclerView timeline = home.findViewById(R.id.project_recycler_view);
        // Waiting for more than one laid-out child matters because tapRow taps a child view, and
        // row 1 must exist on screen before it is tapped.
        AppRunner.waitUntil(() -> timeline.getAdapter().getItemCount() == 5 && timeline.getChildCount() > 1);
        AppRunner.tapRow(timeline, 1);
        ViewPager pager = home.findViewById(R.id.gallery_view_pager);
        // Both pages must be attached as children, because pageShown() only scans the pager's
        // children.
        AppRunner.waitUntil(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() == 2);
        return home;
    }

    /** Draws the screen of the pager frame by frame for half a second, which runs its page scrolling. */
    private static void frames(ViewPager pager) {
        View screen = pager.getRootView();
        // The bitmap takes the laid-out size of the root view. Bitmap.createBitmap throws on a
        // zero width or height, so the screen must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            // Thirty steps of 16 ms give about 480 ms. Each step advances the paused main looper
            // and then draws, and drawing calls computeScroll, which is how ViewPager moves its
            // scroller forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    private static View pageShown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page counts as shown when its left edge equals the pager's scroll offset. For
            // example, once settled on page 1 of 320-pixel pages, scrollX and that page's left are
            // both 320. During a scroll no page matches, so the method throws.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static boolean selected(RecyclerView strip, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so asking
        // about an off-screen row fails with a NullPointerException rather than returning false.
        return strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gallery_thumbnail_selected).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theProjectsModeratedPicturesPageInStepWithTheStripAndOpenFullScreen() throws Exception {
        HomeActivity home = gallery();
        ViewPager pager = home.findViewById(R.id.gallery_view_pager);
        RecyclerView strip = home.findViewById(R.id.gallery_recycler_view);
        // Two pictures give two thumbnails, and the strip container is visible; with a single
        // image it is GONE, as the last test shows.
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.gallery_thumbnails_container).getVisibility());

        // Tapping thumbnail 1 scrolls the pager, which only reaches its page once frames() has
        // drawn it there.
        AppRunner.tapRow(strip, 1);
        frames(pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(selected(strip, 1));
        // Only the tapped thumbnail carries the selection mark.
        assertFalse(selected(strip, 0));

        // The click goes to the page actually shown, which after the scroll is page 1.
        pageShown(pager).performClick();
        GalleryFullScreenActivity fullScreen = AppRunner.next(GalleryFullScreenActivity.class);
        // The full-screen activity publishes its whole list in a static field, holding both
        // pictures in gallery order and not just the tapped one.
        assertEquals(Arrays.asList(ImageUrls.buildUrl(7, "/uploads/pictures/facade.png", true), ImageUrls.buildUrl(7, "/uploads/pictures/jardin.png", true)),
                GalleryFullScreenActivity.imageUrls);
        // The full-screen pager is the first child of the content frame.
        ViewPager fullPager = (ViewPager) ((ViewGroup) fullScreen.findViewById(android.R.id.content)).getChildAt(0);
        // The full-screen pager opens at the tapped page.
        assertEquals(1, fullPager.getCurrentItem());

        // Paged back to the first photo there, back brings the gallery to it too.
        fullPager.setCurrentItem(0, false);
        fullScreen.onBackPressed();
        // Robolectric does not send a result back on its own. The request started from home is
        // fetched here, and the full-screen activity's result code and intent are handed back to
        // home.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(request.intent, shadowOf(fullScreen).getResultCode(), shadowOf(fullScreen).getResultIntent());
        // The result moves the gallery pager with a scroll, so frames must run before it is
        // checked.
        frames(pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(selected(strip, 0));
    }

    @Test
    public void shareSendsTheImageShown() throws Exception {
        HomeActivity home = gallery();
        // Selects the second picture so that the shared image can be told apart from the first.
        AppRunner.tapRow((RecyclerView) home.findViewById(R.id.gallery_recycler_view), 1);
        frames((ViewPager) home.findViewById(R.id.gallery_view_pager));
        Toolbar toolbar = home.findViewById(R.id.gallery_toolbar);

        // The first toolbar item is the one that shares.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        // The array lets the lambda store the intent it found. The wait covers a share that starts
        // its activity after some work, not at once.
        Intent[] chooser = new Intent[1];
        AppRunner.waitUntil(() -> (chooser[0] = shadowOf(home).getNextStartedActivity()) != null);

        // The started intent is a chooser whose wrapped EXTRA_INTENT carries the real send.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI of the app's file provider, named by the package plus
        // ".fileprovider".
        assertEquals(home.getPackageName() + ".fileprovider", image.getAuthority());
        // The provider's file is looked up in the cache's shared_images folder by the URI's last
        // path segment.
        File shared = new File(new File(home.getCacheDir(), "shared_images"), image.getLastPathSegment());
        // Matching bytes with the stub's jardin.png shows that the page shown, and not the first
        // one, was shared.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/apistub/media/uploads/pictures/jardin.png")), Files.readAllBytes(shared.toPath()));
    }

    @Test
    public void galleryActivityShowsTheSingleImageOfItsUrl() throws Exception {
        // The app opens it from a signed-in screen (a document or an attachment).
        AppRunner.signIn("marie.durand@example.com", "jardins2026");
        // The URL is built the way the app builds it for a document, without the third argument
        // the gallery tests use.
        String url = ImageUrls.buildUrl(5, "/uploads/documents/plan.png");
        Activity activity = Robolectric.buildActivity(GalleryActivity.class, new Intent().putExtra("url", url)).setup().get();
        // Gives the activity half a second to load its single page.
        AppRunner.settle(500);

        ViewPager pager = activity.findViewById(R.id.gallery_view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        // With a single image, the thumbnail strip is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.gallery_thumbnails_container).getVisibility());
        pageShown(pager).performClick();
        AppRunner.next(GalleryFullScreenActivity.class);
        // The full-screen list then holds only that URL.
        assertEquals(Arrays.asList(url), GalleryFullScreenActivity.imageUrls);
    }
}
