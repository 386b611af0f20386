/*
 * Holds the views of one downloaded-resource row and fills them from a DownloadItemBean. The
 * checkbox mirrors the selection state, the cover is loaded through ResourcesCenterHttp, and the
 * title comes from the bean's database record. A tap goes through RcManageRecycleViewHolder$1 to
 * onItemSelected with the bound position, and a long press goes to onItemAction. Both listeners
 * are set again on every bind, so a recycled row always reports its current bean and position.
 */
package com.huawei.hicreate.app.resourcescenter.activity.manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.bean.DownloadItemBean;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.app.resourcescenter.interfaces.ManageItemClickListener;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.uikit.hwcheckbox.widget.HwCheckBox;

public class RcManageRecycleViewHolder extends RecyclerView.ViewHolder {
    private final HwCheckBox checkBox;

    private final TextView title;

    private final ManageItemClickListener listener;

    private final ImageView cover;

    public RcManageRecycleViewHolder(@NonNull View itemView, ManageItemClickListener listener) {
        super(itemView);
        this.checkBox = itemView.findViewById(R.id.download_item_checkbox);
        // With clicks and focus turned off on the checkbox, taps reach the item view's click
        // listener and the box only shows state.
        this.checkBox.setClickable(false);
        this.checkBox.setFocusable(false);
        this.title = itemView.findViewById(R.id.download_item_title);
        this.listener = listener;
        this.cover = itemView.findViewById(R.id.download_item_img);
    }

    private boolean handleLongClick(DownloadItemBean bean, View view) {
        if (listener != null) {
            listener.onItemAction(bean);
        }
        // Returns true in every case, so the long press counts as consumed even when no listener
        // is set.
        return true;
    }

    public void bind(DownloadItemBean bean, final int position) {
        // A null bean or one without a database record returns early, and the row keeps whatever
        // its previous binding showed.
        if(bean==null||bean.getDatabase()==null){
            Logger.logError("RcManageRecycleViewHolder","data is null");
            return;
        }
        checkBox.setVisibility(bean.getShowSelect() ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(new RcManageRecycleViewHolder$1(this, position, bean));
        ResourcesCenterHttp.getInstance().loadPicture(bean.getDatabase().getCoverUrl(),cover);

        itemView.setOnLongClickListener(view -> handleLongClick(bean, view));

        title.setText(bean.getDatabase().getName());
        title.setVisibility(View.VISIBLE);
        checkBox.setChecked(bean.getSelect());
        // Moves the checkbox drawable straight to its final state, so a recycled row shows the new
        // checked value without animating from the old one.
        checkBox.jumpDrawablesToCurrentState();
    }

    // Gives the click listener class access to the private listener field.
    static ManageItemClickListener getListener(RcManageRecycleViewHolder holder) {
        return holder.listener;
    }
}
