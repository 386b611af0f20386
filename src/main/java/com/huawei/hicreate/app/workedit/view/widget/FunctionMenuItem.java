/*
 * Builds one menu entry for a FunctionType. The constructor inflates a horizontal or a vertical
 * item layout and keeps references to the icon view; horizontal items also keep a hidden line, and
 * the color picker keeps the ring around its color image. Later enabled, clickable and selected
 * changes are pushed onto that icon: disabled items fade to 0.4 alpha, and selected items switch
 * to the selected icon and an activated tint when selection styling is on. Horizontal NONE and
 * DIVIDER items end setup early with no icon, so the state methods only update the layout itself,
 * and dividers consume every touch.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.LayoutFunctionHorizontalMenuItemBinding;
import com.huawei.hicreate.databinding.LayoutFunctionVerticalMenuItemBinding;
import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * Represents a {@link FunctionType} as a menu item
 */
public class FunctionMenuItem extends RelativeLayout {
    /**
     * Fixed at construction; it picks the layout branch in init and gates the color picker,
     * selection and divider behaviour everywhere else.
     */
    private final FunctionType type;
    /**
     * Stays null for horizontal NONE and DIVIDER items, which is why each state method checks it
     * before use.
     */
    private HwImageView imageView;
    /**
     * Set only for the color picker; when present, setEnabled leaves the image alpha untouched and
     * enables the ring instead.
     */
    private View colorRing;
    /**
     * Set for horizontal items other than NONE and DIVIDER, but only SELECTION items ever change
     * its visibility.
     */
    private View hiddenLine;
    /**
     * Resolved at the end of init, so it stays 0 for horizontal NONE and DIVIDER items; those have
     * no icon to tint.
     */
    private int activeColor;
    private boolean selectEnabled;
    private boolean horizontal;

    /**
     * FunctionMenuItem
     *
     * @param context context
     * @param clone function type shown by this item
     * @param horizontal whether the horizontal layout is used
     * @param selectEnabled whether the selected icon and tint are applied on selection
     */
    public FunctionMenuItem(@NonNull Context context, FunctionType clone, boolean horizontal, boolean selectEnabled) {
        super(context);
        this.type = clone;
        this.horizontal = horizontal;
        this.selectEnabled = selectEnabled;
        init(context);
    }

    private void init(Context context) {
        if (horizontal) {
            LayoutFunctionHorizontalMenuItemBinding binding = LayoutFunctionHorizontalMenuItemBinding.inflate(
                LayoutInflater.from(context), this, true);
            // These binding flags are set before the early return below, so NONE and DIVIDER items
            // still receive them.
            binding.setExpanded(type == FunctionType.COLOR_PICKER);
            binding.setSelected(type == FunctionType.DIVIDER);
            if (type == FunctionType.NONE || type == FunctionType.DIVIDER) {
                return;
            }
            hiddenLine = binding.lineHidden;
            if (type == FunctionType.COLOR_PICKER) {
                imageView = binding.colorImage;
                colorRing = binding.menuLayout;
                updateItemForColorSize(binding);
            } else {
                imageView = binding.menuIcon;
            }
        } else {
            imageView = LayoutFunctionVerticalMenuItemBinding.inflate(LayoutInflater.from(context), this, true).imgItem;
        }
        // An id of -1 means the type has no icon, and the layout's own image is kept.
        if (type.getImgResourceId() != -1) {
            imageView.setImageResource(type.getImgResourceId());
        }
        activeColor = context.getColor(R.color.textColorPrimaryActivated);
    }

