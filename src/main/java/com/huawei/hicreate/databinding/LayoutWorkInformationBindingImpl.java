/*
 * Implements the work information binding by turning the selectedTab index into the highlight
 * state of six tab items. The constructor maps 32 slots, wraps the included sections in nested
 * bindings, clears tags and marks everything dirty. setSelectedTab stores the index and sets dirty
 * bit 0x1, while invalidateAll sets bit 0x2. executeBindings reads and clears those bits under the
 * lock. If either bit is set, it chooses a text color, an icon drawable and a background flag for
 * each tab, then applies all eighteen values in one pass.
 */
package com.huawei.hicreate.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;

/**
 * <p>
 * Layout work information with data binding
 * </p>
 */
public class LayoutWorkInformationBindingImpl extends LayoutWorkInformationBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndices = new SparseIntArray();
    static {
        // Slots 20-31 are found by view id, while mapBindings fills slots 0-19 from the layout
        // itself, with slot 0 the root.
        viewIndices.put(R.id.about_work_detail_layout, 20);
        viewIndices.put(R.id.size_detail_layout, 21);
        viewIndices.put(R.id.layer_detail_layout, 22);
        viewIndices.put(R.id.color_settings_detail_layout, 23);
        viewIndices.put(R.id.video_information_detail_layout, 24);
        viewIndices.put(R.id.statistics_detail_layout, 25);
        viewIndices.put(R.id.work_information_title, 26);
        viewIndices.put(R.id.button_layout, 27);
        viewIndices.put(R.id.cancel_button, 28);
        viewIndices.put(R.id.middle_line, 29);
        viewIndices.put(R.id.confirm_button, 30);
        viewIndices.put(R.id.work_information_property_layout, 31);
    }

    public LayoutWorkInformationBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 32 slots cover the root in slot 0, nineteen more views in slots 1-19, and the twelve
        // id-mapped views in slots 20-31.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32,
                includedLayouts, viewIndices));
    }

    private LayoutWorkInformationBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Each included section is wrapped with its own bind call only when its view was found;
        // otherwise null is passed. The other slots are cast in the base class's argument order,
        // so for example slot 2 is detailIcon and slot 1 is detailLayout.
        super(bindingComponent, root, 0, bindings[20] != null ? WorkInformationAboutWorkLayoutBinding.bind((View) bindings[20]) : null, (ImageView) bindings[2],
            (LinearLayout) bindings[1], (TextView) bindings[3], (LinearLayout) bindings[27],
            (Button) bindings[28], (FrameLayout) bindings[19], (ImageView) bindings[11],
            (LinearLayout) bindings[10], (TextView) bindings[12], bindings[23] != null ? WorkInformationColorSettingsLayoutBinding.bind((View) bindings[23]) : null, (Button) bindings[30],
            bindings[22] != null ? WorkInformationLayerLayoutBinding.bind((View) bindings[22]) : null, (ImageView) bindings[8],
            (LinearLayout) bindings[7], (TextView) bindings[9], (View) bindings[29],
            (ConstraintLayout) bindings[0], bindings[21] != null ? WorkInformationSizeLayoutBinding.bind((View) bindings[21]) : null, (ImageView) bindings[5],
            (LinearLayout) bindings[4], (TextView) bindings[6], bindings[25] != null ? WorkInformationStatisticsLayoutBinding.bind((View) bindings[25]) : null, (ImageView) bindings[17],
            (LinearLayout) bindings[16], (TextView) bindings[18], bindings[24] != null ? WorkInformationVideoLayoutBinding.bind((View) bindings[24]) : null, (ImageView) bindings[14],
            (LinearLayout) bindings[13], (TextView) bindings[15], (LinearLayout) bindings[31],
            (TextView) bindings[26]);
        // Clears the tag on each of the twenty views from slots 0-19; the views from slots 20-31
        // keep theirs.
        this.detailIcon.setTag(null);
        this.detailLayout.setTag(null);
        this.detailText.setTag(null);
        // frameContainer (slot 19) has its tag cleared like the tab views, though executeBindings
        // never updates it.
        this.frameContainer.setTag(null);
        this.colorIcon.setTag(null);
        this.colorLayout.setTag(null);
        this.colorText.setTag(null);
        this.layerIcon.setTag(null);
        this.layerItemLayout.setTag(null);
        this.layerText.setTag(null);
        this.rootLayout.setTag(null);
        this.sizeIcon.setTag(null);
        this.sizeItemLayout.setTag(null);
        this.sizeText.setTag(null);
        this.statisticsIcon.setTag(null);
        this.statisticsItemLayout.setTag(null);
        this.statisticsText.setTag(null);
        this.videoIcon.setTag(null);
        this.videoItemLayout.setTag(null);
        this.videoText.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass sets every tab's icon, color and background
        // even before setSelectedTab is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: bit 0x2 alone makes the 0x3 checks in
                // executeBindings pass, so a pending 0x1 is not needed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports only this binding's own bits; the nested section bindings are not consulted
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id is accepted. A value that is not an Integer makes the cast throw
        // ClassCastException, and any other id returns false without storing anything.
        if (90 == variableId) {
            setSelectedTab((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectedTab(@Nullable Integer selectedTab) {
        this.selectedTab = selectedTab;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // bits, so a change arriving between those two steps is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners first, then schedules the rebind that applies the new index.
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (localFieldCount is 0), so no
        // field change ever requires a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits in one locked step; a later setSelectedTab sets new bits
            // and requests another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so every computation in this pass uses the same index, even if
        // setSelectedTab runs meanwhile.
        java.lang.Integer selectedTab = this.selectedTab;
        int viewDetailTextColor = 0;
        Drawable detailIconDrawable = null;
        Drawable videoIconDrawable = null;
        int viewVideoTextColor = 0;
        Drawable colorIconDrawable = null;
        int viewColorTextColor = 0;
        Drawable layerIconDrawable = null;
        int viewLayerTextColor = 0;
        int viewSizeTextColor = 0;
        Drawable sizeIconDrawable = null;
        int viewStatisticsTextColor = 0;
        Drawable statisticsIconDrawable = null;
        boolean isTabAboutWork = false;
        boolean isTabSize = false;
        boolean isTabLayer = false;
        boolean isTabColor = false;
        boolean isTabVideo = false;
        boolean isTabStatistics = false;

        // Both bit 0x1 (new index) and bit 0x2 (full invalidation) pass this check. When neither
        // is set, the zero colors and null drawables initialized above are never applied, because
        // the same check guards the view updates below.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null index unboxes to 0, so an unset selectedTab highlights the about work tab.
            int selectedTabValue = ViewDataBinding.safeUnbox(selectedTab);

            // tab indexes: 0 about work, 1 size, 2 layer, 3 color, 4 video, 5 statistics
            isTabAboutWork = selectedTabValue == 0;
            // At most one flag can be true. An index outside 0-5, for example 7 or -1, leaves all
            // six false and draws every tab unselected.
            isTabVideo = selectedTabValue == 4;
            isTabColor = selectedTabValue == 3;
            isTabLayer = selectedTabValue == 2;
            isTabSize = selectedTabValue == 1;
            isTabStatistics = selectedTabValue == 5;

            if((dirtyFlags & 0x3L) != 0) {
                if(isTabAboutWork) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isTabVideo) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isTabColor) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x100000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isTabLayer) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isTabSize) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x400000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isTabStatistics) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                }
            }

                // Each tab gets colorPrimary text and its selected drawable when its flag is true,
                // and colorSecondary with the unselected drawable otherwise. For example,
                // selectedTab 3 sets isTabColor, so colorText becomes colorPrimary and colorIcon
                // shows ic_color_filled_selected, while the other five labels get colorSecondary.
                if(isTabAboutWork) {
                    // getColorFromResource resolves the color id against the given view's own
                    // context.
                    viewDetailTextColor = getColorFromResource(this.detailText, R.color.colorPrimary);
                }
                else {
                    viewDetailTextColor = getColorFromResource(this.detailText, R.color.colorSecondary);
                }
                if(isTabAboutWork) {
                    // Drawables are loaded through AppCompatResources so that vector drawables
                    // also resolve on older API levels.
                    detailIconDrawable = AppCompatResources.getDrawable(this.detailIcon.getContext(), R.drawable.ic_public_detail_filled_selected);
                }
                else {
                    detailIconDrawable = AppCompatResources.getDrawable(this.detailIcon.getContext(), R.drawable.ic_public_detail_filled_unselected);
                }
                if(isTabVideo) {
                    videoIconDrawable = AppCompatResources.getDrawable(this.videoIcon.getContext(), R.drawable.ic_public_screencap_filled_selected);
                }
                else {
                    videoIconDrawable = AppCompatResources.getDrawable(this.videoIcon.getContext(), R.drawable.ic_public_screencap_filled_unselected);
                }
                if(isTabVideo) {
                    viewVideoTextColor = getColorFromResource(this.videoText, R.color.colorPrimary);
                }
                else {
                    viewVideoTextColor = getColorFromResource(this.videoText, R.color.colorSecondary);
                }
                if(isTabColor) {
                    colorIconDrawable = AppCompatResources.getDrawable(this.colorIcon.getContext(), R.drawable.ic_color_filled_selected);
                }
                else {
                    colorIconDrawable = AppCompatResources.getDrawable(this.colorIcon.getContext(), R.drawable.ic_color_filled_unselected);
                }
                // The condition is negated and the branches swapped, which gives the same outcome
                // as the other tabs: colorPrimary only when isTabColor is true.
                if(!isTabColor) {
                    viewColorTextColor = getColorFromResource(this.colorText, R.color.colorSecondary);
                }
                else {
                    viewColorTextColor = getColorFromResource(this.colorText, R.color.colorPrimary);
                }
                if(isTabLayer) {
                    layerIconDrawable = AppCompatResources.getDrawable(this.layerIcon.getContext(), R.drawable.ic_layer_filled_selected);
                }
                else {
                    layerIconDrawable = AppCompatResources.getDrawable(this.layerIcon.getContext(), R.drawable.ic_layer_filled_unselected);
                }
                if(isTabLayer) {
                    viewLayerTextColor = getColorFromResource(this.layerText, R.color.colorPrimary);
                }
                else {
                    viewLayerTextColor = getColorFromResource(this.layerText, R.color.colorSecondary);
                }
                if(isTabSize) {
                    viewSizeTextColor = getColorFromResource(this.sizeText, R.color.colorPrimary);
                }
                else {
                    viewSizeTextColor = getColorFromResource(this.sizeText, R.color.colorSecondary);
                }
                if(isTabSize) {
                    // The size and statistics tabs use drawables named selector and unselector,
                    // chosen by their flag in the same way as the other tabs.
                    sizeIconDrawable = AppCompatResources.getDrawable(this.sizeIcon.getContext(), R.drawable.ic_rectangle_filled_selector);
                }
                else {
                    sizeIconDrawable = AppCompatResources.getDrawable(this.sizeIcon.getContext(), R.drawable.ic_rectangle_filled_unselector);
                }
                if(isTabStatistics) {
                    viewStatisticsTextColor = getColorFromResource(this.statisticsText, R.color.colorPrimary);
                }
                else {
                    viewStatisticsTextColor = getColorFromResource(this.statisticsText, R.color.colorSecondary);
                }
                if(isTabStatistics) {
                    statisticsIconDrawable = AppCompatResources.getDrawable(this.statisticsIcon.getContext(), R.drawable.ic_statistics_filled_selector);
                }
                else {
                    statisticsIconDrawable = AppCompatResources.getDrawable(this.statisticsIcon.getContext(), R.drawable.ic_statistics_filled_unselector);
                }
        }
        // Applies the values computed above. Each tab takes its drawable, a background flag passed
        // to BindingAdapterUtil.setShowBackground, and its text color, so all six items are
        // redrawn on every pass that reaches this point.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.detailIcon, detailIconDrawable);
            // The background flag is the same boolean that chose the color and icon, so an item's
            // background, icon and label stay consistent.
            BindingAdapterUtil.setShowBackground(this.detailLayout, isTabAboutWork);
            this.detailText.setTextColor(viewDetailTextColor);

            ImageViewBindingAdapter.setImageDrawable(this.colorIcon, colorIconDrawable);
            BindingAdapterUtil.setShowBackground(this.colorLayout, isTabColor);
            this.colorText.setTextColor(viewColorTextColor);

            ImageViewBindingAdapter.setImageDrawable(this.layerIcon, layerIconDrawable);
            BindingAdapterUtil.setShowBackground(this.layerItemLayout, isTabLayer);
            this.layerText.setTextColor(viewLayerTextColor);

            ImageViewBindingAdapter.setImageDrawable(this.sizeIcon, sizeIconDrawable);
            BindingAdapterUtil.setShowBackground(this.sizeItemLayout, isTabSize);
            this.sizeText.setTextColor(viewSizeTextColor);

            ImageViewBindingAdapter.setImageDrawable(this.statisticsIcon, statisticsIconDrawable);
            BindingAdapterUtil.setShowBackground(this.statisticsItemLayout, isTabStatistics);
            this.statisticsText.setTextColor(viewStatisticsTextColor);

            // The video tab is applied last although its values were computed second; the order
            // does not matter, since each tab's views are set independently.
            ImageViewBindingAdapter.setImageDrawable(this.videoIcon, videoIconDrawable);
            BindingAdapterUtil.setShowBackground(this.videoItemLayout, isTabVideo);
            this.videoText.setTextColor(viewVideoTextColor);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
