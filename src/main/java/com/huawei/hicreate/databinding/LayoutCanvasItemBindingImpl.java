/*
 * Binds a canvas list item's views to three values: an editing flag, a selection flag and an
 * integer mode. Each setter stores its value, raises one bit in mDirtyFlags under the object lock,
 * notifies listeners and requests a rebind. executeBindings later snapshots and clears those bits
 * and touches only the views whose inputs changed. The preview image and selection background
 * follow the editing flag, the card background follows selection, and the gamut and max-layers
 * texts are visible for mode 0 and gone otherwise. The gamut text background, picked by
 * right-to-left layout, is refreshed under invalidate-all alone.
 */
package com.huawei.hicreate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;

public class LayoutCanvasItemBindingImpl extends LayoutCanvasItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id are placed at slots 5 to 11 of the array mapBindings returns; slots 0
        // to 4 hold the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.icon_layout, 5);
        sViewsWithIds.put(R.id.canvas_icon, 6);
        sViewsWithIds.put(R.id.canvas_name, 7);
        sViewsWithIds.put(R.id.canvas_size, 8);
        sViewsWithIds.put(R.id.edit_delete_container, 9);
        sViewsWithIds.put(R.id.iv_edit_canvas, 10);
        sViewsWithIds.put(R.id.iv_delete_canvas, 11);
    }

    public LayoutCanvasItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the total slot count, indices 0 to 11, matching the casts in the private
        // constructor.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutCanvasItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, matching
        // onFieldChange, which reports no change.
        super(bindingComponent, root, 0
            , (com.huawei.uikit.hwtextview.widget.HwTextView) bindings[3]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.huawei.uikit.hwtextview.widget.HwTextView) bindings[7]
            , (com.huawei.uikit.hwtextview.widget.HwTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[11]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[10]
            , (com.huawei.uikit.hwtextview.widget.HwTextView) bindings[4]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[1]
            , (android.view.View) bindings[2]
            );
        // The tags used to locate these views during mapping are cleared once the views are held
        // in fields.
        this.gamutText.setTag(null);
        this.canvasCard.setTag(null);
        this.maxLayersText.setTag(null);
        this.previewImage.setTag(null);
        this.selectionBg.setTag(null);
        setRootTag(root);
        // The all-ones starting flags are replaced by the single invalidate-all bit, which passes
        // every mask in executeBindings, so the first pass sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending individual bits, which loses
                // nothing because 0x8 alone already triggers every update.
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
        boolean variableSet = true;
        if (87 == variableId) {
            setPreviewLoaded((boolean) variable);
        }
        else if (55 == variableId) {
            setIsSelected((boolean) variable);
        }
        else if (88 == variableId) {
            setDisplayMode((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPreviewLoaded(boolean Editing) {
        // setPreviewLoaded writes mEditing and flag 0x1, which drive the visibility of
        // previewImage and selectionBg.
        this.mEditing = Editing;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The id given to notifyPropertyChanged is the same one setVariable dispatches on for this
        // setter.
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setIsSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setDisplayMode(int Mode) {
        this.mMode = Mode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(88);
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
            // Reading and clearing happen in one locked step, so a setter that runs during this
            // pass raises a fresh bit and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean editing = mEditing;
        boolean selected = mSelected;
        int mode = mMode;
        int isEditingViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable selectedDrawable = null;
        int isNormalViewVISIBLEViewGONE = 0;
        boolean modeIsZero = false;

        if ((dirtyFlags & 0x8L) != 0) {
            if(com.huawei.hicreate.common.utils.resource.LanguageUtils.isRtlLayout()) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        // 0x9 combines the editing bit with invalidate-all. Example: setPreviewLoaded(true) gives
        // dirty 0x1, so previewImage and selectionBg become VISIBLE and the other views are left
        // alone.
        if ((dirtyFlags & 0x9L) != 0) {
            if((dirtyFlags & 0x9L) != 0) {
                if(editing) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                isEditingViewVISIBLEViewGONE = ((editing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if((dirtyFlags & 0xaL) != 0) {
                if(selected) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // Example: setIsSelected(false) gives dirty 0x2, and the card gets
                // canvas_selection_card_bg resolved from canvasCard's own context.
                selectedDrawable = ((selected) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.canvasCard.getContext(), R.drawable.canvas_selection_card_select_bg)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.canvasCard.getContext(), R.drawable.canvas_selection_card_bg)));
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // Example: setDisplayMode(2) gives dirty 0x4 and modeIsZero false, so gamutText
                // and maxLayersText are set to GONE; any nonzero mode, negative ones included,
                // behaves the same.
                modeIsZero = (((mode == 0) ? (true) : (false)));
            if((dirtyFlags & 0xcL) != 0) {
                if(modeIsZero) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                isNormalViewVISIBLEViewGONE = ((modeIsZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Layout direction is read here under invalidate-all alone, so a direction change reaches
        // the gamut text background after invalidateAll and not after any of the three setters.
        if ((dirtyFlags & 0x8L) != 0) {
            android.content.Context gamutTextContext;
            int gamutTextBackground;
            if(com.huawei.hicreate.common.utils.resource.LanguageUtils.isRtlLayout()) {
                gamutTextContext = this.gamutText.getContext();
                gamutTextBackground = R.drawable.canvas_gamut_text_bg_rtl;
            } else {
                gamutTextContext = this.gamutText.getContext();
                gamutTextBackground = R.drawable.canvas_gamut_text_bg;
            }
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.gamutText, androidx.appcompat.content.res.AppCompatResources.getDrawable(gamutTextContext, gamutTextBackground));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.gamutText.setVisibility(isNormalViewVISIBLEViewGONE);
            this.maxLayersText.setVisibility(isNormalViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.canvasCard, selectedDrawable);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.previewImage.setVisibility(isEditingViewVISIBLEViewGONE);
            this.selectionBg.setVisibility(isEditingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): editing
        flag 1 (0x2L): selected
        flag 2 (0x4L): mode
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
