/*
 * Applies the visibility flag and description text to the single text view, using a bitmask of
 * dirty flags so that only changed values are rebound. Each setter stores its value, sets its bit
 * under the instance lock, notifies observers with the same id that setVariable accepts, and
 * requests a rebind. executeBindings later takes and clears the mask under that same lock and
 * pushes only the affected values. The constructor ends with invalidateAll so the first pass
 * writes both values.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * BrushAttributeTextLayoutBindingImpl
 */
public class BrushAttributeTextLayoutBindingImpl extends BrushAttributeTextLayoutBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Bit 1 is visible, bit 2 is text and bit 4 means rebind everything; the starting -1 is
     * replaced by 4 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * BrushAttributeTextLayoutBindingImpl
     *
     * @param dataBindingComponent dataBindingComponent
     * @param view 根视图
     */
    public BrushAttributeTextLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent,
                                               @NonNull View view) {
        // With no id table, mapBindings fills a two-slot array from layout tags: slot 0 is the
        // root layout and slot 1 the text view.
        this(dataBindingComponent, view,
            mapBindings(dataBindingComponent, view, 2, includedLayouts, viewsWithIds));
    }

    /**
     * BrushAttributeTextLayoutBindingImpl
     *
     * @param dataBindingComponent dataBindingComponent
     * @param view 根视图
     * @param obj obj
     */
    private BrushAttributeTextLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view,
                                                Object[] obj) {
        super(dataBindingComponent, view, 0, (HwTextView) obj[1]);
        this.rootLayout = (LinearLayout) obj[0];
        // The tags mapBindings used to find the bound views are cleared before the root is tagged
        // with this binding.
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setVisible(@Nullable Boolean visible) {
        this.visible = visible;
        // The lock guards dirtyFlags against executeBindings reading and clearing it at the same
        // moment.
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        boolean safeUnbox;
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0;
        }
        Boolean bool = visible;
        String str = text;
        // Mask 5 covers visible or a full rebind, mask 6 covers text or a full rebind; for example
        // after only setText the mask is 2, so 2 & 5 is 0 and the enabled state is left alone,
        // while 2 & 6 is 2 and the text is rewritten.
        long j2 = j & 5;
        if (j2 != 0) {
            // A null visible unboxes to false.
            safeUnbox = safeUnbox(bool);
        } else {
            safeUnbox = false;
        }
        if (j2 != 0) {
            BindingAdapterUtil.applyEnabled(textView, safeUnbox);
        }
        if ((j & 6) != 0) {
            TextViewBindingAdapter.setText(textView, str);
        }
    }

    @Override
    public void setText(@Nullable String str) {
        this.text = str;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough because bit 4 alone selects both branches in
            // executeBindings.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Any id other than 30 or 95 returns false so the caller learns the variable is not part
        // of this layout; a value of the wrong type fails at the cast.
        if (30 == i) {
            setVisible((Boolean) obj);
        } else if (95 != i) {
            return false;
        } else {
            setText((String) obj);
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
