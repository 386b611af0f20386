/*
 * Assigns sortable double positions to items kept in descending position order, so a new item can
 * be inserted between neighbours without renumbering the whole list. computeInsertPosition widens
 * a window around the insertion index until the window's position span is large enough. It then
 * respaces the items inside the window evenly and returns the midpoint of the two neighbours.
 * Positions are changed in place through setPosition, so the caller's list is modified as a side
 * effect.
 */
package com.huawei.hicreate.app.common.utils;

import com.huawei.hicreate.app.common.data.OrderedModel;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;

import java.math.BigDecimal;
import java.util.List;

public class ExpandPositionUtils {
    private ExpandPositionUtils() {
    }

    private static double getGapToPrevious(final List<? extends OrderedModel> itemList, final int index) {
        final int lastIndex = index - 1;
        if (CollectionUtils.isListIndexValid(itemList, lastIndex)
                && CollectionUtils.isListIndexValid(itemList, index)) {
            // The result is positive while positions descend; for example, positions 10 then 9.5
            // give 0.5.
            return itemList.get(lastIndex).getPosition() - itemList.get(index).getPosition();
        }
        return 0;
    }

    private static double getGapBetween(final List<? extends OrderedModel> itemList, final int left,
                                        final int right) {
        if (!CollectionUtils.isListIndexValid(itemList, left)
                || !CollectionUtils.isCollectionIndexValid(itemList, right)) {
            return 0;
        }
        return itemList.get(left).getPosition() - itemList.get(right).getPosition();
    }

    private static void setPositionsBetween(final List<? extends OrderedModel> itemList, final int left,
                                            final int right) {
        int leftIndex = left;
        // A negative left, as when inserting at index 0, is clamped to the head. Whenever the
        // window starts at the head, item 0 is first raised to at least the current time in
        // milliseconds, which widens the span.
        leftIndex = Math.max(0, leftIndex);

        // 最顶端的position
        if (leftIndex == 0 && CollectionUtils.isListIndexValid(itemList, 0)) {
            // 取当前时间戳和第一个元素position之间较大的作为最顶端的position
            itemList.get(leftIndex).setPosition(Math.max(System.currentTimeMillis(), itemList.get(0).getPosition()));
        }

        // The lower anchor is clamped to the last item. When the caller's right + 1 runs past the
        // end, the window ends at the last item instead.
        final int rightIndex = Math.min(itemList.size() - 1, right);
        // Nothing needs respacing when both ends meet. This happens when appending, where the
        // window collapses to the last item.
        if (rightIndex == leftIndex) {
            return;
        }

        // distance即步长, 例如： 总长为4， 元素个数为5， 步长为4/(5-1)=1
        final double distance = getGapBetween(itemList, leftIndex, rightIndex) / (rightIndex - leftIndex);
        Logger.logInfoFormatted(
                "ExpandPositionUtils", "setPositions left is " + leftIndex + " right is " + rightIndex + " distance is "
                        + distance);

        // 重置left和right之间(不含两端)元素的position，依次减去步长
        for (int index = leftIndex + 1; index < rightIndex; index++) {
            final int preIndex = index - 1;
            if (CollectionUtils.isListIndexValid(itemList, preIndex)
                    && CollectionUtils.isListIndexValid(itemList, index)) {
                final double prePosition = itemList.get(preIndex).getPosition();
                final double curPosition = new BigDecimal(prePosition - distance).doubleValue();
                // Each item is placed one step below the item just rewritten. The items strictly
                // between the anchors end up evenly spaced, and the right anchor keeps its
                // position.
                itemList.get(index).setPosition(curPosition);
            } else {
                Logger.logError("ExpandPositionUtils", "setPositions index is invalid");
                break;
            }
        }
    }

    /**
     * 计算在index处插入元素的position，必要时重新分配相邻元素的position
     *
     * @param itemList 元素列表
     * @param index    插入位置的索引
     * @return 插入元素的position
     */
    public static double computeInsertPosition(final List<? extends OrderedModel> itemList, int index) {
        if (itemList == null) {
            Logger.logError("ExpandPositionUtils", "updatePosition, itemList is null");
            return 0.0;
        }
        Logger.logInfoFormatted("ExpandPositionUtils", "updatePosition index is {0}, size is {1}", index,
                itemList.size());

        // 旧位置－1的索引left, 用于依次往前查找
        int left = index - 1;

        // 旧位置的索引right，用于依次往后查找
        int right = index;

        // 从rightIndex 依次向后寻找，直到正常
        // 从leftIndex 依次向前寻找，直到正常
        while (true) {
            // The loop stops once the window runs off either end, so inserting at index 0 or at
            // the end skips the search entirely.
            if (left < 0 || right >= itemList.size()) {
                break;
            }

            // The window must span at least as many units as it holds items. When this test ends
            // the loop with positions descending, the later respacing leaves neighbours at least 1
            // apart.
            final int difference = right - left + 1;
            final double gap = getGapBetween(itemList, left, right);

            // 正常，不用重置
            if (gap >= difference) {
                break;
            }
            // 已到头部，向后查找
            else if (left == 0) {
                right++;
            }
            // 已到尾部，向前查找
            else if (right == itemList.size() - 1) {
                left--;
            }
            // 未到头尾，向间隔较大的一侧查找
            else {
                // The window widens toward whichever side already has the larger gap to its own
                // previous item, since that side brings more room per step.
                final double gapLeft = getGapToPrevious(itemList, left);
                final double gapRight = getGapToPrevious(itemList, right);

                if (gapLeft >= gapRight) {
                    left--;
                } else {
                    right++;
                }
            }
        }
        // 重置left到right + 1之间元素的position
        Logger.logInfoFormatted(
                "ExpandPositionUtils", "updatePosition left is {0}, right is{1}, size is {2}", left, right,
                itemList.size());
        // Passing right + 1 makes the item after the window the fixed lower anchor. Example with
        // positions [20, 10, 9.8, 9.5, 3, 0] and index 3: the window grows from (2,3) to (2,4),
        // where the span 6.8 is at least 3. Respacing items 2..5 in steps of 9.8/3 sets items 3
        // and 4 to about 6.53 and 3.27. The method then returns about 8.17.
        setPositionsBetween(itemList, left, right + 1);

        // 位置调整后，取旧lastIndex和index的平均数
        if (CollectionUtils.isListIndexValid(itemList, index - 1)
                && CollectionUtils.isListIndexValid(itemList, index)) {
            return (itemList.get(index - 1).getPosition() + itemList.get(index).getPosition()) / 2.0;
        } else if (CollectionUtils.isListIndexValid(itemList, index - 1) && index == itemList.size()) {
            // Appending at the end goes one step below the last item.
            return itemList.get(index - 1).getPosition() - 1.0;
        } else {
            Logger.logError("ExpandPositionUtils", "updatePosition index or itemList is invalid");
            // Inserting at index 0 always lands here and returns the current time in
            // milliseconds.
            return System.currentTimeMillis();
        }
    }
}
