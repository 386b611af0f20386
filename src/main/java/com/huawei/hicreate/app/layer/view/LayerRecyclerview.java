/*
 * Turns a vertical two-finger pinch over a range of list rows into a "kneading" gesture that
 * squeezes those rows together and then reports whether to merge them. dispatchTouchEvent drives
 * the session: startKneading on the second finger down, onKneading on each multi-finger move, and
 * endKneading on the final up or cancel. startKneading records each row's original top and bottom
 * and the merged bounds that the rows collapse into. onKneading moves the rows toward those bounds
 * in proportion to how far the fingers have pinched. endKneading reports the outcome to the
 * listener through isCancelMerge and then resets all session fields.
 */
package com.huawei.hicreate.app.layer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.layer.callback.OnLayerKneadingListener;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;
import java.util.Map;

/**
 * 图层列表
 */
public class LayerRecyclerview extends HwRecyclerView {
    private static final String TAG = "LayerRecyclerview";

    // 手指间距变化及图层偏移的判定阈值，单位px
    private static final int MAX_LAYER_DISTANCE = 12;

    private static final int MULTIPLE_INT_2 = 2;

    // 松手时取消合层的速度
    private static final int TRIGGER_VELOCITY = 600;

    /**
     * Obtained at the end of a successful startKneading, fed on each active move, read by
     * isCancelMerge, and set to null in endKneading.
     */
    private VelocityTracker velocityTracker;

    // 启动揉圆时的两指间距
    private int initialDistance = 0;

    // 启动揉圆的第一个layer在图层列表中的位置
    private int startPosition = 0;

    // 启动揉圆的第二个layer在图层列表中的位置
    private int endPosition = 0;

    // 合为一个圆后，第一个layer的上边界
    private int topBound = 0;

    // 合为一个圆后，最后一个layer的下边界
    private int bottomBound = 0;

    // 上一次计算的两指间距
    private int lastDistance = Integer.MAX_VALUE;

    // 是否是揉圆模式
    private boolean isKneading = false;

    // 手指是否是张开的
    private boolean isSpreading = false;

    // 本轮操作是否立即结束揉圆并取消合层
    private boolean isReleasePending = false;

    // 参与揉圆的layer的位置集合
    private List<Integer> itemPositions = CollectionUtils.createEmptyList();

    // 每个图层参与揉圆的上边界
    private Map<Integer, Integer> originalTops = CollectionUtils.createMap();

    // 每个图层参与揉圆的下边界
    private Map<Integer, Integer> originalBottoms = CollectionUtils.createMap();

    /**
     * Optional; when set, it can veto the start of a gesture, hears touch state changes, and
     * receives the final merge-or-cancel result.
     */
    private OnLayerKneadingListener kneadingListener;

    public LayerRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 图层列表向child下发事件前拦截双指触摸事件，判断是否为揉图层事件
     *
     * @param ev 滑动事件接口
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only observes the gesture here; every event is still forwarded to super at the end.
        switch (ev.getActionMasked()) {
            // 按下触屏后还有其他手指按下，多指触摸事件
            case MotionEvent.ACTION_POINTER_DOWN:
                // 双指触摸图层列表，初始化并校验各参数
                notifyKneadingState(true);
                // Only the second finger down starts a session; a third finger does not restart it
                // because the pointer count is then 3.
                if (ev.getPointerCount() == 2) {
                    startKneading(ev);
                }
                break;

            // 多指滑动
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() >= 2) {
                    onKneading(ev);
                }
                break;

            // 非主点抬起
            case MotionEvent.ACTION_POINTER_UP:
                break;

