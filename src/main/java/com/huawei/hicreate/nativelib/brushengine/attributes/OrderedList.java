/*
 * Keeps a thread-safe list of items that carry a numeric position, which the code treats as
 * falling from head to tail. The add and addAll overrides ignore null or empty input. Under a
 * private lock, they let the subclass drop duplicates and sort a copy before inserting. A subclass
 * fills mOperationList, mInsertList and mInsertIndex, then calls updatePosition(Function), which
 * splices the block into the operation list and picks a head, middle or tail strategy. Positions
 * are assigned through the abstract setPosition, every touched item is recorded in mUpdateList,
 * and the block is moved within this list next to its anchor. When no gap is wide enough, it
 * widens the range around the block or renumbers every item downward from the current time.
 */
package com.huawei.hicreate.nativelib.brushengine.attributes;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * 元素带有position属性的列表
 */
public abstract class OrderedList<E> extends CopyOnWriteArrayList<E> {
    /**
     * 位置属性设置间距
     */
    public static final double POSITION_SPACING = 8.64E7d;

    /**
     * 位置属性最小值
     */
    protected static final double MIN_VALUE = -Double.MAX_VALUE;

    /**
     * 位置属性最大值
     */
    protected static final double MAX_VALUE = Double.MAX_VALUE;

    private static final long serialVersionUID = 7609575929017536419L;

    private static final String TAG = "OrderedList";

    /**
     * Working copy of the ordered items that the insert block is spliced into. A subclass must
     * fill it, along with mInsertList and mInsertIndex, before calling updatePosition(Function),
     * because that method reads all three.
     */
    protected List<E> mOperationList = new ArrayList();

    /**
     * Items placed as one contiguous block; their order here is the order in which they receive
     * positions.
     */
    protected List<E> mInsertList = new ArrayList();

    /**
     * Each item whose position a helper assigns is appended here; getUpdateList hands out this
     * same list object.
     */
    protected List<E> mUpdateList = new ArrayList();

    /**
     * Index in mOperationList where the block goes; updatePosition lowers it to the list size when
     * it is larger.
     */
    protected int mInsertIndex;

    /**
     * Cached by updatePosition and read by every helper it calls, so it is meaningful only during
     * that call.
     */
    private int mInsertListSize;

    private int mOperationListSize;

    /**
     * Guards the add and addAll overrides so that a duplicate removal and the insert that follows
     * it are not interleaved with another add made through these overrides.
     */
    private final Object lock = new Object();

    /**
     * 移除列表中重复的值
     *
     * @param value value
     */
    protected abstract void removeRepeat(@NonNull E value);

    /**
     * 移除列表中重复的值
     *
     * @param list list
     */
    protected abstract void removeRepeatAll(@NonNull List<E> list);

    /**
     * 对列表对象进行排序
     *
     * @param objectList 排序列表
     */
    protected abstract void sortData(@NonNull List<E> objectList);

    /**
     * 设置列表项的属性值
     *
     * @param item 插入列表项
     * @param posNum position
     * @param interval 间隔
     * @param endFor i
     */
    protected abstract void setPosition(E item, double posNum, double interval, int endFor);

    /**
     * 填充位置属性值
     *
     * @param item 列表项
     */
    public abstract void addPosition(E item);

    /**
     * Returns false for null without changing the list. Otherwise the subclass first removes any
     * existing duplicate, then the item is appended.
     */
    @Override
    public boolean add(E object) {
        if (object == null) {
            return false;
        }
        synchronized (lock) {
            removeRepeat(object);
            return super.add(object);
        }
    }

    /**
     * Null is ignored silently; the duplicate removal runs before the insert, so the item lands at
     * index in the list as it stands after that removal.
     */
    @Override
    public void add(int index, E object) {
        if (object == null) {
            return;
        }
        synchronized (lock) {
            removeRepeat(object);
            super.add(index, object);
        }
    }

