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
 * Base binding for the canvas clip popup. It exposes the 14 views with ids as public final fields,
 * assigned once in the constructor. It declares no bindable variables.
 */
public abstract class LayoutCanvasClipPopupBinding extends ViewDataBinding {
    @NonNull
    public final TextView canvasUnit;
    @NonNull
    public final HwEditText editDpi;
    @NonNull
    public final HwEditText editHeight;
    @NonNull
    public final HwEditText editWidth;
    @NonNull
    public final HorizontalRulerView horizontalRulerView;
    @NonNull
    public final HwImageView ivLockRatio;
    @NonNull
    public final HwImageView ivResampleHelp;
    @NonNull
    public final TextView maxLayers;
    @NonNull
    public final RelativeLayout sizeUnit;
    @NonNull
    public final HwImageView spinnerButton;
    @NonNull
    public final HiCreateSwitch switchAlign;
    @NonNull
    public final HiCreateSwitch switchSamples;
    @NonNull
    public final LinearLayout viewGroupResample;
    @NonNull
    public final FrameLayout viewGroupRuler;

    /**
     * Arguments are positional and must follow the order of the casts in the Impl constructor.
     * Swapping two views of the same type, such as editWidth and editHeight, still compiles but
     * puts the wrong view in the field.
     */
    protected LayoutCanvasClipPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView canvasUnit, HwEditText editDpi, HwEditText editHeight, HwEditText editWidth,
        HorizontalRulerView horizontalRulerView, HwImageView ivLockRatio, HwImageView ivResampleHelp,
        TextView maxLayers, RelativeLayout sizeUnit, HwImageView spinnerButton, HiCreateSwitch switchAlign,
        HiCreateSwitch switchSamples, LinearLayout viewGroupResample, FrameLayout viewGroupRuler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.canvasUnit = canvasUnit;
        this.editDpi = editDpi;
        this.editHeight = editHeight;
        this.editWidth = editWidth;
        this.horizontalRulerView = horizontalRulerView;
        this.ivLockRatio = ivLockRatio;
        this.ivResampleHelp = ivResampleHelp;
        this.maxLayers = maxLayers;
        this.sizeUnit = sizeUnit;
        this.spinnerButton = spinnerButton;
        this.switchAlign = switchAlign;
        this.switchSamples = switchSamples;
        this.viewGroupResample = viewGroupResample;
        this.viewGroupRuler = viewGroupRuler;
    }
}
