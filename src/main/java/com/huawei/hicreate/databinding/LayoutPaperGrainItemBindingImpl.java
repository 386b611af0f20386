/*
 * Binds one selectable paper-grain item, where a boolean selected value sets the image's
 * horizontal and vertical margins and the root's background drawable. setSelected and
 * invalidateAll each record a bit in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings later takes and clears those bits. If the selected-changed bit (0x1) or the
 * full-refresh bit (0x2) is set, it resolves the margin and drawable and applies them through
 * binding adapters. The three views come from one mapBindings pass in the public constructor.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;

public class LayoutPaperGrainItemBindingImpl extends LayoutPaperGrainItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the name text view is found by id and placed at index 2 of the bindings array;
        // indexes 0 and 1 come from mapBindings' other lookup.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.paper_grain_name, 2);
    }

    public LayoutPaperGrainItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 3 slots, so the private constructor can read indexes 0 to 2: 0 the
        // ConstraintLayout, 1 the image, 2 the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutPaperGrainItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.huawei.uikit.hwtextview.widget.HwTextView) bindings[2]
            );
        // Resets the mapped views' tags to null and then tags the root with this binding.
        this.grainImage.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // Ending with invalidateAll schedules a first full bind, so the margins and background are
        // applied even if setSelected is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, since 0x2 alone is enough: executeBindings tests 0x1
                // and 0x2 together through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still owed, whether it is 1 for a selected change or 2
            // for a full refresh.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 55 is accepted, the same id that setSelected announces; any other id
        // returns false and changes nothing. The value must be a non-null Boolean, or the unboxing
        // cast throws.
        if (55 == variableId) {
            setSelected((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            // Bit 0x1 marks selected as changed; requestRebind schedules executeBindings instead
            // of running it here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0 and no observable fields are tracked, so a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change made while bindings run sets
        // fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean selected = mSelected;
        float valueOfPaperGraindimensionElementsMarginSmallestSelectedNoMargin = 0f;
        android.graphics.drawable.Drawable androidxAppcompatContentResResourcesGetDrawablePaperGrainViewRootContextPaperGrainItemSelectBgAndroidxAppcompatContentResResourcesGetDrawablePaperGrainViewRootContextPaperGrainItemBg = null;

        if ((dirtyFlags & 0x3L) != 0) {



                    if(selected) {
                dirtyFlags |= 0x8L;
            }
            else {
                        dirtyFlags |= 0x4L;
            }
        }

        // Example: after invalidateAll the flags are 0x2, and after setSelected they are 0x1; both
        // pass the 0x3 test, while 0 skips all work.
        if ((dirtyFlags & 0x3L) != 0) {

            // When selected is true this picks the elementsMarginSmallest dimension and
            // paper_grain_item_select_bg; when false it picks no_margin and paper_grain_item_bg.
            valueOfPaperGraindimensionElementsMarginSmallestSelectedNoMargin = selected ? grainImage.getResources().getDimension(R.dimen.elementsMarginSmallest) : grainImage.getResources().getDimension(R.dimen.no_margin);
            androidxAppcompatContentResResourcesGetDrawablePaperGrainViewRootContextPaperGrainItemSelectBgAndroidxAppcompatContentResResourcesGetDrawablePaperGrainViewRootContextPaperGrainItemBg = selected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(root.getContext(), R.drawable.paper_grain_item_select_bg) : androidx.appcompat.content.res.AppCompatResources.getDrawable(root.getContext(), R.drawable.paper_grain_item_bg);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same value goes to both axes, so the image is inset equally on every side.
            com.huawei.hicreate.app.common.utils.BindingAdapterUtil.setLayoutMarginHorizontal(this.grainImage, valueOfPaperGraindimensionElementsMarginSmallestSelectedNoMargin);
            com.huawei.hicreate.app.common.utils.BindingAdapterUtil.setLayoutMarginVertical(this.grainImage, valueOfPaperGraindimensionElementsMarginSmallestSelectedNoMargin);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.root, androidxAppcompatContentResResourcesGetDrawablePaperGrainViewRootContextPaperGrainItemSelectBgAndroidxAppcompatContentResResourcesGetDrawablePaperGrainViewRootContextPaperGrainItemBg);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x2
     * before any bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
