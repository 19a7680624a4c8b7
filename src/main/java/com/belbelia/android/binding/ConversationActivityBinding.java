/*
 * Holds typed references to the views of the conversation screen layout: a toolbar, a message
 * list, a message row, attachment and send buttons, and a text field. bind() checks the root
 * view's layout tag and only then calls the constructor. The constructor has the data binding
 * library walk the view tree once and fill a seven-slot array, with the root in slot 0. The
 * mDirtyFlags field, guarded by the instance lock, is shared by invalidateAll(),
 * hasPendingBindings() and executeBindings(). With no bound expressions, the rebind cycle only
 * sets and clears that field.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.belbelia.android.ui.FontButton;
import com.belbelia.android.ui.FontEditText;

import fr.vauban.belbelia.android.R;

public class ConversationActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings builds. Slots 1 to 6 are the
     * indices the constructor reads back, so changing a slot here means changing the matching
     * cast.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so the binding already counts as dirty before the constructor calls
     * invalidateAll().
     */
    private long mDirtyFlags = -1;
    public final FontButton addAttachment;
    private final LinearLayout rootLayout;
    public final LinearLayout messageLayout;
    public final FontEditText newMessage;
    public final RecyclerView recyclerView;
    public final FontButton send;
    public final Toolbar toolbar;

    static {
        sViewsWithIds.put(R.id.conversation_toolbar, 1);
        sViewsWithIds.put(R.id.conversation_recycler_view, 2);
        sViewsWithIds.put(R.id.conversation_message_layout, 3);
        sViewsWithIds.put(R.id.conversation_add_attachment, 4);
        sViewsWithIds.put(R.id.conversation_new_message, 5);
        sViewsWithIds.put(R.id.conversation_send, 6);
    }

    public ConversationActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 7 is the highest slot in sViewsWithIds, 6, plus one for the root at slot 0.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.addAttachment = (FontButton) bindings[4];
        this.messageLayout = (LinearLayout) bindings[3];
        this.newMessage = (FontEditText) bindings[5];
        this.recyclerView = (RecyclerView) bindings[2];
        this.send = (FontButton) bindings[6];
        this.toolbar = (Toolbar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind() matched on the root, so that tag string no longer sits
        // on the view once the binding exists.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Kept last, after every final field is assigned. It sets the flags to 1, so
        // hasPendingBindings() reports pending work.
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

    public static ConversationActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_conversation_0".equals(view.getTag())) {
            return new ConversationActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
