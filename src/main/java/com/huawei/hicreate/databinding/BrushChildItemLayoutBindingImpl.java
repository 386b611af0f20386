/*
 * Binds the brush list item so that only the editing flag drives views: in edit mode the action
 * layout is shown and the swipe layout hidden, otherwise the reverse. mapBindings fills seventeen
 * slots, where slots 0 to 2 hold the root, the swipe layout and the action layout and slots 3 to
 * 16 come from the id table, and the private constructor hands them to the base in its parameter
 * order. setEditing marks bit 2 and requests a rebind, invalidateAll marks bit 16, and
 * executeBindings consumes both under the instance lock.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.view.MyHorizontalScrollView;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.android.widget.SwipeLayout;

/**
 * BrushChildItemLayoutBindingImpl
 */
public class BrushChildItemLayoutBindingImpl extends BrushChildItemLayoutBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Bit 2 is editing and bit 16 is the full rebind; the starting -1 is overwritten by
     * invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        includedLayouts = null;
        // Each id maps to a fixed slot in the array mapBindings returns, and the slot numbers must
        // match the casts in the private constructor; for example collect_image lands in slot 16,
        // which becomes favoriteMark.
        viewsWithIds.put(R.id.delete_layout, 3);
        viewsWithIds.put(R.id.img_share, 4);
        viewsWithIds.put(R.id.img_favorite, 5);
        viewsWithIds.put(R.id.img_no_favorite, 6);
        viewsWithIds.put(R.id.img_copy, 7);
        viewsWithIds.put(R.id.img_location, 8);
        viewsWithIds.put(R.id.img_delete, 9);
        viewsWithIds.put(R.id.img_clean, 10);
        viewsWithIds.put(R.id.child_layout, 11);
        viewsWithIds.put(R.id.brush_image, 12);
        viewsWithIds.put(R.id.brush_name, 13);
        viewsWithIds.put(R.id.hover_ink_image, 14);
        viewsWithIds.put(R.id.market_image, 15);
        viewsWithIds.put(R.id.collect_image, 16);
    }

    /**
     * BrushChildItemLayoutBindingImpl
     *
     * @param dataBindingComponent dataBindingComponent
     * @param view 根视图
     */
    public BrushChildItemLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent,
                                           @NonNull View view) {
        // 17 is the slot count, one more than the highest slot (16) used in viewsWithIds.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 17, includedLayouts,
            viewsWithIds));
    }

    /**
     * BrushChildItemLayoutBindingImpl
     *
     * @param dataBindingComponent dataBindingComponent
     * @param view 根视图
     * @param obj obj
     */
    private BrushChildItemLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view,
                                            Object[] obj) {
        super(dataBindingComponent, view, 0, (HwImageView) obj[12], (LinearLayout) obj[2],
            (HwTextView) obj[13], (HwAdvancedCardView) obj[11], (HwImageView) obj[16],
            (MyHorizontalScrollView) obj[3], (HwImageView) obj[14], (HwImageView) obj[10],
            (HwImageView) obj[7], (HwImageView) obj[9], (HwImageView) obj[5],
            (HwImageView) obj[8], (HwImageView) obj[6], (HwImageView) obj[4],
            (HwImageView) obj[15], (SwipeLayout) obj[1]);
        // Tags are cleared only on the three views this binding found by tag rather than by id.
        this.actionLayout.setTag(null);
        this.rootLayout = (LinearLayout) obj[0];
        this.rootLayout.setTag(null);
        this.swipeLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Stores the flag only: no dirty bit is set and executeBindings never reads it, so setting it
     * alone changes no view.
     */
    public void setCollect(@Nullable Boolean bool) {
        this.collect = bool;
    }

    @Override
    public void setEditing(@Nullable Boolean bool) {
        this.editing = bool;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * Like setCollect, this only stores the value.
     */
    public void setFavorite(@Nullable Boolean bool) {
        this.favorite = bool;
    }

    /**
     * Like setCollect, this only stores the value.
     */
    public void setShare(@Nullable Boolean bool) {
        this.share = bool;
    }

    @Override
    protected void executeBindings() {
        int i;
        long j;
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0;
        }
        int i2 = 0;
        // Editing is unboxed before the dirty check; null counts as false.
        boolean safeUnbox = safeUnbox(editing);
        // Mask 18 means bit 2 (setEditing) or bit 16 (invalidateAll) was set. With editing true,
        // actionLayout gets 0 (VISIBLE) and swipeLayout 8 (GONE); with false or null the values
        // swap, so exactly one of the two is shown.
        if ((j & 18) != 0) {
            if (safeUnbox) {
                i = 0;
            } else {
                i = 8;
            }
            if ((j & 18) != 0) {
                if (safeUnbox) {
                    j |= 64;
                } else {
                    j |= 32;
                }
                if (safeUnbox) {
                    j |= 256;
                } else {
                    j |= 128;
                }
            }
            i2 = safeUnbox ? 8 : 0;
        } else {
            // Both values fall back to 0 here, but the setVisibility calls below are skipped in
            // this case, so the views keep their current visibility.
            i2 = 0;
            i = 0;
        }
        if ((j & 18) != 0) {
            this.actionLayout.setVisibility(i);
            this.swipeLayout.setVisibility(i2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work until executeBindings clears the mask.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing all pending bits with 16 is enough, because bit 16 alone passes the 18
            // mask and rewrites both views.
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Ids 68, 38, 39 and 66 route to favorite, editing, collect and share; only 38 leads to a
        // rebind, and any other id returns false.
        if (68 == i) {
            setFavorite((Boolean) obj);
        } else if (38 == i) {
            setEditing((Boolean) obj);
        } else if (39 == i) {
            setCollect((Boolean) obj);
        } else if (66 != i) {
            return false;
        } else {
            setShare((Boolean) obj);
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
