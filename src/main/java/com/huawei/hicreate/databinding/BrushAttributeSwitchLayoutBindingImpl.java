/*
 * Pushes a checked state, a title string and a selected flag into a switch row. Each setter stores
 * its value, sets one dirty bit under the object lock and requests a rebind. executeBindings then
 * takes and clears the bits and updates only the affected views. The selected flag picks both the
 * text size and the text colour of the title. invalidateAll sets bit 0x8, so the first pass
 * applies all three values.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwswitch.widget.HwSwitch;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class BrushAttributeSwitchLayoutBindingImpl extends BrushAttributeSwitchLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the spacer is looked up by id, and it lands in slot 3; slots 0 to 2 come from tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.blanc_view, 3);
    }

    @NonNull
    private final LinearLayout mRootLayout;
    /**
     * Bits are 0x1 for text, 0x2 for checked, 0x4 for selected and 0x8 for a full rebind. All bits
     * start set until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public BrushAttributeSwitchLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BrushAttributeSwitchLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (View) bindings[3], (HwSwitch) bindings[2],
            (HwTextView) bindings[1]);
        this.switchView.setTag(null);
        this.titleView.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for unknown ids. A value of the wrong type throws ClassCastException at
        // the cast.
        if (16 == variableId) {
            setText((String) variable);
        } else if (6 == variableId) {
            setChecked((Boolean) variable);
        } else if (67 == variableId) {
            setSelected((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setText(@Nullable String text) {
        this.mText = text;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setChecked(@Nullable Boolean checked) {
        this.mChecked = checked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the pending bits in one locked step, so a setter called during this
            // pass causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String text = mText;
        boolean checked = false;
        Boolean checkedObject = mChecked;
        Boolean selectedObject = mSelected;
        // 获取所有字段的值
        int textViewColor = 0;
        float textViewSize = 0.0f;
        boolean selected = false;
        // Mask 0xa selects a checked change or a full rebind. A null value unboxes to false, which
        // leaves the switch off.
        if ((dirtyFlags & 0xaL) != 0) {
            checked = ViewDataBinding.safeUnbox(checkedObject);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            selected = ViewDataBinding.safeUnbox(selectedObject);
            // 设置刷新
            if ((dirtyFlags & 0xcL) != 0) {
                if (selected) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (selected) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // For example, selected true gives textSizeBody1 with textColorPrimary, while false or
            // null gives textSizeBody2 with textColorSecondary.
            textViewSize = selected
                ? this.titleView.getResources().getDimension(R.dimen.textSizeBody1)
                : this.titleView.getResources().getDimension(R.dimen.textSizeBody2);
            textViewColor = selected
                ? ViewDataBinding.getColorFromResource(this.titleView, R.color.textColorPrimary)
                : ViewDataBinding.getColorFromResource(this.titleView, R.color.textColorSecondary);
        }

        // 设置数据
        if ((dirtyFlags & 0xaL) != 0) {
            // Runs only on a checked change or a full rebind, so changing the text or the selected
            // flag leaves the switch state alone.
            CompoundButtonBindingAdapter.setChecked(this.switchView, checked);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Mask 0x9 selects a text change or a full rebind.
            TextViewBindingAdapter.setText(this.titleView, text);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Size and colour are written in the same 0xc block, so both always come from the same
            // selected value.
            TextViewBindingAdapter.setTextSize(this.titleView, textViewSize);
            this.titleView.setTextColor(textViewColor);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes are never handled.
        return false;
    }
}
