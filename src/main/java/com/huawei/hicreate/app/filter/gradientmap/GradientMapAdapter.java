/*
 * Shows gradient-map entries as round swatch cards in a RecyclerView, marks one card as selected,
 * and opens a small copy/delete menu on long press. onBindViewHolder paints each card from its
 * bean's colors and positions and sets the add view's look. It also attaches click, touch and
 * long-press listeners that capture the bound position. A click goes to the ItemClickListener and
 * closes the latest menu. A long press builds a HiCreatePopupWindow above the list, and its
 * buttons report back through LongButtonClickListener with button type 0 or 2. The adapter keeps
 * its own entry list, the selected card's frame and the latest popup as shared state.
 */
package com.huawei.hicreate.app.filter.gradientmap;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.filter.bean.GradientBean;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.ColorCardLayoutBinding;
import com.huawei.hicreate.databinding.GradientPopupLayoutBinding;

import java.util.List;

public class GradientMapAdapter extends RecyclerView.Adapter<GradientMapAdapter.GradientListViewHolder> {
    /**
     * 未被选中的渐变映射卡片大小
     */
    private static final int unselectCardSize = DimenUtils.getDimenPixelSize(R.dimen.gradient_unselect_card_size);

    /**
     * 选中的渐变映射卡片大小
     */
    private static final int selectCardSize = DimenUtils.getDimenPixelSize(R.dimen.gradient_select_card_size);

    /**
     * 渐变映射弹出框宽度
     */
    private static final int popupWidth = DimenUtils.getDimenPixelSize(R.dimen.gradient_map_popup_width);
    /**
     * Height of one menu row. showPopup subtracts it once when only the copy button is shown and
     * twice when copy and delete are both shown, lifting the menu clear of the list.
     */
    private static final int popupHeight = DimenUtils.getDimenPixelSize(R.dimen.gradient_map_popup_height);

    /**
     * 弹出框的上下固定间距
     */
    private static final int smallSpacing = DimenUtils.getDimenPixelSize(R.dimen.dimen_4dp);
    /**
     * Extra gap added on top of the two small spacings when the menu's y is computed upward from
     * the list.
     */
    private static final int largeSpacing = DimenUtils.getDimenPixelSize(R.dimen.dimen_8dp);

    /**
     * The adapter's own list: setGradientList copies entries into it rather than keeping the
     * caller's list, and getGradientList hands out this same live list.
     */
    private List<GradientBean> gradientList = CollectionUtils.createEmptyList();
    /**
     * Set by applySelectedStyle or setSelectedView and read by clearSelection.
     * applyUnselectedStyle does not clear it, so it keeps pointing at the last frame styled as
     * selected.
     */
    private View selectedView;
    private Context context;
    private ItemClickListener itemClickListener;
    /**
     * Replaced on every long press by showPopup, so dismissPopup and handleItemClick only reach
     * the most recent one.
     */
    private HiCreatePopupWindow popupWindow;
    /**
     * After each touch it holds the event's X and Y relative to the touched card.
     */
    private int[] touchLocation = new int[2];
    private LongButtonClickListener longButtonClickListener;

    public GradientMapAdapter(Context context) {
        this.context = context;
    }

    /**
     * Gives the card the selected background and records its frame in selectedView for
     * clearSelection. It also resizes the add view to a selectCardSize square.
     */
    private void applySelectedStyle(@NonNull GradientListViewHolder holder) {
        holder.binding.gradientFrame.setBackgroundResource(R.drawable.gradient_card_selected);
        selectedView = holder.binding.gradientFrame;
        ViewGroup.LayoutParams layoutParams = holder.binding.gradientAddView.getLayoutParams();
        layoutParams.width = layoutParams.height = selectCardSize;
        holder.binding.gradientAddView.setLayoutParams(layoutParams);
    }

    /**
     * Reverses applySelectedStyle's background and size. It is needed on every bind because a
     * recycled holder may still carry the selected look.
     */
    private void applyUnselectedStyle(@NonNull GradientListViewHolder holder) {
        holder.binding.gradientFrame.setBackgroundResource(R.drawable.gradient_card_unselected);
        ViewGroup.LayoutParams layoutParams = holder.binding.gradientAddView.getLayoutParams();
        layoutParams.width = layoutParams.height = unselectCardSize;
        holder.binding.gradientAddView.setLayoutParams(layoutParams);
    }

