/*
 * Works list that can paint a repeating vertical gradient behind its items, with the gradient's
 * phase tied to how far the list has scrolled. All of it depends on gradientEnabled. When it is
 * set, setupGradient sizes a card from the screen width and column count, and a scroll listener
 * adds up vertical scroll into scrollOffset. onDraw then rebuilds the gradient from that offset on
 * every frame. resetScroll puts the offset back to zero.
 */
package com.huawei.hicreate.app.workedit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

/*
 * 作品列表，可在列表下方绘制随滚动移动的渐变底色。
 */
public class WorksRecyclerView extends RecyclerView {
    private int viewWidth;
    private int viewHeight;
    /**
     * Running total of vertical scroll in pixels. Only resetScroll zeroes it.
     */
    private int scrollOffset;
    private LinearGradient gradient;
    private Paint paint;
    private int shadowTop = 0;
    private Context context;
    private int cardWidth = 0;
    private int cardHeight = 0;
    private int gradientOffset = 0;
    /**
     * Gradient period and the modulus in onDraw. It must be set by setupGradient before drawing
     * with the gradient enabled, since a zero value would make the remainder throw.
     */
    private int itemHeight;
    private boolean gradientEnabled = false;

    public WorksRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    private void setupGradient() {
        if (gradientEnabled) {
            // 添加渐变色底
            int columnCounts = 3;
            if (ActivityUtils.isLandscape(getContext())) {
                columnCounts = 4;
            }
            // Column width is the screen width minus both side margins and the gaps between
            // columns, divided by the column count and rounded by +0.5. For example, 1080 minus 48
            // minus 24 over 3 gives 336.
            int width = (int)  ((float) ((ScreenUtils.getScreenWidth()) - 2 *
                    context.getResources().getDimensionPixelSize(R.dimen.works_list_margin_horizontal) -
                    context.getResources().getDimensionPixelSize(R.dimen.works_list_item_margin) *
                            (columnCounts - 1)) / columnCounts + 0.5f);
            // Scaled to 67 percent, truncating. For example, 336 becomes 225.
            width = (int) (width * 0.67f);
            cardWidth = width - DimenUtils.getDimensionPixelSize(R.dimen.works_list_item_shadow_size);
            // Cards are square, so the card width also serves as the height.
            cardHeight = cardWidth;
            addOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // dy is positive when scrolling down, so the offset grows as content moves up.
                    scrollOffset += dy;
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                                 int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // One row's height: column width plus title height plus row spacing. The gradient
            // repeats every itemHeight.
            itemHeight = width + context.getResources()
                    .getDimensionPixelSize(R.dimen.works_list_item_title_height) + context
                    .getResources().getDimensionPixelSize(R.dimen.recycle_item_spacing);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (gradientEnabled) {
            // Removes every scroll listener on this view, not only the one setupGradient added.
            clearOnScrollListeners();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (gradientEnabled) {
            // The painted area starts one card width down and rises with scrolling, clamped at the
            // top edge.
            shadowTop = cardWidth - scrollOffset;
            shadowTop = Math.max(shadowTop, 0);
            // Band from cardHeight+gradientOffset minus the scroll remainder, spanning one row,
            // with REPEAT tiling it per row. For example, cardHeight 200, itemHeight 300 and
            // scrollOffset 450 give a band from 50 to 350.
            gradient = new LinearGradient(
                    0,
                    cardHeight + gradientOffset - scrollOffset % itemHeight,
                    0,
                    cardHeight + gradientOffset - scrollOffset % itemHeight + itemHeight,
                    context.getColor(
                        R.color.gradient_start),
                        context.getColor(R.color.gradient_end),
                            Shader.TileMode.REPEAT);
            paint.setShader(gradient);
            // Painted before super.onDraw, so item decorations and child views are drawn over it.
            canvas.drawRect(0, shadowTop, viewWidth, viewHeight, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (gradientEnabled) {
            // Sizes come from the incoming measure specs, not from the measured result.
            viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        }
    }

    public WorksRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorksRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before setupGradient, which reads context for resources and colours.
        this.context = context;
        setupGradient();

    }

    /**
     * 重置滚动偏移
     */
    public void resetScroll() {
        // No redraw is requested. The zero offset takes effect at the next onDraw.
        scrollOffset = 0;
    }
}