    /**
     * Works on an ArrayList copy, so removeRepeatAll and sortData never modify the caller's
     * collection. An empty collection returns false before taking the lock.
     */
    @Override
    public boolean addAll(@NonNull Collection<? extends E> collection) {
        if (collection.isEmpty()) {
            return false;
        }
        synchronized (lock) {
            List<E> newList = new ArrayList<>(collection);
            removeRepeatAll(newList);
            sortData(newList);
            return super.addAll(newList);
        }
    }

    /**
     * Same copy, dedupe and sort as the single-argument form, but the sorted block is inserted
     * starting at index.
     */
    @Override
    public boolean addAll(int index, @NonNull Collection<? extends E> collection) {
        if (collection.isEmpty()) {
            return false;
        }
        synchronized (lock) {
            List<E> newList = new ArrayList<>(collection);
            removeRepeatAll(newList);
            sortData(newList);
            return super.addAll(index, newList);
        }
    }

    /**
     * 取更新项列表
     *
     * @return 更新项列表
     */
    public List<E> getUpdateList() {
        // Returns the live field rather than a copy, so callers see later additions.
        return mUpdateList;
    }

    /**
     * 取有序列表
     *
     * @param objectId objectId
     * @return 列表
     */
    public abstract List<E> getOrderedList(String objectId);

    /**
     * 更新列表项的位置
     *
     * @param position 插入位置
     * @param insertId 插入id
     * @param deleteIds 删除id
     */
    public abstract void updatePosition(int position, String insertId, List<String> deleteIds);

    /**
     * 更新列表项的位置到数据库
     *
     * @param position 插入位置
     * @param insertId 插入id
     * @param deleteIds 删除id
     * @return 更新条数
     */
    public abstract int updatePositionToDb(int position, String insertId, List<String> deleteIds);

    /**
     * Splices mInsertList into mOperationList and then assigns positions. For example, with 4
     * existing items and a block of 2 at index 2, the size becomes 6 and operationIndex becomes 5;
     * since 2+2-1=3<5, the middle strategy runs. At index 4, 4+1=5 is not below 5, so the tail
     * strategy runs.
     */
    protected void updatePosition(Function<? super E, Double> getters) {
        mInsertIndex = Math.min(mInsertIndex, mOperationList.size());
        mOperationList.addAll(mInsertIndex, mInsertList);
        mOperationListSize = mOperationList.size();
        int operationIndex = mOperationListSize - 1;
        mInsertListSize = mInsertList.size();
        // Index 0 means the block sits at the head; any other index whose block ends on the last
        // element falls to updateLastPosition.
        if (mInsertIndex == 0) {
            updateFirstPosition(getters);
        } else if (mInsertIndex > 0 && mInsertIndex + mInsertListSize - 1 < operationIndex) {
            updateMiddlePosition(getters);
        } else {
            updateLastPosition(getters);
        }
    }

    /**
     * Places a block that starts the list, anchored on the first existing item after it.
     */
    private void updateFirstPosition(Function<? super E, Double> getters) {
        E firstObject;
        // The whole list is new, so positions are counted from the current time with counts 0 to
        // size-1. The method returns before the reorder step.
        if (mOperationListSize == mInsertListSize) {
            long currentTime = System.currentTimeMillis();
            setPositions(0, mOperationListSize, currentTime, POSITION_SPACING, index -> index);
            return;
        } else {
            firstObject = mOperationList.get(mInsertListSize);
            double firstPos = getters.apply(firstObject);
            // Guard so that raising the block by n spacings above the anchor stays within
            // MAX_VALUE. The setIndex n - index with a negative step gives counts n down to 1 for
            // indices 0 to n-1.
            if (firstPos < MAX_VALUE - (mInsertListSize * POSITION_SPACING)) {
                setPositions(0, mInsertListSize, firstPos, -POSITION_SPACING, index -> mInsertListSize - index);
            } else {
                expandFromCurrentTime();
            }
        }
        // Moves the block in this list to just before the anchor. Math.max maps a missing anchor
        // (indexOf -1) to the head. If none of the block was present, nothing is re-added.
        if (removeAll(mInsertList)) {
            addAll(Math.max(0, indexOf(firstObject)), mInsertList);
        }
    }

