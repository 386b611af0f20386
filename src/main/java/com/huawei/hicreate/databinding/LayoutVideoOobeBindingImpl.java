/*
 * Binds the video onboarding layout without any variables. The constructor maps nine slots, with
 * slot 0 the root LinearLayout and slots 1-8 taken from viewIndices, and passes the views to the
 * base class. It then clears the root's tag and registers the binding on the root. The only dirty
 * bit is 0x1, which invalidateAll sets and executeBindings clears, so a rebind does no view work
 * and only ends the pending state that hasPendingBindings reports.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;

import huawei.android.widget.ImageView;

/**
 * <p>
 * Layout video oobe with data binding
 * </p>
 */
public class LayoutVideoOobeBindingImpl extends LayoutVideoOobeBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndices = new SparseIntArray();
    static {
        viewIndices.put(R.id.title, 1);
        viewIndices.put(R.id.close_img, 2);
        viewIndices.put(R.id.video_view, 3);
        viewIndices.put(R.id.video_placeholder, 4);
        viewIndices.put(R.id.sub_title, 5);
        viewIndices.put(R.id.content, 6);
        viewIndices.put(R.id.last_step, 7);
        viewIndices.put(R.id.next_step, 8);
    }

    public LayoutVideoOobeBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9,
                includedLayouts, viewIndices));
    }

    private LayoutVideoOobeBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots are passed in the base class's argument order, not slot order; for example slot 2
        // (close_img) comes first and slot 0 (the root) fifth.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[6],
            (TextView) bindings[7], (TextView) bindings[8], (LinearLayout) bindings[0],
            (TextView) bindings[5], (TextView) bindings[1], (HwImageView) bindings[4],
            (VideoView) bindings[3]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored here; the argument is ignored and every id is answered with true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock is the whole rebind, since no view in this layout
            // depends on a variable.
            pendingFlags = 0L;
        }
    }

    // dirty flag
    private  long pendingFlags = 0xffffffffffffffffL;
}
