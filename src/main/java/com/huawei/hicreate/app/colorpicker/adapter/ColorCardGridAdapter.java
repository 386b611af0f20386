/*
 * Shows a grid of colour swatches from a list of colour strings, one square image view per entry,
 * and reports taps to an external listener. When bound, each holder parses its colour, sizes
 * itself as a normal or mini square card, and shows a highlight frame if the view model's selected
 * point matches its position. The point's x must equal this adapter's parent position and its y
 * the item's layout position, so setParentPosition should be called before binding. Clicks send
 * the colour string, the tapped view and that same point to the listener.
 */
package com.huawei.hicreate.app.colorpicker.adapter;

import android.content.Context;
import android.graphics.ColorSpace;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.data.viewmodel.ColorPickerViewModel;
import com.huawei.hicreate.app.colorpicker.view.FillColorDrawable;
import com.huawei.hicreate.app.workmanage.anim.AnimationUtil;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.uikit.hwimageview.widget.HwImageView;

import java.util.List;

/**
 * color card grid adapter
 */
public class ColorCardGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index of the enclosing row or page. It is compared with the x of the view model's point and
     * used as x in reported clicks, and it stays 0 until setParentPosition is called.
     */
    private int selectedParentPosition;

    /**
     * Filled by addAll in the constructor, so later changes to the caller's list do not change
     * this adapter's list.
     */
    private List<String> colors = CollectionUtils.newArrayList();

    private Context context;

    private ColorPickerViewModel viewModel;

    private OnColorSelectListener selectListener;

    private boolean miniMode;

    /**
     * Read once, when the class loads, from dimension resources.
     */
    private static final int CARD_WIDTH = DimenUtils.getDimensionPixelSize(R.dimen.color_card_width);

    private static final int MINI_CARD_WIDTH = DimenUtils.getDimensionPixelSize(R.dimen.color_card_width_mini);

    public ColorCardGridAdapter(List<String> colors, Context context, ColorPickerViewModel viewModel, boolean miniMode) {
        this.colors.addAll(colors);
        this.context = context;
        this.viewModel = viewModel;
        this.miniMode = miniMode;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions are logged and the view is left as it was.
        if (!CollectionUtils.isValidIndex(colors, position)) {
            Logger.error("ColorCardGridAdapter", "position is inValid");
            return;
        }
        int color = ColorUtils.parseColor(colors.get(position));
        if (holder instanceof ColorCardGridHolder) {
            ((ColorCardGridHolder) holder).applyColor(color);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType argument is ignored, so every item uses the same image-view holder.
        HwImageView view = new HwImageView(context);
        return new ColorCardGridHolder(view);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    /**
     * Affects only holders bound after this call, so call notifyDataSetChanged to refresh items
     * already shown.
     */
    public void setParentPosition(int position) {
        this.selectedParentPosition = position;
    }

    public void setListener(OnColorSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * color card grid view holder
     */
    private class ColorCardGridHolder extends RecyclerView.ViewHolder {
        private View view;

        private ColorCardGridHolder(@NonNull View view) {
            super(view);
            this.view = view;
        }

        /**
         * Runs on every bind, so each recycled view is resized, recoloured and re-highlighted from
         * the current state.
         */
        private void applyColor(int color) {
            FillColorDrawable drawable = new FillColorDrawable(ColorSpace.Named.SRGB, color);
            drawable.setCornerRadius(DimenUtils.getDimensionPixelSize(R.dimen.color_card_radius));
            // The card is square, with the same width and height, taken from the mini or normal
            // size.
            ViewGroup.LayoutParams parentParams = new ViewGroup.LayoutParams(
                    isMini(ColorCardGridAdapter.this) ? getMiniCardWidth() : getCardWidth(),
                    isMini(ColorCardGridAdapter.this) ? getMiniCardWidth() : getCardWidth());
            if (view instanceof ImageView) {
                view.setLayoutParams(parentParams);
                ((ImageView) view).setImageDrawable(drawable);
            }
            // 比较当前坐标，选择高光框
            Point position = viewModel.getPositionLiveData().getValue();
            // For example, a point of (2, 5) highlights only item 5 in the adapter whose parent
            // position is 2.
            if (position != null
                    && getParentPosition(ColorCardGridAdapter.this) == position.x
                    && getLayoutPosition() == position.y) {
                view.setForeground(
                        ResourcesCompat.getDrawable(context.getResources(),
                                R.drawable.color_card_bg,
                                context.getTheme()));
                // Passes the highlighted view to the listener so it can later change that view's
                // foreground.
                if (selectListener != null) {
                    selectListener.setSelectedView(view);
                }
            } else {
                // Clearing is needed because holders are recycled, and a reused view would
                // otherwise keep a highlight it no longer deserves.
                view.setForeground(null);
            }
            AnimationUtil.applyClickAnimation(view);
            // Rebound on every bind, so the click handler reads the holder's current layout
            // position.
            view.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            // getLayoutPosition can return -1 if the holder is not laid out, and such taps are
            // dropped.
            if (!CollectionUtils.isValidIndex(colors, getLayoutPosition())) {
                Logger.error("ColorCardGridAdapter", "getLayoutPosition() is inValid");
                return;
            }
            if (selectListener != null) {
                // The reported point uses the same (parent, item) pair that the highlight check
                // compares.
                selectListener.onColorSelected(colors.get(
                                getLayoutPosition()),
                        view,
                        new Point(getParentPosition(ColorCardGridAdapter.this),
                                getLayoutPosition()));
            }
        }
    }

    /**
     * listener of select
     */
    public interface OnColorSelectListener {
        /**
         * call when color grid is selected
         *
         * @param color color
         * @param view grid
         * @param position position
         */
        void onColorSelected(String color, View view, Point position);

        /**
         * set the selected view
         *
         * @param view selected view
         */
        void setSelectedView(View view);
    }

    /**
     * Static accessors that return the adapter's fields. The inner holder uses isMini and
     * getParentPosition.
     */
    static boolean isMini(ColorCardGridAdapter adapter) {
        return adapter.miniMode;
    }

    static int getParentPosition(ColorCardGridAdapter adapter) {
        return adapter.selectedParentPosition;
    }

    static List getColors(ColorCardGridAdapter adapter) {
        return adapter.colors;
    }

    static Context getContext(ColorCardGridAdapter adapter) {
        return adapter.context;
    }

    static OnColorSelectListener getSelectListener(ColorCardGridAdapter adapter) {
        return adapter.selectListener;
    }

    static ColorPickerViewModel getViewModel(ColorCardGridAdapter adapter) {
        return adapter.viewModel;
    }

    /**
     * The normal and mini sizes are read from resources when the class loads.
     */
    static int getCardWidth() {
        return CARD_WIDTH;
    }

    static int getMiniCardWidth() {
        return MINI_CARD_WIDTH;
    }
}
