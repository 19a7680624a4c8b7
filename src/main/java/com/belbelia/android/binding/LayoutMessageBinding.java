/*
 * Collects twelve views in two groups of six, named left and right, beside a private frame root.
 * Each group has two linear layouts, content and date font text views, an attachment image and a
 * media image, which is circular on the left and plain on the right. bind checks the root's tag;
 * the constructor maps all thirteen views in one call, clears the root tag, attaches the binding
 * and schedules a pass. No data is bound, so that pass only clears the dirty flag.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belbelia.android.ui.FontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.vauban.belbelia.android.R;

public class LayoutMessageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Left ids take slots 1 to 6 and right ids take 7 to 12, but the order within each side
     * differs. For example, the left media is slot 2, while the right media is slot 11, after its
     * attachment at 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout leftMessage;
    public final ImageView leftAttachment;
    public final FontTextView leftContent;
    public final FontTextView leftDate;
    public final LinearLayout leftLayout;
    public final CircleImageView leftMedia;
    public final LinearLayout rightMessage;
    public final ImageView rightAttachment;
    public final FontTextView rightContent;
    public final FontTextView rightDate;
    public final LinearLayout rightLayout;
    public final ImageView rightMedia;
    private final FrameLayout rootLayout;

    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.conversation_message_left, 1);
        sViewsWithIds.put(R.id.conversation_message_left_media, 2);
        sViewsWithIds.put(R.id.conversation_message_left_layout, 3);
        sViewsWithIds.put(R.id.conversation_message_left_content, 4);
        sViewsWithIds.put(R.id.conversation_message_left_attachment, 5);
        sViewsWithIds.put(R.id.conversation_message_left_date, 6);
        sViewsWithIds.put(R.id.conversation_message_right, 7);
        sViewsWithIds.put(R.id.conversation_message_right_layout, 8);
        sViewsWithIds.put(R.id.conversation_message_right_content, 9);
        sViewsWithIds.put(R.id.conversation_message_right_attachment, 10);
        sViewsWithIds.put(R.id.conversation_message_right_media, 11);
        sViewsWithIds.put(R.id.conversation_message_right_date, 12);
    }

    public LayoutMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: the frame root at 0 plus the twelve ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.leftMessage = (LinearLayout) bindings[1];
        this.leftAttachment = (ImageView) bindings[5];
        this.leftContent = (FontTextView) bindings[4];
        this.leftDate = (FontTextView) bindings[6];
        this.leftLayout = (LinearLayout) bindings[3];
        this.leftMedia = (CircleImageView) bindings[2];
        this.rightMessage = (LinearLayout) bindings[7];
        this.rightAttachment = (ImageView) bindings[10];
        this.rightContent = (FontTextView) bindings[9];
        this.rightDate = (FontTextView) bindings[12];
        this.rightLayout = (LinearLayout) bindings[8];
        this.rightMedia = (ImageView) bindings[11];
        this.rootLayout = (FrameLayout) bindings[0];
        // This runs last among the casts but still after mapBindings, which needed the tag to fill
        // slot 0.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static LayoutMessageBinding bind(View root, DataBindingComponent bindingComponent) {
        // Any other layout tag, or no tag, ends in a RuntimeException that includes the tag that
        // was found.
        if (!"layout/layout_message_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new LayoutMessageBinding(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; only the dirty flags are cleared.
        long localFieldDirtyFlags = 0;
        // Takes the same lock as invalidateAll and hasPendingBindings, so the flag is read and
        // zeroed as one step.
        synchronized (this) {
            localFieldDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because the super call declares no observable fields.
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
