/*
 * Drives a CustOvalView from two integers: firstValue goes to BindingAdapterUtil.setCustDegree and
 * secondValue to setCompression. The setters mark bits 0x1 and 0x2, and invalidateAll marks 0x4.
 * executeBindings takes and clears the flags and applies each value whose own bit, or 0x4, is set.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;
import com.huawei.hicreate.app.workedit.view.widget.CustOvalView;

/**
 *  数据绑定binder实现
 *
 */
public class BrushAttributeCircleLayoutBindingImpl extends BrushAttributeCircleLayoutBinding {
    @Nullable

    private static final SparseIntArray viewIds;
    static {
        // No views are placed by id; both slots are located through the layout's binding tags.
        viewIds = null;
    }
    @NonNull

    private final LinearLayout rootLayout;
    /**
     * -1 marks every bit pending until the constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1;
    /**
     *     /第一个构造器
     */
    public BrushAttributeCircleLayoutBindingImpl(
        @Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Two slots: 0 holds the root LinearLayout and 1 holds the oval view.
        this(bindingComponent, view,
        mapBindings(bindingComponent, view, 2, null, viewIds));
    }
    /**
     *     /第二个构造器
     */
    private BrushAttributeCircleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CustOvalView) bindings[1]);
            // Clears the tags mapBindings used to find these views, then ties the root to this
            // binding.
            this.ovalView.setTag(null);
            rootLayout = (LinearLayout) bindings[0];
            rootLayout.setTag(null);
            setRootTag(root);
            invalidateAll();

        }
    /**
     *    将全部绑定标记为待刷新并请求重新绑定
     */
    @Override
    public void invalidateAll() {
            synchronized(this) {
                // 0x4 satisfies both masks 0x5 and 0x6, so the first pass writes degree and
                // compression.
                dirtyFlags = 0x4L;
            }
        requestRebind();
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
     *  设置一个绑定变量
     * @param variableId 变量id
     * @param variable 变量
     * @return 是否已处理该变量
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 11 maps to the first value and 7 to the second, the same ids the setters notify.
            // A non-Integer value throws ClassCastException, and unknown ids return false.
            if (11 == variableId) {
                setFirstValue((Integer) variable);
            }
            else if (7 == variableId) {
                setSecondValue((Integer) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }
    /**
     * 设置值
     */
    @Override
    public void setSecondValue(@Nullable Integer SecondValue) {
            this.mSecondValue = SecondValue;
            synchronized(this) {
                // Bit 0x2 is checked with mask 0x6 in executeBindings, so only compression is
                // reapplied.
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
    }
    /**
     *  设置值
     */
    @Override
    public void setFirstValue(@Nullable Integer FirstValue) {
            this.mFirstValue = FirstValue;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(11);
            super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
    // Takes and clears the flags under the lock so a setter running during the pass starts a new
    // one.
    long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Integer firstValue = mFirstValue;
        java.lang.Integer secondValue = mSecondValue;

        int firstValueJavaLangObjectNullInt0 = 0;
        int secondValueJavaLangObjectNullInt0 = 0;

        // safeUnbox maps null to 0, so an unset value sends 0 to the adapter. After only
        // setFirstValue(30), the flags are 0x1, the degree is set to 30, and compression is left
        // untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            firstValueJavaLangObjectNullInt0 = ViewDataBinding.safeUnbox(firstValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            secondValueJavaLangObjectNullInt0 = ViewDataBinding.safeUnbox(secondValue);
        }
        // Adapters run after both values are unboxed; compression is applied before degree
        // whenever both are pending.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapterUtil.setCompression(this.ovalView, secondValueJavaLangObjectNullInt0);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            BindingAdapterUtil.setCustDegree(this.ovalView, firstValueJavaLangObjectNullInt0);
        }
    }
}
