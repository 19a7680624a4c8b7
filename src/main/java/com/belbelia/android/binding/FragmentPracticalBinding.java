/*
 * Resolves six views: two linear layouts, a plain view with an indicator image, a custom view
 * pager and the frame root. All but the root are exposed as public fields. Construction runs
 * mapBindings, assigns the fields, clears the tag, calls setRootTag and then invalidateAll, in
 * that order. Nothing is bound, so the rebind cycle only sets and clears one dirty flag under the
 * object's lock.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belbelia.android.ui.BelbeLiaViewPager;

import fr.vauban.belbelia.android.R;

public class FragmentPracticalBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View activeItem;
    public final ImageView activeItemIndicator;
    public final LinearLayout tab1;
    public final LinearLayout tab2;
    public final BelbeLiaViewPager viewPager;
    private final FrameLayout rootLayout;

    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.practical_active_item, 1);
        sViewsWithIds.put(R.id.practical_tab_1, 2);
        sViewsWithIds.put(R.id.practical_tab_2, 3);
        sViewsWithIds.put(R.id.pratical_view_pager, 4);
        sViewsWithIds.put(R.id.practical_active_item_indicator, 5);
    }

    public FragmentPracticalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the frame root at 0 and the five ids at 1 to 5. viewPager comes from slot 4
        // and activeItemIndicator from slot 5 as the table says, not in field order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // This runs after mapBindings, which reads that tag to place the root in slot 0.
        this.rootLayout.setTag(null);
        this.activeItem = (View) bindings[1];
        this.activeItemIndicator = (ImageView) bindings[5];
        this.tab1 = (LinearLayout) bindings[2];
        this.tab2 = (LinearLayout) bindings[3];
        this.viewPager = (BelbeLiaViewPager) bindings[4];
        // Attaches this binding to the root view so it can be fetched from that view later.
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentPracticalBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_practical_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentPracticalBinding(bindingComponent, root);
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
            // The flag is written under the lock, and requestRebind is called only after the lock
            // is released.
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
