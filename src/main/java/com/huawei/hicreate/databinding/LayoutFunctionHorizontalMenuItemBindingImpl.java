/*
 * expanded chooses between the menu icon and the menu layout, and selected chooses between the
 * left and right layouts. setExpanded and setSelected record the value, set their dirty bit and
 * request a rebind. executeBindings snapshots and clears the bits under the lock and updates only
 * the pairs whose bits are set. The constructor reads seven views from mapBindings by slot and
 * ends with invalidateAll, so the first pass sets all four visibilities.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public class LayoutFunctionHorizontalMenuItemBindingImpl extends LayoutFunctionHorizontalMenuItemBinding {

    /* include */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /* target */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Only slots 5 and 6 are found by id; slots 0 to 4 (root, left, right, menu icon, menu
        // layout) are read by index in the private constructor.
        viewsWithIds.put(R.id.img_item_for_color, 5);
        viewsWithIds.put(R.id.line_hidden, 6);
    }

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final RelativeLayout leftLayout;

    @NonNull
    private final RelativeLayout rightLayout;

    /* dirty flag */
    private long dirtyFlags = -1;

    public LayoutFunctionHorizontalMenuItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                       @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                includedLayouts, viewsWithIds));
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            // Bit 2 is selected, bit 1 expanded and bit 4 a full invalidation; mask 5 covers
            // expanded and mask 6 covers selected, each including the invalidation bit.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setExpanded(@Nullable Boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean selected = this.selected;
        Boolean expanded = this.expanded;

        boolean expandedBoolean = false;
        int expandedLayoutViewVisibility = 0;
        int expandedIconViewVisibility = 0;
        int selectedLayoutViewVisibility = 0;
        int unselectedLayoutViewVisibility = 0;
        boolean selectedBoolean = false;

        // A null expanded counts as false, which shows the menu icon and hides the menu layout.
        if (expanded != null) {
            expandedBoolean = expanded;
        }

        if ((dirtyFlags & 5L) != 0L) {
            long tmp0 = dirtyFlags;
            dirtyFlags |= expandedBoolean ? 256L : 128L;
            if ((tmp0 & 5L) != 0L) {
                dirtyFlags |= expandedBoolean ? 1024L : 512L;
            }

            // Example: expanded true gives menuLayout VISIBLE and menuIcon GONE; false or null
            // gives menuIcon VISIBLE and menuLayout GONE.
            expandedLayoutViewVisibility = expandedBoolean ? View.VISIBLE : View.GONE;
            expandedIconViewVisibility = expandedBoolean ? View.GONE : View.VISIBLE;
        }

        if (selected != null) {
            selectedBoolean = selected;
        }

        if ((dirtyFlags & 6L) != 0L) {
            long tmp1 = dirtyFlags;
            dirtyFlags |= selectedBoolean ? 16L : 8L;
            if ((tmp1 & 6L) != 0L) {
                dirtyFlags |= selectedBoolean ? 64L : 32L;
            }

            // Example: selected true shows leftLayout and hides rightLayout; false or null does
            // the reverse.
            selectedLayoutViewVisibility = selectedBoolean ? View.VISIBLE : View.GONE;
            unselectedLayoutViewVisibility = selectedBoolean ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 5L) != 0L) {
            this.menuIcon.setVisibility(expandedIconViewVisibility);
            this.menuLayout.setVisibility(expandedLayoutViewVisibility);
        }

        // After setSelected(true) alone the flags are 2: 2 & 6 is nonzero so the left and right
        // layouts update, while 2 & 5 is 0 so the icon and menu layout keep their current
        // visibility.
        if ((dirtyFlags & 6L) != 0L) {
            this.leftLayout.setVisibility(selectedLayoutViewVisibility);
            this.rightLayout.setVisibility(unselectedLayoutViewVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 falls within both masks, so the next pass sets all four visibilities.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 24 and 27 are the ones setExpanded and setSelected notify; any other id returns
        // false so the caller knows it was not handled.
        if (24 == variableId) {
            setExpanded((Boolean) variable);
        } else if (27 == variableId) {
            setSelected((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    private LayoutFunctionHorizontalMenuItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                        @NonNull View root,
                                                        Object[] bindings) {
        super(bindingComponent, root, 0,
                (HwImageView) bindings[3],
                (HwImageView) bindings[5],
                (RelativeLayout) bindings[4],
                (View) bindings[6]);
        // menuIcon and menuLayout are not in viewsWithIds, so their tags are cleared here along
        // with the three private layouts.
        this.menuIcon.setTag(null);
        this.menuLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftLayout = (RelativeLayout) bindings[1];
        this.leftLayout.setTag(null);
        this.rightLayout = (RelativeLayout) bindings[2];
        this.rightLayout.setTag(null);
        setRootTag(root);
        /* invalidate target getters */
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
