/*
 * Binds the double-brush layout by toggling the title's visibility from the expanded flag;
 * position and selected are accepted but only stored. mapBindings fills nine slots, with slot 0
 * the root and slot 1 the title found by tag and slots 2 to 8 found by id, and the private
 * constructor passes them to the base in its own parameter order. setExpanded marks bit 1 and
 * requests a rebind, invalidateAll marks bit 8, and executeBindings clears the mask under the
 * instance lock and applies the result only when either bit was set.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwbubblelayout.widget.HwBubbleLayout;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * BrushDoubleBrushLayoutBindingImpl
 */
public class BrushDoubleBrushLayoutBindingImpl extends BrushDoubleBrushLayoutBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Bit 1 is expanded and bit 8 is the full rebind; the -1 start value is overwritten by
     * invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        includedLayouts = null;
        // Slot numbers must agree with the casts in the private constructor; for example
        // arrow_right in slot 8 becomes arrowRight and layout in slot 3 becomes the bubble layout.
        viewsWithIds.put(R.id.arrow_left, 2);
        viewsWithIds.put(R.id.layout, 3);
        viewsWithIds.put(R.id.group_container, 4);
        viewsWithIds.put(R.id.guide_line, 5);
        viewsWithIds.put(R.id.group_recycler_view, 6);
        viewsWithIds.put(R.id.child_recycler_view, 7);
        viewsWithIds.put(R.id.arrow_right, 8);
    }

    /**
     * BrushDoubleBrushLayoutBindingImpl
     *
     * @param dataBindingComponent dataBindingComponent
     * @param view 根视图
     */
    public BrushDoubleBrushLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent,
                                             @NonNull View view) {
        // Nine slots in total: 0 and 1 come from tags, 2 to 8 from viewsWithIds.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 9, includedLayouts,
            viewsWithIds));
    }

    /**
     * BrushDoubleBrushLayoutBindingImpl
     *
     * @param dataBindingComponent dataBindingComponent
     * @param view 根视图
     * @param  obj obj
     */
    private BrushDoubleBrushLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view,
                                              Object[] obj) {
        super(dataBindingComponent, view, 0, (HwImageView) obj[2], (HwImageView) obj[8],
            (HwRecyclerView) obj[7], (ConstraintLayout) obj[4], (RecyclerView) obj[6],
            (Guideline) obj[5], (HwBubbleLayout) obj[3], (TextView) obj[1]);
        this.rootLayout = (LinearLayout) obj[0];
        // Only the root and the title carried binding tags, so only they are cleared.
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void setExpanded(@Nullable Boolean bool) {
        this.expanded = bool;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        boolean safeUnbox;
        int i;
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0;
        }
        Boolean bool = expanded;
        // Mask 9 means setExpanded or invalidateAll ran since the last pass; for example a fresh
        // binding has mask 8, so 8 & 9 is nonzero and the title is set even while expanded is
        // still null.
        long j2 = j & 9;
        if (j2 != 0) {
            // A null expanded unboxes to false.
            safeUnbox = safeUnbox(bool);
        } else {
            safeUnbox = false;
        }
        if (j2 != 0) {
            if (safeUnbox) {
                j |= 32;
            } else {
                j |= 16;
            }
        }
        // Expanded true gives 0 (VISIBLE) and false or null gives 8 (GONE), so the title stays
        // hidden until expanded is set to true.
        if (safeUnbox) {
            i = 0;
        } else {
            i = 8;
        }
        if ((j & 9) != 0) {
            this.title.setVisibility(i);
        }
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
            // Bit 8 alone passes the 9 mask, so replacing pending bits still rewrites the title.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Ids 47, 3 and 48 route to expanded, position and selected; any other id returns false,
        // and a value of the wrong type fails at the cast.
        if (47 == i) {
            setExpanded((Boolean) obj);
        } else if (3 == i) {
            setPosition((Integer) obj);
        } else if (48 != i) {
            return false;
        } else {
            setSelected((Boolean) obj);
        }
        return true;
    }

    /**
     * Stores the value without a dirty bit or rebind; executeBindings does not read it.
     */
    public void setPosition(@Nullable Integer num) {
        this.position = num;
    }

    public void setSelected(@Nullable Boolean bool) {
        // Like setPosition, this only stores the value and affects no view.
        this.selected = bool;
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
