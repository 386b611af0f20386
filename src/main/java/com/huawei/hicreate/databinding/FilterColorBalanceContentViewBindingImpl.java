/*
 * Concrete color-balance binding that keeps one dirty bit for balanceType and one for a full
 * rebind, and shows only the layout group that matches the current BalanceType. Setting the
 * variable, directly or through setVariable with id 1, stores it, raises bit 0x1, notifies
 * listeners and requests a rebind. executeBindings reads and clears the flags under the lock,
 * compares the enum with SHADOWS, MIDTONES and HIGHLIGHTS, and sets each group to VISIBLE or
 * INVISIBLE.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;
import com.huawei.hicreate.nativelib.filterengine.colorbalance.BalanceType;

public class FilterColorBalanceContentViewBindingImpl extends FilterColorBalanceContentViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps the selector and the nine seek bars to slots 4 to 13 of the 14-entry array. Slots 0 to
     * 3, the root and the three group layouts, are found through binding tags instead.
     */
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    /**
     * Starts at -1, so every bit is set and hasPendingBindings is true before the first pass.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdToIndex.put(R.id.selector, 4);
        viewIdToIndex.put(R.id.shadow_cyan_to_red, 5);
        viewIdToIndex.put(R.id.shadow_magenta_to_green, 6);
        viewIdToIndex.put(R.id.shadow_yellow_to_blue, 7);
        viewIdToIndex.put(R.id.midtones_cyan_to_red, 8);
        viewIdToIndex.put(R.id.midtones_magenta_to_green, 9);
        viewIdToIndex.put(R.id.midtones_yellow_to_blue, 10);
        viewIdToIndex.put(R.id.highlight_cyan_to_red, 11);
        viewIdToIndex.put(R.id.highlight_magenta_to_green, 12);
        viewIdToIndex.put(R.id.highlight_yellow_to_blue, 13);
    }

    public FilterColorBalanceContentViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the number of view slots, the highest mapped index 13 plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewIdToIndex));
    }

    private FilterColorBalanceContentViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[0],
                (HiCreateSeekBar) bindings[11],
                (HiCreateSeekBar) bindings[12],
                (LinearLayout) bindings[3],
                (HiCreateSeekBar) bindings[13],
                (HiCreateSeekBar) bindings[8],
                (HiCreateSeekBar) bindings[9],
                (LinearLayout) bindings[2],
                (HiCreateSeekBar) bindings[10],
                (HiCreateSelector) bindings[4],
                (HiCreateSeekBar) bindings[5],
                (HiCreateSeekBar) bindings[6],
                (LinearLayout) bindings[1],
                (HiCreateSeekBar) bindings[7]);
        // Clears the tags on the four tag-mapped views once they are held in the array.
        this.rootLayout.setTag(null);
        this.shadowsLayout.setTag(null);
        this.midtonesLayout.setTag(null);
        this.highlightsLayout.setTag(null);
        setRootTag(root);
        // Forces a first pass, so visibilities match a null balanceType until a value is set.
        invalidateAll();
    }

    @Override
    public void setBalanceType(@Nullable BalanceType balanceType) {
        this.balanceType = balanceType;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // 1 is the generated id of balanceType, the same id setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so there is no field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setBalanceType((BalanceType) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a setter that runs after this point raises its
        // bit again and triggers another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0x0L;
        }
        BalanceType balanceType = this.balanceType;
        int shadowsLayoutVisibility = 0;
        int midtonesLayoutVisibility = 0;
        int highlightLayoutVisibility = 0;
        boolean balanceTypeIsShadow = false;
        boolean balanceTypeIsHighLight = false;
        boolean balanceTypeIsMidTones = false;
        // 0x3 covers a changed balanceType or a full rebind; with neither bit set, the
        // visibilities are not recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            if (balanceType == BalanceType.SHADOWS) {
                balanceTypeIsShadow = true;
            } else {
                balanceTypeIsShadow = false;
            }
            if (balanceType == BalanceType.HIGHLIGHTS) {
                balanceTypeIsHighLight = true;
            } else {
                balanceTypeIsHighLight = false;
            }
            if (balanceType == BalanceType.MIDTONES) {
                balanceTypeIsMidTones = true;
            } else {
                balanceTypeIsMidTones = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (balanceTypeIsShadow) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (balanceTypeIsHighLight) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (balanceTypeIsMidTones) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // INVISIBLE keeps each group's space in the layout. For example, HIGHLIGHTS gives
            // shadows INVISIBLE, midtones INVISIBLE and highlights VISIBLE, while null matches
            // none and leaves all three INVISIBLE.
            shadowsLayoutVisibility = balanceTypeIsShadow ? ViewGroup.VISIBLE : ViewGroup.INVISIBLE;
            highlightLayoutVisibility = balanceTypeIsHighLight ? ViewGroup.VISIBLE : ViewGroup.INVISIBLE;
            midtonesLayoutVisibility = balanceTypeIsMidTones ? ViewGroup.VISIBLE : ViewGroup.INVISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.shadowsLayout.setVisibility(shadowsLayoutVisibility);
            this.midtonesLayout.setVisibility(midtonesLayoutVisibility);
            this.highlightsLayout.setVisibility(highlightLayoutVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies within the 0x3 mask, so the next pass applies all three visibilities.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
