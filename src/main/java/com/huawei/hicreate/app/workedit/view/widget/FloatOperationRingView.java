/*
 * Shows a draggable ring of round buttons, one per operation type, and forwards a tapped button to
 * the hosting activity. The constructor reads the ring geometry from styled attributes, and
 * initRing precomputes eight anchor points on a circle. setRingTypes fills the types and their
 * listeners, then showAt builds the buttons, places the view under the touch point and fades it
 * in. onDraw paints a centre circle plus an arc joining the first and last buttons, shifted left
 * by startOffset. Dragging starts only from touches near the centre, and the position is clamped
 * and stored as layout margins.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupManager;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.callback.OnOperationRingClickListener;
import com.huawei.hicreate.app.workmanage.data.OperationRingType;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.uikit.hwimageview.widget.HwImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 悬浮球操作视图
 * A view of float operation ring, which shows some layer operations as buttons around its center.
 */
public class FloatOperationRingView extends FloatOperationLayoutView {
    /**
     * Filled by setRingTypes only when the context is a WorkActivity; otherwise startAction finds
     * no callback and returns after the fade-out.
     */
    private final Map<OperationRingType, OnOperationRingClickListener> clickListeners = new HashMap<>();
    private final List<OperationRingType> ringTypes = CollectionUtils.createList();
    /**
     * Button centres in unshifted view coordinates, indexed by button position; addButtons and
     * drawRing subtract startOffset from x.
     */
    private final List<PointF> ringPoints = new ArrayList<>(8);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Ring's attribute
    private final int ringRadius;
    private final int buttonRadius;
    private final int buttonSize;
    private final int buttonMargin;
    private final int startAngle;
    private final int angleStep;
    /**
     * buttonSize plus both margins; used as the arc stroke width, and half of it is the radius of
     * the dots that round off the arc ends.
     */
    private int ringWidth;
    /**
     * Horizontal shift that moves the first button flush to the left edge. With defaults (radius
     * 60, size 32, margin 4, start -45°), the first point x is 31.72, so the shift is 31.72 - 16 -
     * 4 = 11.72.
     */
    private float startOffset;
    /**
     * Set on every ACTION_DOWN and used for the rest of that gesture, so only a gesture that
     * starts near the centre can drag the ring.
     */
    private boolean touchInRing;
    /**
     * Becomes true after a button click so later touches go to this view instead of the children;
     * showAt resets it.
     */
    private boolean interceptTouch = false;
    /**
     * Holds the PASTE button so showAt and updatePasteEnable can toggle its enabled state and
     * alpha.
     */
    private HwImageView pasteView;
    /**
     * Last clipboard text given to updatePasteEnable; passed on to onPasteClick.
     */
    private String pasteContent; // 粘贴内容

    public FloatOperationRingView(Context context) {
        this(context, null);
    }

    /**
     * 根据悬浮球类型创建悬浮球子按钮
     * Create buttons according to {@link #ringTypes}
     */
    private void addButtons() {
        // With no types the existing children and center are left as they were.
        if (CollectionUtils.isCollectionEmpty(ringTypes)) {
            return;
        }
        // Rebuilt on each showAt so the children match the current ringTypes.
        removeAllViews();
        // center.x is ringRadius minus the shift, truncated by intValue; with the defaults, 60 -
        // 11.72 gives 48.
        startOffset = ringPoints.get(0).x - buttonSize / 2f - buttonMargin;
        BigDecimal xOffset = new BigDecimal(ringRadius - startOffset);
        center.set(xOffset.intValue(), ringRadius);
        for (int i = 0; i < ringTypes.size(); i++) {
            LayoutParams params = new FrameLayout.LayoutParams(buttonSize, buttonSize);
            PointF point = ringPoints.get(i);
            // The top margin centres the button vertically on its anchor point.
            params.setMargins(0, (int) (point.y - buttonSize / 2), 0, buttonMargin);
            // In LTR the start margin is the anchor x minus half a button minus startOffset,
            // matching the shift drawRing applies. In RTL the margin is measured from the right
            // edge, so x is mirrored around center.x.
            params.setMarginStart(
                    LanguageUtils.isRtlLayout() ? (int) (center.x * 2 - point.x + buttonSize / 2) : (int) (point.x - buttonSize / 2 - startOffset));
            params.setMarginEnd(buttonMargin + 1);
            HwImageView view = new HwImageView(getContext());
            view.setLayoutParams(params);
            OperationRingType type = ringTypes.get(i);
            view.setImageResource(type.getImgResourceId());
            if (type == OperationRingType.PASTE) {
                pasteView = view;
            }
            view.setScaleType(ImageView.ScaleType.CENTER);
            view.setBackgroundResource(R.drawable.layer_visible_icon_background);
            view.setOnClickListener(childView -> onButtonClick(view, type, childView));
            addView(view);
        }
    }

