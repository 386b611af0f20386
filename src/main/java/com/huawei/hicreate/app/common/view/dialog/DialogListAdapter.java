/*
 * Shows a list of MenuData rows, each with an icon and a title, in a RecyclerView and reports row
 * taps by position. onCreateViewHolder inflates the dialog_list_item layout into a holder that
 * caches its four child views. onBindViewHolder fills those views from the item at that position
 * and wires the row click to the listener set through setItemOnClickListener. Until a listener is
 * set, taps do nothing.
 */
package com.huawei.hicreate.app.common.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;

import java.util.List;

/**
 * 对话框列表适配器
 *
 */
public class DialogListAdapter extends RecyclerView.Adapter<DialogListAdapter.DialogListHolder> {

    /**
     * Kept by reference as passed in. It may be null, in which case getItemCount reports zero
     * rows.
     */
    private final List<MenuData> items;

    /**
     * Null until setItemOnClickListener is called; onItemClick ignores taps while it is null.
     */
    private BaseDialog.DialogItemOnSelectedListener itemListener;

    private final Context context;

    public DialogListAdapter(Context context, List<MenuData> data) {
        items = data;
        this.context = context;
    }

    private void onItemClick(int position, View view) {
        if (null != itemListener) {
            itemListener.onItemSelected(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DialogListHolder holder, int position) {
        // Skips binding when CollectionUtils reports the position as not valid for the list,
        // logging a warning and leaving the row as it is instead of throwing.
        if (!CollectionUtils.isListIndexValid(items, position)) {
            Logger.logWarning("DialogListAdapter", "data list or index is error");
            return;
        }
        MenuData data = items.get(position);
        DialogListHolder.getTitle(holder).setText(data.getTitle());
        // Glide loads the item's drawable resource id into the icon view, using the adapter's
        // context.
        Glide.with(context).load(data.getIconRes()).into(DialogListHolder.getIcon(holder));
        // 最后一项将分割线隐藏
        if (position == items.size() - 1) {
            DialogListHolder.getDivider(holder).setVisibility(View.GONE);
        } else {
            // This branch is needed because holders are recycled: a row that was once last would
            // otherwise keep its divider hidden when it is rebound to an earlier position.
            DialogListHolder.getDivider(holder).setVisibility(View.VISIBLE);
        }

        // The lambda captures the position at bind time, so the listener receives the index the
        // row had when it was last bound. With four items, tapping the third row reports 2.
        DialogListHolder.getItemLayout(holder).setOnClickListener(view -> onItemClick(position, view));
    }

    @Override
    public int getItemCount() {
        // Null data is treated as an empty list, so RecyclerView never calls onBindViewHolder for
        // it.
        return (items == null) ? 0 : items.size();
    }

    @NonNull
    @Override
    public DialogListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; false keeps RecyclerView in charge of
        // attaching the row.
        return new DialogListHolder(
            LayoutInflater.from(context).inflate(R.layout.dialog_list_item, parent,
                false));
    }

    /**
     * 设置适配器视图点击处理监听器
     *
     * @param dialogItemOnSelectedListener 点击监听器
     */
    public void setItemOnClickListener(BaseDialog.DialogItemOnSelectedListener dialogItemOnSelectedListener) {
        itemListener = dialogItemOnSelectedListener;
    }

    /**
     * 对话框列表视图保持器
     *
     */
    static class DialogListHolder extends RecyclerView.ViewHolder {
        /**
         * 项目图标视图
         */
        private final ImageView icon;

        /**
         * 项目名称
         */
        private final TextView title;

        /**
         * 项目整体视图
         */
        private final RelativeLayout itemLayout;

        /**
         * 分割线
         */
        private final View divider;

        /**
         * Looks up the row container, icon, title and divider once, so binding does not repeat
         * findViewById for each item.
         */
        private DialogListHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_view);
            icon = itemView.findViewById(R.id.icon_iv);
            title = itemView.findViewById(R.id.item_title);
            divider = itemView.findViewById(R.id.small_divider);
        }

        /**
         * The static accessors let the outer adapter read the holder's private views.
         */
        static View getDivider(DialogListHolder holder) {
            return holder.divider;
        }

        static ImageView getIcon(DialogListHolder holder) {
            return holder.icon;
        }

        static RelativeLayout getItemLayout(DialogListHolder holder) {
            return holder.itemLayout;
        }

        static TextView getTitle(DialogListHolder holder) {
            return holder.title;
        }
    }
}
