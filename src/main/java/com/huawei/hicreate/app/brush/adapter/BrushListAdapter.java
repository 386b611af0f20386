/*
 * Binds a list of BrushWrapper entries into swipeable RecyclerView rows. Each row shows the brush
 * name, a Glide-loaded snapshot, favorite and hover marks, and a highlight when it holds the brush
 * the BrushViewModel reports as current. A full bind sets the content, the swipe buttons and the
 * enabled state. A bind with the "refresh_content_view" payload, which onItemClick sends to every
 * row, only redraws the highlight. The openedLayout field, shared by every row's swipe listener,
 * lets only one row's swipe menu stay open at a time, and swipe-button taps close the row and
 * report its position plus a numeric action id to the SwipeButtonClickListener.
 */
package com.huawei.hicreate.app.brush.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.OnBrushOperatedListener;
import com.huawei.hicreate.app.brush.data.BrushWrapper;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushViewModel;
import com.huawei.hicreate.app.common.view.swipe.BottomViewAnimationHelper;
import com.huawei.hicreate.app.help.oobe.video.OobeVideoManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.OobeUtils;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.databinding.BrushChildItemLayoutBinding;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;

import huawei.android.widget.SimpleSwipeListener;
import huawei.android.widget.SwipeLayout;

import java.util.List;

/**
 * adapter of brush list.
 *
 */
public class BrushListAdapter extends RecyclerView.Adapter<BrushListAdapter.BrushListViewHolder> {
    /**
     * The list is kept as the caller passed it, so addBrush and removeBrush change the caller's
     * list too; neither notifies the adapter, so the caller must issue the matching notify call.
     */
    private List<BrushWrapper> brushWrappers;
    private ItemClickListener itemClickListener;
    private BrushViewModel brushViewModel;
    /**
     * The SwipeLayout whose menu is currently open, or null; it is set in onStartOpen and cleared
     * on close, on drag-then-close or by closeOpenedItem.
     */
    private SwipeLayout openedLayout;
    /**
     * Library id of the group this list shows; setupButtons compares it with the favorite and
     * recent library ids to choose which swipe buttons appear.
     */
    private String groupId;
    /**
     * Read only while OOBE is running, when every row except this position is disabled and dimmed;
     * the default -1 matches no row.
     */
    private int selectedPosition = -1;
    private OnBrushOperatedListener brushOperatedListener;
    private SwipeButtonClickListener swipeButtonClickListener;
    /**
     * When false, setupSwipe returns before it configures the layout, adds the listener or wires
     * the buttons, though onBindViewHolder still enables swiping for non-special brushes.
     */
    private boolean swipeEnabled = true;
    /**
     * When false, no row gets the checked text color and background, not even the row holding the
     * current brush.
     */
    private boolean highlightEnabled = true;

    /**
     * this interface is used to callback the swipe button click action
     */
    public interface SwipeButtonClickListener { // 3 means favority 4 noFavority
        /**
         * position is the adapter position captured when the row was bound; id is one of the
         * action codes sent by the on*Click handlers below.
         */
        void onButtonClick(int position, int id);
    }

    /**
     * viewholder of BrushListAdapter
     */
    public static class BrushListViewHolder extends RecyclerView.ViewHolder {
        BrushChildItemLayoutBinding binding;

