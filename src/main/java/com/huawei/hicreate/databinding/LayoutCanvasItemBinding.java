/*
 * Declares typed view references and three bindable state values for a canvas list item, and
 * creates instances by inflating the canvas item layout. The two inflate overloads both end in
 * ViewDataBinding.inflateInternal. The three abstract setters are left for a subclass to
 * implement.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class LayoutCanvasItemBinding extends ViewDataBinding {

    @NonNull
    public final HwTextView gamutText;
    @NonNull
    public final HwImageView icon;
    @NonNull
    public final ConstraintLayout canvasCard;
    @NonNull
    public final HwTextView nameText;
    @NonNull
    public final HwTextView sizeText;
    @NonNull
    public final LinearLayout menuLayout;
    @NonNull
    public final ConstraintLayout canvasInfo;
    @NonNull
    public final HwImageView deleteButton;
    @NonNull
    public final HwImageView editButton;
    @NonNull
    public final HwTextView maxLayersText;
    @NonNull
    public final HwImageView previewImage;
    @Bindable
    protected int mMode;
    @Bindable
    protected boolean mSelected;
    @Bindable
    protected boolean mEditing;
    @NonNull
    public final View selectionBg;
    /**
     * Fields are filled by position, and the parameter names do not match the field names:
     * contentText becomes gamutText, title becomes previewImage and viewBottomSeperateLine becomes
     * selectionBg. A subclass must therefore pass its views in exactly this order.
     */
    protected LayoutCanvasItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwTextView contentText, HwImageView contentTextIcon, ConstraintLayout layoutTagNewUser,
        HwTextView text, HwTextView text1, LinearLayout textLayout, ConstraintLayout textTagNewUser,
        HwImageView textTagNewUserIcon, HwImageView textTagNewUserIconNextWhite, HwTextView textTagNewUserTitle,
        HwImageView title, View viewBottomSeperateLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gamutText = contentText;
        this.icon = contentTextIcon;
        this.canvasCard = layoutTagNewUser;
        this.nameText = text;
        this.sizeText = text1;
        this.menuLayout = textLayout;
        this.canvasInfo = textTagNewUser;
        this.deleteButton = textTagNewUserIcon;
        this.editButton = textTagNewUserIconNextWhite;
        this.maxLayersText = textTagNewUserTitle;
        this.previewImage = title;
        this.selectionBg = viewBottomSeperateLine;
    }

    /**
     * Uses the default DataBindingComponent held by DataBindingUtil, which may be null.
     * attachToRoot has LayoutInflater's meaning: when it is true and root is non-null, the item is
     * added to root.
     */
    @NonNull
    public static LayoutCanvasItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutCanvasItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.layout_canvas_item and returns the binding created for
        // it; the explicit type argument returns it as this class without a cast.
        return ViewDataBinding.<LayoutCanvasItemBinding>inflateInternal(
        inflater, R.layout.layout_canvas_item, root, attachToRoot, component);
    }

    /**
     * How these values affect the item's views is defined by the implementing subclass.
     */
    public abstract void setIsSelected(boolean selectedFlag);

    public abstract void setPreviewLoaded(boolean isLoaded);

    public abstract void setDisplayMode(int value);
}
