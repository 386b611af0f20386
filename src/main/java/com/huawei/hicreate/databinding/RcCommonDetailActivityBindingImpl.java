/*
 * Concrete binding for the common detail activity layout, with no variables or expressions to
 * evaluate. The constructor gets an eight-slot array from mapBindings, with slot 0 the root
 * LinearLayout and slots 1 to 7 assigned by viewIds. It hands the slots to the base class, then
 * calls invalidateAll so one empty rebind is scheduled. dirtyFlags, read and written under the
 * instance lock, records whether that rebind has run.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.hicreate.app.resourcescenter.download.widget.HomePageProgressButton;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public class RcCommonDetailActivityBindingImpl extends RcCommonDetailActivityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // Slot numbers follow the order of this table, so the download layout takes slot 6 and the
        // download progress button slot 7.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.rc_brush_detail_toolbar, 1);
        viewIds.put(R.id.rc_brush_detail_navigation_back, 2);
        viewIds.put(R.id.rc_brush_detail_iv_complain, 3);
        viewIds.put(R.id.rc_detail_activity_content_layout, 4);
        viewIds.put(R.id.rc_detail_activity_fragment, 5);
        viewIds.put(R.id.rc_detail_download_layout, 6);
        viewIds.put(R.id.rc_detail_download, 7);
    }

    private long dirtyFlags = -1L;

    public RcCommonDetailActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
    }

    private RcCommonDetailActivityBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the base constructor's order: ivComplain is bindings[3], navigationBack
        // bindings[2] and toolbar bindings[1], and downloadButton, bindings[7], comes before
        // downloadLayout, bindings[6].
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (HwImageView) bindings[3], (AppCompatImageView) bindings[2]
                , (LinearLayout) bindings[1], (ContentLayout) bindings[4], (FragmentContainerView) bindings[5], (HomePageProgressButton) bindings[7]
                , (LinearLayout) bindings[6]);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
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
        // Clears all pending flags; with no expressions, nothing is written to the views.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
