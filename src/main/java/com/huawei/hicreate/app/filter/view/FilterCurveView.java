/*
 * Draws and edits a tone curve. A 0–255 by 0–255 curve space is mapped onto the padded content
 * area, and the view paints a background, a grid, per-color histogram columns, the rendered curve
 * and the draggable control points. Callers supply the dense curve through updateCurvePoints and
 * the histograms through putStatistics, while the editable control points live in realPoints and
 * are kept in x order. A touch picks or adds a point on down and drags it on move once it passes a
 * threshold. On up the view either reports ADD or CHANGE to the listener or, for a plain tap on a
 * point, offers a delete popup. onLayout must run before touches or drawing, because it fills
 * contentRect, touchRect and the grid spacing that every coordinate conversion uses.
 */
package com.huawei.hicreate.app.filter.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.nativelib.filterengine.curve.ControlPoint;
import com.huawei.hicreate.nativelib.filterengine.curve.OperationType;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 滤镜调节-自定义曲线调节view
 */
public class FilterCurveView extends View {
    private static final String TAG = "FilterCurveView";

    // 坐标轴单位
    private static final float MAX_AXIS_VALUE = 255.f;

    // 带重力系数的常量2
    private static final float TOUCH_TOLERANCE = 25.0f;

    // 带重力系数的常量
    private static final float DRAG_START_THRESHOLD = 6.0f;

    // 背景颜色
    private int backgroundColor;

    // 背景画笔
    private Paint backgroundPaint;

    // 网格颜色
    private int gridColor;

    // 网格画笔
    private Paint gridPaint;

    // 网格宽度
    private int gridWidth;

    // 网格高度
    private int gridHeight;

    // 网格线宽度
    private int gridLineWidth;

    // 网格横向分成的块数量，即横向线条数量-1
    private int gridRows;

    // 网格纵向分成的块数量，即纵向线条数量-1
    private int gridColumns;

    // 曲线颜色
    private int curveColor;

    // 曲线宽度
    private int curveWidth;

    // 曲线画笔
    private Paint curvePaint;

    // 统计画笔
    private Paint statisticsPaint;

    // 控制点画笔
    private Paint pointPaint;

    // 控制点可操作区域内圈半径
    private int pointInnerRadius;

    // 控制点可操作区域外圈半径
    private int pointOuterRadius;

    // 曲线点
    private final List<PointF> realPoints = CollectionUtils.createList();

    // 曲线绘制点
    private final List<PointF> curvePoints = CollectionUtils.createList();

    // 统计图点
    private final Map<Integer, List<PointF>> statistics = CollectionUtils.createMap();

    /**
     * Reused for every curve segment in drawCurves and reset before each one, so segments never
     * accumulate in one path.
     */
    private final Path curvePath = new Path();

    /**
     * Endpoint objects at (0,0) and (255,255) are shared by resetRealPoints and resetCurvePoints.
     * After both resets the same two instances sit in realPoints and curvePoints, so moving a
     * selected endpoint with set() also moves it in the curve list until updateCurvePoints
     * replaces that list.
     */
    private final PointF minPoint = new PointF();

    private final PointF maxPoint = new PointF();

    // 绘制区域Rect
    private final Rect contentRect = new Rect();

    // 滑动区域Rect
    private final Rect touchRect = new Rect();

    // 当前View的左侧padding
    private int paddingLeft;

    // 当前View的右侧padding
    private int paddingRight;

    // 当前View的顶部padding
    private int paddingTop;

    // 当前View的底部padding
    private int paddingBottom;

    // 实时x坐标
    private float currentX;

    // 实时y坐标
    private float currentY;

    // 最大的控制点数量
    private int pointLimit;

    /**
     * Receives onCurvePointsChanged whenever points are re-sorted or reset, and onCurveChangeEnd
     * once a gesture or deletion completes; every call site checks it for null first.
     */
    private OnCurveChangeListener listener;

