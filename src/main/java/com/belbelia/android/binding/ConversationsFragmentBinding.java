/*
 * Gives typed access to the conversations list screen: a toolbar, a swipe-to-refresh wrapper, the
 * conversation list, a background view and a contact list, all under a FrameLayout root. bind()
 * accepts a view only if its tag names this layout. The constructor then maps the tree into a
 * six-slot array and takes each view from its fixed slot. invalidateAll(), hasPendingBindings()
 * and executeBindings() share mDirtyFlags under the instance lock; since nothing is bound, a
 * rebind just resets it to 0.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import fr.vauban.belbelia.android.R;

public class ConversationsFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the bindings[] indices in the constructor. For example,
     * conversations_contact_recycler_view goes to slot 5 and is read back as contactRecyclerView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView contactRecyclerView;
    private long mDirtyFlags = -1;
    public final View newConversationBackground;
    private final FrameLayout rootLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final Toolbar toolbar;

    static {
        sViewsWithIds.put(R.id.conversations_toolbar, 1);
        sViewsWithIds.put(R.id.conversations_swipe_refresh_layout, 2);
        sViewsWithIds.put(R.id.conversations_recycler_view, 3);
        sViewsWithIds.put(R.id.conversations_new_conversation_background, 4);
        sViewsWithIds.put(R.id.conversations_contact_recycler_view, 5);
    }

    public ConversationsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observed fields, so this binding watches no observable data.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.contactRecyclerView = (RecyclerView) bindings[5];
        this.newConversationBackground = (View) bindings[4];
        this.recyclerView = (RecyclerView) bindings[3];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the plain view tag that bind() matched on, after mapping has used it.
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

    public static ConversationsFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_conversations_0".equals(view.getTag())) {
            return new ConversationsFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
