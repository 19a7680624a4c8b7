/*
 * Holds typed references to the login screen under a FrameLayout root: background and logo images,
 * a title, email and password fields, a login button and a forgot-password button. bind()
 * constructs only for a view tagged with the login layout name. The constructor has mapBindings
 * walk the tree once into an eight-slot array and casts each slot by a fixed index. mDirtyFlags
 * starts at -1, is set to 1 by invalidateAll() and to 0 by executeBindings(), all under the
 * instance lock. hasPendingBindings() therefore reflects whether a rebind has run since the last
 * invalidation.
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

public class LoginActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven ids map to slots 1 through 7, and slot 0 is reserved for the root, which is why the
     * constructor asks for 8 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView background;
    private long mDirtyFlags = -1;
    private final FrameLayout rootLayout;
    public final FontButton loginButton;
    public final FontEditText emailField;
    public final FontButton forgotPasswordButton;
    public final ImageView logo;
    public final FontEditText passwordField;
    public final FontTextView title;

    static {
        sViewsWithIds.put(R.id.login_background, 1);
        sViewsWithIds.put(R.id.login_title, 2);
        sViewsWithIds.put(R.id.login_logo, 3);
        sViewsWithIds.put(R.id.login_email_field, 4);
        sViewsWithIds.put(R.id.login_password_field, 5);
        sViewsWithIds.put(R.id.login_button, 6);
        sViewsWithIds.put(R.id.login_forgot_password, 7);
    }

    public LoginActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Each index must equal the slot given to that id in sViewsWithIds; for example,
        // login_button at slot 6 becomes loginButton.
        this.background = (ImageView) bindings[1];
        this.loginButton = (FontButton) bindings[6];
        this.emailField = (FontEditText) bindings[4];
        this.forgotPasswordButton = (FontButton) bindings[7];
        this.logo = (ImageView) bindings[3];
        this.passwordField = (FontEditText) bindings[5];
        this.title = (FontTextView) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clearing the root's tag after mapping means the layout name string no longer sits on the
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value would satisfy hasPendingBindings(). The 1 replaces the initial -1.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings() clears the flags.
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

    public static LoginActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_login_0".equals(view.getTag())) {
            return new LoginActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
