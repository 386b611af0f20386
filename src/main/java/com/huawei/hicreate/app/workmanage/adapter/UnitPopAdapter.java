/*
 * Lists unit names in a popup, highlighting the row at selectedIndex and hiding the divider under
 * the last row. A tap stores the tapped index, reports it with the trimmed name through the
 * Callback and dismisses the popup. setPopupWindow and setCallback therefore need to be called
 * before the list is shown; until the popup is set, taps are ignored.
 */
package com.huawei.hicreate.app.workmanage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.adapter.holder.UnitPopItemView;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.databinding.CustomUnitPopItemBinding;

/**
 * 单位选择适配器
 */
public class UnitPopAdapter extends RecyclerView.Adapter<UnitPopItemView> {
    private Activity activity;

    private String[] units;

    private Callback callback;

    private PopupWindow popupWindow;

    /**
     * Starts at 0, so the first unit is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = 0;

    public UnitPopAdapter(@NonNull Activity context, String[] units) {
        this.activity = context;
        this.units = units;
    }

    @NonNull
    @Override
    public UnitPopItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UnitPopItemView(CustomUnitPopItemBinding.inflate(activity.getLayoutInflater()));
    }

    @Override
    public void onBindViewHolder(@NonNull UnitPopItemView holder, int position) {
        if (units == null) {
            Logger.error("UnitPopAdapter", "onBindViewHolder:: mList is null");
            return;
        }
        if (position >= units.length) {
            Logger.error("UnitPopAdapter", "onBindViewHolder:: position is larger than mlist length");
            return;
        }
        // Names are trimmed both for display and when reported, so surrounding spaces never reach
        // the screen or the callback.
        holder.setTitle(units[position].trim());
        if (position == units.length - 1) {
            holder.setDividerVisible(false);
        } else {
            holder.setDividerVisible(true);
        }
        // The selected row gets the selector drawable and every other row the plain background, so
        // a rebind moves the highlight.
        if (selectedIndex == position) {
            holder.setTitleBackground(
                    ContextCompat.getDrawable(AppGlobalContext.getApplication(), R.drawable.unit_pop_item_selector));
        } else {
            holder.setTitleBackground(
                    ContextCompat.getDrawable(AppGlobalContext.getApplication(), R.drawable.unit_pop_item_bg));
        }
        holder.setTextViewOnClickListener(v -> onItemClicked(holder, v));
    }

    @Override
    public int getItemCount() {
        return units == null ? 0 : units.length;
    }

    private void onItemClicked(UnitPopItemView holder, View v) {
        if (popupWindow == null) {
            return;
        }
        // The index is stored before the range check, so a holder with no adapter position leaves
        // selectedIndex at -1; the popup is dismissed either way.
        selectedIndex = holder.getBindingAdapterPosition();
        if (selectedIndex >= 0 && selectedIndex < units.length) {
            callback.onUnitSelected(selectedIndex, units[selectedIndex].trim());
        }
        popupWindow.dismiss();
    }

    public void setSelectedIndex(int index) {
        // Indexes at or past the end are ignored, while a negative index is accepted and leaves no
        // row highlighted; any accepted index rebinds every row.
        if (units != null && index < units.length) {
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    /**
     * set callback
     *
     * @param callback Callback
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * set PopupWindow
     *
     * @param popupWindow PopupWindow
     */
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public interface Callback {
        /**
         * unit choose listener
         *
         * @param id       selected unit index
         * @param unitName unit name
         */
        void onUnitSelected(int id, String unitName);
    }
}
