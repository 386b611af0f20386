/*
 * Gives typed access to five views of the fragment_standard_card_color_mode layout: a linear root
 * layout, two image views, a hex text field and a color card list. inflate passes the default
 * binding component to inflateWithComponent, which inflates the layout through
 * ViewDataBinding.inflateInternal and casts the result to this type. A subclass must pass all five
 * views through the protected constructor.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.view.widget.ColorCardRecyclerview;
import com.huawei.hicreate.app.colorpicker.view.widget.HexEditText;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public abstract class FragmentStandardCardColorModeBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView colorPickerButton;
    /**
     * The root layout is exposed as a public field.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ColorCardRecyclerview colorCardList;
    @NonNull
    public final HexEditText hexEditText;
    @NonNull
    public final HwImageView colorPickerIcon;

    /**
     * The parameter order (rootLayout, colorPickerButton, hexEditText, colorPickerIcon,
     * colorCardList) differs from the field declaration order, so a caller must follow this list
     * and not the fields.
     */
    protected FragmentStandardCardColorModeBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout, HwImageView colorPickerButton, HexEditText hexEditText,
                                                   HwImageView colorPickerIcon, ColorCardRecyclerview colorCardList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.colorPickerButton = colorPickerButton;
        this.hexEditText = hexEditText;
        this.colorPickerIcon = colorPickerIcon;
        this.colorCardList = colorCardList;
    }

    @NonNull
    public static FragmentStandardCardColorModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil, which may be null.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentStandardCardColorModeBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Throws ClassCastException if the produced binding is not a subclass of this type.
        return (FragmentStandardCardColorModeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_standard_card_color_mode, root, attachToRoot, component);
    }
}
