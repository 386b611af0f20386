/*
 * Draws up to rowCount × columnCount thumbnails directly on the canvas as a grid of 4:3 slots
 * instead of using child views. onMeasure derives the slot size and spacing from the measured
 * size, then the slot rectangles, then a fitted rectangle per bitmap. setThumbnailBitmaps rounds
 * the corners of the incoming bitmaps, recomputes the fitted rectangles against the current slots,
 * and redraws. onDraw paints a background per slot, a border on the active index, and each bitmap
 * into its fitted rectangle, unless the group is expanded.
 */
package com.huawei.hicreate.app.layer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.BitmapUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图层列表布局缩略图组合显示
 */
public class ThumbnailGroupView extends GridLayout {
    // 行列数，决定最大显示的缩略图个数
    private int rowCount = 3;
    /**
     * Both counts are replaced in the constructor by the GridLayout's own row and column counts.
     */
    private int columnCount = 2;
    /**
     * Slot size in pixels, recomputed on every measure.
     */
    private int itemWidth;
    private int itemHeight;
    private int horizontalSpacing;
    private int verticalSpacing;
    private Paint borderPaint;
    private Drawable backgroundDrawable;
    private boolean groupLayerExpanded;

    // 缩略图集合
    private final List<Bitmap> thumbnailBitmaps = new ArrayList<>();

    // 缩略图槽位位置
    private final List<Rect> slotRects = new ArrayList<>();

    // 绘制缩略图位置
    private final List<Rect> drawRects = new ArrayList<>();
    /**
     * -1 means no slot is highlighted.
     */
    private int activeLayerIndex = -1;

