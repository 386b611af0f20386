/*
 * Declares the view fields and the bindable menu-data slot for a data-bound more-menu row. The
 * implementation class supplies the views from its mapped bindings array and pushes
 * MoreMenuPopupData values into the icon, switch and text during its binding pass. This class
 * holds references only and does no binding work itself.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.workedit.data.MoreMenuPopupData;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSwitch;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class MoreMenuDataItemBinding extends ViewDataBinding {
    @NonNull
    public final View dataItemDivider;

    @NonNull
    public final View dataItemDividerBold;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout itemContent;

    @NonNull
    public final LinearLayout itemContentInner;

    @NonNull
    public final HiCreateSwitch toggleSwitch;

    @NonNull
    public final HwImageView itemTransformHorizontal;

    @NonNull
    public final HwImageView itemTransformVertical;

    @NonNull
    public final RelativeLayout moreItem;

    @NonNull
    public final View redDot;

    @NonNull
    public final HwTextView itemText;

    /**
     * Holds the last MoreMenuPopupData handed to the implementation's setter. It may be null, in
     * which case the row shows empty text and a disabled, unchecked switch.
     */
    @Bindable
    protected MoreMenuPopupData mMenuData;

    /**
     * _localFieldCount is forwarded to ViewDataBinding as the number of observable local fields to
     * track. Each view argument is stored unchanged in the matching final field.
     */
    protected MoreMenuDataItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      View dataItemDivider, View dataItemDividerBold, ImageView icon,
                                      LinearLayout itemContent, LinearLayout itemContentInner,
                                      HiCreateSwitch toggleSwitch, HwImageView itemTransformHorizontal,
                                      HwImageView itemTransformVertical, RelativeLayout moreItem, View redDot,
                                      HwTextView itemText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dataItemDivider = dataItemDivider;
        this.dataItemDividerBold = dataItemDividerBold;
        this.icon = icon;
        this.itemContent = itemContent;
        this.itemContentInner = itemContentInner;
        this.toggleSwitch = toggleSwitch;
        this.itemTransformHorizontal = itemTransformHorizontal;
        this.itemTransformVertical = itemTransformVertical;
        this.moreItem = moreItem;
        this.redDot = redDot;
        this.itemText = itemText;
    }
}
