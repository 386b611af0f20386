/*
 * Holds typed references to the views of a canvas size popup: a unit selector, width, height and
 * DPI inputs, a ratio lock, resample switches and a ruler. The constructor copies each argument
 * into a public final field, and a subclass supplies the views in parameter order.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.workedit.view.widget.HiCreateSwitch;
import com.huawei.hicreate.app.workedit.view.widget.HorizontalRulerView;
import com.huawei.uikit.hwedittext.widget.HwEditText;
import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * Declares no bindable variables, so these views are not updated from data by the binding.
 */
public abstract class LayoutCanvasClipPopupBinding extends ViewDataBinding {
    @NonNull
    public final TextView unitText;
    @NonNull
    public final HwEditText dpiInput;
    @NonNull
    public final HwEditText heightInput;
    @NonNull
    public final HwEditText widthInput;
    @NonNull
    public final HorizontalRulerView rotateView;
    @NonNull
    public final HwImageView ratioLockButton;
    @NonNull
    public final HwImageView resampleButton;
    @NonNull
    public final TextView layerCountText;
    @NonNull
    public final RelativeLayout sizeUnit;
    @NonNull
    public final HwImageView unitButton;
    @NonNull
    public final HiCreateSwitch alignSwitch;
    @NonNull
    public final HiCreateSwitch samplesSwitch;
    @NonNull
    public final LinearLayout anchorView;
    @NonNull
    public final FrameLayout viewGroupRuler;

    /**
     * Fields are filled by position, and the field names differ from the parameter names: the
     * first view argument becomes unitText, horizontalRulerView becomes rotateView and
     * viewGroupResample becomes anchorView. Reordering the parameters without changing the
     * subclass's super call would attach the wrong views.
     */
    protected LayoutCanvasClipPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView canvasUnit, HwEditText editDpi, HwEditText editHeight, HwEditText editWidth,
        HorizontalRulerView horizontalRulerView, HwImageView ivLockRatio, HwImageView ivResampleHelp,
        TextView maxLayers, RelativeLayout sizeUnit, HwImageView spinnerButton, HiCreateSwitch switchAlign,
        HiCreateSwitch switchSamples, LinearLayout viewGroupResample, FrameLayout viewGroupRuler) {
        // _localFieldCount tells the base class how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.unitText = canvasUnit;
        this.dpiInput = editDpi;
        this.heightInput = editHeight;
        this.widthInput = editWidth;
        this.rotateView = horizontalRulerView;
        this.ratioLockButton = ivLockRatio;
        this.resampleButton = ivResampleHelp;
        this.layerCountText = maxLayers;
        this.sizeUnit = sizeUnit;
        this.unitButton = spinnerButton;
        this.alignSwitch = switchAlign;
        this.samplesSwitch = switchSamples;
        this.anchorView = viewGroupResample;
        this.viewGroupRuler = viewGroupRuler;
    }
}
