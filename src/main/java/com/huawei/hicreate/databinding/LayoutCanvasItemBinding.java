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

/**
 * Base binding for layout_canvas_item. Subclasses implement the position, selected and locked
 * setters, backed by the protected fields below.
 */
public abstract class LayoutCanvasItemBinding extends ViewDataBinding {

    @NonNull
    public final HwTextView contentText;
    @NonNull
    public final HwImageView contentTextIcon;
    @NonNull
    public final ConstraintLayout layoutTagNewUser;
    @NonNull
    public final HwTextView text;
    @NonNull
    public final HwTextView text1;
    @NonNull
    public final LinearLayout textLayout;
    @NonNull
    public final ConstraintLayout textTagNewUser;
    @NonNull
    public final HwImageView textTagNewUserIcon;
    @NonNull
    public final HwImageView textTagNewUserIconNextWhite;
    @NonNull
    public final HwTextView textTagNewUserTitle;
    @NonNull
    public final HwImageView title;
    @Bindable
    protected int mPosition;
    @Bindable
    protected boolean mSelected;
    @Bindable
    protected boolean mLocked;
    @NonNull
    public final View viewBottomSeperateLine;
    protected LayoutCanvasItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwTextView contentText, HwImageView contentTextIcon, ConstraintLayout layoutTagNewUser,
        HwTextView text, HwTextView text1, LinearLayout textLayout, ConstraintLayout textTagNewUser,
        HwImageView textTagNewUserIcon, HwImageView textTagNewUserIconNextWhite, HwTextView textTagNewUserTitle,
        HwImageView title, View viewBottomSeperateLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
        this.contentTextIcon = contentTextIcon;
        this.layoutTagNewUser = layoutTagNewUser;
        this.text = text;
        this.text1 = text1;
        this.textLayout = textLayout;
        this.textTagNewUser = textTagNewUser;
        this.textTagNewUserIcon = textTagNewUserIcon;
        this.textTagNewUserIconNextWhite = textTagNewUserIconNextWhite;
        this.textTagNewUserTitle = textTagNewUserTitle;
        this.title = title;
        this.viewBottomSeperateLine = viewBottomSeperateLine;
    }

    /**
     * Uses the default component registered through DataBindingUtil. With attachToRoot false, root
     * may be null or used only for layout parameters.
     */
    @NonNull
    public static LayoutCanvasItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is forwarded unchanged to inflateInternal together with the layout id.
     */
    @Deprecated
    @NonNull
    public static LayoutCanvasItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutCanvasItemBinding>inflateInternal(
        inflater, R.layout.layout_canvas_item, root, attachToRoot, component);
    }

    /**
     * These setters take primitives, so unlike Boolean variables there is no null case to handle.
     */
    public abstract void setSelected(boolean selectedFlag);

    public abstract void setLocked(boolean isLock);

    public abstract void setPosition(int value);
}
