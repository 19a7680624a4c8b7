/*
 * Finds five views: a frame root, a background image, a background line view, a custom
 * swipe-refresh container and a RecyclerView. Each is kept in a public final field, the root
 * included. bind guards on the root's tag; the constructor then maps the views, clears the root
 * tag, attaches the binding and schedules a pass. Nothing is bound, so passes only reset the dirty
 * flag.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belbelia.android.ui.BelbeLiaSwipeRefreshLayout;

import fr.vauban.belbelia.android.R;

public class FragmentProjectBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView backgroundImage;
    public final View backgroundLine;
    public final FrameLayout rootLayout;
    public final RecyclerView recyclerView;
    public final BelbeLiaSwipeRefreshLayout refreshLayout;

    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.project_background_line, 1);
        sViewsWithIds.put(R.id.project_background_image, 2);
        sViewsWithIds.put(R.id.project_refresh_layout, 3);
        sViewsWithIds.put(R.id.project_recycler_view, 4);
    }

    public FragmentProjectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0, then slots 1 to 4 from the table, so refreshLayout is slot 3
        // and recyclerView is slot 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backgroundImage = (ImageView) bindings[2];
        this.backgroundLine = (View) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.refreshLayout = (BelbeLiaSwipeRefreshLayout) bindings[3];
        // Attaches this binding to the root view so it can later be fetched from that view.
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentProjectBinding bind(View root, DataBindingComponent bindingComponent) {
        // The comparison calls equals on the constant, so a null tag simply fails the check.
        if (!"layout/fragment_project_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentProjectBinding(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; only the dirty flags are cleared.
        long localFieldDirtyFlags = 0;
        // The same lock guards every read and write of mDirtyFlags in this class.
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