    /**
     * 绘制悬浮球
     * Draw float ball and child view.
     * 绘制时将悬浮球向左移位，使子按钮显示在屏幕内
     *
     * @param canvas canvas
     */
    private void drawRing(Canvas canvas) {
        // The arc's bounding box is the circle of radius buttonDis around the shifted centre.
        // Canvas angles start at 3 o'clock, while initRing measures from 12 o'clock, hence the
        // -90. The sweep of (n-1)*angleStep ends the arc at the last button; for three types with
        // defaults it runs from -135° to -45°.
        float halfSize = buttonSize / 2f;
        // 左上为起点，所以需要向下偏移90度
        canvas.drawArc(halfSize + buttonMargin - startOffset, halfSize + buttonMargin, 2f * ringRadius - halfSize - buttonMargin - startOffset,
                2f * ringRadius - halfSize - buttonMargin, startAngle - 90, (ringTypes.size() - 1) * angleStep, false, arcPaint);
        float centerSize = ringWidth / 2f;
        // The end dots are drawn only when a point exists for the last child index.
        if (!CollectionUtils.isCollectionEmpty(ringPoints) && CollectionUtils.isListIndexValid(ringPoints, getChildCount() - 1)) {
            canvas.drawCircle(ringPoints.get(0).x - startOffset, ringPoints.get(0).y, centerSize, dotPaint);
            canvas.drawCircle(ringPoints.get(getChildCount() - 1).x - startOffset, ringPoints.get(getChildCount() - 1).y, centerSize, dotPaint);
        }
    }

