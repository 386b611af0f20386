/*
 * Gives typed access to the canvas size form's views: the edit boxes, their labels, the unit row
 * with its spinner button, and the layer texts. The constructor only records the views passed in
 * and hands the root and the observed-field count to ViewDataBinding. No inflate or bind method is
 * declared here, so the views are reached only through these final fields.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwedittext.widget.HwEditText;
import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * Exposes the canvas size form views; no variables are declared, so there is no data to bind.
 */
public abstract class NewCanvasSizeSettingsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HwEditText heightEdit;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final HwEditText widthEdit;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final HwEditText nameEdit;

    @NonNull
    public final TextView layerCountText;

    @NonNull
    public final TextView layerTipsText;

    @NonNull
    public final TextView heightText;

    @NonNull
    public final TextView maxLayersText;

    @NonNull
    public final HwEditText ppiEdit;

    @NonNull
    public final TextView widthText;

    @NonNull
    public final RelativeLayout unitLayout;

    @NonNull
    public final HwImageView spinnerButton;

    /**
     * Thirteen views are taken by position, four HwEditText and seven TextView among them.
     * Swapping two of the same type, such as widthEdit and heightEdit, compiles and binds each
     * field to the other box.
     */
    protected NewCanvasSizeSettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwEditText heightEdit, TextView unitText, HwEditText widthEdit, TextView nameText, HwEditText nameEdit,
        TextView layerCountText, TextView layerTipsText, TextView heightText, TextView maxLayersText,
        HwEditText ppiEdit, TextView widthText, RelativeLayout unitLayout, HwImageView spinnerButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.heightEdit = heightEdit;
        this.unitText = unitText;
        this.widthEdit = widthEdit;
        this.nameText = nameText;
        this.nameEdit = nameEdit;
        this.layerCountText = layerCountText;
        this.layerTipsText = layerTipsText;
        this.heightText = heightText;
        this.maxLayersText = maxLayersText;
        this.ppiEdit = ppiEdit;
        this.widthText = widthText;
        this.unitLayout = unitLayout;
        this.spinnerButton = spinnerButton;
    }
}
