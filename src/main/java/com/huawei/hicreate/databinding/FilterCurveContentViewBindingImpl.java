/*
 * Concrete curve binding that keeps one dirty bit for curveType and one for a full rebind, and
 * makes visible the curve view that matches the current CurveType. setCurveType, also reached
 * through setVariable with id 9, stores the value, raises 0x1, notifies id 9 and requests a
 * rebind. executeBindings reads and clears the flags under the lock, then sets each of the four
 * curve views to VISIBLE or INVISIBLE.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.view.FilterCurveView;
import com.huawei.hicreate.nativelib.filterengine.curve.CurveType;
import com.huawei.uikit.hwradiobutton.widget.HwRadioButton;

public class FilterCurveContentViewBindingImpl extends FilterCurveContentViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps the radio group and its four buttons to slots 5 to 9. The root, slot 0, and the curve
     * views, slots 1 to 4, are found through binding tags.
     */
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    /**
     * -1 sets every bit, so a pass is pending from construction.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdToIndex.put(R.id.curve_radiogroup, 5);
        viewIdToIndex.put(R.id.rb_gama, 6);
        viewIdToIndex.put(R.id.rb_red, 7);
        viewIdToIndex.put(R.id.rb_green, 8);
        viewIdToIndex.put(R.id.rb_blue, 9);
    }

    public FilterCurveContentViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots: the root, four curve views, the radio group and four buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIdToIndex));
    }

    private FilterCurveContentViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the base constructor. bindings[1] is gammaCurveView, the view shown
        // for RGB, [2] is red, [3] is green and [4] is blue.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[0],
                (FilterCurveView) bindings[4],
                (FilterCurveView) bindings[1],
                (FilterCurveView) bindings[3],
                (RadioGroup) bindings[5],
                (FilterCurveView) bindings[2],
                (HwRadioButton) bindings[9],
                (HwRadioButton) bindings[6],
                (HwRadioButton) bindings[8],
                (HwRadioButton) bindings[7]);
        this.rootLayout.setTag(null);
        this.blueCurveView.setTag(null);
        this.gammaCurveView.setTag(null);
        this.greenCurveView.setTag(null);
        this.redCurveView.setTag(null);
        setRootTag(root);
        // The first pass leaves all four curve views INVISIBLE, because curveType starts as null.
        invalidateAll();
    }

    @Override
    public void setCurveType(@Nullable CurveType curveType) {
        this.curveType = curveType;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // 9 is the generated id for curveType and must match the id setVariable checks.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Nothing is observed locally, so field changes never require a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setCurveType((CurveType) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means a setter racing with this pass raises 0x1
        // again and schedules another pass, so its update is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0x0L;
        }
        CurveType curveType = this.curveType;
        int greenCurveViewVisibility = 0;
        int rgbCurveViewVisibility = 0;
        int blueCurveViewVisibility = 0;
        int redCurveViewVisibility = 0;
        boolean balanceTypeIsGreen = false;
        boolean balanceTypeIsRgb = false;
        boolean balanceTypeIsBlue = false;
        boolean balanceTypeIsRed = false;
        // Visibility is recomputed only when curveType changed (0x1) or a full rebind was
        // requested (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            if (curveType == CurveType.GREEN) {
                balanceTypeIsGreen = true;
            } else {
                balanceTypeIsGreen = false;
            }

            if (curveType == CurveType.RGB) {
                balanceTypeIsRgb = true;
            } else {
                balanceTypeIsRgb = false;
            }

            if (curveType == CurveType.BLUE) {
                balanceTypeIsBlue = true;
            } else {
                balanceTypeIsBlue = false;
            }

            if (curveType == CurveType.RED) {
                balanceTypeIsRed = true;
            } else {
                balanceTypeIsRed = false;
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if (balanceTypeIsGreen) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (balanceTypeIsRgb) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (balanceTypeIsBlue) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (balanceTypeIsRed) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // For example, RED makes the red view VISIBLE and the green, RGB and blue views
            // INVISIBLE. Null, or any value other than these four, leaves all four INVISIBLE.
            greenCurveViewVisibility = balanceTypeIsGreen ? ViewGroup.VISIBLE : ViewGroup.INVISIBLE;
            rgbCurveViewVisibility = balanceTypeIsRgb ? ViewGroup.VISIBLE : ViewGroup.INVISIBLE;
            blueCurveViewVisibility = balanceTypeIsBlue ? ViewGroup.VISIBLE : ViewGroup.INVISIBLE;
            redCurveViewVisibility = balanceTypeIsRed ? ViewGroup.VISIBLE : ViewGroup.INVISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.blueCurveView.setVisibility(blueCurveViewVisibility);
            this.gammaCurveView.setVisibility(rgbCurveViewVisibility);
            this.greenCurveView.setVisibility(greenCurveViewVisibility);
            this.redCurveView.setVisibility(redCurveViewVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone is enough for the next pass to reapply every visibility.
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