    private void updateItemForColorSize(LayoutFunctionHorizontalMenuItemBinding binding) {
        // If the radius resolves to 12 px and 1dp to 3 px, the image becomes 24 by 24 px and the
        // ring 30 by 30 px, one dp wider on each side.
        int size = DimenUtils.getDimenPixelSize(R.dimen.menu_color_picker_radius) * 2;
        ViewGroup.LayoutParams currentParams = binding.colorImage.getLayoutParams();
        currentParams.width = size;
        currentParams.height = size;
        binding.colorImage.setLayoutParams(currentParams);

        ViewGroup.LayoutParams currentParamsColor = binding.menuLayout.getLayoutParams();
        currentParamsColor.width = currentParamsColor.height = size + DimenUtils.getDimenPixelSize(R.dimen.dimen_1dp) * 2;
        binding.menuLayout.setLayoutParams(currentParamsColor);
    }

    /**
     * setClickEnable
     *
     * @param enable whether the item is clickable
     */
    public void setClickEnable(boolean enable) {
        // Compares against the clickable state, not the enabled state, and returns early on a
        // match so repeated calls neither log nor touch the icon.
        if (enable == isClickable()) {
            return;
        }
        Logger.logInfoFormatted("FunctionMenuItem", "Type:{0},setEnable:{1}", type, enable);
        super.setClickable(enable);
        float alpha = enable ? 1.0f : 0.4f;
        if (imageView == null) {
            Logger.logError("FunctionMenuItem", "setEnabled mImage is null");
            return;
        }
        imageView.setAlpha(alpha);
        imageView.setEnabled(enable);
    }

    @Override
    public void setEnabled(boolean enable) {
        if (enable == isEnabled()) {
            return;
        }
        Logger.logInfoFormatted("FunctionMenuItem", "Type:{0},setEnable:{1}", type, enable);
        super.setEnabled(enable);
        float alpha = enable ? 1.0f : 0.4f;
        if (imageView == null) {
            Logger.logError("FunctionMenuItem", "setEnabled mImage is null");
            return;
        }
        // The color picker keeps full alpha on its image and shows the disabled state through the
        // ring's enabled state.
        if (colorRing == null) {
            imageView.setAlpha(alpha);
        }
        imageView.setEnabled(enable);
        if (colorRing != null) {
            colorRing.setEnabled(enable);
        }
    }

    /**
     * setHiddenLineVisibility
     *
     * @param visible whether the line is shown while the item is selected
     */
    public void setHiddenLineVisibility(boolean visible) {
        if (hiddenLine == null || type != FunctionType.SELECTION) {
            return;
        }
        // Showing the line only works while the item is already selected; a call made before
        // selection leaves the line hidden.
        if (visible) {
            if (isSelected()) {
                hiddenLine.setVisibility(View.VISIBLE);
            }
        } else {
            hiddenLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The layout's own selected state is updated even when there is no icon to restyle.
        super.setSelected(selected);
        if (imageView == null) {
            return;
        }
        imageView.setSelected(selected);
        if (type == FunctionType.SELECTION && !selected) {
            setHiddenLineVisibility(false);
        }
        // Color picker icons are never swapped or tinted; the deselect branch restores the normal
        // icon and clears the tint, undoing the select branch.
        if (selectEnabled && type != FunctionType.COLOR_PICKER) {
            if (selected) {
                if (type.getImgSelectedResourceId() != -1) {
                    imageView.setImageResource(type.getImgSelectedResourceId());
                }
                imageView.setColorFilter(activeColor);
            } else {
                if (type.getImgResourceId() != -1) {
                    imageView.setImageResource(type.getImgResourceId());
                }
                imageView.clearColorFilter();
            }
        }
    }

    /**
     * getImageView
     *
     * @return HwImageView
     */
    public HwImageView getImageView() {
        return imageView;
    }

    /**
     * getType
     *
     * @return FunctionType
     */
    public FunctionType getType() {
        return type;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // dividers consume touch events
        if (type == FunctionType.DIVIDER) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Affects only later setSelected calls; the icon and tint already shown stay until the
     * selection changes again.
     */
    public void setSelectedEnable(boolean selectEnable) {
        selectEnabled = selectEnable;
    }
}
