/*
 * Robolectric tests of the practical tab, which shows a documents page and a services page in a
 * pager under two tabs with a sliding highlight. openPractical() signs in and selects the tab;
 * reopenPractical() goes through the launcher activity again to test the stored timestamp that
 * decides whether documents are fetched again. grid() finds a page's GridView inside the nested
 * fragment managers. frames() and move() drive the pager by hand: a swipe is faked with
 * MotionEvents sharing one down time, and its scroll only advances while the screen is drawn.
 */
package com.belbelia.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.belbelia.android.AppRunner;
import com.belbelia.android.ServerTest;
import com.belbelia.android.activity.GalleryActivity;
import com.belbelia.android.activity.HomeActivity;
import com.belbelia.android.activity.PDFActivity;
import com.belbelia.android.activity.RefreshDataActivity;
import com.belbelia.android.api.ApiClient;
import com.belbelia.android.model.realm.v2.Document;
import com.belbelia.android.util.AppPreferences;

import fr.vauban.belbelia.android.R;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PracticalTest extends ServerTest {

    /**
     * The Robolectric application, used for strings, shadows and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** Selects the practical tab through the bottom navigation. */
    private static HomeActivity showPractical(HomeActivity home) {
        ((AHBottomNavigation) home.findViewById(R.id.home_bottom_navigation)).getViewAtPosition(2).performClick();
        // Leaves 300 ms for the tab's fragments to be attached and laid out.
        AppRunner.settle(300);
        return home;
    }

    private static HomeActivity openPractical() throws Exception {
        return showPractical(AppRunner.signIn("marie.durand@example.com", "jardins2026"));
    }

    /** Opens the app again through its launcher, still signed in, then the practical tab. */
    private static HomeActivity reopenPractical() {
        // The launcher activity is built and set up; the HomeActivity it starts is then taken from
        // AppRunner.next.
        Robolectric.buildActivity(RefreshDataActivity.class).setup();
        return showPractical(AppRunner.next(HomeActivity.class));
    }

    /** The grid of a page of the practical tab (documents or services). */
    private static GridView grid(HomeActivity home, Class<? extends Fragment> page) {
        // The practical page sits three levels deep: an activity fragment, then its child
        // PracticalFragment, then that fragment's document or service page.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            for (Fragment root : tab.getChildFragmentManager().getFragments()) {
                if (root instanceof PracticalFragment) {
                    for (Fragment child : root.getChildFragmentManager().getFragments()) {
                        if (page.isInstance(child)) {
                            return (GridView) child.getView();
                        }
                    }
                }
            }
        }
        // Returns null when the page is not attached, so callers fail with a NullPointerException
        // instead of an assertion.
        return null;
    }

    /** Lets time pass frame by frame, drawing the screen as Android does (a pager scrolls while drawn). */
    private static void frames(HomeActivity home, int count) {
        // The canvas serves only as a drawing target; it has a fixed size and is not tied to the
        // screen's size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Drawing the decor view lets the pager run computeScroll on each frame.
            home.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Moves the finger put down at the time down from fromX to toX in ten steps from the time t; returns the time after. */
    private static long move(View view, long down, long t, float fromX, float toX) {
        // Each step is 20 ms apart and moves a tenth of the way. For example, from 40 to 200 the
        // fifth move lands at 120 at time t + 100.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, t + i * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, 100, 0));
        }
        // t + 200 is the time of the last move, so the next move or ACTION_UP carries on from
        // there.
        return t + 200;
    }

    /** The server's address, on which the media URLs are built. */
    private static String host() {
        // Strips a trailing "/api/" from the API base, so that "X/api/" becomes "X".
        return ApiClient.baseUrl.replaceFirst("/api/$", "");
    }

    /** The toolbar's up arrow. */
    private static View upArrow(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's navigation button is its only ImageButton child, so the first one
            // found is the up arrow; the method returns null when there is none.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theTabsAndSwipesSwitchThePagesAndTheHighlightFollows() throws Exception {
        HomeActivity home = openPractical();
        ViewPager pager = home.findViewById(R.id.pratical_view_pager);
        View highlight = home.findViewById(R.id.practical_active_item);
        // One tab width is the distance between the left edges of the two tabs, which is how far
        // the highlight travels per page.
        int tabWidth = home.findViewById(R.id.practical_tab_2).getLeft() - home.findViewById(R.id.practical_tab_1).getLeft();

        home.findViewById(R.id.practical_tab_2).performClick();
        frames(home, 40);
        assertEquals(1, pager.getCurrentItem());
        // On page 1, the highlight sits one tab width to the right, within one pixel.
        assertEquals(tabWidth, highlight.getTranslationX(), 1);

        // A swipe to the right: the highlight moves with the finger, then settles under documents.
        long down = SystemClock.uptimeMillis();
        // Every event of this gesture shares the down time, which makes them one gesture for the
        // pager.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 40, 100, 0));
        long t = move(pager, down, down, 40, 200);
        // While dragging, the highlight follows the scroll in proportion. For example, a pager
        // scrolled half its width puts the highlight half a tab width along.
        assertEquals(tabWidth * (float) pager.getScrollX() / pager.getWidth(), highlight.getTranslationX(), 1);
        // Checking both bounds shows the swipe is caught mid-way, with neither page settled.
        assertTrue(highlight.getTranslationX() > 0 && highlight.getTranslationX() < tabWidth);
        t = move(pager, down, t, 200, 280);
        // A release at 280 after moving right past the middle lets the pager settle on page 0.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, 280, 100, 0));
        frames(home, 40);
        assertEquals(0, pager.getCurrentItem());
        // Once settled on documents, the highlight is back at zero.
        assertEquals(0, highlight.getTranslationX(), 1);
    }

    @Test
    public void theDocumentsShowWithThumbnailAndNameAndOpenAsPdfOrImage() throws Exception {
        HomeActivity home = openPractical();
        GridView documents = grid(home, PracticalDocumentsFragment.class);
        // The stub serves two documents, a PDF first and then an image.
        AppRunner.waitUntil(() -> documents.getChildCount() == 2);
        assertEquals("Catalogue des finitions.pdf", ((TextView) documents.getChildAt(0).findViewById(R.id.practical_document_name)).getText().toString());
        assertEquals("Plan du logement.png", ((TextView) documents.getChildAt(1).findViewById(R.id.practical_document_name)).getText().toString());
        ImageView thumbnail = documents.getChildAt(0).findViewById(R.id.practical_document_thumb);
        // Waits for the thumbnail to load, which happens after the row is shown.
        AppRunner.waitUntil(() -> thumbnail.getDrawable() != null);

        documents.performItemClick(documents.getChildAt(0), 0, 0);
        PDFActivity pdf = AppRunner.next(PDFActivity.class);
        assertEquals("Catalogue des finitions.pdf", ((Toolbar) pdf.findViewById(R.id.pdf_toolbar)).getTitle().toString());
        // The PDF screen loads the file's full URL on the server host, titled by its original
        // name.
        assertEquals(host() + "/uploads/documents/catalogue.pdf", shadowOf((WebView) pdf.findViewById(R.id.pdf_web_view)).getLastLoadedUrl());
        upArrow((Toolbar) pdf.findViewById(R.id.pdf_toolbar)).performClick();
        // The up arrow finishes the PDF screen.
        assertTrue(pdf.isFinishing());

        documents.performItemClick(documents.getChildAt(1), 1, 0);
        GalleryActivity gallery = AppRunner.next(GalleryActivity.class);
        // An image document opens in GalleryActivity instead, with the URL of its large cached
        // version passed as the "url" extra.
        assertEquals(host() + "/media/cache/large/uploads/documents/plan.png", gallery.getIntent().getStringExtra("url"));
    }

    @Test
    public void aPdfTheWebViewCannotShowIsHandedToAPdfAppOrShowsTheError() throws Exception {
        HomeActivity home = openPractical();
        GridView documents = grid(home, PracticalDocumentsFragment.class);
        AppRunner.waitUntil(() -> documents.getChildCount() == 2);
        documents.performItemClick(documents.getChildAt(0), 0, 0);
        PDFActivity pdf = AppRunner.next(PDFActivity.class);
        WebView webView = pdf.findViewById(R.id.pdf_web_view);
        // The URL the WebView loaded is the one later handed on.
        String url = shadowOf(webView).getLastLoadedUrl();

        // The WebView cannot show a PDF and hands it to its download listener. With no app that
        // can show it, the error is shown and the screen stays.
        shadowOf(app).checkActivities(true);
        // The arguments are the URL, user agent, content disposition, MIME type and length.
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 1024);
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // When the hand-off fails, the screen stays open behind the error toast.
        assertFalse(pdf.isFinishing());

        // With the check off, the start succeeds and the intent is recorded.
        shadowOf(app).checkActivities(false);
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 1024);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(url, viewer.getData().toString());
        assertEquals("application/pdf", viewer.getType());
        // A PDF handed on to a viewer app closes the PDF screen.
        assertTrue(pdf.isFinishing());
    }

    @Test
    public void theDocumentsAreFetchedAgainOnlyOnceTheirTimestampIsStale() throws Exception {
        HomeActivity home = openPractical();
        // The first load stores the two documents and their fetch time.
        AppRunner.waitUntil(() -> grid(home, PracticalDocumentsFragment.class).getCount() == 2);
        // The stored list no longer matches the server's.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Empties the stored documents while the server still has two, so a fetch would be seen as
        // a count going back to 2.
        realm.delete(Document.class);
        realm.commitTransaction();
        realm.close();

        // The app opened again within the minute keeps the stored list.
        HomeActivity again = reopenPractical();
        AppRunner.settle(2500);
        // An empty grid after 2.5 s shows nothing was fetched, because the stored timestamp is
        // less than a minute old.
        assertEquals(0, grid(again, PracticalDocumentsFragment.class).getCount());

        // Backdating the timestamp by 61 s puts it past the minute, so the next opening fetches
        // again.
        AppPreferences.getPreferences(app).edit().putLong("sp_pratical_documents", System.currentTimeMillis() - 61000L).commit();
        HomeActivity later = reopenPractical();
        AppRunner.waitUntil(() -> grid(later, PracticalDocumentsFragment.class).getCount() == 2);
    }

    @Test
    public void aServiceShowsItsTitleAndDescriptionOnTheTabAndBackReturns() throws Exception {
        HomeActivity home = openPractical();
        home.findViewById(R.id.practical_tab_2).performClick();
        // The services page is reached through its tab, and the scroll is drawn to its end.
        frames(home, 40);
        GridView services = grid(home, PracticalServicesFragment.class);
        AppRunner.waitUntil(() -> services.getChildCount() == 2);
        // The second service supplies the title and the description checked below.
        assertEquals("Cuisine équipée", ((TextView) services.getChildAt(1).findViewById(R.id.practical_service_title)).getText().toString());

        // The tap replaces the pager with a web-view fragment that has its own toolbar.
        services.performItemClick(services.getChildAt(1), 1, 0);
        AppRunner.settle(300);
        Toolbar toolbar = home.findViewById(R.id.fragment_web_view_toolbar);
        assertEquals("Cuisine équipée", toolbar.getTitle().toString());
        // Passed as it is: the percent sign is no URL escape, and a secure page gets no insecure content.
        WebView webView = home.findViewById(R.id.fragment_web_view);
        // loadDataWithBaseURL keeps the text as HTML, so "15 %" reaches the page unchanged.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<p>Remise de 15 % sur les cuisines sur mesure.</p>"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        // The pager is hidden while the service page is open.
        assertFalse(home.findViewById(R.id.pratical_view_pager).isShown());

        upArrow(toolbar).performClick();
        AppRunner.settle(300);
        // Once up is tapped, the web-view fragment is removed, and with it its toolbar.
        assertNull(home.findViewById(R.id.fragment_web_view_toolbar));
        assertTrue(home.findViewById(R.id.pratical_view_pager).isShown());
    }
}
