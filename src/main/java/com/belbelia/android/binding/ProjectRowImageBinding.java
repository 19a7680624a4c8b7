/*
 * Binds a project row card that adds a media image and a separator to the date, title and
 * description texts, with the project top and bottom layouts included as child bindings. markDirty
 * flags this binding and both includes, executeBindings clears this flag and runs the top then the
 * bottom include, and hasPendingBindings is true while any of the three flags is set.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belbelia.android.ui.FontTextView;

import fr.vauban.belbelia.android.R;

public class ProjectRowImageBinding extends ViewDataBinding {
    
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ProjectBottomBinding projectBottom;
    public final CardView projectRowCardView;
    public final FontTextView projectRowImageDate;
    public final FontTextView projectRowImageDescription;
    public final ImageView projectRowImageMedia;
    /**
     * Typed as a plain View, so whatever view kind sits at this id is accepted by the cast.
     */
    public final View projectRowImageSeparator;
    public final FontTextView projectRowImageTitle;
    private final ProjectTopBinding projectTop;
    private final FrameLayout rootLayout;
    
    /**
     * A new binding holds 0x1 here once the constructor's markDirty call has run.
     */
    private long mDirtyFlags = -1L;

    static {
        // Nine slots: root 0, the includes 1 and 2, and the six id-mapped views 3 to 8.
        sIncludes = new IncludedLayouts(9);
        // Names, binding slots and layout ids line up by position: layout_project_top goes to slot
        // 1 and layout_project_bottom to slot 2, both found inside the root at index 0.
        sIncludes.setIncludes(
            0,
            new String[] {"layout_project_top", "layout_project_bottom"},
            new int[] {1, 2},
            new int[] {R.layout.layout_project_top, R.layout.layout_project_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.project_row_card_view, 3);
        sViewsWithIds.put(R.id.project_row_image_media, 4);
        sViewsWithIds.put(R.id.project_row_image_date, 5);
        sViewsWithIds.put(R.id.project_row_image_title, 6);
        sViewsWithIds.put(R.id.project_row_image_separator, 7);
        sViewsWithIds.put(R.id.project_row_image_description, 8);

    }

    public ProjectRowImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For example, the separator mapped to 7 is read from bindings[7] and the media image
        // mapped to 4 from bindings[4], matching the table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.projectBottom = (ProjectBottomBinding) bindings[2];
        setContainedBinding(this.projectBottom);
        this.projectRowCardView = (CardView) bindings[3];
        this.projectRowImageDate = (FontTextView) bindings[5];
        this.projectRowImageDescription = (FontTextView) bindings[8];
        this.projectRowImageMedia = (ImageView) bindings[4];
        this.projectRowImageSeparator = (View) bindings[7];
        this.projectRowImageTitle = (FontTextView) bindings[6];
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
            // Its own flag is read under the lock; the includes are queried after the lock is
            // released.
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
        // Both includes are marked as well, so all three must be cleared before
        // hasPendingBindings() turns false.
        this.projectBottom.markDirty();
        this.projectTop.markDirty();
        requestRebind();
    }

    public static ProjectRowImageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly layout/layout_project_row_image_0, throwing
        // before a view is cast.
        if (!"layout/layout_project_row_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProjectRowImageBinding(bindingComponent, view);
    }
}
