/*
 * Concrete binding for the web view activity layout, with no variables or bound expressions. The
 * constructor has mapBindings collect the layout's views into a four-slot array using viewIds and
 * passes the slots to the base class. It then marks itself dirty. dirtyFlags records pending work,
 * and executeBindings only clears it because there is nothing to bind.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.secure.android.common.webview.SafeWebView;

import huawei.android.widget.HwToolbar;

public class RcActivityWebViewBindingImpl extends RcActivityWebViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // Maps each view ID to its slot in the bindings array; slot 0 is taken by the root
        // LinearLayout.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.settings_toolbar, 1);
        viewIds.put(R.id.progress_bar, 2);
        viewIds.put(R.id.rc_activity_web_view_web, 3);
    }

    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 1, and
     * executeBindings resets it to 0, which hasPendingBindings reads as nothing pending.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    public RcActivityWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }

    private RcActivityWebViewBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots are passed in the base constructor's order, not slot order: bindings[2] is the
        // progress bar, bindings[3] the web view and bindings[1] the toolbar, as listed in
        // viewIds.
        super(bindingComponent, root, 0, (ProgressBar) bindings[2], (SafeWebView) bindings[3], (HwToolbar) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding on the root view, using the View parameter rather than the
        // rootLayout field.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // The flag is set under the lock before requestRebind schedules executeBindings, so
        // hasPendingBindings reports true until that run clears it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
