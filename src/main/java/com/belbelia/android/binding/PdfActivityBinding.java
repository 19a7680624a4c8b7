/*
 * Holds a toolbar and a WebView inside a LinearLayout root for the PDF screen layout. bind()
 * checks that the root's tag names this layout before building. The constructor maps a three-slot
 * array, clears the root tag, then reads the toolbar from slot 1 and the web view from slot 2.
 * mDirtyFlags, guarded by the instance lock, tracks whether the empty rebind has run.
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

public class PdfActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two ids, pdf_toolbar at 1 and pdf_web_view at 2, so with the root at 0 the array needs 3
     * slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    public final WebView webView;

    static {
        sViewsWithIds.put(R.id.pdf_toolbar, 1);
        sViewsWithIds.put(R.id.pdf_web_view, 2);
    }

    public PdfActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        // A view at this slot that is not a WebView fails the cast with ClassCastException.
        this.webView = (WebView) bindings[2];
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

    public static PdfActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_pdf_0".equals(view.getTag())) {
            return new PdfActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
