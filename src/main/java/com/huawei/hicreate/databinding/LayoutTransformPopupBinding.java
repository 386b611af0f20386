/*
 * Holds the transform popup's six layouts and its tab selector, with three bindable values that a
 * subclass takes through the abstract setters. Only the views are public. The bindable fields are
 * protected and have no getters here, so a value can be read back only from a subclass.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.workedit.functionmanager.TransformPopupWindowManager;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;

/**
 * Binding for the transform popup: five tool rows and the transform mode selector.
 */
public abstract class LayoutTransformPopupBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout mLayoutFive;

    @NonNull
    public final LinearLayout mLayoutOne;

    @NonNull
    public final LinearLayout mLayoutThree;

    @NonNull
    public final LinearLayout mLayoutFour;

    @NonNull
    public final LinearLayout mLayoutTwo;

    @NonNull
    public final LinearLayout llTransform;

    @NonNull
    public final HiCreateSelector tabSelector;

    @Bindable
    protected Boolean mIsLocked;

    @Bindable
    protected TransformPopupWindowManager.OnFunctionClickListener mListener;

    @Bindable
    protected Boolean mIsHorizontal;

    /**
     * Order matters: six LinearLayout parameters share a type. Mixing up mLayoutOne to mLayoutFive
     * or llTransform compiles and wires the wrong row.
     */
    protected LayoutTransformPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout mLayoutFive,
        LinearLayout mLayoutOne,
        LinearLayout mLayoutThree,
        LinearLayout mLayoutFour,
        LinearLayout mLayoutTwo,
        LinearLayout llTransform,
        HiCreateSelector tabSelector) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mLayoutFive = mLayoutFive;
        this.mLayoutOne = mLayoutOne;
        this.mLayoutThree = mLayoutThree;
        this.mLayoutFour = mLayoutFour;
        this.mLayoutTwo = mLayoutTwo;
        this.llTransform = llTransform;
        this.tabSelector = tabSelector;
    }

    /**
     * Each setter takes a nullable Boolean or listener, so null is a value a caller may pass.
     */
    public abstract void setConfirmEnabled(@Nullable Boolean isLocked);

    public abstract void setListener(@Nullable TransformPopupWindowManager.OnFunctionClickListener listener);

    public abstract void setPanelVisible(@Nullable Boolean isHorizontal);
}