    /**
     * Places a block that has existing neighbours on both sides.
     */
    private void updateMiddlePosition(Function<? super E, Double> getters) {
        E previousObject = mOperationList.get(mInsertIndex - 1);
        E nextObject = mOperationList.get(mInsertIndex + mInsertListSize);
        double previousPos = getters.apply(previousObject);
        double nextPos = getters.apply(nextObject);
        // The gap must exceed n+1 so each of the n items gets a distinct step. For example,
        // previous 100, next 90 and n=3: 10>4, so each step is 2.5.
        if (previousPos - nextPos > mInsertListSize + 1) {
            averagePosition(previousPos, nextPos);
        } else {
            expandPosition(getters);
        }
        // Reinserts the block right after its predecessor, at that item's current index in this
        // list.
        if (removeAll(mInsertList)) {
            addAll(indexOf(previousObject) + 1, mInsertList);
        }
    }

    /**
     * Places a block that ends the list, anchored on the item right before it. The guard keeps n
     * spacings below the anchor above MIN_VALUE, and the counts run 1 to n.
     */
    private void updateLastPosition(Function<? super E, Double> getters) {
        E lastObject = mOperationList.get(mInsertIndex - 1);
        double lastPos = getters.apply(lastObject);
        double maxPos = MIN_VALUE + (mInsertListSize * POSITION_SPACING);
        if (lastPos > maxPos) {
            setPositions(mInsertIndex, mInsertIndex + mInsertListSize,
                    lastPos, POSITION_SPACING, index -> index + 1);
        } else {
            expandFromCurrentTime();
        }
        if (removeAll(mInsertList)) {
            addAll(indexOf(lastObject) + 1, mInsertList);
        }
    }

    /**
     * Splits the gap into n+1 equal steps and gives the i-th block item count i+1 from startPos.
     * For example, a gap of 12 with n=2 gives a step of 4 and counts 1 and 2.
     */
    private void averagePosition(double startPos, double endPos) {
        double interval = (startPos - endPos) / (mInsertListSize + 1);
        for (int i = 0; i < mInsertListSize; i++) {
            E item = mInsertList.get(i);
            if (item != null) {
                setPosition(item, startPos, interval, i + 1);
                mUpdateList.add(item);
            }
        }
    }

    /**
     * Called when the neighbours' gap is too tight. It first tries shifting an end item outward by
     * n spacings, then widening the range around the block.
     */
    private void expandPosition(Function<? super E, Double> getters) {
        // Raises the head by n spacings and spreads the block between it and the first item that
        // follows.
        if (mInsertIndex == 0 && mInsertIndex + mInsertListSize < mOperationListSize) {
            E firstObject = mOperationList.get(0);
            E item = mOperationList.get(mInsertIndex + mInsertListSize);
            double firstPos = getters.apply(firstObject);
            double pos = getters.apply(item);
            if (firstPos < MAX_VALUE - (mInsertListSize * POSITION_SPACING)) {
                firstPos = firstPos + (mInsertListSize * POSITION_SPACING);
                setPosition(firstObject, firstPos, 0, 0);
                mUpdateList.add(firstObject);
                averagePosition(firstPos, pos);
                return;
            }
        }
        // Lowers the tail by n spacings and spreads the block between its predecessor and that new
        // tail.
        if (mInsertIndex > 0 && mInsertIndex + mInsertListSize == mOperationListSize) {
            E lastObject = mOperationList.get(mInsertIndex - 1);
            E item = mOperationList.get(mOperationListSize - 1);
            double lastPos = getters.apply(lastObject);
            double pos = getters.apply(item);
            if (pos > MIN_VALUE + (mInsertListSize * POSITION_SPACING)) {
                pos = pos - (mInsertListSize * POSITION_SPACING);
                setPosition(item, pos, 0, 0);
                mUpdateList.add(item);
                averagePosition(lastPos, pos);
                return;
            }
        }
        // Both searches start one item beyond the block's immediate neighbours.
        int leftDistance = 1;
        int rightDistance = 1;
        boolean isLeftExpand = expandLeft(leftDistance, getters);
        boolean isRightExpand = expandRight(rightDistance, getters);
        handleExpandResult(leftDistance, rightDistance, isLeftExpand, isRightExpand, getters);
    }

