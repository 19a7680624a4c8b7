/*
 * Wraps a layout made of a single FrameLayout, exposed as container, with no child views mapped.
 * bind() checks the root's layout tag before constructing. The constructor takes slot 0 of a
 * one-slot array from mapBindings, which is the root itself. The dirty-flag methods share
 * mDirtyFlags under the instance lock and do no binding work.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class FragmentContainerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view needs a slot; only the root is kept.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout container;
    private long mDirtyFlags = -1;

    public FragmentContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of 1 covers only slot 0, the root, so container and the bound root view are the
        // same object.
        this.container = (FrameLayout) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.container.setTag(null);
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

    public static FragmentContainerBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_container_0".equals(view.getTag())) {
            return new FragmentContainerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
