/*
 * Shows a floating snapshot of a dragged work item and moves it with the finger inside a
 * CoordinatorLayout. showDragView sizes the view and centres it on the touch point through
 * initLayoutParams, loads a bitmap of the source view into the thumbnail with Glide, and starts a
 * shrink animation. updatePosition then re-centres it on each new point by editing the same
 * layoutParams object, so it must follow showDragView.
 */
package com.huawei.hicreate.app.workmanage.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.adapter.holder.WorkGridViewHolder;
import com.huawei.hicreate.app.workmanage.bean.ThumbnailDisplaySize;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.utils.ViewUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.DisplayUtils;
import com.huawei.hicreate.common.utils.ui.resource.BitmapUtils;
import com.huawei.hicreate.databinding.LayoutWorksDragViewBinding;

import java.util.Optional;

/**
 * 拖拽视图
 */
public class WorksDragView extends FrameLayout {
    private LayoutWorksDragViewBinding binding;

    /**
     * Margins on this object place the view. It is set in initLayoutParams and reused by every
     * updatePosition call, so it stays null until an initLayoutParams call gets past its null
     * check.
     */
    private CoordinatorLayout.LayoutParams layoutParams;

    /**
     * Holder of the item being dragged, kept only so callers can read it back through
     * getWorksDragViewHolder.
     */
    private RecyclerView.ViewHolder viewHolder;

    public WorksDragView(Context context) {
        this(context, null);
    }

    /**
     * 从0.95缩小到0.8的缩放动画
     */
    private void scaleDraggedView() {
        // Runs over 300 ms and gives both axes the same value. The pivot defaults to the view
        // centre, so the view shrinks around the point it is centred on.
        ValueAnimator animator = ValueAnimator.ofFloat(0.95f, 0.8f);
        animator.setDuration(300);
        final WorksDragView view = this;
        animator.addUpdateListener(animationlistener -> {
            float value = (float) animationlistener.getAnimatedValue();
            view.setScaleX(value);
            view.setScaleY(value);
        });
        animator.start();
    }

    /**
     * Sizes the drag view and centres it on location, a screen point given as x then y. A grid
     * holder supplies its thumbnail display size; any other holder uses the source view's current
     * size. Existing CoordinatorLayout params are reused, and new ones are made otherwise.
     * Example: location (500, 800) with size 200 x 300 gives left and top margins of 400 and 650;
     * in RTL on a 1080 px screen the right margin is 1080 - 500 - 100 = 480 instead.
     */
    protected void initLayoutParams(RecyclerView.ViewHolder viewHolder, int[] location, View view) {
        if (view == null) {
            Logger.logError("WorksDragView", "initLayoutParams: view is null");
            return;
        }
        int width;
        int height;
        if (viewHolder instanceof WorkGridViewHolder) {
            WorkGridViewHolder gridViewHolder = (WorkGridViewHolder) viewHolder;
            ThumbnailDisplaySize size = gridViewHolder.getThumbnailSize();
            width = size.getPixelWidth();
            height = size.getPixelHeight();
        } else {
            width = view.getWidth();
            height = view.getHeight();
        }

        if (getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) this.getLayoutParams();
            layoutParams = lp;
            lp.width = width;
            lp.height = height;
        } else {
            layoutParams = new CoordinatorLayout.LayoutParams(width, height);
        }
        ViewUtils.setViewLayoutParams(binding.dragLayout, width, height);

        DisplayMetrics metrics = DisplayUtils.getAdaptedMetrics();
        int screenWidth = metrics.widthPixels;
        // In RTL the horizontal offset is measured from the screen's right edge, so it goes into
        // the right margin and the left margin stays zero.
        if (LanguageUtils.isRtlLayout()) {
            layoutParams.setMargins(0, location[1] - height / 2, screenWidth - location[0] - width / 2, 0);
        } else {
            layoutParams.setMargins(location[0] - width / 2, location[1] - height / 2, 0, 0);
        }
        setLayoutParams(layoutParams);
    }

    /**
     * Stores the holder, lays the view out over location, then shows a snapshot of view. The Glide
     * signature uses the item's modify time so a cached image of an older version is not reused.
     * override decodes the image at the source view's size, and the default snapshot drawable is
     * shown when loading fails.
     */
    public void showDragView(WorksItem worksItem, RecyclerView.ViewHolder viewHolder, View view, int[] location) {
        this.viewHolder = viewHolder;
        initLayoutParams(viewHolder, location, view);
        Optional<Bitmap> bitmapOptional = BitmapUtils.viewToBitmap(view);
        Glide.with(getContext())
            .load(bitmapOptional.orElse(null))
            .error(R.drawable.default_snapshot)
            .signature(new ObjectKey(worksItem.getModifyTime()))
            .override(view.getWidth(), view.getHeight())
            .into(binding.dragThumbnail);
        scaleDraggedView();
    }

    /**
     * Re-centres on (xPos, yPos) using this view's laid-out width and height, not its scaled size.
     * For example, a 200 x 300 view at (600, 900) in LTR gets margins of 500 and 750.
     */
    public void updatePosition(float xPos, float yPos) {
        DisplayMetrics metrics = DisplayUtils.getAdaptedMetrics();
        int screenWidth = metrics.widthPixels;
        if (LanguageUtils.isRtlLayout()) {
            layoutParams.setMargins(0, (int) (yPos - this.getHeight() / 2), screenWidth - (int) xPos - this.getWidth() / 2, 0);
        } else {
            layoutParams.setMargins((int) (xPos - this.getWidth() / 2), (int) (yPos - this.getHeight() / 2), 0, 0);
        }
        this.setLayoutParams(layoutParams);
    }

    public WorksDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorksDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WorksDragView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        this.binding = LayoutWorksDragViewBinding.inflate(inflater, this, true);
    }

    public RecyclerView.ViewHolder getWorksDragViewHolder() {
        return viewHolder;
    }
}
