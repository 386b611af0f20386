/*
 * Binds one paper-pattern holder, where selected sets the icon's margins and the container's
 * background drawable. setSelected and invalidateAll record a bit in mDirtyFlags under the
 * instance lock and request a rebind. executeBindings then takes and clears those bits and applies
 * the values when bit 1 or bit 2 is set. The views come from one mapBindings pass over 3 slots.
 */
package com.huawei.hicreate.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class LayoutPaperHolderBindingImpl extends LayoutPaperHolderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the text view is found by id, at index 2; the container (0) and icon (1) come from
        // mapBindings' other lookup.
        sViewsWithIds.put(R.id.tv_text, 2);
    }

    /**
     * Every bit is set at first, and the constructor's invalidateAll replaces this with 2.
     */
    private long mDirtyFlags = -1L;

    public LayoutPaperHolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutPaperHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the mapBindings slots: 0 container, 1 icon, 2 label.
        super(bindingComponent, root, 0, (HwImageView) bindings[1], (FrameLayout) bindings[0], (HwTextView) bindings[2]);
        this.icon.setTag(null);
        this.container.setTag(null);
        this.setRootTag(root);
        // Schedules a first full bind, so the margins and background are set even if selected
        // never changes.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a bind is still owed, whether it is 1 for a selected change or 2
            // for a full refresh.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 55 is accepted, and the value must be a non-null Boolean or the cast
        // throws; any other id returns false.
        if (55 == variableId) {
            this.setSelected((boolean) variable);
        } else {
            variableSet = false;
        }


        return variableSet;
    }

    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // Announces id 55 to property observers and then schedules executeBindings.
        this.notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // The local field count is 0, so no field change ever asks for a rebind.
      return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Takes and clears the flags together, so a change made during binding lands in the next
        // pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        boolean selected = this.mSelected;
        float valueOfPaperPatterndimensionElementsMarginSmallestSelectedNoMargin = 0.0F;
        Drawable androidxAppcompatContentResResourcesGetDrawableContainerContextPaperPatternSelectorAndroidxAppcompatContentResResourcesGetDrawableContainerContextPaperPatternUnselector = null;
        if ((dirtyFlags & 3L) != 0L) {
            if ((dirtyFlags & 3L) != 0L) {
                if (selected) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            // Example: when selected is true this gives the elementsMarginSmallest dimension and
            // paper_pattern_selector; when false it gives no_margin and paper_pattern_unselector.
            // Dimensions come from the icon's resources and drawables from the container's
            // context.
            valueOfPaperPatterndimensionElementsMarginSmallestSelectedNoMargin = selected ? this.icon.getResources().getDimension(R.dimen.elementsMarginSmallest) : this.icon.getResources().getDimension(R.dimen.no_margin);
            androidxAppcompatContentResResourcesGetDrawableContainerContextPaperPatternSelectorAndroidxAppcompatContentResResourcesGetDrawableContainerContextPaperPatternUnselector = selected ? AppCompatResources.getDrawable(this.container.getContext(), R.drawable.paper_pattern_selector) : AppCompatResources.getDrawable(this.container.getContext(), R.drawable.paper_pattern_unselector);
        }

        if ((dirtyFlags & 3L) != 0L) {
            // The same margin goes to both axes of the icon, and the chosen drawable becomes the
            // container's background.
            BindingAdapterUtil.setLayoutMarginHorizontal(this.icon, valueOfPaperPatterndimensionElementsMarginSmallestSelectedNoMargin);
            BindingAdapterUtil.setLayoutMarginVertical(this.icon, valueOfPaperPatterndimensionElementsMarginSmallestSelectedNoMargin);
            ViewBindingAdapter.setBackground(this.container, androidxAppcompatContentResResourcesGetDrawableContainerContextPaperPatternSelectorAndroidxAppcompatContentResResourcesGetDrawableContainerContextPaperPatternUnselector);
        }

    }
}
