// Stand-in for the UI kit's round progress button: a Button that keeps a download state and a
// percentage, shows the percentage as its text and draws it as a ring.
package com.huawei.uikit.hwroundprogressbutton.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

public class HwRoundProgressButton extends Button {
    private static final int STATE_PAUSED = 3;

    private static final int STATE_DONE = 4;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF ringBounds = new RectF();

    private int state;

    private int progress;

    public HwRoundProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setState(int state) {
        this.state = state;
        refresh();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        refresh();
    }

    private void refresh() {
        // A finished download shows full whatever progress was last reported.
        setText((state == STATE_DONE ? 100 : progress) + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        ringBounds.set(left, top, left + size, top + size);
        // A paused download draws its ring faded.
        ringPaint.setColor(getCurrentTextColor());
        ringPaint.setAlpha(state == STATE_PAUSED ? 0x66 : 0xFF);
        float sweep = 360f * (state == STATE_DONE ? 100 : progress) / 100;
        canvas.drawArc(ringBounds, -90, sweep, false, ringPaint);
    }
}
