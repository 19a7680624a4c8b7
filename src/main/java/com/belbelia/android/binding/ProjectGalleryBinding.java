/*
 * Binds a gallery card layout that includes the project top and bottom layouts and keeps their
 * bindings as children. Marking this binding dirty also marks both children, executeBindings runs
 * them in turn, and hasPendingBindings stays true while any of the three still has its flag set.
 * The card view is the only view of its own that it exposes.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import fr.vauban.belbelia.android.R;

public class ProjectGalleryBinding extends ViewDataBinding {
    
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final CardView projectHeaderCardView;
    private final ProjectBottomBinding projectBottom;
    private final FrameLayout rootLayout;
    private final ProjectTopBinding projectTop;
    
    private long mDirtyFlags = -1L;

    static {
        // Four slots in total; the includes found inside the root (index 0) fill slots 1 and 2,
        // each paired by position with its layout name and layout id.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(
            0,
            new String[] {"layout_project_top", "layout_project_bottom"},
            new int[] {1, 2},
            new int[] {R.layout.layout_project_top, R.layout.layout_project_bottom});
        sViewsWithIds = new SparseIntArray();
        // The card view takes the last slot, 3.
        sViewsWithIds.put(R.id.project_header_card_view, 3);

    }

    public ProjectGalleryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // bindings[1] and bindings[2] hold ProjectTopBinding and ProjectBottomBinding objects
        // built for the included views, not plain views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.projectBottom = (ProjectBottomBinding) bindings[2];
        // Registers this binding as the include's container, so rebind requests from the include
        // go through this binding.
        setContainedBinding(this.projectBottom);
        this.projectHeaderCardView = (CardView) bindings[3];
        this.projectTop = (ProjectTopBinding) bindings[1];
        setContainedBinding(this.projectTop);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        
        setRootTag(root);
        markDirty();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the included layouts have bindings to execute
        executeBindingsOn(projectTop);
        executeBindingsOn(projectBottom);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own flag under the lock, then asks each include outside it; a single
            // pending include is enough to return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (projectBottom.hasPendingBindings()) {
            return true;
        }
        if (projectTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Marking this dirty also marks both includes, so hasPendingBindings() stays true until all
        // three are cleared.
        this.projectBottom.markDirty();
        this.projectTop.markDirty();
        requestRebind();
    }

    public static ProjectGalleryBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/layout_project_gallery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProjectGalleryBinding(bindingComponent, view);
    }
}
