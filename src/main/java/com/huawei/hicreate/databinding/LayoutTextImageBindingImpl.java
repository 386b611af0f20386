/*
 * Generated binding for the text-and-image item. The constructor resolves a three-slot array whose
 * slot 0 is the RelativeLayout root and whose slots 1 and 2 hold the icon and the text, both found
 * by id. Its only variable, the click listener, is stored but not written into any view, so
 * executeBindings only clears the dirty flags.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;

public class LayoutTextImageBindingImpl extends LayoutTextImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 1);
        // Both child views are located by id into fixed slots; the constructor takes the root from
        // slot 0.
        sViewsWithIds.put(R.id.tv_text, 2);
    }
    private long mDirtyFlags = -1L;

    public LayoutTextImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutTextImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.huawei.uikit.hwtextview.widget.HwTextView) bindings[2]
            );
        this.rl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, replacing the initial -1, so hasPendingBindings stays true
                // until executeBindings runs.
                mDirtyFlags = 0x2L;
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
        // Only variable id 74 maps to setListener; other ids return false and change nothing.
        if (74 == variableId) {
            setListener((com.huawei.hicreate.app.workedit.functionmanager.SelectionPopupWindowManager.OnFunctionClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.huawei.hicreate.app.workedit.functionmanager.SelectionPopupWindowManager.OnFunctionClickListener Listener) {
        // No dirty bit is set and no rebind is requested, so assigning a listener does not
        // schedule a binding pass.
        this.mListener = Listener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
