/*
 * Abstract data-binding type for the vertical tool bar layout, holding its top and bottom
 * RelativeLayouts and its left and right SideBar views. These fields are set once by the
 * constructor. mExpanded is the layout's single bindable value; this class has no setter for it.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.workedit.view.widget.SideBar;

public abstract class LayoutVerticalToolBarBinding extends ViewDataBinding {

    /**
     * A Boolean object, so it stays null until assigned.
     */
    @Bindable
    protected Boolean mExpanded;

    @NonNull
    public final RelativeLayout topToolBar;

    @NonNull
    public final RelativeLayout bottomToolBar;

    @NonNull
    public final SideBar leftSideBar;

    @NonNull
    public final SideBar rightSideBar;

    protected LayoutVerticalToolBarBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RelativeLayout topToolBar, RelativeLayout bottomToolBar,
            SideBar leftSideBar, SideBar rightSideBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topToolBar = topToolBar;
        this.bottomToolBar = bottomToolBar;
        this.leftSideBar = leftSideBar;
        this.rightSideBar = rightSideBar;
    }
}
