/*
 * Implements the color picker binding. The constructor collects the layout's views into a 12-slot
 * array and hands them to the superclass, and the color variable decides which of four mode
 * layouts is shown. setColor and invalidateAll record work in dirtyFlags and request a rebind.
 * executeBindings later takes and clears those flags under the lock. When either of the two low
 * bits is set, it maps the color value to a mode and sets each mode layout to VISIBLE or GONE.
 * Exactly one layout is visible for values 0 to 3, and none for any other value.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.view.ContrastCircleView;
import com.huawei.hicreate.app.colorpicker.view.Palette;
import com.huawei.hicreate.app.colorpicker.view.PaletteLayout;
import com.huawei.hicreate.app.colorpicker.view.widget.ColorCardRecyclerview;
import com.huawei.hicreate.app.colorpicker.view.widget.ColorHsvRgbSliderView;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;
import com.huawei.hicreate.app.workedit.view.widget.PreciseSeekBar;

public class LayoutMiniPopupColorPickerBindingImpl extends LayoutMiniPopupColorPickerBinding {
    /**
     * Null: mapBindings has no included layouts to bind. The drag header is reached through its
     * own slot instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        // Slots 5 to 11 are views found by id. mapBindings fills slots 0 to 4 from the views'
        // binding tags, and the constructor clears the tags of those five views.
        viewIdMap = new SparseIntArray();

        viewIdMap.put(R.id.drag_header, 5);
        viewIdMap.put(R.id.selector_color, 6);
        viewIdMap.put(R.id.palette, 7);
        viewIdMap.put(R.id.contrast_circle, 8);
        viewIdMap.put(R.id.seekbar_hue, 9);
        viewIdMap.put(R.id.ring_palette, 10);
        viewIdMap.put(R.id.ring_contrast_circle, 11);
    }

    /**
     * Kept only in this class because the abstract binding declares no field for it. It is one of
     * the four views whose visibility executeBindings sets.
     */
    @NonNull
    private final PaletteLayout paletteModeLayout;

    /**
     * Bit 0x1 means color changed and 0x2 means a full invalidation. The initial all-ones value is
     * replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;

    public LayoutMiniPopupColorPickerBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                 @NonNull View root) {
        // 12 is the slot count, one more than the highest index used, which is 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12,
            includedLayouts, viewIdMap));
    }

    private LayoutMiniPopupColorPickerBindingImpl(DataBindingComponent bindingComponent,
                                                  View root, Object[] bindings) {
        // No observable local fields are tracked. Each slot is cast to the parameter type, so a
        // view of another class throws ClassCastException here.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (ContrastCircleView) bindings[8]
            , bindings[5] != null ? LayoutDragHeaderBinding.bind((View) bindings[5]) : null
            , (ColorHsvRgbSliderView) bindings[4]
            , (LinearLayout) bindings[0]
            , (Palette) bindings[7]
            , (ContrastCircleView) bindings[11]
            , (Palette) bindings[10]
            , (ColorCardRecyclerview) bindings[3]
            , (PreciseSeekBar) bindings[9]
            , (HiCreateSelector) bindings[6]
            );
        // Clears the tags that mapBindings used to find these views, before setRootTag stores this
        // binding on the root.
        this.basicModeLayout.setTag(null);
        this.gradientModeLayout.setTag(null);
        this.paletteModeLayout = (PaletteLayout) bindings[2];
        this.paletteModeLayout.setTag(null);
        this.rootLayout.setTag(null);
        this.colorCardModeLayout.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 and requests a rebind. The first executeBindings then applies visibility
        // from the current color, which is still null here, unboxes to mode 0, and shows only
        // basicModeLayout.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than the color one, so callers can tell that the variable
        // does not belong to this layout.
        boolean variableSet = true;
        // 94 is the binding id of the color variable
        if (94 == variableId) {
            setColor((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setColor(@Nullable Integer color) {
        // The field is written before the dirty bit is set, so a rebind triggered by this call
        // reads the new value.
        this.color = color;
        synchronized (this) {
            // ORed in rather than assigned, so a pending 0x2 from invalidateAll is kept.
            dirtyFlags |= 0x1L;
        }
        // Tells property-change listeners registered on this binding that the color property
        // changed.
        notifyPropertyChanged(94);
        // Schedules executeBindings instead of running it. Several setColor calls before the
        // rebind runs lead to one visibility update with the last value.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 and drops any other bits. Since executeBindings treats 0x1 and 0x2
            // alike, the next pass still updates every mode layout.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and again after each setColor or
        // invalidateAll until the bindings run.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags inside the lock. A setColor that arrives during this pass
        // sets a fresh bit, and the next pass handles it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer color1 = this.color;
        // The visibilities default to 0, which is View.VISIBLE. They are applied only under the
        // same mask that computes them below, so this default is never applied on its own.
        int modeGradientVisibility = 0;
        int modePaletteVisibility = 0;
        int modeColorCardVisibility = 0;
        int modeBasicVisibility = 0;

        // 0x3 covers both the color bit and the invalidation bit, so either cause recomputes all
        // four visibilities.
        if ((dirtyFlags & 0x3L) != 0) {
            // a null value unboxes to mode 0
            int colorMode = ViewDataBinding.safeUnbox(color1);
            // Values 0 to 3 select basic, palette, gradient and color card, in that order. For
            // example, colorMode 2 makes only gradientModeLayout visible, while a value such as 7
            // matches none and hides all four.
            boolean modeGradient = colorMode == 2;
            boolean modeColorCard = colorMode == 3;
            boolean modeBasic = colorMode == 0;
            boolean modePalette = colorMode == 1;
            if ((dirtyFlags & 0x3L) != 0) {
                if (modeGradient) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (modeColorCard) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (modeBasic) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (modePalette) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            // Each layout gets VISIBLE when its mode matches and GONE otherwise, so hidden modes
            // take up no layout space.
            if (modeGradient) {
                modeGradientVisibility = android.view.View.VISIBLE;
            } else {
                modeGradientVisibility = android.view.View.GONE;
            }
            if (modeColorCard) {
                modeColorCardVisibility = android.view.View.VISIBLE;
            } else {
                modeColorCardVisibility = android.view.View.GONE;
            }
            if (modeBasic) {
                modeBasicVisibility = android.view.View.VISIBLE;
            } else {
                modeBasicVisibility = android.view.View.GONE;
            }
            if (modePalette) {
                modePaletteVisibility = android.view.View.VISIBLE;
            } else {
                modePaletteVisibility = android.view.View.GONE;
            }
        }
        // Applied only under the same mask, so a pass with neither low bit set leaves the
        // visibilities unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            this.basicModeLayout.setVisibility(modeBasicVisibility);
            this.gradientModeLayout.setVisibility(modeGradientVisibility);
            this.paletteModeLayout.setVisibility(modePaletteVisibility);
            this.colorCardModeLayout.setVisibility(modeColorCardVisibility);
        }
    }
}
