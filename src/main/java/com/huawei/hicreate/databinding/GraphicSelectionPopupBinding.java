/*
 * Declares the views of a popup that switches between a start button and an image selector. It
 * also holds the bindable Integer mode that chooses which one is shown.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;

public abstract class GraphicSelectionPopupBinding extends ViewDataBinding {
    @Bindable
    protected Integer mMode;
    @NonNull
    public final ImageButton button;
    @NonNull
    public final HiCreateSelector selector;

    /**
     * The getStarted and imageSelector parameters are stored as button and selector, so a subclass
     * passes them in that order.
     */
    protected GraphicSelectionPopupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton getStarted
        , HiCreateSelector imageSelector
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = getStarted;
        this.selector = imageSelector;
    }
    /**
     * Implementations store the mode and schedule a rebind so the views' visibility follows it.
     */
    public abstract void setMode(@Nullable Integer Mode);

}
