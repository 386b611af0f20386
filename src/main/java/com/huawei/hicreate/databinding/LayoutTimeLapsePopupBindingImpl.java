/*
 * Binds the time-lapse popup's views to five values: paused, progress, elapsed text, recording and
 * duration text. Each setter stores its value, sets one bit in mDirtyFlags, announces the change
 * and asks for a rebind. executeBindings later takes and clears those bits and writes only the
 * views whose bits are set. invalidateAll sets bit 0x20, and every update test in executeBindings
 * includes that bit, so the first pass after construction writes all five values. mDirtyFlags is
 * read and written under the instance lock, while the value fields are written outside it.
 */
package com.huawei.hicreate.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.hicreate.R;

public class LayoutTimeLapsePopupBindingImpl extends LayoutTimeLapsePopupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression, with their slot in the bindings
     * array. Slots 7 to 13 come from this table, and the private constructor reads each of those
     * indexes.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.video_surface, 7);
        sViewsWithIds.put(R.id.iv_surface, 8);
        sViewsWithIds.put(R.id.surface_background, 9);
        sViewsWithIds.put(R.id.img_back, 10);
        sViewsWithIds.put(R.id.timelapse_tile, 11);
        sViewsWithIds.put(R.id.img_share, 12);
        sViewsWithIds.put(R.id.img_export, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutTimeLapsePopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and returns an array of 14 views, indexed
        // as the private constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutTimeLapsePopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields, which is why onFieldChange has nothing to react to. Each
        // view is cast to the type the superclass expects, so a layout with a different view type
        // at an index fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[10]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[13]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[3]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[12]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[8]
            , (com.huawei.uikit.hwseekbar.widget.HwSeekBar) bindings[4]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.view.SurfaceView) bindings[7]
            );
        // Clears the tags that mapBindings read to find these views, freeing each tag for other
        // use.
        this.controlsLayout.setTag(null);
        this.btnStop.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.edtSlider.setTag(null);
        this.rootLayout.setTag(null);
        this.time.setTag(null);
        this.totalTime.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because bit 0x20 alone makes every block in
                // executeBindings run.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll call until the next executeBindings clears the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the same id that each setter passes to notifyPropertyChanged. An unknown
        // id stores nothing and returns false, and a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (89 == variableId) {
            setPaused((java.lang.Boolean) variable);
        }
        else if (81 == variableId) {
            setProgress((java.lang.Integer) variable);
        }
        else if (98 == variableId) {
            setElapsedText((java.lang.String) variable);
        }
        else if (51 == variableId) {
            setRecording((java.lang.Boolean) variable);
        }
        else if (78 == variableId) {
            setDurationText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPaused(boolean Paused) {
        // Bit 0x1 marks paused as changed. The field is written before the lock is taken, so a
        // pass reads whatever value was stored last.
        this.mPaused = Paused;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    @Override
    public void setProgress(int Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    @Override
    public void setElapsedText(@Nullable java.lang.String ElapsedText) {
        this.mElapsedText = ElapsedText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }
    @Override
    public void setRecording(boolean Recording) {
        this.mRecording = Recording;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setDurationText(@Nullable java.lang.String DurationText) {
        this.mDurationText = DurationText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so a setter that runs during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean paused = mPaused;
        int progress = mProgress;
        java.lang.String elapsedText = mElapsedText;
        boolean recording = mRecording;
        java.lang.String durationText = mDurationText;
        int pausedVisibility = 0;
        Drawable stopButtonDrawable = null;

        // 0x21 is paused's bit plus the invalidate-all bit. If paused is true, the visibility
        // stays 0, which is View.VISIBLE; if it is false, it becomes View.GONE. For example,
        // setPaused(false) sets 0x1 and both layouts are hidden.
        if ((dirtyFlags & 0x21L) != 0) {
            if ((dirtyFlags & 0x21L) != 0) {
                if (paused) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            if (!paused) {
                pausedVisibility = View.GONE;
            }
        }
        // 0x28 is recording's bit plus invalidate-all. If recording is true, btnStop gets
        // ic_public_pause_norm; if false, it gets ic_public_play_norm. The drawable is loaded
        // through btnStop's context, so it follows that view's theme.
        if ((dirtyFlags & 0x28L) != 0) {
            if ((dirtyFlags & 0x28L) != 0) {
                if (recording) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            stopButtonDrawable = (recording) ? AppCompatResources.getDrawable(btnStop.getContext(), R.drawable.ic_public_pause_norm) : AppCompatResources.getDrawable(btnStop.getContext(), R.drawable.ic_public_play_norm);
        }
        // controlsLayout and rootLayout always get the same visibility, so both show only while
        // paused is true.
        if ((dirtyFlags & 0x21L) != 0) {
                this.controlsLayout.setVisibility(pausedVisibility);
                this.rootLayout.setVisibility(pausedVisibility);
        }
        if ((dirtyFlags & 0x28L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.btnStop
                    ,stopButtonDrawable);
        }
        // Each remaining block writes one view when its own bit or 0x20 is set. For example, dirty
        // bits of 0x6 update edtSlider and time but leave totalTime unchanged.
        if ((dirtyFlags & 0x22L) != 0) {
            SeekBarBindingAdapter.setProgress(this.edtSlider, progress);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.time, elapsedText);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.totalTime, durationText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): paused
        flag 1 (0x2L): progress
        flag 2 (0x4L): elapsedText
        flag 3 (0x8L): recording
        flag 4 (0x10L): durationText
        flag 5 (0x20L): null
        flag 6 (0x40L): paused ? View.VISIBLE : View.GONE
        flag 7 (0x80L): paused ? View.VISIBLE : View.GONE
        flag 8 (0x100L): recording ? @drawable/ic_public_pause_norm : @drawable/ic_public_play_norm
        flag 9 (0x200L): recording ? @drawable/ic_public_pause_norm : @drawable/ic_public_play_norm
    flag mapping end*/
}
