/*
 * Holds the home screen's CustomViewPager and AHBottomNavigation bar under a LinearLayout root.
 * bind() checks that the view's tag names the home activity layout. The constructor then maps the
 * tree into a three-slot array: root at 0, view pager at 1 and navigation bar at 2.
 * invalidateAll(), hasPendingBindings() and executeBindings() share mDirtyFlags under the instance
 * lock; since no expressions are bound, a rebind only sets it to 0.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.belbelia.android.ui.CustomViewPager;

import fr.vauban.belbelia.android.R;

public class HomeActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot map read by mapBindings. Its slot numbers must match the casts in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AHBottomNavigation bottomNavigation;
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final CustomViewPager viewPager;

    static {
        sViewsWithIds.put(R.id.home_view_pager, 1);
        sViewsWithIds.put(R.id.home_bottom_navigation, 2);
    }

    public HomeActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bottomNavigation = (AHBottomNavigation) bindings[2];
        this.viewPager = (CustomViewPager) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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

    public static HomeActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails this equals check and ends in the exception below.
        if ("layout/activity_home_0".equals(view.getTag())) {
            return new HomeActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
