/*
 * Concrete data binding for the symmetry edit popup that copies thickness, color progress and
 * opacity from a DrawingGuideModel into three seek bars. setGuideModel or invalidateAll sets a
 * dirty bit and requests a rebind. executeBindings later takes and clears the flags under the lock
 * and, if either bit is set, writes the three progress values. The constructor has mapBindings
 * resolve the FrameLayout root and the other views into a five-slot array.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;

public class LayoutSymmetryEditPopupBindingImpl extends LayoutSymmetryEditPopupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only bubble_layout_edit is located by id, into slot 4; slots 0 to 3 hold the root and
        // the three seek bars, which the constructor takes by index.
        sViewsWithIds.put(R.id.bubble_layout_edit, 4);
    }
    /**
     * Bit 0x1 marks a new guide model and bit 0x2 a full invalidation; the constructor's
     * invalidateAll replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutSymmetryEditPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutSymmetryEditPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.huawei.uikit.hwbubblelayout.widget.HwBubbleLayout) bindings[4]
            , (com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar) bindings[1]
            , (com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar) bindings[2]
            , (com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.colorSeekBar.setTag(null);
        this.opacitySeekBar.setTag(null);
        this.thicknessSeekBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 15 is recognised and routed to setGuideModel; any other id leaves state
        // unchanged and returns false.
        if (15 == variableId) {
            setGuideModel((com.huawei.hicreate.nativelib.dataengine.DrawingGuideModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGuideModel(@Nullable com.huawei.hicreate.nativelib.dataengine.DrawingGuideModel GuideModel) {
        this.mGuideModel = GuideModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property id 15 are notified before the rebind is requested.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and zeroed under the same lock the setters use, so a setter that races
        // with this pass leaves a fresh dirty bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int progressColor = 0;
        int progressOpacity = 0;
        int progressThickness = 0;
        com.huawei.hicreate.nativelib.dataengine.DrawingGuideModel guideModel = mGuideModel;

        // Mask 0x3 covers both bits. After only setGuideModel the flags are 0x1, and 0x1 & 0x3 is
        // 1, so the views update.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model the three progress values stay 0, so every seek bar is set to
                // 0.
                if (guideModel != null) {
                    // read guideModel.thickness
                    progressThickness = guideModel.getThickness();
                    // read guideModel.colorProgress
                    progressColor = guideModel.getColorProgress();
                    // read guideModel.opacity
                    progressOpacity = guideModel.getOpacity();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.colorSeekBar.setProgress(progressColor);
            this.opacitySeekBar.setProgress(progressOpacity);
            this.thicknessSeekBar.setProgress(progressThickness);
        }
    }
}
