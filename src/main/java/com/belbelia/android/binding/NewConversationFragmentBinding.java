/*
 * Exposes the new conversation form inside a LinearLayout root: a toolbar, a subject field, a
 * spacer view and a create button. bind() checks the root's layout tag and constructs only on a
 * match. The constructor maps a five-slot array, takes the root first and clears its tag, then
 * reads the other four slots. The dirty-flag methods share mDirtyFlags under the instance lock and
 * perform no view updates.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.belbelia.android.ui.FontButton;
import com.belbelia.android.ui.FontEditText;

import fr.vauban.belbelia.android.R;

public class NewConversationFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers 1 to 4 here are the indices the constructor reads. space, at slot 3, is cast
     * only to View, so any view type fits there.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FontButton createButton;
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final FontEditText subject;
    public final Toolbar toolbar;
    public final View space;

    static {
        sViewsWithIds.put(R.id.new_conversation_toolbar, 1);
        sViewsWithIds.put(R.id.new_conversation_subject, 2);
        sViewsWithIds.put(R.id.new_conversation_space, 3);
        sViewsWithIds.put(R.id.new_conversation_create, 4);
    }

    public NewConversationFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag is cleared before the other fields are read. Those reads depend only on the
        // array, so their order relative to this call does not matter.
        this.rootLayout.setTag(null);
        this.createButton = (FontButton) bindings[4];
        this.space = (View) bindings[3];
        this.subject = (FontEditText) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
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

    public static NewConversationFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_new_conversation_0".equals(view.getTag())) {
            return new NewConversationFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