    // 已选中点
    private PointF selectedPoint;

    // 手指按下点的x坐标
    private float touchX;

    // 手指按下点的y坐标
    private float touchY;

    // 点发生更改
    private boolean pointChanged = false;

    // 点发生增加
    private boolean pointAdded = false;

    /**
     * Pixel distance between horizontal grid lines, set in onLayout: a 400 px tall content area
     * with 4 rows gives 100.
     */
    private float rowSpacing;

    /**
     * Pixel distance between vertical grid lines: content width divided by gridColumns.
     */
    private float columnSpacing;

    /**
     * Holds the delete popup created by showDeletePopup; it is closed by dismissPopup (which also
     * clears the field), by a configuration change and after a delete click.
     */
    private HiCreatePopupWindow popupWindow;

    public FilterCurveView(Context context) {
        this(context, null);
    }

    public FilterCurveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initAttributes must run before initPaints, because the paints copy the colors and widths
     * that are read from the attributes.
     */
    public FilterCurveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initPaints();
    }

    /**
     * 设置控制点监听
     *
     * @param listener 当前监听
     */
    public void setOnControlPointChangeListener(OnCurveChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 获取当前的控制点
     *
     * @return 当前的控制点
     */
    public List<PointF> getControlPoints() {
        // Returns the live list, not a copy, so callers see later drags and re-sorts, and any
        // change they make alters what is drawn.
        return realPoints;
    }

    /**
     * 设置控制点
     *
     * @param newPoints 控制点
     */
    public void setControlPoints(List<PointF> newPoints) {
        // Stores the given PointF instances themselves; no sort, listener call or redraw happens
        // here, so the list keeps the caller's order until the next touch re-sorts it.
        realPoints.clear();
        realPoints.addAll(newPoints);
    }

    /**
     * 关闭弹窗
     */
    public void dismissPopup() {
        Logger.logInfoFormatted(TAG, "onScreenOrientationChanged");
        // The field is cleared only when a showing popup was dismissed; a popup that is not
        // showing keeps its reference.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 重置曲线点
     */
    public void resetCurve() {
        // 清空statistic成空的
        statistics.clear();
        // Both lists are rebuilt around the shared endpoint objects, leaving the straight diagonal
        // from (0,0) to (255,255). The listener then gets direct=true, marking a reset rather than
        // a drag.
        resetCurvePoints();
        resetRealPoints();
        postInvalidate();
        if (listener == null) {
            return;
        }
        listener.onCurvePointsChanged(realPoints, true);
    }

    /**
     * 更新点
     *
     * @param points 输入点
     */
    public void updateRealPoints(ControlPoint[] points) {
        // A null array only logs, and the current points and drawing are left unchanged.
        if (points == null) {
            Logger.logError(TAG, "updateCurvePoint(), draw curve points is null");
            return;
        }
        realPoints.clear();
        // Each ControlPoint's color and value become a point's x and y in curve space, in array
        // order; the listener is not notified.
        for (ControlPoint curve : points) {
            realPoints.add(new PointF(curve.getColor(), curve.getValue()));
        }
        postInvalidate();
    }

    /**
     * 更新绘制的曲线点
     *
     * @param points 输入点
     */
    public void updateCurvePoints(float[] points) {
        if (points == null) {
            Logger.logError(TAG, "updateCurvePoint(), draw curve points is null");
            return;
        }
        curvePoints.clear();
        // The array index becomes x and the value becomes y, so a 256-entry array spans x 0..255;
        // this list is only drawn, never touched.
        for (int i = 0; i < points.length; i++) {
            curvePoints.add(new PointF(i, points[i]));
        }
        postInvalidate();
    }

    /**
     * 更新统计图点
     *
     * @param color 颜色
     * @param points 输入点数据
     */
    public void putStatistics(int color, float[] points) {
        // Values are scaled so the largest one reaches the top of the axis: for {2, 4, 8} the
        // maximum 8 gives heights 63.75, 127.5 and 255. The maximum is read as the last element of
        // a sorted copy, so the array must hold at least one value.
        List<Float> tPoints = CollectionUtils.createEmptyList();
        for (float point : points) {
            tPoints.add(point);
        }
        tPoints.sort(Float::compare);
        float maxVal = tPoints.get(tPoints.size() - 1);
        List<PointF> pList = CollectionUtils.createEmptyList();
        for (int i = 0; i < points.length; i++) {
            pList.add(new PointF(i, points[i] / maxVal * MAX_AXIS_VALUE));
        }
        // Keyed by color, so a second call with the same color replaces that histogram instead of
        // adding another.
        statistics.put(color, pList);
        postInvalidate();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unlike dismissPopup, this calls dismiss even on a popup that is not showing, and it
        // keeps the reference.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paint order sets the layering: background, grid, histograms, curve, then control points
        // on top.
        drawBackground(canvas);
        drawGrid(canvas);
        drawStatistics(canvas);
        drawCurves(canvas);
        drawPoints(canvas);
    }

    /**
     * 初始化完成
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Logger.logInfoFormatted(TAG, "onFinishInflate curveSize: {0}", curvePoints.size());
        // Seeds the two endpoint control points once inflated, so a fresh view shows the diagonal
        // before any data arrives.
        resetRealPoints();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        // contentRect is the drawing area inside the padding. touchRect grows it by
        // TOUCH_TOLERANCE on every side so points on the edges can still be grabbed; for example,
        // a content span of 100..500 accepts touches from 75 to 525.
        contentRect.set(paddingLeft,
            paddingTop,
            getWidth() - paddingRight,
            getHeight() - paddingBottom);
        touchRect.set((int) (contentRect.left - TOUCH_TOLERANCE),
            (int) (contentRect.top - TOUCH_TOLERANCE),
            (int) (contentRect.right + TOUCH_TOLERANCE),
            (int) (contentRect.bottom + TOUCH_TOLERANCE));
        // Grid sizes and spacing are cached here for drawGrid.
        gridHeight = contentRect.height();
        rowSpacing = gridHeight / (float) gridRows;
        gridWidth = contentRect.width();
        columnSpacing = gridWidth / (float) gridColumns;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the touch stays vertically within the view, parents are asked not to intercept, so
        // a scrolling container cannot take over a drag.
        if (event.getY() >= 0 && event.getY() <= this.getMeasuredHeight()) {
            // 防止手指划出范围之后，View不能接收到事件
            if (getParent() != null) {
                // 请求父view不拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        switch (event.getAction()) {
            // 开始touch
            case MotionEvent.ACTION_DOWN:
                // 触摸点超出可触摸区域时，不处理触摸事件
                touchX = event.getX();
                touchY = event.getY();

                // A touch outside the tolerance ring returns false on down, so Android delivers no
                // further events of that gesture to this view.
                if (!touchRect.contains((int) touchX, (int) touchY)) {
                    Logger.logInfoFormatted(TAG, "out of rect");
                    return false;
                }
                // A touch inside touchRect but outside contentRect is clamped to the edge, so the
                // point found or added stays within 0..255.
                clampTouchPoint();
                Optional<PointF> pointOptional = getTouchPoint(touchX, touchY);
                selectedPoint = pointOptional.orElse(null);
                // A miss adds a new point only while fewer than pointLimit exist. At the limit
                // selectedPoint stays null, and the gesture neither moves nor adds anything.
                if (selectedPoint == null && realPoints.size() < pointLimit) {
                    selectedPoint = toCurvePoint(new PointF(touchX, touchY));
                    addPoint(selectedPoint);
                    pointAdded = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                currentY = event.getY();
                // The move position is clamped to contentRect and converted to curve units before
                // it is compared with the selected point.
                PointF pointF = clampCurrentPoint();
                currentX = pointF.x;
                currentY = pointF.y;
                PointF current = toCurvePoint(new PointF(currentX, currentY));
                if (selectedPoint != null) {
                    // Dragging starts once either axis differs by more than DRAG_START_THRESHOLD
                    // curve units (6 of 255). After that pointChanged stays true until
                    // finishChange, so small later moves still follow the finger.
                    if (Float.compare(Math.abs(current.x - selectedPoint.x), DRAG_START_THRESHOLD) > 0
                        || Float.compare(Math.abs(current.y - selectedPoint.y), DRAG_START_THRESHOLD)
                        > 0) {
                        pointChanged = true;
                    }
                    if (pointChanged) {
                        // set() moves the instance already in realPoints, and re-sorting
                        // afterwards keeps the list in x order even when the point passes a
                        // neighbor.
                        selectedPoint.set(current);
                        sortPoints();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both end the gesture through finishChange.
                finishChange();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void sortPoints() {
        realPoints.sort((a, b) -> compareByX(a, b));
        if (listener == null) {
            return;
        }
        listener.onCurvePointsChanged(realPoints, false);
    }

    private void addPoint(PointF point) {
        // New points are appended and then sorted into their x position.
        realPoints.add(point);
        sortPoints();
    }

    private PointF toViewPoint(@NonNull PointF p) {
        // Maps curve units to view pixels, with y flipped so 255 is at the top. With contentRect
        // left 10, top 10, width 200 and height 100, the point (127.5, 255) becomes (110, 10).
        float x = p.x / MAX_AXIS_VALUE * contentRect.width() + contentRect.left;
        float y = (MAX_AXIS_VALUE - p.y) / MAX_AXIS_VALUE * contentRect.height() + contentRect.top;
        return new PointF(x, y);
    }

    private PointF toCurvePoint(@NonNull PointF p) {
        // Inverse of toViewPoint: with the same rect (bottom 110), view (110, 60) gives curve
        // (127.5, 127.5).
        float x = MAX_AXIS_VALUE * (p.x - contentRect.left) / contentRect.width();
        float y = (contentRect.bottom - p.y) / contentRect.height() * MAX_AXIS_VALUE;
        return new PointF(x, y);
    }

    private void drawCurves(Canvas canvas) {
        // An empty curve falls back to the two shared endpoints, so a straight diagonal is drawn
        // instead of nothing.
        if (CollectionUtils.isCollectionEmpty(curvePoints)) {
            Logger.logInfoFormatted(TAG, "drawCurves(), no mCurvePoints to draw");
            resetCurvePoints();
        }
        PointF left = new PointF();
        PointF right = new PointF();
        // Each neighboring pair becomes its own path and draw call, so n points give n-1 straight
        // segments.
        for (int i = 0; i < curvePoints.size() - 1; i++) {
            PointF start = toViewPoint(curvePoints.get(i));
            PointF stop = toViewPoint(curvePoints.get(i + 1));

            curvePath.reset();
            left.set(start.x, start.y);
            right.set(stop.x, stop.y);

            curvePath.moveTo(left.x, left.y);
            curvePath.lineTo(right.x, right.y);
            canvas.drawPath(curvePath, curvePaint);
        }
    }

    /**
     * 绘制直方图
     *
     * @param canvas 当前画布， 不能为空
     */
    private void drawStatistics(Canvas canvas) {
        if (CollectionUtils.isMapEmpty(statistics)) {
            Logger.logInfoFormatted(TAG, "drawStatistics(), no points to draw");
            return;
        }

        // Map iteration order decides which color is drawn first; because LIGHTEN keeps the
        // per-channel maximum, overlapping columns end up the same either way.
        statistics.forEach(
            (color, pointList) -> drawStatisticColumn(canvas, color, pointList)
        );
    }

    /**
     * Returns at once the first point within TOUCH_TOLERANCE pixels on both axes. Otherwise it
     * falls back to the last point whose x alone is within tolerance, so a tap above or below a
     * point still selects it.
     */
    private Optional<PointF> getTouchPoint(float x, float y) {
        PointF closest = null;
        for (PointF point : realPoints) {
            if (point == null) {
                Logger.logError(TAG, "getTouchPoint(), point is null");
                continue;
            }
            PointF toView = toViewPoint(point);
            // x轴距离不超过25
            if (Float.compare(Math.abs(x - toView.x), TOUCH_TOLERANCE) < 0) {
                // 纵轴距离小于25，直接返回
                if (Float.compare(Math.abs(y - toView.y), TOUCH_TOLERANCE) < 0) {
                    return Optional.of(point);
                }
                // This keeps overwriting, so with several x-matches the last one in list order
                // wins.
                closest = point;
            }
        }
        // 返回最后一个x轴距离符合的点，可能为空
        return Optional.ofNullable(closest);
    }

    private void resetRealPoints() {
        // Control points go back to just the two shared endpoint objects.
        realPoints.clear();
        minPoint.set(0.f, 0.f);
        maxPoint.set(MAX_AXIS_VALUE, MAX_AXIS_VALUE);
        realPoints.add(minPoint);
        realPoints.add(maxPoint);
    }

    private void resetCurvePoints() {
        curvePoints.clear();
        minPoint.set(0.f, 0.f);
        maxPoint.set(MAX_AXIS_VALUE, MAX_AXIS_VALUE);
        curvePoints.add(minPoint);
        curvePoints.add(maxPoint);
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(gridLineWidth);

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(gridLineWidth);
        gridPaint.setAntiAlias(true);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        // Point colors are set per circle in drawPoints, so none is fixed here.
        pointPaint.setStrokeWidth(curveWidth);

        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setColor(curveColor);
        curvePaint.setStrokeWidth(curveWidth);

        statisticsPaint = new Paint();
        statisticsPaint.setAntiAlias(true);
        statisticsPaint.setStyle(Paint.Style.STROKE);
        statisticsPaint.setStrokeWidth(curveWidth);
        // LIGHTEN keeps the lighter value per channel where histogram columns of different colors
        // overlap.
        statisticsPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            // Each attribute falls back to a resource default when it is not set in XML.
            typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.FilterCurveView);

            // subLineClr
            gridColor = typedArray.getColor(R.styleable.FilterCurveView_subLineClr,
                getResources().getColor(R.color.curve_grid_line_color, context.getTheme()));

            // subLineStrokeW
            gridLineWidth = typedArray.getInteger(R.styleable.FilterCurveView_subLineStrokeW,
                ResourceUtils.getIntegerRes(context, R.integer.bezier_curves_grid_line_width));

            // 横线条数量-1
            gridRows = typedArray.getInteger(R.styleable.FilterCurveView_rowNum,
                ResourceUtils.getIntegerRes(context, R.integer.bezier_curves_grid_row));

            // 纵线条数量-1
            gridColumns = typedArray.getInteger(R.styleable.FilterCurveView_colNum,
                ResourceUtils.getIntegerRes(context, R.integer.bezier_curves_grid_column));

            // curveClr
            curveColor = typedArray.getColor(R.styleable.FilterCurveView_curveClr,
                getResources().getColor(R.color.curves_color, context.getTheme()));

            // curveStrokeW
            curveWidth = typedArray.getInteger(R.styleable.FilterCurveView_curveStrokeW,
                ResourceUtils.getIntegerRes(context, R.integer.curves_width));

            // bgClr
            backgroundColor = typedArray.getColor(R.styleable.FilterCurveView_bgClr,
                getResources().getColor(R.color.curve_background_color, context.getTheme()));

            // contPointR
            pointOuterRadius = typedArray.getDimensionPixelSize(
                R.styleable.FilterCurveView_contPointR,
                getResources().getDimensionPixelSize(R.dimen.dimen_6dp));

            // contPointInnerR
            pointInnerRadius = typedArray.getDimensionPixelSize(
                R.styleable.FilterCurveView_contPointInnerR,
                getResources().getDimensionPixelSize(R.dimen.dimen_4dp));

            // pointLimit counts every control point, the two endpoints included, because
            // ACTION_DOWN compares it with realPoints.size().
            pointLimit = typedArray.getInteger(R.styleable.FilterCurveView_pointLimit,
                ResourceUtils.getIntegerRes(context, R.integer.bezier_point_limit));
        } catch (Resources.NotFoundException notFoundException) {
            Logger.logError(TAG, "typed array not found");
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    private void drawGrid(Canvas canvas) {
        // 画横线条 y轴
        for (int i = 0; i < gridRows + 1; i++) {
            canvas.drawLine(paddingLeft,
                paddingTop + rowSpacing * i,
                paddingLeft + gridWidth,
                paddingTop + rowSpacing * i,
                gridPaint);
        }
        // 画竖线条 x轴
        for (int i = 0; i < gridColumns + 1; i++) {
            // Vertical lines likewise number gridColumns + 1, spaced columnSpacing apart from the
            // left padding.
            canvas.drawLine(paddingLeft + columnSpacing * i,
                paddingTop,
                paddingLeft + columnSpacing * i,
                gridHeight + paddingBottom,
                gridPaint);
        }
    }

    private void drawPoints(Canvas canvas) {
        if (CollectionUtils.isCollectionEmpty(realPoints)) {
            Logger.logInfoFormatted(TAG, "prepareDrawCurve(), no mRealPoints to draw");
            return;
        }
        for (PointF point : realPoints) {
            // The color is reset to white on every pass because the inner circle below changes it.
            // Each point is drawn as a white disc of pointOuterRadius with a colored dot of
            // pointInnerRadius on top.
            pointPaint.setColor(Color.WHITE);
            PointF pointF = toViewPoint(point);
            canvas.drawCircle(pointF.x, pointF.y, pointOuterRadius, pointPaint);
            pointPaint.setColor(
                getResources().getColor(R.color.emui_color_badge, getContext().getTheme()));
            canvas.drawCircle(pointF.x, pointF.y, pointInnerRadius, pointPaint);
        }
    }

    private static int compareByX(PointF a, PointF b) {
        return Float.compare(a.x, b.x);
    }

    private void drawStatisticColumn(Canvas canvas, Integer color, List pointList) {
        // The paint color follows the histogram's color key.
        statisticsPaint.setColor(color);
        for (Object value : pointList) {
            PointF columnPoint = (PointF) value;
            // Bins of zero height are skipped. Every other bin is a vertical line from the
            // baseline at its x up to its scaled value.
            if (columnPoint != null && Float.compare(columnPoint.y, 0) > 0) {
                PointF left = toViewPoint(new PointF(columnPoint.x, 0));
                PointF right = toViewPoint(columnPoint);
                canvas.drawLine(left.x, left.y, right.x, right.y, statisticsPaint);
            }
        }
    }

    private void onDeletePointClick(PointF point, View view) {
        // Deletion re-sorts and notifies, then closes the popup; the popup field keeps its
        // reference.
        removePoint(point);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void finishChange() {
        Logger.logInfoFormatted(TAG, "onChangeEnd()");
        // ADD takes precedence, so a new point that was also dragged is reported only as ADD.
        if (pointAdded || pointChanged) {
            if (listener != null) {
                if (pointAdded) {
                    listener.onCurveChangeEnd(OperationType.ADD);
                } else if (pointChanged) {
                    listener.onCurveChangeEnd(OperationType.CHANGE);
                } else {
                    Logger.debug(TAG, "unknown operation type for curve");
                }
            }
        } else {
            // Neither flag set means an existing point was tapped without dragging, which opens
            // the delete popup; with no selection, showDeletePopup only logs.
            showDeletePopup(selectedPoint);
        }
        // The flags reset for the next gesture; selectedPoint is left as is and replaced on the
        // next down.
        pointAdded = false;
        pointChanged = false;
    }

    /**
     * Clamps the down position into contentRect. clampCurrentPoint does the same for move
     * positions and also returns the result as a point.
     */
    private void clampTouchPoint() {
        if (touchX < contentRect.left) {
            touchX = contentRect.left;
        }

        if (touchX > contentRect.right) {
            touchX = contentRect.right;
        }

        if (touchY < contentRect.top) {
            touchY = contentRect.top;
        }

        if (touchY > contentRect.bottom) {
            touchY = contentRect.bottom;
        }
    }

    private PointF clampCurrentPoint() {
        if (currentX < contentRect.left) {
            currentX = contentRect.left;
        }

        if (currentX > contentRect.right) {
            currentX = contentRect.right;
        }

        if (currentY < contentRect.top) {
            currentY = contentRect.top;
        }

        if (currentY > contentRect.bottom) {
            currentY = contentRect.bottom;
        }
        return new PointF(currentX, currentY);
    }

    private void removePoint(PointF point) {
        // remove() drops the first element equal to the given point. sortPoints then sends the
        // changed list before DELETE is reported.
        realPoints.remove(point);
        sortPoints();
        if (listener != null) {
            listener.onCurveChangeEnd(OperationType.DELETE);
        }
    }

    private void showDeletePopup(PointF point) {
        // 只有两个点或者点为空时，直接返回
        if (realPoints.size() == 2 || point == null) {
            Logger.logError(TAG, "only two point or point is null, can't show pop");
            return;
        }
        popupWindow = new HiCreatePopupWindow(getContext());
        popupWindow.setFocusable(true);
        View anchor = LayoutInflater.from(getContext())
            .inflate(R.layout.filter_curves_delete_point_view, null);
        popupWindow.setBackgroundDrawable(
            ResourcesCompat.getDrawable(getResources(), R.color.transparent, getContext().getTheme()));
        popupWindow.setContentView(anchor);
        int popupHeight = DimenUtils.getDimenPixelSize(R.dimen.filter_curve_point_delete_height);
        int popupWidth = DimenUtils.getDimenPixelSize(R.dimen.filter_curve_point_delete_width);
        int vacancy = DimenUtils.getDimenPixelSize(R.dimen.dimen_4dp);
        // The popup is centered horizontally on the point and lifted above it. showAsDropDown
        // places it below the view, so subtracting the view height, the popup height, a fixed 30
        // px and a 4dp gap moves it up to the point's y.
        PointF viewPoint = toViewPoint(point);
        // 注意Rtl下的坐标转换
        if (LanguageUtils.isRtlLayout()) {
            // In RTL layouts x is measured back from the right end of the axis, which gives a
            // negative or zero offset for points inside the range.
            viewPoint.x = (point.x - MAX_AXIS_VALUE) / MAX_AXIS_VALUE * contentRect.width() - contentRect.left;
        }
        // 偏移量
        popupWindow.showAsDropDown(FilterCurveView.this,
            (int) viewPoint.x - popupWidth / 2,
            (int) viewPoint.y - FilterCurveView.this.getHeight() - popupHeight - 30 - vacancy);
        // Clicking the popup content deletes this point.
        anchor.setOnClickListener(v -> { onDeletePointClick(point, v);
        });
    }

    private void drawBackground(Canvas canvas) {
        // Only contentRect is filled, so the padding is left unpainted.
        canvas.drawRect(contentRect, backgroundPaint);
    }

    /**
     * 曲线控制点变化监听
     */
    public interface OnCurveChangeListener {
        /**
         * 控制点变换结束后回调函数
         *
         * @param type 操作类型
         */
        void onCurveChangeEnd(OperationType type);

        /**
         * 控制点变换过程回调函数
         *
         * @param realPoints 当前所有控制点
         * @param direct 是否是直接变化，true表示直接变化，如还原；false表示滑动调整
         */
        void onCurvePointsChanged(List<PointF> realPoints, boolean direct);
    }
}