    /**
     * 初始化悬浮球主圆环和子按钮的位置
     * Init buttons' position
     */
    private void initRing() {
        // The radius of the anchor circle is ringRadius minus half a button and its margin, so a
        // button touches the view's bounding circle.
        ringWidth = buttonSize + buttonMargin * 2;
        int buttonDis = ringRadius - buttonSize / 2 - buttonMargin;
        for (int i = 0; i < 8; i++) {
            int degree = startAngle + angleStep * i;
            // x uses sin and y uses -cos, so 0° points up and angles grow clockwise. With
            // defaults, i=0 (-45°) gives (31.7, 31.7) and i=2 (45°) gives (88.3, 31.7).
            float x = (float) (ringRadius + buttonDis * Math.sin(Math.toRadians(degree)));
            float y = (float) (ringRadius - buttonDis * Math.cos(Math.toRadians(degree)));
            PointF point = new PointF(x, y);
            ringPoints.add(point);
        }

        centerPaint.setColor(getContext().getColor(R.color.colorDialogBg));
        centerPaint.setStyle(Paint.Style.STROKE);
        centerPaint.setStrokeWidth(DimenUtils.getDimenPixelSize(R.dimen.dimen_2dp));

        arcPaint.setColor(getContext().getColor(R.color.colorDialogBg));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(ringWidth);

        dotPaint.setColor(getContext().getColor(R.color.colorDialogBg));
        dotPaint.setStyle(Paint.Style.FILL);
        // SRC mode makes the end dots replace the pixels under them instead of blending with the
        // arc stroke.
        dotPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    public FloatOperationRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatOperationRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FloatOperationRingView);
        // The fallback values are raw pixels used when an attribute is absent. initRing runs last
        // because it needs every final field set here.
        ringRadius = typedArray.getDimensionPixelSize(R.styleable.FloatOperationRingView_ring_radius, 60);
        buttonRadius = typedArray.getDimensionPixelSize(R.styleable.FloatOperationRingView_button_radius, 16);
        buttonSize = typedArray.getDimensionPixelSize(R.styleable.FloatOperationRingView_single_button_size, 32);
        buttonMargin = typedArray.getDimensionPixelSize(R.styleable.FloatOperationRingView_single_button_margin, 4);
        startAngle = typedArray.getInteger(R.styleable.FloatOperationRingView_start_angle, -45);
        angleStep = typedArray.getInteger(R.styleable.FloatOperationRingView_angle_step, 45);
        typedArray.recycle();
        initRing();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // After a button click this takes touches away from the children, so the buttons receive
        // no further taps until showAt resets the flag.
        return interceptTouch || super.onInterceptTouchEvent(ev);
    }

    /**
     * 判断点击的位置是否在圆环中心
     * Judge whether the touch position is near the center of the ring.
     *
     * @param x x position
     * @param y y position
     * @return true is near,otherwise false
     */
    private boolean isInsideButton(float x, float y) {
        // The distance from the ring centre is truncated to an int before the comparison, so 16.9
        // counts as inside when buttonRadius is 16.
        float distance = (float) Math.sqrt((x - center.x) * (x - center.x) + (y - center.y) * (y - center.y));
        BigDecimal bigDecimal = new BigDecimal(distance);
        return bigDecimal.intValue() <= buttonRadius;
    }

    /**
     * Disables the tapped button; it stays disabled until addButtons creates fresh buttons on the
     * next showAt.
     */
    private void onButtonClick(HwImageView hwImageView, OperationRingType operationRingType, View it) {
        // 防止重复点击
        hwImageView.setClickable(false);
        startAction(operationRingType);
        interceptTouch = true;
    }

    private void refreshPosition() {
        // Offsets come first because they depend on rightPage and the menu width, and
        // clampPosition reads them.
        calculateOffsets();
        clampPosition();
        setPosition(currentX, currentY);
    }

    public void setRingTypes(List<OperationRingType> types) {
        // A null or empty list leaves the previous types and listeners unchanged.
        if (CollectionUtils.isCollectionEmpty(types)) {
            return;
        }
        ringTypes.clear();
        ringTypes.addAll(types);
        clickListeners.clear();
        ringTypes.forEach(type -> {
            if (getContext() instanceof WorkActivity) {
                clickListeners.put(type, (WorkActivity) getContext());
            }
        });
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Calculate ratio
        int maxMoveX = screenWidth - minLeftMargin - rightOffset - getWidth();
        float absFraction;
        float xFraction;
        if (maxMoveX == 0) {
            absFraction = 0f;
        } else {
            absFraction = (float) (currentX - minLeftMargin) / maxMoveX;
        }
        xFraction = absFraction;
        currentX = Math.round((screenWidth - minLeftMargin - rightOffset - getWidth()) * xFraction) + minLeftMargin;
        // The vertical position goes through the same fraction mapping, with topOffset as the
        // lower bound.
        int maxMoveY = screenHeight - topOffset - bottomOffset - getHeight();
        float yFraction;
        if (maxMoveY != 0) {
            float absYFraction = (float) (this.currentY - topOffset) / maxMoveY;
            yFraction = absYFraction;
        } else {
            yFraction = 0f;
        }
        this.currentY = Math.round((screenHeight - topOffset - bottomOffset - getHeight()) * yFraction) + topOffset;
        clampPosition();
        setPosition(currentX, currentY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre ring is stroked with a 2dp line at buttonRadius, which matches the drag hit
        // area.
        canvas.drawCircle(center.x, center.y, buttonRadius, centerPaint);
        drawRing(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The hit test runs only at the start of a gesture, and the offsets are refreshed so
            // clamping uses the current menu width and side.
            touchInRing = isInsideButton(event.getX(), event.getY());
            calculateOffsets();
        }
        if (touchInRing) {
            // 获取点击时的layout参数
            int startX = getMarginStart();
            int startY = getTop();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    // In RTL the start margin grows leftward, so moving right means a smaller
                    // margin.
                    currentX = LanguageUtils.isRtlLayout() ? Math.round(startX - dx) : Math.round(startX + dx);
                    currentY = startY + (int) dy;
                    float touchSlop = (float) Math.sqrt(Math.abs(dx * dx) + (Math.abs(dy * dy)));
                    // Movement beyond 5 px counts as a drag, so the following ACTION_UP will not
                    // hide the ring.
                    if (touchSlop > 5) {
                        moved = true;
                    }
                    clampPosition();
                    setPosition(currentX, currentY);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    moved = false;
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap on the centre without dragging fades the ring out.
                    if (!moved) {
                        fadeOut();
                    }
                    moved = false;
                    break;
                default:
                    break;
            }
        }
        // Every event is consumed, so touches never reach views beneath the ring.
        return true;
    }

    /**
     * 在指定位置显示悬浮球
     * Show float operation ring at a special position.
     *
     * @param centerPoint 手指点击位置 the position finger touched.
     */
    public void showAt(PointF centerPoint) {
        interceptTouch = false;
        addButtons();
        float x = centerPoint.x;
        if (LanguageUtils.isRtlLayout()) {
            float width = ScreenUtils.getRealScreenWidth();
            // The RTL start margin is measured from the right screen edge; it subtracts
            // ringRadius, not center.x.
            currentX = (int) (width - x - ringRadius);
        } else {
            // With defaults, a touch at x=300 gives 300 - 48 = 252, putting the ring centre under
            // the finger.
            currentX = (int) (x - center.x);
        }
        currentY = (int) (centerPoint.y - center.y);
        // Posted so clamping runs after layout, when getWidth, getHeight and the menu width are
        // measured.
        post(() -> refreshPosition());
        // 默认不可用状态
        if (pasteView != null) {
            // Paste starts disabled until updatePasteEnable reports clipboard text.
            pasteView.setAlpha(0.4f);
            pasteView.setEnabled(false);
        }
        setVisibility(View.VISIBLE);
        bringToFront();
        // fadeIn detaches any running fade-out listener, so a pending GONE cannot hide the newly
        // shown ring.
        fadeIn();
    }

    /**
     * 当显示悬浮球时更新粘贴按钮状态（是否可点击，剪贴板中内容）
     * Change paste button's enable when float operation ring show.
     *
     * @param pasteContent 剪贴板内容
     */
    public void updatePasteEnable(String pasteContent) {
        Logger.logInfoFormatted("FloatOperationRingView", "updatePasteEnable.");
        this.pasteContent = pasteContent;
        if (pasteView == null) {
            return;
        }
        // Null or empty text dims and disables the button; any other text enables it.
        if (TextUtils.isEmpty(pasteContent)) {
            pasteView.setAlpha(0.4f);
            pasteView.setEnabled(false);
        } else {
            pasteView.setAlpha(1f);
            pasteView.setEnabled(true);
        }
    }

    public void startAction(OperationRingType operationRingType) {
        // The color picker is left out because it hides the ring at once with GONE instead of
        // fading.
        if (getVisibility() == View.VISIBLE && operationRingType != OperationRingType.COLOR_PICKER) {
            fadeOut();
        }
        OnOperationRingClickListener callback = clickListeners.get(operationRingType);
        if (callback == null) {
            return;
        }
        switch (operationRingType) {
            case COPY:
                // Copy, paste and cut first close the popup tracked at index 6.
                HiCreatePopupManager.requestDismissByIndex(6);
                callback.onCopyClick();
                break;
            case PASTE:
                // 关闭悬浮球
                HiCreatePopupManager.requestDismissByIndex(6);
                callback.onPasteClick(pasteContent);
                break;
            case CUT:
                HiCreatePopupManager.requestDismissByIndex(6);
                callback.onCutClick();
                break;
            case COLOR_PICKER:
                setVisibility(View.GONE);
                // The ring centre is sent in parent coordinates by adding the view's left and top.
                callback.onColorPickerClick(new int[] {getLeft() + center.x, getTop() + center.y});
                break;
            case LAYER_DETECTION:
                callback.onLayerDetectionClick(getLeft() + center.x, getTop() + center.y);
                break;
            default:
                break;
        }
        // 上报悬浮球子按钮类型
        HiCreateReportManager.getInstance().reportFaultWithArgs(209, "{\"type\":%d}",
                operationRingType.getReportId());
    }
}
