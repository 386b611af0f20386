/*
 * Holds one search word row: the constructor looks up its TextView once, and bindWord sets the
 * shown text to the given keyword.
 */
package com.huawei.hicreate.app.resourcescenter.activity.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;

public class RcSearchWordItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView wordView;

    public RcSearchWordItemViewHolder(@NonNull View itemView) {
        super(itemView);
        wordView = itemView.findViewById(R.id.rc_search_word_item);
    }

    public void bindWord(String keyword) {
        wordView.setText(keyword);
    }
}
