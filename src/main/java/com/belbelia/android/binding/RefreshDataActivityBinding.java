/*
 * Exposes a ConstraintLayout root and two image views, background and imageView, for the refresh
 * data screen. bind() checks the root's layout tag. The constructor maps a three-slot array with
 * the root at 0, background at 1 and imageView at 2. invalidateAll() marks mDirtyFlags and
 * requests a rebind, and executeBindings() only resets it, both under the instance lock.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import fr.vauban.belbelia.android.R;

public class RefreshDataActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 and 2 here are the indices the constructor casts to background and imageView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView background;
    public final ImageView imageView;
    private long mDirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.imageView, 2);
    }

    public RefreshDataActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.background = (ImageView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag bind() matched; rootLayout is public, so callers see it without that tag.
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock, so a hasPendingBindings() call on another thread reads a
            // consistent value.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work from the initial -1 until executeBindings() sets the flags to 0.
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

    public static RefreshDataActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_refresh_data_0".equals(view.getTag())) {
            return new RefreshDataActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
