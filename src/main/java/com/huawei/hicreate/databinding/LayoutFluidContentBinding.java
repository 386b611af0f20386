/*
 * Declares the abstract data binding for the fluid settings panel: twelve view fields set once by
 * the constructor and one bindable Boolean, waterInk, written through setShowDetail.
 * LayoutFluidContentBindingImpl supplies the views from the inflated tree and implements
 * setShowDetail to switch which panel layout is visible.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.workedit.view.widget.PreciseSeekBar;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public abstract class LayoutFluidContentBinding extends ViewDataBinding {
    /* target */
    @NonNull
    public final View divider;

    @NonNull
    public final HwImageView expandDrying;

    @NonNull
    public final HwImageView fluidBack;

    @NonNull
    public final HwImageView ivInkRange;

    @NonNull
    public final HwImageView ivWaterInk;

    @NonNull
    public final LinearLayout llInkRange;

    @NonNull
    public final LinearLayout llWaterInk;

    @NonNull
    public final HwImageView normalDrying;

    @NonNull
    public final PreciseSeekBar sbInkRange;

    @NonNull
    public final PreciseSeekBar sbWaterInk;

    @NonNull
    public final TextView tvInkRange;

    @NonNull
    public final TextView tvWaterInk;

    /* variable */
    @Bindable
    protected Boolean waterInk;

    /**
     * localFieldCount goes straight to ViewDataBinding; the view arguments arrive in the order the
     * subclass casts them out of its bindings array.
     */
    protected LayoutFluidContentBinding(Object bindingComponent, View root, int localFieldCount,
                                        View divider, HwImageView expandDrying, HwImageView fluidBack,
                                        HwImageView ivInkRange, HwImageView ivWaterInk, LinearLayout llInkRange,
                                        LinearLayout llWaterInk, HwImageView normalDrying, PreciseSeekBar sbInkRange,
                                        PreciseSeekBar sbWaterInk, TextView tvInkRange, TextView tvWaterInk) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.expandDrying = expandDrying;
        this.fluidBack = fluidBack;
        this.ivInkRange = ivInkRange;
        this.ivWaterInk = ivWaterInk;
        this.llInkRange = llInkRange;
        this.llWaterInk = llWaterInk;
        this.normalDrying = normalDrying;
        this.sbInkRange = sbInkRange;
        this.sbWaterInk = sbWaterInk;
        this.tvInkRange = tvInkRange;
        this.tvWaterInk = tvWaterInk;
    }

    /**
     * The argument is stored in the waterInk field; the subclass treats null like false when it
     * rebinds.
     */
    public abstract void setShowDetail(@Nullable Boolean waterInk);
}
