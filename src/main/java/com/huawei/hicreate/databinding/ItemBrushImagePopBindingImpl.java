/*
 * Binds a BrushImage to a pop-up item row: it loads the image view, fills the subtitle, and sets
 * the visibility of the title and the selection icon. Setting the image, or a change notification
 * from the image, sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits under the lock and updates only the views those bits cover. Bit 0x1 means the
 * whole image changed, 0x2 means only its selected property changed, and 0x4 forces a full
 * refresh. The constructor calls invalidateAll, so the first pass binds everything.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.data.BrushImage;
import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public class ItemBrushImagePopBindingImpl extends ItemBrushImagePopBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Holds views that have ids but no binding expression. Each value is the view's slot in
        // the bindings array, so ll_title lands at index 5 and divider at index 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_title, 5);
        sViewsWithIds.put(R.id.divider, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ItemBrushImagePopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array: index 0 is the root ConstraintLayout, indexes 1 to 4
        // are the bound views, and indexes 5 and 6 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemBrushImagePopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding watches, matching the single
        // registration slot 0 used for the image.
        super(bindingComponent, root, 1
            , (View) bindings[6]
            , (HwImageView) bindings[1]
            , (AppCompatImageView) bindings[4]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // The tags are cleared once mapBindings has located the views; setRootTag then links the
        // root back to this binding.
        this.image.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the 0x5 and 0x7 masks in executeBindings, so this single
                // bit makes every view update on the next pass.
                mDirtyFlags = 0x4L;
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
        // Any other id returns false, telling the caller that the variable does not belong to this
        // layout.
        boolean variableSet = true;
        // 71: id of the "image" variable
        if (71 == variableId) {
            setImage((BrushImage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImage(@Nullable BrushImage Image) {
        // Moves the slot-0 listener to the new image, or drops it for null, so later property
        // changes reach onFieldChange.
        updateRegistration(0, Image);
        this.mImage = Image;
        synchronized(this) {
            // A new image counts as a whole change: bit 0x1 reloads the title, subtitle, enabled
            // state and selection.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, so any other id reports no change.
                return onImageChanged((BrushImage) object, fieldId);
        }
        return false;
    }
    private boolean onImageChanged(BrushImage Image, int fieldId) {
        // 0: whole object changed, 5: the selected property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    // Sets only the selection bit. Example: a selection toggle gives dirtyFlags
                    // 0x2, which fails the 0x5 mask but passes 0x7, so only the icon is refreshed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other property ids return false, so no rebind is requested for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a change arriving during this pass
        // sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BrushImage image = mImage;
        String imageTitle = null;
        String imageSubTitle = null;
        boolean imageIsEnabled = false;
        boolean imageSelected = false;
        int imageSelectedViewVISIBLEViewINVISIBLE = 0;
        int imageIsEnabledViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {

            // Title, subtitle and enabled are read only for a whole change or a full refresh. A
            // null image leaves them null and false, so the title is hidden and the subtitle is
            // cleared.
            if ((dirtyFlags & 0x5L) != 0) {
                if (image != null) {
                    // read image.title
                    imageTitle = image.getTitle();
                    // read image.localizedName
                    imageSubTitle = image.getLocalizedName();
                    // read image.enabled
                    imageIsEnabled = image.isEnabled();
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(imageIsEnabled) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                imageIsEnabledViewVISIBLEViewGONE = ((imageIsEnabled) ? (View.VISIBLE) : (View.GONE));
            }

                // Selected is read on any dirty pass, because bit 0x2 on its own must still update
                // the icon.
                if (image != null) {
                    // read image.selected
                    imageSelected = image.isSelected();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(imageSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // INVISIBLE keeps the icon's space when it is unselected, whereas the title uses GONE
            // when disabled and gives up its space.
            imageSelectedViewVISIBLEViewINVISIBLE = ((imageSelected) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The title string, not the localized name, goes to loadImage, along with the
            // dimen_4dp dimension in pixels.
            BindingAdapterUtil.loadImage(this.image, imageTitle, this.image.getResources().getDimension(R.dimen.dimen_4dp), true, null, null);
            this.titleText.setVisibility(imageIsEnabledViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.subtitleText, imageSubTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.icon.setVisibility(imageSelectedViewVISIBLEViewINVISIBLE);
        }
    }
}
