/*
 * Shows either the water ink layout or the normal layout depending on waterInk. The constructor
 * receives fifteen views from mapBindings, clears tags on the three it owns and calls
 * invalidateAll. setShowDetail and invalidateAll set bits in dirtyFlags and request a rebind;
 * executeBindings later consumes those bits under the object lock and applies the visibilities.
 * setVariable routes variable id 32 to setShowDetail.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.PreciseSeekBar;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public class LayoutFluidContentBindingImpl extends LayoutFluidContentBinding {

    /* include */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /* target */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Maps each view with an id to its slot in the array built by mapBindings; slots 0 to 2
        // are absent here and hold the root frame, water layout and normal layout, which the
        // private constructor reads by index.
        viewsWithIds.put(R.id.fluid_back, 3);
        viewsWithIds.put(R.id.sb_water_ink, 4);
        viewsWithIds.put(R.id.sb_ink_range, 5);
        viewsWithIds.put(R.id.expand_drying, 6);
        viewsWithIds.put(R.id.ll_water_ink, 7);
        viewsWithIds.put(R.id.iv_water_ink, 8);
        viewsWithIds.put(R.id.tv_water_ink, 9);
        viewsWithIds.put(R.id.ll_ink_range, 10);
        viewsWithIds.put(R.id.iv_ink_range, 11);
        viewsWithIds.put(R.id.tv_ink_range, 12);
        viewsWithIds.put(R.id.divider, 13);
        viewsWithIds.put(R.id.normal_drying, 14);
    }

    @NonNull
    private final FrameLayout rootFrame;

    @NonNull
    private final RelativeLayout waterLayout;

    @NonNull
    private final RelativeLayout normalLayout;

    /* dirty flag */
    private long dirtyFlags = -1;

    public LayoutFluidContentBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        // 15 is the size of the bindings array, covering slots 0 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15,
                includedLayouts, viewsWithIds));
    }

    @Override
    public void setShowDetail(@Nullable Boolean waterInk) {
        this.waterInk = waterInk;
        // Bit 1 marks waterInk as changed; the write is locked because executeBindings reads and
        // clears the flags under the same lock.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags in one locked step means a setter that runs after the copy
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean waterInk = this.waterInk;
        int waterInkLayoutViewVisibility = 0;
        int normalLayoutViewVisibility = 0;

        boolean javaLangBooleanWaterInk = false;
        // A null waterInk is treated as false, so the normal layout is shown.
        if (waterInk != null) {
            javaLangBooleanWaterInk = waterInk;
        }

        if ((dirtyFlags & 3L) != 0L) {
            long tmp0 = dirtyFlags;
            dirtyFlags |= javaLangBooleanWaterInk ? 8L : 4L;
            if ((tmp0 & 3L) != 0L) {
                dirtyFlags |= javaLangBooleanWaterInk ? 32L : 16L;
            }

            // Example: waterInk true makes the water layout VISIBLE and the normal layout GONE;
            // false or null gives the reverse, so exactly one of the two is shown after each pass.
            waterInkLayoutViewVisibility = javaLangBooleanWaterInk ? View.VISIBLE : View.GONE;
            normalLayoutViewVisibility = javaLangBooleanWaterInk ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 3L) != 0L) {
            this.waterLayout.setVisibility(waterInkLayoutViewVisibility);
            this.normalLayout.setVisibility(normalLayoutViewVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 lies within the mask 3 that executeBindings tests, so the next pass reapplies both
            // visibilities even if waterInk never changed.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    private LayoutFluidContentBindingImpl(@Nullable DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        super(bindingComponent, root, 0,
                (View) bindings[13],
                (HwImageView) bindings[6],
                (HwImageView) bindings[3],
                (HwImageView) bindings[11],
                (HwImageView) bindings[8],
                (LinearLayout) bindings[10],
                (LinearLayout) bindings[7],
                (HwImageView) bindings[14],
                (PreciseSeekBar) bindings[5],
                (PreciseSeekBar) bindings[4],
                (TextView) bindings[12],
                (TextView) bindings[9]);
        // Slots 0 to 2 are not in viewsWithIds; their tags are cleared once the views have been
        // read.
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.waterLayout = (RelativeLayout) bindings[1];
        this.waterLayout.setTag(null);
        this.normalLayout = (RelativeLayout) bindings[2];
        this.normalLayout.setTag(null);
        setRootTag(root);
        /* invalidate target getters */
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (32 == variableId) {
            setShowDetail((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

}
