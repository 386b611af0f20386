/*
 * Implements the brush image popup binding by tracking which variables changed in a bit mask and
 * applying only the affected view updates. Bit 0x1 stands for the brush image, 0x2 for the shape
 * flag, 0x4 for the searching flag and 0x8 for a full refresh. Each setter, and each change
 * reported by the observed BrushImage, sets its bit and asks for a rebind. executeBindings then
 * takes and clears the mask, derives the visibilities and placeholder colour, and touches only the
 * view groups whose bits are set. All mask reads and writes are guarded by synchronized(this),
 * because a setter may run while a binding pass is in progress.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.data.BrushImage;
import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwsearchview.widget.HwSearchView;

public class BrushImagePopupLayoutBindingImpl extends BrushImagePopupLayoutBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps the ids of views that have no binding expressions to bindings slots 7 to 15. Slots 0 to
     * 6 hold the root and the views that do have expressions, and those are found through layout
     * tags instead.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.content, 7);
        viewIdMap.put(R.id.cl_image, 8);
        viewIdMap.put(R.id.ll_image, 9);
        viewIdMap.put(R.id.preview_type, 10);
        viewIdMap.put(R.id.tv_tip, 11);
        viewIdMap.put(R.id.recycler_view, 12);
        viewIdMap.put(R.id.button_layout, 13);
        viewIdMap.put(R.id.bt_cancel, 14);
        viewIdMap.put(R.id.bt_ok, 15);
    }
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces this with the
     * full-refresh bit.
     */
    private long dirtyFlags = -1L;

    public BrushImagePopupLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, covering slots 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIdMap));
    }
    private BrushImagePopupLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // Each slot index must match the layout. For example, slot 11 is the tip text that becomes
        // searchResultText, and slot 1 is the title. The 1 means one observable field, registered
        // later as local field 0.
        super(bindingComponent, root, 1, (Button) bindings[14], (Button) bindings[15],
            (LinearLayout) bindings[13], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[7],
            (HwSearchView) bindings[3], (HwImageView) bindings[5], (HwImageView) bindings[2],
            (HwImageView) bindings[6], (HwImageView) bindings[4], (LinearLayout) bindings[9],
            (HiCreateSelector) bindings[10], (RecyclerView) bindings[12], (TextView) bindings[11],
            (TextView) bindings[1]);
        // Clears the tags that mapBindings used to find these views, so the views do not keep
        // those tags.
        this.searchView.setTag(null);
        this.selectedImageView.setTag(null);
        this.unselectedImageView.setTag(null);
        this.previewImage.setTag(null);
        this.thumbnailImage.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        // Tags the root so that the binding can be looked up again from its root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone is in both the 0xb and the 0xc masks,
                // so every view update runs on the next pass.
                dirtyFlags = 0x8L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids are the same ones the setters pass to notifyPropertyChanged. Any other id
        // leaves the binding unchanged and returns false.
        if (59 == variableId) {
            setIsShape((Boolean) variable);
        }
        else if (40 == variableId) {
            setIsSearching((Boolean) variable);
        }
        else if (10 == variableId) {
            setBrushImage((BrushImage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBrushImage(@Nullable BrushImage BrushImage) {
        // Moves the observer from the previous BrushImage to this one under local field 0, so
        // later property changes on it arrive in onFieldChange. A null argument just drops the old
        // observer.
        updateRegistration(0, BrushImage);
        this.brushImage = BrushImage;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        // Only schedules executeBindings; the views are not touched inside the setter.
        super.requestRebind();
    }
    @Override
    public void setIsShape(@Nullable Boolean placeholderEnabled) {
        // No observer is registered here, because a Boolean cannot report changes.
        this.placeholderEnabled = placeholderEnabled;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Override
    public void setIsSearching(@Nullable Boolean expanded) {
        this.expanded = expanded;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, as the constructor declares one.
        switch (localFieldId) {
            case 0 :
                return onBrushImageChanged((BrushImage) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the base class to schedule a rebind; changes to a single property
     * (fieldId other than 0) are ignored and return false.
     */
    private boolean onBrushImageChanged(BrushImage BrushImage, int fieldId) {
        // 0 means every property of the observed object changed
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask in one locked step means a setter that runs during this
        // pass sets fresh bits for the next pass, and those bits are not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean placeholderEnabled = this.placeholderEnabled;
        java.lang.String brushImageImagePath = null;
        String brushImageTitle = null;
        Boolean expanded = this.expanded;
        int expandedVisibility = 0;
        int collapsedVisibility = 0;
        int titleVisibility = 0;
        com.huawei.hicreate.app.brush.data.BrushImage brushImage = this.brushImage;
        int placeholderColor = 0;
        // 0xb combines the brush image (0x1), the shape flag (0x2) and the full-refresh bit (0x8),
        // because the image load depends on both variables.
        long dirtyFlagsAnd0xbL = dirtyFlags & 0xbL;
        if (dirtyFlagsAnd0xbL != 0L) {
            // A null flag unboxes to false.
            boolean placeholderEnabledBoolean = safeUnbox(placeholderEnabled);
            if (dirtyFlagsAnd0xbL != 0L) {
                // Records the chosen branch in bits 0x400 and 0x800; nothing later in this method
                // reads those bits.
                if(placeholderEnabledBoolean) {
                    dirtyFlags |= 0x800L;
                }else {
                    dirtyFlags |= 0x400L;
                }
            }
            if (brushImage != null) {
                brushImageTitle = brushImage.getTitle();
                brushImageImagePath = brushImage.getImagePath();
            }
            // For example, with the shape flag true the placeholder is
            // R.color.brush_shape_image_placeholder. With false or null the colour is 0, which
            // Converters turns into a transparent ColorDrawable.
            placeholderColor = placeholderEnabledBoolean?getColorFromResource(previewImage, R.color.brush_shape_image_placeholder):0;
        }
        // 0xc combines the searching flag (0x4) and the full-refresh bit (0x8).
        long dirtyFlagsAnd0xcL = dirtyFlags & 0xcL;
        if (dirtyFlagsAnd0xcL != 0L) {
            boolean expandedBoolean = safeUnbox(expanded);
            if (dirtyFlagsAnd0xcL != 0L) {
                if(expandedBoolean) {
                    dirtyFlags |= 0x20L | 0x80L | 0x200L;
                }else {
                    dirtyFlags |= 0x10L | 0x40L | 0x100L;
                }
            }
            // When searching is true, the search view and unselectedImageView are VISIBLE,
            // selectedImageView and the thumbnail are GONE, and the title is INVISIBLE, so it
            // still holds its space. When it is false or null, each of these flips and the title
            // is VISIBLE.
            expandedVisibility = expandedBoolean?View.VISIBLE:View.GONE;
            titleVisibility = expandedBoolean?View.INVISIBLE:View.VISIBLE;
            collapsedVisibility = expandedBoolean?View.GONE:View.VISIBLE;
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            this.searchView.setVisibility(expandedVisibility);
            this.selectedImageView.setVisibility(collapsedVisibility);
            this.unselectedImageView.setVisibility(expandedVisibility);
            this.thumbnailImage.setVisibility(collapsedVisibility);
            this.titleText.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0L) {
            // If brushImage is null, the path and title passed here are both null. The 4dp
            // dimension is converted to pixels through the preview image's resources.
            BindingAdapterUtil.loadImage(this.previewImage, brushImageImagePath,
                this.previewImage.getResources().getDimension(R.dimen.dimen_4dp), false,
                Converters.convertColorToDrawable(placeholderColor), brushImageTitle);
        }
    }
}
