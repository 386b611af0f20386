/*
 * Abstract data-binding base for the new-canvas layout without paper. It holds final references to
 * its views, two nested bindings for the size and color settings, and the bindable confirmEnabled
 * flag. A subclass constructor passes in the views it has already resolved, in the order of the
 * constructor parameters. Both inflate overloads go through inflateInternal with
 * activity_new_canvas_no_paper. setConfirmEnabled is left for the subclass to implement.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwbutton.widget.HwButton;

/**
 * 新建画布数据绑定的抽象类
 */
public abstract class ActivityNewCanvasNoPaperBinding extends ViewDataBinding {
    /**
     * Read by the subclass when it binds; it should change only through setConfirmEnabled, so that
     * a rebind is scheduled.
     */
    @Bindable
    protected boolean confirmEnabled;

    @NonNull
    public final LinearLayout canvasButtonLayout;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final LinearLayout canvasColorSettingsLayout;

    @NonNull
    public final FrameLayout paperFrame;

    @NonNull
    public final LinearLayout canvasSizeSettingsLayout;

    /**
     * This is the binding of an included layout, not a view, so its own views are reached through
     * it.
     */
    @NonNull
    public final NewCanvasColorSettingsLayoutBinding colorProfileLayout;

    @NonNull
    public final ImageView canvasColorSettingsIcon;

    @NonNull
    public final TextView canvasColorSettingsText;

    @NonNull
    public final HwButton confirmButton;

    @NonNull
    public final LinearLayout settingsContainer;

    @NonNull
    public final TextView customCanvasTitle;

    @NonNull
    public final View middleLine;

    @NonNull
    public final ConstraintLayout newWorkLayout;

    @NonNull
    public final NewCanvasSizeSettingsLayoutBinding sizeSettingsLayout;

    @NonNull
    public final ImageView canvasSizeSettingsIcon;

    @NonNull
    public final TextView canvasSizeSettingsText;

    /**
     * _localFieldCount tells the base class how many observable fields to track. The views are
     * stored as given, with no null checks.
     */
    protected ActivityNewCanvasNoPaperBinding(Object _bindingComponent, View _root,
                                              int _localFieldCount, LinearLayout canvasButtonLayout, Button cancelButton,
                                              LinearLayout canvasColorSettingsLayout, FrameLayout paperFrame,
                                              LinearLayout canvasSizeSettingsLayout,
                                              NewCanvasColorSettingsLayoutBinding colorSettings, ImageView colorSettingsIcon,
                                              TextView colorSettingsText, HwButton confirmButton, LinearLayout customCanvasPropertySettingsLayout,
                                              TextView customCanvasTitle, View middleLine, ConstraintLayout newWorkLayout,
                                              NewCanvasSizeSettingsLayoutBinding sizeSettings, ImageView sizeSettingsIcon,
                                              TextView sizeSettingsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.canvasButtonLayout = canvasButtonLayout;
        this.cancelButton = cancelButton;
        this.canvasColorSettingsLayout = canvasColorSettingsLayout;
        this.paperFrame = paperFrame;
        this.canvasSizeSettingsLayout = canvasSizeSettingsLayout;
        // The parameter names differ from the field names here: colorSettings becomes
        // colorProfileLayout, and customCanvasPropertySettingsLayout becomes settingsContainer.
        this.colorProfileLayout = colorSettings;
        this.canvasColorSettingsIcon = colorSettingsIcon;
        this.canvasColorSettingsText = colorSettingsText;
        this.confirmButton = confirmButton;
        this.settingsContainer = customCanvasPropertySettingsLayout;
        this.customCanvasTitle = customCanvasTitle;
        this.middleLine = middleLine;
        this.newWorkLayout = newWorkLayout;
        this.sizeSettingsLayout = sizeSettings;
        this.canvasSizeSettingsIcon = sizeSettingsIcon;
        this.canvasSizeSettingsText = sizeSettingsText;
    }

    /**
     * An implementation is expected to store the value and request a rebind; the button changes
     * only after the bindings run.
     */
    public abstract void setConfirmEnabled(boolean confirmEnabled);

    @NonNull
    public static ActivityNewCanvasNoPaperBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate抽象方法
     * @param inflater info
     * @param component info
     * @return 返回ActivityNewCanvasNoPaperBinding对象
     */
    @Deprecated
    @NonNull
    public static ActivityNewCanvasNoPaperBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy itself.
        return inflateInternal(inflater, R.layout.activity_new_canvas_no_paper, null, false, component);
    }
}
