/*
 * Gives typed access to the media image and title text of a practical-service layout whose root is
 * a RatioFrameLayout. Nothing is bound from data; the flag set by markDirty is cleared only by
 * executeBindings, and bind checks the layout tag before building the binding.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.belbelia.android.ui.FontTextView;
import com.belbelia.android.ui.RatioFrameLayout;

import fr.vauban.belbelia.android.R;

public class PracticalServiceBinding extends ViewDataBinding {
    
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids of the media and title views mapped to slots 1 and 2; slot 0 is the root, which needs no
     * entry.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView practicalServiceMedia;
    public final FontTextView practicalServiceTitle;
    private final RatioFrameLayout rootLayout;
    
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.practical_service_media, 1);
        sViewsWithIds.put(R.id.practical_service_title, 2);

    }

    public PracticalServiceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The root in slot 0 must be a RatioFrameLayout, or this cast throws ClassCastException.
        this.rootLayout = (RatioFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.practicalServiceMedia = (ImageView) bindings[1];
        this.practicalServiceTitle = (FontTextView) bindings[2];
        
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
            // The constructor calls this as well, so every new binding starts with this value and
            // a rebind request.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public static PracticalServiceBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or any tag other than layout/layout_practical_service_0 throws a
        // RuntimeException that names the tag found.
        if (!"layout/layout_practical_service_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PracticalServiceBinding(bindingComponent, view);
    }
}
