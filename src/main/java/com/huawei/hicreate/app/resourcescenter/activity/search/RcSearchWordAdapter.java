/*
 * Shows a list of search words in a RecyclerView, inflating one rc_search_word_item view per row.
 * A tapped word is reported through the ICallback set by setItemClickCallback. setWords copies the
 * given words into the adapter's own list and redraws every row.
 */
package com.huawei.hicreate.app.resourcescenter.activity.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.interfaces.ICallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索词recycleView的adapter
 *
 */
public class RcSearchWordAdapter extends RecyclerView.Adapter<RcSearchWordItemViewHolder> {
    private final List<String> words = new ArrayList<>();
    /**
     * May stay null, in which case taps are ignored.
     */
    private ICallback<String> itemClickCallback;

    private void onWordClicked(String keyword, View view) {
        if (itemClickCallback != null) {
            itemClickCallback.onResult(keyword);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RcSearchWordItemViewHolder holder, int position) {
        // Positions outside the word list are left unbound.
        if (position >= 0 && position < words.size()) {
            String keyword = words.get(position);
            holder.bindWord(keyword);
            // The click handler captures the word bound here, so a recycled row reports the word
            // from its latest bind.
            holder.itemView.setOnClickListener(v -> {
                RcSearchWordAdapter.this.onWordClicked(keyword, v);
            });
        }
    }

    @NonNull
    @Override
    public RcSearchWordItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.rc_search_word_item, parent, false);
        return new RcSearchWordItemViewHolder(view);
    }

    /**
     * 设置搜索词
     *
     * @param words 搜索词
     */
    public void setWords(List<String> words) {
        // A null list is ignored and the current words are kept, while an empty list clears them.
        if (words != null) {
            this.words.clear();
            this.words.addAll(words);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    /**
     * 搜索词点击回调
     *
     * @param clickCallback 搜索点击回调
     */
    public void setItemClickCallback(ICallback<String> clickCallback) {
        this.itemClickCallback = clickCallback;
    }
}
