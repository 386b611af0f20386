/*
 * Shows a saturation/value square, optionally centered inside a hue ring, and turns touches into
 * HSV edits stored in the shared hsv array (hue 0..360 degrees, saturation and value 0..1).
 * onMeasure picks the size, onLayout derives the ring center, the radius and the square's
 * rectangle, and onDraw paints the ring and its thumb, then the square and its thumb, all from
 * hsv. A touch-down decides whether the gesture drags the ring or the square. Moves update hsv and
 * fire onColorChanging, and lift or cancel fires onColorChanged. The public setters clamp and
 * store values and redraw without calling the listener.
 */
package com.huawei.hicreate.app.colorpicker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;

/**
 * HSV color palette view, optionally surrounded by a hue ring.
 *
 */
public class Palette extends View {
    /**
     * 默认mode模式，即方形调色板.
     */
    private static final int SQUARE_MODE = 0;

    /**
     * 色环方模式，即带色环的方形调色板.
     */
    private static final int HUE_RING_MODE = 1;

    /**
     * 调色板模式.
     */
    private int mode;

    /**
     * 阴影颜色.
     */
    private static final int shadowColor = ColorUtils.getColorSafely(AppGlobalContext.getApplication(),
            R.color.palette_shadow_color);

    /**
     * 阴影半径.
     */
    private static final int shadowRadius = DimenUtils.getDimenPixelSize(R.dimen.dimen_3dp);

    /**
     * 安全偏移.
     */
    private static final int safeOffset = DimenUtils.getDimenPixelSize(R.dimen.safe_offset_ring_to_sv);

    /**
     * Area of the saturation/value square, set in onLayout and read by drawing, hit testing and
     * touch mapping; it stays empty until the first layout.
     */
    private final RectF svRectF = new RectF();

    /**
     * Current color as hue, saturation and value; index 0 also sets the hue thumb angle and the
     * square's base color.
     */
    private final float[] hsv = new float[]{0, 1, 1};

    /**
     * Created only in HUE_RING_MODE; drawHueRing and updateSweepShader run only in that mode.
     */
    private Paint hueRingPaint;

    private boolean displayP3;

    /**
     * initHueColors fills only the array that matches displayP3 at the time it runs.
     */
    private int[] hueColors;

    private long[] hueColorsP3;

    private float centerX = 0f;

    private float centerY = 0f;

    /**
     * Radius of the ring stroke's centerline; the stroke extends half of ringStrokeWidth to each
     * side.
     */
    private float ringRadius = 0f;

    private float ringStrokeWidth = 0f;

    private float thumbX = 0f;

    private float thumbY = 0f;

    private float hueThumbRadius = 0f;

    private float hueThumbStroke = 0f;

    private float svThumbRadius = 0f;

    private float svThumbStroke = 0f;

    /**
     * Chosen at ACTION_DOWN and kept for the whole gesture; at most one of touchingSv and
     * touchingHue is true, because the square is tested only when the ring is missed.
     */
    private boolean touchingSv = false;

    private boolean touchingHue = false;

    /**
     * True from down until up or cancel; together with touchingSv it hides the square thumb during
     * a drag.
     */
    private boolean moving = false;

    private PickColorListener listener;

    private final Paint svPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Palette(Context context) {
        this(context, null);
    }

