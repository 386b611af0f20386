// Stand-in for the EMUI delete icon drawable: a bin whose lid lifts as its progress goes from 0 to 1.
package com.huawei.drawable.delete;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DeleteDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float progress;

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float unit = Math.min(bounds.width(), bounds.height()) / 8f;
        float centerX = bounds.exactCenterX();
        float top = bounds.top + 2 * unit;
        // The body, then the lid raised by up to one unit.
        canvas.drawRect(centerX - 2 * unit, top + unit, centerX + 2 * unit, bounds.bottom - unit, paint);
        float lidY = top - progress * unit;
        canvas.drawRect(centerX - 3 * unit, lidY - unit / 2, centerX + 3 * unit, lidY, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