    /**
     * Tests whether the gap from the item `distance` places left of the predecessor to the first
     * item after the block exceeds n+distance+1, which leaves room for the block plus the
     * displaced items. For example, insert index 3, n=2 and distance 1 compare indices 1 and 5,
     * which enclose 3 items and need a gap over 4.
     */
    private boolean expandLeft(int distance, Function<? super E, Double> getters) {
        if (mInsertIndex - distance - 1 >= 0
                && mInsertIndex + mInsertListSize < mOperationListSize) {
            E leftObject = mOperationList.get(mInsertIndex - distance - 1);
            E rightObject = mOperationList.get(mInsertIndex + mInsertListSize);
            double leftPos = getters.apply(leftObject);
            double rightPos = getters.apply(rightObject);
            if (leftPos - rightPos > mInsertListSize + distance + 1) {
                return true;
            } else {
                expandLeft(distance + 1, getters);
            }
        }
        return false;
    }


    /**
     * Mirror of expandLeft: the predecessor stays as the left anchor, and the right anchor moves
     * `distance` items past the block.
     */
    private boolean expandRight(int distance, Function<? super E, Double> getters) {
        if (mInsertIndex - 1 >= 0
                && mInsertIndex + mInsertListSize + distance < mOperationListSize) {
            E leftObject = mOperationList.get(mInsertIndex - 1);
            E rightObject = mOperationList.get(mInsertIndex + mInsertListSize + distance);
            double leftPos = getters.apply(leftObject);
            double rightPos = getters.apply(rightObject);
            if (leftPos - rightPos > mInsertListSize + distance + 1) {
                return true;
            } else {
                expandRight(distance + 1, getters);
            }
        }
        return false;
    }

    /**
     * If both sides fit, the shorter widening wins, with left winning a tie. If neither fits, the
     * head is raised or the tail lowered by one spacing and the range is respread. A warning is
     * logged only when both ends sit at their limits.
     */
    private void handleExpandResult(int leftDistance, int rightDistance,
                                    boolean isLeftExpand, boolean isRightExpand,
                                    Function<? super E, Double> getters) {
        if (isLeftExpand && isRightExpand) {
            if (leftDistance <= rightDistance) {
                handleLeftExpand(leftDistance, getters);
            } else {
                handleRightExpand(rightDistance, getters);
            }
        } else if (!isLeftExpand && !isRightExpand) {
            E firstObject = mOperationList.get(0);
            E lastObject = mOperationList.get(mOperationListSize - 1);
            double firstPos = getters.apply(firstObject);
            double lastPos = getters.apply(lastObject);
            if (leftDistance <= rightDistance) {
                if (firstPos < MAX_VALUE) {
                    handleExpandToFirst(firstObject, firstPos + POSITION_SPACING, getters);
                } else if (lastPos > MIN_VALUE) {
                    handleExpandToLast(lastObject, lastPos - POSITION_SPACING, getters);
                } else {
                    Logger.logWarning(TAG, "items size reach to max limit.");
                }
            } else {
                if (lastPos > MIN_VALUE) {
                    handleExpandToLast(lastObject, lastPos - POSITION_SPACING, getters);
                } else if (firstPos < MAX_VALUE) {
                    handleExpandToFirst(firstObject, firstPos + POSITION_SPACING, getters);
                } else {
                    Logger.logWarning(TAG, "items size reach to max limit.");
                }
            }
        } else {
            if (isLeftExpand) {
                handleLeftExpand(leftDistance, getters);
            } else {
                handleRightExpand(rightDistance, getters);
            }
        }
    }

