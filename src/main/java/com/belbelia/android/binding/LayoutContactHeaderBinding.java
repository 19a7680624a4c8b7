/*
 * Maps a two-view layout, a frame root and one font text view, into public fields. bind first
 * checks the root's tag. The constructor then runs mapBindings, clears that tag, attaches this
 * binding to the root and calls invalidateAll, whose requested pass only clears the dirty flag.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.belbelia.android.ui.FontTextView;

import fr.vauban.belbelia.android.R;

public class LayoutContactHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout rootLayout;
    public final FontTextView contactHeader;

    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.contact_header, 1);
    }

    public LayoutContactHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the single table entry at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contactHeader = (FontTextView) bindings[1];
        setRootTag(root);
        // This leaves the flag at 1, so hasPendingBindings returns true until the scheduled
        // executeBindings runs.
        invalidateAll();
    }

    public static LayoutContactHeaderBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/layout_contact_header_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new LayoutContactHeaderBinding(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; only the dirty flags are cleared.
        long localFieldDirtyFlags = 0;
        // Reading and zeroing happen under the lock that invalidateAll also takes, so the two
        // never interleave.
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
