/*
 * Binds the item_layer_list layout. inflate optionally inflates it and then hands the view to
 * bind, which looks up twenty required child views by id, one after another, and stores them in
 * public final fields alongside the root RelativeLayout. The lookups run in a fixed order through
 * nested null checks, and the local id always names the lookup in progress. The first absent view
 * therefore ends the chain and is reported by resource name in a NullPointerException. Each bind
 * call produces a new binding that only holds references and does not change the views.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.android.widget.SwipeLayout;

/**
 * ViewBinding for {@code layout/item_layer_list}.
 */
public final class ItemLayerListBinding implements ViewBinding {
    /**
     * Filled from the view with id bg_thumbnail_layer_item, so the field name and the layout id
     * differ; search the layout for that id, not for thumbnailBackground.
     */
    @NonNull
    public final FrameLayout thumbnailBackground;

    @NonNull
    public final LinearLayout bottomWrapper;

    /**
     * Typed as HwImageView, so callers get an image view here rather than a compound button with
     * its own checked state.
     */
    @NonNull
    public final HwImageView itemCheckBox;

    @NonNull
    public final FrameLayout itemDecoration;

    @NonNull
    public final HwImageView itemIconBlendMode;

    @NonNull
    public final HwImageView itemIconLock;

    @NonNull
    public final HwAdvancedCardView itemLayerContent;

    @NonNull
    public final LinearLayout itemLayerStatus;

    @NonNull
    public final HwImageView ivClipMaskLayerItem;

    @NonNull
    public final HwImageView ivSwipelayoutCopy;

    @NonNull
    public final HwImageView ivSwipelayoutDelete;

    @NonNull
    public final HwImageView ivSwipelayoutLock;

    @NonNull
    public final HwImageView ivThumbnailLayerItem;

    @NonNull
    public final HwImageView ivVisibleLayerItem;

    @NonNull
    public final RelativeLayout layerSelectGroup;

    /**
     * Holds the ViewStub as found at bind time. ViewStub.inflate replaces the stub in its parent
     * with the inflated layout, and after that this field still points at the detached stub rather
     * than at the new content.
     */
    @NonNull
    public final ViewStub layerSettings;

    @NonNull
    public final LinearLayout llLayerThumbnail;

    /**
     * SwipeLayout comes from the huawei.android.widget package, not from androidx or
     * android.widget.
     */
    @NonNull
    public final SwipeLayout swipe;

    @NonNull
    public final HwTextView tvLayerReference;

    @NonNull
    public final HwTextView tvNameLayerItem;

