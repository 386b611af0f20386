/*
 * Carries out the paint preview bindings: each setter stores a value, sets one bit in mDirtyFlags
 * and requests a rebind, and executeBindings later reads and clears those bits and updates only
 * the views tied to the changed variables. Click and hover events from the buttons and progress
 * rows arrive as numbered callbacks in onClick2 and onHover2, which forward them to the current
 * listeners. invalidateAll, run by the constructor, sets the full-rebind bit so the first pass
 * wires listeners and applies every value.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.view.BrushSurfaceView;
import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;
import com.huawei.hicreate.app.workedit.callback.OnPreviewClickListener;
import com.huawei.hicreate.app.workedit.callback.OnPreviewHoverListener;
import com.huawei.hicreate.generated.callback.OnClickListener;
import com.huawei.hicreate.generated.callback.OnHoverListener;
import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * Implements the generated callback listener interfaces so one object receives every click and
 * hover from its views and tells them apart by source id.
 */
public class LayoutPaintPreviewBindingImpl
extends LayoutPaintPreviewBinding
implements OnHoverListener.Listener,
OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views with no binding expressions to slots 7 to 10 of the bindings array; slots
     * 0 to 6 hold the views found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Click callbacks 1, 2, 3 and 5 and hover callbacks 4 and 6 are built once in the constructor
     * and attached only during a full rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback5;
    /**
     * Bits: 0x1 progress, 0x2 click listener, 0x4 hover listener, 0x8 mode, 0x10 taper mode, 0x20
     * full rebind. Starts with all bits set until the constructor's invalidateAll sets it to 0x20;
     * every access is synchronized on this.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final View.OnHoverListener mCallback4;
    @Nullable
    private final View.OnHoverListener mCallback6;

    static {
        sViewsWithIds.put(R.id.brush_preview, 7);
        sViewsWithIds.put(R.id.mask, 8);
        sViewsWithIds.put(R.id.ll_progress, 9);
        sViewsWithIds.put(R.id.rl_progress, 10);
    }

    public LayoutPaintPreviewBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings fills an 11-slot array with the tagged views and those listed in
        // sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private LayoutPaintPreviewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot order is fixed by the layout: slot 0 is the root ConstraintLayout, 1 the title
        // text, 2 the percent text, 3 and 4 the size and alpha buttons, 5 and 6 the size and alpha
        // progress rows.
        super(dataBindingComponent, view, 0, (BrushSurfaceView) bindings[7], (HwImageView) bindings[3],
                (HwImageView) bindings[4], (LinearLayout) bindings[9], (View) bindings[8],
                (ConstraintLayout) bindings[0], (RelativeLayout) bindings[5], (RelativeLayout) bindings[6],
                (RelativeLayout) bindings[10], (TextView) bindings[2], (TextView) bindings[1]);
        // Clears the tags mapBindings used to find the views with expressions; setRootTag then
        // marks the root view with this binding.
        this.sizeButton.setTag(null);
        this.alphaButton.setTag(null);
        this.rootLayout.setTag(null);
        this.sizeProgress.setTag(null);
        this.alphaProgress.setTag(null);
        this.percentText.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(view);
        // Each callback ID must match a case in onClick2 or onHover2, or the event
        // is ignored.
        this.mCallback1 = new OnClickListener(this, 1);
        this.mCallback5 = new OnClickListener(this, 5);
        this.mCallback4 = new OnHoverListener(this, 4);
        this.mCallback2 = new OnClickListener(this, 2);
        this.mCallback3 = new OnClickListener(this, 3);
        this.mCallback6 = new OnHoverListener(this, 6);
        // Without this first full pass the listeners would never be attached, since only the 0x20
        // bit wires them.
        this.invalidateAll();
    }

    @Override
    public final boolean onHover2(int sourceId, View view, MotionEvent motionEvent) {
        if (sourceId != 4) {
            if (sourceId != 6) {
                return false;
            }
            OnPreviewHoverListener onPreviewHoverListener = this.hoverListener;
            return onPreviewHoverListener != null ? onPreviewHoverListener.onHoverExit(view, motionEvent) : false;
        }
        OnPreviewHoverListener onPreviewHoverListener = this.hoverListener;
        return onPreviewHoverListener != null ? onPreviewHoverListener.onHoverEnter(view, motionEvent) : false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits under the lock, so a setter that runs during this pass sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Integer progress = this.progress;
        Integer mode = this.mode;
        Integer taperMode = this.taperMode;
        int progressValue;
        boolean alphaButtonEnabled;
        boolean sizeButtonEnabled;
        // bits 0x1 (progress) and 0x20 (full rebind)
        if ((dirtyFlags & 0x21L) != 0L) {
            // safeUnbox turns null into 0. Example: progress 1 disables alphaButton, progress 100
            // disables sizeButton, and any other value, including null, enables both.
            progressValue = ViewDataBinding.safeUnbox(progress);
            alphaButtonEnabled = progressValue != 1;
            sizeButtonEnabled = progressValue != 100;
        } else {
            // These defaults are never applied: each view update below is guarded by the same mask
            // as its computation.
            progressValue = 0;
            alphaButtonEnabled = false;
            sizeButtonEnabled = false;
        }
        // bits 0x8 (mode) and 0x20 (full rebind)
        long modeFlags = dirtyFlags & 0x28L;
        int sizeProgressVisibility;
        int alphaProgressVisibility;
        if (modeFlags != 0L) {
            // Example: mode 0 shows sizeProgress, mode 1 shows alphaProgress, and any other value
            // hides both; null counts as 0.
            int modeValue = ViewDataBinding.safeUnbox(mode);
            boolean isModeOne = modeValue == 1;
            boolean isModeZero = modeValue == 0;
            if (modeFlags != 0L) {
                dirtyFlags |= isModeOne ? 128L : 64L;
            }
            if ((dirtyFlags & 0x28L) != 0L) {
                dirtyFlags |= isModeZero ? 512L : 256L;
            }
            sizeProgressVisibility = isModeZero ? View.VISIBLE : View.GONE;
            alphaProgressVisibility = isModeOne ? View.VISIBLE : View.GONE;
        } else {
            alphaProgressVisibility = 0;
            sizeProgressVisibility = 0;
        }
        // bits 0x10 (taper mode) and 0x20 (full rebind)
        long taperModeFlags = dirtyFlags & 0x30L;
        String title;
        if (taperModeFlags != 0L) {
            // A null or 0 taper mode selects the taperPressureSize string, any other value
            // taperPressureAlpha; the string is read through titleText's resources.
            boolean isSizeTaper = ViewDataBinding.safeUnbox(taperMode) == 0;
            if (taperModeFlags != 0L) {
                dirtyFlags |= isSizeTaper ? 2048L : 1024L;
            }
            title = this.titleText.getResources().getString(isSizeTaper ? R.string.taperPressureSize : R.string.taperPressureAlpha);
        } else {
            title = null;
        }
        // Listeners are attached only on a full rebind; the callbacks read clickListener and
        // hoverListener at event time, so the listener setters (bits 0x2 and 0x4) need no view
        // update.
        if ((dirtyFlags & 0x20L) != 0L) {
            this.sizeButton.setOnClickListener(this.mCallback1);
            this.alphaButton.setOnClickListener(this.mCallback2);
            this.sizeProgress.setOnClickListener(this.mCallback3);
            this.sizeProgress.setOnHoverListener(this.mCallback4);
            this.alphaProgress.setOnClickListener(this.mCallback5);
            this.alphaProgress.setOnHoverListener(this.mCallback6);
        }
        // Button enabled states and the percent text follow progress and are applied through
        // BindingAdapterUtil.
        if ((dirtyFlags & 0x21L) != 0L) {
            BindingAdapterUtil.applyEnabled(this.sizeButton, sizeButtonEnabled);
            BindingAdapterUtil.applyEnabled(this.alphaButton, alphaButtonEnabled);
            BindingAdapterUtil.setProgressText(this.percentText, progressValue);
        }
        if ((dirtyFlags & 0x28L) != 0L) {
            this.sizeProgress.setVisibility(sizeProgressVisibility);
            this.alphaProgress.setVisibility(alphaProgressVisibility);
        }
        if ((dirtyFlags & 0x30L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit set means a rebind is still pending, including right after construction.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than merges the bits; 0x20 alone makes every guarded block in
            // executeBindings run.
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick2(int sourceId, View view) {
        // 1 is sizeButton and calls onPreviewDeselected. 2 is alphaButton and calls
        // onPreviewSelected. 3 is sizeProgress and 5 is alphaProgress. Values are read at click
        // time, and a null listener makes the click a no-op.
        switch (sourceId) {
            default: {
                break;
            }
            // alphaProgress click: sends the current taper mode and progress to onPreviewPressed.
            case 5: {
                OnPreviewClickListener listener = this.clickListener;
                Integer taperMode = this.taperMode;
                Integer progress = this.progress;
                if (listener != null) {
                    listener.onPreviewPressed(taperMode, progress);
                }
                break;
            }
            // sizeProgress click: sends the current taper mode and progress to onPreviewReleased.
            case 3: {
                OnPreviewClickListener listener = this.clickListener;
                Integer taperMode = this.taperMode;
                Integer progress = this.progress;
                if (listener != null) {
                    listener.onPreviewReleased(taperMode, progress);
                }
                break;
            }
            case 2: {
                OnPreviewClickListener listener = this.clickListener;
                Integer taperMode = this.taperMode;
                if (listener != null) {
                    listener.onPreviewSelected(taperMode);
                }
                break;
            }
            case 1: {
                OnPreviewClickListener listener = this.clickListener;
                Integer taperMode = this.taperMode;
                if (listener != null) {
                    listener.onPreviewDeselected(taperMode);
                }
                break;
            }
        }
    }

    @Override
    public void setProgress(@Nullable Integer progress) {
        this.progress = progress;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public void setMode(@Nullable Integer mode) {
        this.mode = mode;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    public void setTaperMode(@Nullable Integer taperMode) {
        this.taperMode = taperMode;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(99);
        super.requestRebind();
    }

    @Override
    public void setHoverListener(@Nullable OnPreviewHoverListener hoverListener) {
        this.hoverListener = hoverListener;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable OnPreviewClickListener listener) {
        this.clickListener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        if (81 == variableId) {
            this.setProgress((Integer) object);
        } else if (74 == variableId) {
            this.setListener((OnPreviewClickListener) object);
        } else if (19 == variableId) {
            this.setHoverListener((OnPreviewHoverListener) object);
        } else if (86 == variableId) {
            this.setMode((Integer) object);
        } else {
            if (99 != variableId) {
                return false;
            }
            this.setTaperMode((Integer) object);
        }
        return true;
    }
}
