/*
 * Holds the views of one practical tip: a thumbnail image, a title and a description, under a
 * public FrameLayout root. bind() builds the binding only when the view's tag names the tip
 * layout. The constructor maps a four-slot array, clears the root tag and casts slots 1 to 3. The
 * dirty-flag methods share mDirtyFlags under the instance lock and bind nothing.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belbelia.android.ui.FontTextView;

import fr.vauban.belbelia.android.R;

public class PracticalTipBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Thumbnail, title and description map to slots 1, 2 and 3, the same indices the constructor
     * casts.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    public final FontTextView description;
    public final FrameLayout rootLayout;
    public final ImageView thumbnail;
    public final FontTextView title;

    static {
        sViewsWithIds.put(R.id.practical_tip_thumb, 1);
        sViewsWithIds.put(R.id.practical_tip_title, 2);
        sViewsWithIds.put(R.id.practical_tip_description, 3);
    }

    public PracticalTipBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.description = (FontTextView) bindings[3];
        this.thumbnail = (ImageView) bindings[1];
        this.title = (FontTextView) bindings[2];
        setRootTag(root);
        // Leaves mDirtyFlags at 1, so hasPendingBindings() stays true until executeBindings()
        // runs.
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

    public static PracticalTipBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this exact layout name is accepted; any other tag, null
        // included, ends in the exception below.
        if ("layout/layout_tip_0".equals(view.getTag())) {
            return new PracticalTipBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