    public Palette(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Clamps y to the square and maps top to value 1 and bottom to 0; e.g. top 100, height 200, y
     * 150 gives 1 - 50/200 = 0.75. A zero-height square gives 1.
     */
    private void updateValueFromY(float y) {
        hsv[2] = svRectF.height() == 0 ? 1f : 1f - (Math.min(Math.max(y, svRectF.top), svRectF.bottom) - svRectF.top) / svRectF.height();
    }

    /**
     * Clamps x to the square; saturation grows left to right, or right to left in RTL. E.g. left
     * 0, width 200, x 50 gives 0.25 in LTR and 0.75 in RTL. A zero-width square gives 1.
     */
    private void updateSaturationFromX(float x) {
        if (svRectF.width() == 0) {
            hsv[1] = 1f;
        } else {
            hsv[1] = LanguageUtils.isRtlLayout() ? (svRectF.right - Math.min(Math.max(x, svRectF.left), svRectF.right)) / svRectF.width()
                    : (Math.min(Math.max(x, svRectF.left), svRectF.right) - svRectF.left) / svRectF.width();
        }
    }

    private void drawHueThumb(Canvas canvas) {
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(hueThumbStroke);
        thumbPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        // Hue is measured counterclockwise from the positive x axis; y is subtracted because
        // screen y grows downward, so hue 90 puts the thumb straight above the center.
        thumbX = (float) (centerX + ringRadius * Math.cos(Math.toRadians(hsv[0])));
        thumbY = (float) (centerY - ringRadius * Math.sin(Math.toRadians(hsv[0])));
        canvas.drawCircle(thumbX, thumbY, hueThumbRadius, thumbPaint);
        // The inner fill shows the pure hue at full saturation and value, whatever the current
        // saturation and value are.
        float[] hsvTemp = new float[]{hsv[0], 1, 1};
        if (displayP3) {
            thumbPaint.setColor(hsvToP3Long(hsvTemp));
        } else {
            thumbPaint.setColor(Color.HSVToColor(hsvTemp));
        }
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setShadowLayer(0, 0, 0, shadowColor);
        // The shadow is cleared first so that only the white outer ring casts it; shrinking the
        // radius by half the stroke keeps the fill inside the stroke's inner edge.
        canvas.drawCircle(thumbX, thumbY, hueThumbRadius - 0.5f * hueThumbStroke, thumbPaint);
    }

    /**
     * Rebuilt on every draw because the base hue can change between frames.
     */
    private void drawSvPanel(Canvas canvas) {
        Shader shader1 = null;
        if (displayP3) {
            shader1 = new LinearGradient(svRectF.left, svRectF.top, svRectF.right, svRectF.top,
                    LanguageUtils.isRtlLayout() ? new long[]{hsvToP3Long(new float[]{hsv[0], 1f, 1f}), toP3Long(
                            Color.WHITE)} : new long[]{toP3Long(Color.WHITE), hsvToP3Long(new float[]{hsv[0], 1f, 1f})},
                    null, Shader.TileMode.CLAMP);
        } else {
            shader1 = new LinearGradient(svRectF.left, svRectF.top, svRectF.right, svRectF.top,
                    LanguageUtils.isRtlLayout() ? new int[]{Color.HSVToColor(new float[]{hsv[0], 1f, 1f}), Color.WHITE}
                            : new int[]{Color.WHITE, Color.HSVToColor(new float[]{hsv[0], 1f, 1f})}, null,
                    Shader.TileMode.CLAMP);
        }

        Shader shader2 = new LinearGradient(svRectF.left, svRectF.bottom, svRectF.left, svRectF.top,
                new int[]{Color.BLACK, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);

        // DARKEN keeps the darker of the two layers in each channel. The bottom edge therefore
        // turns black whatever the horizontal color is, and the top row shows the white-to-hue
        // gradient unchanged.
        Shader shader = new ComposeShader(shader1, shader2, PorterDuff.Mode.DARKEN);
        svPaint.setShader(shader);
        canvas.drawRect(svRectF, svPaint);
    }

    private void drawHueRing(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, ringRadius, hueRingPaint);
    }

    private void drawSvThumb(Canvas canvas) {
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        thumbPaint.setStrokeWidth(svThumbStroke);
        thumbPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        // Inverse of updateSaturationFromX and updateValueFromY, so the thumb sits where the touch
        // that set these values landed, mirrored in RTL.
        float cx = LanguageUtils.isRtlLayout() ? (svRectF.right - hsv[1] * (svRectF.right - svRectF.left))
                : (svRectF.left + hsv[1] * (svRectF.right - svRectF.left));
        float cy = svRectF.bottom - hsv[2] * (svRectF.bottom - svRectF.top);
        canvas.drawCircle(cx, cy, svThumbRadius, thumbPaint);
        if (displayP3) {
            thumbPaint.setColor(hsvToP3Long(hsv));
        } else {
            thumbPaint.setColor(Color.HSVToColor(hsv));
        }
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setShadowLayer(0, 0, 0, shadowColor);
        canvas.drawCircle(cx, cy, svThumbRadius - 0.5f * svThumbStroke, thumbPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 带色环的调色板模式
        if (mode == HUE_RING_MODE) {
            drawHueRing(canvas);
            drawHueThumb(canvas);
        }

        // 在调色板区域内拖动时不绘制调色板的Thumb
        drawSvPanel(canvas);
        // The square thumb is hidden only while a drag that started in the square is in progress;
        // a hue drag still shows it.
        if (!moving || !touchingSv) {
            drawSvThumb(canvas);
        }
    }

    private void initAttributes(AttributeSet attrs) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HiCreatePalette);

        // Styleable attributes are read by index 0..5, and the fallbacks are raw pixel counts.
        mode = typedArray.getInt(0, SQUARE_MODE);

        svThumbRadius = typedArray.getDimensionPixelSize(5, 8);
        svThumbStroke = typedArray.getDimensionPixelSize(4, 1);
        if (mode == HUE_RING_MODE) {
            // Runs while displayP3 is still false, so the int hue array is built; setColorSpace
            // rebuilds the colors for Display P3.
            initHueColors();

            ringStrokeWidth = typedArray.getDimensionPixelSize(3, 8);
            hueThumbRadius = typedArray.getDimensionPixelSize(2, 8);
            hueThumbStroke = typedArray.getDimensionPixelSize(1, 1);

            hueRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            hueRingPaint.setStyle(Paint.Style.STROKE);
            hueRingPaint.setStrokeWidth(ringStrokeWidth);
        }

        typedArray.recycle();

        svPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.STROKE);
    }

    private void initHueColors() {
        int size = Math.max(ResourceUtils.getIntegerRes(getContext(), R.integer.hue_array_size), 3); // fail safe

        if (displayP3) {
            hueColorsP3 = new long[size];
        } else {
            hueColors = new int[size];
        }
        // The step is 360/(size - 1), so the last entry is hue 360, which equals hue 0 and closes
        // the sweep; with size 7 the hues are 0, 60, ..., 360.
        float hue = 360f / (size - 1);
        float hsv[] = {0, 1, 1};
        for (int i = 0; i < size; i++) {
            hsv[0] = hue * i;
            if (displayP3) {
                // Stored in reverse because SweepGradient advances clockwise on screen while hue
                // angles run counterclockwise. At a clockwise angle t, the reversed array gives
                // hue 360 - t, which matches the thumb position.
                hueColorsP3[size - 1 - i] = hsvToP3Long(hsv);
            } else {
                hueColors[size - 1 - i] = Color.HSVToColor(hsv);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;

        if (mode == HUE_RING_MODE) {
            centerX = paddingLeft + 0.5f * contentWidth;
            centerY = paddingTop + 0.5f * contentHeight;

            // Half the smaller content side minus half the stroke keeps the whole stroke inside
            // the content box.
            ringRadius = Math.min(contentWidth, contentHeight) * 0.5f - ringStrokeWidth * 0.5f;

            // Recreated here because the sweep gradient is anchored at the ring center computed
            // just above.
            updateSweepShader();
            //色环内圆内切正方形
            float svHalf = ringRadius - ringStrokeWidth * 0.5f - svThumbRadius - svThumbStroke * 0.5f
                    - safeOffset;
            // svHalf is the ring's inner edge minus the square thumb's extent and safeOffset. A
            // square inscribed in a circle of that radius has its corners at 45 degrees, so each
            // half side is cos(45°)·svHalf, about 0.707·svHalf.
            svRectF.set((float) (centerX - Math.cos(Math.PI / 4) * svHalf),
                    (float) (centerY - Math.sin(Math.PI / 4) * svHalf),
                    (float) (centerX + Math.cos(Math.PI / 4) * svHalf),
                    (float) (centerY + Math.sin(Math.PI / 4) * svHalf));
        } else {
            // Insets the square by the thumb radius, half its stroke and half a pixel, so a thumb
            // at an edge stays inside the view.
            float padding = svThumbRadius + svThumbStroke * 0.5f + 0.5f;

            svRectF.set(paddingLeft + padding, paddingTop + padding, paddingLeft + contentWidth - padding,
                    paddingTop + contentHeight - padding);
        }
    }

    private void updateSweepShader() {
        SweepGradient sweepGradient = displayP3
                ? new SweepGradient(centerX, centerY, hueColorsP3, null)
                : new SweepGradient(centerX, centerY, hueColors, null);
        hueRingPaint.setShader(sweepGradient);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean isHeightSpecific = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (mode == HUE_RING_MODE) {
            // Ring mode is square unless the parent sets the height exactly.
            setMeasuredDimension(width, isHeightSpecific ? height : width);
        } else {
            float padding = svThumbRadius + svThumbStroke * 0.5f + 0.5f;

            // A height that is not exact becomes three quarters of the width plus half the thumb
            // padding; e.g. width 400 and padding 8.5 give round(300 + 4.25) = 304.
            setMeasuredDimension(width, isHeightSpecific ? height
                    : Math.round(0.75f * width + 0.5f * (padding)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // 触摸点在控件高度范围内时，禁止父布局拦截触摸事件
        if (Float.compare(event.getY(), 0) >= 0 && Float.compare(event.getY(), getMeasuredHeight()) <= 0
                && getParent() != null) {
            // Stops scrolling parents from taking the gesture while the finger is within the
            // view's height.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            moving = true;

            // Hit testing happens only on down, so a drag keeps controlling its target even after
            // the finger leaves it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {// 仅按下时判断是否在色环以及调色板区域，移动过程中不判断
                if (mode == HUE_RING_MODE) {// 带色环模式拖动判断开关
                    touchingHue = isInHueRing(x, y);
                }

                // touchingHue is never set outside ring mode, so there it stays false and the
                // square is always tested.
                if (!touchingHue) {
                    touchingSv = isInSvRect(x, y);
                }
            }

            // Returning false on a down that hit neither area tells Android not to deliver the
            // rest of that gesture to this view.
            return handleTouchMove(x, y);
        }

        // Clears the gesture state, then handleTouchUp reports the final color.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            moving = false;
            touchingHue = false;
            touchingSv = false;
            handleTouchUp();
        } else {
            Logger.debug("Palette", "{0} action do nothing", event.getAction());
        }

        return true;
    }

    private boolean handleTouchMove(float x, float y) {
        if (touchingHue) {// 拖动色环
            float nextHue = 0;
            // atan cannot be used on the vertical axis through the center; screen y at or below
            // the center gives hue 270, and above gives 90.
            if (NumberUtils.isFloatEqual(x, centerX)) {// 色环圆心点中心的y坐标轴上
                if (Float.compare(y, centerY) >= 0) {
                    nextHue = 270;
                } else {
                    nextHue = 90;
                }
            } else if (NumberUtils.isFloatEqual(y, centerY)) {// 色环圆心点中心的x坐标轴上
                if (Float.compare(x, centerX) > 0) {
                    nextHue = 0;
                } else {
                    nextHue = 180;
                }
            } else {
                // atan of dy/dx with screen y gives -90..90 with its sign flipped relative to y-up
                // math, and the branches below map it to 0..360 counterclockwise. E.g. (cx+10,
                // cy-10): atan(-1) = -45, first quadrant, hue 45; (cx-10, cy-10): 45 becomes 135;
                // (cx-10, cy+10): -45 becomes 225; (cx+10, cy+10): 45 becomes 315.
                nextHue = (float) Math.toDegrees(Math.atan((y - centerY) / (x - centerX)));// 以色环圆心为原点的夹角
                if (Float.compare(y, centerY) < 0 && Float.compare(x, centerX) > 0) {// 第一象限
                    nextHue = Math.abs(nextHue);
                } else if (Float.compare(y, centerY) < 0 && Float.compare(x, centerX) < 0) {// 第二象限
                    nextHue = 180 - nextHue;
                } else if (Float.compare(y, centerY) > 0 && Float.compare(x, centerX) < 0) {// 第三象限
                    nextHue = 180 + Math.abs(nextHue);
                } else if (Float.compare(y, centerY) > 0 && Float.compare(x, centerX) > 0) {// 第四象限
                    nextHue = 360 - nextHue;
                }
            }
            setHueAndNotify(nextHue, true);
            invalidate();
            return true;
        } else if (touchingSv) {
            updateSaturationFromX(x);
            updateValueFromY(y);
            setSelectSvColor(true);
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Sends the final color on every lift or cancel, even when no drag changed it.
     */
    private void handleTouchUp() {
        if (listener != null) {
            listener.onColorChanged(hsv[0], hsv[1], hsv[2]);
        }
        invalidate();
    }

    /**
     * 圆环触摸检测
     * 当点击区域为圆环时，触摸事件生效
     *
     * @param x x坐标轴
     * @param y y坐标轴
     * @return true（作用范围内），false（作用范围外）
     */
    private boolean isInHueRing(float x, float y) {
        // Accepts points whose distance from the center is within half the stroke width of
        // ringRadius.
        float distance = (float) Math.sqrt((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY));
        return distance >= ringRadius - ringStrokeWidth * 0.5f && distance <= ringRadius + ringStrokeWidth * 0.5f;
    }

    /**
     * Accepting touches up to one thumb radius outside the square lets a drag start on a thumb
     * that rests at an edge; the update methods clamp such points to the edge.
     */
    private boolean isInSvRect(float x, float y) {
        // 判断区域为调色板四边各向外扩大Thumb半径的区域
        return (svRectF.left - svThumbRadius <= x && svRectF.right + svThumbRadius >= x
                && svRectF.top - svThumbRadius <= y && svRectF.bottom + svThumbRadius >= y);
    }

    /**
     * Reuses the sRGB float components unchanged as Display P3 components, with no gamut
     * conversion.
     */
    private long toP3Long(@ColorInt int sRgbColor) {
        Color color = Color.valueOf(sRgbColor);
        return Color.pack(color.red(), color.green(), color.blue(), color.alpha(),
                ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
    }

    private long hsvToP3Long(@Size(3L) float[] hsv) {
        return toP3Long(Color.HSVToColor(hsv));
    }

    /**
     * Clamps to 0..1 and redraws; the listener is not notified because setSelectSvColor receives
     * false.
     */
    public void setValue(float value) {
        value = Math.min(Math.max(0f, value), 1f);
        hsv[2] = value;
        setSelectSvColor(false);
        postInvalidate();
    }

    /**
     * Notifies only when asked to and when a listener is set; with false it does nothing.
     */
    private void setSelectSvColor(boolean ifChangeListener) {
        if (ifChangeListener && listener != null) {
            listener.onColorChanging(hsv[0], hsv[1], hsv[2]);
        }
    }

    private void setHueAndNotify(float hue, boolean notifyListenerNow) {
        hsv[0] = hue;
        if (notifyListenerNow && listener != null) {// 判断是否要回调通知外部
            listener.onColorChanging(hue, hsv[1], hsv[2]);
        }
    }

    /**
     * 根据HSV值设置Thumb的位置.
     */
    public void setHsv(@Size(value = 3L) float[] hsv) {
        if (hsv == null || hsv.length != 3) {
            return;
        }
        this.hsv[0] = Math.max(Math.min(hsv[0], 360f), 0f);
        this.hsv[1] = Math.max(Math.min(hsv[1], 1f), 0f);
        this.hsv[2] = Math.max(Math.min(hsv[2], 1f), 0f);
        postInvalidate();
    }

    /**
     * Clamps to 0..360 and redraws without notifying; the ring's sweep stays as it is, and only
     * the thumbs and the square follow.
     */
    public void setHue(float hue) {
        hue = Math.min(Math.max(0f, hue), 360f);
        hsv[0] = hue;
        postInvalidate();
    }

    public void setSaturation(float saturation) {
        saturation = Math.min(Math.max(0f, saturation), 1f);
        hsv[1] = saturation;
        setSelectSvColor(false);
        postInvalidate();
    }

    /**
     * Returns the live internal array, so a caller's changes alter the view's state without a
     * redraw.
     */
    public float[] getCurrentHsv() {
        return hsv;
    }

    public RectF getSvRectF() {
        return svRectF;
    }

    public boolean isTouchingHue() {
        return touchingHue;
    }

    public boolean isTouchingSv() {
        return touchingSv;
    }

    public void setListener(PickColorListener listener) {
        this.listener = listener;
    }

    /**
     * In ring mode, rebuilds the hue colors and the sweep shader for the new space; in square mode
     * only the flag changes, which takes effect on the next draw.
     */
    public void setColorSpace(ColorSpace.Named colorSpace) {
        displayP3 = (colorSpace == ColorSpace.Named.DISPLAY_P3);
        if (mode == HUE_RING_MODE) {
            initHueColors();
            updateSweepShader();
        }
    }

    /**
     * Callback interface for color picking.
     */
    public interface PickColorListener {
        /**
         * Called at the end of each gesture with the final HSV.
         */
        void onColorChanged(float hue, float saturation, float value);

        /**
         * Called on the down event and on each move that drags the ring or the square.
         */
        void onColorChanging(float hue, float saturation, float value);
    }
}
