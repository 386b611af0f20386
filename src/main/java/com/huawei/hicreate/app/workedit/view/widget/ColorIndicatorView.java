/*
 * A FrameLayout that inflates a colour-indicator layout into itself and keeps references to its
 * child views. A caller-supplied capture bitmap is held and shown as the background image each
 * time the view reports becoming visible. The colour is read from the inner paint indicator, and
 * detaching clears both the children and the stored bitmap.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

public class ColorIndicatorView extends FrameLayout {
    /**
     * Set only through setCaptureBitmap and read when visibility turns visible; it may still be
     * null then.
     */
    private Bitmap captureBitmap;

    private ImageView captureBackground;

    private int containerSize;

    private PaintColorIndicatorView paintColorIndicator;

    private View roundContainer;

    private int selectorSize;

    private Point selectorPosition = new Point();

    private ImageView selectorView;

    public ColorIndicatorView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Inflating with this as root attaches the layout's views directly to this FrameLayout. The
     * casts require those ids to be ImageView and PaintColorIndicatorView types.
     */
    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_color_indicator, this);
        selectorView = (ImageView) inflate.findViewById(R.id.selector);
        roundContainer = inflate.findViewById(R.id.round_container);
        paintColorIndicator = (PaintColorIndicatorView) inflate.findViewById(R.id.round_image);
        captureBackground = (ImageView) inflate.findViewById(R.id.capture_background);
        selectorSize = DimenUtils.c(R.dimen.paint_color_selector_size);
        containerSize = DimenUtils.c(R.dimen.paint_color_container_size);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Children are inflated only in the constructor, so after this a re-attached instance has
        // no child views.
        removeAllViews();
        if (captureBitmap != null) {
            captureBitmap = null;
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Zero is View.VISIBLE. A new drawable is built on every such change, so a bitmap set
        // while already visible is not shown until the next change.
        if (visibility == 0) {
            captureBackground.setImageDrawable(new BitmapDrawable(getResources(), captureBitmap));
        }
    }

    public int getColor() {
        return paintColorIndicator.getColor();
    }

    /**
     * Stores the reference only; nothing is redrawn here.
     */
    public void setCaptureBitmap(Bitmap captureBitmap) {
        this.captureBitmap = captureBitmap;
    }

    public ColorIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every other constructor chains here, so initView runs once per instance.
     */
    public ColorIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
}
