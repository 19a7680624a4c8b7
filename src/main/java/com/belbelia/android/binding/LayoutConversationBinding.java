/*
 * Looks up eight views: a frame root, a circular contact image, an image view and five font text
 * views. All of them, the root included, are exposed as public final fields. bind checks the
 * root's layout tag before the constructor maps them in one call. Nothing is bound, so
 * invalidateAll and executeBindings only raise and clear a single dirty flag under the object's
 * lock.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belbelia.android.ui.FontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.vauban.belbelia.android.R;

public class LayoutConversationBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven ids map to slots 1 to 7. The unread image is slot 2, before the name at slot 3, so
     * table order and field order differ.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CircleImageView contactMedia;
    public final FontTextView contactName;
    public final FrameLayout rootLayout;
    public final FontTextView archivedLabel;
    public final FontTextView messageContent;
    public final FontTextView messageDate;
    public final FontTextView messageTitle;
    public final ImageView unreadIndicator;

    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.conversation_contact_media, 1);
        sViewsWithIds.put(R.id.conversation_unread, 2);
        sViewsWithIds.put(R.id.conversation_contact_name, 3);
        sViewsWithIds.put(R.id.conversation_message_date, 4);
        sViewsWithIds.put(R.id.conversation_message_title, 5);
        sViewsWithIds.put(R.id.conversation_message_archived, 6);
        sViewsWithIds.put(R.id.conversation_message_content, 7);
    }

    public LayoutConversationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots in all. Any id the inflated layout lacks leaves a null slot and a null
        // field.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.contactMedia = (CircleImageView) bindings[1];
        this.contactName = (FontTextView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        // The layout tag is cleared only after mapBindings has used it to place the root.
        this.rootLayout.setTag(null);
        this.archivedLabel = (FontTextView) bindings[6];
        this.messageContent = (FontTextView) bindings[7];
        this.messageDate = (FontTextView) bindings[4];
        this.messageTitle = (FontTextView) bindings[5];
        this.unreadIndicator = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static LayoutConversationBinding bind(View root, DataBindingComponent bindingComponent) {
        // Throws on a root inflated from another layout, and also on a null tag, since equals on
        // the constant returns false.
        if (!"layout/layout_conversation_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new LayoutConversationBinding(bindingComponent, root);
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
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                // Returns true after construction and after each invalidateAll, until
                // executeBindings runs.
                return true;
            }
        }
        return false;
    }
}
