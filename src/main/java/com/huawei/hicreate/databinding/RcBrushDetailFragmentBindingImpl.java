/*
 * Concrete binding for the brush detail fragment layout, with no variables or expressions. Its
 * constructor asks mapBindings for a twelve-slot array, with slot 0 the root LinearLayout and
 * slots 1 to 11 placed by viewIds. It passes the slots to the base class and then schedules one
 * empty rebind. dirtyFlags, guarded by the instance lock, tells hasPendingBindings whether that
 * rebind is still outstanding.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.activity.brushdetail.RcBrushDetailRecycleView;
import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public class RcBrushDetailFragmentBindingImpl extends RcBrushDetailFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // Each ID's value is its slot index; for example, rc_brush_detail_author maps to 10, so
        // the author field receives bindings[10].
        viewIds = new SparseIntArray();
        viewIds.put(R.id.rc_brush_detail_content_layout, 1);
        viewIds.put(R.id.rc_brush_detail_image, 2);
        viewIds.put(R.id.rc_brush_detail_name, 3);
        viewIds.put(R.id.rc_brush_detail_sub_name, 4);
        viewIds.put(R.id.rc_brush_detail_pay, 5);
        viewIds.put(R.id.rc_brush_detail_size, 6);
        viewIds.put(R.id.rc_brush_detail_desc, 7);
        viewIds.put(R.id.rc_brush_detail_tags, 8);
        viewIds.put(R.id.rc_brush_detail_count, 9);
        viewIds.put(R.id.rc_brush_detail_author, 10);
        viewIds.put(R.id.rc_brush_detail_recycle_view, 11);
    }

    /**
     * Every bit is set at construction; invalidateAll then sets it to 1, and executeBindings sets
     * it to 0.
     */
    private long dirtyFlags = -1L;

    public RcBrushDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIds));
    }

    private RcBrushDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: author is bindings[10],
        // contentLayout bindings[1], count bindings[9] and the recycler view bindings[11].
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[10], (ContentLayout) bindings[1]
                , (TextView) bindings[9], (TextView) bindings[7], (HwImageView) bindings[2], (TextView) bindings[3]
                , (TextView) bindings[5], (RcBrushDetailRecycleView) bindings[11], (TextView) bindings[6], (TextView) bindings[4]
                , (LinearLayout) bindings[8]);
        // this.root is the base-class LinearLayout field, while setRootTag receives the
        // constructor's View parameter of the same name.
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
        // Returns true for any ID without storing the value.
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
