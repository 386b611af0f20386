/*
 * Shows the user's own canvases behind a leading add entry. Adapter position 0 is the add button
 * (view type 0), and each later position p binds templates[p-1] through PresetCanvasAdapter. The
 * add entry is tinted and clickable only in edit mode with fewer than 50 templates, and a tap on
 * it reports a null template with true to clickCallback. Long-pressing a canvas shows its
 * edit/delete menu and hides every other row's menu through "REFRESH_EDIT_DELETE_ICON" payload
 * updates. A menu tap hides that menu and forwards the adapter position to menuClickListener.
 */
package com.huawei.hicreate.app.workmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.adapter.item.CanvasItemClickCallback;
import com.huawei.hicreate.app.workmanage.bean.CanvasTemplate;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.databinding.LayoutAddCanvasItemBinding;
import com.huawei.hicreate.databinding.LayoutCanvasItemBinding;

import java.util.List;

/**
 * 自定义画布适配器
 *
 */
public class CustomCanvasAdapter extends PresetCanvasAdapter {
    /**
     * One visibility shared by all canvas rows. setMenuVisibility and setMenuVisibilityAt both
     * overwrite it, and every canvas row bound afterwards applies it.
     */
    private int menuVisibility = View.GONE;

    /**
     * Stored by setEditMode without a rebind; read when the add entry is bound.
     */
    private boolean editMode;

    private CanvasMenuClickListener menuClickListener;

    static class AddCanvasViewHolder extends RecyclerView.ViewHolder {
        LayoutAddCanvasItemBinding binding;

        AddCanvasViewHolder(@NonNull LayoutAddCanvasItemBinding addCanvasBinding) {
            super(addCanvasBinding.getRoot());
            binding = addCanvasBinding;
        }
    }

    private void showMenu(LayoutCanvasItemBinding canvasItemBinding, int position) {
        // Every other position, including the add entry at 0, gets GONE through the payload path,
        // and the payload branch ignores the non-canvas add row. This leaves menuVisibility at
        // GONE, which is why the pressed row's menu is shown directly on its binding below.
        for (int i = 0, count = getItemCount(); i < count; i++) {
            if (i != position) {
                setMenuVisibilityAt(View.GONE, i);
            }
        }
        canvasItemBinding.menuLayout.setVisibility(View.VISIBLE);
        // position is the adapter position, which counts the add entry, so onEdit(3) refers to
        // templates[2].
        canvasItemBinding.editButton.setOnClickListener(view -> onEditClick(canvasItemBinding, position, view));
        canvasItemBinding.deleteButton.setOnClickListener(view -> onDeleteClick(canvasItemBinding, position, view));
    }

    private boolean onItemLongClick(PresetCanvasAdapter.CanvasViewHolder canvasViewHolder, RecyclerView.ViewHolder holder, View view) {
        showMenu(canvasViewHolder.binding, holder.getBindingAdapterPosition());
        return true;
    }

    private void onAddClick(View view) {
        // Bind sets clickability from edit mode and the 50-template limit, so this check drops
        // taps while either blocks adding.
        if (!view.isClickable() || !view.isEnabled()) {
            return;
        }
        if (clickCallback != null) {
            // A null template together with true marks the add entry rather than a template tap.
            clickCallback.onCanvasItemClick((CanvasTemplate) null, true);
        }
    }

    private void onEditClick(LayoutCanvasItemBinding canvasItemBinding, int position, View view) {
        canvasItemBinding.menuLayout.setVisibility(View.GONE);
        if (menuClickListener != null) {
            menuClickListener.onEdit(position);
        }
    }

    private void onDeleteClick(LayoutCanvasItemBinding canvasItemBinding, int position, View view) {
        canvasItemBinding.menuLayout.setVisibility(View.GONE);
        if (menuClickListener != null) {
            menuClickListener.onDelete(position);
        }
    }

    /**
     * 设置菜单是否可见
     * 
     * @param visibility 是否可见
     */
    public void setMenuVisibility(int visibility) {
        this.menuVisibility = visibility;
        notifyItemRangeChanged(0, getItemCount(), "REFRESH_EDIT_DELETE_ICON");
    }

