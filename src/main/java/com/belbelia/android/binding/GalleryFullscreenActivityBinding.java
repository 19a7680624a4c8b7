/*
 * Wraps a layout whose root view is itself a BelbeLiaViewPager, exposed as viewPager. bind()
 * matches the root's layout tag. The constructor then takes slot 0 of a one-slot array, clears
 * that tag, registers the binding on the root and marks it dirty. The three dirty-flag methods
 * share mDirtyFlags under the instance lock.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.belbelia.android.ui.BelbeLiaViewPager;

public class GalleryFullscreenActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    public final BelbeLiaViewPager viewPager;

    public GalleryFullscreenActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 holds the root, so this cast requires the layout's root element to be a
        // BelbeLiaViewPager; any other root type throws ClassCastException here.
        this.viewPager = (BelbeLiaViewPager) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.viewPager.setTag(null);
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

    public static GalleryFullscreenActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_gallery_fullscreen_0".equals(view.getTag())) {
            return new GalleryFullscreenActivityBinding(bindingComponent, view);
        }
        // The message includes the actual tag, which prints as null when the view carries none.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