            // 触摸事件取消，抬起屏幕，需要清场重置
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The listener hears the state change first; endKneading then reports the result
                // and clears every session field, so the next gesture starts from defaults.
                notifyKneadingState(false);
                endKneading();
                break;
            default:
                break;
        }

        // Events are always forwarded, so child rows still receive them; list scrolling during a
        // squeeze is blocked in onTouchEvent instead.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 揉圆模式下消费MOVE事件，不让列表滚动
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isKneading) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 揉圆模式下请求结束揉圆，在下一次MOVE事件时直接结束并取消合层
     */
    public void requestEndKneading() {
        if (isKneading) {
            // Only sets a flag. The session ends at the next move with two or more pointers, or at
            // up/cancel, and isCancelMerge then reports a cancel because the flag is still set.
            isReleasePending = true;
        }
    }

    /**
     * 记录参与揉圆的各图层的上下边界，并计算合为一个圆后的上下边界
     *
     * @return 存在为空的holder时返回false
     */
    private boolean initDistanceValue() {
        // Cleared first so that retrying a start does not mix in rows from an earlier range.
        itemPositions.clear();
        originalTops.clear();
        originalBottoms.clear();
        for (int i = startPosition; i <= endPosition; i++) {
            ViewHolder holder = findViewHolderForAdapterPosition(i);
            // Any row in the range without a bound holder, such as one scrolled off screen, aborts
            // the whole start.
            if (holder == null) {
                Logger.logError(TAG, "initDistanceValue holder is null");
                return false;
            }
            int layerLeft = holder.itemView.getTop();
            int layerRight = holder.itemView.getBottom();
            // Zero-height rows are left out of itemPositions, so they do not move and do not count
            // toward the odd/even split.
            if (layerLeft == layerRight) {
                continue;
            }
            itemPositions.add(i);
            originalTops.put(i, layerLeft);
            originalBottoms.put(i, layerRight);
        }
        int layItemHeight = DimenUtils.getDimenPixelSize(R.dimen.dimen_layer_item_height);
        // 获取起始位置 奇数从中间开始，偶数两个中间偏下的node
        int middlePosition = itemPositions.get(itemPositions.size() / MULTIPLE_INT_2);

        // 偶数情况 两个中间偏下的node
        if ((itemPositions.size() % MULTIPLE_INT_2) == 0) {
            // Even count: the merged block is one row height centred on the bottom edge of the row
            // at index size/2. For example, with 4 rows that row's bottom is 400 and the row
            // height is 100, giving bounds 350 to 450.
            int baseLineY = originalBottoms.get(middlePosition);
            topBound = baseLineY - (layItemHeight / MULTIPLE_INT_2);
            bottomBound = originalBottoms.get(middlePosition)
                + (layItemHeight / MULTIPLE_INT_2);
        } else {
            // 奇数情况 中间偏下就是自己
            topBound = (originalTops.get(middlePosition) + originalBottoms.get(middlePosition)) / MULTIPLE_INT_2
                - (layItemHeight / MULTIPLE_INT_2);
            // Odd count: the block is centred on the middle row. For example, with top 200, bottom
            // 300 and a row height of 100, the centre is 250 and the bounds are 200 to 300.
            bottomBound = (originalTops.get(middlePosition) + originalBottoms.get(middlePosition)) / MULTIPLE_INT_2
                + (layItemHeight / MULTIPLE_INT_2);
        }
        return true;
    }

    private int calculateFingerDistance(MotionEvent event) {
        // Only the vertical gap between pointers 0 and 1 counts; each y is truncated to int before
        // subtracting.
        int distance = Math.abs((int) event.getY(0) - (int) event.getY(1));
        // 间距比上一次大表示手指正在张开
        isSpreading = (distance - lastDistance) > 0;
        // Side effect: every call moves the baseline used for isSpreading. After a reset,
        // lastDistance is MAX_VALUE, so the first measurement never counts as spreading.
        lastDistance = distance;
        return distance;
    }

    /**
     * 两指按下时，确定两指对应的图层范围并初始化揉圆参数
     *
     * @param event 触摸事件
     */
    private void startKneading(MotionEvent event) {
        Logger.logInfo(TAG, "startKneading");
        // The start is refused when the listener vetoes it or when a session is already active.
        if (!canStartKneading()) {
            return;
        }
        if (isKneading) {
            return;
        }

        // Pointer indexes 0 and 1 are the first two fingers; each must be over a row, or nothing
        // starts.
        View leftView = findChildViewUnder(event.getX(0), event.getY(0));
        View rightView = findChildViewUnder(event.getX(1), event.getY(1));
        if (leftView == null || rightView == null) {
            Logger.logError(TAG, "view is null");
            return;
        }
        ViewHolder firstHolder = getChildViewHolder(leftView);
        ViewHolder secondHolder = getChildViewHolder(rightView);
        if (firstHolder == null || secondHolder == null) {
            Logger.logError(TAG, "startKneading holder is null");
            return;
        }

        startPosition = Math.min(firstHolder.getBindingAdapterPosition(), secondHolder.getBindingAdapterPosition());
        endPosition = Math.max(firstHolder.getBindingAdapterPosition(), secondHolder.getBindingAdapterPosition());

        // 起始位置为0，过滤位置不合理的情况
        if (startPosition <= 0 || endPosition <= 0 || startPosition == endPosition) {
            Logger.logError(TAG, "startKneading two finger position is err");
            return;
        }

        if (!initDistanceValue()) {
            return;
        }
        // Measured only after the rows were recorded, so initialDistance stays 0 on any earlier
        // exit. With a distance of 0 the activation test in onKneading can never pass.
        initialDistance = calculateFingerDistance(event);
        // The tracker is created only for a fully initialised range.
        velocityTracker = VelocityTracker.obtain();
    }

    /**
     * 多指滑动时，进行相关的逻辑处理
     * 未激活时计算间距，间距缩小超过阈值则标记激活
     * 已激活时按间距变化移动各图层，并记录滑动速度
     *
     * @param event 触摸事件
     */
    private void onKneading(MotionEvent event) {
        // 已请求结束揉圆，直接结束
        if (isReleasePending) {
            // Ending here reports the merge as cancelled, because endKneading calls isCancelMerge
            // before it clears isReleasePending.
            endKneading();
            return;
        }

        // Activation example: the fingers start 400 px apart, and the mode turns on once they are
        // 388 px or closer, a pinch of at least 12 px.
        if (!isKneading) {
            int fingerDistance = calculateFingerDistance(event);

            // 手指间距缩小超过阈值时，进入揉圆模式
            if (initialDistance - fingerDistance >= MAX_LAYER_DISTANCE) {
                isKneading = true;
            }
        }

        if (isKneading) {
            if (itemPositions.size() <= 1) {
                Logger.logError(TAG, "item number is err");
                return;
            }
            // The pinch is spread across the gaps between rows. For example, initial 400, current
            // 250 and 4 rows give 150 / 3 = 50 px per step. A spreading pinch gives a negative
            // step.
            int distance = initialDistance - calculateFingerDistance(event);
            int slipDistance = distance / (itemPositions.size() - 1);
            if ((itemPositions.size() % MULTIPLE_INT_2) == 0) {
                moveItemsForEvenCount(slipDistance);
            } else {
                moveItemsForOddCount(slipDistance);
            }
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
                // Units of 1000 give pixels per second, which matches TRIGGER_VELOCITY.
                velocityTracker.computeCurrentVelocity(1000);
            }
        }
    }

    /**
     * 移动图层 偶数场景
     *
     * @param slipDistance 滑动距离
     */
    private void moveItemsForEvenCount(int slipDistance) {
        // 处于中间位置Top
        int centerTopIndex = (itemPositions.size() / MULTIPLE_INT_2) - 1;
        // Every position is recomputed from the original bounds, not from the last frame, so
        // motion never accumulates drift.
        for (int i = 0; i < itemPositions.size(); i++) {
            int position = itemPositions.get(i);
            int top = originalTops.get(position);
            int bottom = originalBottoms.get(position);
            int result = 0;
            // Rows at or before centerTopIndex shift toward smaller y. With 4 rows and a step of
            // 50, index 1 moves 25 px and index 0 moves 75 px; indexes 2 and 3 mirror this in the
            // other branch.
            if (i <= centerTopIndex) {
                if (i == centerTopIndex) {
                    result = slipDistance / MULTIPLE_INT_2;
                } else {
                    result = ((centerTopIndex - i) * slipDistance) + (slipDistance / MULTIPLE_INT_2);
                }
                top -= result;
                bottom -= result;
                // Once a row reaches topBound it is pinned there at its original height. A shift
                // of zero or less restores the original bounds, so spreading never pushes a row
                // past where it began.
                if (top <= topBound) {
                    top = topBound;
                    bottom = topBound
                        + (originalBottoms.get(position) - originalTops.get(position));
                } else if (bottom >= originalBottoms.get(position)) {
                    top = originalTops.get(position);
                    bottom = originalBottoms.get(position);
                }
            } else {
                int distance;
                if (i == centerTopIndex + 1) {
                    distance = slipDistance / MULTIPLE_INT_2;
                } else {
                    distance = ((i - centerTopIndex) * slipDistance) - (slipDistance / MULTIPLE_INT_2);
                }
                top += distance;
                bottom += distance;
                // The mirror of the clamp above: rows are pinned at bottomBound, and a
                // non-positive shift restores them.
                if (bottom >= bottomBound) {
                    bottom = bottomBound;
                    top = bottomBound
                        - (originalBottoms.get(position) - originalTops.get(position));
                } else if (top <= originalTops.get(position)) {
                    top = originalTops.get(position);
                    bottom = originalBottoms.get(position);
                }
            }
            ViewHolder holder = findViewHolderForAdapterPosition(position);
            if (holder == null) {
                Logger.logError(TAG, "moveItemForDoubleNumber holder is null");
                return;
            }
            // Moves the view's edges directly without requesting a layout.
            holder.itemView.setTop(top);
            holder.itemView.setBottom(bottom);
        }
    }

    /**
     * 移动图层 奇数场景
     *
     * @param slipDistance 间距
     */
    private void moveItemsForOddCount(int slipDistance) {
        // 处于中间位置
        int centerTopIndex = (itemPositions.size() / MULTIPLE_INT_2);
        for (int i = 0; i < itemPositions.size(); i++) {
            int position = itemPositions.get(i);
            int top = originalTops.get(position);
            int bottom = originalBottoms.get(position);
            // The middle row stays still. For 3 rows and a step of 50, index 0 moves 50 px toward
            // smaller y and index 2 moves 50 px toward larger y, each clamped as in the even case.
            if (i < centerTopIndex) {
                int result = (centerTopIndex - i) * slipDistance;
                top -= result;
                bottom -= result;
                if (top <= topBound) {
                    top = topBound;
                    bottom = topBound
                        + (originalBottoms.get(position) - originalTops.get(position));
                } else if (bottom >= originalBottoms.get(position)) {
                    top = originalTops.get(position);
                    bottom = originalBottoms.get(position);
                }
            } else if (i > centerTopIndex) {
                int result = (i - centerTopIndex) * slipDistance;
                top += result;
                bottom += result;
                if (bottom >= bottomBound) {
                    bottom = bottomBound;
                    top = bottomBound
                        - (originalBottoms.get(position) - originalTops.get(position));
                } else if (top <= originalTops.get(position)) {
                    top = originalTops.get(position);
                    bottom = originalBottoms.get(position);
                }
            }
            ViewHolder holder = findViewHolderForAdapterPosition(position);
            if (holder == null) {
                Logger.logError(TAG, "moveItemForSingleNumber holder is null");
                return;
            }
            holder.itemView.setTop(top);
            holder.itemView.setBottom(bottom);
        }
    }

    /**
     * 判断是否可以开始揉圆，未设置监听时默认可以
     *
     * @return 判断结果
     */
    private boolean canStartKneading() {
        // With a listener present, a start is allowed only when its isKneading returns true.
        return kneadingListener == null || kneadingListener.isKneading();
    }

    private void notifyKneadingState(boolean isKneading) {
        if (kneadingListener != null) {
            kneadingListener.onKneadingStateChanged(isKneading);
        }
    }

    /**
     * 设置揉圆监听
     *
     * @param listener 监听器
     */
    public void setKneadingListener(OnLayerKneadingListener listener) {
        this.kneadingListener = listener;
    }

    /**
     * 结束揉圆：揉圆模式下通知监听合层结果，并重置各状态
     */
    private void endKneading() {
        Logger.logInfo(TAG, "endKneading");
        // Reported before the reset because isCancelMerge reads the tracker, the positions and
        // originalTops, all of which are cleared below.
        if (isKneading && kneadingListener != null) {
            kneadingListener.onKneadingMove(startPosition, endPosition, isCancelMerge());
        }
        isKneading = false;
        isSpreading = false;
        isReleasePending = false;
        initialDistance = 0;
        startPosition = 0;
        endPosition = 0;
        topBound = 0;
        bottomBound = 0;
        lastDistance = Integer.MAX_VALUE;
        originalTops.clear();
        originalBottoms.clear();
        itemPositions.clear();
        velocityTracker = null;
    }

    /**
     * 是否取消合层
     *
     * @return 结果
     */
    private boolean isCancelMerge() {
        if (isReleasePending) {
            return true;
        }
        // isKneading only becomes true after a start that obtained the tracker, and the tracker is
        // nulled together with the flag reset, so it is present here.
        int velocity = (int) Math.abs(velocityTracker.getYVelocity());
        // 手指张开且速度较快，取消合图层
        if (isSpreading && velocity >= TRIGGER_VELOCITY) {
            return true;
        }
        // Cancels when either end row has lost its holder.
        ViewHolder topHolder = findViewHolderForAdapterPosition(startPosition);
        ViewHolder endHolder = findViewHolderForAdapterPosition(endPosition);
        if (topHolder == null || endHolder == null) {
            Logger.debug(TAG, "isCancelMergeLayers holder is null");
            return true;
        }
        // Otherwise the merge is cancelled only when both the first and last rows are within 12 px
        // of their original tops.
        int topItemTop = topHolder.itemView.getTop();
        int endItemTop = endHolder.itemView.getTop();
        // 首尾图层都接近原位置时，取消合图层
        return Math.abs(originalTops.get(startPosition) - topItemTop) <= MAX_LAYER_DISTANCE
            && Math.abs(endItemTop - originalTops.get(endPosition)) <= MAX_LAYER_DISTANCE;
    }
}
