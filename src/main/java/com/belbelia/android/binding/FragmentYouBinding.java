/*
 * Collects fourteen views into final fields: an app bar, a toolbar, a scroll view, six font edit
 * texts, a text-input wrapper, two font text views, a linear layout and a private linear-layout
 * root. bind checks the root's tag, and the constructor maps everything in one mapBindings call.
 * No data is bound; the synchronized dirty flag only marks whether a pass is pending, and
 * executeBindings clears it.
 */
package com.belbelia.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belbelia.android.ui.FontEditText;
import com.belbelia.android.ui.FontTextView;

import fr.vauban.belbelia.android.R;

public class FragmentYouBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Thirteen ids map to slots 1 to 13 in table order; for example, the email field goes to slot
     * 10 and the disconnect view to slot 13.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppBarLayout appBar;
    public final ScrollView scrollContainer;
    public final FontTextView disconnectButton;
    public final FontEditText addressField;
    public final FontEditText address2Field;
    public final TextInputLayout address2InputLayout;
    public final FontEditText cityField;
    public final FontEditText emailField;
    public final FontEditText mobileField;
    public final FontEditText zipField;
    public final LinearLayout projectsLayout;
    public final FontTextView projectsTitle;
    public final Toolbar toolbar;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.you_app_bar, 1);
        sViewsWithIds.put(R.id.you_toolbar, 2);
        sViewsWithIds.put(R.id.you_container, 3);
        sViewsWithIds.put(R.id.you_infos_address, 4);
        sViewsWithIds.put(R.id.you_infos_address_2_text_input, 5);
        sViewsWithIds.put(R.id.you_infos_address_2, 6);
        sViewsWithIds.put(R.id.you_infos_zip, 7);
        sViewsWithIds.put(R.id.you_infos_city, 8);
        sViewsWithIds.put(R.id.you_infos_mobile, 9);
        sViewsWithIds.put(R.id.you_infos_email, 10);
        sViewsWithIds.put(R.id.you_projects_title, 11);
        sViewsWithIds.put(R.id.you_projects_layout, 12);
        sViewsWithIds.put(R.id.you_disconnect, 13);
    }

    public FragmentYouBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: slot 0 for the root plus the thirteen ids. If an id is missing from the
        // inflated layout, its slot stays null and the matching field is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.appBar = (AppBarLayout) bindings[1];
        this.scrollContainer = (ScrollView) bindings[3];
        this.disconnectButton = (FontTextView) bindings[13];
        this.addressField = (FontEditText) bindings[4];
        this.address2Field = (FontEditText) bindings[6];
        // The wrapper sits in slot 5, between addressField at 4 and address2Field at 6. This
        // follows the table, not the field order.
        this.address2InputLayout = (TextInputLayout) bindings[5];
        this.cityField = (FontEditText) bindings[8];
        this.emailField = (FontEditText) bindings[10];
        this.mobileField = (FontEditText) bindings[9];
        this.zipField = (FontEditText) bindings[7];
        this.projectsLayout = (LinearLayout) bindings[12];
        this.projectsTitle = (FontTextView) bindings[11];
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentYouBinding bind(View root, DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or one with no tag, fails here, and the message
        // includes the tag that was found.
        if (!"layout/fragment_you_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentYouBinding(bindingComponent, root);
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
            // Only bit 0 is used, because the super call declares 0 observable local fields and no
            // other bits are needed.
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
