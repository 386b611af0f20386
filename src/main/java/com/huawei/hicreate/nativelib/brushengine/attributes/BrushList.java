/*
 * Keeps a list of brushes grouped into libraries by group id and ordered by a double position,
 * where a larger value comes first. Reads filter the list by group id and sort a new list. Moves
 * fill the inherited operation list, insert list and insert index, then call the inherited
 * updatePosition overload with Brush::getPosition. updatePositionToDb runs such a move and writes
 * the inherited update list through DataManager.
 */
package com.huawei.hicreate.nativelib.brushengine.attributes;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.nativelib.brushengine.model.DataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 笔刷数组类型
 *
 */
public class BrushList<E extends Brush> extends OrderedList<E> {
    private static final String TAG = "BrushList";

    private static final long serialVersionUID = 900872974769853658L;

    @Override
    public List<E> getOrderedList(String libraryId) {
        // Collects into a new list, so this list's own order is unchanged; TextUtils.equals lets a
        // null libraryId match brushes whose group id is null.
        List<E> brushList = this.stream()
            .filter(item -> item != null && TextUtils.equals(item.getGroupId(), libraryId))
            .collect(Collectors.toList());
        sortData(brushList);
        return brushList;
    }

    @Override
    protected void removeRepeatAll(@NonNull List<E> classList) {
        // Drops from this list every null brush, every brush with an empty id, and every brush
        // whose id appears in classList.
        List<String> savedInstantIdList = classList.stream().map(Brush::getId).collect(Collectors.toList());
        this.removeIf(item -> item == null || TextUtils.isEmpty(item.getId())
            || savedInstantIdList.contains(item.getId()));
    }

    @Override
    protected void sortData(@NonNull List<E> needSortList) {
        // Nulls go first because the comparator calls getPosition on both items; sorting is
        // descending, so positions 1.0, 3.0, 2.0 become 3.0, 2.0, 1.0.
        needSortList.removeIf(Objects::isNull);
        needSortList.sort((item1, item2) -> Double.compare(item2.getPosition(), item1.getPosition()));
    }

    @Override
    public void updatePosition(int insertIndex, String libraryId, List<String> insertIdList) {
        if (insertIndex < 0 || TextUtils.isEmpty(libraryId)) {
            Logger.errorAndToAppLogFormatted(TAG, "update brush position error with invalid index({0}) or "
                + "libraryId({1}).", insertIndex, libraryId);
            return;
        }

        if (CollectionUtils.isCollectionEmpty(insertIdList)) {
            Logger.debug(TAG, "insert list is empty, no need update position.");
            return;
        }

        // Cleared first so entries from an earlier move do not mix into this one.
        mOperationList.clear();
        mInsertList.clear();
        mUpdateList.clear();

        // Brushes of the target library that are not being moved, in this list's current order.
        mOperationList.addAll(this.stream()
            .filter(item -> item != null
                && TextUtils.equals(libraryId, item.getGroupId())
                && !insertIdList.contains(item.getId()))
            .collect(Collectors.toList()));
        // Brushes whose id is in insertIdList, taken from any library, not only libraryId.
        mInsertList.addAll(this.stream()
            .filter(item -> item != null && !TextUtils.isEmpty(item.getId()) && insertIdList.contains(item.getId()))
            .collect(Collectors.toList()));
        mInsertIndex = insertIndex;

        updatePosition(Brush::getPosition);
    }

    @Override
    public int updatePositionToDb(int insertIndex, String libraryId, List<String> insertIdList) {
        updatePosition(insertIndex, libraryId, insertIdList);
        // Returns 0 both when nothing needs writing and when the write succeeds; a non-zero
        // DataManager result is logged and returned.
        if (mUpdateList.isEmpty()) {
            return 0;
        }
        DataManager dataManager = new DataManager();
        final int result = dataManager.updateBrushes(new ArrayList<>(mUpdateList));
        if (result != 0) {
            Logger.errorAndToAppLogFormatted(TAG, "update brush position to Db error: {0}", result);
        }
        return result;
    }

    @Override
    public void addPosition(E item) {
        if (item == null) {
            return;
        }

        List<E> libraryBrushList = this.stream()
            .filter(brush -> brush != null && TextUtils.equals(brush.getGroupId(), item.getGroupId()))
            .collect(Collectors.toList());
        // The index counts only brushes of the item's own library; if the item is absent, indexOf
        // gives -1 and updatePosition logs an error and returns.
        final int index = libraryBrushList.indexOf(item);
        updatePosition(index, item.getGroupId(), Collections.singletonList(item.getId()));
    }

    @Override
    protected void removeRepeat(@NonNull E item) {
        // TextUtils.equals treats two null ids as a match, so such brushes are removed too.
        this.removeIf(brush -> brush == null || TextUtils.equals(brush.getId(), item.getId()));
    }

    @Override
    protected void setPosition(E brush, double startPosition, double interval, int position) {
        if (brush == null) {
            return;
        }
        // Position falls as the index grows, matching the descending sort: start 10.0, interval
        // 0.5 and index 3 give 8.5.
        brush.setPosition(startPosition - interval * position);
    }
}
