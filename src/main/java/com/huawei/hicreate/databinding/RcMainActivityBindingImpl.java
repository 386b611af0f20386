/*
 * Data binding for the main activity layout. It maps ten view ids to array slots and hands the
 * views to the abstract base. It keeps the slot 0 root in a private field of its own. As in the
 * other implementations, one dirty bit is set at construction and cleared by executeBindings,
 * since no variables are bound.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;

/**
 * RcMainActivity绑定实现类
 *
 */
public class RcMainActivityBindingImpl extends RcMainActivityBinding {
    /**
     * Null because the layout has no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Id-to-slot map read by mapBindings. Slots 1 to 10 come from here, and slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray idToIndex = new SparseIntArray();
    static {
        // rc_main_activity_root gets slot 1, so activityRoot is a different view from the slot 0
        // root layout.
        idToIndex.put(R.id.rc_main_activity_root, 1);
        idToIndex.put(R.id.rc_main_toolbar, 2);
        idToIndex.put(R.id.rc_main_navigation_back, 3);
        idToIndex.put(R.id.rc_main_title, 4);
        idToIndex.put(R.id.rc_main_iv_search, 5);
        idToIndex.put(R.id.rc_main_iv_manage, 6);
        idToIndex.put(R.id.rc_main_iv_complain, 7);
        idToIndex.put(R.id.rc_main_content_layout, 8);
        idToIndex.put(R.id.rc_main_tab, 9);
        idToIndex.put(R.id.rc_main_viewPager, 10);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * 构造器
     *
     * @param bindingComponent DataBindingComponent
     * @param root View
     */
    public RcMainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, idToIndex));
    }
    private RcMainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order of the base constructor. For example, the complain
        // icon comes from slot 7 and the search icon from slot 5.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.huawei.hicreate.app.resourcescenter.base.ContentLayout) bindings[8]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[7]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[6]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.huawei.uikit.phone.hwsubtab.widget.HwSubTabWidget) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[10]
            );
        // Slot 0 is kept in this class's private field rather than in a base field, and its tag is
        // cleared before the binding is registered on the root.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind is requested only after all fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with the single bit used here, under the
                // object's lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings resets the flags.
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
        // No observable fields are tracked, since the local field count passed is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are evaluated, so a rebind only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
