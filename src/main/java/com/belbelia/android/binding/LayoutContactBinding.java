/*
 * Exposes the views of a small layout (a frame root, a circular image and two font text views) as
 * public fields, after bind has checked the root's layout tag. The constructor maps them in one
 * call, clears the root's tag, attaches the binding and schedules a pass. Nothing is bound, so
 * that pass only resets the dirty flag to 0.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.belbelia.android.ui.FontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.vauban.belbelia.android.R;

public class LayoutContactBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout rootLayout;
    public final CircleImageView contactMedia;
    public final FontTextView contactName;
    public final FontTextView contactRole;

    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.contact_media, 1);
        sViewsWithIds.put(R.id.contact_name, 2);
        sViewsWithIds.put(R.id.contact_role, 3);
    }

    public LayoutContactBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the table's three ids at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // The tag is cleared only after mapBindings has read it to put the root in slot 0.
        this.rootLayout.setTag(null);
        this.contactMedia = (CircleImageView) bindings[1];
        this.contactName = (FontTextView) bindings[2];
        this.contactRole = (FontTextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static LayoutContactBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/layout_contact_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new LayoutContactBinding(bindingComponent, root);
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
            // The flag is set rather than ORed, so repeated calls leave it at 1, yet each call
            // still requests a pass.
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
