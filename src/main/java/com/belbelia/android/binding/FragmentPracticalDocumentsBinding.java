/*
 * Wraps a layout whose root view is itself a GridView and exposes it as documentsGrid. bind checks
 * the root's tag before constructing. The constructor maps the single view, clears its tag,
 * attaches the binding and requests a first pass, whose executeBindings only resets the dirty
 * flag.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;

public class FragmentPracticalDocumentsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id table: only the tagged root is mapped, so mapBindings gets a size of 1 and
     * the grid is slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final GridView documentsGrid;

    private long mDirtyFlags = -1;

    public FragmentPracticalDocumentsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.documentsGrid = (GridView) bindings[0];
        // The grid is also the root, so this removes the very tag that bind compared.
        this.documentsGrid.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentPracticalDocumentsBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_practical_documents_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentPracticalDocumentsBinding(bindingComponent, root);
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

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until a pass resets the flag to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
