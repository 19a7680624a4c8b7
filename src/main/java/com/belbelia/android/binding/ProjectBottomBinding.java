/*
 * Binds a layout whose only tracked view is its FrameLayout root, used as an include by the
 * project header, row, row-image and gallery bindings. It holds only the dirty flag those parents
 * set through markDirty, consult through hasPendingBindings and clear through executeBindingsOn.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class ProjectBottomBinding extends ViewDataBinding {
    
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout rootLayout;
    
    private long mDirtyFlags = -1L;

    static {
        // No child view has an id to map, so there is no id table and mapBindings works with the
        // root alone.
        sViewsWithIds = null;

    }

    public ProjectBottomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A single slot: bindings[0] is the FrameLayout root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        
        setRootTag(root);
        markDirty();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound here; only the dirty flags are reset
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void markDirty() {
        synchronized (this) {
            // A parent that marks itself dirty calls this too, so the parent keeps reporting
            // pending bindings until this flag is cleared as well.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public static ProjectBottomBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/layout_project_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProjectBottomBinding(bindingComponent, view);
    }
}
