/*
 * Declares the views and bindable variables of the mode selection item for data binding: four view
 * references fixed at construction and four nullable variables. The setters are left abstract;
 * ItemModeSelectBindingImpl records each change and turns item, visible, selected and editing into
 * the views' text, icon and visibility.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.workedit.data.constants.BaseMode;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class ItemModeSelectBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final HwTextView titleView;

    @NonNull
    public final HwImageView iconView;

    @NonNull
    public final HwProgressBar progressBar;

    @Bindable
    protected BaseMode mItem;

    /**
     * Boxed Boolean, so null is allowed; it is unboxed with safeUnbox when bindings run, where
     * null counts as false.
     */
    @Bindable
    protected Boolean mSelected;

    @Bindable
    protected Boolean mVisible;

    @Bindable
    protected Boolean mEditing;

    protected ItemModeSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout container, HwTextView titleView, HwImageView iconView, HwProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleView = titleView;
        this.iconView = iconView;
        this.progressBar = progressBar;
    }

    public abstract void setItem(@Nullable BaseMode item);

    public abstract void setVisible(@Nullable Boolean visible);

    public abstract void setSelected(@Nullable Boolean selected);

    public abstract void setEditing(@Nullable Boolean editing);
}