        public BrushListViewHolder(BrushChildItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * this interface is used to callback the item click action.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public BrushListAdapter(@NonNull List<BrushWrapper> brushWrappers, BrushViewModel brushViewModel) {
        this.brushWrappers = brushWrappers;
        this.brushViewModel = brushViewModel;
    }

    /**
     * add a brush to the specify position
     *
     * @param index index of the brush
     * @param bw    brush
     */
    public void addBrush(int index, BrushWrapper bw) {
        // An index equal to the size appends; an index past the end, or a null or empty list,
        // makes the call a no-op.
        if (CollectionUtils.isEmpty(brushWrappers) || index > brushWrappers.size()) {
            return;
        }
        brushWrappers.add(index, bw);
    }

    /**
     * remove a brush of the specify position
     *
     * @param index position of brush.
     */
    public void removeBrush(int index) {
        if (CollectionUtils.isEmpty(brushWrappers)) {
            return;
        }
        // Out-of-range indexes are ignored instead of throwing.
        if (!CollectionUtils.isValidIndex(brushWrappers, index)) {
            return;
        }
        brushWrappers.remove(index);
    }

    /**
     * close the opened item layout by drag.
     */
    public void closeOpenedItem() {
        if (openedLayout != null) {
            // The reference is cleared right after closing, so hasOpenedLayout reports false at
            // once rather than waiting for the onClose callback.
            openedLayout.close(false);
            openedLayout = null;
        }
    }

    /**
     * find the position of brush id
     *
     * @param id brush id
     * @return the position of brush list.
     */
    public int indexOfId(String id) {
        // Linear scan using TextUtils.equals, so a null id matches a brush whose id is null; it
        // returns the first match, or -1 when none is found.
        for (int i = 0; i < brushWrappers.size(); i++) {
            Brush brush = brushWrappers.get(i).getBrush();
            if (TextUtils.equals(id, brush.getId())) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public BrushListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BrushChildItemLayoutBinding brushChildItemLayoutBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), R.layout.brush_child_item_layout, parent, false);
        return new BrushListViewHolder(brushChildItemLayoutBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull BrushListViewHolder holder, int position) {
        // A position the list no longer holds is logged and skipped, and the row keeps whatever it
        // showed before.
        if (!CollectionUtils.isValidIndex(brushWrappers, position)) {
            Logger.logError("BrushListAdapter", "position is invalid");
            return;
        }
        holder.binding.brushName.setText(brushWrappers.get(position).getBrush().getName());
        // The binding's editing state follows the wrapper's copied flag.
        holder.binding.setEditing(brushWrappers.get(position).isCopied());
        Brush brush = brushWrappers.get(position).getBrush();
        boolean favorite = brushViewModel.isFavoriteBrush(brush);
        boolean hover = brushViewModel.isHoverBrush2(brush);
        holder.binding.favoriteMark.setVisibility(favorite ? View.VISIBLE : View.GONE);
        holder.binding.hoverInkImage.setVisibility(hover ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind because holders are recycled; the click handler
        // reads the holder's position when the click happens.
        holder.binding.childLayout.setOnClickListener(view -> onItemClick(holder, view));
        holder.binding.childLayout.setOnLongClickListener(view -> onItemLongClick(holder, view));
        updateItemAppearance(holder, brush);

        // Disk caching is off and the signature is the brush's snapshot change index, so a new
        // index makes Glide reload a changed snapshot from the same path instead of reusing the
        // memory-cached image.
        Glide.with(AppGlobalContext.getContext()).load(brush.getSnapshotPath())
            .placeholder(R.drawable.shape_brush_default_image).centerCrop().skipMemoryCache(false)
            .signature(new ObjectKey(brush.getSnapshotChangeIndex())).diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(holder.binding.brushImage);
        // Special brushes get no swipe menu; every other brush turns swiping back on, because a
        // recycled holder may have had it turned off.
        if (brushViewModel.isSpecialBrush2(brush)) {
            holder.binding.swipeLayout.setSwipeEnabled(false);
        } else {
            holder.binding.swipeLayout.setSwipeEnabled(true);
            setupSwipe(holder, position);
        }

        // During OOBE, swiping is off and only the selected position stays usable; outside OOBE
        // every row is set back to enabled and full opacity, undoing any dimming left on a
        // recycled holder.
        if (OobeUtils.isOobeRunning()) {
            updateEnabledState(position, holder);
        } else {
            holder.binding.childLayout.setEnabled(true);
            holder.binding.brushName.setAlpha(1.0f);
            holder.binding.brushImage.setAlpha(1.0f);
            holder.binding.childLayout.setClickAnimationEnable(true);
        }

    }

    /**
     * Example: with selectedPosition 2, rows 0, 1 and 3 get alpha 0.4, no clicks and no click
     * animation, while row 2 stays at alpha 1.0 and clickable.
     */
    private void updateEnabledState(int position, BrushListViewHolder holder) {
        holder.binding.swipeLayout.setSwipeEnabled(false);
        if (position != selectedPosition) {
            holder.binding.childLayout.setEnabled(false);
            holder.binding.brushName.setAlpha(0.4f);
            holder.binding.brushImage.setAlpha(0.4f);
            holder.binding.childLayout.setClickAnimationEnable(false);
        } else {
            holder.binding.childLayout.setEnabled(true);
            holder.binding.brushName.setAlpha(1.0f);
            holder.binding.brushImage.setAlpha(1.0f);
            holder.binding.childLayout.setClickAnimationEnable(true);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BrushListViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, which is what RecyclerView passes for an
        // ordinary bind.
        if (CollectionUtils.isEmpty(payloads)) {
            onBindViewHolder(holder, position);
            return;
        }
        if (!CollectionUtils.isValidIndex(brushWrappers, position)) {
            Logger.logError("BrushListAdapter", "position is invalid");
            return;
        }
        Brush brush = brushWrappers.get(position).getBrush();
        // Only the "refresh_content_view" payload is handled, and each occurrence reruns
        // updateItemAppearance; other payloads are ignored, and the rest of the row keeps its
        // bound content.
        for (Object s : payloads) {
            if (StringUtils.isEqual("refresh_content_view", String.valueOf(s))) {
                updateItemAppearance(holder, brush);
            }
        }
    }

    private void updateItemAppearance(final BrushListViewHolder holder, final Brush brush) {
        if (brushViewModel == null) {
            return;
        }
        // The current brush's id is read below, so getCurrentBrush must return a brush here.
        Brush selectedBrush = brushViewModel.getCurrentBrush();
        // The snapshot's background is reset to transparent on every pass.
        holder.itemView.findViewById(R.id.brush_image).setBackgroundResource(R.color.transparent);
        // A row counts as checked when its brush id equals the current brush's id and highlighting
        // is on.
        if (TextUtils.equals(brush.getId(), selectedBrush.getId()) && highlightEnabled) {
            holder.binding.brushName.setTextColor(
                AppGlobalContext.getContext().getColor(R.color.brush_child_name_checked));
            // The OOBE form of the checked background is used only while OOBE is running and the
            // OOBE video manager's brush id equals the current brush's id.
            holder.binding.childLayout.setBackground(ContextCompat.getDrawable(AppGlobalContext.getContext(),
                OobeUtils.isOobeRunning()
                    && TextUtils.equals(OobeVideoManager.getInstance().getBrushId(), selectedBrush.getId())
                    ? R.drawable.shape_brush_bg_checked_oobe
                    : R.drawable.shape_brush_bg_checked));
        } else {
            holder.binding.brushName.setTextColor(
                AppGlobalContext.getContext().getColor(R.color.brush_child_name_uncheck));
            holder.binding.childLayout.setBackground(
                ContextCompat.getDrawable(AppGlobalContext.getContext(), R.drawable.shape_brush_bg_uncheck));
        }
    }

    private void setupSwipe(@NonNull BrushListViewHolder holder, final int position) {
        if (!swipeEnabled) {
            return;
        }
        SwipeLayout swipeLayout = holder.binding.swipeLayout;
        setupSwipeLayout(holder, position, swipeLayout);
        // The listener tracks which row is open. Closing clears the shared reference, and starting
        // to open closes any other open row before this one is recorded, so opening row B while
        // row A is open shuts row A.
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onClose(SwipeLayout layout) {
                super.onClose(layout);
                openedLayout = null;
            }

            @Override
            public void onDragThenClose(SwipeLayout layout, float xvel) {
                super.onDragThenClose(layout, xvel);
                openedLayout = null;
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {
                super.onStartOpen(layout);
                // Reopening the layout that is already recorded keeps the reference and closes
                // nothing.
                if (openedLayout == layout) {
                    return;
                }
                if (openedLayout != null) {
                    openedLayout.close(false);
                }
                openedLayout = layout;
            }
        });
        setupButtonListeners(holder, position, swipeLayout);
    }

    private void setupSwipeLayout(@NonNull BrushListViewHolder holder, int position, SwipeLayout swipeLayout) {
        // A recycled holder may still be open from its previous brush, so it is closed before its
        // buttons are rebuilt.
        if (swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
            swipeLayout.close(false, false);
        }

        setupButtons(holder, position);
        swipeLayout.setSwipeMode(SwipeLayout.SwipeMode.LINKAGE);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // In right-to-left layouts the button panel is dragged in from the left edge; otherwise it
        // comes from the right.
        if (LanguageUtils.isRtl()) {
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.binding.deleteLayout);
        } else {
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.binding.deleteLayout);
        }
        BottomViewAnimationHelper bahelper = new BottomViewAnimationHelper(AppGlobalContext.getContext(), swipeLayout);
        bahelper.setDragEdge(SwipeLayout.DragEdge.Right);
    }

