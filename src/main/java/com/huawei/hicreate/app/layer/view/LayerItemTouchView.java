/*
 * Wraps the layer list and floats a snapshot of a long-pressed layer item above it while the
 * finger moves. The drag controller arms it with onItemDraged, which stores the ViewHolder and the
 * number of selected layers. From then on, dispatchTouchEvent places the overlay over the item.
 * After a move of more than 10px it shows the bitmap, the stack badges and a shrink animation, and
 * the overlay then follows the finger. On release it scales the overlay back, reports through
 * OnLayerDragedListener and disarms. Touch events are always passed on to the children as well.
 */
package com.huawei.hicreate.app.layer.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.layer.callback.OnLayerDragedListener;
import com.huawei.hicreate.app.workedit.view.widget.ScreenTopLoadingView;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.resource.BitmapUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.uikit.hwimageview.widget.HwImageView;

import java.util.Optional;

/**
 * item 触摸view
 */
public class LayerItemTouchView extends RelativeLayout {
    private static final String TAG = "LayerItemTouchView";

    /**
     * Inflated with the layout but detached in the constructor; it is attached only while a drag
     * is armed.
     */
    private final RelativeLayout dragRootLayout;

    private final HwImageView dragImageView;

    private final TextView layerNumView;

    private final View otherLayerFirst;

    private final View otherLayerSecond;

    /**
     * Built once and reused for each drag, resized to match the dragged item.
     */
    private final RelativeLayout.LayoutParams layoutParams;

    // 是否在拖动
    private boolean isDragging;

    // 是否已移动
    private boolean isDragMoved;

    /**
     * Number of layers being dragged; above 1 it switches on the count text and the stacked
     * backgrounds.
     */
    private int selectedCount;

    // 下沉高度
    private int topMargin = 0;

    /**
     * When set, touches are kept from reaching the list's children.
     */
    private boolean intercept;

    private ValueAnimator scaleAnimator;

    private OnLayerDragedListener dragListener;

    private RecyclerView.ViewHolder viewHolder;

    /**
     * Y of the first handled event, the base for the 10px move threshold.
     */
    private float startY;

    public LayerItemTouchView(Context context) {
        this(context, null);
    }

    public LayerItemTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerItemTouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Children are looked up while still attached, then dragRootLayout is detached so nothing
        // floats over the list before a drag.
        LayoutInflater.from(context).inflate(R.layout.layout_drag_layers, this, true);

