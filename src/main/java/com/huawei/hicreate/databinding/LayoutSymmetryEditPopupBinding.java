/*
 * Declares the typed views and the bindable DrawingGuideModel variable for the symmetry edit
 * popup, and leaves the setter and the binding pass to a generated subclass. That subclass passes
 * the bubble layout and the three seek bars in through the protected constructor.
 */
package com.huawei.hicreate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.nativelib.dataengine.DrawingGuideModel;
import com.huawei.uikit.hwbubblelayout.widget.HwBubbleLayout;

public abstract class LayoutSymmetryEditPopupBinding extends ViewDataBinding {
    @NonNull
    public final HwBubbleLayout bubbleLayoutEdit;

    @NonNull
    public final HiCreateSeekBar colorSeekBar;

    @NonNull
    public final HiCreateSeekBar opacitySeekBar;

    @NonNull
    public final HiCreateSeekBar thicknessSeekBar;

    /**
     * Read by the subclass when it pushes values to the seek bars; written through setGuideModel.
     */
    @Bindable
    protected DrawingGuideModel mGuideModel;

    /**
     * Forwards the binding component, root and observable field count to ViewDataBinding, then
     * stores the four views.
     */
    protected LayoutSymmetryEditPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
            HwBubbleLayout bubbleLayoutEdit, HiCreateSeekBar colorSeekbar, HiCreateSeekBar opacitySeekbar,
            HiCreateSeekBar thicknessSeekbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bubbleLayoutEdit = bubbleLayoutEdit;
        this.colorSeekBar = colorSeekbar;
        this.opacitySeekBar = opacitySeekbar;
        this.thicknessSeekBar = thicknessSeekbar;
    }

    public abstract void setGuideModel(@Nullable DrawingGuideModel guideModel);
}
