/*
 * Holds typed references to the background, title, subtitle, email field and send button of the
 * ask-email layout, each found by id when the binding is built. No data is bound: markDirty sets a
 * flag, executeBindings only clears it, and hasPendingBindings reports whether it is set. bind
 * refuses any view whose tag does not name this layout.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belbelia.android.ui.FontButton;
import com.belbelia.android.ui.FontEditText;
import com.belbelia.android.ui.FontTextView;

import fr.vauban.belbelia.android.R;

public class AskEmailBinding extends ViewDataBinding {
    
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for the
     * root view and needs no entry.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView askEmailBackground;
    public final FontEditText askEmailEmailField;
    public final FontButton askEmailSend;
    public final FontTextView askEmailSubtitle;
    public final FontTextView askEmailTitle;
    private final FrameLayout rootLayout;
    
    /**
     * Starts with all bits set, so hasPendingBindings() reports pending work until
     * executeBindings() first runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ask_email_background, 1);
        sViewsWithIds.put(R.id.ask_email_title, 2);
        sViewsWithIds.put(R.id.ask_email_subtitle, 3);
        sViewsWithIds.put(R.id.ask_email_email_field, 4);
        sViewsWithIds.put(R.id.ask_email_send, 5);

    }

    public AskEmailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a 6-slot array with the root at 0 and the listed views at 1 to 5; for example the
        // view with id ask_email_send lands in slot 5 and is cast to FontButton below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.askEmailBackground = (ImageView) bindings[1];
        this.askEmailEmailField = (FontEditText) bindings[4];
        this.askEmailSend = (FontButton) bindings[5];
        this.askEmailSubtitle = (FontTextView) bindings[3];
        this.askEmailTitle = (FontTextView) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's layout tag once mapping is done; setRootTag then records this binding
        // on the root view.
        this.rootLayout.setTag(null);
        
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
            // A single bit is enough for hasPendingBindings to report true; requestRebind then
            // schedules the pass that calls executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public static AskEmailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag is exactly layout/activity_ask_email_0 is accepted; a null or
        // different tag throws instead of casting views of another layout.
        if (!"layout/activity_ask_email_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AskEmailBinding(bindingComponent, view);
    }
}
