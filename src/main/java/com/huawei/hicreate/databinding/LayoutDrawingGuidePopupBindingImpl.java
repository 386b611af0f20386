/*
 * Binds the drawing-guide popup layout, whose root holds an included symmetry layout with its own
 * binding. This binding nests that child, registering it as local field 0. It forwards
 * invalidation, pending-binding checks, the lifecycle owner and execution to the child, and marks
 * itself dirty when the child reports a change. Its own executeBindings sets no view properties;
 * it clears its flags and runs the child's pending bindings.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.hicreate.R;
import com.huawei.hicreate.nativelib.dataengine.DrawingGuideModel;

public class LayoutDrawingGuidePopupBindingImpl extends LayoutDrawingGuidePopupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include belongs to the view at slot 0, the root, and its binding lands in slot 1,
        // which the constructor casts to LayoutDrawingGuideSymmetryBinding; slot 2 is filled by id
        // with the selector.
        sIncludes.setIncludes(0, 
            new String[] {"layout_drawing_guide_symmetry"},
            new int[] {1},
            new int[] {R.layout.layout_drawing_guide_symmetry});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.big_category_selector, 2);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    public LayoutDrawingGuidePopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutDrawingGuidePopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the child binding that setContainedBinding
        // attaches below.
        super(bindingComponent, root, 1
            , (com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector) bindings[2]
            , (com.huawei.hicreate.databinding.LayoutDrawingGuideSymmetryBinding) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.symmetryLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full refresh of this popup also rewrites the symmetry
        // views.
        symmetryLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with work queued counts as pending even when this binding's own flags are clear.
        if (symmetryLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setDrawingGuideModel((DrawingGuideModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDrawingGuideModel(@Nullable DrawingGuideModel DrawingGuideModel) {
        this.mDrawingGuideModel = DrawingGuideModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSymmetryLayout((com.huawei.hicreate.databinding.LayoutDrawingGuideSymmetryBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSymmetryLayout(LayoutDrawingGuideSymmetryBinding SymmetryLayout, int fieldId) {
        switch (fieldId) {
            // fieldId 0 marks bit 0x1 and returns true, which lets ViewDataBinding schedule a
            // rebind; any other fieldId is ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the child's bindings within this pass, so the child's views
        // update together with the parent.
        executeBindingsOn(symmetryLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): symmetryLayout
        flag 2 (0x4L): invalidate all
    flag mapping end*/
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
            this.symmetryLayout.setLifecycleOwner(lifecycleOwner);
    }
}
