/*
 * RecyclerView adapter for a row of mode items that keeps one selected index, an optional mode
 * shown as downloading, and two flags passed to every item binding. Each bind attaches a new click
 * listener, and a click reaches notifyModeSelection, which redraws the old and new rows and
 * reports the new mode. selectMode sets the selection from code and reports it only when asked.
 * Replacing the items resets the selection to the first position.
 */
package com.huawei.hicreate.app.workedit.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.adapter.BaseBindingAdapter;
import com.huawei.hicreate.app.common.adapter.BaseBindingViewHolder;
import com.huawei.hicreate.app.workedit.data.constants.BaseMode;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.databinding.ItemModeSelectBinding;

import java.util.List;

/**
 * 模式选择器 adapter
 */
public class ModeSelectAdapter extends BaseBindingAdapter<BaseMode, ItemModeSelectBinding> {
    private static final String TAG = ModeSelectAdapter.class.getSimpleName();
    private OnModeSelectListener onModeSelectListener;
    /**
     * Adapter position of the selected mode; each bind compares it with its own position to set
     * the selected state and the text color.
     */
    private int selectedIndex;
    private BaseMode downloadMode;
    private boolean showSelectedState;
    private boolean showLockState;
    private Context context;

    public ModeSelectAdapter(Context context) {
        super(context, R.layout.item_mode_select);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(BaseBindingViewHolder<ItemModeSelectBinding> holder, int position) {
        super.onBindViewHolder(holder, position);
        LinearLayout linearLayout = holder.getBinding().container;
        // The first and last items get end-cap backgrounds that swap in right-to-left layouts.
        // With a single item, position 0 matches the first branch, so that item gets the
        // first-item background.
        if (position == 0) {
            linearLayout.setBackgroundResource(LanguageUtils.isRtlLayout() ? R.drawable.mode_icon_select_selector_right : R.drawable.mode_icon_select_selector_left);
        } else if (position == getItemCount() - 1) {
            linearLayout.setBackgroundResource(LanguageUtils.isRtlLayout() ? R.drawable.mode_icon_select_selector_left : R.drawable.mode_icon_select_selector_right);
        } else {
            linearLayout.setBackgroundResource(R.drawable.mode_icon_select_selector_center);
        }

        linearLayout.setSelected(position == selectedIndex);

        TextView textView = linearLayout.findViewById(R.id.mode_description);
        if (position == selectedIndex) {
            textView.setTextColor(ColorUtils.getColorSafely(context, R.color.colorPrimary));
        } else {
            textView.setTextColor(ColorUtils.getColorSafely(context, R.color.colorSecondary));
        }

        // 当前模式是否为选中模式
        holder.getBinding().setEditing(showSelectedState);
        // 当前模式是否需要显示为需要下载模式
        holder.getBinding().setVisible(showLockState);
        // The downloading item is found by comparing the mode's own index with the adapter
        // position, so the two must match; only that item's title is replaced by the downloading
        // text.
        if (downloadMode == null) {
            holder.getBinding().setSelected(false);
        } else {
            final boolean isDownload = downloadMode.getIndex() == position;
            holder.getBinding().setSelected(isDownload);

            if (isDownload) {
                holder.getBinding().titleView.setText(R.string.downloading);
            }
        }
    }

    @Override
    public void setItems(List<BaseMode> items) {
        super.setItems(items);
        selectedIndex = 0;
    }

    @Override
    protected void bindItem(ItemModeSelectBinding binding, BaseMode model) {
        super.bindItem(binding, model);
        // The listener captures this model, so a click reports the mode that was bound when the
        // listener was attached.
        binding.getRoot().setOnClickListener(new ModeSelectAdapter$1(this, model));
    }

    public void selectMode(int index, boolean needNotify) {
        // Out-of-range indexes and null entries are logged and ignored, and the selection is left
        // unchanged.
        if (!CollectionUtils.isListIndexValid(getItems(), index) || getItems().get(index) == null) {
            Logger.logError(TAG, "setModeSelected, index is inValid");
            return;
        }

        selectedIndex = index;
        Logger.logInfoFormatted(TAG, "Selected mode: {0}", selectedIndex);
        // The whole list is redrawn, because selectedIndex has already been overwritten and the
        // old row can no longer be refreshed on its own.
        notifyDataSetChanged();
        if (needNotify && (onModeSelectListener != null)) {
            onModeSelectListener.onModeSelected(getItems().get(selectedIndex));
        }
    }

    /**
     * 设置下载模式
     *
     * @param mode 模式
     */
    public void setDownloadMode(BaseMode mode) {
        // A new mode redraws only its own row. Clearing redraws the old row before the field is
        // nulled: the index comes from the old mode, and the bind that follows must see null so
        // the downloading state is dropped.
        if (mode != null) {
            downloadMode = mode;
            notifyItemChanged(mode.getIndex());
        } else if (downloadMode != null) {
            notifyItemChanged(downloadMode.getIndex());
            downloadMode = null;
        }
    }

    private void notifyModeSelection(BaseMode last, BaseMode newMode) {
        // Without a previous mode nothing happens, not even the listener call.
        if (last == null) {
            return;
        }
        // The old row is refreshed before selectedIndex changes and the new row after, so only
        // these two rows are asked to redraw.
        notifyItemChanged(selectedIndex);
        selectedIndex = getItems().indexOf(newMode);
        notifyItemChanged(selectedIndex);
        if (onModeSelectListener != null) {
            onModeSelectListener.onModeSelected(newMode);
        }
    }

    /**
     * Static accessors let the click listener read the selection and route a click into
     * notifyModeSelection.
     */
    static int getSelectedIndex(ModeSelectAdapter adapter) {
        return adapter.selectedIndex;
    }

    static void handleModeClick(ModeSelectAdapter adapter, BaseMode last, BaseMode newMode) {
        adapter.notifyModeSelection(last, newMode);
    }

    public void setOnModeSelectListener(OnModeSelectListener onModeSelectListener) {
        this.onModeSelectListener = onModeSelectListener;
    }

    /**
     * These flags take effect only on the next bind, because no redraw is requested here.
     */
    public void setSelectedVisible(boolean visible) {
        showSelectedState = visible;
    }

    public void setLockVisible(boolean visible) {
        showLockState = visible;
    }

    /**
     * 模式选择器 监听
     */
    public interface OnModeSelectListener {
        /**
         * 选择后的回调
         *
         * @param mode 模式
         */
        void onModeSelected(BaseMode mode);
    }
}
