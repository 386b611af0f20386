/*
 * Shows a fixed palette of six draw-board colors, each drawn with an unselected and a selected
 * drawable, and marks one as selected. Tapping an item moves the selection, redraws every item,
 * then reports the position and the color's int value to the ItemClickListener. selectedIndex
 * starts at 0, so the white swatch is selected until setSelectedIndex or a tap changes it.
 */
package com.huawei.hicreate.app.brush.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.databinding.BrushColorItemLayoutBinding;

import java.util.List;

/**
 * draw board color list adapter .
 *
 */
public class DrawBoardColorAdapter extends RecyclerView.Adapter<DrawBoardColorAdapter.ColorViewHolder> {
    /**
     * Filled once in the constructor; the order there fixes positions 0 to 5, which selectedIndex
     * and getColorAt refer to.
     */
    private List<ColorBean> colorBeans = CollectionUtils.newArrayList();
    private ItemClickListener itemClickListener;
    /**
     * Defaults to 0; an index outside 0 to 5 leaves every item unselected.
     */
    private int selectedIndex;

    /**
     * view holder of DrawBoardColorAdapter.
     */
    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        BrushColorItemLayoutBinding binding;

        /**
         * constructor of ColorViewHolder
         *
         * @param binding bind root viewGroup.
         */
        public ColorViewHolder(BrushColorItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * bean of color item.
     */
    public static class ColorBean {
        private int unselectRes;

        private int selectedRes;

        /**
         * A resolved color int, not a resource id; the adapter constructor gets it through
         * Context.getColor.
         */
        private int color;

        /**
         * constructor of colorbean.
         *
         * @param unselectRes resource id of unselected res.
         * @param selectedRes resource id of selected res.
         * @param color       color
         */
        public ColorBean(int unselectRes, int selectedRes, int color) {
            this.unselectRes = unselectRes;
            this.selectedRes = selectedRes;
            this.color = color;
        }

        /**
         * These static accessors take the bean as an argument and return its field unchanged.
         */
        static int getUnselectRes(ColorBean colorBean) {
            return colorBean.unselectRes;
        }

        static int getColor(ColorBean colorBean) {
            return colorBean.color;
        }

        static int getSelectedRes(ColorBean colorBean) {
            return colorBean.selectedRes;
        }
    }

    /**
     * interface for color item click event.
     */
    public interface ItemClickListener {
        void onColorClick(View view, int position, int color);
    }

    public DrawBoardColorAdapter() {
        // Colors are resolved from resources when the adapter is built, using the global app
        // context.
        colorBeans.add(new ColorBean(R.drawable.shape_draw_board_color_white_unselect,
            R.drawable.shape_draw_board_color_white_selected,
            AppGlobalContext.getContext().getColor(R.color.white)));
        colorBeans.add(new ColorBean(R.drawable.shape_draw_board_color_red_unselect,
            R.drawable.shape_draw_board_color_red_selected,
            AppGlobalContext.getContext().getColor(R.color.emui_color_8)));
        colorBeans.add(new ColorBean(R.drawable.shape_draw_board_color_yellow_unselect,
            R.drawable.shape_draw_board_color_yellow_selected,
            AppGlobalContext.getContext().getColor(R.color.emui_color_11)));
        colorBeans.add(new ColorBean(R.drawable.shape_draw_board_color_green_unselect,
            R.drawable.shape_draw_board_color_green_selected,
            AppGlobalContext.getContext().getColor(R.color.emui_color_4)));
        colorBeans.add(new ColorBean(R.drawable.shape_draw_board_color_blue_unselect,
            R.drawable.shape_draw_board_color_blue_selected,
            AppGlobalContext.getContext().getColor(R.color.emui_color_2)));
        colorBeans.add(new ColorBean(R.drawable.shape_draw_board_color_blue_purple_unselect,
            R.drawable.shape_draw_board_color_blue_purple_selected,
            AppGlobalContext.getContext().getColor(R.color.emui_color_1)));
    }

    /**
     * get color from position in colorBeans.
     *
     * @param position position in colors
     * @return color. if the position is invalid ,return the default color.
     */
    public int getColorAt(int position) {
        // Example: position 3 returns the green entry's color; position 6 or -1 falls back to
        // white, the same color as position 0.
        if (CollectionUtils.isValidIndex(colorBeans, position)) {
            return ColorBean.getColor(colorBeans.get(position));
        }
        return AppGlobalContext.getContext().getColor(R.color.white);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // There is no index check here; the position comes from RecyclerView, within getItemCount.
        ColorBean colorBean = colorBeans.get(position);
        holder.binding.colorBg.setImageResource(ColorBean.getUnselectRes(colorBean));
        holder.binding.colorSelect.setImageResource(ColorBean.getSelectedRes(colorBean));
        // Only one of the two image views is visible: the selected drawable for the chosen index,
        // and the unselected drawable for every other item.
        if (selectedIndex == position) {
            holder.binding.colorSelect.setVisibility(View.VISIBLE);
            holder.binding.colorBg.setVisibility(View.GONE);
        } else {
            holder.binding.colorSelect.setVisibility(View.GONE);
            holder.binding.colorBg.setVisibility(View.VISIBLE);
        }
        // The click listener captures the position and bean at bind time.
        holder.binding.getRoot().setOnClickListener(view -> onColorItemClick(position, holder, colorBean, view));
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BrushColorItemLayoutBinding colorItemLayoutBinding = BrushColorItemLayoutBinding
            .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ColorViewHolder(colorItemLayoutBinding);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(colorBeans);
    }

    /**
     * Does not redraw; a notify call is needed afterwards for the change to show.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void onColorItemClick(int position, ColorViewHolder holder, ColorBean colorBean, View view) {
        // The whole list is redrawn so the previously selected item goes back to its unselected
        // drawable; the selection changes even when no listener is set.
        selectedIndex = position;
        notifyDataSetChanged();
        if (itemClickListener == null) {
            return;
        }
        itemClickListener.onColorClick(holder.itemView, position, ColorBean.getColor(colorBean));
    }
}
