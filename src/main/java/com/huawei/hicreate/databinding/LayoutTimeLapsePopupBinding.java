/*
 * Declares the views of the time-lapse popup and five bindable variables: recording and paused
 * flags, duration and elapsed text, and an integer progress. Each variable has an abstract setter
 * for a generated subclass. Only recording also has a getter here, and it returns the stored
 * field.
 */
package com.huawei.hicreate.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwseekbar.widget.HwSeekBar;

public abstract class LayoutTimeLapsePopupBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final HwImageView btnBack;

    @NonNull
    public final HwImageView btnRecord;

    @NonNull
    public final HwImageView btnStop;

    @NonNull
    public final HwImageView btnSwitch;

    @NonNull
    public final HwImageView close;

    @NonNull
    public final HwSeekBar edtSlider;

    @NonNull
    public final View line;

    @NonNull
    public final TextView noticeTime;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView totalTime;

    @NonNull
    public final SurfaceView view;

    /**
     * These fields hold false, null or 0 until the subclass setters assign them.
     */
    @Bindable
    protected boolean mRecording;

    @Bindable
    protected String mDurationText;

    @Bindable
    protected int mProgress;

    @Bindable
    protected String mElapsedText;

    @Bindable
    protected boolean mPaused;

    /**
     * Two parameters are stored under different names: backContainer becomes controlsLayout and
     * rootContainer becomes rootLayout; the rest keep their names.
     */
    protected LayoutTimeLapsePopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout backContainer, HwImageView btnBack, HwImageView btnRecord, HwImageView btnStop,
            HwImageView btnSwitch, HwImageView close, HwSeekBar edtSlider, View line, TextView noticeTime,
            ConstraintLayout rootContainer, TextView time, TextView totalTime, SurfaceView view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controlsLayout = backContainer;
        this.btnBack = btnBack;
        this.btnRecord = btnRecord;
        this.btnStop = btnStop;
        this.btnSwitch = btnSwitch;
        this.close = close;
        this.edtSlider = edtSlider;
        this.line = line;
        this.noticeTime = noticeTime;
        this.rootLayout = rootContainer;
        this.time = time;
        this.totalTime = totalTime;
        this.view = view;
    }

    public abstract void setRecording(boolean recording);

    /**
     * Reads mRecording directly; it stays false until a subclass assigns it.
     */
    public boolean getRecording() {
        return mRecording;
    }

    public abstract void setDurationText(@Nullable String durationText);

    /**
     * Abstract like the other setters, so the generated subclass decides how a new value reaches
     * the views.
     */
    public abstract void setProgress(int progress);

    public abstract void setPaused(boolean paused);

    public abstract void setElapsedText(@Nullable String elapsedText);
}
