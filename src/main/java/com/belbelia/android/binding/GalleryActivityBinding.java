/*
 * Binds a layout whose only mapped view is a LinearLayout root, kept private. Callers therefore
 * get no view fields and use the binding for its tag check and root registration. bind() accepts a
 * view only when its tag names the gallery activity layout. Construction maps one slot, clears the
 * root tag, registers the binding on the root and marks it dirty; executeBindings() later only
 * resets mDirtyFlags.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class GalleryActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;

    public GalleryActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With sViewsWithIds null and a count of 1, the returned array holds just the root in slot
        // 0.
        this.rootLayout = (LinearLayout) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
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

    public static GalleryActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_gallery_0".equals(view.getTag())) {
            return new GalleryActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
