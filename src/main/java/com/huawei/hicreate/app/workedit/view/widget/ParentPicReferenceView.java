/*
 * Shows a draggable, resizable floating card on top of a parent layout that holds either a
 * reference picture or a canvas surface, and lets the user pan, zoom, rotate and long-press the
 * picture to pick a color. Touches in onTouchEvent are first classified by where the finger goes
 * down (top band for moving the card, edge strips for resizing, inner content for image gestures)
 * and then forwarded to ReferencePicGestureDetector, whose callbacks route back into scaleView,
 * layoutView or the shared imageMatrix. Position is kept as marginLeft/marginTop inside the parent
 * and size as picWidth/picHeight, and both are clamped by clampPosition and saveSize before being
 * written to layout params and to shared preferences. Visibility and the chosen picture are stored
 * on the WorksModel found by worksId, so setWorksId must run before show, hide or clearing can
 * persist anything.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupData;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupWindowManager;
import com.huawei.hicreate.app.workedit.data.constants.BaseTabData;
import com.huawei.hicreate.app.workedit.data.constants.ReferenceViewSelectMode;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.StatusBarUtil;
import com.huawei.hicreate.common.utils.ui.resource.BitmapUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.ViewPicReferenceBinding;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * Parent PicReferenceView View.
 *
 */
public class ParentPicReferenceView extends CardView {
    private static final String TAG = "ParentPicReferenceView";

    /**
     * View binding created in onFinishInflate; every method that touches child views needs it to
     * be set first.
     */
    private ViewPicReferenceBinding binding;

    /**
     * True while the header and border are hidden for color picking; a tap flips it and drives the
     * fade animator in either direction.
     */
    private boolean isColorPicking = false;

    private final Rect parentRect = new Rect();

    /**
     * Holds screen coordinates of the content view after getRootViewLocation, but scaleView
     * overwrites it with this view's X/Y inside the parent.
     */
    private final int[] rootLocation = new int[2];

    /**
     * Set on ACTION_DOWN in a resize strip and cleared on UP/CANCEL; while true, drags resize the
     * card instead of moving it or panning the image.
     */
    private boolean isScaling;

    /**
     * Set on ACTION_DOWN in the top band; while true, drags move the whole card.
     */
    private boolean isLayoutDrag;

    /**
     * Resize flags filled by isInResizeArea; despite their names they mark the left strip,
     * bottom-left corner, bottom-right corner and bottom strip, and scaleView reads them to decide
     * which dimensions change and in which direction.
     */
    private boolean edgeLeft = false;

    private boolean edgeTop = false;

    private boolean edgeRight = false;

    private boolean edgeBottom = false;

    /**
     * Finger position inside this view at ACTION_DOWN, subtracted in layoutView so the card keeps
     * the same point under the finger while it moves.
     */
    private float touchOffsetX;

    private float touchOffsetY;

    private float downRawX;

    private float downRawY;

    /**
     * Minimum and default outer sizes in pixels, padding included, recomputed in updateBounds.
     */
    private float minWidth;

    private float minHeight;

    private float defaultWidth;

    private float defaultHeight;

    private int parentWidth;

    private int parentHeight;

    /**
     * Current outer size of the card, padding included; persisted under reference_width and
     * reference_height.
     */
    private int picWidth;

    private int picHeight;

    /**
     * Size used by updateMatrixForSize as the previous size, so the image can be shifted by half
     * of every size change.
     */
    private int lastWidth;

    private int lastHeight;

    /**
     * Start and top margins inside the parent; clampPosition keeps them between leftLimit/topLimit
     * and the parent edge minus the card size.
     */
    private int marginLeft;

    private int marginTop;

    /**
     * Lowest allowed margins, also written as end and bottom margins by applyMargins.
     */
    private int topLimit;

    private int leftLimit;

    private int animOffset;

    /**
     * Vertical spacing value used when centering addPicText while the header fades.
     */
    private int offsetBase;

    /**
     * Right edge of this view in its parent's coordinates, captured by getRootViewLocation and
     * used to keep the right edge fixed while resizing from the left.
     */
    private int rootRight;

    private ReferenceViewListener listener;

    private String worksId;

    private ReferencePicGestureDetector gestureDetector;

    // 当前View在父布局中的位置
    private final Rect tmpRect = new Rect();

    /**
     * Transform shared by the initial center-crop, panning, pinch zoom, rotation and the
     * size-change shift; each change is posted onto it and reapplied to picImage.
     */
    private final Matrix imageMatrix = new Matrix();

    /**
     * Runs from 0 to 1 to fade out the header and border for color picking, and in reverse to
     * bring them back.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    private float translationBaseY;

    private String imagePath;

    /**
     * True between an accepted ACTION_DOWN and the following UP or CANCEL; exposed through
     * isInEditMode.
     */
    private boolean isTouchActive = false;

    public ParentPicReferenceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Checks the event against the content area shrunk by padding, shifting the event by the start
     * and top padding first, and logs the coordinates when the touch falls outside.
     */
    private boolean isTouchInContent(MotionEvent event) {
        Rect nRect = new Rect(this.getPaddingStart(), this.getPaddingTop(),
                this.binding.content.getRight() - this.getPaddingEnd(),
                this.binding.content.getBottom() - this.getPaddingBottom());
        boolean res = nRect.contains((int) event.getX() - this.getPaddingStart(),
                (int) event.getY() - this.getPaddingTop());
        if (!res) {
            Logger.logInfoFormatted(TAG, "touch not in content, motionEvent x:{0} y:{1} rect:{2}",
                    event.getX() - this.getPaddingStart(), event.getY() - this.getPaddingTop(), nRect);
        }
        return res;
    }

