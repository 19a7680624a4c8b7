/*
 * Gives typed access to the thumbnail image and name text of a practical-document layout, found by
 * id when the binding is built. No data is bound: markDirty sets a flag, executeBindings clears
 * it, and hasPendingBindings reports whether it is set.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belbelia.android.ui.FontTextView;

import fr.vauban.belbelia.android.R;

public class PracticalDocumentBinding extends ViewDataBinding {
    
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    public final FontTextView practicalDocumentName;
    public final ImageView practicalDocumentThumb;
    
    /**
     * The initial value is replaced by markDirty in the constructor, so a new binding holds 0x1
     * until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.practical_document_thumb, 1);
        sViewsWithIds.put(R.id.practical_document_name, 2);

    }

    public PracticalDocumentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the thumbnail at 1 and the name at 2, as mapped in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.practicalDocumentName = (FontTextView) bindings[2];
        this.practicalDocumentThumb = (ImageView) bindings[1];
        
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public static PracticalDocumentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view's tag is exactly layout/layout_practical_document_0, so bind
        // never casts views inflated from another layout into these fields.
        if (!"layout/layout_practical_document_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PracticalDocumentBinding(bindingComponent, view);
    }
}
