/*
 * Binds a layout of sixteen id-mapped views plus the root to the fields declared in
 * LayoutImageOobeBinding. The constructor lets ViewDataBinding.mapBindings collect the views into
 * a 17-slot array, using viewIdMap for the views with ids. It then passes each slot, cast to its
 * type, to the superclass. No variables or expressions are bound, so the dirty-flag methods only
 * track whether a rebind was requested: invalidateAll sets a flag, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;

public class LayoutImageOobeBindingImpl extends LayoutImageOobeBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        // Assigns each view that has an id a slot from 1 to 16 in the array that mapBindings
        // returns. Slot 0 is the root, which the constructor reads as a FrameLayout.
        viewIdMap = new SparseIntArray();

        viewIdMap.put(R.id.bubble_layout1, 1);
        viewIdMap.put(R.id.title1, 2);
        viewIdMap.put(R.id.close_img1, 3);
        viewIdMap.put(R.id.image1, 4);
        viewIdMap.put(R.id.content1, 5);
        viewIdMap.put(R.id.last_step1, 6);
        viewIdMap.put(R.id.next_step1, 7);
        viewIdMap.put(R.id.bubble_layout2, 8);
        viewIdMap.put(R.id.img_arrow_left, 9);
        viewIdMap.put(R.id.title2, 10);
        viewIdMap.put(R.id.close_img2, 11);
        viewIdMap.put(R.id.image2, 12);
        viewIdMap.put(R.id.content2, 13);
        viewIdMap.put(R.id.last_step2, 14);
        viewIdMap.put(R.id.next_step2, 15);
        viewIdMap.put(R.id.img_arrow_right, 16);
    }

    /**
     * Starts with every bit set, so the binding counts as pending. The constructor's invalidateAll
     * then replaces this value with 0x1.
     */
    private long dirtyFlags = -1L;

    public LayoutImageOobeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root at 0 plus the sixteen id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17,
            includedLayouts, viewIdMap));
    }

    private LayoutImageOobeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are tracked, hence the 0. Each slot is cast to the type the
        // superclass constructor expects, and a view of another type throws ClassCastException
        // here.
        super(bindingComponent, root, 0
            , (com.huawei.uikit.hwbubblelayout.widget.HwBubbleLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (huawei.android.widget.ImageView) bindings[3]
            , (huawei.android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[0]
            , (huawei.android.widget.ImageView) bindings[4]
            , (huawei.android.widget.ImageView) bindings[12]
            , (huawei.android.widget.ImageView) bindings[9]
            , (huawei.android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tag that mapBindings used to find the root. setRootTag then records this
        // binding on the root view so it can be retrieved from the root later.
        this.oobeContainer2.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind. With no expressions, the rebind only
        // clears the flag.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Assigns the flag rather than ORing it in, since 0x1 is the only bit this binding uses.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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

    /**
     * Nothing is bound, so executing only resets the flags. After that, hasPendingBindings returns
     * false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
