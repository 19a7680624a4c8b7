/*
 * Holds a project name label and a project selection field under a FrameLayout root, and unlike
 * the bindings above it can also inflate its own layout. The inflate() overloads pass
 * R.layout.layout_you_project to DataBindingUtil, with the three-argument form using the default
 * component. bind() instead wraps an existing view after checking its tag. Either way, the
 * constructor maps a three-slot array, clears the root tag, registers the binding on the root and
 * marks it dirty. mDirtyFlags is shared under the instance lock.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belbelia.android.ui.FontEditText;
import com.belbelia.android.ui.FontTextView;

import fr.vauban.belbelia.android.R;

public class YouProjectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * project_name at slot 1 and project_selected at slot 2 are read back as projectName and
     * projectSelected.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    public final FrameLayout rootLayout;
    public final FontTextView projectName;
    public final FontEditText projectSelected;

    static {
        sViewsWithIds.put(R.id.project_name, 1);
        sViewsWithIds.put(R.id.project_selected, 2);
    }

    public YouProjectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.projectName = (FontTextView) bindings[1];
        this.projectSelected = (FontEditText) bindings[2];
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

    /**
     * Delegates to the four-argument overload, passing the default component held by
     * DataBindingUtil.
     */
    public static YouProjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * As with LayoutInflater, the inflated layout is added to root only when attachToRoot is true
     * and root is not null.
     */
    public static YouProjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Throws ClassCastException if the inflated result is not a YouProjectBinding.
        return DataBindingUtil.inflate(inflater, R.layout.layout_you_project, root, attachToRoot, bindingComponent);
    }

    public static YouProjectBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/layout_you_project_0".equals(view.getTag())) {
            return new YouProjectBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
