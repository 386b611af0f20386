/*
 * Data binding for the line detail fragment layout. It maps sixteen view ids to slots of a
 * bindings array and passes the resulting views to the superclass constructor. It tracks one dirty
 * bit. The public constructor calls mapBindings, and the private one casts each slot to its view
 * type. The private constructor also clears the root tag and registers the binding on the root. It
 * then calls invalidateAll, which marks the binding dirty and requests a rebind. No variables are
 * bound here, so executeBindings only clears the flag, and hasPendingBindings turns false after
 * the first pass.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;

/**
 * RcLineDetailFragment绑定实现类
 *
 */
public class RcLineDetailFragmentBindingImpl extends RcLineDetailFragmentBinding {
    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 has no entry here and is read by
     * the constructor as the root LinearLayout.
     */
    @Nullable
    private static final SparseIntArray idToIndex = new SparseIntArray();
    static {
        idToIndex.put(R.id.rc_line_detail_content_layout, 1);
        idToIndex.put(R.id.rc_line_detail_image, 2);
        idToIndex.put(R.id.rc_line_detail_name, 3);
        idToIndex.put(R.id.rc_line_detail_sub_name, 4);
        idToIndex.put(R.id.rc_line_detail_pay, 5);
        idToIndex.put(R.id.rc_line_detail_size, 6);
        idToIndex.put(R.id.rc_line_detail_desc, 7);
        idToIndex.put(R.id.rc_line_detail_tags, 8);
        idToIndex.put(R.id.rc_line_detail_count, 9);
        idToIndex.put(R.id.rc_line_detail_author, 10);
        idToIndex.put(R.id.text_right, 11);
        idToIndex.put(R.id.rc_line_detail_right, 12);
        idToIndex.put(R.id.rc_line_detail_imageview, 13);
        idToIndex.put(R.id.text_bottom, 14);
        idToIndex.put(R.id.rc_line_detail_bottom, 15);
        idToIndex.put(R.id.rc_line_detail_imageview_bottom, 16);
    }

    /**
     * 构造器
     *
     * @param bindingComponent DataBindingComponent
     * @param root View
     */
    public RcLineDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size: slot 0 plus the sixteen mapped ids, numbered 1 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, idToIndex));
    }
    private RcLineDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the superclass constructor parameters, not in index
        // order. For example, rc_line_detail_author maps to 10, so bindings[10] becomes the second
        // view argument, a TextView. A local field count of 0 means no observable fields are
        // watched.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[15]
            , (com.huawei.hicreate.app.resourcescenter.base.ContentLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[2]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[13]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tag on the root layout, then setRootTag attaches this binding to the root
        // view so the binding can be found from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This call must come after every view field is assigned, since it marks the binding dirty
        // and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every access to the dirty flags holds this object's lock. Bit 0x1 is the only flag set.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones initial value, means a rebind is still
            // pending.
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
        // No observable fields are registered, so a change notification never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No values are bound from variables, so running the bindings only resets the flags to
            // zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
