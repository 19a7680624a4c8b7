/*
 * Gives typed access to the onboarding screen, all under a FrameLayout root: a background image,
 * an inner LinearLayout, a picture, a ViewPager, an indicators row and a start button. bind()
 * requires the view's tag to name the onboarding layout. The constructor maps the tree into a
 * seven-slot array, with the root at 0. After construction only mDirtyFlags changes, each time
 * under the instance lock: invalidateAll() sets it to 1 and requests a rebind, executeBindings()
 * resets it to 0, and hasPendingBindings() reads it.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belbelia.android.ui.FontButton;

import fr.vauban.belbelia.android.R;

public class OnboardingActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * onboarding_viewpager goes to slot 4 and onboarding_indicators to slot 5; the constructor
     * reads viewPager and indicators from exactly those indices.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView background;
    public final ImageView image;
    public final LinearLayout indicators;
    private long mDirtyFlags = -1;
    public final LinearLayout onboardingLayout;
    private final FrameLayout rootLayout;
    public final FontButton startButton;
    public final ViewPager viewPager;

    static {
        sViewsWithIds.put(R.id.onboarding_background, 1);
        sViewsWithIds.put(R.id.onboarding_layout, 2);
        sViewsWithIds.put(R.id.onboarding_image, 3);
        sViewsWithIds.put(R.id.onboarding_viewpager, 4);
        sViewsWithIds.put(R.id.onboarding_indicators, 5);
        sViewsWithIds.put(R.id.onboarding_start, 6);
    }

    public OnboardingActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of 7 covers the six mapped ids plus the root.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.background = (ImageView) bindings[1];
        this.image = (ImageView) bindings[3];
        this.indicators = (LinearLayout) bindings[5];
        this.onboardingLayout = (LinearLayout) bindings[2];
        this.startButton = (FontButton) bindings[6];
        this.viewPager = (ViewPager) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Set under the same lock as hasPendingBindings() and executeBindings(). A reader sees
            // either the old value or 1.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Before the constructor reaches invalidateAll(), the flags hold -1, which is also
            // nonzero and so reports pending work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound here; only the dirty flags are cleared.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static OnboardingActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_onboarding_0".equals(view.getTag())) {
            return new OnboardingActivityBinding(bindingComponent, view);
        }
        // RuntimeException is unchecked, so callers of bind() need no throws clause.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
