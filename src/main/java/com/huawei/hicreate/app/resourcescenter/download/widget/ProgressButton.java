/*
 * Abstract AppCompatButton that paints a horizontal progress fill behind its text. init reads
 * colors, sizes and the default text from the ProgressButton styleable attributes into protected
 * fields that subclasses use to style their states. It also builds a rounded background
 * GradientDrawable and a ClipDrawable that wraps progressDrawable. setProgress clamps and stores
 * progress only while buttonStatus is 503, 504 or 508, and onDraw paints the background and the
 * clipped fill for those same statuses before the normal button drawing. buttonStatus is written
 * by subclasses.
 */
package com.huawei.hicreate.app.resourcescenter.download.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;

import java.text.NumberFormat;

/**
 * 用于显示下载进度的按钮
 */
public abstract class ProgressButton extends AppCompatButton {
    /**
     * Upper bound for clamping and the divisor that scales progress to a percentage and to a
     * ClipDrawable level.
     */
    private final int maxProgress = 100;

    private final int minProgress = 0;

    protected float strokeWidth = 0;

    protected int borderColor;

    protected int defaultBgColor;

    protected int defaultTextColor;

    protected int downloadingBgColor;

    protected int completeTextColor;

    protected String defaultText;

    private float cornerRadius = 0;

    private int downloadedBgColor;

    protected GradientDrawable backgroundDrawable;

    protected GradientDrawable progressDrawable;

    protected ClipDrawable clipDrawable;

    /**
     * Kept within 0 to 100 by setProgress.
     */
    private int progress = minProgress;

    /**
     * Once true, setProgress ignores every update; only onDraw sets it.
     */
    private boolean progressComplete;

    /**
     * Written by subclasses; setProgress and onDraw read it to decide whether to store and draw
     * progress.
     */
    protected int buttonStatus;

    protected int downloadingTextColor;

    protected int completeBgColor;

    /**
     * Kept so subclasses can test it, for example as a LifecycleOwner or an Activity.
     */
    protected Context context;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public ProgressButton(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   控件属性
     */
    public ProgressButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * 构造方法
     *
     * @param context      上下文
     * @param attrs        控件属性
     * @param defStyleAttr 默认样式属性
     */
    public ProgressButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned before init runs.
        this.context = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        backgroundDrawable = new GradientDrawable();
        progressDrawable = new GradientDrawable();
        // The numeric indexes are positions in the ProgressButton styleable array, so reordering
        // its attributes changes which value reaches which field.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
        strokeWidth = typedArray.getDimension(0, strokeWidth);
        cornerRadius = typedArray.getDimension(10, cornerRadius);
        borderColor = typedArray.getColor(9, context.getColor(R.color.progress_button_downloading_border));
        //分开处理默认状态值
        defaultText = typedArray.getString(2);
        defaultBgColor = typedArray.getColor(1, context.getColor(R.color.progress_button_default_bg));
        defaultTextColor = typedArray.getColor(3, context.getColor(R.color.progress_button_default_text_color));
        downloadedBgColor = typedArray.getColor(4, context.getColor(R.color.progress_button_downloaded_bg));
        downloadingBgColor = typedArray.getColor(5, context.getColor(R.color.progress_button_downloading_bg));
        downloadingTextColor = typedArray.getColor(6, context.getColor(R.color.progress_button_download_complete_text));
        completeBgColor = typedArray.getColor(7, context.getColor(R.color.progress_button_download_complete_bg));
        completeTextColor = typedArray.getColor(8, context.getColor(R.color.progress_button_download_complete_text));
        // Recycled only after every value has been read, since a recycled TypedArray must not be
        // used.
        typedArray.recycle();
        backgroundDrawable.setColor(defaultBgColor);
        // The fill uses the downloaded color, while the background starts with the default color.
        progressDrawable.setColor(downloadedBgColor);
        backgroundDrawable.setCornerRadius(cornerRadius);
        progressDrawable.setCornerRadius(cornerRadius);
        // In right-to-left layouts the fill grows from the end edge instead of the start.
        clipDrawable = new ClipDrawable(progressDrawable, LanguageUtils.isRtlLayout() ? Gravity.END : Gravity.START,
                ClipDrawable.HORIZONTAL);
        progressComplete = false;
    }

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        // After completion is latched, neither the value nor the text changes, and no redraw is
        // requested.
        if (progressComplete) {
            return;
        }
        // Clamps the value, so 130 stores 100 and -5 stores 0; for other statuses the previous
        // value stays.
        if ((buttonStatus == 503
                || buttonStatus == 504
                || buttonStatus == 508)) {
            this.progress = progress;
            if (progress > maxProgress) {
                this.progress = maxProgress;
            }
            if (progress < minProgress) {
                this.progress = minProgress;
            }
        }

        // Only status 503 shows the percentage text; 504 and 508 keep their label.
        if (buttonStatus == 503) {
            setText(formatPercent((int) progress));
        }
        // Requests a redraw even when the value was not stored, so onDraw runs with the current
        // status.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if ((progress >= minProgress && progress <= maxProgress) && !progressComplete) {
            if (buttonStatus == 503
                    || buttonStatus == 504
                    || buttonStatus == 508) {
                // The background covers the whole measured view.
                backgroundDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
                backgroundDrawable.draw(canvas);
                // The fill is inset by the stroke width on every side so it stays inside the
                // border.
                clipDrawable.setBounds((int) strokeWidth, (int) strokeWidth, (int) (getMeasuredWidth() - strokeWidth), (int) (getMeasuredHeight() - strokeWidth));
                // ClipDrawable的level范围为0-10000
                clipDrawable.setLevel((progress - minProgress) * 10000 / maxProgress);
                // With progress 25 the level is 25 * 10000 / 100 = 2500, so a quarter of the inset
                // area is drawn.
                clipDrawable.draw(canvas);
            }
        }
        if (progress > maxProgress) {
            progressComplete = true;
        }
        // The button's own drawing runs last, so the text is painted over the fill.
        super.onDraw(canvas);
    }

    private String formatPercent(int percent) {
        // Divides by 100 as a float and formats in the default locale's percent style; for example
        // 25 becomes 0.25, shown as "25%" in English.
        return NumberFormat.getPercentInstance().format(percent / (float) maxProgress);
    }
}
