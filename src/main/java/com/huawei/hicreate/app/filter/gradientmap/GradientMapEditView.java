package com.huawei.hicreate.app.filter.gradientmap;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.data.ColorEntity;
import com.huawei.hicreate.app.colorpicker.data.ShowColorPickerParamsExt;
import com.huawei.hicreate.app.colorpicker.popup.ColorPickerPopupWindow;
import com.huawei.hicreate.app.colorpicker.popup.ColorPickerPopupWindowManager;
import com.huawei.hicreate.app.filter.bean.GradientBean;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.nativelib.filterengine.gradient.OperationType;

import java.util.List;

/**
 * 支持添加多颜色的渐变图编辑控件
 */
public class GradientMapEditView extends View {
    private static final String TAG = "GradientMapEditView";

    /**
     * Stroke width of each handle's inner border, read from attribute index 1 with a 2 dp default
     * before the paints are configured.
     */
    private int strokeWidth;

    /**
     * Handle border color; white unless attribute index 0 overrides it.
     */
    private int borderColor;

    /**
     * Handle size in pixels from gradient_round_rect_round; it stays 0 until layout, and that zero
     * tells onSizeChanged and draw that the geometry still has to be computed.
     */
    private int handleSize;

    /**
     * Radius of the rounded bar ends; the end-cap paths use twice this value as the side of each
     * arc's bounding square.
     */
    private int cornerRadius;

    /**
     * A 2 dp gap which, together with half a handle, is reserved at each end of the bar so handles
     * at positions 0 and 1 still fit inside the view.
     */
    private int margin;

    private int gradientHeight;

    /**
     * Pixel length of the bar that maps to positions 0..1; positionToX and xToPosition both scale
     * by it.
     */
    private int gradientWidth;

    /**
     * Hit radius around a handle's centre, 16 dp, used by onPressAt.
     */
    private int touchRadius;

    private int centerX;

    /**
     * Vertical centre of the bar, where every handle, selection ring and hit circle is centred.
     */
    private int centerY;

    /**
     * Popup offering deletion of the selected stop; a new one is built on each qualifying tap and
     * it is closed on configuration change.
     */
    private PopupWindow deletePopup;

    private Paint gradientPaint;

    private Paint borderPaint;

    /**
     * Fill paint recoloured with each stop's color just before that handle is drawn.
     */
    private Paint controlFillPaint;

    private Paint ringPaint;

    private RectF gradientRect;

    /**
     * Shared by both end caps; each cap resets it before building its outline.
     */
    private Path path;

    private RectF leftRect;

    private RectF rightRect;

    /**
     * True while the current press is on a handle or has just added one, which lets
     * handleTouchMove start a drag.
     */
    private boolean touchingControl;

    /**
     * Where a handle was pressed, used for the 4 dp drag threshold; reset to (0,0) on release.
     */
    private PointF downPoint;

    /**
     * Last touch point; while dragging its x is the clamped handle x rather than the finger x.
     */
    private PointF movePoint;

    private PointF startPoint;

    /**
     * Mixed units: x holds a position fraction 0..1, not pixels, while y holds centerY; on release
     * x is compared with the release point converted to a position.
     */
    private PointF selectPoint;

    /**
     * Index into workBean's lists of the handle that is drawn selected and that color, drag and
     * delete operations act on.
     */
    private int selectedIndex;

    /**
     * Set on a press that hits a handle: true when that press selected a different handle, so the
     * following tap only confirms the selection instead of opening a popup.
     */
    private boolean selectChanged;

    /**
     * Starts true for every press and is cleared once the finger moves more than 4 dp from a
     * pressed handle; if still true on release the gesture counts as a tap.
     */
    private boolean tapPending;

    /**
     * Set together with clearing tapPending; while set, every move goes through dragControl.
     */
    private boolean dragging;

    /**
     * True when this press created a stop; a later drag then does not set moved, so the release
     * reports onControlUnselected instead of an EDIT stop.
     */
    private boolean added;

    /**
     * Set by dragControl when the press drags a stop that was not added on this press.
     */
    private boolean moved;

    /**
     * Finger x of the previous drag step, used for the damped delta when the finger leaves the
     * view vertically; set to -1 on release so the next drag starts with a zero delta.
     */
    private float dragStartX;

    /**
     * Two-entry buffer filled with one color so each end cap's LinearGradient paints a solid fill.
     */
    private int[] edgeColors;

    /**
     * Stops 0 and 1 paired with edgeColors for the end-cap shaders.
     */
    private float[] stops;

    /**
     * Time of the latest ACTION_DOWN; a tap released within 500 ms of it opens the color picker
     * instead of the delete popup.
     */
    private long lastTouchTime = 0;

    /**
     * Colors parallel to workBean's color list and kept in step on add and delete; the color
     * picker opens with the entry at selectedIndex.
     */
    private List<Integer> originalColors;

    /**
     * 需要设置给控件的对象。
     */
    private GradientBean bean;

    /**
     * 操作中需要处理的对象，修改后同步给bean。
     */
    private GradientBean workBean;

    /**
     * How far the delete popup is raised above the reference y on screen.
     */
    private static final int DELETE_POPUP_OFFSET_Y = DimenUtils.getDimensionPixelSize(R.dimen.dimen_40dp);

    /**
     * Width of the delete popup; half of it is subtracted so the popup is centred on the handle.
     */
    private static final int DELETE_POINT_WIDTH = DimenUtils.getDimensionPixelSize(
        R.dimen.filter_curve_point_delete_width);

    private GradientMapEditView.ChangeListener changeListener;

    public GradientMapEditView(Context context) {
        this(context, null);
    }

    public GradientMapEditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientMapEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tapPending = true;
        gradientPaint = new Paint();
        gradientRect = new RectF();

        added = false;
        moved = false;
        touchingControl = false;
        downPoint = new PointF();
        movePoint = new PointF();
        startPoint = new PointF();
        leftRect = new RectF();
        edgeColors = new int[2];
        stops = new float[]{0, 1};
        originalColors = CollectionUtils.newList();
        path = new Path();
        controlFillPaint = new Paint();
        margin = ScreenUtils.dp2px(2.0f);
        borderPaint = new Paint();
        ringPaint = new Paint();

