/*
 * Text view that can paint its text with a linear gradient. When the flag from setShowGradient is
 * true, each draw first installs the gradient field as the text paint's shader and then runs the
 * normal text drawing.
 */
package com.huawei.hicreate.app.filter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 支持渐变着色的textView
 */
public class GradientTextView extends AppCompatTextView {
    private LinearGradient gradient;

    private boolean showGradient;

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 描述：设置是否显示渐变
     *
     * @param isShow 是否显示渐变
     */
    public void setShowGradient(boolean isShow) {
        showGradient = isShow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shader is only ever set here, never cleared, so turning the flag off does not by
        // itself remove a shader already on the paint.
        if (showGradient) {
            getPaint().setShader(gradient);
        }
        super.onDraw(canvas);
    }
}
