/*
 * Draws a floating snapshot of a RecyclerView item that follows the finger while the item is
 * dragged, and reports the drag through OnBrushDragedListener. onItemDragged binds the holder and
 * sizes the overlay. dispatchTouchEvent then attaches the hidden overlay and starts the drag once
 * a move passes 5dp. It keeps the snapshot centred under the finger, clamped horizontally, and
 * sends every other action to reset, which detaches the overlay and reports finish or cancel. The
 * flags hasMoved, isDragging, canDrag and oobeMode are shared across these steps and gate each
 * one. setListener must run before a drag starts, since onDragedStart is called on the listener
 * directly.
 */
package com.huawei.hicreate.app.brush;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.OobeUtils;
import com.huawei.hicreate.common.utils.ui.resource.BitmapUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.uikit.hwimageview.widget.HwImageView;

import java.util.Optional;

/**
 * RecyclerView item拖拽交互实现类。
 */
public class BrushItemTouchView extends LinearLayout {
    private static final String TAG = "BrushItemTouchView";

    private final LinearLayout dragRootLayout; // 拖拽项根布局

    /**
     * Looked up from the bound item by R.id.brush_image; reset sets its background to transparent,
     * so it has to be set once a holder is bound.
     */
    private View itemBrushView; // 拖拽触发的相关画笔布局

    /**
     * Built once from the constructor's context and attrs and reused; onItemDragged overwrites
     * only its width and height for each bound item.
     */
    private final LinearLayout.LayoutParams dragLayoutParams; // 拖拽项根布局LayoutParams

    private final HwImageView draggingImage; // 拖拽中的ImageView

    private final HwImageView forbidBadge; // 画笔禁用标识

    private OnBrushDragedListener listener; // 拖拽结果监听事件回调


    /**
     * Set by onItemDragged and cleared by reset when a listener is present; while it is null,
     * dispatchTouchEvent passes every event straight through.
     */
    private RecyclerView.ViewHolder draggedViewHolder; // 拖拽项

    private float touchDownX; // 按下时，X轴坐标

    private float touchDownY; // 按下时，Y轴坐标

    private int draggedPosition; // 拖拽项位置

    private boolean canDrag; // 是否可以拖拽

    /**
     * Becomes true on the first ACTION_MOVE after binding and false again in reset.
     */
    private boolean hasMoved; // 是否已出现移动

    private boolean isDragging; // 是否处于拖拽状态

    /**
     * Also overwritten by onItemDragged with OobeUtils.getOobeCompleted(), so a value from
     * setIsOobe lasts only until the next bind.
     */
    private boolean oobeMode; // oobe模式不触发画笔顺序调整

    /**
     * Kept so that a new animation is not started while the previous one is still running.
     */
    private ValueAnimator scaleAnimator; // 动画

    public BrushItemTouchView(Context context) {
        this(context, null);
    }

