/*
 * Binds the brush attribute image layout's image URL, enabled flag and label to its views through
 * Android data binding. Setters store a value, raise one dirty bit and request a rebind.
 * executeBindings snapshots the bits, then loads the URL into two image views with different
 * corner radii, applies the enabled flag as clickability and through applyEnabled on the root, and
 * writes the label text. invalidateAll, called from the constructor, makes the first pass run all
 * three groups.
 */
package com.huawei.hicreate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;

public class BrushAttributeImageLayoutBindingImpl extends BrushAttributeImageLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.split_view, 5);
        // The split and blank views fill slots 5 and 6, which the constructor passes as splitView
        // and blancView.
        sViewsWithIds.put(R.id.blanc_view, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BrushAttributeImageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 7 slots: 0 is the root LinearLayout and 1 through 6 are the child
        // views cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BrushAttributeImageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order here is blancView 6, hwImageView 2, imageView 4, splitView 5, labelView 3,
        // textView 1. It must follow the parameter order of the parent constructor.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[2]
            , (huawei.android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.huawei.uikit.hwtextview.widget.HwTextView) bindings[1]
            );
        this.hwImageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imageView.setTag(null);
        this.labelView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in each update mask (0x9, 0xa, 0xc), so one invalidation reruns the
                // image, enabled and label updates.
                mDirtyFlags = 0x8L;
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
        // Ids 20, 30 and 95 select the three setters. An unknown id returns false, and a value of
        // the wrong type fails at its cast.
        if (20 == variableId) {
            setImageUrl((String) variable);
        }
        else if (30 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (95 == variableId) {
            setLabel((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageUrl(@Nullable String ImageUrl) {
        this.imageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setLabel(@Nullable String Label) {
        this.label = Label;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter called during this pass
            // marks bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            java.lang.String imageUrl = this.imageUrl;
            java.lang.Boolean enabled = this.enabled;
            java.lang.String label = this.label;
            float androidxDatabindingViewDatabindingSafeUnboxImageViewGetResourcesGetDimensionR_dimen_cornerSizeSmall = 0f;
            boolean imageViewEnabled = false;
            float androidxDatabindingViewDatabindingSafeUnboxHwImageViewGetResourcesGetDimensionR_dimen_dimen_4dp = 0f;

            // The corner dimensions are read only when the image group runs, each from its own
            // view's resources.
            if ((dirtyFlags & 0x9L) != 0) {
                    // corner radii for the two image loads
                    androidxDatabindingViewDatabindingSafeUnboxHwImageViewGetResourcesGetDimensionR_dimen_dimen_4dp = this.hwImageView.getResources().getDimension(R.dimen.dimen_4dp);
                    androidxDatabindingViewDatabindingSafeUnboxImageViewGetResourcesGetDimensionR_dimen_cornerSizeSmall = this.imageView.getResources().getDimension(R.dimen.corner_size_small);
            }
            // A null enabled value unboxes to false, which leaves all three views unclickable.
            if ((dirtyFlags & 0xaL) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(enabled)
                    imageViewEnabled = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
            }

        if ((dirtyFlags & 0x9L) != 0) {

            // Both image views load the same URL and differ only in the radius passed: dimen_4dp
            // here and corner_size_small for imageView.
            com.huawei.hicreate.app.common.utils.BindingAdapterUtil.loadImage(this.hwImageView, imageUrl, androidxDatabindingViewDatabindingSafeUnboxHwImageViewGetResourcesGetDimensionR_dimen_dimen_4dp, true, null, null);
            com.huawei.hicreate.app.common.utils.BindingAdapterUtil.loadImage(this.imageView, imageUrl, androidxDatabindingViewDatabindingSafeUnboxImageViewGetResourcesGetDimensionR_dimen_cornerSizeSmall, true, null, null);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.hwImageView.setClickable(imageViewEnabled);
            // applyEnabled handles the root, while the three children only get clickability set
            // directly.
            com.huawei.hicreate.app.common.utils.BindingAdapterUtil.applyEnabled(this.mboundView0, imageViewEnabled);
            this.imageView.setClickable(imageViewEnabled);
            this.labelView.setClickable(imageViewEnabled);
        }
        // The label text goes to textView. labelView only gets clickability from the enabled
        // group.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, label);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageUrl
        flag 1 (0x2L): enabled
        flag 2 (0x4L): label
        flag 3 (0x8L): null
    flag mapping end*/
}
