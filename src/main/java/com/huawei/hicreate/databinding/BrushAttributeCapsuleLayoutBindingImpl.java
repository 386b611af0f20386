/*
 * Shows the root layout only when the bound value is zero. setValue records bit 0x1 and requests a
 * rebind, invalidateAll sets bit 0x2 to force a full pass, and executeBindings takes and clears
 * the flags before setting the root's visibility.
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
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;

/**
 *  数据绑定binder实现
 *
 */
public class BrushAttributeCapsuleLayoutBindingImpl extends BrushAttributeCapsuleLayoutBinding {
    /**
     * Puts R.id.selector in slot 1 of the two-slot array mapBindings fills; slot 0 is the root.
     */
    @Nullable

    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.selector, 1);
    }
    @NonNull

    private final LinearLayout rootLayout;//根布局
    /**
     * -1 means every bit is pending until the constructor's invalidateAll and the first pass.
     */
    private long dirtyFlags = -1;//修改状态标记
    /**
     *     /第一个构造器
     */
    public BrushAttributeCapsuleLayoutBindingImpl(
        @Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view,
            mapBindings(bindingComponent, view, 2, null, viewIds));
    }
    /**
     *  第二个构造器
     */
    private BrushAttributeCapsuleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (HiCreateSelector) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }
    /**
     * 设置绑定值
     */
    @Override
    public void setValue(@Nullable Integer Value) {
        this.mValue = Value;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Id 104 is the id setVariable accepts for this value.
        notifyPropertyChanged(104);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags in one locked step lets a setter that runs mid-pass
        // trigger a fresh pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Integer value = mValue;
        int valueIsZeroViewVISIBLEViewGONE = 0;

        // Runs when setValue (0x1) or invalidateAll (0x2) marked a change. Because safeUnbox turns
        // null into 0, a null value shows the layout just as 0 does, while 5 yields View.GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            // 值为0时显示根布局，否则隐藏
            boolean valueIsZero = ViewDataBinding.safeUnbox(value) == 0;
            if((dirtyFlags & 0x3L) != 0) {
                if(valueIsZero) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            valueIsZeroViewVISIBLEViewGONE = valueIsZero ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.rootLayout.setVisibility(valueIsZeroViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * 将全部绑定标记为待刷新并请求重新绑定
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone satisfies the 0x3 mask, so the first pass sets visibility even if
                // setValue was never called.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered, so nothing ever reports a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * 设置一个绑定变量
     * @param variableId 变量id
     * @param variable 值
     * @return 是否已处理该变量
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Null passes through the cast, a non-Integer value throws ClassCastException, and any
        // other id returns false.
        if (104 == variableId) {
            setValue((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
