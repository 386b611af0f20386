/*
 * Declares the abstract data binding for a popup with two seek bars and two bindable Integer
 * progress values; the subclass pushes progressA to seekBarA and progressB to seekBarB when it
 * rebinds.
 */
package com.huawei.hicreate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;

public abstract class LayoutFluidPopupWindowBinding extends ViewDataBinding {
    /* target */
    @NonNull
    public final HiCreateSeekBar seekBarA;

    @NonNull
    public final HiCreateSeekBar seekBarB;

    /* variable */
    @Bindable
    protected Integer progressB;

    @Bindable
    protected Integer progressA;

    /**
     * Declares no setters; setProgressA and setProgressB exist only on the subclass.
     */
    protected LayoutFluidPopupWindowBinding(Object bindingComponent, View root, int localFieldCount,
                                            HiCreateSeekBar seekBarA, HiCreateSeekBar seekBarB) {
        super(bindingComponent, root, localFieldCount);
        this.seekBarA = seekBarA;
        this.seekBarB = seekBarB;
    }
}
