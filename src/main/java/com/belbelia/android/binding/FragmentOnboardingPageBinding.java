/*
 * Looks up a GIF view and two font text views inside an inflated view tree and keeps them in final
 * fields. bind checks the root's layout tag, then the constructor maps the views, attaches this
 * binding to the root and marks it dirty. No data is bound, so the synchronized dirty flag only
 * records that a binding pass is pending, and executeBindings resets it.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.belbelia.android.ui.FontTextView;

import fr.vauban.belbelia.android.R;

import pl.droidsonroids.gif.GifImageView;

public class FragmentOnboardingPageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the array that mapBindings returns; slot 0 is the
     * root, so these start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final GifImageView pageGif;
    public final FontTextView pageSubtitle;
    public final FontTextView pageTitle;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.fragment_onboarding_page_gif, 1);
        sViewsWithIds.put(R.id.fragment_onboarding_page_title, 2);
        sViewsWithIds.put(R.id.fragment_onboarding_page_subtitle, 3);
    }

    public FragmentOnboardingPageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus three ids. Each cast below throws a ClassCastException if the
        // layout holds another view type in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.pageGif = (GifImageView) bindings[1];
        this.pageSubtitle = (FontTextView) bindings[3];
        this.pageTitle = (FontTextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentOnboardingPageBinding bind(View root, DataBindingComponent bindingComponent) {
        // A null tag, or a tag from another layout, throws here instead of producing a wrong cast
        // later.
        if (!"layout/fragment_onboarding_page_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentOnboardingPageBinding(bindingComponent, root);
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
                return true;
            }
        }
        return false;
    }
}