    /**
     * Builds five hit rectangles around the content bounds on screen, each widened outward by the
     * outside drag range and inward by the drag range: left strip, bottom-left corner, right
     * strip, bottom-right corner and bottom strip. The strips start statusBarHeight below the
     * content top, so the top band stays free for moving the card. All flags but the right strip
     * are kept for scaleView; a right-strip-only hit leaves all four flags false, which scaleView
     * treats as width-only growth to the right.
     */
    private boolean isInResizeArea(MotionEvent event) {
        this.getRootViewLocation();
        int dragRange = DimenUtils.getDimenPixelSize(R.dimen.reference_drag_range);
        int offset = DimenUtils.getDimenPixelSize(R.dimen.outside_reference_drag_range);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this.getContext());
        int left = this.rootLocation[0];
        int top = this.rootLocation[1] + statusBarHeight;
        int bottom = this.rootLocation[1] + this.binding.content.getHeight();
        int rightBottom = this.rootLocation[1] + this.binding.content.getHeight() - dragRange;
        int right = this.rootLocation[0] + this.binding.content.getWidth();

        this.edgeLeft = new RectF(left - offset, top, left + dragRange, bottom)
                .contains(event.getRawX(), event.getRawY());
        this.edgeTop = new RectF(left - offset, rightBottom, left + dragRange, bottom + offset)
                .contains(event.getRawX(), event.getRawY());
        boolean isInRightEdge = new RectF(right - dragRange, top, right + offset, bottom)
                .contains(event.getRawX(), event.getRawY());
        this.edgeRight = new RectF(right - dragRange, rightBottom, right + offset, bottom + offset)
                .contains(event.getRawX(), event.getRawY());
        this.edgeBottom = new RectF(left - offset, rightBottom, right + offset, bottom + offset)
                .contains(event.getRawX(), event.getRawY());
        return this.edgeTop || this.edgeRight || this.edgeLeft || isInRightEdge || this.edgeBottom;
    }

    /**
     * The move handle is a band running from the outside drag range above the content down to
     * statusBarHeight below its top, widened by the same range on both sides.
     */
    private boolean isInOuterDragArea(MotionEvent event) {
        this.getRootViewLocation();
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this.getContext());
        int offset = DimenUtils.getDimenPixelSize(R.dimen.outside_reference_drag_range);
        RectF topRect = new RectF(this.rootLocation[0] - offset, this.rootLocation[1] - offset,
                this.rootLocation[0] + this.binding.content.getWidth() + offset, this.rootLocation[1] + statusBarHeight);
        return topRect.contains(event.getRawX(), event.getRawY());
    }

    // 动态更新addPicTxt的位置,在隐藏头部和底部工具栏时,addPicText显示在屏幕中心
    private void updateTranslation() {
        // Half of (header height + half of offsetBase); the animator subtracts the same amount
        // scaled by its ratio, so addPicText ends at zero translation when the header is fully
        // hidden.
        translationBaseY = (this.binding.headView.getHeight() + this.offsetBase / 2f) / 2f;
        this.binding.addPicText.setTranslationY(translationBaseY);
    }

    private void onPicClick(View view) {
        if (this.listener != null) {
            this.listener.requestPic();
        }
    }

    /**
     * Reverses the ratio computed in onConfigurationChanged against the freshly read parent size,
     * e.g. ratioX 0.5 with a maximum of 800 and start padding 16 gives marginLeft 400 - 16 = 384,
     * then clamps without saving and lets saveSize persist the size.
     */
    private void restoreLayout(float ratioX, float ratioY) {
        this.updateBounds();
        int maxMarginLeft = this.parentWidth + this.getPaddingStart() + this.getPaddingEnd() - this.getWidth();
        int maxMarginTop = this.parentHeight + this.getPaddingTop() + this.getPaddingBottom() - this.getHeight();
        this.marginLeft = Math.round(maxMarginLeft * ratioX) - this.getPaddingStart();
        this.marginTop = Math.round(maxMarginTop * ratioY) - this.getPaddingTop();
        this.clampPosition(this.getWidth(), this.getHeight(), false);
        this.saveSize(this.getWidth(), this.getHeight());
    }

    /**
     * Under RTL the left edge is measured from the screen's right side, so the finger position is
     * mirrored using the screen width, the view width and the touch offset.
     */
    private void layoutView(MotionEvent event) {
        // RTL布局下从屏幕右侧换算横向位置
        float nowX;
        if (LanguageUtils.isRtlLayout()) {
            nowX = ScreenUtils.getScreenWidth() - event.getRawX() - getWidth() + this.touchOffsetX;
        } else {
            nowX = event.getRawX() - touchOffsetX;
        }

        float nowY = event.getRawY() - touchOffsetY;

        // 转换为相对于parent的位置
        this.marginLeft = (int) nowX - (LanguageUtils.isRtlLayout()
            ? ScreenUtils.getScreenWidth() - this.parentRect.right : this.parentRect.left);
        // The position is converted from screen coordinates to margins by subtracting the parent's
        // bounds, then clamped and saved, so every move event writes the margins to preferences.
        this.marginTop = (int) nowY - this.parentRect.top;

        this.clampPosition(getWidth(), getHeight(), true);
        this.applyMargins(this.getLayoutParams());
    }

    /**
     * The upper limits are applied before the lower ones, so when the card is larger than the
     * space available, leftLimit and topLimit win. Example: parentWidth 1000, right padding 16,
     * width 400 gives a maximum start margin of 616. Only calls with isSave true write the result
     * to preferences.
     */
    private void clampPosition(int width, int height, boolean isSave) {
        int maxMarginLeft = this.parentWidth + this.getPaddingRight() - width;
        if (this.marginLeft > maxMarginLeft) {
            this.marginLeft = maxMarginLeft;
        }
        int maxMarginTop = this.parentHeight + this.getPaddingBottom() - height;
        if (this.marginLeft < this.leftLimit) {
            this.marginLeft = this.leftLimit;
        }
        if (this.marginTop > maxMarginTop) {
            this.marginTop = maxMarginTop;
        }
        if (this.marginTop < this.topLimit) {
            this.marginTop = this.topLimit;
        }
        if (!isSave) {
            return;
        }
        SpUtils.getInstance().editor("settings_page_db").putInt("reference_margin_left", this.marginLeft);
        SpUtils.getInstance().editor("settings_page_db").putInt("reference_margin_top", this.marginTop);
    }

    /**
     * New size is the size at ACTION_DOWN plus the finger travel since then; from the left strip
     * or bottom-left corner the width grows as the finger moves left. Example: picWidth 400 and
     * the finger moving 50 px left on the left strip gives width 450, and with rootRight 600 the
     * LTR branch sets marginLeft to 150 so the right edge stays put.
     */
    private void scaleView(MotionEvent event) {
        this.rootLocation[1] = (int) getY();
        this.rootLocation[0] = (int) getX();
        // 根据手指移动的差值调整控件大小，从左侧拖动时宽度变化方向相反
        float offsetX = event.getRawX() - this.downRawX;
        float offsetY = event.getRawY() - this.downRawY;

        float newWidth = this.edgeTop || this.edgeLeft ? this.picWidth - offsetX : this.picWidth + offsetX;
        float newHeight = this.edgeTop || this.edgeRight || this.edgeBottom ? this.picHeight + offsetY : this.picHeight;

        // 宽高都小于最小值时不处理
        if (newWidth < this.minWidth && newHeight < this.minHeight) {
            return;
        }
        newWidth = newWidth < this.minWidth ? this.minWidth : newWidth;
        newHeight = newHeight < this.minHeight ? this.minHeight : newHeight;

        // Under RTL the start margin counts from the right, so a left-side drag keeps it and a
        // right-side drag recomputes it from the parent width. In either layout, a width that
        // would cross the parent or the limit is dropped and the current width is kept.
        if (LanguageUtils.isRtlLayout()) {
            this.marginLeft = this.edgeTop || this.edgeLeft ? this.marginLeft
                    : this.parentWidth - (int) (this.rootLocation[0] + newWidth);
            if (this.edgeTop || this.edgeLeft
                ? this.marginLeft + (int) newWidth > this.parentWidth + this.getPaddingEnd()
                : this.marginLeft < this.leftLimit) {
                newWidth = this.getWidth();
            }
        } else {
            this.marginLeft = this.edgeTop || this.edgeLeft ? this.rootRight - (int) newWidth : this.marginLeft;
            if (this.edgeTop || this.edgeLeft ? this.marginLeft < this.leftLimit
                : this.marginLeft + (int) newWidth > this.parentWidth + this.getPaddingEnd()) {
                newWidth = this.getWidth();
            }
        }

        // The card's top never moves during a resize; height that would pass the parent bottom is
        // dropped in favor of the current height.
        this.marginTop = rootLocation[1];
        if (this.marginTop + (int) newHeight > this.parentHeight + this.getPaddingBottom()) {
            newHeight = this.getHeight();
        }
        this.clampPosition((int) newWidth, (int) newHeight, true);
        this.saveSize((int) newWidth, (int) newHeight);
    }

    /**
     * 设置控件图片的显示区域,使得可以左右或者上下移动.
     *
     * @param options options
     */
    private void setPicMatrix(BitmapFactory.Options options) {
        // Scales the image uniformly by the larger of the two fit ratios, so it covers the content
        // area and the excess can be panned. Example: content 300x400 and a 600x600 image give
        // scales 0.5 and 0.667, so 0.667 is used and the image shows at 400x400. A zero image
        // dimension falls back to scale 1.
        float scaleX;
        float scaleY;
        this.imageMatrix.reset();
        int nPicWidth = options.outWidth;
        int nPicHeight = options.outHeight;

        if (nPicWidth == 0 || nPicHeight == 0) {
            scaleX = 1.0f;
            scaleY = 1.0f;
        } else {
            scaleX = ((float) (this.picWidth - this.getHorizontalPadding()) / nPicWidth);
            scaleY = ((float) (this.picHeight - this.getVerticalPadding()) / nPicHeight);
        }

        float scale = Math.max(scaleX, scaleY);
        this.imageMatrix.postScale(scale, scale);
        this.binding.picImage.setImageMatrix(imageMatrix);
    }

    /**
     * Order matters: an active resize wins over a card move, and the image is panned only when
     * neither is active, the picture is shown and the finger is in the inner drag range.
     */
    private void handleDrag(float distanceX, float distanceY, MotionEvent event) {

        if (this.isScaling) {
            this.scaleView(event);
            return;
        }
        if (this.isLayoutDrag) {
            this.layoutView(event);
            return;
        }
        if (this.binding.picImage.getVisibility() == GONE) {
            return;
        }
        // 仅在可拖动区域内平移图片
        if (this.isInDragRange(event)) {
            this.imageMatrix.postTranslate(distanceX, distanceY);
            this.binding.picImage.setImageMatrix(imageMatrix);
        }
    }

    // 获取view以parentView为参考系的坐标值
    private Rect getRelativeRect(View view, View parentView, Rect rect) {
        // Starts from the hit rectangle, which is already in the direct parent's coordinates, and
        // adds the parent's X/Y only when the direct parent is not the requested reference view.
        view.getHitRect(rect);
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != parentView) {
                float offsetX = viewGroup.getX();
                float offsetY = viewGroup.getY();
                rect.left += offsetX;
                rect.right += offsetX;
                rect.top += offsetY;
                rect.bottom += offsetY;
            }
        }
        return rect;
    }

    private void updateBounds() {
        // Parent size and bounds are refreshed only while attached to a ViewGroup; otherwise the
        // previous values stay.
        if (this.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) this.getParent();
            this.parentWidth = viewGroup.getWidth();
            this.parentHeight = viewGroup.getHeight();
            this.parentRect.set(viewGroup.getLeft(), viewGroup.getTop(), viewGroup.getRight(), viewGroup.getBottom());
        }
        this.minWidth = DimenUtils.getDimenPixelSize(R.dimen.reference_view_min_width) + this.getHorizontalPadding();
        this.minHeight = DimenUtils.getDimenPixelSize(R.dimen.reference_view_min_height) + this.getVerticalPadding();

        this.defaultWidth = DimenUtils.getDimenPixelSize(R.dimen.reference_view_default_width) + this.getHorizontalPadding();
        // Default height is the default width divided by 0.75, a 3:4 portrait box; e.g. 300 px
        // gives 400 px before padding.
        this.defaultHeight = (DimenUtils.getDimenPixelSize(R.dimen.reference_view_default_width) / 0.75f) + this.getVerticalPadding();
    }

    private void initListeners() {
        // Posted so header height is measured before addPicText is offset.
        this.post(() -> this.updateTranslation());
        this.binding.addPicText.setOnClickListener(this::onPicClick);
        this.binding.moreButton.setOnClickListener(this::showPopupMenu);
        this.binding.closeButton.setOnClickListener(this::onHideClick);
        List<BaseTabData> imageSelected = Arrays.asList(ReferenceViewSelectMode.CANVAS, ReferenceViewSelectMode.PIC);
        this.binding.picSelector.setTabData(imageSelected);
        // Starts on the picture tab; calling onTabSelected directly sets the initial visibility
        // because setting the current tab here is followed by the listener being attached only
        // afterwards.
        this.binding.picSelector.setCurrentTab(1);
        this.onTabSelected(1, false);
        this.binding.picSelector.setOnTabSelectListener(this::onTabSelected);
    }

    /**
     * Inner area used for panning: the content bounds minus a drag-range strip on each side and
     * minus statusBarHeight at the top, so pans never start in the resize or move zones.
     */
    private boolean isInDragRange(MotionEvent event) {
        this.getRootViewLocation();

        int left = this.rootLocation[0];
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this.getContext());
        int top = this.rootLocation[1] + statusBarHeight;
        int bottom = this.rootLocation[1] + this.binding.content.getHeight();
        int right = this.rootLocation[0] + this.binding.content.getWidth();
        int dragRange = DimenUtils.getDimenPixelSize(R.dimen.reference_drag_range);
        // RectF的left<right,top<bottom才能成功contains
        RectF rectF = new RectF(left + dragRange, top, right - dragRange, bottom);

        return rectF.contains(event.getRawX(), event.getRawY());
    }

    /**
     * 设置图片路径.
     *
     * @param imagePath imagePath
     * @param isCalculate isCalculate
     */
    public void setImagePath(String imagePath, boolean isCalculate) {
        // Null or "null" paths are rejected before anything is stored.
        if (StringUtils.isNullOrNullString(imagePath)) {
            Logger.logError(TAG, "setImagePath: path is null");
            return;
        }
        BitmapFactory.Options options = BitmapUtils.getOptions(imagePath);
        this.imagePath = imagePath;
        // Image options are read immediately, but sizing, layout and loading run later on the UI
        // thread through post.
        this.post(() -> applyLoadedImage(options, isCalculate, imagePath));
    }

    /**
     * 恢复View状态.
     *
     * @param leftLimit leftLimit
     * @param topLimit topLimit
     */
    public void restoreState(int leftLimit, int topLimit) {
        // Saved margins default to the limits and saved size to the defaults, so a first run
        // places a default-sized card at the top-start limits.
        this.leftLimit = leftLimit;
        this.topLimit = topLimit;

        this.marginLeft = SpUtils.getInstance().query("settings_page_db").getInt("reference_margin_left", this.leftLimit);
        this.marginTop = SpUtils.getInstance().query("settings_page_db").getInt("reference_margin_top", this.topLimit);
        this.picWidth = SpUtils.getInstance().query("settings_page_db").getInt("reference_width",
            (int) this.defaultWidth);
        this.picHeight = SpUtils.getInstance().query("settings_page_db").getInt("reference_height",
            (int) this.defaultHeight);
        this.updateBounds();
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // 恢复位置时，查询上次退出时sp保存的width和height，恢复原有的大小
        layoutParams.width = this.picWidth;
        layoutParams.height = this.picHeight;

        // Clamps without saving margins, then saveSize trims the size to the parent and persists
        // it.
        this.clampPosition(layoutParams.width, layoutParams.height, false);
        this.saveSize(this.picWidth, this.picHeight);
    }

    /**
     * 显示整个View.
     */
    public void show() {
        AnimationSet animationSet = new AnimationSet(true);
        // animOffset is set only here, so hide slides by it only after show has run at least once.
        this.animOffset = DimenUtils.getDimenPixelSize(R.dimen.dimen_8dp);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -this.animOffset, 0);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(250);
        animationSet.setInterpolator(new LinearOutSlowInInterpolator());
        this.startAnimation(animationSet);

        // Visibility is persisted only when it actually changes, avoiding a database write on
        // every show call.
        if (this.getVisibility() != VISIBLE) {
            this.setVisibility(VISIBLE);
            this.saveVisibility(true);
        }
    }

    /**
     * 根据控件的宽高重置位置(如adjustResize和adjustPan布局的切换).
     */
    public void refresh() {
        // Reclamps the current size against fresh parent bounds without writing margins to
        // preferences.
        this.updateBounds();
        this.clampPosition(this.picWidth, this.picHeight, false);
        this.applyMargins(getLayoutParams());
    }

    /**
     * 屏幕切换方向时，恢复窗口正常大小和位置.
     *
     * @param newConfig newConfig
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // lastWidth/lastHeight are reset so the next size change shifts the image relative to the
        // current size.
        this.lastWidth = this.getWidth();
        this.lastHeight = this.getHeight();
        // marginLeft和最大的marginLeft之比作为该控件在parent中的位置对左侧的相对占比，然后再计算新的横屏下的marginLeft
        int maxMarginLeft = this.parentWidth + this.getPaddingStart() + this.getPaddingEnd() - this.picWidth;
        int maxMarginTop = this.parentHeight + this.getPaddingTop() + this.getPaddingBottom() - this.picHeight;
        // Relative position is the margin plus padding over the free space, e.g. (384 + 16) / 800
        // = 0.5; zero free space yields 0 instead of dividing by zero.
        float ratioX = maxMarginLeft == 0 ? 0f : (float) (this.marginLeft + this.getPaddingStart()) / maxMarginLeft;
        float ratioY = maxMarginTop == 0 ? 0f : (float) (this.marginTop + this.getPaddingTop()) / maxMarginTop;

        // The ratios use the parent size recorded before the change; restoreLayout re-reads the
        // bounds when it runs 50 ms later.
        this.postDelayed(() -> this.restoreLayout(ratioX, ratioY), 50);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.binding = ViewPicReferenceBinding.bind(this);
        this.animator.setDuration(400);
        // Fades header and border with 1 - ratio and slides addPicText up by the same amount
        // updateTranslation added, so it ends centered; both views become INVISIBLE only at ratio
        // 1 and VISIBLE otherwise, so a reverse run shows them again.
        this.animator.addUpdateListener(animation -> {
            float ratio = (float) animation.getAnimatedValue();
            this.binding.headView.setAlpha(1 - ratio);
            this.binding.borderView.setAlpha(1 - ratio);
            // 隐藏头尾布局时需要动态调整addPicText的显示位置使其在控件中竖直居中
            this.binding.addPicText.setTranslationY(
                    translationBaseY - (this.binding.headView.getHeight() + this.offsetBase / 2f) / 2f * ratio);
            // 动画结束时,设置头部工具栏为不可见状态
            int visibility = NumberUtils.isFloatEqual(ratio, 1f) ? INVISIBLE : VISIBLE;
            this.binding.headView.setVisibility(visibility);
            this.binding.borderView.setVisibility(visibility);
        });
        // Bounds and defaults must be computed before picWidth/picHeight take the default size.
        this.updateBounds();
        this.offsetBase = DimenUtils.getDimenPixelSize(R.dimen.dimen_8dp);
        this.picWidth = (int) this.defaultWidth;
        this.picHeight = (int) this.defaultHeight;

        this.initListeners();
        this.isColorPicking = false;
        // The detector is created last; onTouchEvent and setColorDelayTime need it.
        this.initGestureDetector();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN需返回true，否则后续事件无法被捕获
        int actionMasked = event.getActionMasked();
        // The DOWN checks run in order: top move band, then resize strips, then content; anything
        // outside all three is refused so the rest of the gesture goes elsewhere.
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                this.isTouchActive = true;
                this.downRawX = event.getRawX();
                this.downRawY = event.getRawY();
                if (this.isInOuterDragArea(event)) {
                    this.isLayoutDrag = true;
                    this.touchOffsetX = event.getX();
                    this.touchOffsetY = event.getY();
                } else if (this.isInResizeArea(event)) {
                    this.isScaling = true;
                    // The current outer size becomes the base that scaleView adds finger travel
                    // to.
                    this.picWidth = this.getWidth();
                    this.picHeight = this.getHeight();
                    this.lastWidth = this.picWidth;
                    this.lastHeight = this.picHeight;
                } else if (!this.isTouchInContent(event)) {
                    Logger.logInfoFormatted(TAG, " touch not in content!");
                    this.isTouchActive = false;
                    return false;
                }
                this.gestureDetector.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.isScaling || this.isLayoutDrag) {
                    // Only after a resize or move is the final size taken from the view and the
                    // margins reported.
                    this.picWidth = this.getWidth();
                    this.picHeight = this.getHeight();
                    HiCreateReportManager.getInstance().reportFaultWithArgs(157, "{\"start\":%d,\"top\":%d}", this.marginLeft, this.marginTop);
                }
                // Only edgeTop is cleared here; the other edge flags are overwritten on the next
                // DOWN that reaches isInResizeArea.
                this.isScaling = false;
                this.isLayoutDrag = false;
                this.edgeTop = false;
                this.isTouchActive = false;
                this.gestureDetector.onTouchEvent(event);
                return super.onTouchEvent(event);
            default:
                break;
        }
        this.gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * 设置worksId.
     *
     * @param worksId worksId
     */
    public void setWorksId(String worksId) {
        // An empty or "null" id is ignored and the previous id stays.
        if (StringUtils.isNullOrNullString(worksId)) {
            Logger.logError(TAG, "setWorksId: worksId is null");
            return;
        }
        this.worksId = worksId;
        // A saved reference picture is loaded with isCalculate true, so the card is resized to the
        // picture's proportions.
        this.getWorksModel().ifPresent(model -> {
            if (!StringUtils.isNullOrNullString(model.getReferenceImageUri())) {
                this.setImagePath(model.getReferenceImageUri(), true);
            }
        });
    }

    /**
     * 隐藏整个View.
     */
    public void hide() {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // Slides up by animOffset while fading, but visibility is set to GONE right away and
        // persisted.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -this.animOffset);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(250);
        animationSet.setInterpolator(new LinearOutSlowInInterpolator());
        this.startAnimation(animationSet);
        this.setVisibility(GONE);
        this.saveVisibility(false);
    }

    /**
     * 参考图跟随焦点显示.
     *
     * @param event event
     */
    public void updateFocus(MotionEvent event) {
        // Only ACTION_DOWN moves focus; the close button's enabled state doubles as the focus
        // flag, and each branch returns early when the state already matches to skip redundant
        // work.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        this.getRootViewLocation();
        RectF rectF = new RectF(rootLocation[0], rootLocation[1], rootLocation[0] + this.getWidth(),
                rootLocation[1] + this.getHeight());
        if (rectF.contains(event.getRawX(), event.getRawY())) {
            if (this.binding.closeButton.isEnabled()) {
                return;
            }
            this.binding.dragLineView.setBackgroundResource(R.drawable.reference_drag_bg);
            this.binding.closeButton.setEnabled(true);
            // Focused card is raised above its siblings in the parent.
            this.bringToFront();
        } else {
            if (!this.binding.closeButton.isEnabled()) {
                return;
            }
            this.binding.dragLineView.setBackgroundResource(R.drawable.reference_drag_no_focus_bg);
            this.binding.closeButton.setEnabled(false);
        }
    }

    private void onHideClick(View view) {
        this.hide();
    }

    private void saveVisibility(boolean value) {
        // Does nothing when no works record exists for worksId.
        this.getWorksModel().ifPresent(model -> updateReferenceEnable(value, model));
    }

    private static void updateReferenceEnable(boolean value, WorksModel model) {
        model.setReferenceEnable(value);
        WorksDao.updateItem(model);
    }

    private Optional<WorksModel> getWorksModel() {
        // WorksDao returning null becomes an empty Optional, so callers use ifPresent.
        return Optional.ofNullable(WorksDao.getItem(this.worksId));
    }

    private void initGestureDetector() {
        this.gestureDetector = new ReferencePicGestureDetector(this.getContext(),
                new ReferencePicGestureDetector.OnGestureListener() {
                    @Override
                    public void onScale(float scale, float x, float y) {
                        // Scale, long press and rotation are ignored while the picture is hidden,
                        // e.g. on the canvas tab or before an image is loaded.
                        if (binding.picImage.getVisibility() == GONE) {
                            return;
                        }
                        imageMatrix.postScale(scale, scale, x, y);
                        binding.picImage.setImageMatrix(imageMatrix);
                    }

                    @Override
                    public void onLongPress(float x, float y) {
                        if (binding.picImage.getVisibility() == GONE) {
                            return;
                        }
                        startColorPick(x, y);
                    }

                    @Override
                    public void onTap() {
                        // Each tap flips color-picking mode and runs the header fade forward or
                        // back to match.
                        isColorPicking = !isColorPicking;
                        toggleAnimator();
                    }

                    @Override
                    public void onRotate(float rotationDegrees, float focusX, float focusY) {
                        if (binding.picImage.getVisibility() == GONE) {
                            return;
                        }
                        imageMatrix.postRotate(rotationDegrees, focusX, focusY);
                        binding.picImage.setImageMatrix(imageMatrix);
                    }

                    @Override
                    public void onDrag(float distanceX, float distanceY, MotionEvent event) {
                        handleDrag(distanceX, distanceY, event);
                    }
                });
    }

    private void startColorPick(float x, float y) {
        // 取色时隐藏头部工具栏和边框
        if (!isColorPicking) {
            isColorPicking = true;
            this.binding.headView.setVisibility(INVISIBLE);
            this.binding.borderView.setVisibility(INVISIBLE);
        }
        int[] position = new int[2];
        // Screen location of this view plus the gesture point gives screen coordinates for the
        // listener; with no listener nothing is reported.
        this.getLocationOnScreen(position);
        if (this.listener != null) {
            position[0] += (int) x;
            position[1] += (int) y;
            listener.onColorPickStart(position);
        }
    }

    /**
     * Steps run in order: optional resize to the image proportions, recentring and clamping,
     * layout params, decode options, center-crop matrix, Glide load, then the picture replaces the
     * add prompt.
     */
    private void applyLoadedImage(BitmapFactory.Options options, boolean isCalculate, String imagePath) {
        Logger.logInfoFormatted(TAG, "image width:{0} height:{1}", options.outWidth, options.outHeight);
        if (isCalculate) {
            this.calculateWindowSize(options);
        }
        this.adjustWindowSize();
        Logger.logInfoFormatted(TAG, "calculate window width:{0} height:{1}", this.picWidth, this.picHeight);
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = picWidth;
        layoutParams.height = picHeight;
        this.applyMargins(layoutParams);
        BitmapUtils.compressPicOptions(options);
        this.setPicMatrix(options);
        this.loadPicWithGlide(imagePath, options);
        this.showImage(true);
    }

    /**
     * Shifting by half the size change keeps the image's center in place. Example: width going
     * from 400 to 500 shifts the image 50 px right.
     */
    private void updateMatrixForSize(ViewGroup.LayoutParams layoutParams) {
        // 按新的宽高平移图片，使其保持在控件中的相对位置
        this.imageMatrix.postTranslate((layoutParams.width - this.lastWidth) / 2f, (layoutParams.height - this.lastHeight) / 2f);
        this.lastWidth = layoutParams.width;
        this.lastHeight = layoutParams.height;
        binding.picImage.setImageMatrix(imageMatrix);
    }

    private void adjustWindowSize() {
        // 调整窗口居中位置
        if (this.picWidth > this.getWidth()) {
            int offset = (int) ((this.picWidth - this.getWidth()) / 2f);
            if (this.marginLeft != this.leftLimit) {
                this.marginLeft -= offset;
            }
        }
        if (this.picHeight > this.getHeight()) {
            int offset = (int) ((this.picHeight - this.getHeight()) / 2f);
            if (this.marginTop != this.topLimit) {
                this.marginTop -= offset;
            }
        }
        this.clampPosition(this.picWidth, this.picHeight, true);
        saveSize(this.picWidth, this.picHeight);
    }

    /**
     * Both Glide caches are skipped, so each load reads the file again, and the decoded size is
     * forced to the option dimensions.
     */
    private void loadPicWithGlide(String imagePath, BitmapFactory.Options options) {
        Glide.with(this).load(imagePath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(options.outWidth, options.outHeight).into(binding.picImage);
    }

    private void saveSize(int width, int height) {
        // 宽高超出父布局时，适当调整宽和高值
        if (this.marginLeft + width > this.parentWidth + this.getPaddingEnd()) {
            width = this.parentWidth + this.getPaddingEnd() - this.marginLeft;
        }
        if (this.marginTop + height > this.parentHeight + this.getPaddingBottom()) {
            height = this.parentHeight + this.getPaddingBottom() - this.marginTop;
        }
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        // The image shift must use the trimmed size, before the margins and size are applied and
        // saved.
        this.updateMatrixForSize(layoutParams);

        this.applyMargins(layoutParams);
        SpUtils.getInstance().editor("settings_page_db").putInt("reference_width", width);
        SpUtils.getInstance().editor("settings_page_db").putInt("reference_height", height);
    }

    private void toggleAnimator() {
        if (this.isColorPicking) {
            this.animator.start();
        } else {
            this.animator.reverse();
        }
    }

    /**
     * Switches between the loaded picture with its menu button and the add-picture prompt.
     */
    private void showImage(boolean isShowImage) {
        if (isShowImage) {
            this.binding.addPicText.setVisibility(GONE);
            this.binding.moreButton.setVisibility(VISIBLE);
            this.binding.picImage.setVisibility(VISIBLE);
        } else {
            this.binding.addPicText.setVisibility(VISIBLE);
            this.binding.moreButton.setVisibility(GONE);
            this.binding.picImage.setVisibility(GONE);
        }
    }

    private void showPopupMenu(View anchorView) {
        List<SpinnerPopupData> items = CollectionUtils.createList();
        items.add(new SpinnerPopupData(this.getContext().getString(R.string.reference_import)));
        items.add(new SpinnerPopupData(this.getContext().getString(R.string.reference_clean)));
        new SpinnerPopupWindowManager.SpinnerPopupWindowBuilder(this.getContext())
                .setItems(items)
                .setAnchorView(anchorView)
                .setItemTextSize(DimenUtils.getDimenPixelSize(R.dimen.textSizeBody2))
                .setWidth(DimenUtils.getDimenPixelSize(R.dimen.dimen_88dp))
                .setOffsetX(-DimenUtils.getDimenPixelSize(R.dimen.dimen_88dp) + anchorView.getWidth())
                .setOffsetY(DimenUtils.getDimenPixelSize(R.dimen.dimen_4dp))
                .setOverScrollEnabled(false)
                .showAsDropDown(this::onPopupItemSelected);
    }

    /**
     * Item 0 asks the listener for a new picture; item 1 clears the path and drawable, shows the
     * prompt and deletes the stored reference for the works record when an id is set.
     */
    private void onPopupItemSelected(View anchor, int position, int id) {
        switch (position) {
            case 0:
                if (this.listener != null) {
                    this.listener.requestPic();
                }
                break;
            case 1:
                this.imagePath = null;
                this.binding.picImage.setImageDrawable(null);
                this.showImage(false);
                if (!TextUtils.isEmpty(this.worksId)) {
                    WorksDao.deleteReferenceImage(this.worksId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tab 0 shows the canvas and hides all picture views; any other tab hides the canvas and shows
     * the picture or the prompt depending on whether a path is set. Every selection, initial one
     * included, is reported.
     */
    private void onTabSelected(int position, boolean isUserAction) {
        if (position == 0) {
            // 显示画布
            this.binding.canvasSurface.setVisibility(VISIBLE);
            // 隐藏图片
            this.binding.picImage.setVisibility(GONE);
            this.binding.addPicText.setVisibility(GONE);
            this.binding.moreButton.setVisibility(GONE);
        } else {
            // 画布隐藏
            this.binding.canvasSurface.setVisibility(GONE);
            // 显示图片或添加图片提示
            this.showImage(!StringUtils.isNullOrNullString(this.imagePath));
        }
        // 上报切换画布/参考图事件
        HiCreateReportManager.getInstance().reportFaultWithArgs(142, "{\"type\":%d}", position);
    }

    /**
     * Square images count as landscape. The ratio is used as width over height: landscape images
     * get their width clamped to at least minWidth and at most the default content width, then
     * height from the ratio; portrait images do the same with height. Example: a 1200x800 image
     * with a default content width of 300 gives 300x200 if 200 is above the minimum, then padding
     * is added back. A zero dimension leaves the size unchanged.
     */
    private void calculateWindowSize(BitmapFactory.Options options) {
        int width = options.outWidth;
        int height = options.outHeight;
        boolean isLandscape = width >= height;
        if (width == 0 || height == 0) {
            Logger.logWarning(TAG, "imageWidth or imageHeight is zero");
            return;
        }
        BigDecimal bitmapAspectRatio = NumberUtils.intRatio(width, height);
        Logger.logInfoFormatted(TAG, "calculate bitmapAspectRatio:{0}", bitmapAspectRatio.doubleValue());
        // 横向图片
        int tempWidth;
        int tempHeight;
        if (isLandscape) {
            tempWidth = (int) (Math.min(Math.max(width, this.minWidth), defaultWidth - getHorizontalPadding()));
            tempHeight = (int) Math.max(tempWidth / bitmapAspectRatio.doubleValue(), minHeight - getVerticalPadding());
        } else {
            // 纵向图片
            tempHeight = (int) (Math.min(Math.max(height, this.minHeight), defaultHeight - getVerticalPadding()));
            tempWidth = (int) Math.max(tempHeight * bitmapAspectRatio.doubleValue(), minWidth - getHorizontalPadding());
        }
        Logger.logInfoFormatted(TAG, "calculate tempWidth:{0} tempHeight:{1}", tempWidth, tempHeight);
        this.picWidth = tempWidth + this.getHorizontalPadding();
        this.picHeight = tempHeight + this.getVerticalPadding();
    }

    private void getRootViewLocation() {
        // Fills rootLocation with the content's screen position and, when attached to a parent,
        // rootRight with this view's right edge in that parent.
        this.binding.content.getLocationOnScreen(this.rootLocation);
        if (this.getParent() instanceof View) {
            getRelativeRect(this, (View) this.getParent(), this.tmpRect);
            this.rootRight = this.tmpRect.right;
        }
    }

    private void applyMargins(ViewGroup.LayoutParams layoutParams) {
        // Margins are written only for FrameLayout params: start and top from the stored position,
        // end and bottom from the limits; other parent types are left unchanged.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).setMarginStart(this.marginLeft);
            ((FrameLayout.LayoutParams) layoutParams).setMarginEnd(this.leftLimit);
            ((FrameLayout.LayoutParams) layoutParams).topMargin = this.marginTop;
            ((FrameLayout.LayoutParams) layoutParams).bottomMargin = this.topLimit;
            this.setLayoutParams(layoutParams);
        }
    }

    /**
     * 获取padding.
     *
     * @return horizontal padding
     */
    public int getHorizontalPadding() {
        return this.getPaddingStart() + this.getPaddingEnd();
    }

    /**
     * 获取padding.
     *
     * @return vertical Padding
     */
    public int getVerticalPadding() {
        return this.getPaddingTop() + this.getPaddingBottom();
    }

    /**
     * 判断点击是否在当前View内部.
     *
     * @return isInEditMode
     */
    @Override
    public boolean isInEditMode() {
        // Returns the touch-active flag, true from an accepted ACTION_DOWN until UP or CANCEL.
        return isTouchActive;
    }

    /**
     * 设置取色响应时间.
     *
     * @param longPressTimeOut longPressTimeOut
     */
    public void setColorDelayTime(int longPressTimeOut) {
        // Must be called after inflation, since the detector is created in onFinishInflate.
        this.gestureDetector.setLongPressTimeout(longPressTimeOut);
    }

    /**
     * ReferenceViewListener.
     *
     */
    public interface ReferenceViewListener {
        /**
         * Receives screen coordinates of the long-press point.
         */
        void onColorPickStart(int[] pos);

        /**
         * Called from the add-picture prompt and the import menu item.
         */
        void requestPic();
    }

    /**
     * setReferenceViewListener.
     *
     * @param listener listener
     */
    public void setReferenceViewListener(ReferenceViewListener listener) {
        // Stored as-is; null disables picture requests and color-pick callbacks.
        this.listener = listener;
    }
}