    private void setupButtonListeners(@NonNull BrushListViewHolder holder, final int position,
        final SwipeLayout swipeLayout) {
        // Each handler captures the position at bind time, so it reports the position of the brush
        // bound here.
        holder.binding.copyImage
            .setOnClickListener((View view) -> onCopyClick(swipeLayout, position, view));
        holder.binding.deleteImage
            .setOnClickListener((View view) -> onDeleteClick(swipeLayout, position, view));
        holder.binding.favoriteImage
            .setOnClickListener((View view) -> onFavoriteClick(swipeLayout, position, view));
        holder.binding.noFavoriteImage
            .setOnClickListener((View view) -> onNoFavoriteClick(swipeLayout, position, view));
        holder.binding.locationImage
            .setOnClickListener((View view) -> onLocationClick(swipeLayout, position, view));
        holder.binding.cleanImage
            .setOnClickListener((View view) -> onCleanClick(swipeLayout, position, view));
        holder.binding.shareImage
            .setOnClickListener((View view) -> onShareClick(swipeLayout, position, view));
    }

    private void onShareClick(SwipeLayout swipeLayout, int position, View view) {
        // Every handler closes the row before notifying, so the menu shuts even when no listener
        // is set.
        swipeLayout.close(false);
        if (swipeButtonClickListener != null) {
            swipeButtonClickListener.onButtonClick(position, 7); // 7 means share.
        }
    }

