/*
 * Binds a project header layout: a card with an image, a name and a days-left text, a loading area
 * made of a GIF, a logo and a LoadingCircleView, and an included bottom layout held as a child
 * binding. The include is marked dirty together with this binding, executed from executeBindings
 * and consulted by hasPendingBindings. The root FrameLayout is exposed publicly along with the
 * other views.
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
import com.belbelia.android.ui.LoadingCircleView;

import fr.vauban.belbelia.android.R;

import pl.droidsonroids.gif.GifImageView;

public class ProjectHeaderBinding extends ViewDataBinding {
    
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final CardView projectHeaderCardView;
    /**
     * Child binding created for the included bottom layout in slot 1; it is private, so outside
     * code sees it only through this binding's dirty state.
     */
    private final ProjectBottomBinding projectBottom;
    public final FontTextView projectHeaderDaysLeft;
    public final ImageView projectHeaderImage;
    public final FrameLayout projectHeaderLayout;
    public final LoadingCircleView projectHeaderLoader;
    public final GifImageView projectHeaderLoaderGif;
    public final ImageView projectHeaderLoaderLogo;
    public final FontTextView projectHeaderName;
    public final FrameLayout rootLayout;
    
    /**
     * Starts with all bits set, so hasPendingBindings() reports pending work until
     * executeBindings() first runs.
     */
    private long mDirtyFlags = -1L;

    static {
        // Ten slots: the root at 0, the include at 1 and the eight id-mapped views at 2 to 9.
        sIncludes = new IncludedLayouts(10);
        // Index 0 means the include sits directly inside the root view; its binding goes to slot 1
        // and is built from layout_project_bottom.
        sIncludes.setIncludes(
            0,
            new String[] {"layout_project_bottom"},
            new int[] {1},
            new int[] {R.layout.layout_project_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.project_header_card_view, 2);
        sViewsWithIds.put(R.id.project_header_layout, 3);
        sViewsWithIds.put(R.id.project_header_loader_gif, 4);
        sViewsWithIds.put(R.id.project_header_loader_logo, 5);
        sViewsWithIds.put(R.id.project_header_loader, 6);
        sViewsWithIds.put(R.id.project_header_days_left, 7);
        sViewsWithIds.put(R.id.project_header_image, 8);
        sViewsWithIds.put(R.id.project_header_name, 9);

    }

    public ProjectHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // For example, the view with id project_header_name is stored at slot 9 and cast to
        // FontTextView below; a view of another type at that id would make the cast throw.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.projectBottom = (ProjectBottomBinding) bindings[1];
        setContainedBinding(this.projectBottom);
        this.projectHeaderCardView = (CardView) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.projectHeaderDaysLeft = (FontTextView) bindings[7];
        this.projectHeaderImage = (ImageView) bindings[8];
        this.projectHeaderLayout = (FrameLayout) bindings[3];
        this.projectHeaderLoader = (LoadingCircleView) bindings[6];
        this.projectHeaderLoaderGif = (GifImageView) bindings[4];
        this.projectHeaderLoaderLogo = (ImageView) bindings[5];
        this.projectHeaderName = (FontTextView) bindings[9];
        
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
        // Only the included layout has bindings to execute
        executeBindingsOn(projectBottom);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flag and outside the lock.
        if (projectBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The include is marked too, so both must be cleared before hasPendingBindings() turns
        // false.
        this.projectBottom.markDirty();
        requestRebind();
    }

    public static ProjectHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged layout/layout_project_header_0 is accepted; anything else throws
        // before any view is cast.
        if (!"layout/layout_project_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProjectHeaderBinding(bindingComponent, view);
    }
}
