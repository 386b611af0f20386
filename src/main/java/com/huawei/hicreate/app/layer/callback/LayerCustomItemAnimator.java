/*
 * Animates RecyclerView item additions, removals, moves and changes for a layer list. RecyclerView
 * first calls the animate* methods, which only queue requests in pending lists.
 * runPendingAnimations then copies each pending list into a batch and starts it, at once or after
 * a posted delay. Holders with a live ViewPropertyAnimator are tracked per kind until their end
 * callback, so isRunning and dispatchFinishedWhenDone can report completion. Layer mode changes
 * durations, delays removals and additions behind moves, lifts moving items in Z and notifies a
 * listener once a whole move batch has started.
 */
package com.huawei.hicreate.app.layer.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.hicreate.app.layer.adapter.LayerAdapter;
import com.huawei.hicreate.common.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图层项目动画实时类
 *
 */
public class LayerCustomItemAnimator extends SimpleItemAnimator {
    /**
     * Holders whose animation has been started, one list per kind; each is added before start()
     * and removed in onAnimationEnd, and endAnimations cancels whatever is left.
     */
    private List<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    private List<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    private List<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    private List<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();

    /**
     * Requests queued by the animate* methods; runPendingAnimations copies them into batches and
     * clears them.
     */
    private List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private List<MoveItemInfo> pendingMoves = new ArrayList<>();
    private List<ChangeItemInfo> pendingChanges = new ArrayList<>();

    /**
     * Batches copied out of the pending lists; each batch removes itself when started, so a batch
     * still waiting on a posted delay keeps isRunning true.
     */
    private List<List<RecyclerView.ViewHolder>> additionLists = new ArrayList<>();
    private List<List<MoveItemInfo>> moveLists = new ArrayList<>();
    private List<List<ChangeItemInfo>> changeLists = new ArrayList<>();

    /**
     * Chooses the durations in setLayerMode, enables the delayed starts and gates the listener
     * callback in animateMoveView.
     */
    private boolean layerMode = false;
    private LayerAdapter adapter;
    /**
     * Size of the latest move batch, compared with moveAnimations.size() before the listener is
     * called.
     */
    private int moveCount;
    private OnLayerAnimatorListener listener;
    /**
     * Largest fromY in the current move batch; reset in runPendingMoves and raised by
     * animateMoveView.
     */
    private int maxTop;
    /**
     * Default ValueAnimator interpolator, created lazily and reapplied in resetAnimation before a
     * holder is animated again.
     */
    private TimeInterpolator interpolator;

    /**
     * 图层项目动画实时构造函数
     *
     * @param adapter 图层适配器
     */
    public LayerCustomItemAnimator(LayerAdapter adapter) {
        this.adapter = adapter;

        setChangeDuration(0);

        setLayerMode(false);
    }

    /**
     * Starts each add in a batch, then empties it and drops it from additionLists; from then on
     * addAnimations keeps isRunning true.
     */
    private void startAddBatch(List list) {
        for (Object object : list) {
            animateAddView((RecyclerView.ViewHolder) object);
        }

        list.clear();

        additionLists.remove(list);
    }

    private void startChangeBatch(List list) {
        for (Object object : list) {
            animateChangeOldView((ChangeItemInfo) object);
        }

        list.clear();

        changeLists.remove(list);
    }

    /**
     * resetBackground is handed to each move so its cancel and end callbacks know whether to reset
     * the adapter's animating backgrounds.
     */
    private void startMoveBatch(List list, boolean resetBackground) {
        for (Object object : list) {
            animateMoveView((MoveItemInfo) object, resetBackground);
        }
        list.clear();
        moveLists.remove(list);
    }

    private void startRemovals() {
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            runRemoveAnimation(holder);
        }