    /**
     * Called after the popup is shown; both listeners capture the long-pressed card's bound
     * position. Each one closes the menu before reporting, so the menu is gone by the time the
     * listener reacts.
     */
    private void bindPopupListeners(GradientPopupLayoutBinding binding, int position) {
        binding.gradientCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                GradientMapAdapter.this.dispatchDefaultAction(position);
            }
        });
        binding.gradientDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                GradientMapAdapter.this.dispatchAltAction(position);
            }
        });
    }

    /**
     * Colors and positions are paired by index and the loop runs over colors, so positions needs
     * at least as many entries. With 3 colors and 4 positions, the fourth position is not used.
     */
    private GradientDrawable createGradientDrawable(List<Integer> colors, List<Float> positions) {
        int size = colors.size();
        int[] colorArray = new int[size];
        float[] positionArray = new float[size];

        for (int i = 0; i < size; i++) {
            colorArray[i] = colors.get(i);
            positionArray[i] = positions.get(i);
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        // An oval with a left-to-right gradient. colorArray and positionArray are passed together,
        // so each color sits at its own stop.
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColors(colorArray, positionArray);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        return gradientDrawable;
    }

    private void showPopup(@NonNull GradientListViewHolder holder, int position) {
        popupWindow = new HiCreatePopupWindow(context);
        if (popupWindow.isShowing()) {
            return;
        }
        // The card's window coordinates; only x is used, to place the menu horizontally.
        int[] viewInScreenPosition = new int[2];
        holder.itemView.getLocationInWindow(viewInScreenPosition);

        int[] parentInScreenPosition = new int[2];
        // If the parent is not a View, the parent position stays 0,0 and the menu's y is computed
        // from the window top.
        if (holder.itemView.getParent() instanceof View) {
            View recyclerviewPanel = (View) holder.itemView.getParent();
            recyclerviewPanel.getLocationInWindow(parentInScreenPosition);
        }

        // Holds the parent's top y in window coordinates; the menu's y is measured upward from it.
        int recyclerviewHeight = parentInScreenPosition[1];
        GradientPopupLayoutBinding binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.gradient_popup_layout,
            null,
            false);
        popupWindow.setContentView(binding.getRoot());
        popupWindow.setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(),
            R.color.transparent, context.getTheme()));

        // 显示在项目上
        int showHeight = recyclerviewHeight - popupHeight - smallSpacing * 2 - largeSpacing
            + DimenUtils.getDimenPixelSize(R.dimen.dimen_4dp);
        // Position 0 gets no menu, so the popup built above is left unshown.
        if (position == 0) {
            return;
        } else if (gradientList.get(position).getType() != 0) {
            binding.gradientCopy.setVisibility(View.VISIBLE);
            binding.bottomLineCopy.setVisibility(View.VISIBLE);
            binding.gradientDelete.setVisibility(View.VISIBLE);
            showHeight = recyclerviewHeight - popupHeight * 2 - smallSpacing * 2 - largeSpacing
                + DimenUtils.getDimenPixelSize(R.dimen.dimen_4dp)
                - DimenUtils.getDimenPixelSize(R.dimen.dimen_1dp);
        } else {
            binding.gradientCopy.setVisibility(View.VISIBLE);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        // Centers the menu on a point 24dp in from the card's left edge. With card x 100, 24dp =
        // 72 px and popupWidth 200, x is 100 + 72 - 100 = 72.
        int showWidth = viewInScreenPosition[0] + DimenUtils.getDimenPixelSize(R.dimen.dimen_24dp) - popupWidth / 2;
        popupWindow.showAtLocation(
            holder.itemView,
            Gravity.NO_GRAVITY,
            showWidth,
            showHeight);

        bindPopupListeners(binding, position);
    }

    /**
     * Reports the click and closes the latest popup only when a listener is set; with no listener
     * the click does nothing.
     */
    private void handleItemClick(GradientListViewHolder holder, int position,
        View view) {
        if (itemClickListener != null) {
            // 调用接口实现
            itemClickListener.onItemClick(holder.itemView, position);

            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Returns false so the touch is not consumed and the card's click and long-click listeners
     * still fire. touchLocation ends up holding the event's X and Y relative to the card.
     */
    private boolean recordTouchLocation(View view, MotionEvent motionEvent) {
        view.getLocationOnScreen(touchLocation);
        touchLocation[0] = (int) motionEvent.getX();
        touchLocation[1] = (int) motionEvent.getY();
        return false;
    }

    /**
     * Restores the unselected background and size by looking up the frame and add view by id
     * inside selectedView. It does not clear selectedView or change any bean's isSelect flag, so a
     * later rebind restyles the cards from the beans.
     */
    public void clearSelection() {
        if (selectedView != null) {
            selectedView.findViewById(R.id.gradient_frame_layout).setBackgroundResource(R.drawable.gradient_card_unselected);
            ViewGroup.LayoutParams layoutParams = selectedView.findViewById(R.id.gradient_add).getLayoutParams();
            layoutParams.width = layoutParams.height = unselectCardSize;
            selectedView.findViewById(R.id.gradient_add).setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置适配器数据源
     * @param gradientMapList 渐变映射数据源
     */
    public void setGradientList(List<GradientBean> gradientMapList) {
        // An empty input keeps the current entries. notifyDataSetChanged runs either way, so the
        // list is redrawn even when nothing changed.
        if (!CollectionUtils.isCollectionEmpty(gradientMapList)) {
            this.gradientList.clear();
            this.gradientList.addAll(gradientMapList);
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing when no popup has been created yet or when the latest one is already closed.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 配置每个列表项的内容，绑定渐变色、选中效果和点击监听
     *
     * @param holder 包含每个列表项UI组件的ViewHolder对象
     * @param position 列表项的索引
     */
    @Override
    public void onBindViewHolder(@NonNull GradientListViewHolder holder, int position) {
        // 判断录入索引的有效性
        if (!CollectionUtils.isListIndexValid(gradientList, position)) {
            // An out-of-range position is logged, and the holder keeps whatever it showed before.
            Logger.logWarning("GradientMapAdapter", "position is invalid");
            return;
        }
        // id为0的渐变映射显示新增按钮
        if (gradientList.get(position).getId() == 0) {
            holder.binding.gradientAddView.setVisibility(View.VISIBLE);
        } else {
            holder.binding.gradientAddView.setVisibility(View.INVISIBLE);
        }
        // 渐变映射列表达到21项时，新增按钮置灰
        if (gradientList.size() >= 21) {
            // The count includes every entry, the id-0 add entry too. Alpha only dims the add
            // view; it does not disable it.
            holder.binding.gradientAddView.setAlpha(0.4f);
        } else {
            holder.binding.gradientAddView.setAlpha(1.0f);
        }

        // 设置渐变映射点击监听
        holder.binding.gradientCard.setOnClickListener(itemView -> handleItemClick(holder, position, itemView));

        // 记录渐变映射点击时手指落点
        holder.binding.gradientCard.setOnTouchListener(
            (view, motionEvent) -> recordTouchLocation(view, motionEvent));

        // 绑定选中的渐变映射效果
        if (gradientList.get(position).isSelect() && gradientList.get(position).getId() != 0) {
            // The id-0 add card never takes the selected look, even when its bean is flagged as
            // selected.
            applySelectedStyle(holder);
        } else {
            applyUnselectedStyle(holder);
        }

        // 填充中间渐变色
        List<Integer> colors = gradientList.get(position).getColors();
        List<Float> positions = gradientList.get(position).getPositions();
        // Colors and positions are read again on each bind, so editing a bean and notifying its
        // position repaints the card.
        GradientDrawable gradientDrawable = createGradientDrawable(colors, positions);
        holder.binding.gradientCard.setBackground(gradientDrawable);

        // The lambdas above and this long-press listener capture position at bind time. After
        // inserts or removals without a rebind, they still report the old index.
        bindLongClick(holder, position);
    }

    private void bindLongClick(@NonNull GradientListViewHolder holder, int position) {
        // 长按弹出操作菜单
        holder.binding.gradientCard.setOnLongClickListener((v) -> handleLongClick(holder, position, v));
    }

    /**
     * The long press is reported back as consumed.
     */
    private boolean handleLongClick(GradientListViewHolder holder, int position, View view) {
        showPopup(holder, position);
        return true;
    }

    /**
     * 创建列表项的新视图。这个方法通常会在需要创建新的列表项时被RecyclerView调用
     *
     * @param parent 列表项的父ViewGroup
     * @param viewType 列表项的类型
     * @return 包含新创建的列表项视图的ViewHolder对象
     */
    @NonNull
    @Override
    public GradientListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 使用DataBinding库来创建列表项布局的视图
        ColorCardLayoutBinding binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            R.layout.color_card_layout,
            parent,
            false);
        // 返回一个新的GradientListViewHolder对象，该对象包含列表项的UI组件
        return new GradientListViewHolder(binding);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Overrides the view that clearSelection searches. applySelectedStyle also overwrites it on
     * each bind of a selected card.
     */
    public void setSelectedView(View selectedView) {
        this.selectedView = selectedView;
    }

    /**
     * 返回要展示的列表里项的个数
     *
     * @return 展示的列表项的个数
     */
    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(gradientList);
    }

    /**
     * Returns the live list, so a caller's edits show up in the adapter; call a notify method
     * after editing.
     */
    public List<GradientBean> getGradientList() {
        return gradientList;
    }

    public void setOnLongButtonClickListener(LongButtonClickListener longButtonClickListener) {
        this.longButtonClickListener = longButtonClickListener;
    }

    /**
     * Sends button type 0 from the copy button. The long-button listener must be set before the
     * button is tapped.
     */
    private void dispatchDefaultAction(int item) {
        longButtonClickListener.onLongButtonClick(item, 0);
    }

    /**
     * Sends button type 2 from the delete button. The same listener must already be set.
     */
    private void dispatchAltAction(int item) {
        longButtonClickListener.onLongButtonClick(item, 2);
    }

    /**
     * buttonType is 0 for copy and 2 for delete, as sent by the popup. item is the adapter
     * position captured when the card was bound.
     */
    public interface LongButtonClickListener {
        void onLongButtonClick(int item, int buttonType);
    }

    /**
     * Keeps the data binding, so binds reach the card, frame and add view without findViewById.
     */
    public static class GradientListViewHolder extends RecyclerView.ViewHolder {
        ColorCardLayoutBinding binding;

        public GradientListViewHolder(ColorCardLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
