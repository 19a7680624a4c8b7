/*
 * Wraps a layout whose only mapped view, the root, is a GridView exposed as servicesGrid. bind
 * rejects a root whose tag is not the expected layout string; otherwise the constructor maps the
 * view, clears its tag, stores the binding on it and schedules a pass. That pass binds nothing and
 * only sets the dirty flag back to 0.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;

public class FragmentPracticalServicesBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final GridView servicesGrid;

    private long mDirtyFlags = -1;

    public FragmentPracticalServicesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With sViewsWithIds null, the array has one slot, and index 0 is the root grid.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.servicesGrid = (GridView) bindings[0];
        this.servicesGrid.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentPracticalServicesBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_practical_services_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentPracticalServicesBinding(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; only the dirty flags are cleared.
        long localFieldDirtyFlags = 0;
        synchronized (this) {
            localFieldDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * The constructor also calls this, so every new instance starts with a pending pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
