/*
 * Generic RecyclerView adapter that inflates one data-binding layout per row and binds each model
 * item into it. Items live in an observable list owned by the adapter. While the adapter is
 * attached to a RecyclerView, a list-change callback turns each list change into the matching
 * notify call, so callers edit data through getItems or setItems rather than calling notify
 * themselves. Attaching registers the callback and detaching removes it, so changes made while
 * detached are not announced.
 */
package com.huawei.hicreate.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.common.utils.data.CollectionUtils;

import java.util.List;

/**
 * 通用基础Adapter
 */
public class BaseBindingAdapter<M, B extends ViewDataBinding> extends RecyclerView.Adapter<BaseBindingViewHolder<B>> {
    private final Context context;
    private final ObservableArrayList<M> items;
    private int layoutResId;
    /**
     * Moves are reported as a full data set change rather than as a move; the other events forward
     * the same range.
     */
    private ObservableList.OnListChangedCallback<ObservableArrayList<M>> changeCallback
            = new ObservableList.OnListChangedCallback<ObservableArrayList<M>>() {
        @Override
        public void onChanged(ObservableArrayList<M> sender) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(ObservableArrayList<M> sender, int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(ObservableArrayList<M> sender, int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(ObservableArrayList<M> sender, int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(ObservableArrayList<M> sender, int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    };

    /**
     * 初始化方法
     *
     * @param context 上下文
     * @param layoutResId 对应的ItemLayout
     */
    public BaseBindingAdapter(Context context, @LayoutRes int layoutResId) {
        this(context, layoutResId, null);
    }

    /**
     * Bind ViewItem
     *
     * @param binding binding
     * @param item item
     */
    protected void bindItem(B binding, M item) {
        // 数据绑定变量 ID
        binding.setVariable(71, item);
        // Applies the binding at once, so the row shows the new item before it is measured rather
        // than on a later frame.
        binding.executePendingBindings();
    }

    @Override
    public void onBindViewHolder(BaseBindingViewHolder<B> holder, int position) {
        // Locked on the list, like the callback registration. A position outside the list binds
        // nothing instead of throwing, so the holder keeps its previous content.
        synchronized (items) {
            if (CollectionUtils.isCollectionIndexValid(items, position)) {
                bindItem(holder.getBinding(), items.get(position));
            }
        }
    }

    @NonNull
    @Override
    public BaseBindingViewHolder<B> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root is not attached to the parent here, because RecyclerView adds the item view
        // itself.
        B binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutResId(viewType),
                parent, Boolean.FALSE);
        return new BaseBindingViewHolder<>(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * 获取Items
     *
     * @return items
     */
    @NonNull
    public ObservableArrayList<M> getItems() {
        return items;
    }

    /**
     * 获取BaseBindingAdapter 的 layoutResId
     *
     * @param viewType 控制初始化的逻辑
     * @return layoutResId
     */
    @LayoutRes
    int getLayoutResId(int viewType) {
        // Ignores viewType, so every row uses the layout given to the constructor.
        return layoutResId;
    }

    /**
     * 设置页面数据
     *
     * @param items 列表数据
     */
    public void setItems(List<M> items) {
        // Clears and then adds, so an attached RecyclerView is told of a removal of all rows
        // followed by one inserted range. The argument must not be null.
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        synchronized (items) {
            items.addOnListChangedCallback(changeCallback);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        synchronized (items) {
            items.removeOnListChangedCallback(changeCallback);
        }
    }

    /**
     * Copies the given items into a new observable list, so later changes to the caller's list are
     * not seen. Null or empty input starts an empty adapter.
     */
    public BaseBindingAdapter(Context context, @LayoutRes int layoutResId, List<M> items) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = new ObservableArrayList<>();
        if (!CollectionUtils.isCollectionEmpty(items)) {
            this.items.addAll(items);
        }
    }
}
