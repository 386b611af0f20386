/*
 * Binds an export dialog layout to two values, an integer progress and a string title, and writes
 * them into a progress bar and a text view. Each setter stores its value, sets a dirty bit and
 * requests a rebind. The later executeBindings call reads and clears the bits under the object
 * lock and updates only the views whose bits are set. The constructor maps the inflated views into
 * an array, hands them to the parent binding, clears their tags and marks everything dirty, so the
 * first pass writes both values.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class ExportDialogLayoutBindingImpl extends ExportDialogLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps layout ids to slots in the view array. Slot 0 is the root, and slots 1 and 2 are absent
     * here because mapBindings fills them from the views' binding tags.
     */
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    @NonNull
    private final    ConstraintLayout rootLayout;
    /**
     * Bit 1 is progress, bit 2 is title and bit 4 is a full rebind; the starting value of -1 sets
     * every bit.
     */
    private long dirtyFlags = -1L;

    static {
        viewIdToIndex.put(R.id.tv_title, 3);
        viewIdToIndex.put(R.id.close_export, 4);
    }

    public ExportDialogLayoutBindingImpl(
            @Nullable DataBindingComponent component,
            @NonNull View view) {
        this(component, view, mapBindings(component, view, 5,
                includedLayouts, viewIdToIndex));
    }

    private ExportDialogLayoutBindingImpl(DataBindingComponent dataBindingComponent, @NonNull View view, Object[] objArr) {
        super(dataBindingComponent, view, 0,
                (HwImageView) objArr[4],
                (HwProgressBar) objArr[1],
                (HwTextView) objArr[2],
                (HwTextView) objArr[3]);
        this.rootLayout=(ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.primaryText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        int localProgress = this.progress;
        String localTitle = this.title;
        // Mask 5 means progress or a full rebind. For example, after only setTitle the flags are
        // 2, and 2 & 5 is 0, so the progress bar is left alone.
        if ((j & 5) != 0) {
            this.progressBar.setProgress(localProgress);
        }
        if ((j & 6) != 0) {
            TextViewBindingAdapter.setText(this.primaryText, localTitle);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 falls inside both masks, 5 and 6, so a full rebind rewrites both the progress and
            // the title.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 81 must carry an Integer; a null value fails when it is unboxed for setProgress.
        if (81 == variableId) {
            setProgress((Integer) variable);
        } else if (82 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
}
