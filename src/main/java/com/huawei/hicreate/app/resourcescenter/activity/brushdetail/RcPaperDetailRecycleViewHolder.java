/*
 * Shows one paper preview image in the grid and, on tap, opens a full-screen black dialog with an
 * RcPreviewImageView of the same item. The holder keeps the adapter's list and a current position.
 * In the dialog, a swipe moves that position one item back or forward and reloads the image, while
 * a tap without a swipe closes the dialog. bindData must run before a tap, since it sets the list,
 * the position and the click listener.
 */
package com.huawei.hicreate.app.resourcescenter.activity.brushdetail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.bean.BrushDetailItemBean;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.common.utils.Logger;

import java.util.List;
import java.util.Objects;

public class RcPaperDetailRecycleViewHolder extends RecyclerView.ViewHolder {
    private final ImageView imageView;
    private Context context;
    private List<BrushDetailItemBean> items;
    /**
     * Index into items of the image currently shown. bindData and each tap set it, and swipes in
     * the preview dialog move it.
     */
    private int position;

    public RcPaperDetailRecycleViewHolder(@NonNull  View itemView, Context context, List<BrushDetailItemBean> items) {
        super(itemView);
        imageView = itemView.findViewById(R.id.preview_item_img);
        this.context = context;
        this.items = items;
    }

    private void showPreviewDialog() {
        Dialog dialog = new Dialog(this.context, android.R.style.Theme_Black_NoTitleBar);
        // A new preview view and dialog are built for every tap, starting at the item at the
        // current position.
        RcPreviewImageView previewImageView = new RcPreviewImageView(this.context);
        loadImage(items.get(position).getData().getImgUrl(), previewImageView);
        dialog.setContentView(previewImageView);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.black);
        dialog.show();
        // The click fires on release, after RcPreviewImageView has recorded the direction for the
        // same touch in dispatchTouchEvent, so onFingerMove reads the current gesture.
        previewImageView.setOnClickListener(v -> onFingerMove(previewImageView, dialog, v));
    }

    // 1: swiped right, show the previous image; 0: swiped left, show the next one; otherwise close
    private void onFingerMove(RcPreviewImageView previewImageView, Dialog dialog, View v) {
        if (previewImageView.getFingerMoveType() == 1) {
            // Clamps at the first item: position 3 becomes 2, but a right swipe at 0 stays at 0
            // and reloads item 0.
            position = Math.max(position - 1, 0);
            if (items.get(position) != null && items.get(position).getData() != null) {
                loadImage(items.get(position).getData().getImgUrl(), previewImageView);
            }
        } else if (previewImageView.getFingerMoveType() == 0) {
            // Clamps at the last item: with 5 items, a left swipe at position 4 stays at 4.
            position = Math.min(position + 1, items.size() - 1);
            if (items.get(position) != null && items.get(position).getData() != null) {
                loadImage(items.get(position).getData().getImgUrl(), previewImageView);
            }
        } else {
            // A release that moved less than the swipe distance leaves the type at -1, so a plain
            // tap closes the dialog.
            dialog.cancel();
        }
    }

    private void onItemClick(int position, View v) {
        // Copies the bound position into the field the dialog navigates with, so each preview
        // starts at the tapped cell.
        this.position = position;
        showPreviewDialog();
    }

    public void bindData(List<BrushDetailItemBean> data, int position) {
        // A null item or null inner data logs and returns before the list, position and listener
        // are updated, so the holder keeps those from its previous bind. A position outside the
        // list throws at get.
        if (data.get(position) == null || data.get(position).getData() == null) {
            Logger.logError("RcPaperDetailRecycleViewHolder", "data is null");
            return;
        }
        this.items = data;
        this.position = position;
        ResourcesCenterHttp.getInstance().loadPicture(data.get(position).getData().getImgUrl(), imageView);
        // The lambda captures this bind's position, so each tap reopens the preview at this cell
        // even after swipes moved the field.
        imageView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void loadImage(String data, RcPreviewImageView imageView) {
        ResourcesCenterHttp.getInstance().loadPicture(data, imageView);
    }
}
