/*
 * Declares the typed view fields and bindable variables of the paint preview layout, leaving the
 * setters abstract; LayoutPaintPreviewBindingImpl supplies them and turns variable changes into
 * view updates. Inflation goes through ViewDataBinding.inflateInternal with the default or a given
 * binding component and never attaches to a parent. The click listener, hover listener, mode,
 * progress and taper mode live in protected fields that the subclass reads both while rebinding
 * and when events arrive.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.view.BrushSurfaceView;
import com.huawei.hicreate.app.workedit.callback.OnPreviewClickListener;
import com.huawei.hicreate.app.workedit.callback.OnPreviewHoverListener;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public abstract class LayoutPaintPreviewBinding
extends ViewDataBinding {
    /**
     * brushPreview, maskView, progressContainer and progressLayout get no binding expressions; the
     * subclass only looks them up.
     */
    @NonNull
    public final BrushSurfaceView brushPreview;
    @NonNull
    public final HwImageView sizeButton;
    @NonNull
    public final HwImageView alphaButton;
    @NonNull
    public final LinearLayout progressContainer;
    @NonNull
    public final View maskView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RelativeLayout sizeProgress;
    @NonNull
    public final RelativeLayout alphaProgress;
    @NonNull
    public final RelativeLayout progressLayout;
    @NonNull
    public final TextView percentText;
    @NonNull
    public final TextView titleText;
    /**
     * Written only through setListener and read at click time, so a null value makes clicks do
     * nothing.
     */
    @Bindable
    protected OnPreviewClickListener clickListener;
    @Bindable
    protected OnPreviewHoverListener hoverListener;
    /**
     * Boxed Integers can be null; the subclass unboxes null as 0, so for example a null mode shows
     * the size progress.
     */
    @Bindable
    protected Integer mode;
    @Bindable
    protected Integer progress;
    @Bindable
    protected Integer taperMode;

    protected LayoutPaintPreviewBinding(Object bindingComponent, View view, int localFieldCount, BrushSurfaceView brushPreview, HwImageView sizeButton, HwImageView alphaButton, LinearLayout progressContainer, View maskView, ConstraintLayout rootLayout, RelativeLayout sizeProgress, RelativeLayout alphaProgress, RelativeLayout progressLayout, TextView percentText, TextView titleText) {
        super(bindingComponent, view, localFieldCount);
        this.brushPreview = brushPreview;
        this.sizeButton = sizeButton;
        this.alphaButton = alphaButton;
        this.progressContainer = progressContainer;
        this.maskView = maskView;
        this.rootLayout = rootLayout;
        this.sizeProgress = sizeProgress;
        this.alphaProgress = alphaProgress;
        this.progressLayout = progressLayout;
        this.percentText = percentText;
        this.titleText = titleText;
    }

    @NonNull
    public static LayoutPaintPreviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root has no parent layout params and must be attached by
        // the caller.
        return LayoutPaintPreviewBinding.inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutPaintPreviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // Casts to the abstract type; the runtime object is the binding class the data binding
        // mapper registers for layout_paint_preview.
        return (LayoutPaintPreviewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_paint_preview, null, false, bindingComponent);
    }

    /**
     * Each setter stores its value, marks a dirty bit and schedules a rebind in the subclass;
     * views change at the next executeBindings pass, not immediately.
     */
    public abstract void setListener(@Nullable OnPreviewClickListener listener);

    public abstract void setHoverListener(@Nullable OnPreviewHoverListener hoverListener);

    public abstract void setMode(@Nullable Integer mode);

    public abstract void setProgress(@Nullable Integer progress);

    public abstract void setTaperMode(@Nullable Integer taperMode);
}