        dragRootLayout = findViewById(R.id.drag_layer_root);
        dragImageView = findViewById(R.id.drag_image);
        layerNumView = findViewById(R.id.drag_layer_num);
        otherLayerFirst = findViewById(R.id.other_layer_first);
        otherLayerSecond = findViewById(R.id.other_layer_second);
        layoutParams = new RelativeLayout.LayoutParams(context, attrs);
        // 获取到viewholder前，直接移除dragRootLayout
        removeView(dragRootLayout);
    }

    /**
     * 拖动结束恢复视图
     */
    private void resetDragState() {
        // Restores the item's alpha and clears viewHolder, so later touches skip the drag handling
        // until onItemDraged arms it again.
        removeView(dragRootLayout);
        viewHolder.itemView.setAlpha(1f);
        isDragMoved = false;
        isDragging = false;
        viewHolder = null;
    }

    /**
     * 恢复放大的item
     */
    private void restoreScaledItem() {
        // Grows the overlay from 0.8 back to 1.0 over 150 ms, then hides it and removes it from
        // the layout.
        ValueAnimator restoreScaleAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        restoreScaleAnimator.setDuration(150);
        restoreScaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dragRootLayout.setVisibility(GONE);
                removeView(dragRootLayout);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        restoreScaleAnimator.addUpdateListener(animation -> {
            float currentValue = (float) animation.getAnimatedValue();
            dragRootLayout.setScaleX(currentValue);
            dragRootLayout.setScaleY(currentValue);
        });
        restoreScaleAnimator.start();
    }

    /**
     * 动画对item放大缩小
     */
    private void scaleDragedView() {
        // 检查是否已经有动画在运行，如果有则不再创建新的动画
        if (scaleAnimator != null && scaleAnimator.isRunning()) {
            return;
        }

        // 创建新的ValueAnimator
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.95f, 0.8f);
        this.scaleAnimator = scaleAnimator;
        scaleAnimator.setDuration(150);
        scaleAnimator.addUpdateListener(animation -> {
            float currentValue = (float) animation.getAnimatedValue();
            dragRootLayout.setScaleX(currentValue);
            dragRootLayout.setScaleY(currentValue);
        });

        scaleAnimator.start();
    }

    /**
     * 在拖动后设置拖动时候的页面和相应的数据
     */
    private void setViewWhenMoved() {
        // Runs once per drag, the first time the finger passes the move threshold; the listener
        // hears onDragEnded at this point.
        if (dragListener != null) {
            dragListener.onDragEnded(viewHolder);
        }
        // 多个拖动的数量显示
        if (selectedCount > 1) {
            // 两个打开，个数显示
            layerNumView.setVisibility(View.VISIBLE);
            layerNumView.setText(String.valueOf(selectedCount));
            // The stacked backgrounds get one pair of tints when the item's content view is
            // selected, and the other pair when it is not.
            View view = viewHolder.itemView.findViewById(R.id.item_layer_content);
            if (view != null && view.isSelected()) {
                otherLayerFirst.setBackgroundTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.layer_drag_more)));
                otherLayerSecond.setBackgroundTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.layer_drag_more_second)));
            } else {
                otherLayerFirst.setBackgroundTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.layer_drag_more_active)));
                otherLayerSecond.setBackgroundTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.layer_drag_more_active_second)));
            }
            // Two layers show one stacked background, and three or more show both.
            if (selectedCount == 2) {
                otherLayerFirst.setVisibility(View.VISIBLE);
            } else if (selectedCount > 2) {
                otherLayerFirst.setVisibility(View.VISIBLE);
                otherLayerSecond.setVisibility(View.VISIBLE);
            } else {
                Logger.logInfoFormatted(TAG, "setViewWhenMoved, mSelectNum={0}", selectedCount);
            }
        }
        // The overlay shows a bitmap snapshot of the item view; if the snapshot fails, the image
        // is cleared.
        Optional<Bitmap> itemBitmapOp = BitmapUtils.viewToBitmap(viewHolder.itemView);
        dragImageView.setImageBitmap(itemBitmapOp.orElse(null));
        // 显示拖动布局
        dragRootLayout.setVisibility(View.VISIBLE);
        dragRootLayout.setScaleX(0.95f);
        dragRootLayout.setScaleY(0.95f);
        // 拖动时候的放大缩小
        scaleDragedView();
    }

    /**
     * 长按时候的点击事件设置
     */
    private void setViewWhenLongClick(MotionEvent event) {
        // 显示拖动布局
        addView(dragRootLayout);
        // Count text and stacks start hidden; they are only shown once the finger moves.
        layerNumView.setVisibility(View.GONE);
        otherLayerFirst.setVisibility(View.GONE);
        otherLayerSecond.setVisibility(View.GONE);

        // 拖动过程中的图层的位置以控件绝对位置为标准
        float y = viewHolder.itemView.getTop();

        if (viewHolder.itemView.getParent() instanceof View) {
            y += ((View) viewHolder.itemView.getParent()).getTop();
        }

        // Item top plus its parent's top gives the item's place in this layout. Subtracting
        // topMargin makes up for the image's top margin. With an item top of 120, a parent top of
        // 40 and a margin of 16, the overlay goes at 144 and the image at 160.
        dragRootLayout.setY(y - topMargin);
        startY = event.getY();
    }

    /**
     * The holder is stored before the null check, so passing null also disarms the view.
     */
    public void onItemDraged(RecyclerView.ViewHolder viewHolder, int selectedCount) {
        this.viewHolder = viewHolder;
        if (viewHolder == null) {
            Logger.logError(TAG, "onItemDraged viewHolder is null!");
            return;
        }

        this.selectedCount = selectedCount;

        // Multi-layer drags push the image down by a dimension value to leave room for the stacked
        // backgrounds; single drags use no margin.
        if (selectedCount > 1) {
            topMargin = DimenUtils.getDimenPixelSize(R.dimen.dimen_layer_draged_margin_top);
        } else {
            topMargin = 0;
        }

        layoutParams.width = viewHolder.itemView.getWidth();
        layoutParams.height = viewHolder.itemView.getHeight();
        layoutParams.setMargins(0, topMargin, 0, 0);
        dragImageView.setLayoutParams(layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Not armed, so normal touch handling only.
        if (viewHolder == null) {
            return super.dispatchTouchEvent(event);
        }
        // 长按触发
        if (!isDragging) {
            // Runs on every event until the first MOVE sets isDragging, and places the overlay at
            // the item and records startY.
            setViewWhenLongClick(event);
        }

        switch (event.getActionMasked()) {
            // 抬起
            case MotionEvent.ACTION_UP:
                // On release the overlay is scaled back, animated if it was moving and at once if
                // not, then the listener learns whether it moved and the state is reset.
                if (isDragMoved) {
                    // 当图层选项移动时，放大的图层恢复原大小，拖动结束
                    restoreScaledItem();
                } else {
                    // 未移动时恢复原大小
                    dragRootLayout.setScaleX(1f);
                    dragRootLayout.setScaleY(1f);
                }
                if (dragListener != null) {
                    dragListener.onDragFinished(viewHolder, isDragMoved);
                }
                resetDragState();
                break;
            case MotionEvent.ACTION_MOVE:
                isDragging = true;
                // The drag starts once the finger is more than 10px from startY in either
                // direction; e.g. startY 200 and y 211 starts it, y 205 does not.
                if (!isDragMoved && (event.getY() - startY > 10f || startY - event.getY() > 10f)) {
                    setViewWhenMoved();
                    isDragMoved = true;
                }
                if (isDragMoved) {
                    // Centers the overlay on the finger; the height is halved with integer
                    // division.
                    dragRootLayout.setY(event.getY() - dragRootLayout.getHeight() / 2);
                }
                if (dragListener != null) {
                    dragListener.onMove(event, viewHolder, isDragMoved);
                }
                break;
            // Any other action, such as cancel, calls onDragStarted and then disarms the view.
            default:
                if (dragListener != null) {
                    dragListener.onDragStarted(viewHolder);
                }
                resetDragState();
                break;
        }
        // Events always go on to the children as well, so the list keeps getting them during a
        // drag.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 需要拦截或加载视图显示时，拦截touch事件，不传递到子view，避免误操作
        return intercept || ScreenTopLoadingView.isDisplayed() || super.onInterceptTouchEvent(ev);
    }

    public void setIsIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public void setListener(OnLayerDragedListener listener) {
        this.dragListener = listener;
    }
}