    public BrushItemTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrushItemTouchView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_drag_brush, this, true);
        dragRootLayout = findViewById(R.id.drag_brush_root);
        draggingImage = findViewById(R.id.drag_brush_image);
        forbidBadge = findViewById(R.id.ic_forbid_badge);
        dragLayoutParams = new LinearLayout.LayoutParams(context, attrs);
        // The overlay stays detached until a gesture begins: setViewWhenLongClick adds it and
        // reset removes it, while the fields keep their references meanwhile.
        removeView(dragRootLayout);
    }

    /**
     * 判断是否为oobe模式。
     *
     * @return boolean
     */
    public boolean isOobe() {
        return oobeMode;
    }

    public HwImageView getDraggingView() {
        return draggingImage;
    }

    /**
     * 开始缩放动画。
     */
    private void startScaleAnimation() {
        // Ignores the call while an earlier animation is running, so repeated drag starts do not
        // stack animators.
        if (scaleAnimator != null && scaleAnimator.isRunning()) {
            Logger.error(TAG, "mLastAnimator is null and mLastAnimator is Running");
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 1.00f);
        this.scaleAnimator = valueAnimator;
        // The animator drives scaleX and scaleY of the overlay together over 150 ms, from its
        // first value to its second.
        valueAnimator.setDuration(150);
        valueAnimator.addUpdateListener((ValueAnimator animation) -> {
            final float value = (float) animation.getAnimatedValue();
            dragRootLayout.setScaleX(value);
            dragRootLayout.setScaleY(value);
        });
        valueAnimator.start();
    }

    /**
     * 显示拖拽中的画笔视图。
     */
    private void showDraggingView() {
        // 拖动时才显示拖拽画笔，长按不触发
        final Optional<Bitmap> bitmap = BitmapUtils.viewToBitmap(draggedViewHolder.itemView);
        // viewToBitmap returns an Optional; an empty result clears the image instead of failing.
        draggingImage.setImageBitmap(bitmap.orElse(null));
        // Clipping to the outline makes the snapshot's corners follow the rounded rect below, with
        // radius dimen_22dp, recomputed from the view's current size.
        draggingImage.setClipToOutline(true);
        draggingImage.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // 设置拖拽圆角
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        DimenUtils.getDimenPixelSize(R.dimen.dimen_22dp));
            }
        });
        dragRootLayout.setVisibility(View.VISIBLE);
        startScaleAnimation();
    }

    /**
     * 拖拽完成后，复位相关状态。
     *
     * @param event    触屏事件
     */
    private void reset(MotionEvent event) {
        hasMoved = false;
        removeView(dragRootLayout);
        itemBrushView.setBackgroundResource(R.color.transparent);
        // With no listener the method returns here, leaving isDragging and draggedViewHolder as
        // they were.
        if (listener == null) {
            Logger.error(TAG, "mListener is null");
            return;
        }
        // A drag that started and is still allowed ends with onDragedFinish. If canDrag was turned
        // off mid-drag, or the threshold was never crossed, the same release is reported as
        // onDragCancel.
        if (isDragging && canDrag) {
            isDragging = false;
            listener.onDragedFinish(draggedViewHolder, event);

            // 拖拽结束后重置触发拖拽的ViewHolder
            draggedViewHolder = null;
            return;
        }
        isDragging = false;
        listener.onDragCancel();
        draggedViewHolder = null; // 拖拽结束后重置触发拖拽的ViewHolder
        Logger.info(TAG, "draggedView is not moved");
    }

    /**
     * 长按时设置触屏事件相关的View。
     *
     * @param event    触屏事件
     */
    private void setViewWhenLongClick(MotionEvent event) {
        // Attached hidden; showDraggingView makes it visible only once the move threshold is
        // crossed.
        addView(dragRootLayout);
        dragRootLayout.setVisibility(View.GONE);
        touchDownY = event.getY();
        touchDownX = event.getX();
    }

    /**
     * 开始绑定ViewHolder。
     *
     * @param viewHolder ViewHolder
     * @param position 拖拽项位置
     */
    public void onItemDragged(RecyclerView.ViewHolder viewHolder, int position) {
        // A null holder is logged and ignored, leaving any earlier binding in place.
        if (viewHolder == null) {
            Logger.error(TAG, "onItemDraged viewHolder is null");
            return;
        }
        oobeMode = OobeUtils.getOobeCompleted();
        // The overlay is 80% of the item plus 12dp on each axis, truncated to int. For example, a
        // 150 px item with dimen_12dp at 36 px gives 120 + 36 = 156 px.
        dragLayoutParams.width = (int) (viewHolder.itemView.getWidth() * 0.8F
                + DimenUtils.getDimenPixelSize(R.dimen.dimen_12dp));
        dragLayoutParams.height = (int) (viewHolder.itemView.getHeight() * 0.8F
                + DimenUtils.getDimenPixelSize(R.dimen.dimen_12dp));
        dragRootLayout.setLayoutParams(dragLayoutParams);
        itemBrushView = viewHolder.itemView.findViewById(R.id.brush_image);
        this.draggedPosition = position;
        this.draggedViewHolder = viewHolder;
    }

    /**
     * 显示/隐藏禁用标识。
     *
     * @param isBrushOutSide 画笔view是否已移出
     * @param position 画笔位置
     */
    public void setForbidBadge(boolean isBrushOutSide, int position) {
        Logger.info(TAG, "setForbidBadge isBrushOutSide is: {0}, position is: {1}", isBrushOutSide, position);
        if (forbidBadge == null) {
            Logger.error(TAG, "mForbidBadge is null");
            return;
        }
        // The badge shows only when the brush is outside and position is 1 or less (0, 1 or
        // negative); every other case hides it.
        if (!isBrushOutSide) {
            forbidBadge.setVisibility(View.GONE);
            return;
        }
        if (position <= 1) {
            if (forbidBadge.getVisibility() == View.GONE) {
                forbidBadge.setVisibility(View.VISIBLE);
            }
            return;
        }
        forbidBadge.setVisibility(View.GONE);
    }

    /**
     * 拦截点击事件。
     *
     * @param ev 触屏事件
     * @return boolean
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While dragging, this view claims the event stream so its children stop receiving the
        // rest of the gesture; otherwise LinearLayout decides.
        return isDragging || super.onInterceptTouchEvent(ev);
    }

    /**
     * 触屏状态回调处理。
     *
     * @param event 触屏事件
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (draggedViewHolder == null || oobeMode) {
            // draggedViewHolder为空或oobe模式时，不处理拖拽
            return super.dispatchTouchEvent(event);
        }
        // Runs on each event until the first ACTION_MOVE. Because that first move records its own
        // position, the 5dp threshold is measured from the first move, not from ACTION_DOWN.
        if (!hasMoved) {
            setViewWhenLongClick(event);
        }

        boolean isMove = event.getActionMasked() == MotionEvent.ACTION_MOVE;
        // Any action other than ACTION_MOVE (up, cancel, pointer changes) ends the gesture through
        // reset.
        if (!isMove) {
            reset(event);
        } else {
            hasMoved = true;
            // 可拖拽、还未开始拖拽且移动超过阈值时，才发布拖拽开始事件
            if (canDrag && !isDragging
                    && (Math.abs(event.getY() - touchDownY) > DimenUtils.getDimenPixelSize(R.dimen.dimen_5dp)
                    || Math.abs(event.getX() - touchDownX) > DimenUtils.getDimenPixelSize(R.dimen.dimen_5dp))) {
                // The start is reported before isDragging is set, but onMove on this same event
                // already sees true. With dimen_5dp at 15 px, moving from y=200 to y=216 starts
                // the drag and y=210 does not.
                listener.onDragedStart(draggedViewHolder, itemBrushView, draggedPosition);
                showDraggingView();
                isDragging = true;
            }
            if (isDragging) {
                // In the middle band the overlay is centred under the finger; outside it, the
                // overlay is pinned to an edge. With width 200, margin 8, left 0 and right 1000:
                // x=500 gives setX(400), x=950 gives 1000-200-8=792, and x=50 gives 8. The bands
                // meet without a jump (x=891 gives 791, x=108 gives 8).
                int width = dragRootLayout.getWidth() / 2;
                float centerX = event.getX() - width;
                if (event.getX() < getRight() - width - DimenUtils.getDimenPixelSize(R.dimen.elementsMarginTiny)
                        && event.getX() > getLeft() + width + DimenUtils.getDimenPixelSize(R.dimen.elementsMarginTiny)) {
                    dragRootLayout.setX(centerX);
                } else if (event.getX() >= getRight() - width
                        - DimenUtils.getDimenPixelSize(R.dimen.elementsMarginTiny)) {
                    dragRootLayout.setX(getRight()
                            - dragRootLayout.getWidth() - DimenUtils.getDimenPixelSize(R.dimen.elementsMarginTiny));
                } else {
                    centerX = getLeft() + DimenUtils.getDimenPixelSize(R.dimen.elementsMarginTiny);
                    dragRootLayout.setX(centerX);
                }
                // Vertically the overlay is centred on the finger with no clamping; height/2 is
                // integer division.
                dragRootLayout.setY(event.getY() - dragRootLayout.getHeight() / 2);
            }
            // Every move after binding is forwarded, with isDragging telling whether the threshold
            // has been crossed.
            if (listener != null) {
                listener.onMove(event, draggedViewHolder, isDragging); // 移动回调
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 设置是否可以拖拽。
     *
     * @param canDrag 是否可以拖拽
     */
    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    /**
     * 设置是否在oobe模式。
     *
     * @param oobeMode 是否在oobe模式
     */
    public void setIsOobe(boolean oobeMode) {
        this.oobeMode = oobeMode;
    }

    /**
     * 设置拖拽结果监听。
     *
     * @param onBrushDragedListener 拖拽结果监听器
     */
    public void setListener(OnBrushDragedListener onBrushDragedListener) {
        this.listener = onBrushDragedListener;
    }
}
