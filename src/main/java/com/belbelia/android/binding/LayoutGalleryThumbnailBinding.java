/*
 * Maps a frame root and two image views into public fields, after bind has checked the root's
 * layout tag. Construction runs mapBindings, the field casts, clearing the root tag, setRootTag
 * and invalidateAll, in that order. The scheduled pass binds nothing and only resets the dirty
 * flag.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import fr.vauban.belbelia.android.R;

public class LayoutGalleryThumbnailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This table from view id to slot is filled once, in the static block, before any instance
     * exists.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView thumbnail;
    public final FrameLayout rootLayout;
    public final ImageView thumbnailSelected;

    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.gallery_thumbnail, 1);
        sViewsWithIds.put(R.id.gallery_thumbnail_selected, 2);
    }

    public LayoutGalleryThumbnailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 for the root, and 1 and 2 from the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.thumbnail = (ImageView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thumbnailSelected = (ImageView) bindings[2];
        // Stores this binding on the root, which lets the binding be looked up from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    public static LayoutGalleryThumbnailBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/layout_gallery_thumbnail_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new LayoutGalleryThumbnailBinding(bindingComponent, root);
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
        // Any nonzero value means a pass is pending; executeBindings sets it back to 0, and
        // hasPendingBindings tests for nonzero.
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