        pendingRemovals.clear();
    }

    /**
     * Undoes what animateMoveView set when a move is cancelled: only axes with a nonzero offset
     * had a translation, and Z goes back from 1 to 0.
     */
    private void resetViewTransform(View view, RecyclerView.ViewHolder holder, int fromX, int fromY) {
        if (fromX != 0) {
            view.setTranslationX(0);
        }

        if (fromY != 0) {
            view.setTranslationY(0);
        }

        view.setZ(0);
    }

    /**
     * Layer mode animates alpha to 1, so the view stays visible, with a remove duration of 0;
     * otherwise it fades to 0 over 150 ms. Alpha is put back to 1 at the end.
     */
    private void runRemoveAnimation(final RecyclerView.ViewHolder holder) {
        final View itemView = holder.itemView;
        final ViewPropertyAnimator animator = itemView.animate();

        removeAnimations.add(holder);

        animator.setDuration(getRemoveDuration()).alpha(layerMode ? 1 : 0).setListener(
            new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    adapter.resetAnimatingBackgrounds();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    dispatchRemoveStarting(holder);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The ViewPropertyAnimator belongs to the view, so the listener is cleared to
                    // keep later animations from firing these callbacks.
                    animator.setListener(null);
                    itemView.setAlpha(1.0F);
                    dispatchRemoveFinished(holder);
                    removeAnimations.remove(holder);
                    dispatchFinishedWhenDone();
                    adapter.resetAnimatingBackgrounds();
                }
            }).start();
    }

    /**
     * Walks backwards so removals don't shift unvisited entries. An entry is dropped only when
     * both holders are cleared; finishing only the old holder leaves the entry with oldHolder
     * null.
     */
    private void endChangeAnimation(List<ChangeItemInfo> list, RecyclerView.ViewHolder holder) {
        for (int i = list.size() - 1; i >= 0; i--) {
            ChangeItemInfo changeItemInfo = list.get(i);

            if (this.finishChangeHolder(changeItemInfo, holder) && changeItemInfo.getOldHolder() == null && changeItemInfo
                .getNewHolder() == null) {
                list.remove(changeItemInfo);
            }
        }
    }

    /**
     * animateChange placed the new view at minus the distance with alpha 0; this slides it to zero
     * and fades it in. Without a new holder nothing runs.
     */
    private void animateChangeNewView(final ChangeItemInfo info) {
        RecyclerView.ViewHolder holder = info.getNewHolder();
        View itemView = null;

        if (holder != null) {
            itemView = holder.itemView;
        }

        if (itemView != null) {
            final View view = itemView;
            final ViewPropertyAnimator animator = itemView.animate();

            changeAnimations.add(info.getNewHolder());

            animator.translationX(0).translationY(0).setDuration(getChangeDuration()).alpha(1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        dispatchChangeStarting(info.getNewHolder(), false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animator.setListener(null);
                        view.setAlpha(1.0F);
                        view.setTranslationX(0);
                        view.setTranslationY(0);
                        dispatchChangeFinished(info.getNewHolder(), false);
                        changeAnimations.remove(info.getNewHolder());
                        dispatchFinishedWhenDone();
                    }
                }).start();
        }
    }

    /**
     * Finishes both holders of every change in every batch through endChangeInfo, walking batches
     * and entries backwards.
     */
    private void endChangeLists() {
        for (int i = changeLists.size() - 1; i >= 0; i--) {
            List<ChangeItemInfo> list = changeLists.get(i);

            for (int j = list.size() - 1; j >= 0; j--) {
                endChangeInfo(list.get(j));
                if (!list.isEmpty()) {
                    continue;
                }

                changeLists.remove(list);
            }
        }
    }

    /**
     * Restores the default interpolator, then ends any running or queued animation for the holder
     * through endAnimation, so a new request starts from a settled state.
     */
    private void resetAnimation(RecyclerView.ViewHolder holder) {
        if (interpolator == null) {
            interpolator = new ValueAnimator().getInterpolator();
        }

        holder.itemView.animate().setInterpolator(interpolator);
        endAnimation(holder);
    }

    /**
     * Snaps each batched move to its target by zeroing translation, reports it finished and drops
     * batches once empty.
     */
    private void endMoveLists() {
        for (int i = moveLists.size() - 1; i >= 0; i--) {
            List<MoveItemInfo> moves = moveLists.get(i);

            for (int j = moves.size() - 1; j >= 0; j--) {
                MoveItemInfo info = moves.get(j);
                View itemView = info.getHolder().itemView;

                itemView.setTranslationY(0);
                itemView.setTranslationX(0);

                dispatchMoveFinished(info.getHolder());
                moves.remove(j);

                if (moves.isEmpty()) {
                    moveLists.remove(moves);
                }
            }
        }
    }

    /**
     * Removes every pending move for the holder, backwards so indexes stay valid, with the view
     * snapped to its target.
     */
    private void endPendingMove(RecyclerView.ViewHolder holder, View view) {
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveItemInfo info = pendingMoves.get(i);

            if (info.getHolder() == holder) {
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchMoveFinished(holder);
                pendingMoves.remove(i);
            }
        }
    }

    /**
     * Finishes whichever of the two holders is still set.
     */
    private void endChangeInfo(ChangeItemInfo info) {
        if (info.getOldHolder() != null) {
            this.finishChangeHolder(info, info.getOldHolder());
        }

        if (info.getNewHolder() != null) {
            this.finishChangeHolder(info, info.getNewHolder());
        }
    }

    /**
     * Returns false when the holder is neither side of the change. Otherwise it clears that side,
     * so a second call for it returns false without dispatching again, and resets the view; true
     * in dispatchChangeFinished means the old holder.
     */
    private boolean finishChangeHolder(ChangeItemInfo info, RecyclerView.ViewHolder holder) {
        boolean callbackOldHolder;

        if (info.getNewHolder() == holder) {
            info.setNewHolder(null);
            callbackOldHolder = false;
        } else {
            if (info.getOldHolder() == holder) {
                info.setOldHolder(null);
                callbackOldHolder = true;
            } else {
                return false;
            }
        }

        holder.itemView.setAlpha(1.0F);
        holder.itemView.setTranslationX(0);
        holder.itemView.setTranslationY(0);
        dispatchChangeFinished(holder, callbackOldHolder);
        return true;
    }

    /**
     * In layer mode with other work queued, adds wait the remove duration plus the longer of the
     * move and change durations. For example, removals and moves give 0 + max(250, 0) = 250 ms.
     * Otherwise the batch starts at once.
     */
    private void runPendingAdditions(boolean hasRemovals, boolean hasMoves, boolean hasChanges) {
        final List list = new ArrayList(pendingAdditions);
        additionLists.add(list);
        pendingAdditions.clear();
        final LayerCustomItemAnimator itemAnimator = this;
        Runnable runnable = new Runnable() {
            public void run() {
                itemAnimator.startAddBatch(list);
            }
        };

        if (layerMode && (hasRemovals || hasMoves || hasChanges)) {
            long removeDelay = hasRemovals ? getRemoveDuration() : 0L;
            long moveDelay = hasMoves ? getMoveDuration() : 0L;
            long changeDelay = hasChanges ? getChangeDuration() : 0L;

            // Called only when pendingAdditions was non-empty, so the copy has a first holder to
            // post the delay on.
            View itemView = ((RecyclerView.ViewHolder) list.get(0)).itemView;
            ViewCompat.postOnAnimationDelayed(itemView, runnable, removeDelay + Math.max(moveDelay, changeDelay));
        } else {
            runnable.run();
        }
    }

    /**
     * The delay applies in both modes whenever removals are queued: 150 ms normally, 0 in layer
     * mode.
     */
    private void runPendingChanges(boolean hasRemovals) {
        final List list = new ArrayList(pendingChanges);
        changeLists.add(list);
        pendingChanges.clear();

        final LayerCustomItemAnimator itemAnimator = this;
        Runnable runnable = new Runnable() {
            public void run() {
                itemAnimator.startChangeBatch(list);
            }
        };

        if (hasRemovals) {
            // The first change's old holder hosts the posted runnable; animateChange always sets
            // oldHolder from its argument.
            View itemView = ((ChangeItemInfo) list.get(0)).getOldHolder().itemView;
            ViewCompat.postOnAnimationDelayed(itemView, runnable, getRemoveDuration());
        } else {
            runnable.run();
        }
    }

    /**
     * Moves always start at once. The batch size and a zeroed maxTop are set before
     * animateMoveView reads and raises them.
     */
    private void runPendingMoves(boolean resetBackground) {
        moveCount = pendingMoves.size();
        final List list = new ArrayList(pendingMoves);
        moveLists.add(list);
        pendingMoves.clear();
        maxTop = 0;

        final LayerCustomItemAnimator itemAnimator = this;

        Runnable runnable = new Runnable() {
            public void run() {
                itemAnimator.startMoveBatch(list, resetBackground);
            }
        };

        // Runs synchronously, so startMoveBatch removes this batch from moveLists before
        // returning.
        runnable.run();
    }

    /**
     * In layer mode with moves queued, removals wait the move duration (250 ms) so removed items
     * stay while the others slide; otherwise they start at once.
     */
    private void runPendingRemovals(boolean hasMoves) {
        final LayerCustomItemAnimator itemAnimator = this;
        Runnable runnable = new Runnable() {
            public void run() {
                itemAnimator.startRemovals();
            }
        };

        if (hasMoves && layerMode) {
            View itemView = pendingRemovals.get(0).itemView;
            ViewCompat.postOnAnimationDelayed(itemView, runnable, getMoveDuration());
        } else {
            runnable.run();
        }
    }

    /**
     * 设置图层模式
     *
     * @param layerMode 图层模式
     */
    public void setLayerMode(boolean layerMode) {
        this.layerMode = layerMode;

        if (layerMode) {
            setMoveDuration(250);
            setAddDuration(0);
            setRemoveDuration(0);
        } else {
            setMoveDuration(150);
            setAddDuration(150);
            setRemoveDuration(150);
        }
    }

    /**
     * 执行视图添加动画
     *
     * @param holder 视图
     */
    void animateAddView(final RecyclerView.ViewHolder holder) {
        final View itemView = holder.itemView;
        final ViewPropertyAnimator animator = itemView.animate();
        addAnimations.add(holder);
        animator.alpha(1).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchAddStarting(holder);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Restores alpha so a cancelled add can't leave the view invisible.
                itemView.setAlpha(1.0F);
                adapter.resetAnimatingBackgrounds();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator.setListener(null);
                dispatchAddFinished(holder);
                addAnimations.remove(holder);
                dispatchFinishedWhenDone();
                adapter.resetAnimatingBackgrounds();
            }
        }).start();
    }

    /**
     * Slides the old view by the change distance while fading it out. animateChangeNewView is then
     * called even when there is no old view, so both sides run together.
     */
    void animateChangeOldView(final ChangeItemInfo info) {
        RecyclerView.ViewHolder holder = info.getOldHolder();
        View itemView = holder == null ? null : holder.itemView;

        if (itemView != null) {
            // 视图不为空
            final View view = itemView;
            final ViewPropertyAnimator animator = view.animate().setDuration(getChangeDuration());
            changeAnimations.add(info.getOldHolder());
            animator.translationX(info.getToX() - info.getFromX());
            animator.translationY(info.getToY() - info.getFromY());
            animator.alpha(0.0F).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    dispatchChangeStarting(info.getOldHolder(), true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animator.setListener(null);
                    view.setAlpha(1.0F);
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    dispatchChangeFinished(info.getOldHolder(), true);
                    changeAnimations.remove(info.getOldHolder());
                    dispatchFinishedWhenDone();
                }
            }).start();
        }
        animateChangeNewView(info);
    }

    /**
     * animateMove offset the view by minus the distance; this animates translation back to 0. For
     * fromY 300 and toY 100, the view starts at translationY 200, startY is -200, and the view
     * moves up to rest. Z 1 draws it above its siblings.
     */
    void animateMoveView(final MoveItemInfo info, final boolean resetBackground) {
        final RecyclerView.ViewHolder holder = info.getHolder();
        final View itemView = holder.itemView;

        itemView.setAlpha(1.0F);
        // Has the adapter mark this holder's background as animating; the reset comes in this
        // method's callbacks when resetBackground is set, and in the add and remove callbacks.
        adapter.setAnimateBackground(holder);

        itemView.setZ(1.0F);
        final int startX = MoveItemInfo.getToX(info) - MoveItemInfo.getFromX(info);
        final int startY = MoveItemInfo.getToY(info) - MoveItemInfo.getFromY(info);
        maxTop = Math.max(maxTop, MoveItemInfo.getFromY(info));
        if (startX != 0) {
            itemView.animate().translationX(0);
        }

        if (startY != 0) {
            itemView.animate().translationY(0);
        }

        final ViewPropertyAnimator animator = itemView.animate();
        moveAnimations.add(holder);
        animator.setDuration(getMoveDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchMoveStarting(holder);

                // Fires only when as many holders are running moves as the batch held, passing
                // this item's startY and the batch's maxTop.
                if (listener != null && moveCount == moveAnimations.size() && layerMode) {
                    listener.onLayerAnimate(startY, maxTop);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                resetViewTransform(itemView, holder, startX, startY);
                if (resetBackground) {
                    adapter.resetAnimatingBackgrounds();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator.setListener(null);
                dispatchMoveFinished(holder);
                moveAnimations.remove(holder);
                dispatchFinishedWhenDone();
                itemView.setZ(0);

                if (resetBackground) {
                    adapter.resetAnimatingBackgrounds();
                }
            }
        }).start();
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        resetAnimation(holder);
        holder.itemView.setAlpha(0);

        if (layerMode) {
            // 延迟恢复视图透明度
            ThreadUtils.runOnMainThreadDelay(new Runnable() {
                public void run() {
                    resetAlpha(holder);
                }
            }, 50L);
        }

        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX,
        int fromY, int toX, int toY) {
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        } else {
            float translationX = oldHolder.itemView.getTranslationX();
            float translationY = oldHolder.itemView.getTranslationY();
            float alpha = oldHolder.itemView.getAlpha();
            resetAnimation(oldHolder);

            int deltaX = toX - fromX - (int) translationX;
            int deltaY = toY - fromY - (int) translationY;
            oldHolder.itemView.setTranslationX(translationX);
            oldHolder.itemView.setTranslationY(translationY);
            oldHolder.itemView.setAlpha(alpha);

            if (newHolder != null) {
                this.resetAnimation(newHolder);
                newHolder.itemView.setTranslationX((float) (-deltaX));
                newHolder.itemView.setTranslationY((float) (-deltaY));
                newHolder.itemView.setAlpha(0.0F);
            }

            ChangeItemInfo info = new ChangeItemInfo(oldHolder, newHolder);
            info.setFromX(fromX);
            info.setFromY(fromY);
            info.setToX(toX);
            info.setToY(toY);

            this.pendingChanges.add(info);
            return true;
        }
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View itemView = holder.itemView;
        fromX += (int) itemView.getTranslationX();
        fromY += (int) holder.itemView.getTranslationY();

        this.resetAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        if ((deltaX != 0) || (deltaY != 0)) {
            if (deltaX != 0) {
                itemView.setTranslationX((float) (-deltaX));
            }

            if (deltaY != 0) {
                itemView.setTranslationY((float) (-deltaY));
            }

            this.pendingMoves.add(new MoveItemInfo(holder, fromX, fromY, toX, toY));
            return true;
        } else {
            this.dispatchMoveFinished(holder);
            return false;
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        resetAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    /**
     * Walks backwards because cancelling runs the listener's end callback, which removes the
     * holder from the same list.
     */
    void cancelAll(List<RecyclerView.ViewHolder> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).itemView.animate().cancel();
        }
    }

    /**
     * Called after each piece finishes; tells RecyclerView once nothing is pending, batched or
     * running.
     */
    void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            this.dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        itemView.animate().cancel();
        endPendingMove(holder, itemView);
        endChangeAnimation(pendingChanges, holder);

        if (pendingRemovals.remove(holder)) {
            itemView.setAlpha(1);
            dispatchRemoveFinished(holder);
        }

        if (pendingAdditions.remove(holder)) {
            itemView.setAlpha(1);
            dispatchAddFinished(holder);
        }

        // Change batches that endChangeAnimation emptied are dropped by index.
        for (int i = changeLists.size() - 1; i >= 0; i--) {
            List<ChangeItemInfo> list = changeLists.get(i);
            endChangeAnimation(list, holder);
            if (!list.isEmpty()) {
                continue;
            }

            changeLists.remove(i);
        }

        for (int i = moveLists.size() - 1; i >= 0; i--) {
            List<MoveItemInfo> moves = moveLists.get(i);

            for (int j = moves.size() - 1; j >= 0; j--) {
                MoveItemInfo info = moves.get(j);
                if (info.getHolder() != holder) {
                    continue;
                }

                itemView.setTranslationY(0);
                itemView.setTranslationX(0);
                dispatchMoveFinished(holder);
                moves.remove(j);
                if (moves.isEmpty()) {
                    moveLists.remove(i);
                }

                // Stops at the first matching move in each batch.
                break;
            }
        }

        for (int i = additionLists.size() - 1; i >= 0; i--) {
            List<RecyclerView.ViewHolder> list = additionLists.get(i);
            if (list.remove(holder)) {
                itemView.setAlpha(1);
                dispatchAddFinished(holder);
                if (list.isEmpty()) {
                    additionLists.remove(i);
                }
            }
        }

        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveItemInfo info = pendingMoves.get(i);
            View itemView = info.getHolder().itemView;
            itemView.setTranslationY(0);
            itemView.setTranslationX(0);
            dispatchMoveFinished(info.getHolder());
            pendingMoves.remove(i);
        }

        // Pending removals haven't changed alpha yet, so only the callback is needed.
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            dispatchRemoveFinished(pendingRemovals.get(i));
            pendingRemovals.remove(i);
        }

        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingAdditions.get(i);
            holder.itemView.setAlpha(1.0F);
            dispatchAddFinished(holder);
            pendingAdditions.remove(i);
        }

        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            endChangeInfo(pendingChanges.get(i));
        }
        pendingChanges.clear();
        if (!this.isRunning()) {
            return;
        }

        endMoveLists();
        endAdditionLists();
        endChangeLists();
        cancelAll(removeAnimations);
        cancelAll(moveAnimations);
        cancelAll(addAnimations);
        cancelAll(changeAnimations);
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingAdditions.isEmpty() || !pendingChanges.isEmpty() || !pendingMoves.isEmpty() || !pendingRemovals
            .isEmpty() || !moveAnimations.isEmpty() || !removeAnimations.isEmpty() || !addAnimations.isEmpty()
            || !changeAnimations.isEmpty() || !moveLists.isEmpty() || !additionLists.isEmpty() || !changeLists.isEmpty();
    }

    @Override
    public void runPendingAnimations() {
        boolean hasRemovals = !pendingRemovals.isEmpty();
        boolean hasMoves = !pendingMoves.isEmpty();
        boolean hasChanges = !pendingChanges.isEmpty();
        boolean hasAdditions = !pendingAdditions.isEmpty();

        if (!hasRemovals && !hasMoves && !hasAdditions && !hasChanges) {
            return;
        }

        if (hasMoves) {
            boolean hasRemovalsOrAdditions = hasRemovals || hasAdditions;
            runPendingMoves(!hasRemovalsOrAdditions);
        }

        if (hasRemovals) {
            runPendingRemovals(hasMoves);
        }

        if (hasChanges) {
            runPendingChanges(hasRemovals);
        }

        if (hasAdditions) {
            runPendingAdditions(hasRemovals, hasMoves, hasChanges);
        }
    }

    /**
     * Makes every batched add visible and reports it finished, walking backwards and dropping
     * batches once empty.
     */
    private void endAdditionLists() {
        for (int i = additionLists.size() - 1; i >= 0; i--) {
            List<RecyclerView.ViewHolder> list = additionLists.get(i);
            for (int j = list.size() - 1; j >= 0; j--) {
                RecyclerView.ViewHolder holder = list.get(j);
                holder.itemView.setAlpha(1.0F);
                dispatchAddFinished(holder);
                list.remove(j);
                if (!list.isEmpty()) {
                    continue;
                }

                additionLists.remove(list);
            }
        }
    }

    /**
     * Used by animateAdd's delayed layer-mode runnable.
     */
    private static void resetAlpha(RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(1.0F);
    }

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> list) {
        return !list.isEmpty() || super.canReuseUpdatedViewHolder(holder, list);
    }

    /**
     * 增加图层动画事件侦听器
     *
     * @param listener 图层动画事件侦听器
     */
    public void setListener(OnLayerAnimatorListener listener) {
        this.listener = listener;
    }

    /**
     * Old and new holders of one change with its start and end positions; each holder field is set
     * to null by finishChangeHolder when its side finishes.
     */
    private static class ChangeItemInfo {
        private int fromX;
        private int fromY;
        private RecyclerView.ViewHolder newHolder;
        private RecyclerView.ViewHolder oldHolder;
        private int toX;
        private int toY;

        private ChangeItemInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
        }

        public int getFromX() {
            return fromX;
        }

        public int getFromY() {
            return fromY;
        }

        public RecyclerView.ViewHolder getNewHolder() {
            return newHolder;
        }

        public RecyclerView.ViewHolder getOldHolder() {
            return oldHolder;
        }

        public int getToX() {
            return toX;
        }

        public int getToY() {
            return toY;
        }

        public void setFromX(int fromX) {
            this.fromX = fromX;
        }

        public void setFromY(int fromY) {
            this.fromY = fromY;
        }

        public void setNewHolder(RecyclerView.ViewHolder viewHolder) {
            this.newHolder = viewHolder;
        }

        public void setOldHolder(RecyclerView.ViewHolder viewHolder) {
            this.oldHolder = viewHolder;
        }

        public void setToX(int toX) {
            this.toX = toX;
        }

        public void setToY(int toY) {
            this.toY = toY;
        }
    }

    /**
     * One queued move with its holder and positions; the static getters take the instance as an
     * argument.
     */
    private static class MoveItemInfo {
        private int fromX;
        private int fromY;
        private RecyclerView.ViewHolder holder;
        private int toX;
        private int toY;

        MoveItemInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

        static int getFromX(MoveItemInfo info) {
            return info.fromX;
        }

        static int getFromY(MoveItemInfo info) {
            return info.fromY;
        }

        static int getToX(MoveItemInfo info) {
            return info.toX;
        }

        static int getToY(MoveItemInfo info) {
            return info.toY;
        }

        public RecyclerView.ViewHolder getHolder() {
            return holder;
        }
    }
}
