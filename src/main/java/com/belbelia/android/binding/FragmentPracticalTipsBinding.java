/*
 * Exposes the root RecyclerView of a single-view layout as tipsRecycler, after bind has checked
 * the root's layout tag. This class sets no adapter or layout manager. It only maps the view and
 * keeps a synchronized dirty flag that invalidateAll raises and executeBindings clears.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

public class FragmentPracticalTipsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final RecyclerView tipsRecycler;

    /**
     * A value of -1 sets every bit, so hasPendingBindings already reports true before the
     * constructor's invalidateAll sets the flag to 1.
     */
    private long mDirtyFlags = -1;

    public FragmentPracticalTipsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 1 and no id table: only the root is found, at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.tipsRecycler = (RecyclerView) bindings[0];
        this.tipsRecycler.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentPracticalTipsBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_practical_tips_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentPracticalTipsBinding(bindingComponent, root);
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
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