    /**
     * Spreads indices from mInsertIndex-distance through the right anchor evenly from leftPos. For
     * example, index 3, n=2 and d=1 cover indices 2 to 5 with counts 1 to 4 and a step of gap/4.
     */
    private void handleLeftExpand(int distance, Function<? super E, Double> getters) {
        E leftObject = mOperationList.get(mInsertIndex - distance - 1);
        E rightObject = mOperationList.get(mInsertIndex + mInsertListSize);
        double leftPos = getters.apply(leftObject);
        double rightPos = getters.apply(rightObject);
        double interval = (leftPos - rightPos) / (mInsertListSize + distance + 1);
        setPositions(mInsertIndex - distance, mInsertIndex + mInsertListSize + 1,
                leftPos, interval, index -> index + 1);
    }

    /**
     * Covers indices from mInsertIndex through the item at distance past the block. Counts run
     * from 1 to n+distance+1 against a step of gap/(n+distance+1).
     */
    private void handleRightExpand(int distance, Function<? super E, Double> getters) {
        E leftObject = mOperationList.get(mInsertIndex - 1);
        E rightObject = mOperationList.get(mInsertIndex + mInsertListSize + distance);
        double leftPos = getters.apply(leftObject);
        double rightPos = getters.apply(rightObject);
        double interval = (leftPos - rightPos) / (mInsertListSize + distance + 1);
        setPositions(mInsertIndex, mInsertIndex + mInsertListSize + distance + 1,
                leftPos, interval, index -> index + 1);
    }

    /**
     * Renumbers every item from the current time, stepping down one spacing per index. It passes
     * step 0 and count 0, so each base value is the target value itself.
     */
    private void expandFromCurrentTime() {
        double initPosition = System.currentTimeMillis();
        for (int i = 0; i < mOperationListSize; i++) {
            E updateObject = mOperationList.get(i);
            setPosition(updateObject, initPosition, 0, 0);
            initPosition = initPosition - POSITION_SPACING;
            mUpdateList.add(updateObject);
        }
    }

    /**
     * Needs an item after the block to anchor on; otherwise it renumbers everything. For example,
     * insert index 2 and n=1 give a step of gap/3, and indices 1 and 2 get counts 1 and 2.
     */
    private void handleExpandToFirst(E firstObject, double initPosition,
                                     Function<? super E, Double> getters) {
        if (mInsertIndex + mInsertListSize >= mOperationListSize) {
            expandFromCurrentTime();
            return;
        }
        setPosition(firstObject, initPosition, 0, 0);
        mUpdateList.add(firstObject);
        E lastObject = mOperationList.get(mInsertIndex + mInsertListSize);
        double lastPos = getters.apply(lastObject);
        double interval = (initPosition - lastPos) / (mInsertIndex + mInsertListSize);
        setPositions(1, mInsertIndex + mInsertListSize, initPosition,
                interval, index -> index + 1);
    }

    /**
     * Needs a predecessor; otherwise it renumbers everything. For example, size 6 and insert index
     * 3 give a step of gap/3, and indices 3 and 4 get counts 1 and 2, while index 5 is set
     * directly.
     */
    private void handleExpandToLast(E lastObject, double initPosition,
                                    Function<? super E, Double> getters) {
        if (mInsertIndex - 1 < 0) {
            expandFromCurrentTime();
            return;
        }
        setPosition(lastObject, initPosition, 0, 0);
        mUpdateList.add(lastObject);
        E firstObject = mOperationList.get(mInsertIndex - 1);
        double firstPos = getters.apply(firstObject);
        double interval = (firstPos - initPosition) / (mOperationListSize - mInsertIndex);
        setPositions(mInsertIndex, mOperationListSize - 1,
                firstPos, interval, index -> index + 1);
    }

    /**
     * Visits indices from startIndex up to endIndex, excluding endIndex, and skips nulls. Each
     * count is setIndex(i) - startIndex, so index -> index + 1 yields counts 1, 2, 3 and so on.
     */
    private void setPositions(int startIndex, int endIndex, double initPosition,
                              double interval, Function<? super Integer, Integer> setIndex) {
        for (int i = startIndex; i < endIndex; i++) {
            E updateObject = mOperationList.get(i);
            if (updateObject != null) {
                int correctIndex = setIndex.apply(i);
                setPosition(updateObject, initPosition, interval, correctIndex - startIndex);
                mUpdateList.add(updateObject);
            }
        }
    }
}
