/* Stand-in for the data binding runtime (android.databinding): the base class of the generated bindings. */
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of every binding: keeps the root view, maps the layout's views into slots and runs
 * executeBindings when a rebind has been requested.
 */
public abstract class ViewDataBinding {

    /**
     * The binding of each bound root view, as the real library keeps it in a view tag.
     */
    private static final Map<View, ViewDataBinding> sBindings = new WeakHashMap<>();

    private final View mRoot;
    private final Handler mUiThreadHandler = new Handler(Looper.getMainLooper());
    private ViewDataBinding mContainingBinding;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    /**
     * The app's layouts bind no variables, so the component and the count of observed fields are
     * not kept.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /**
     * Applies the bound values to the views; called only when bindings are pending.
     */
    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    /**
     * Runs the pending bindings now; an included binding hands this on to the binding that
     * contains it.
     */
    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /**
     * Runs an included binding's pending bindings as part of its container's executeBindings.
     */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /**
     * Schedules executePendingBindings on the UI thread, once until it has run.
     */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUiThreadHandler.post(mRebindRunnable);
    }

    /**
     * Makes an included binding rebind through this one.
     */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    protected void setRootTag(View view) {
        synchronized (sBindings) {
            sBindings.put(view, this);
        }
    }

    static ViewDataBinding getBinding(View view) {
        synchronized (sBindings) {
            return view == null ? null : sBindings.get(view);
        }
    }

    /**
     * Returns numBindings slots: the root in slot 0, each view whose id is in viewsWithIds in its
     * slot, and the binding of each included layout, found by its root's tag "layout/<name>_0",
     * in the slot the includes give it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        if (root instanceof ViewGroup) {
            mapChildren(bindingComponent, (ViewGroup) root, bindings, includes, viewsWithIds);
        }
        return bindings;
    }

    private static void mapChildren(DataBindingComponent bindingComponent, ViewGroup parent,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (getBinding(view) != null) {
                // Bound by a binding of its own already.
                continue;
            }
            if (includes != null && view.getTag() instanceof String
                    && bindInclude(bindingComponent, view, (String) view.getTag(), bindings, includes)) {
                // The included layout's views belong to its own binding.
                continue;
            }
            int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
            if (view instanceof ViewGroup) {
                mapChildren(bindingComponent, (ViewGroup) view, bindings, includes, viewsWithIds);
            }
        }
    }

    private static boolean bindInclude(DataBindingComponent bindingComponent, View view, String tag,
            Object[] bindings, IncludedLayouts includes) {
        for (int i = 0; i < includes.layouts.length; i++) {
            if (includes.layouts[i] == null) {
                continue;
            }
            for (int j = 0; j < includes.layouts[i].length; j++) {
                int index = includes.indexes[i][j];
                if (bindings[index] == null && tag.equals("layout/" + includes.layouts[i][j] + "_0")) {
                    bindings[index] = DataBindingUtil.bind(bindingComponent, view, includes.layoutIds[i][j]);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The layouts included below each view of a binding (by that view's slot): their names, the
     * slots their bindings go to, and their layout ids.
     */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
