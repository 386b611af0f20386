/*
 * Concrete binding for the paper detail fragment layout. The public constructor has mapBindings
 * walk the root view into a 12-slot array, using sViewsWithIds to put each identified view at its
 * index. The private constructor then casts those slots and passes them to the superclass.
 * mDirtyFlags is set by invalidateAll, reported by hasPendingBindings and cleared by
 * executeBindings. Because executeBindings assigns no view properties, a rebind only resets the
 * flags.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;

/**
 * RcPaperDetailFragmentBindingImpl
 */
public class RcPaperDetailFragmentBindingImpl extends RcPaperDetailFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is the root, so
        // indices start at 1, and the highest index, 11, makes the array size 12.
        sViewsWithIds.put(R.id.rc_paper_detail_content_layout, 1);
        sViewsWithIds.put(R.id.rc_paper_detail_image, 2);
        sViewsWithIds.put(R.id.rc_paper_detail_name, 3);
        sViewsWithIds.put(R.id.rc_paper_detail_sub_name, 4);
        sViewsWithIds.put(R.id.rc_paper_detail_pay, 5);
        sViewsWithIds.put(R.id.rc_paper_detail_size, 6);
        sViewsWithIds.put(R.id.rc_paper_detail_desc, 7);
        sViewsWithIds.put(R.id.rc_paper_detail_tags, 8);
        sViewsWithIds.put(R.id.rc_paper_detail_count, 9);
        sViewsWithIds.put(R.id.rc_paper_detail_author, 10);
        sViewsWithIds.put(R.id.rc_paper_detail_recycle_view, 11);
    }

    /**
     * Starts at -1, with every bit set, so the binding counts as dirty even before invalidateAll
     * narrows it to bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public RcPaperDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root slot plus the eleven ids in sViewsWithIds; a smaller count would leave
        // the highest slots unfilled for the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RcPaperDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are tracked, which is why onFieldChange never
        // reports a change. Arguments follow the superclass parameter order, not slot order: slot
        // 3, the name view, goes second and slot 1, the content layout, goes third.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (com.huawei.hicreate.app.resourcescenter.base.ContentLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (com.huawei.hicreate.app.resourcescenter.activity.brushdetail.RcPaperDetailRecycleView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Clears any tag left on the root layout view before setRootTag associates this binding
        // with root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes under the object's lock because hasPendingBindings and executeBindings read and
        // reset the same field.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as a pending rebind.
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
        // No observable fields are registered, since the local field count is 0, so there is
        // nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing all flags under the lock makes hasPendingBindings return false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

}