    /**
     * 设置菜单是否可见
     *
     * @param visibility 是否可见
     * @param position 位置
     */
    public void setMenuVisibilityAt(int visibility, int position) {
        this.menuVisibility = visibility;
        notifyItemChanged(position, "REFRESH_EDIT_DELETE_ICON");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Adapter positions are shifted by one before the base bind; for example, position 3 binds
        // templates[2], and the add entry at 0 skips the base bind.
        if (position > 0) {
            super.onBindViewHolder(holder, position - 1);
        }
        if (holder instanceof AddCanvasViewHolder) {
            AddCanvasViewHolder addCanvasViewHolder = (AddCanvasViewHolder) holder;
            // isEnabled is true once there are 50 or more templates. The limit tip then shows, the
            // icon takes the tertiary colour and the add entry stops being clickable.
            boolean isEnabled = CollectionUtils.getSize(templates) >= 50;
            addCanvasViewHolder.binding.limitTip.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
            addCanvasViewHolder.binding.addIcon.getDrawable().setTint(ColorUtils.getColorSafely(context,
                editMode && !isEnabled ? R.color.colorPrimary : R.color.textColorTertiary));
            addCanvasViewHolder.binding.addCanvasLayout.setClickable(editMode && !isEnabled);
        }

        if (holder instanceof CanvasViewHolder) {
            CanvasViewHolder canvasViewHolder = (CanvasViewHolder) holder;
            canvasViewHolder.binding.menuLayout.setVisibility(menuVisibility);
            // The long-press listener is set again on every bind, so it captures the current
            // holder.
            canvasViewHolder.binding.canvasCard.setOnLongClickListener(view -> onItemLongClick(canvasViewHolder, holder, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            LayoutAddCanvasItemBinding addCanvasBinding = LayoutAddCanvasItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // The add entry takes the base adapter's paperWidth and paperHeight only when the
            // layer cache is off; otherwise it keeps its inflated size.
            if (!LayerCommonUtil.isUseLayerCache()) {
                ViewGroup.LayoutParams layoutParams = addCanvasBinding.addCanvasLayout.getLayoutParams();
                layoutParams.width = paperWidth;
                layoutParams.height = paperHeight;
                addCanvasBinding.addCanvasLayout.setLayoutParams(layoutParams);
            }
            addCanvasBinding.addCanvasLayout.setOnClickListener(view -> onAddClick(view));
            holder = new AddCanvasViewHolder(addCanvasBinding);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
            @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind was requested.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                // The menu payload only touches canvas rows and leaves the add entry as it is.
                if ("REFRESH_EDIT_DELETE_ICON".equals(String.valueOf(payload))) {
                    if (holder instanceof CanvasViewHolder) {
                        ((CanvasViewHolder) holder).binding.menuLayout.setVisibility(menuVisibility);
                    }
                } else {
                    onBindViewHolder(holder, position);
                }
            }
        }
    }

    /**
     * 设置作品适配器的构造函数
     *
     * @param context 上下文
     * @param data     预设画布
     * @param callback   点击回调
     */
    public CustomCanvasAdapter(@NonNull Context context, @NonNull List<CanvasTemplate> data,
            CanvasItemClickCallback callback) {
        super(context, data, callback, 0);
    }

    @Override
    public int getItemCount() {
        // 第一个添加按钮
        return templates.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the add entry and 1 a canvas, matching the branches in onCreateViewHolder.
        return position == 0 ? 0 : 1;
    }

    /**
     * 设置点击监听器
     *
     * @param menuClickListener 点击监听器
     */
    public void setMenuClickListener(CanvasMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    /**
     * 设置编辑模式
     *
     * @param editMode 编辑模式
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * 画布的菜单点监听器
     *
     */
    public interface CanvasMenuClickListener {
        /**
         * 编辑
         *
         * @param position 编辑的位置
         */
        void onEdit(int position);

        /**
         * 删除
         *
         * @param position 删除的位置
         */
        void onDelete(int position);
    }
}