    public ThumbnailGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbnailGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
        // A ViewGroup skips onDraw by default, and this view draws everything in onDraw.
        setWillNotDraw(false);
    }

    /**
     * drawRects stays index-aligned with thumbnailBitmaps: an unusable bitmap adds a null
     * placeholder. A bitmap with no slot yet, as before the first measure, adds nothing.
     */
    private void computeThumbnailRects() {
        drawRects.clear();

        for (int i = 0; i < thumbnailBitmaps.size(); i++) {
            Bitmap bitmap = thumbnailBitmaps.get(i);
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0
                || bitmap.getByteCount() == 0) {
                drawRects.add(null);
                continue;
            }
            if (!CollectionUtils.isCollectionIndexValid(slotRects, i)) {
                continue;
            }
            Rect itemViewRect = slotRects.get(i);
            float wRatio = itemViewRect.width() / (float) bitmap.getWidth();
            float hRatio = itemViewRect.height() / (float) bitmap.getHeight();
            // Fit-centre scaling. For example, a 100x75 slot and a 200x100 bitmap give ratios 0.5
            // and 0.75, so 0.5 is used; the result is 100x50, offset (75 − 50) / 2 = 12 px down.
            float ratio = Math.min(wRatio, hRatio);
            int realWidth = (int) (bitmap.getWidth() * ratio);
            int realHeight = (int) (bitmap.getHeight() * ratio);
            int rLeft = itemViewRect.left + (itemViewRect.width() - realWidth) / 2;
            int rTop = itemViewRect.top + (itemViewRect.height() - realHeight) / 2;
            int rRight = rLeft + realWidth;
            int rBottom = rTop + realHeight;
            Rect drawRect = new Rect(rLeft, rTop, rRight, rBottom);
            drawRects.add(drawRect);
        }
    }

    private void computeSlotRects() {
        slotRects.clear();
        for (int i = 0; i < rowCount * columnCount; i++) {
            int columnIndex = i % columnCount;
            int rowIndex = i / columnCount;
            Rect slotRect = new Rect();
            // Each column adds one spacing plus one slot width. With a spacing of 8 and a width of
            // 100, column 1 starts at 16 + 100 = 116.
            slotRect.left = horizontalSpacing * (columnIndex + 1) + columnIndex * itemWidth;
            slotRect.right = slotRect.left + itemWidth;
            slotRect.top = verticalSpacing * (rowIndex + 1) + rowIndex * itemHeight;
            slotRect.bottom = slotRect.top + itemHeight;
            slotRects.add(slotRect);
        }
    }

    /**
     * For example, a width of 224, a spacing of 8 and 2 columns give (224 − 24) / 2 = 100, so the
     * height is 75. A measured height of 300 with 3 rows gives a vertical spacing of (300 − 225) /
     * 4 = 18.
     */
    private void computeSlotSizes() {
        // 不考虑padding等属性
        itemWidth = (int) ((getMeasuredWidth() - horizontalSpacing * (columnCount + 1))
            / (float) columnCount);

        // 固定宽高比为 4:3
        itemHeight = (int) ((itemWidth / (float) 4) * (float) 3);

        // 计算平均分配的空白区域
        verticalSpacing = (int) ((getMeasuredHeight() - itemHeight * rowCount) / (float) (rowCount + 1));
    }

    private void initFromAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ThumbnailGroupView);
        // Styleable index 0 is the horizontal spacing and index 1 is the border colour, each with
        // a resource default.
        horizontalSpacing = attributes.getDimensionPixelSize(0,
                DimenUtils.getThemeDimenPixelSize(R.dimen.dimen_4dp));
        int borderColor = attributes.getColor(1,
                getContext().getColor(R.color.layer_settings_bg));
        attributes.recycle();
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(1f);
        columnCount = getColumnCount();
        rowCount = getRowCount();
        backgroundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.layer_thumbnail_bg);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When expanded, only the base GridLayout drawing happens; no slots or thumbnails are
        // painted.
        if (groupLayerExpanded) {
            return;
        }

        // A slot background is painted only for indexes that hold a bitmap entry, so empty slots
        // stay blank.
        for (int i = 0; i < thumbnailBitmaps.size(); i++) {
            if (CollectionUtils.isCollectionIndexValid(slotRects, i)) {
                Rect itemViewRect = slotRects.get(i);
                backgroundDrawable.setBounds(itemViewRect);
                backgroundDrawable.draw(canvas);
                if (activeLayerIndex == i) {
                    // 绘制选中边框
                    canvas.drawRoundRect(itemViewRect.left, itemViewRect.top, itemViewRect.right,
                        itemViewRect.bottom, 8, 8, borderPaint);
                }
            }
            if (!CollectionUtils.isCollectionIndexValid(drawRects, i)) {
                continue;
            }
            Bitmap bitmap = thumbnailBitmaps.get(i);
            if (CollectionUtils.isCollectionEmpty(drawRects) || drawRects.get(i) == null || bitmap == null) {
                continue;
            }
            // 绘制缩略图
            canvas.drawBitmap(bitmap, null, drawRects.get(i), null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 在onMeasure中计算槽位、缩略图相关大小位置
        computeSlotSizes();
        computeSlotRects();
        computeThumbnailRects();
    }

    /**
     * 设置缩略图，用作显示
     *
     * @param thumbnails 缩略图列表
     */
    public void setThumbnailBitmaps(List<Bitmap> thumbnails) {
        if (thumbnails == null) {
            Logger.logError("ThumbnailGroupView", "set null thumbnail bitmaps!");
            return;
        }
        thumbnailBitmaps.clear();
        // Input beyond the slot count is ignored; each kept bitmap is replaced by a rounded-corner
        // copy from BitmapUtils.
        for (int i = 0; i < thumbnails.size() && i < columnCount * rowCount; i++) {
            Bitmap bitmap = BitmapUtils.getRoundedCornerBitmap(thumbnails.get(i),
                    DimenUtils.getDimenPixelSize(R.dimen.layer_thumbnail_corner));
            thumbnailBitmaps.add(bitmap);
        }
        // Before the first measure, no slots exist, so no drawable rectangles are built; onMeasure
        // computes them later.
        computeThumbnailRects();
        invalidate();
    }

    /**
     * 设置选中layer的索引，显示选中边框
     *
     * @param index layer的索引
     */
    public void setActiveLayerIndex(int index) {
        // Does not invalidate; the border moves on the next redraw.
        this.activeLayerIndex = index;
    }

    /**
     * 设置展开状态
     *
     * @param isExpand 展开状态
     */
    public void setGroupLayerExpand(boolean isExpand) {
        // Does not invalidate; the change takes effect on the next draw.
        this.groupLayerExpanded = isExpand;
    }
}