    /**
     * Called only from bind, after every lookup has succeeded, so each argument is non-null.
     * Parameters map to fields by position, and several share the type HwImageView or
     * LinearLayout, so reordering arguments would silently swap fields.
     */
    private ItemLayerListBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout bgThumbnailLayerItem,
            @NonNull LinearLayout bottomWrapper, @NonNull HwImageView itemCheckBox,
            @NonNull FrameLayout itemDecoration, @NonNull HwImageView itemIconBlendMode,
            @NonNull HwImageView itemIconLock, @NonNull HwAdvancedCardView itemLayerContent,
            @NonNull LinearLayout itemLayerStatus, @NonNull HwImageView ivClipMaskLayerItem,
            @NonNull HwImageView ivSwipelayoutCopy, @NonNull HwImageView ivSwipelayoutDelete,
            @NonNull HwImageView ivSwipelayoutLock, @NonNull HwImageView ivThumbnailLayerItem,
            @NonNull HwImageView ivVisibleLayerItem, @NonNull RelativeLayout layerSelectGroup,
            @NonNull ViewStub layerSettings, @NonNull LinearLayout llLayerThumbnail, @NonNull SwipeLayout swipe,
            @NonNull HwTextView tvLayerReference, @NonNull HwTextView tvNameLayerItem) {
        this.rootLayout = rootView;
        this.thumbnailBackground = bgThumbnailLayerItem;
        this.bottomWrapper = bottomWrapper;
        this.itemCheckBox = itemCheckBox;
        this.itemDecoration = itemDecoration;
        this.itemIconBlendMode = itemIconBlendMode;
        this.itemIconLock = itemIconLock;
        this.itemLayerContent = itemLayerContent;
        this.itemLayerStatus = itemLayerStatus;
        this.ivClipMaskLayerItem = ivClipMaskLayerItem;
        this.ivSwipelayoutCopy = ivSwipelayoutCopy;
        this.ivSwipelayoutDelete = ivSwipelayoutDelete;
        this.ivSwipelayoutLock = ivSwipelayoutLock;
        this.ivThumbnailLayerItem = ivThumbnailLayerItem;
        this.ivVisibleLayerItem = ivVisibleLayerItem;
        this.layerSelectGroup = layerSelectGroup;
        this.layerSettings = layerSettings;
        this.llLayerThumbnail = llLayerThumbnail;
        this.swipe = swipe;
        this.tvLayerReference = tvLayerReference;
        this.tvNameLayerItem = tvNameLayerItem;
    }

    /**
     * Declared after the constructor but still assigned by it; Java lets a final field be set in
     * the constructor wherever the field appears in the class body.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the view bind received, already cast to RelativeLayout there.
        return rootLayout;
    }

    /**
     * Inflates item_layer_list and binds it. The parent is passed to the inflater only so the root
     * gets layout params from it; attaching happens separately below. When attachToParent is true,
     * parent must be non-null, since addView is called on it directly.
     */
    @NonNull
    public static ItemLayerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root rather than the
        // parent, which bind needs to cast to RelativeLayout.
        View layoutView = inflater.inflate(R.layout.item_layer_list, parent, false);
        if (attachToParent) {
            // Added after inflation, keeping the layout params the inflater generated from parent,
            // then bound like any other view.
            parent.addView(layoutView);
        }
        return bind(layoutView);
    }

    /**
     * Accepts an already inflated item_layer_list root. Each child is searched under rootView, so
     * the views may sit at any depth. The root itself must be a RelativeLayout or the final cast
     * throws ClassCastException, and that cast happens only after all twenty lookups succeed.
     */
    @NonNull
    public static ItemLayerListBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found
        int id = R.id.bg_thumbnail_layer_item;
        // ViewBindings.findChildViewById searches only the children of rootView, never rootView
        // itself, and yields null when rootView is not a ViewGroup, so in that case the first
        // lookup already fails.
        FrameLayout bgThumbnailLayerItem = ViewBindings.findChildViewById(rootView, id);
        if (bgThumbnailLayerItem != null) {
            // Worked example: if item_decoration is absent, the first three lookups succeed and id
            // is set to R.id.item_decoration. That lookup returns null, and control falls out of
            // all the nested blocks to the error path with that id.
            id = R.id.bottom_wrapper;
            LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
            if (bottomWrapper != null) {
                id = R.id.item_check_box;
                HwImageView itemCheckBox = ViewBindings.findChildViewById(rootView, id);
                if (itemCheckBox != null) {
                    id = R.id.item_decoration;
                    FrameLayout itemDecoration = ViewBindings.findChildViewById(rootView, id);
                    if (itemDecoration != null) {
                        id = R.id.item_icon_blend_mode;
                        HwImageView itemIconBlendMode = ViewBindings.findChildViewById(rootView, id);
                        if (itemIconBlendMode != null) {
                            id = R.id.item_icon_lock;
                            HwImageView itemIconLock = ViewBindings.findChildViewById(rootView, id);
                            if (itemIconLock != null) {
                                id = R.id.item_layer_content;
                                // A view found under this id but of another class fails at runtime
                                // with ClassCastException, since the generic result is assigned to
                                // HwAdvancedCardView; the null checks only catch absence, not
                                // wrong types.
                                HwAdvancedCardView itemLayerContent = ViewBindings.findChildViewById(rootView, id);
                                if (itemLayerContent != null) {
                                    id = R.id.item_layer_status;
                                    LinearLayout itemLayerStatus = ViewBindings.findChildViewById(rootView, id);
                                    if (itemLayerStatus != null) {
                                        id = R.id.iv_clip_mask_layer_item;
                                        HwImageView ivClipMaskLayerItem = ViewBindings.findChildViewById(rootView, id);
                                        if (ivClipMaskLayerItem != null) {
                                            id = R.id.iv_swipelayout_copy;
                                            HwImageView ivSwipelayoutCopy = ViewBindings.findChildViewById(rootView, id);
                                            if (ivSwipelayoutCopy != null) {
                                                id = R.id.iv_swipelayout_delete;
                                                HwImageView ivSwipelayoutDelete = ViewBindings.findChildViewById(rootView, id);
                                                if (ivSwipelayoutDelete != null) {
                                                    id = R.id.iv_swipelayout_lock;
                                                    HwImageView ivSwipelayoutLock = ViewBindings.findChildViewById(rootView, id);
                                                    if (ivSwipelayoutLock != null) {
                                                        id = R.id.iv_thumbnail_layer_item;
                                                        HwImageView ivThumbnailLayerItem = ViewBindings.findChildViewById(rootView, id);
                                                        if (ivThumbnailLayerItem != null) {
                                                            id = R.id.iv_visible_layer_item;
                                                            HwImageView ivVisibleLayerItem = ViewBindings.findChildViewById(rootView, id);
                                                            if (ivVisibleLayerItem != null) {
                                                                id = R.id.layer_select_group;
                                                                RelativeLayout layerSelectGroup = ViewBindings.findChildViewById(rootView, id);
                                                                if (layerSelectGroup != null) {
                                                                    id = R.id.layer_settings;
                                                                    // The stub is found only while it is still in the
                                                                    // tree, so bind has to run before the stub is
                                                                    // inflated.
                                                                    ViewStub layerSettings = ViewBindings.findChildViewById(rootView, id);
                                                                    if (layerSettings != null) {
                                                                        id = R.id.ll_layer_thumbnail;
                                                                        LinearLayout llLayerThumbnail = ViewBindings.findChildViewById(rootView, id);
                                                                        if (llLayerThumbnail != null) {
                                                                            id = R.id.swipe;
                                                                            // The lookup order only decides which missing id
                                                                            // gets reported first; it has no effect on a
                                                                            // successful bind.
                                                                            SwipeLayout swipe = ViewBindings.findChildViewById(rootView, id);
                                                                            if (swipe != null) {
                                                                                id = R.id.tv_layer_reference;
                                                                                HwTextView tvLayerReference = ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvLayerReference != null) {
                                                                                    id = R.id.tv_name_layer_item;
                                                                                    HwTextView tvNameLayerItem = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvNameLayerItem != null) {
                                                                                        // Reached only when all twenty views were found;
                                                                                        // this is the sole return, and every other path ends
                                                                                        // in the exception below.
                                                                                        return new ItemLayerListBinding((RelativeLayout) rootView, bgThumbnailLayerItem, bottomWrapper, itemCheckBox, itemDecoration, itemIconBlendMode, itemIconLock, itemLayerContent, itemLayerStatus, ivClipMaskLayerItem, ivSwipelayoutCopy, ivSwipelayoutDelete, ivSwipelayoutLock, ivThumbnailLayerItem, ivVisibleLayerItem, layerSelectGroup, layerSettings, llLayerThumbnail, swipe, tvLayerReference, tvNameLayerItem);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only reached after a failed lookup. getResourceName turns the numeric id into its full
        // package:type/entry name for the message, for example ending in id/item_decoration in the
        // case traced above.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown explicitly as NullPointerException rather than returning null, so callers of bind
        // or inflate never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
