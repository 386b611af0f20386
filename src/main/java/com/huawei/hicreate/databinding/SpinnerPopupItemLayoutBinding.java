/*
 * View binding for a spinner popup item. inflate builds the layout, optionally attaches it, and
 * calls bind. bind looks up five required children in a fixed order. It treats the root
 * ConstraintLayout itself as itemLayout, so rootView and itemLayout are the same object. The first
 * missing child stops binding and triggers a NullPointerException naming its resource.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * SpinnerPopupItemLayoutBinding
 */
public final class SpinnerPopupItemLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HwImageView imageOk;

    @NonNull
    public final HwImageView imageView;

    /**
     * The same object as rootView, as set up in bind.
     */
    @NonNull
    public final ConstraintLayout itemLayout;

    /**
     * Typed only as View, so its actual class in the layout is not checked.
     */
    @NonNull
    public final View itemDivider;

    @NonNull
    public final View settingRedDot;

    @NonNull
    public final HwTextView textView;

    private SpinnerPopupItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull HwImageView imageOk,
            @NonNull HwImageView imageView, @NonNull ConstraintLayout itemLayout, @NonNull View itemDivider,
            @NonNull View settingRedDot, @NonNull HwTextView textView) {
        this.rootView = rootView;
        this.imageOk = imageOk;
        this.imageView = imageView;
        this.itemLayout = itemLayout;
        this.itemDivider = itemDivider;
        this.settingRedDot = settingRedDot;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 加载
     *
     * @param inflater 膨胀
     * @return 视图绑定
     */
    @NonNull
    public static SpinnerPopupItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, which returns a detached item.
        return inflate(inflater, null, false);
    }

    /**
     * 加载
     *
     * @param inflater 膨胀
     * @param parent 父
     * @param attachToParent 连接到父
     * @return 视图绑定
     */
    @NonNull
    public static SpinnerPopupItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the returned view is the item's root, which bind casts to
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.spinner_popup_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binds after any attachment, so the binding wraps the view that sits in parent.
        return bind(root);
    }

    /**
     * 加载
     *
     * @param rootView 根视图
     * @return 视图绑定
     */
    @NonNull
    public static SpinnerPopupItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id at the failed lookup. For example, if image_ok is found but
        // image_view is not, the error names image_view.
        missingId: {
            id = R.id.image_ok;
            HwImageView imageOk = ViewBindings.findChildViewById(rootView, id);
            if (imageOk == null) {
                break missingId;
            }

            id = R.id.image_view;
            HwImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // Taken from the root itself rather than looked up by id, so it can never send bind to
            // the missing-id path.
            ConstraintLayout itemLayout = (ConstraintLayout) rootView;

            // The next two lookups accept any View type, so only presence is checked for them.
            id = R.id.item_divider;
            View itemDivider = ViewBindings.findChildViewById(rootView, id);
            if (itemDivider == null) {
                break missingId;
            }

            id = R.id.setting_red_dot;
            View settingRedDot = ViewBindings.findChildViewById(rootView, id);
            if (settingRedDot == null) {
                break missingId;
            }

            // The lookup is limited to rootView's subtree, so text_view only has to be unique
            // within this layout.
            id = R.id.text_view;
            HwTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Both rootView and itemLayout receive the same ConstraintLayout cast of rootView.
            return new SpinnerPopupItemLayoutBinding((ConstraintLayout) rootView, imageOk, imageView, itemLayout,
                    itemDivider, settingRedDot, textView);
        }
        // Reports the first missing child by resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
