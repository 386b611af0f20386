/*
 * A plain 72dp marker for the blur position. It only supplies its size and a centre offset of half
 * that size; dragging, clamping, anchoring and listener calls all come from
 * AbsPerspectiveBlurView.
 */
package com.huawei.hicreate.app.filter.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

/**
 * 页面圆圈蒙版的view
 *
 */
public class BlurPositionView extends AbsPerspectiveBlurView {
    public BlurPositionView(Context context) {
        this(context, null);
    }

    public BlurPositionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurPositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the base constructor. Since this class has no fields, nothing here depends on
     * initialization order.
     */
    @Override
    protected void setupDimensions() {
        width = DimenUtils.getDimenPixelSize(R.dimen.dimen_72dp);
        height = DimenUtils.getDimenPixelSize(R.dimen.dimen_72dp);
        centerOffsetX = DimenUtils.getDimenPixelSize(R.dimen.dimen_72dp) / 2;
        centerOffsetY = DimenUtils.getDimenPixelSize(R.dimen.dimen_72dp) / 2;
    }
}
