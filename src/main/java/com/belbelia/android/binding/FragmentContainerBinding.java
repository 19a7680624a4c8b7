package com.belbelia.android.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class FragmentContainerBinding extends android.a.g {
    private static final android.a.g.b_2 sIncludes = null;
    /**
     * The container is the only view with a field, so no id map is kept.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout container;
    private long mDirtyFlags = -1;

    public FragmentContainerBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Count 1: slot 0 is the only one read, and it is the container.
        this.container = (FrameLayout) a(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        // With the tag cleared, binding this container again throws from bind().
        this.container.setTag(null);
        a(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void b() {
        // Nothing is bound here; only the dirty flags are cleared.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentContainerBinding bind(View view, android.a.d bindingComponent) {
        if ("layout/fragment_container_0".equals(view.getTag())) {
            // The literal comes first, so a view with no tag reaches the exception instead of a
            // NullPointerException.
            return new FragmentContainerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
