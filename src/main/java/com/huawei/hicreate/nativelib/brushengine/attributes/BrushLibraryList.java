/*
 * Ordered list of brush groups that keeps the two reserved groups, recent and favorite, ahead of
 * all others. sortData puts recent first, favorite second and the rest in descending position.
 * updatePosition splits the non-reserved groups into those being inserted and the others, maps the
 * full-list index past the reserved slots and hands the work to the inherited updatePosition.
 * updatePositionToDb runs that step and then writes whatever ends up in mUpdateList through
 * DataManager.
 */
package com.huawei.hicreate.nativelib.brushengine.attributes;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.nativelib.brushengine.model.DataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 笔刷分组排序列表工具类。
 *
 * @param <E> BrushLibrary
 */
public class BrushLibraryList<E extends BrushLibrary> extends OrderedList<E> {
    private static final long serialVersionUID = 4840508472804693465L;

    private static final String TAG = "BrushLibraryList";

    // 需要置于列表前部的保留分组 id
    private static final List<String> specialLibraryIds =
        Arrays.asList("brush_recent_group_id", "brush_favorite_group_id");

    /**
     * Both checks are null-safe and compare the id with one of the reserved ids.
     */
    private boolean isFavoriteGroup(BrushLibrary group) {
        return group != null && TextUtils.equals(group.getId(), "brush_favorite_group_id");
    }

    private boolean isRecentGroup(BrushLibrary group) {
        return group != null && TextUtils.equals(group.getId(), "brush_recent_group_id");
    }

    /**
     * Returns null for every id, so callers must not depend on a list from this override.
     */
    @Override
    public List<E> getOrderedList(String id) {
        return null;
    }

    @Override
    protected void removeRepeatAll(@NonNull List<E> other) {
        final List<String> otherIds = other.stream().map(BrushLibrary::getId).collect(Collectors.toList());
        this.removeIf(delta -> delta == null || TextUtils.isEmpty(delta.getId()) || otherIds.contains(delta.getId()));
    }

    @Override
    protected void sortData(@NonNull List<E> other) {
        final List<E> specialGroups = other.stream()
            .filter(group -> isRecentGroup(group)).collect(Collectors.toList());
        final List<E> allGroups = other.stream()
            .filter(group -> isFavoriteGroup(group)).collect(Collectors.toList());
        other.removeIf(value -> value == null
            || isRecentGroup(value) || isFavoriteGroup(value));
        other.sort((oldGroup, newGroup) -> Double.compare(newGroup.getPosition(), oldGroup.getPosition()));

        // 最近分组置于首位，收藏分组次之，其余按位置降序
        allGroups.stream().findFirst().ifPresent(favoriteGroup -> other.add(0, favoriteGroup));
        specialGroups.stream().findFirst().ifPresent(popularRecentGroup -> other.add(0, popularRecentGroup));
    }

    @Override
    public void updatePosition(int index, String message, List<String> insertIds) {
        // Indexes below the number of reserved ids (2) point at reserved slots and are rejected.
        if (index < specialLibraryIds.size()) {
            Logger.errorAndToAppLogFormatted(TAG, "update library position error with invalid index({0}.", index);
            return;
        }
        // With no ids to insert there is nothing to move, so the work lists are left as they were.
        if (CollectionUtils.isCollectionEmpty(insertIds)) {
            Logger.debug(TAG, "insert list is empty, no need update position.");
            return;
        }

        // 对非保留group进行位置更新
        mOperationList.clear();
        mInsertList.clear();
        mUpdateList.clear();
        // Non-reserved groups that are not being inserted, kept in their current list order.
        mOperationList.addAll(this.stream()
            .filter(group -> group != null && !TextUtils.isEmpty(group.getId())
                && !insertIds.contains(group.getId()) && !specialLibraryIds.contains(group.getId()))
            .collect(Collectors.toList()));
        // Non-reserved groups whose ids are in insertIds.
        mInsertList.addAll(this.stream()
            .filter(group -> group != null && !TextUtils.isEmpty(group.getId())
                && insertIds.contains(group.getId()) && !specialLibraryIds.contains(group.getId()))
            .collect(Collectors.toList()));
        // Subtracts the fixed count of reserved ids: index 5 in the full list becomes 3.
        mInsertIndex = index - specialLibraryIds.size();
        updatePosition(BrushLibrary::getPosition);
    }

    @Override
    public int updatePositionToDb(int index, String message, List<String> insertIds) {
        // If the position update put nothing in mUpdateList, the method returns 0 without touching
        // the database.
        updatePosition(index, message, insertIds);
        if (mUpdateList.isEmpty()) {
            return 0;
        }
        final DataManager dataManager = new DataManager();
        // Passes a copy of mUpdateList, so later clearing of the work list does not affect the
        // data handed to DataManager. A non-zero result is logged and returned to the caller.
        final int result = dataManager.updateBrushGroups(new ArrayList<>(mUpdateList));
        if (result != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "update brush group position to Db error: {0}", result);
        }
        return result;
    }

    @Override
    public void addPosition(E newBrushLibrary) {
        // A null library is ignored. Otherwise its current index in this list is used, so a
        // library that is not in the list gives index -1 and is rejected by the reserved-index
        // check in updatePosition.
        if (newBrushLibrary == null) {
            return;
        }
        // 对非保留group进行位置更新
        updatePosition(this.indexOf(newBrushLibrary), null, Collections.singletonList(newBrushLibrary.getId()));
    }

    @Override
    protected void removeRepeat(@NonNull E other) {
        // Removes nulls and every entry sharing other's id; since TextUtils.equals(null, null) is
        // true, a null id in other also removes entries with null ids.
        this.removeIf(delta -> delta == null || TextUtils.equals(delta.getId(), other.getId()));
    }

    @Override
    protected void setPosition(E group, double newPosition, double offset, int index) {
        if (group == null) {
            return;
        }
        // Steps positions down by index: newPosition 10.0, offset 1.0 and index 3 give 7.0, which
        // keeps later groups lower in the descending sort.
        group.setPosition(newPosition - offset * index);
    }
}
