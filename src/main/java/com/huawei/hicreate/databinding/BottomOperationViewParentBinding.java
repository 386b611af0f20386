/*
 * Declares the abstract data-binding base for a bottom operation row: nine final view fields from
 * the layout plus bindable values for five Boolean show flags and a title text. A concrete
 * subclass supplies the setters and the binding logic. The static bind methods obtain the instance
 * through ViewDataBinding.bind for R.layout.bottom_operation_view_parent.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class BottomOperationViewParentBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rowContainer;

    @NonNull
    public final FrameLayout fifthContainer;

    @NonNull
    public final FrameLayout firstContainer;

    @NonNull
    public final FrameLayout fourthContainer;

    @NonNull
    public final HwTextView label;

    @NonNull
    public final HwImageView trailingIcon;

    @NonNull
    public final HwImageView icon;

    @NonNull
    public final FrameLayout secondContainer;

    @NonNull
    public final FrameLayout thirdContainer;

    /**
     * The bindable values are boxed and nullable, and are set through the abstract setters
     * declared at the end of the class.
     */
    @Bindable
    protected Boolean mShowThirdButton;

    @Bindable
    protected Boolean mShowSecondButton;

    @Bindable
    protected Boolean mShowFourthButton;

    @Bindable
    protected String mTitleText;

    @Bindable
    protected Boolean mShowFirstButton;

    @Bindable
    protected Boolean mShowFifthButton;

    /**
     * The view arguments arrive in a different order from the field declarations, so a subclass
     * must pass them in this parameter order, from firstContainer to trailingIcon.
     */
    protected BottomOperationViewParentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout firstContainer, FrameLayout secondContainer, FrameLayout thirdContainer, LinearLayout rowContainer, HwTextView label, FrameLayout fourthContainer, HwImageView icon, FrameLayout fifthContainer, HwImageView trailingIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.rowContainer = rowContainer;
        this.label = label;
        this.fourthContainer = fourthContainer;
        this.icon = icon;
        this.fifthContainer = fifthContainer;
        this.trailingIcon = trailingIcon;
    }

    public static @NonNull BottomOperationViewParentBinding bind(@NonNull View view) {
        // Uses the default DataBindingComponent registered with DataBindingUtil, which is null
        // when none has been set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static @NonNull BottomOperationViewParentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from bottom_operation_view_parent, so the binding
        // returned for it is the concrete subclass for that layout.
        return (BottomOperationViewParentBinding)ViewDataBinding.bind(component, view, R.layout.bottom_operation_view_parent);
    }

    public abstract void setShowFirstButton(@Nullable Boolean showFirstButton);

    public abstract void setShowSecondButton(@Nullable Boolean showSecondButton);

    public abstract void setShowThirdButton(@Nullable Boolean showThirdButton);

    public abstract void setShowFourthButton(@Nullable Boolean showFourthButton);

    public abstract void setShowFifthButton(@Nullable Boolean showFifthButton);

    public abstract void setTitleText(@Nullable String titleText);

}
