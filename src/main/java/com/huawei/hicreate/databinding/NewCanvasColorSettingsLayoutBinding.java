/*
 * Abstract data-binding base for the colour-settings layout, exposing its one HwRecyclerView; the
 * implementation class supplies the view and does all binding work.
 */
package com.huawei.hicreate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

public abstract class NewCanvasColorSettingsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HwRecyclerView colorProfileList;

    protected NewCanvasColorSettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                  HwRecyclerView colorProfileList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorProfileList = colorProfileList;
    }
}