    private void onCleanClick(SwipeLayout swipeLayout, int position, View view) {
        swipeLayout.close(false);
        if (swipeButtonClickListener != null) {
            swipeButtonClickListener.onButtonClick(position, 6); // 6 means clean
        }
    }

    private void onLocationClick(SwipeLayout swipeLayout, int position, View view) {
        swipeLayout.close(false);
        if (swipeButtonClickListener != null) {
            swipeButtonClickListener.onButtonClick(position, 5); // 5 means location
        }
    }

    private void onNoFavoriteClick(SwipeLayout swipeLayout, int position, View view) {
        swipeLayout.close(false);
        if (swipeButtonClickListener != null) {
            swipeButtonClickListener.onButtonClick(position, 4); // 4 means cancel favorite
        }
    }

    private void onFavoriteClick(SwipeLayout swipeLayout, int position, View view) {
        swipeLayout.close(false);
        if (swipeButtonClickListener != null) {
            swipeButtonClickListener.onButtonClick(position, 3); // 3 means favorite
        }
    }

    private void onDeleteClick(SwipeLayout swipeLayout, int position, View view) {
        swipeLayout.close(false);
        if (swipeButtonClickListener != null) {
            swipeButtonClickListener.onButtonClick(position, 2); // 2 means delete
        }
    }

    private void onCopyClick(SwipeLayout swipeLayout, int position, View view) {
        swipeLayout.close(false);
        if (swipeButtonClickListener != null) {
            swipeButtonClickListener.onButtonClick(position, 0); // 0 means copy
        }
    }

