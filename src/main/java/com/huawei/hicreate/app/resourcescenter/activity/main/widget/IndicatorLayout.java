/*
 * Draws a row of page-indicator dots as children of a LinearLayout, with the selected one shown as
 * a wider pill in its own color. Two DocView templates, one normal and one selected, are
 * configured once at construction. refreshDots asks these templates for fresh child views every
 * time the selection is set. setIndicatorDotNumber only stores the count and toggles visibility,
 * so dots appear or change only on the next setSelectedIndex call. Each template draws its dot
 * into a bitmap and keeps it behind a weak reference for reuse as the background of later views.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

import java.lang.ref.WeakReference;

/**
 * Indicator layout
 */
public class IndicatorLayout extends LinearLayout {
    /**
     * Number of dots to draw; it stays 0 until setIndicatorDotNumber is called and serves as the
     * wrap modulus in setSelectedIndex.
     */
    private int dotCount;
    /**
     * A negative value matches no dot, so every dot then draws as normal.
     */
    private int selectedIndex;
    private int dotMargin;
    private int normalDotSize;
    private int selectedDotSize;
    /**
     * Templates rather than views: each refresh builds new child Views from them.
     */
    private DocView normalDot;
    private DocView selectedDot;
    private Paint.Style dotStyle;
    private int normalColor;
    private int selectedColor;
    /**
     * Stroke width only affects non-FILL styles, where it insets the drawn circle.
     */
    private int normalStrokeWidth;

    public IndicatorLayout(Context context) {
        this(context, null);
    }

