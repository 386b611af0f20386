/*
 * Connects the export settings layout to its binding object. It has no variables and no binding
 * expressions. The constructor maps eleven views, with the scroll view root in slot 0 and ten
 * views found by id in slots 1 to 10, then hands them to the parent. The only state is a single
 * dirty bit, which is set on invalidation and cleared by executeBindings.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwscrollview.widget.HwScrollView;
import com.huawei.uikit.hwsubheader.widget.HwSubHeader;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

public class LayoutPreferenceSettingsExportBindingImpl extends LayoutPreferenceSettingsExportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // null means this layout includes no child layouts.
        sIncludes = null;
        // Ten views are found by id. Slot 0 is left for the root, which mapBindings fills itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.work_export_title_video_container, 1);
        sViewsWithIds.put(R.id.work_export_switch_video_container, 2);
        sViewsWithIds.put(R.id.work_export, 3);
        sViewsWithIds.put(R.id.work_export_switch, 4);
        sViewsWithIds.put(R.id.image_export_title_watermark_container, 5);
        sViewsWithIds.put(R.id.image_export_switch_watermark_container, 6);
        sViewsWithIds.put(R.id.image_export, 7);
        sViewsWithIds.put(R.id.image_export_switch, 8);
        sViewsWithIds.put(R.id.image_export_watermark_tips, 9);
        sViewsWithIds.put(R.id.image_export_watermark_msg, 10);
    }

    /**
     * Only bit 0x1 is used. The initial -1 reports pending work until the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final HwScrollView width;

    public LayoutPreferenceSettingsExportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private LayoutPreferenceSettingsExportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0: nothing is observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0, (TextView) bindings[7], (HwSwitch) bindings[8], (RelativeLayout) bindings[6], (HwSubHeader) bindings[5], (TextView) bindings[10], (HwSubHeader) bindings[9], (TextView) bindings[3], (HwSwitch) bindings[4], (RelativeLayout) bindings[2], (HwSubHeader) bindings[1]);
        this.width = ((HwScrollView) bindings[0]);
        // Clears the root's binding tag left from inflation.
        this.width.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so the pass only clears the flag and hasPendingBindings then
        // reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