    private void setupButtons(@NonNull BrushListViewHolder holder, int position) {
        // On an invalid position or a missing view model, it logs and returns before
        // hideAllButtons, so the holder's buttons stay as they were.
        if (!CollectionUtils.isValidIndex(brushWrappers, position) || brushViewModel == null) {
            Logger.logError("BrushListAdapter", "initButtons, position is inValid index");
            return;
        }
        Brush brush = brushWrappers.get(position).getBrush();
        // The share button is not part of this reset; it is always set explicitly just below.
        hideAllButtons(holder);

        // if brush is system brush
        boolean isSystemBrush = brushViewModel.isSystemBrush(brush);

        // if is favorite brush
        boolean isFavoriteBrush = brushViewModel.isFavoriteBrush(brush);
        boolean isHoverBrush = brushViewModel.isHoverBrush2(brush);

        // if is favorite file
        boolean isFavoriteFile = TextUtils.equals(brushViewModel.getFavoriteLibraryId(), getGroupId());

        // if is recent file
        boolean isRecentFile = TextUtils.equals(brushViewModel.getRecentLibraryId(), getGroupId());

        // logic of buttons
        holder.binding.shareImage.setVisibility(isHoverBrush ? View.GONE : View.VISIBLE);

        // Example: in the recent group, a favorite brush shows unfavorite, location and clean. In
        // the favorite group, every brush shows unfavorite and location. In any other group, the
        // favorite state picks favorite or unfavorite; hover brushes stop there, and other brushes
        // add copy, plus delete unless they are system brushes.
        if (isRecentFile) {
            if (isFavoriteBrush) {
                holder.binding.noFavoriteImage.setVisibility(View.VISIBLE);
            } else {
                holder.binding.favoriteImage.setVisibility(View.VISIBLE);
            }
            holder.binding.locationImage.setVisibility(View.VISIBLE);
            holder.binding.cleanImage.setVisibility(View.VISIBLE);
        } else if (isFavoriteFile) {
            holder.binding.noFavoriteImage.setVisibility(View.VISIBLE);
            holder.binding.locationImage.setVisibility(View.VISIBLE);
        } else {
            if (isFavoriteBrush) {
                holder.binding.noFavoriteImage.setVisibility(View.VISIBLE);
            } else {
                holder.binding.favoriteImage.setVisibility(View.VISIBLE);
            }
            // Hover brushes return here, so they never get delete or copy; their share button was
            // already hidden above.
            if (isHoverBrush) {
                return;
            }
            if (!isSystemBrush) {
                holder.binding.deleteImage.setVisibility(View.VISIBLE);
            }
            holder.binding.copyImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides every toggled button except share, so each setupButtons pass starts from an empty set.
     */
    private static void hideAllButtons(@NonNull BrushListViewHolder holder) {
        holder.binding.favoriteImage.setVisibility(View.GONE);
        holder.binding.noFavoriteImage.setVisibility(View.GONE);
        holder.binding.copyImage.setVisibility(View.GONE);
        holder.binding.locationImage.setVisibility(View.GONE);
        holder.binding.cleanImage.setVisibility(View.GONE);
        holder.binding.deleteImage.setVisibility(View.GONE);
    }

    /**
     * Reports the drag start with the binding-adapter position, yet still returns false, so the
     * long click is not consumed; without a listener it does nothing.
     */
    private boolean onItemLongClick(BrushListViewHolder holder, View view) {
        if (brushOperatedListener == null) {
            return false;
        }
        brushOperatedListener.onItemDraged(holder, holder.getBindingAdapterPosition());
        return false;
    }

    private void onItemClick(BrushListViewHolder holder, View view) {
        if (itemClickListener != null) {
            // The listener gets the layout position at click time, then every row is refreshed
            // with the payload, so both the old and the new current brush redraw their highlight.
            itemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
        }
        notifyItemRangeChanged(0, getItemCount(), "refresh_content_view");
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        return CollectionUtils.isEmpty(brushWrappers) ? 0 : brushWrappers.size();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setBrushOperatedListener(OnBrushOperatedListener brushOperatedListener) {
        this.brushOperatedListener = brushOperatedListener;
    }

    public void setOnSwipeButtonClickListener(SwipeButtonClickListener listener) {
        this.swipeButtonClickListener = listener;
    }

    /**
     * No redraw happens here; rows change only on their next bind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Applies only to rows bound after the change.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Applies only when rows are next bound or refreshed with the payload.
     */
    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    /**
     * True while a swipe menu is open, as tracked by the swipe listener.
     */
    public boolean hasOpenedLayout() {
        return openedLayout != null;
    }
}
