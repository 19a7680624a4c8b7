/*
 * Tests the onboarding pager without a server. It checks that there is one page and one indicator
 * dot per image and that each page's animated image and texts are fully laid out. It also checks
 * that the start button opens login and that dragging moves the texts by a parallax factor while
 * the next image and dot take over.
 */
package com.belbelia.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbelia.android.AppRunner;

import fr.vauban.belbelia.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Native graphics mode gives real text layout and bitmap decoding, so the height checks and
     * the BitmapDrawable check below mean something.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsOnePageAndDotPerImageNameThenStartOpensLogin() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.onboarding_viewpager);
        LinearLayout dots = activity.findViewById(R.id.onboarding_indicators);

        // Three pages and three dots, one of each per image.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertTrue(activity.findViewById(R.id.onboarding_background).getBackground() instanceof BitmapDrawable);
        View page = pager.getChildAt(0);
        assertEquals(activity.getString(R.string.onboardingvc_page1_title),
                ((TextView) page.findViewById(R.id.fragment_onboarding_page_title)).getText().toString());
        assertEquals(activity.getString(R.string.onboardingvc_page1_subtitle),
                ((TextView) page.findViewById(R.id.fragment_onboarding_page_subtitle)).getText().toString());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View shown = pager.getChildAt(i);
            // A positive height shows the image view on each created page was laid out.
            assertTrue(shown.findViewById(R.id.fragment_onboarding_page_gif).getHeight() > 0);
            for (int id : new int[] {R.id.fragment_onboarding_page_title, R.id.fragment_onboarding_page_subtitle}) {
                TextView text = shown.findViewById(id);
                // Each text view must be at least as tall as its laid-out lines and end inside its
                // page, so no text is clipped.
                assertTrue(text.getHeight() >= text.getLayout().getHeight() && text.getBottom() <= shown.getHeight());
            }
        }

        activity.findViewById(R.id.onboarding_start).performClick();
        // AppRunner.next takes the login screen started by the click.
        AppRunner.next(LoginActivity.class);
    }

    @Test
    public void draggingThePagerMovesTheTextsThenShowsTheNextGifAndDot() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Settling first lets layout run, so the pager has a real width to drag by.
        AppRunner.settle(500);
        ViewPager pager = activity.findViewById(R.id.onboarding_viewpager);
        LinearLayout dots = activity.findViewById(R.id.onboarding_indicators);
        View first = pager.getChildAt(0);
        View second = pager.getChildAt(1);
        int width = pager.getWidth();
        assertTrue(width > 0);
        // At rest only the first page's image is visible.
        assertEquals(1f, first.findViewById(R.id.fragment_onboarding_page_gif).getAlpha(), 0f);
        assertEquals(0f, second.findViewById(R.id.fragment_onboarding_page_gif).getAlpha(), 0f);

        pager.beginFakeDrag();
        // Drags left by a quarter of the pager width; with a width of 480, that is -120 pixels.
        pager.fakeDragBy(-width / 4f);
        float leaving = first.findViewById(R.id.fragment_onboarding_page_title).getTranslationX();
        float coming = second.findViewById(R.id.fragment_onboarding_page_subtitle).getTranslationX();
        // The leaving title moves by 0.4 of the page offset: -120 × 0.4 = -48, allowing 1 pixel of
        // error.
        assertEquals(-width / 4f * 0.4f, leaving, 1f);
        // The incoming subtitle starts one screen width away; with a 480-pixel screen, (480 - 120)
        // × 0.4 = 144 pixels.
        assertEquals((activity.getResources().getDisplayMetrics().widthPixels - width / 4f) * 0.4f, coming, 1f);

        pager.endFakeDrag();
        // Jumping without smooth scrolling lands on page 1 at once, and settling lets the image
        // fade finish.
        pager.setCurrentItem(1, false);
        AppRunner.settle(500);
        assertEquals(0f, first.findViewById(R.id.fragment_onboarding_page_gif).getAlpha(), 0f);
        assertEquals(1f, second.findViewById(R.id.fragment_onboarding_page_gif).getAlpha(), 0f);
        // The selected dot follows the shown page.
        assertFalse(dots.getChildAt(0).isSelected());
        assertTrue(dots.getChildAt(1).isSelected());
    }
}
