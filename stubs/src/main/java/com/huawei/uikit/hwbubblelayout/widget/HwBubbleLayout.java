// Stand-in for the UI kit's bubble layout: a FrameLayout drawn as a rounded bubble with an arrow on
// its top edge, centred or at a given distance from its start or end edge.
package com.huawei.uikit.hwbubblelayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HwBubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path path = new Path();

    private static final int ARROW_FROM_START = 1;

    private final int bubbleRadius;

    private final float arrowHeight;

    private boolean showArrow = true;

    private boolean arrowPositionCenter = true;

    private int arrowPosition;

    private int arrowStartLocation = ARROW_FROM_START;

    public HwBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        bubbleRadius = (int) (16 * density);
        arrowHeight = 8 * density;
        // The bubble takes the colour of a plain colour background, else the theme's floating
        // background, and draws it itself.
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            paint.setColor(((ColorDrawable) background).getColor());
        } else {
            TypedArray array = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackgroundFloating});
            paint.setColor(array.getColor(0, 0xFFFFFFFF));
            array.recycle();
        }
        setBackground(null);
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrowHeight, getPaddingRight(), getPaddingBottom());
    }

    public int getBubbleRadius() {
        return bubbleRadius;
    }

    /**
     * Without its arrow the bubble fills the layout and gives back the arrow's room.
     */
    public void setIsShowArrow(boolean show) {
        if (show != showArrow) {
            showArrow = show;
            int arrowRoom = show ? (int) arrowHeight : -(int) arrowHeight;
            setPadding(getPaddingLeft(), getPaddingTop() + arrowRoom, getPaddingRight(), getPaddingBottom());
        }
        invalidate();
    }

    public void setArrowPositionCenter(boolean center) {
        arrowPositionCenter = center;
        invalidate();
    }

    /**
     * Where the arrow sits when it is not centred: its near end lies position pixels inside the
     * rounded corner of the edge chosen by setArrowStartLocation.
     */
    public void setArrowPosition(int position) {
        arrowPosition = position;
        invalidate();
    }

    /**
     * 1 measures the arrow position from the start edge, 2 from the end edge (both follow the
     * layout direction).
     */
    public void setArrowStartLocation(int location) {
        arrowStartLocation = location;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float arrowWidth = 2 * arrowHeight;
        // The corner takes (2 - sqrt 2) * 2 radii of the edge before the arrow can start.
        float nearEnd = (float) ((2 - Math.sqrt(2)) * 2 * bubbleRadius) + arrowPosition;
        boolean fromLeft = (arrowStartLocation == ARROW_FROM_START) != (getLayoutDirection() == LAYOUT_DIRECTION_RTL);
        float arrowLeft = fromLeft ? nearEnd : getWidth() - nearEnd - arrowWidth;
        if (arrowPositionCenter) {
            arrowLeft = (getWidth() - arrowWidth) / 2;
        }
        path.reset();
        path.addRoundRect(0, showArrow ? arrowHeight : 0, getWidth(), getHeight(), bubbleRadius, bubbleRadius,
            Path.Direction.CW);
        if (showArrow) {
            path.moveTo(arrowLeft, arrowHeight);
            path.lineTo(arrowLeft + arrowHeight, 0);
            path.lineTo(arrowLeft + arrowWidth, arrowHeight);
            path.close();
        }
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