        handleSize = 0;
        borderColor = Color.WHITE;
        rightRect = new RectF();
        selectPoint = new PointF();
        selectedIndex = 0;
        // The paints must already exist here because initPaints only configures them, and
        // initAttributes runs before initPaints inside initView so XML values for strokeWidth and
        // borderColor are in place when borderPaint is set up.
        initView(context, attrs);
    }

    /**
     * 设置当前颜色。
     *
     * @param color   新颜色
     * @param isFirst 是否同时更新原始颜色
     */
    public void setSelectedColor(int color, boolean isFirst) {
        // Only an index inside workBean's color list is written; otherwise no color changes, but
        // the sync, redraw and EDIT stop still run.
        if (selectedIndex >= 0 && selectedIndex < CollectionUtils.getSize(workBean.getColors())) {
            // isFirst also rewrites originalColors, the color the picker reopens with;
            // onColorReplaced passes true.
            if (isFirst && !CollectionUtils.isEmpty(originalColors)) {
                originalColors.set(selectedIndex, color);
            }
            if (!CollectionUtils.isEmpty(workBean.getColors())) {
                workBean.getColors().set(selectedIndex, color);
            }
        }
        syncGradientBean();
        invalidate();
        // Reported as a finished EDIT, unlike applySelectedColor, which only sends onChanged.
        stopValueChanged(OperationType.EDIT);
    }

    /**
     * 设置新Bean。
     *
     * @param bean 新Bean
     */
    public void setGradientBean(GradientBean bean) {
        if (bean == null) {
            Logger.info(TAG, "gradientBean is null!");
            return;
        }

        // Selection always restarts at the first stop here, unlike updateView, which takes the
        // bean's own selected id.
        selectedIndex = 0;
        workBean = bean.cloneGradientBean();
        originalColors.clear();
        if (bean.getColors() != null) {
            originalColors.addAll(bean.getColors());
        }
        // workBean and bean come from separate cloneGradientBean calls; no sync runs, so bean
        // keeps the argument's stop order until the first edit.
        this.bean = bean.cloneGradientBean();
        invalidate();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both popups are placed from on-screen coordinates taken when they opened, so they are
        // closed on a configuration change rather than left where they were.
        if (deletePopup != null) {
            deletePopup.dismiss();
        }
        ColorPickerPopupWindowManager.getInstance().dismissColorPickerPopupWindow(ShowColorPickerParamsExt.ColorPickerType.GRADIENT_MAP);
    }

    /**
     * 删除当前选中的控制点。
     */
    public void deleteSelectedControl() {
        // Both a non-empty stop list and a non-negative selected id are required.
        if (CollectionUtils.isEmpty(workBean.getPositions()) || workBean.getSelectCtrlId() < 0) {
            Logger.info(TAG, "mGradientBean is Empty or SelectCtrlId is invalid.");
            return;
        }
        // At least two stops must remain, so a two-stop gradient cannot lose one.
        if (CollectionUtils.getSize(workBean.getPositions()) <= 2) {
            Logger.info(TAG, "Gradient map requires at least two control points.");
            return;
        }
        int id = workBean.getSelectCtrlId();
        // The neighbour is found before removal because findNeighborIndex reads the positions
        // while they still contain the deleted stop.
        int nextId = findNeighborIndex(id);
        // The same index is removed from positions, colors and originalColors so the three lists
        // stay aligned.
        workBean.getPositions().remove(id);
        workBean.getColors().remove(id);
        workBean.setSelectCtrlId(nextId);
        selectedIndex = nextId;
        originalColors.remove(id);
        syncGradientBean();
        invalidate();
        stopValueChanged(OperationType.DEL_COLOR);
    }

    /**
     * 应用选择的颜色到当前控制点。
     *
     * @param color The selected color.
     */
    public void applySelectedColor(int color) {
        // Live color change from the picker: both color lists are updated and onChanged is sent,
        // without a final stop event.
        if (selectedIndex >= 0 && selectedIndex <= CollectionUtils.getSize(workBean.getColors())) {
            workBean.getColors().set(selectedIndex, color);
            originalColors.set(selectedIndex, color);
            syncGradientBean();
            invalidate();
            notifyChanged(true);
        }
    }

    /**
     * 更新界面。
     *
     * @param gradientBean 新Bean。
     */
    public void updateView(GradientBean gradientBean) {
        Logger.info(TAG, "updateView");
        if (gradientBean == null) {
            Logger.error(TAG, "updateView gradientBean is null!");
            return;
        }
        workBean = gradientBean.cloneGradientBean();
        originalColors.clear();
        if (gradientBean.getColors() != null) {
            originalColors.addAll(gradientBean.getColors());
        }
        this.bean = gradientBean.cloneGradientBean();
        // Unlike setGradientBean, the selection follows the incoming bean's selectCtrlId.
        selectedIndex = gradientBean.getSelectCtrlId();
        // postInvalidate schedules the redraw through the view's message queue, so this method may
        // be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Geometry is computed only once; once handleSize is non-zero, later size changes return
        // early and the first values are kept.
        if (handleSize != 0) {
            return;
        }
        gradientHeight = h - getPaddingTop() - getPaddingBottom();
        handleSize = DimenUtils.getDimensionPixelSize(R.dimen.gradient_round_rect_round);
        centerY = getPaddingTop() + gradientHeight / 2;
        // Half a handle plus margin is reserved at both ends; for example width 400 with no
        // padding, margin 6 and handleSize 20 gives gradientWidth 400 - 32 = 368.
        gradientWidth = w - getPaddingLeft() - getPaddingRight() - (margin + handleSize / 2) * 2;
        centerX = getPaddingLeft() + gradientWidth / 2;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Nothing is drawn until both beans exist and workBean has equally many colors and
        // positions.
        if (workBean == null || this.bean == null || CollectionUtils.isEmpty(workBean.getColors())
            || CollectionUtils.isEmpty(workBean.getPositions())
            || CollectionUtils.getSize(workBean.getColors()) != CollectionUtils.getSize(workBean.getPositions())) {
            return;
        }
        // Fallback for when onSizeChanged has not produced the geometry yet; it repeats the same
        // formulas with the current size but leaves centerX untouched.
        if (gradientWidth == 0 || gradientHeight == 0 || handleSize == 0) {
            int tmpHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            int tmpWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            gradientHeight = tmpHeight;
            handleSize = DimenUtils.getDimensionPixelSize(R.dimen.gradient_round_rect_round);
            centerY = getPaddingTop() + gradientHeight / 2;
            gradientWidth = getWidth() - getPaddingLeft() - getPaddingRight() - (margin + handleSize / 2) * 2;
        }
        // The bar is built from bean, the sorted copy, while the handles drawn afterwards come
        // from workBean.
        int[] colors = getColorArray();
        float[] position = getPositionArray();
        if (colors.length == 0 || position.length == 0 || colors.length != position.length) {
            return;
        }
        drawGradientBar(canvas, colors, position);
        // Handles are drawn after the bar so they appear on top of it.
        drawControls(canvas);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchTime = System.currentTimeMillis();
                // Returning true claims the gesture; if the press hits no handle and adds none,
                // the event goes to View.onTouchEvent, and later MOVE and UP events arrive only if
                // that default handling consumes the down.
                if (onPressAt(x, y)) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                handleTouchMove(x, y);
                break;
            }
            case MotionEvent.ACTION_UP: {
                handleTouchUp(x);
                break;
            }
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void handleTouchDown(float x, float y) {
        startPoint.set(x, y);
        movePoint.set(x, y);
        // Fallback centres for a touch that arrives before the geometry is set.
        if (centerX == 0) {
            centerX = getWidth() / 2;
        }
        if (centerY == 0) {
            centerY = getHeight() / 2;
        }
        // selectPoint first takes the touch as a position; onControlDown overwrites it with the
        // pressed handle's position when a handle is hit.
        float pos = xToPosition(x);
        selectPoint.set(pos, centerY);

        if (changeListener != null) {
            changeListener.onTouchStart();
        }
    }

    private void handleTouchMove(float x, float y) {
        if (touchingControl) {
            // turn off the tap and prevent
            // the up/down from bringing up the color picker
            if ((float) Math.sqrt(Math.pow(x - downPoint.x, 2) + Math.pow(y - downPoint.y, 2))
                > ScreenUtils.dp2px(4f)) {
                // The 4 dp distance separates a tap from a drag; for a stop added on this press
                // downPoint was not set and holds (0,0) from the last reset, so the distance is
                // measured from the view's origin.
                tapPending = false;
                dragging = true;
            }

            // Once dragging starts, every move is applied even if the finger comes back within 4
            // dp.
            if (dragging) {
                float[] pnt = dragControl(x, y);
                // The clamped handle x replaces the finger x that is stored in movePoint.
                x = pnt[0];
                y = pnt[1];
            }
        }
        movePoint.set(x, y);
    }

    private void handleTouchUp(float x) {
        dragStartX = -1;
        // A tap acts only if the selected id is a valid index into workBean's positions.
        if (tapPending) {
            if (workBean.getSelectCtrlId() >= 0
                && workBean.getSelectCtrlId() <= CollectionUtils.getSize(workBean.getPositions()) - 1) {
                onControlClicked();
            }
        } else if (!dragging || added || !moved) // 代表不是拖着点移动，是点动作，没有改变位置
        {
            // Since a drag of a stop not added on this press always sets moved, this branch is in
            // practice taken when the press added a stop and then dragged it.
            changeListener.onControlUnselected();
        } else if (selectPoint.x != xToPosition(x)) {
            // A final EDIT is reported only when the handle's position at press differs from the
            // release x converted to a position; for example pressing a handle at 0.50 and
            // releasing at an x mapping to 0.62 reports it.
            stopValueChanged(OperationType.EDIT);
        }
        // Every gesture flag returns to its idle value so the next press starts fresh.
        touchingControl = false;
        downPoint.set(0, 0);
        dragging = false;
        added = false;
        moved = false;
        tapPending = true;
    }

    /**
     * Handles a tap on a control: shows the color picker if the tap
     * ended within 500 ms, otherwise shows the delete popup.
     */
    private void onControlClicked() {
        Logger.info(TAG, "ctrlClick");
        // A tap that changed the selection only confirms it; popups open only on a tap of the
        // already selected handle.
        if (selectChanged) {
            stopValueChanged(OperationType.EDIT);
            invalidate();
        } else {
            if (selectedIndex < 0 || selectedIndex >= workBean.getPositions().size()) {
                Logger.error(TAG, "mSelectCtrl is not within the size of the getPositions() ArrayList!");
                return;
            }
            // The popup is created here and kept in deletePopup so a click or a configuration
            // change can dismiss it.
            deletePopup = new PopupWindow(getContext());
            deletePopup.setFocusable(true);

            final View deletePopupView = LayoutInflater.from(getContext()).inflate(
                R.layout.filter_curves_delete_point_view, null);
            deletePopup.setBackgroundDrawable(
                ResourcesCompat.getDrawable(getResources(), R.color.transparent, getContext().getTheme()));
            deletePopup.setContentView(deletePopupView);

            // The screen location of the view with id linear_gradient is the origin: the handle's
            // x is added to its left edge and its top edge is the popup's reference y.
            View gradientView = findViewById(R.id.linear_gradient);
            int[] array = new int[2];
            gradientView.getLocationOnScreen(array);

            int y = array[1];
            float x = positionToX(workBean.getPositions().get(selectedIndex)) + array[0];

            // Press-to-release time decides: released 300 ms after ACTION_DOWN opens the picker,
            // while 800 ms offers deletion.
            if (System.currentTimeMillis() - lastTouchTime < 500) {
                if (selectedIndex < 0 || selectedIndex >= originalColors.size()) {
                    Logger.error(TAG, "mSelectCtrl is not within the size of the mOriColors ArrayList!");
                    return;
                }
                showColorPicker(x, y);
            } else {
                // Deletion is not offered when only two stops remain, matching the limit in
                // deleteSelectedControl.
                if (workBean.getPositions().size() <= 2) {
                    Logger.info(TAG, "need at least two point to remove!");
                    return;
                }
                showDeletePopup(x, y, deletePopupView);
            }
        }
    }

    private void showDeletePopup(float x, int y, View deletePopupView) {
        // The popup is centred on the handle and raised DELETE_POPUP_OFFSET_Y above the reference
        // y; a click on its content deletes the stop and closes it.
        deletePopup.showAtLocation(this, Gravity.NO_GRAVITY, (int) x - DELETE_POINT_WIDTH / 2,
            y - DELETE_POPUP_OFFSET_Y);
        deletePopupView.setOnClickListener(view -> onDeleteClicked(view));
    }

    private void onDeleteClicked(View view) {
        deleteSelectedControl();
        deletePopup.dismiss();
    }

    /**
     * Handles the down action on the view by checking
     * whether one of the controls has been touched.
     *
     * @param x the x coordinate of the click
     * @param y the y coordinate of the click
     * @return true if the touch is consumed
     */
    private boolean onPressAt(float x, float y) {
        // -1 means no handle was hit.
        int index = -1;
        // The listener's onTouchStart fires for every press, before hit testing.
        handleTouchDown(x, y);
        // The first handle within touchRadius in list order wins, so overlapping handles resolve
        // to the lower index.
        for (int i = 0, l = CollectionUtils.getSize(workBean.getPositions()); i < l; i++) {
            float pos = positionToX(workBean.getPositions().get(i));
            if (isPointInCircle(pos, centerY, touchRadius, x, y)) {
                if (selectedIndex == i) {
                    selectChanged = false;
                } else {
                    selectChanged = true;
                    selectedIndex = i;
                    if (changeListener != null) {
                        // onControlSelected fires only when the selection actually changes, and it
                        // receives bean rather than workBean.
                        changeListener.onControlSelected(bean, i);
                    }
                }
                index = i;
                break;
            }
        }
        return onControlDown(index, x, y);
    }

    /**
     * Selects the touched control so that it can be dragged,
     * or tries to add a new control when none was touched.
     *
     * @param i index of selected control, -1 if none
     * @param x x coordinate of the touch
     * @param y y coordinate of the touch
     * @return true if a control was selected or added
     */
    private boolean onControlDown(int i, float x, float y) {
        if (i >= 0) {
            workBean.setSelectCtrlId(i);
            touchingControl = true;
            downPoint.set(x, y);
            float pos = workBean.getPositions().get(i);
            selectPoint.set(pos, centerY);
            return true;
        } else if (CollectionUtils.getSize(workBean.getPositions()) < 6) {
            return tryAddControl(x);
        }
        return false;
    }

    /**
     * Drags the control to the location specified and updates the
     * gradient parameters to reflect the change.
     *
     * @param x x position of control
     * @param y y position of control
     * @return the new x and y position of control
     */
    private float[] dragControl(float x, float y) {
        // -1 marks the first move of a drag, so its delta starts at zero.
        if (dragStartX == -1) {
            dragStartX = x;
        }
        // Vertical distance of the finger from the view's middle row.
        float dragDist = Math.abs(y - getHeight() / 2);
        float dragNewX = x;
        // Beyond half the view's height from the middle, the handle moves by a damped delta
        // instead of following the finger: with height 100 and the finger at y 300, dragDist is
        // 250 and the factor 100/250 = 0.4, so a 10 px finger move shifts the handle 4 px; below a
        // full height away the factor is capped at 1.
        if (dragDist > getHeight() / 2) {
            dragNewX = positionToX(workBean.getPositions().get(selectedIndex)) + (x - dragStartX) * Math.min(getHeight()
                / Math.abs(dragDist), 1f);
        }

        // Clamping to the bar's pixel ends keeps the stored position within 0..1.
        float left = margin + handleSize / 2f;
        if (dragNewX < left) {
            dragNewX = left;
        }

        float right = gradientWidth + margin + handleSize / 2f;
        if (dragNewX > right) {
            dragNewX = right;
        }

        // Only workBean's entry changes, so selectedIndex keeps pointing at this handle even if it
        // passes a neighbour; the sync then re-sorts bean for drawing.
        workBean.getPositions().set(selectedIndex, xToPosition(dragNewX));
        syncGradientBean();
        invalidate();
        // Every move sends a non-final onChanged; the final EDIT comes from the release.
        notifyChanged(true);
        if (!added) {
            moved = true;
        }
        dragStartX = x;
        return new float[]{dragNewX, y};
    }

    /**
     * Convenience method to convert a position to an x position.
     * The position is a float between 0 and 1 that is the percentage
     * across the gradient bar where the value should be mapped.
     *
     * @param position float between 0 and 1 indicating where the control
     *                 should be placed
     * @return the x position of the control
     */
    public float positionToX(float position) {
        // Example: gradientWidth 300, margin 6 and handleSize 20 map position 0.5 to 150 + 6 + 10
        // = 166.
        return gradientWidth * position + margin + handleSize / 2f;
    }

    /**
     * Reverse of positionToX but returns a decimal that
     * is the percent of the way across the gradient bar.
     * The value is between 0 and 1.
     *
     * @param x the x position
     * @return the percentage across the gradient bar (0-1)
     */
    private float xToPosition(float x) {
        // Inverse of positionToX: with the same values x 166 gives (166 - 16) / 300 = 0.5; an x
        // outside the bar gives a value below 0 or above 1.
        return (x - (margin + handleSize / 2f)) / (float) gradientWidth;
    }

    /**
     * Inspects the point and determines if (x,y) is within the
     * circle at (circleX, circleY) with the given radius.
     *
     * @param circleX center x of circle
     * @param circleY center y of circle
     * @param radius  radius of circle
     * @param x       the x coordinate test
     * @param y       the y coordinate test
     * @return true / false
     */
    private boolean isPointInCircle(float circleX, float circleY, float radius, float x, float y) {
        float dx = circleX - x;
        float dy = circleY - y;
        // A point exactly on the circle counts as inside.
        return (float) Math.sqrt(dx * dx + dy * dy) <= radius;
    }

    /**
     * Moves neighbouring gradient stops apart so that they
     * are at least 0.01 from each other.
     *
     * @param positions the current positions
     * @return the gradient stops
     */
    private float[] separatePositions(float[] positions) {
        // Single left-to-right pass over the sorted stops: a pair closer than 0.01 has its right
        // stop moved to its own value plus 0.01, so 0.50, 0.505 becomes 0.50, 0.515; if that would
        // pass 1, the left stop drops by 0.01 instead, so 0.995, 1.0 becomes 0.985, 1.0. The array
        // is changed in place and returned.
        for (int i = 0; i < positions.length - 1; i++) {
            float diff = Math.abs(positions[i] - positions[i + 1]);
            if (diff < 0.01f) {
                float newBound = positions[i + 1] + 0.01f;
                if (newBound > 1.0f) {
                    positions[i] -= 0.01f;
                } else {
                    positions[i + 1] = newBound;
                }
            }
        }
        return positions;
    }

    /**
     * The point at the specified index is to be deleted. After deleting the
     * point we have to determine which point will be selected next.
     * The rule for determining the next point is the following:
     * - if the first or the last point is deleted then the first or the second to last are selected.
     * - if a point in the middle of the list is deleted, the nearer of its two neighbours
     * becomes the next selection (the right one on ties).
     *
     * @param deletedIndex the index of the point to be deleted.
     * @return the index of the next point to be selected.
     */
    private int findNeighborIndex(int deletedIndex) {
        final List<Float> positions = workBean.getPositions();

        // last control point is deleted.
        if (deletedIndex == positions.size() - 1) {
            return deletedIndex - 1; // left neighbor
        }

        // middle control point deleted.
        if (deletedIndex > 0 && deletedIndex < positions.size() - 1) {
            final float deletedControlPointPosition = positions.get(deletedIndex);
            final float leftPointDistance = Math.abs(deletedControlPointPosition - positions.get(deletedIndex - 1));
            final float rightPointDistance = Math.abs(positions.get(deletedIndex + 1) - deletedControlPointPosition);
            // Example: positions 0, 0.2, 0.5 with index 1 deleted give a left gap of 0.2 and a
            // right gap of 0.3, so the nearer left neighbour, index 0, is returned.
            if (rightPointDistance > leftPointDistance) {
                return deletedIndex - 1;
            }
        }

        // Returning the deleted index selects whatever stop shifts into that slot after removal,
        // that is the right neighbour; for index 0 that is the former second stop.
        return deletedIndex;
    }

    private int[] getColorArray() {
        List<Integer> colors = bean.getColors();
        if (CollectionUtils.isEmpty(colors)) {
            return new int[0];
        }

        // A single stop is doubled because LinearGradient needs at least two colors;
        // getPositionArray pairs it with stops 0 and 1.
        if (CollectionUtils.getSize(colors) == 1) {
            return new int[]{colors.get(0), colors.get(0)};
        }

        int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colors.size(); i++) {
            colorArray[i] = colors.get(i);
        }
        return colorArray;
    }

    private float[] getPositionArray() {
        List<Float> positions = bean.getPositions();
        if (CollectionUtils.isEmpty(positions)) {
            return new float[0];
        }

        if (CollectionUtils.getSize(positions) == 1) {
            return new float[]{0.0f, 1.0f};
        }

        float[] positionArray = new float[positions.size()];
        for (int i = 0; i < positions.size(); i++) {
            positionArray[i] = positions.get(i);
        }
        return positionArray;
    }

    private int getLeftColor() {
        List<Float> positions = bean.getPositions();
        float position = positions.get(0);
        int n = 0;
        // Walks the run of stops sharing the first position and returns the color of its last
        // member; for positions 0, 0, 0.4 with colors A, B, C the result is B.
        for (int i = 1; i < bean.getPositions().size(); i++) {
            float tmp = bean.getPositions().get(i);
            if (tmp != position) {
                break;
            }
            n = i;
        }
        return bean.getColors().get(n);
    }

    private int getRightColor() {
        int lastIndex = bean.getPositions().size() - 1;
        int n = 0;
        float position = bean.getPositions().get(lastIndex);
        // Walks down the run sharing the last position and returns the color of its lowest index;
        // for positions 0.5, 1, 1 with colors A, B, C the result is B, and a single stop returns
        // its own color.
        for (int i = lastIndex; i > 0; i--) {
            float tmp = bean.getPositions().get(i);
            if (tmp != position) {
                break;
            }
            n = i;
        }
        return bean.getColors().get(n);
    }

    private void drawControls(Canvas canvas) {
        for (int i = 0; i < CollectionUtils.getSize(workBean.getPositions()); i++) {
            // Handles are drawn in workBean order; only the one at selectedIndex gets the ring.
            if (i == selectedIndex) {
                drawControl(canvas, selectedIndex, true);
            } else {
                drawControl(canvas, i, false);
            }
        }
    }

    private void drawControl(Canvas canvas, int i, boolean selected) {
        List<Float> positions = workBean.getPositions();
        List<Integer> colors = workBean.getColors();
        if (CollectionUtils.isValidIndex(colors, i)) {
            controlFillPaint.setColor(colors.get(i));
        }
        if (CollectionUtils.isValidIndex(positions, i)) {
            float x = positionToX(positions.get(i));
            // The outer rounded rectangle is filled with the stop's color and the inner one, inset
            // by gradient_round_rect_border on every side, is stroked with borderPaint, giving a
            // bordered handle.
            RectF externalRect = new RectF(x - DimenUtils.getDimensionPixelSize(R.dimen.gradient_round_rect_width) / 2,
                centerY - DimenUtils.getDimensionPixelSize(R.dimen.gradient_round_rect_height) / 2,
                x + DimenUtils.getDimensionPixelSize(R.dimen.gradient_round_rect_width) / 2,
                centerY + DimenUtils.getDimensionPixelSize(R.dimen.gradient_round_rect_height) / 2);
            RectF insideRect = new RectF(x - DimenUtils.getDimensionPixelSize(R.dimen.gradient_round_rect_width) / 2
                + DimenUtils.getDimensionPixelSize(R.dimen.gradient_round_rect_border),
                centerY - DimenUtils.getDimensionPixelSize(R.dimen.gradient_round_rect_height) / 2
                    + DimenUtils.getDimensionPixelSize(R.dimen.gradient_round_rect_border),
                x + DimenUtils.getDimensionPixelSize(R.dimen.gradient_round_rect_width) / 2
                    - DimenUtils.getDimensionPixelSize(R.dimen.gradient_round_rect_border),
                centerY + DimenUtils.getDimensionPixelSize(R.dimen.gradient_round_rect_height) / 2
                    - DimenUtils.getDimensionPixelSize(R.dimen.gradient_round_rect_border));

            canvas.drawRoundRect(externalRect, DimenUtils.getDimensionPixelSize(R.dimen.gradient_round_rect_radius),
                DimenUtils.getDimensionPixelSize(R.dimen.gradient_round_rect_radius), controlFillPaint);
            canvas.drawRoundRect(insideRect, DimenUtils.getDimensionPixelSize(R.dimen.gradient_round_rect_radius),
                DimenUtils.getDimensionPixelSize(R.dimen.gradient_round_rect_radius), borderPaint);

            if (selected) {
                // The selection ring is a filled white circle drawn last, over the handle's
                // centre.
                canvas.drawCircle(x, centerY, DimenUtils.getDimensionPixelSize(R.dimen.gradient_ring_border),
                    ringPaint);
            }
        }
    }

    /**
     * 绘制渐变条及其两端的圆角部分。
     *
     * @param canvas    Canvas
     * @param colors    Colors
     * @param positions Positions
     */
    private void drawGradientBar(Canvas canvas, int[] colors, float[] positions) {
        // The bar spans from the left reserved space to the right one and covers the full padded
        // height.
        float left = margin + handleSize / 2f + getPaddingLeft();
        float right = gradientWidth + margin + handleSize / 2f + getPaddingLeft();
        float top = getPaddingTop();
        float bottom = gradientHeight + getPaddingTop();
        gradientRect.set(left, top, right, bottom);

        // The horizontal shader runs along the bar's bottom edge; CLAMP repeats the end colors
        // outside the first and last stop.
        Shader shader = new LinearGradient(gradientRect.left, gradientRect.bottom, gradientRect.right,
            gradientRect.bottom, colors, positions, Shader.TileMode.CLAMP);
        gradientPaint.setShader(shader);
        canvas.drawRect(gradientRect, gradientPaint);

        // The caps are drawn after the bar and overlap it, each painted solid with its end color.
        drawLeftEnd(canvas);
        drawRightEnd(canvas);
    }

    /**
     * 此代码逻辑一样，参考drawRightEnd。
     *
     * @param canvas Canvas
     */
    private void drawLeftEnd(Canvas canvas) {
        // The cap covers the left reserved space and reaches 5 px into the bar, so cap and bar
        // overlap instead of meeting at one edge.
        leftRect.set(getPaddingLeft(), getPaddingTop(), margin + handleSize / 2f + 5 + getPaddingLeft(),
            gradientHeight + getPaddingTop());

        // The color is read from bean, the sorted copy, so it belongs to the leftmost stop as
        // drawn.
        int color = getLeftColor();
        edgeColors[0] = color;
        edgeColors[1] = color;
        Shader shader = new LinearGradient(leftRect.left, leftRect.bottom, leftRect.right, leftRect.bottom,
            edgeColors, stops, Shader.TileMode.CLAMP);
        gradientPaint.setShader(shader);

        // The outline rounds the cap's two outer corners with quarter arcs of radius cornerRadius,
        // while the side facing the bar stays square.
        path.reset();
        //起始位置
        path.moveTo(leftRect.left + cornerRadius * 2, leftRect.top);
        //第一条直线
        path.lineTo(leftRect.right, leftRect.top);
        //第二条直线
        path.lineTo(leftRect.right, leftRect.bottom);
        //第三条直线
        path.lineTo(leftRect.left + cornerRadius * 2, leftRect.bottom);
        //绘制第一个圆弧
        path.arcTo((new RectF(leftRect.left, leftRect.bottom - cornerRadius * 2, leftRect.left + cornerRadius * 2,
            leftRect.bottom)), 90, 90);
        //绘制第四条直线
        path.lineTo(leftRect.left, leftRect.top - cornerRadius * 2);
        //绘制第二个圆弧
        path.arcTo((new RectF(leftRect.left, leftRect.top, leftRect.left + cornerRadius * 2,
            leftRect.top + cornerRadius * 2)), 180, 90);

        canvas.drawPath(path, gradientPaint);
    }

    /**
     * 用最后一个控制点的颜色绘制渐变条右端的圆角部分。
     *
     * @param canvas Canvas
     */
    private void drawRightEnd(Canvas canvas) {
        // phase starts the cap 5 px inside the bar's right end so the two overlap.
        float phase = 5;
        float left = gradientWidth + margin + handleSize / 2f - phase + getPaddingLeft();
        float top = getPaddingTop();
        // The right edge is gradientWidth plus both reserved ends plus left padding, the full
        // content width.
        float right = gradientWidth + (margin + handleSize / 2f) * 2 + getPaddingLeft();
        float bottom = gradientHeight + getPaddingTop();
        rightRect.set(left, top, right, bottom);

        int color = getRightColor();
        edgeColors[0] = color;
        edgeColors[1] = color;
        Shader shader = new LinearGradient(rightRect.left, rightRect.bottom, rightRect.right, rightRect.bottom,
            edgeColors, stops, Shader.TileMode.CLAMP);
        gradientPaint.setShader(shader);

        // The outline runs clockwise from the top-left corner and rounds the two outer corners
        // with quarter arcs of radius cornerRadius.
        path.reset();
        path.moveTo(rightRect.left, rightRect.top);
        path.lineTo(rightRect.right - cornerRadius * 2, rightRect.top);
        path.arcTo((new RectF(rightRect.right - cornerRadius * 2, rightRect.top, rightRect.right,
            rightRect.top - -cornerRadius * 2)), 270, 90);
        path.lineTo(rightRect.right, rightRect.bottom - cornerRadius * 2);
        path.arcTo((new RectF(rightRect.right - cornerRadius * 2, rightRect.bottom - cornerRadius * 2, rightRect.right,
            rightRect.bottom)), 0, 90);
        path.lineTo(rightRect.left, rightRect.bottom);
        path.lineTo(rightRect.left, rightRect.top);

        canvas.drawPath(path, gradientPaint);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attributes are read first because initPaints uses strokeWidth and borderColor.
        initAttributes(context, attrs);
        touchRadius = DimenUtils.getDimensionPixelSize(R.dimen.dimen_16dp);

        initPaints();
    }

    private void initPaints() {
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setAntiAlias(true);

        // borderPaint strokes each handle's inner rectangle and ringPaint fills the selection
        // circle; both use the same shadow color.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(strokeWidth);
        int color = ColorUtils.getColorSafely(getContext(), R.color.gradient_shadow);
        // 阴影大小与偏移量
        borderPaint.setShadowLayer(3, 0, 0, color);

        controlFillPaint.setStyle(Paint.Style.FILL);
        controlFillPaint.setAntiAlias(true);

        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.FILL);
        // 阴影大小与偏移量
        ringPaint.setShadowLayer(3, 0, 0, color);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Without attrs, cornerRadius and strokeWidth stay 0 and borderColor stays white.
        if (context == null || attrs == null) {
            return;
        }
        TypedArray ta = null;
        try {
            // A missing styleable is logged and leaves the same defaults.
            ta = context.obtainStyledAttributes(attrs, R.styleable.GradientMapEditView);
        } catch (Resources.NotFoundException e) {
            Logger.error(TAG, "initXmlAttrs typed array not found");
        }
        if (ta == null) {
            return;
        }

        // attribute indexes within R.styleable.GradientMapEditView
        cornerRadius = ta.getDimensionPixelSize(2, ScreenUtils.dp2px(2.67f));
        strokeWidth = ta.getDimensionPixelSize(1, ScreenUtils.dp2px(2f));
        borderColor = ta.getColor(0, Color.WHITE);
        // The TypedArray is recycled once the three values are read.
        ta.recycle();
    }

    private void notifyChanged(boolean isEditColor) {
        if (changeListener != null) {
            // Intermediate update that carries the sorted bean.
            changeListener.onChanged(bean, isEditColor);
        }
    }

    private void stopValueChanged(OperationType type) {
        if (changeListener != null) {
            if (workBean != null) {
                Logger.info(TAG, "stopValueChanged setReset! selectId = {0}", workBean.getSelectCtrlId());
                // The sorted bean takes workBean's selected id, and both reset flags are cleared
                // before the listener receives the final state.
                bean.setSelectCtrlId(workBean.getSelectCtrlId());
                workBean.setReset(false);
                bean.setReset(false);
                changeListener.onStopChanged(bean, type);
            }
        }
    }

    private boolean tryAddControl(float x) {
        // Only a press whose x lies within the bar's pixel span adds a stop; y is not checked
        // here.
        if (Float.compare(x, margin + handleSize / 2f) >= 0
            && Float.compare(x, gradientWidth + margin + handleSize / 2f) <= 0) {
            // 没有控制点时不添加
            if (CollectionUtils.isEmpty(workBean.getPositions())) {
                return false;
            }
            int count = CollectionUtils.getSize(workBean.getPositions());

            // 在最前面
            if (Float.compare(x, positionToX(workBean.getPositions().get(0))) < 0) {
                addControlAt(x, true);
                return true;
            }

            // 在最后面
            if (Float.compare(x, positionToX(workBean.getPositions().get(count - 1))) > 0) {
                addControlAt(x, false);
                return true;
            }

            // 中间插入
            float pos = xToPosition(x);

            int i;
            // Finds the first stop whose position is greater than pos; for positions 0, 0.5, 1 and
            // pos 0.3 the loop stops at index 1.
            for (i = 0; i < CollectionUtils.getSize(workBean.getPositions()); i++) {
                if (Float.compare(pos, workBean.getPositions().get(i)) >= 0) {
                    continue;
                }
                break;
            }
            // The new stop's color comes from GradientMapUtil.interpolateColor applied to bean at
            // pos.
            int rgb = GradientMapUtil.interpolateColor(bean, pos);

            originalColors.add(i, rgb);
            workBean.getColors().add(i, rgb);
            workBean.getPositions().add(i, pos);
            workBean.setSelectCtrlId(i);
            selectedIndex = i;

            // 即便没有选中控制点，只要点到了渐变条图片中，那么，选中状态应该为true
            touchingControl = true;
            syncGradientBean();

            invalidate();
            // added makes the release skip the EDIT report, while a release without movement still
            // counts as a tap.
            added = true;

            if (changeListener != null) {
                // The bean's selection id is updated before the listener sees it.
                bean.setSelectCtrlId(workBean.getSelectCtrlId());
                changeListener.onControlSelected(bean, selectedIndex);
            }

            // 通知底部添加颜色
            stopValueChanged(OperationType.ADD_COLOR);
            return true;
        }
        return false;
    }

    private void addControlAt(float x, boolean isLeft) {
        // Same insertion as the middle case in tryAddControl, but at either end of the three
        // parallel lists.
        float pos = xToPosition(x);
        int rgb = GradientMapUtil.interpolateColor(bean, pos);
        if (isLeft) {
            originalColors.add(0, rgb);
            workBean.getColors().add(0, rgb);
            workBean.getPositions().add(0, pos);
            workBean.setSelectCtrlId(0);
            selectedIndex = 0;
        } else {
            originalColors.add(rgb);
            workBean.getColors().add(rgb);
            workBean.getPositions().add(pos);
            int index = workBean.getPositions().size() - 1;
            workBean.setSelectCtrlId(index);
            selectedIndex = index;
        }

        // 即便没有选中控制点，只要点到了渐变条图片中，那么，选中状态应该为true
        touchingControl = true;
        syncGradientBean();

        invalidate();
        added = true;

        // this is called on onTouchEvent clicks.
        if (changeListener != null) {
            // Here the listener receives bean before stopValueChanged copies the new selection id
            // into it.
            changeListener.onControlSelected(bean, selectedIndex);
        }

        // 通知底部添加颜色
        stopValueChanged(OperationType.ADD_COLOR);
    }

    private void syncGradientBean() {
        if (workBean == null || this.bean == null) {
            return;
        }

        int size = CollectionUtils.getSize(workBean.getColors());
        int[] colors = new int[size];
        int pSize = CollectionUtils.getSize(workBean.getPositions());
        float[] positions = new float[pSize];

        // Fresh lists in workBean's own order are set back on workBean, so handle indices stay as
        // they were.
        List<Integer> colorList = CollectionUtils.newList();
        List<Float> positionList = CollectionUtils.newList();

        for (int i = 0; i < size; i++) {
            colorList.add(workBean.getColors().get(i));
            positionList.add(workBean.getPositions().get(i));

            // 排序
            colors[i] = workBean.getColors().get(i);
            positions[i] = workBean.getPositions().get(i);
        }

        // Exchange sort by position on the array copies, moving each color with its position:
        // workBean positions 0.2, 0.8, 0.5 with colors A, B, C give bean positions 0.2, 0.5, 0.8
        // and colors A, C, B, so the stops handed to LinearGradient ascend.
        for (int i = 0; i < pSize; i++) {
            for (int j = i; j < pSize; j++) {
                if (positions[i] > positions[j]) {
                    int tmpColor = colors[j];
                    colors[j] = colors[i];
                    colors[i] = tmpColor;
                    float tmpPos = positions[j];
                    positions[j] = positions[i];
                    positions[i] = tmpPos;
                }
            }
        }

        // Keep neighbouring gradient stops at least 0.01 apart.
        positions = separatePositions(positions);
        workBean.setColors(colorList);
        workBean.setPositions(positionList);

        // bean's existing lists are cleared and refilled in sorted, spaced order, so they must be
        // mutable.
        this.bean.getColors().clear();
        this.bean.getPositions().clear();
        for (int i = 0; i < size; i++) {
            this.bean.getColors().add(colors[i]);
            this.bean.getPositions().add(positions[i]);
        }
    }

    /**
     * Callbacks: onTouchStart on every press, onControlSelected when a press selects another
     * handle or adds a stop, onChanged during drags and live color edits, onStopChanged for final
     * EDIT, ADD_COLOR and DEL_COLOR results, and onControlUnselected on the release described in
     * handleTouchUp.
     */
    public interface ChangeListener {
        /**
         * Called when the gradient has stopped changing
         * and its final state is ready to be processed.
         *
         * @param bean         the gradient bean params
         * @param operationType the current operation type
         */
        void onStopChanged(GradientBean bean, OperationType operationType);

        /**
         * Called every time the gradient state changes
         * to a valid state (not necessarily final). The
         * event gives interested parties a chance to
         * respond and process the gradient bean.
         *
         * @param bean    the gradient bean params
         * @param isFirst change flag, passed as true by this view
         */
        void onChanged(GradientBean bean, boolean isFirst);


        /**
         * Called on a touch down to signal to
         * listeners that a new command has started.
         */
        void onTouchStart();

        /**
         * 选中了颜色
         *
         * @param bean  bean
         * @param index index
         */
        void onControlSelected(GradientBean bean, int index);

        /**
         * 取消选中了颜色
         */
        void onControlUnselected();
    }

    /**
     * Gets the current gradient bean, which is the sole
     * definition of the gradient edit control.
     *
     * @return see {@link GradientBean}
     */
    public GradientBean getGradientBean() {
        // Returns the sorted copy that is drawn and sent to listeners, not workBean.
        return this.bean;
    }

    /**
     * Sets the gradient change event listener which is used
     * to pass events to the editor in the form of a
     * {@link GradientBean}.
     *
     * @param l see {@link ChangeListener}.
     */
    public void setChangedListener(ChangeListener l) {
        // Only one listener is held; setting a new one replaces the previous one.
        this.changeListener = l;
    }

    @NonNull
    private ColorPickerPopupWindow.OnColorChangListener getOnColorChangListener() {
        // A new listener object is built for each picker; only color edits and replacements act,
        // the other callbacks do nothing.
        return new ColorPickerPopupWindow.OnColorChangListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onColorEdited(@NonNull ColorEntity oriColorEntity) {
                // A color is applied only once workBean has been set; live edits go through
                // applySelectedColor and send onChanged.
                if (GradientMapEditView.getBean(GradientMapEditView.this) != null) {
                    GradientMapEditView.this.applySelectedColor(oriColorEntity.getRgb());
                }
            }

            @Override
            public void onColorCommitted(@NonNull ColorEntity color) {
            }

            @Override
            public void onColorReplaced(@NonNull ColorEntity color, @NonNull ColorEntity firstColor) {
                // A replacement also rewrites originalColors and is reported as a final EDIT.
                GradientMapEditView.this.setSelectedColor(color.getRgb(), true);
            }

            @Override
            public void onModeChanged(ShowColorPickerParamsExt.ColorPickerMode toolMode) {
            }

        };
    }

    private void showColorPicker(float x, int y) {
        ColorPickerPopupWindow.OnColorChangListener onColorChangListener = getOnColorChangListener();
        // The picker opens in MINI mode with the stop's entry from originalColors.
        ShowColorPickerParamsExt params = new ShowColorPickerParamsExt(
                new ColorEntity(originalColors.get(selectedIndex)),
                ShowColorPickerParamsExt.ColorPickerType.GRADIENT_MAP,
                ShowColorPickerParamsExt.ColorPickerMode.MINI,
                onColorChangListener);
        // The picker is centred horizontally on the handle and raised by the mini picker's height
        // above the reference y.
        ColorPickerPopupWindowManager.getInstance().showColorPickerAtLocation(this, 0,
                (int) x - DimenUtils.getDimensionPixelSize(R.dimen.mini_color_picker_width) / 2,
                y - DimenUtils.getDimensionPixelSize(R.dimen.filter_mini_color_picker_height), params);
    }

    static GradientBean getBean(GradientMapEditView gradientMapEditView) {
        // Returns workBean, the editing copy; the picker listener uses it to check that a gradient
        // has been set.
        return gradientMapEditView.workBean;
    }
}
