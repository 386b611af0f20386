/*
 * Binds an already inflated color picker view tree. bind looks up seventeen required child views
 * by id in a fixed order, stops at the first one that is absent and throws with its resource name,
 * and otherwise passes them all to the private constructor. The LinearLayout root is exposed both
 * through getRoot and as the public rootContainer field. No inflate method is provided, so callers
 * inflate the layout themselves and pass its root to bind.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.view.widget.ColorBlockRecyclerview;
import com.huawei.hicreate.app.colorpicker.view.widget.HexEditText;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public final class LayoutStandardColorPickerBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot; the same object is also stored in rootContainer.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from the view with id bottom_container_color_pick; the field name drops the
     * color_pick suffix.
     */
    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final LinearLayout colorCardContainer;

    @NonNull
    public final HwTextView colorCardTitle;

    @NonNull
    public final ViewPager2 colorModePage;

    @NonNull
    public final LinearLayout colorRecordsContainer;

    /**
     * Looked up with the camel-case id dragLineIv, unlike the snake_case ids of the other views.
     */
    @NonNull
    public final HwImageView dragLineIv;

    @NonNull
    public final View emptyView;

    @NonNull
    public final HwImageView globalColorPick;

    @NonNull
    public final ColorBlockRecyclerview gridColorCard;

    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final HexEditText hexEditText;

    @NonNull
    public final HwImageView imageMainColor;

    @NonNull
    public final HwImageView imageSecondColor;

    @NonNull
    public final LinearLayout llHisFirst;

    @NonNull
    public final HiCreateSelector slColor;

    /**
     * The root view again, cast to LinearLayout in bind rather than found by id.
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final HwTextView title;

    /**
     * Arguments arrive in the order bind resolves them, except that rootContainer comes from the
     * cast root; the parameter bottomContainerColorPick fills the bottomContainer field.
     */
    private LayoutStandardColorPickerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bottomContainerColorPick, @NonNull View bottomDivider,
            @NonNull LinearLayout colorCardContainer, @NonNull HwTextView colorCardTitle,
            @NonNull ViewPager2 colorModePage, @NonNull LinearLayout colorRecordsContainer,
            @NonNull HwImageView dragLineIv, @NonNull View emptyView, @NonNull HwImageView globalColorPick,
            @NonNull ColorBlockRecyclerview gridColorCard, @NonNull ConstraintLayout header,
            @NonNull HexEditText hexEditText, @NonNull HwImageView imageMainColor,
            @NonNull HwImageView imageSecondColor, @NonNull LinearLayout llHisFirst, @NonNull HiCreateSelector slColor,
            @NonNull LinearLayout rootContainer, @NonNull HwTextView title) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainerColorPick;
        this.bottomDivider = bottomDivider;
        this.colorCardContainer = colorCardContainer;
        this.colorCardTitle = colorCardTitle;
        this.colorModePage = colorModePage;
        this.colorRecordsContainer = colorRecordsContainer;
        this.dragLineIv = dragLineIv;
        this.emptyView = emptyView;
        this.globalColorPick = globalColorPick;
        this.gridColorCard = gridColorCard;
        this.header = header;
        this.hexEditText = hexEditText;
        this.imageMainColor = imageMainColor;
        this.imageSecondColor = imageSecondColor;
        this.llHisFirst = llHisFirst;
        this.slColor = slColor;
        this.rootContainer = rootContainer;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutStandardColorPickerBinding bind(@NonNull View rootView) {
        // Leaving the block reports the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in this fixed order and the first null wins. If both bottom_divider and
            // header are absent, id still holds bottom_divider when the block is left, so that
            // name is reported.
            id = R.id.bottom_container_color_pick;
            // findChildViewById searches below rootView, and its generic result is cast to the
            // declared local type at assignment.
            LinearLayout bottomContainerColorPick = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainerColorPick == null) {
                break missingId;
            }

            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.color_card_container;
            LinearLayout colorCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (colorCardContainer == null) {
                break missingId;
            }

            id = R.id.color_card_title;
            HwTextView colorCardTitle = ViewBindings.findChildViewById(rootView, id);
            if (colorCardTitle == null) {
                break missingId;
            }

            id = R.id.color_mode_page;
            ViewPager2 colorModePage = ViewBindings.findChildViewById(rootView, id);
            if (colorModePage == null) {
                break missingId;
            }

            id = R.id.color_records_container;
            LinearLayout colorRecordsContainer = ViewBindings.findChildViewById(rootView, id);
            if (colorRecordsContainer == null) {
                break missingId;
            }

            id = R.id.dragLineIv;
            HwImageView dragLineIv = ViewBindings.findChildViewById(rootView, id);
            if (dragLineIv == null) {
                break missingId;
            }

            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.global_color_pick;
            HwImageView globalColorPick = ViewBindings.findChildViewById(rootView, id);
            if (globalColorPick == null) {
                break missingId;
            }

            id = R.id.grid_color_card;
            ColorBlockRecyclerview gridColorCard = ViewBindings.findChildViewById(rootView, id);
            if (gridColorCard == null) {
                break missingId;
            }

            id = R.id.header;
            ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // The resource id is hex_edittext while the field is hexEditText, so a search by field
            // name will not find the id.
            id = R.id.hex_edittext;
            HexEditText hexEditText = ViewBindings.findChildViewById(rootView, id);
            if (hexEditText == null) {
                break missingId;
            }

            id = R.id.image_main_color;
            HwImageView imageMainColor = ViewBindings.findChildViewById(rootView, id);
            if (imageMainColor == null) {
                break missingId;
            }

            id = R.id.image_second_color;
            HwImageView imageSecondColor = ViewBindings.findChildViewById(rootView, id);
            if (imageSecondColor == null) {
                break missingId;
            }

            id = R.id.ll_his_first;
            LinearLayout llHisFirst = ViewBindings.findChildViewById(rootView, id);
            if (llHisFirst == null) {
                break missingId;
            }

            id = R.id.sl_color;
            HiCreateSelector slColor = ViewBindings.findChildViewById(rootView, id);
            if (slColor == null) {
                break missingId;
            }

            // The root is cast here, after sl_color but before title, so a root that is not a
            // LinearLayout throws ClassCastException before title is checked.
            LinearLayout rootContainer = (LinearLayout) rootView;

            id = R.id.title;
            // title is the last required view; reaching the constructor means all seventeen
            // lookups succeeded.
            HwTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView is cast again for the private root field, so rootView and rootContainer
            // refer to the same object.
            return new LayoutStandardColorPickerBinding((LinearLayout) rootView, bottomContainerColorPick,
                    bottomDivider, colorCardContainer, colorCardTitle, colorModePage, colorRecordsContainer, dragLineIv,
                    emptyView, globalColorPick, gridColorCard, header, hexEditText, imageMainColor, imageSecondColor,
                    llHisFirst, slColor, rootContainer, title);
        }
        // Reached only through break, with id holding the first missing view's id; getResourceName
        // turns it into the full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
