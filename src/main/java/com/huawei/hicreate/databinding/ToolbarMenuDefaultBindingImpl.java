/*
 * Concrete binding for the default toolbar menu, whose only bound expression is the visibility of
 * one RelativeLayout. setMenuEnabled stores a Boolean, sets dirty bit 1 and requests a rebind,
 * while invalidateAll sets bit 2. executeBindings takes and clears the bits under the lock and, if
 * either bit was set, recomputes the visibility. The layout is VISIBLE only when the product
 * supports the resource center, the region check passes and the stored value is true; in every
 * other case it is GONE.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.nativelib.product.ProductInfo;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwroundprogressbutton.widget.HwRoundProgressButton;

/**
 * ToolbarMenuDefaultBindingImpl
 */
public class ToolbarMenuDefaultBindingImpl extends ToolbarMenuDefaultBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // This layout has no includes, so mapBindings receives null and binds only the ids listed
        // below.
        sIncludes = null;
        // Slots 0 and 1 are absent from this table; the constructor reads them as the root and as
        // the RelativeLayout whose visibility is bound.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_download, 2);
        sViewsWithIds.put(R.id.toolbar_new, 3);
        sViewsWithIds.put(R.id.container_gallery, 4);
        sViewsWithIds.put(R.id.toolbar_gallery, 5);
        sViewsWithIds.put(R.id.toolbar_gallery_filled, 6);
        sViewsWithIds.put(R.id.toolbar_resourcecenter, 7);
        sViewsWithIds.put(R.id.rc_red_dot, 8);
        sViewsWithIds.put(R.id.toolbar_tips, 9);
        sViewsWithIds.put(R.id.tips_red_dot, 10);
        sViewsWithIds.put(R.id.toolbar_more, 11);
        sViewsWithIds.put(R.id.more_red_dot, 12);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;

    /**
     * All bits are set at the start; the value is replaced by 2 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * ToolbarMenuDefaultBindingImpl
     *
     * @param bindingComponent bindingComponent
     * @param rootView rootView
     */
    public ToolbarMenuDefaultBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView,
                13, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 76 is accepted and routed to setMenuEnabled; for any other id the
        // method returns false, telling the caller the variable does not belong to this binding.
        if (76 == variableId) {
            setMenuEnabled((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localizeFields is 0), so a field change never
        // triggers a rebind here.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void setMenuEnabled(@Nullable Boolean resourceCenterEnabled) {
        this.resourceCenterEnabled = resourceCenterEnabled;
        synchronized (this) {
            // Bit 1 marks the Boolean as changed; the OR keeps any pending invalidate bit.
            mDirtyFlags |= 1L;
        }
        // In the container, onChangeDefaultMenu marks the container dirty only for property id 0,
        // so this notice with id 76 does not mark it dirty.
        notifyPropertyChanged(76);
        // Schedules executeBindings rather than running it now, so several calls before the next
        // pass collapse into one.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot of the flags and clears them under the lock, so a change that
            // arrives during the pass sets fresh bits and schedules another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean resourceCenterEnabled = this.resourceCenterEnabled;
        int resourceCenterEnabledViewVisibility8View0VISIBLE = 0;
        boolean resourceCenterEnabledBoolean = false;
        // The 0x3 mask covers bit 1 (value changed) and bit 2 (invalidate); either bit means
        // visibility must be recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) !=
                    0) {
                if (ProductInfo.isSupportResourceCenter()) {
                    // read ProductInfo.isSupportResourceCenter()
                    dirtyFlags |= 0x8L;
                } else {
                    // read ProductInfo.isSupportResourceCenter()
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) !=
                    0) {
                // Bit 0x20 is set only when the resource center is supported and the region check
                // passes, and it gates reading the stored Boolean.
                if (ProductInfo.isSupportResourceCenter() && ProtocolUtils.isMainlandRegion()) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // safeUnbox turns a null Boolean into false, so a value that was never set hides the
            // view.
            resourceCenterEnabledBoolean = ViewDataBinding.safeUnbox(resourceCenterEnabled);

        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Repeats the support and region checks and forces false when either fails, so the
            // result can be true only on the path where bit 0x20 was set.
            if (!ProductInfo.isSupportResourceCenter() || !ProtocolUtils.isMainlandRegion()) {
                resourceCenterEnabledBoolean = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (resourceCenterEnabledBoolean) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // Worked example: supported, region check true and value TRUE gives VISIBLE; a value
            // of null or FALSE, or either check false, gives GONE.
            resourceCenterEnabledViewVisibility8View0VISIBLE = resourceCenterEnabledBoolean ? View.VISIBLE : View.GONE;
        }
        // Views are touched only when one of the two bits was set, so a pass with no relevant
        // change leaves visibility as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setVisibility(resourceCenterEnabledViewVisibility8View0VISIBLE);
        }
    }

    private ToolbarMenuDefaultBindingImpl(
            DataBindingComponent bindingComponent, View rootView, Object[] objects) {
        // Slots follow sViewsWithIds: 4 container_gallery goes to homeButton, 12 more_red_dot to
        // aiSketchRedDot, 8 and 10 to the rc and tips dots, 2 to the download button, 5 and 6 to
        // favorite and favoriteFilled, 11 to more, 3 to create, 7 to resourceCenter and 9 to
        // userGuide.
        super(bindingComponent, rootView, 0, (FrameLayout) objects[4], (View) objects[12],
                (View) objects[8], (View) objects[10], (HwRoundProgressButton) objects[2],
                (HwImageView) objects[5], (HwImageView) objects[6], (HwImageView) objects[11],
                (HwImageView) objects[3], (HwImageView) objects[7], (HwImageView) objects[9]);
        this.mboundView0 = (LinearLayout) objects[0];
        this.mboundView0.setTag(null);
        // Slot 1 is the RelativeLayout whose visibility executeBindings sets.
        this.mboundView1 = (RelativeLayout) objects[1];
        this.mboundView1.setTag(null);
        setRootTag(rootView);
        // Schedules the first full bind, so visibility is set even if setMenuEnabled is never
        // called; in that case the null value yields GONE.
        invalidateAll();
    }
}
