/*
 * Binds the symmetry views of the drawing-guide panel to three inputs: a nullable axisymmetric
 * flag, an auxiliary-drawing flag and a DrawingGuideModel. Each setter stores its value, sets one
 * dirty bit under the lock, notifies listeners and requests a rebind; executeBindings snapshots
 * and clears the bits and updates only the views tied to changed inputs. The axisymmetric flag
 * picks the button's on or off background. The auxiliary flag sets the button's enabled state, the
 * label color, the mode layout background and the state icon through BindingAdapterUtil, and the
 * model supplies the two seek bar positions.
 */
package com.huawei.hicreate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;
import com.huawei.hicreate.nativelib.dataengine.DrawingGuideModel;

public class LayoutDrawingGuideSymmetryBindingImpl extends LayoutDrawingGuideSymmetryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 7 to 9 are filled by id; slots 0 to 6 are the views whose tags the constructor
        // clears, and two of them, 4 and 6, are held only by this class.
        sViewsWithIds.put(R.id.small_category_selector, 7);
        sViewsWithIds.put(R.id.layout_edit_guide, 8);
        sViewsWithIds.put(R.id.axial_symmetry_text, 9);
    }

    // views
    @NonNull
    private final android.widget.TextView symmetryLabel;
    @NonNull
    private final com.huawei.uikit.hwimageview.widget.HwImageView stateIcon;

    public LayoutDrawingGuideSymmetryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the total slot count, indices 0 to 9.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutDrawingGuideSymmetryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar) bindings[2]
            , (com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar) bindings[1]
            , (com.huawei.hicreate.app.workedit.view.widget.HiCreateModeSelector) bindings[7]
            );
        this.rootLayout.setTag(null);
        this.modeLayout.setTag(null);
        this.axisymmetricButton.setTag(null);
        // symmetryLabel and stateIcon are cast here rather than passed to the superclass, and only
        // executeBindings in this class writes to them.
        this.symmetryLabel = (android.widget.TextView) bindings[4];
        this.symmetryLabel.setTag(null);
        this.stateIcon = (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[6];
        this.stateIcon.setTag(null);
        this.colorSeekBar.setTag(null);
        this.gridSeekBar.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting flags with 0x8, which passes all three
        // masks in executeBindings, so the first pass sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false. Id 50 casts to Boolean, so a null value is accepted, while
        // id 49 casts to primitive boolean, so a null value there throws NullPointerException.
        boolean variableSet = true;
        if (50 == variableId) {
            setAxisymmetricOpen((Boolean) variable);
        }
        else if (49 == variableId) {
            setAuxiliaryDrawingOpen((boolean) variable);
        }
        else if (15 == variableId) {
            setDrawingGuideModel((DrawingGuideModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Takes a nullable Boolean, unlike the primitive setter below; the stored value reaches the
     * views only through safeUnbox in executeBindings.
     */
    @Override
    public void setAxisymmetricOpen(@Nullable Boolean SymmetryOn) {
        this.mSymmetryOn = SymmetryOn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setAuxiliaryDrawingOpen(boolean SymmetryEnabled) {
        this.mSymmetryEnabled = SymmetryEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setDrawingGuideModel(@Nullable DrawingGuideModel DrawingGuideModel) {
        // Replacing the model marks bit 0x4, but changes made inside a model already set reach the
        // seek bars only when this setter or invalidateAll runs again, since onFieldChange tracks
        // no fields.
        this.mDrawingGuideModel = DrawingGuideModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under one lock means a setter that runs during this pass raises
            // a new bit and schedules another pass rather than being lost.
            mDirtyFlags = 0;
        }
        java.lang.Boolean symmetryOn = mSymmetryOn;
        boolean symmetryEnabled = mSymmetryEnabled;
        int drawingGuideModelGridSize = 0;
        int drawingGuideModelColorProgress = 0;
        int symmetryEnabledSymmetryLabelPrimaryColorSecondaryColor = 0;
        android.graphics.drawable.Drawable modeLayoutBackground = null;
        boolean symmetryOnSafeUnbox = false;
        android.graphics.drawable.Drawable symmetryOnRDrawableBackgroundStateOnRDrawableBackgroundStateOff = null;
        com.huawei.hicreate.nativelib.dataengine.DrawingGuideModel drawingGuideModel = mDrawingGuideModel;

        // 0x9 = symmetryOn bit 0x1 | invalidate-all 0x8. For example, setAxisymmetricOpen(null)
        // gives dirty 0x1, so only axisymmetricButton's background updates, to background_state_off.
        if ((dirtyFlags & 0x9L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(symmetryOn)
                symmetryOnSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(symmetryOn);
            if((dirtyFlags & 0x9L) != 0) {
                if(symmetryOnSafeUnbox) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read (symmetryOnSafeUnbox) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(switchLayout.getContext(), R.drawable.background_state_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(switchLayout.getContext(), R.drawable.background_state_off))
                symmetryOnRDrawableBackgroundStateOnRDrawableBackgroundStateOff = ((symmetryOnSafeUnbox) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.axisymmetricButton.getContext(), R.drawable.background_state_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.axisymmetricButton.getContext(), R.drawable.background_state_off)));
        }
        // 0xa pairs symmetryEnabled with invalidate-all. Example: setAuxiliaryDrawingOpen(false)
        // gives dirty 0x2, so modeLayout gets background_state_off, axisymmetricButton is disabled
        // and the label takes colorSecondary, while the button's background, which follows
        // symmetryOn, stays as it was.
        if ((dirtyFlags & 0xaL) != 0) {
            if((dirtyFlags & 0xaL) != 0) {
                if(symmetryEnabled) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read (symmetryEnabled) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(modeLayout.getContext(), R.drawable.background_state_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(modeLayout.getContext(), R.drawable.background_state_off))
                modeLayoutBackground = ((symmetryEnabled) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.modeLayout.getContext(), R.drawable.background_state_on)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.modeLayout.getContext(), R.drawable.background_state_off)));


                // read (symmetryEnabled) ? (getColorFromResource(symmetryLabel, R.color.colorPrimary)) : (getColorFromResource(symmetryLabel, R.color.colorSecondary))
                symmetryEnabledSymmetryLabelPrimaryColorSecondaryColor = ((symmetryEnabled) ? (getColorFromResource(this.symmetryLabel, R.color.colorPrimary)) : (getColorFromResource(this.symmetryLabel, R.color.colorSecondary)));
        }
        // 0xc pairs the model bit with invalidate-all. Example: a model with gridSize 4 and
        // colorProgress 60 sets gridSeekBar to 4 and colorSeekBar to 60, while a null model leaves
        // both locals at 0 and resets both seek bars to 0.
        if ((dirtyFlags & 0xcL) != 0) {

                if (drawingGuideModel != null) {
                    // read drawingGuideModel.gridSize
                    drawingGuideModelGridSize = drawingGuideModel.getGridSize();
                    // read drawingGuideModel.colorProgress
                    drawingGuideModelColorProgress = drawingGuideModel.getColorProgress();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.axisymmetricButton, symmetryOnRDrawableBackgroundStateOnRDrawableBackgroundStateOff);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.modeLayout, modeLayoutBackground);
            // Enabling depends on symmetryEnabled alone, so the button can be disabled while still
            // showing its on background when symmetryOn is true.
            this.axisymmetricButton.setEnabled(symmetryEnabled);
            this.symmetryLabel.setTextColor(symmetryEnabledSymmetryLabelPrimaryColorSecondaryColor);
            // The state icon's enabled look is handed to BindingAdapterUtil.applyEnabled with the
            // same flag.
            com.huawei.hicreate.app.common.utils.BindingAdapterUtil.applyEnabled(this.stateIcon, symmetryEnabled);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.colorSeekBar.setProgress(drawingGuideModelColorProgress);
            this.gridSeekBar.setProgress(drawingGuideModelGridSize);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): symmetryOn
        flag 1 (0x2L): symmetryEnabled
        flag 2 (0x4L): drawingGuideModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
