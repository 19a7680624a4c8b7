/*
 * Exposes the gallery screen's toolbar, a BelbeLiaViewPager, a thumbnails FrameLayout and a
 * RecyclerView, all under a LinearLayout root. bind() constructs only when the view's tag names
 * this layout. The constructor fills a five-slot array through mapBindings and casts each slot to
 * its field. After construction, the only state that changes is mDirtyFlags, shared under the
 * instance lock by invalidateAll(), hasPendingBindings() and executeBindings().
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belbelia.android.ui.BelbeLiaViewPager;

import fr.vauban.belbelia.android.R;

public class GalleryFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 2 holds the view pager and slot 4 the recycler view. These numbers are the indices the
     * constructor reads, so the map and the casts must change together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;
    public final FrameLayout thumbnailsContainer;
    public final Toolbar toolbar;
    private long mDirtyFlags = -1;
    public final BelbeLiaViewPager viewPager;

    static {
        sViewsWithIds.put(R.id.gallery_toolbar, 1);
        sViewsWithIds.put(R.id.gallery_view_pager, 2);
        sViewsWithIds.put(R.id.gallery_thumbnails_container, 3);
        sViewsWithIds.put(R.id.gallery_recycler_view, 4);
    }

    public GalleryFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 plus the four ids mapped to slots 1 through 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[4];
        this.thumbnailsContainer = (FrameLayout) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        this.viewPager = (BelbeLiaViewPager) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that bind() checked, before the binding registers itself on the root.
        this.rootLayout.setTag(null);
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

    public static GalleryFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_gallery_0".equals(view.getTag())) {
            return new GalleryFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
