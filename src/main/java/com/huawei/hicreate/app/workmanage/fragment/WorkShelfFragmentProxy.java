/*
 * Operations a works shelf fragment exposes to its helpers: refreshing the shelf, reporting
 * batch-selection counts and id updates, selecting, opening and binding WorksItem rows, and
 * reporting its Activity and resume state.
 */
package com.huawei.hicreate.app.workmanage.fragment;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.workmanage.data.WorksItem;

import java.util.List;

public interface WorkShelfFragmentProxy {
    void refreshShelf();

    void onBatchCountChanged(int SelectedNum);

    void updateSelectedIds(boolean ntAdd, @Nullable List<String> updateIdList, boolean isInit);

    boolean isResumed();

    void setItemSelected(WorksItem worksItem, boolean isSelect);

    void openItem(WorksItem worksItem);

    Activity getActivity();

    void bindItem(RecyclerView.ViewHolder viewHolder, WorksItem worksItem);
}
