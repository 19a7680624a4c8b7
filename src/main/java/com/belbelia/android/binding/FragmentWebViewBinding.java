/*
 * Maps a toolbar and a WebView under a linear-layout root and exposes the two as fields, keeping
 * the root private. bind first verifies the root's layout tag. Construction then runs mapBindings,
 * clears that tag, attaches the binding and schedules a pass, which sets no data and only clears
 * the dirty flag.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import fr.vauban.belbelia.android.R;

public class FragmentWebViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final WebView webView;
    public final Toolbar toolbar;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.fragment_web_view_toolbar, 1);
        sViewsWithIds.put(R.id.fragment_web_view, 2);
    }

    public FragmentWebViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: slot 0 is the root and slots 1 and 2 come from the table, so webView is
        // read from index 2 even though it is assigned first.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.webView = (WebView) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // This must follow mapBindings, which uses the tag to put the root in slot 0.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentWebViewBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_web_view_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentWebViewBinding(bindingComponent, root);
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
        // Returns true whenever the flag is nonzero, including right after construction.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
