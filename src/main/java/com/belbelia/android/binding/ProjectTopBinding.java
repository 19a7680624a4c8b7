/*
 * Binds a small layout whose only tracked child is an icon text view, used as an include by the
 * project row, row-image and gallery bindings. It binds no data and keeps only the dirty flag that
 * its parents set through markDirty and clear through executeBindingsOn.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.belbelia.android.ui.FontTextView;

import fr.vauban.belbelia.android.R;

public class ProjectTopBinding extends ViewDataBinding {
    
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout rootLayout;
    public final FontTextView projectTopIcon;
    
    /**
     * Starts with all bits set, so hasPendingBindings() reports pending work until
     * executeBindings() first runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The icon takes slot 1; slot 0 is the FrameLayout root.
        sViewsWithIds.put(R.id.project_top_icon, 1);

    }

    public ProjectTopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots are enough: the root and the icon.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.projectTopIcon = (FontTextView) bindings[1];
        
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
            // When a parent binding marks itself dirty it calls this as well, so the parent stays
            // pending until this flag is cleared.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public static ProjectTopBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without the layout/layout_project_top_0 tag makes this throw rather than return a
        // binding.
        if (!"layout/layout_project_top_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProjectTopBinding(bindingComponent, view);
    }
}
