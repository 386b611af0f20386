/*
 * Lists colour profiles as rows with a check button and tracks one selected index. A tap on a row
 * or on its check button records that row's position and checks its button. When a callback is
 * set, the tap also reports the profile name and rebinds every row, so the other rows uncheck.
 * selectProfile picks the selection by name from outside. setItemsEnabled only affects rows bound
 * after the call, because it triggers no rebind itself.
 */
package com.huawei.hicreate.app.workmanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.adapter.holder.ColorProfileViewHolder;
import com.huawei.hicreate.app.workmanage.bean.ColorProfileData;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;

import java.util.List;

public class ColorProfileAdapter extends RecyclerView.Adapter<ColorProfileViewHolder> {
    private List<ColorProfileData> profiles;

    private Context context;

    /**
     * Index into profiles of the checked row; 0 by default, so the first row starts checked.
     */
    private int selectedIndex = 0;

    /**
     * Read only while binding, so callers must trigger a rebind for a change to show.
     */
    private boolean itemsEnabled = true;

    private CallBack callBack;

    public ColorProfileAdapter(Context context, List<ColorProfileData> profiles) {
        this.context = context;
        this.profiles = profiles;
    }

    /** 选择条目的回调 */
    public interface CallBack {
        /**
         * 选择条目的回调
         *
         * @param profileName 色彩配置
         */
        void onProfileSelected(String profileName);
    }

    private void onItemSelected(ColorProfileViewHolder holder, ColorProfileData data) {
        // The position is read at tap time, so it reflects the row's current place in the adapter.
        selectedIndex = holder.getBindingAdapterPosition();
        holder.getCheckButton().setChecked(true);
        if (callBack != null) {
            callBack.onProfileSelected(data.getProfileName());
            // The rebind happens only inside the callback branch. With no callback, the previously
            // checked row keeps its check until it is bound again.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ColorProfileViewHolder holder, int position) {
        if (profiles == null) {
            Logger.logWarning("ColorProfileAdapter", "onBindViewHolder:mListData is null ");
            return;
        }

        // A position past the list end is logged and the row is left as it was.
        if (position >= profiles.size()) {
            Logger.logWarning("ColorProfileAdapter", "onBindViewHolder:position is larger than mListData size ");
            return;
        }

        ColorProfileData profile = profiles.get(position);
        if (profile == null) {
            return;
        }
        holder.setNameText(profile.getProfileName());

        // Both states are set explicitly because recycled holders keep the check state from their
        // previous row.
        if (selectedIndex != position) {
            holder.getCheckButton().setChecked(false);
        } else {
            holder.getCheckButton().setChecked(true);
        }

        // 最后一行不显示分割线
        if (position == profiles.size() - 1) {
            holder.getDivider().setVisibility(View.INVISIBLE);
        } else {
            holder.getDivider().setVisibility(View.VISIBLE);
        }

        // 条目不可用时不响应点击
        holder.getCheckButton().setEnabled(itemsEnabled);
        // While items are disabled, the row click listener is cleared and bind stops before any
        // click listener is attached.
        if (!itemsEnabled) {
            holder.getRootView().setOnClickListener(null);
            return;
        }

        // 点击回调
        holder.getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners capture the holder and profile of this bind, so a tap reports the
                // profile that was bound last.
                onItemSelected(holder, profile);
            }
        });

        // ViewHolder的点击回调
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemSelected(holder, profile);
            }
        });
    }

    @NonNull
    @Override
    public ColorProfileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorProfileViewHolder(LayoutInflater.from(context).inflate(R.layout.color_profile_item_layout,
                parent, false));
    }

    /**
     * 设置色彩配置的选中项
     *
     * @param colorProfileName 色彩名
     */
    public void selectProfile(String colorProfileName) {
        // A null or empty name leaves the selection unchanged.
        if (TextUtils.isEmpty(colorProfileName)) {
            Logger.logError("ColorProfileAdapter", "setSlectedItem: colorProfileName is null");
            return;
        }
        if (profiles == null) {
            Logger.logError("ColorProfileAdapter", "setSlectedItem: mListData is null");
            return;
        }
        // The first matching non-null profile wins. With no match, the selection and the rows stay
        // unchanged.
        for (int i = 0; i < profiles.size(); i++) {
            ColorProfileData profile = profiles.get(i);
            if (profile == null) {
                continue;
            }
            if (colorProfileName.equals(profile.getProfileName())) {
                selectedIndex = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(profiles);
    }

    /**
     * 设置回调方法
     *
     * @param callBack 回调
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 设置条目是否可用
     *
     * @param itemsEnabled true或者false
     */
    public void setItemsEnabled(boolean itemsEnabled) {
        // Only stored; rows pick up the new value when they are next bound.
        this.itemsEnabled = itemsEnabled;
    }
}
