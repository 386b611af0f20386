/*
 * Data binding for the manage activity layout. It maps six view ids to array slots, passes them
 * with the slot 0 root to the abstract base, and keeps one dirty bit. The constructor clears the
 * root tag, registers the binding on the root, then invalidates. No variables are bound, so a
 * rebind only clears the flag.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;

/**
 * RcManageActivity绑定实现类
 *
 */
public class RcManageActivityBindingImpl extends RcManageActivityBinding {
    /**
     * Null since the layout includes no sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray idToIndex = new SparseIntArray();
    static {
        // Slots 1 to 6 are listed here, and slot 0 is the root LinearLayout.
        idToIndex.put(R.id.rc_manage_navigation_back, 1);
        idToIndex.put(R.id.rc_manage_title, 2);
        idToIndex.put(R.id.rc_manage_edit, 3);
        idToIndex.put(R.id.rc_manage_delete, 4);
        idToIndex.put(R.id.rc_manage_activity_tab, 5);
        idToIndex.put(R.id.rc_manage_activity_viewPager, 6);
    }

    /**
     * 构造器
     *
     * @param bindingComponent DataBindingComponent
     * @param root View
     */
    public RcManageActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, idToIndex));
    }
    private RcManageActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor. For example, the delete icon comes from slot 4
        // and the edit icon from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.huawei.uikit.phone.hwsubtab.widget.HwSubTabWidget) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            , (huawei.android.widget.ImageView) bindings[4]
            , (huawei.android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // this.root is the base class's LinearLayout field, not the View parameter with the same
        // name. Clearing its tag comes before setRootTag registers the binding.
        this.root.setTag(null);
        setRootTag(root);
        // Called after every field is set, so the first requested rebind sees complete views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit under the object's lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means executeBindings has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags, as there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
