/*
 * Binds five layout variables to a preview card. Two path strings, a subtitle and a title feed
 * image loads and a text view, and a selected index decides which of two view groups is shown.
 * Each setter stores its value, sets one bit in mDirtyFlags under the object lock, reports the
 * property change and asks for a rebind. executeBindings later takes and clears those bits and
 * refreshes only the views whose inputs changed. invalidateAll sets bit 0x20, which every update
 * block in executeBindings tests, so the first pass after construction fills every bound view.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.android.widget.ImageView;

public class BrushAttributePreviewImageLayoutBindingImpl extends BrushAttributePreviewImageLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to slots 10 to 13 of the bindings
     * array, so mapBindings finds those views by id rather than by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_help, 10);
        sViewsWithIds.put(R.id.blanc_view, 11);
        sViewsWithIds.put(R.id.vertical_water_edit, 12);
        sViewsWithIds.put(R.id.vertical_ink_edit, 13);
    }

    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final RelativeLayout mRelativeLayout;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x20. Bits
     * 0x1 to 0x10 mark thumbnailPath, subtitle, imagePath, selectedIndex and title, in that order.
     */
    private long mDirtyFlags = -1L;

    public BrushAttributePreviewImageLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 14-slot array: tagged views by their
        // index, and the views in sViewsWithIds by their id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private BrushAttributePreviewImageLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 6 are not passed to the superclass; they are kept below as private fields.
        super(bindingComponent, root, 0,
            (View) bindings[11], (HwImageView) bindings[10],
            (HwImageView) bindings[5], (HwImageView) bindings[4],
            (LinearLayout) bindings[0], (ImageView) bindings[3],
            (HwTextView) bindings[1], (HwImageView) bindings[13],
            (ImageView) bindings[9], (ImageView) bindings[7],
            (HwImageView) bindings[12], (ImageView) bindings[8]);
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.secondImage.setTag(null);
        this.thirdImage.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[2];
        this.mRootLayout.setTag(null);
        this.mRelativeLayout = (RelativeLayout) bindings[6];
        this.mRelativeLayout.setTag(null);
        this.container.setTag(null);
        this.firstIcon.setTag(null);
        this.titleText.setTag(null);
        this.secondIcon.setTag(null);
        this.thirdIcon.setTag(null);
        this.fourthIcon.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll must follow so
        // that the first executeBindings fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending bits, since 0x20 alone already
            // triggers every update block.
            mDirtyFlags = 0x20;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including right after construction.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for the five ids this layout declares and false for any other id, with
        // no side effects. A value of the wrong type makes the cast throw ClassCastException.
        if (105 == variableId) {
            setThumbnailPath((String) variable);
        } else if (80 == variableId) {
            setSubtitle((String) variable);
        } else if (95 == variableId) {
            setImagePath((String) variable);
        } else if (13 == variableId) {
            setSelectedIndex((Integer) variable);
        } else if (21 == variableId) {
            setTitle((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setThumbnailPath(@Nullable String thumbnailPath) {
        // Bit 0x1 makes the next executeBindings reload thirdImage and fourthIcon from this path.
        this.mThumbnailPath = thumbnailPath;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        // Bit 0x2 drives the reload of firstIcon and thirdIcon.
        this.mSubtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public void setImagePath(@Nullable String imagePath) {
        // Bit 0x4 drives the text of titleText.
        this.mImagePath = imagePath;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }

    @Override
    public void setSelectedIndex(@Nullable Integer selectedIndex) {
        // Bit 0x8 drives the visibility of mRootLayout and mRelativeLayout.
        this.mSelectedIndex = selectedIndex;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        // Bit 0x10 drives the reload of secondImage and secondIcon.
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x10;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step, so a setter called during this
        // pass sets a fresh bit and causes another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Copies the fields into locals so each view in this pass sees one value per variable.
        String thumbnailPath = mThumbnailPath;
        String subtitle = mSubtitle;
        String imagePath = mImagePath;
        Integer selectedIndex = mSelectedIndex;
        String title = mTitle;
        boolean selectedPath = false;
        int itemImageVisibility = 0;
        int itemIconVisibility = 0;
        boolean selectPathTwo = false;
        boolean selectPathThree = false;
        boolean selectPathOne = false;
        int safeUnbox = 0;

        // Runs when selectedIndex changed or on a full rebind. safeUnbox turns null into 0, which
        // matches none of positions 1, 2 or 3, so both groups end up hidden.
        if ((dirtyFlags & 0x28L) != 0) {
            safeUnbox = ViewDataBinding.safeUnbox(selectedIndex);
            selectPathTwo = (safeUnbox == 2);
            selectPathOne = (safeUnbox == 1);
            // The bits 0x100 to 0x800 record which branch was taken in the local copy only; they
            // are never written back to mDirtyFlags.
            if ((dirtyFlags & 0x28L) != 0) {
                if (selectPathTwo) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x28L) != 0) {
                if (selectPathOne) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE, so mRelativeLayout shows only for position 2.
            itemIconVisibility = selectPathTwo ? 0 : 8;
        }
        // Position 3 is only checked when position 1 is not selected
        selectPathThree = (dirtyFlags & 0x100L) != 0 && safeUnbox == 3;
        // For example, index 3 leaves selectPathOne false and so sets 0x100, which makes
        // selectPathThree true. selectedPath is then true, so mRootLayout becomes visible while
        // mRelativeLayout stays gone. Index 2 gives the reverse.
        if ((dirtyFlags & 0x28L) != 0) {
            selectedPath = selectPathOne ? true : selectPathThree;
            if (selectedPath) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
            itemImageVisibility = selectedPath ? 0 : 8;
        }
        // 第2张图
        if ((dirtyFlags & 0x30L) != 0) {
            // Mask 0x30 covers a title change or a full rebind. Both secondImage and secondIcon
            // load from the title string, with sizes read from the dimen_4dp and corner_size_small
            // resources.
            BindingAdapterUtil.loadImage(secondImage, title,
                    secondImage.getResources().getDimension(R.dimen.dimen_4dp), true, null, null);
            BindingAdapterUtil.loadImage(secondIcon, title,
                    secondIcon.getResources().getDimension(R.dimen.corner_size_small),
                    true, null, null);
        }
        // 第3张图
        if ((dirtyFlags & 0x21L) != 0) {
            // Mask 0x21 means a thumbnailPath change or a full rebind reloads thirdImage and
            // fourthIcon.
            BindingAdapterUtil.loadImage(thirdImage, thumbnailPath,
                    thirdImage.getResources().getDimension(R.dimen.dimen_4dp), true, null, null);
            BindingAdapterUtil.loadImage(fourthIcon, thumbnailPath,
                    fourthIcon.getResources().getDimension(R.dimen.corner_size_small),
                    true, null, null);
        }
        if ((dirtyFlags & 0x28) != 0) {
            // Applies the visibilities computed above. Outside a selectedIndex change or full
            // rebind, both groups keep their last visibility.
            mRootLayout.setVisibility(itemImageVisibility);
            mRelativeLayout.setVisibility(itemIconVisibility);
        }
        if ((dirtyFlags & 0x22) != 0) {
            // Mask 0x22 means a subtitle change or a full rebind reloads firstIcon and thirdIcon
            // from the same string.
            BindingAdapterUtil.loadImage(firstIcon, subtitle,
                    firstIcon.getResources().getDimension(R.dimen.corner_size_small),
                    true, null, null);
            BindingAdapterUtil.loadImage(thirdIcon, subtitle,
                    thirdIcon.getResources().getDimension(R.dimen.corner_size_small),
                    true, null, null);
        }
        if ((dirtyFlags & 0x24) != 0) {
            // Mask 0x24 means an imagePath change or a full rebind sets imagePath as the text of
            // titleText.
            TextViewBindingAdapter.setText(titleText, imagePath);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to react to.
        return false;
    }
}