    public IndicatorLayout(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public IndicatorLayout(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        dotCount = 0;
        selectedIndex = 0;
        initDotLayoutParams(context);
    }

    private void initDotLayoutParams(Context context) {
        // Both sizes are 6dp, so the selected dot differs from the others only by its color and by
        // being elongated.
        normalDotSize = DimenUtils.getDimenPixelSize(R.dimen.dimen_6dp);
        dotMargin = DimenUtils.getDimenPixelSize(R.dimen.dimen_4dp);
        selectedDotSize = DimenUtils.getDimenPixelSize(R.dimen.dimen_6dp);
        normalStrokeWidth = 0;
        normalColor = ColorUtils.getColorSafely(getContext(), R.color.banner_white);
        selectedColor = ColorUtils.getColorSafely(getContext(), R.color.banner_select_white);
        dotStyle = Paint.Style.FILL;
        // Each template owns its own DocView, Paint and layout params, so the two calls are
        // independent.
        createSelectedDot(context);
        createNormalDot(context);
    }

    private void createNormalDot(Context context) {
        // The chain is built from the inside out: color first so the Paint exists with that color,
        // then margin, FILL style, 6dp size, round shape and a zero stroke width.
        normalDot = DocView.withStrokeWidth(
            DocView.withElongated(
                DocView.withDotSize(
                    DocView.withStyle(DocView.withMargin(DocView.withColor(new DocView(context), normalColor),
                        dotMargin), dotStyle), normalDotSize), false), normalStrokeWidth);
    }

    private void createSelectedDot(Context context) {
        // The same chain with elongated set and no stroke width, giving a 12dp-wide, 6dp-high
        // pill.
        selectedDot = DocView.withDotSize(
            DocView.withElongated(
                DocView.withStyle(
                    DocView.withMargin(DocView.withColor(new DocView(context), selectedColor), dotMargin),
                    Paint.Style.FILL), true), selectedDotSize);
    }

    /**
     * Sets the number of dots.
     *
     * @param dotCount Number of dots.
     */
    public void setIndicatorDotNumber(int dotCount) {
        // One dot or fewer hides the whole indicator; the count is still stored.
        if (dotCount <= 1) {
            if (getVisibility() != GONE) {
                setVisibility(GONE);
            }
        } else {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
        }
        this.dotCount = dotCount;
    }

    /**
     * Set the index of the selected dot.
     *
     * @param index Selected index
     */
    public void setSelectedIndex(int index) {
        // Indices at or above the dot count wrap, so 3 dots and index 5 select dot 2. The dotCount check
        // avoids a modulo by zero.
        if (index >= dotCount && dotCount != 0) {
            index = index % dotCount;
        }
        // Negative indices are not wrapped and are stored as given.
        selectedIndex = index;
        refreshDots();
    }

    private void refreshDots() {
        // Every refresh discards all children and builds dotCount new views: the selected template
        // at selectedIndex and the normal one everywhere else.
        removeAllViews();
        for (int i = 0; i < dotCount; ++i) {
            if (selectedIndex == i) {
                addView(DocView.buildView(selectedDot));
            } else {
                addView(DocView.buildView(normalDot));
            }
        }
    }

    /**
     * Describes the look of one kind of dot and builds Views of it; the static with* helpers call
     * the private setters so the outer class can nest them into one expression.
     */
    private static final class DocView {
        @NonNull
        private Context context;
        private Paint paint;
        private int color;
        private int dotSize;
        /**
         * Weak, so the bitmap can be reclaimed; createView redraws it once the reference is
         * cleared.
         */
        private WeakReference<Bitmap> cachedBitmap;
        private int margin;
        private boolean elongated = false;
        /**
         * This one LayoutParams instance is handed to every View built from this template, so
         * width and height are written onto it before each use.
         */
        private LinearLayout.LayoutParams layoutParams;

        private DocView(@NonNull Context context) {
            this.context = context;
            // Defaults of white, 4dp margin, 8dp size and wrap-content params, all overridden by
            // the with* chains used in IndicatorLayout.
            color = context.getColor(R.color.banner_white);
            margin = DimenUtils.getDimenPixelSize(R.dimen.dimen_4dp);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, margin, margin, margin);
            dotSize = DimenUtils.getDimenPixelSize(R.dimen.dimen_8dp);
        }

        private View createView() {
            final View docView = new View(context);
            // Elongated dots are 12dp wide; the others are square at dotSize.
            layoutParams.width = elongated ? DimenUtils.getDimenPixelSize(R.dimen.dimen_12dp) : dotSize;
            layoutParams.height = dotSize;
            docView.setLayoutParams(layoutParams);
            Bitmap dotBitmap;
            if (cachedBitmap == null || cachedBitmap.get() == null) {
                dotBitmap = createDotBitmap();
            } else {
                dotBitmap = cachedBitmap.get();
            }
            // A null bitmap, which occurs when no Paint was configured, leaves the view without a
            // background.
            if (dotBitmap != null) {
                docView.setBackground(new BitmapDrawable(context.getResources(), dotBitmap));
            }
            return docView;
        }

        private Bitmap createDotBitmap() {
            if (paint == null) {
                Logger.logError("IndicatorLayout", "createCircleBitmap paint is null");
                return null;
            }
            paint.setAntiAlias(true);
            Bitmap dotBitmap;
            if (elongated) {
                // The pill bitmap is twice as wide as it is high, with corner radii of dotSize; a
                // 6 px dot gives a 12 by 6 px bitmap, close to the 12dp layout width.
                dotBitmap = Bitmap.createBitmap(2 * dotSize, dotSize, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(dotBitmap);
                paint.getStrokeWidth();
                RectF rectF = new RectF(0, 0, 2.0f * dotSize, dotSize);
                canvas.drawRoundRect(rectF, dotSize, dotSize, paint);
            } else {
                dotBitmap = Bitmap.createBitmap(dotSize, dotSize, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(dotBitmap);
                float borderOffset = 0.0f;
                paint.getStrokeWidth();
                // With FILL the circle fills the bitmap; other styles shrink the radius and shift
                // the center by the stroke width, so dotSize 6 with stroke 1 gives radius 3 - 1 =
                // 2 centered at 1 + 2 = 3.
                float radius = (float) dotSize / 2.0f;
                if (!Paint.Style.FILL.equals(paint.getStyle())) {
                    borderOffset = paint.getStrokeWidth();
                    radius = radius - borderOffset;
                }
                canvas.drawCircle(borderOffset + radius, borderOffset + radius, radius, paint);
            }
            // Cached so later views from this template reuse the bitmap until it is collected.
            cachedBitmap = new WeakReference<>(dotBitmap);
            return dotBitmap;
        }

        private DocView setColor(@ColorInt int color) {
            this.color = color;
            // The first setter that needs a Paint creates it from the current color; later calls
            // only update it.
            if (paint == null) {
                initPaint(color);
            } else {
                paint.setColor(color);
            }
            return this;
        }

        private DocView setMargin(int margin) {
            // Written onto the shared LayoutParams, so it applies to every view built afterwards.
            this.layoutParams.setMargins(margin, margin, margin, margin);
            this.margin = margin;
            return this;
        }

        private void initPaint(@ColorInt int color) {
            paint = new Paint();
            paint.setColor(color);
        }

        private DocView setDotSize(int size) {
            this.dotSize = size;
            return this;
        }

        private DocView setStrokeWidth(int strokeWidth) {
            if (paint == null) {
                initPaint(color);
            }
            paint.setStrokeWidth(strokeWidth);
            return this;
        }

        private DocView setStyle(Paint.Style style) {
            if (paint == null) {
                initPaint(color);
            }
            paint.setStyle(style);
            return this;
        }

        private DocView setElongated(boolean elongated) {
            this.elongated = elongated;
            return this;
        }

        static DocView withColor(DocView docView, int color) {
            return docView.setColor(color);
        }

        static DocView withMargin(DocView docView, int margin) {
            return docView.setMargin(margin);
        }

        static DocView withDotSize(DocView docView, int size) {
            return docView.setDotSize(size);
        }

        static DocView withStrokeWidth(DocView docView, int strokeWidth) {
            return docView.setStrokeWidth(strokeWidth);
        }

        static DocView withStyle(DocView docView, Paint.Style style) {
            return docView.setStyle(style);
        }

        static DocView withElongated(DocView docView, boolean elongated) {
            return docView.setElongated(elongated);
        }

        /**
         * Build doc view instance.
         *
         * @param docView DocView
         * @return the dot view.
         */
        static View buildView(DocView docView) {
            return docView.createView();
        }
    }
}
