/*
 * Exposes the symmetry panel's views and three bindable variables: a nullable Boolean for axial
 * symmetry being on, a primitive boolean for the auxiliary drawing feature being enabled, and a
 * DrawingGuideModel. Callers push state through the three abstract setters. View fields are
 * assigned once in the constructor and never change.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.workedit.view.widget.HiCreateModeSelector;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.nativelib.dataengine.DrawingGuideModel;

/**
 * Binding for the symmetry panel of the drawing guide popup.
 */
public abstract class LayoutDrawingGuideSymmetryBinding extends ViewDataBinding {
    @NonNull
    public final TextView axialSymmetryText;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout modeLayout;

    @NonNull
    public final LinearLayout axisymmetricButton;

    @NonNull
    public final LinearLayout symmetryEditButton;

    /**
     * Two seek bars of the same custom type; colorSeekBar and gridSeekBar must not be confused
     * when wiring listeners.
     */
    @NonNull
    public final HiCreateSeekBar colorSeekBar;

    @NonNull
    public final HiCreateSeekBar gridSeekBar;

    @NonNull
    public final HiCreateModeSelector modeSelector;

    /**
     * A boxed Boolean, so it can hold null as a third state besides true and false, unlike the
     * primitive mSymmetryEnabled, which defaults to false.
     */
    @Bindable
    protected Boolean mSymmetryOn;

    @Bindable
    protected boolean mSymmetryEnabled;

    @Bindable
    protected DrawingGuideModel mDrawingGuideModel;

    /**
     * Arguments are positional; the four LinearLayouts and two seek bars share types, so swapping
     * them compiles but binds the wrong views.
     */
    protected LayoutDrawingGuideSymmetryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView axialSymmetryText,
        LinearLayout rootLayout,
        LinearLayout modeLayout,
        LinearLayout axisymmetricButton,
        LinearLayout symmetryEditButton,
        HiCreateSeekBar colorSeekBar,
        HiCreateSeekBar gridSeekBar,
        HiCreateModeSelector modeSelector) {
        super(_bindingComponent, _root, _localFieldCount);
        this.axialSymmetryText = axialSymmetryText;
        this.rootLayout = rootLayout;
        this.modeLayout = modeLayout;
        this.axisymmetricButton = axisymmetricButton;
        this.symmetryEditButton = symmetryEditButton;
        this.colorSeekBar = colorSeekBar;
        this.gridSeekBar = gridSeekBar;
        this.modeSelector = modeSelector;
    }

    /**
     * The parameter name matches mSymmetryOn and null is accepted.
     */
    public abstract void setAxisymmetricOpen(@Nullable Boolean symmetryOn);

    /**
     * The parameter name matches mSymmetryEnabled; the primitive type cannot carry null.
     */
    public abstract void setAuxiliaryDrawingOpen(boolean symmetryEnabled);

    public abstract void setDrawingGuideModel(@Nullable DrawingGuideModel drawingGuideModel);
}
