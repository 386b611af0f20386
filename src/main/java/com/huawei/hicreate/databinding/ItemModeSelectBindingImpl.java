/*
 * Implements the mode selection binding. Each setter stores its value, sets one bit in mDirtyFlags
 * and asks for a rebind; executeBindings later takes the accumulated bits under the object lock,
 * clears them, and updates only the views whose inputs changed. Item supplies the title text and
 * icon resource, visible controls the title's visibility, and editing together with selected
 * decides whether the icon or the progress bar shows. Bits from 0x20 upward are set by
 * executeBindings only on its local copy, to steer which branches are computed.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;
import com.huawei.hicreate.app.workedit.data.constants.BaseMode;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class ItemModeSelectBindingImpl extends ItemModeSelectBinding  {

    /**
     * Both null: the layout has no included layouts and no views mapped by id, so mapBindings
     * finds views through their binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts all ones, but the constructor's invalidateAll replaces it with 0x10 before any
     * binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemModeSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots for the four tagged views; mapBindings collects them into an array indexed by
        // binding tag number, which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemModeSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order is not field order: slot 3 becomes titleView, slot 2 iconView and slot 1
        // progressBar. The local field count 0 means no observable fields are watched, which is
        // why onFieldChange can always return false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (HwTextView) bindings[3]
            , (HwImageView) bindings[2]
            , (HwProgressBar) bindings[1]
            );
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned, not OR-ed: 0x10 alone is enough because every check in executeBindings
            // masks with a set that includes it (0x11, 0x12, 0x1c), so all views are recomputed.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Generic entry point for callers that set variables by id; the four ids are the same ones
        // the setters below pass to notifyPropertyChanged. An unknown id leaves all state alone
        // and returns false, and a value of the wrong type fails the cast with ClassCastException.
        if (71 == variableId) {
            setItem((BaseMode) variable);
        }
        else if (63 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (29 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (61 == variableId) {
            setEditing((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable BaseMode Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void setVisible(@Nullable Boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setEditing(@Nullable Boolean Editing) {
        this.mEditing = Editing;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock. A setter that runs while the views are being updated
        // sets its bit again in mDirtyFlags, so it gets a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseMode Item = mItem;
        Boolean Visible = mVisible;
        Boolean Selected = mSelected;
        Boolean Editing = mEditing;
        int modeName = 0;
        int modeIcon = 0;
        boolean visibleModel = false;
        int titleVisibility = 0;
        boolean editingModel = false;
        boolean selected = false;
        int selectedProgressVisibility = 0;
        int selectedIconVisibility = 0;
        int iconVisibility = 0;
        int progressBarVisibility = 0;

        // 0x11 means item changed or everything was invalidated. A null item leaves both resource
        // ids at 0, and those zeros are still passed to setText and setImageSrc.
        if ((dirtyFlags & 0x11L) != 0) {
                if (Item != null) {
                    // read Item.modeName
                    modeName = Item.getNameResId();
                    // read Item.modeIcon
                    modeIcon = Item.getIconResId();
                }
        }
        // Visible null unboxes to false, so the title is GONE until visible is set to true.
        if ((dirtyFlags & 0x12L) != 0) {
                // read safeUnbox(Visible)
                visibleModel = ViewDataBinding.safeUnbox(Visible);
            if((dirtyFlags & 0x12L) != 0) {
                if(visibleModel) {
                        dirtyFlags |= 0x1000L;
                         }
                else {
                        dirtyFlags |= 0x800L;
                         }
            }
                // read safeUnbox(Visible) ? View.VISIBLE : View.GONE
                titleVisibility = ((visibleModel) ? View.VISIBLE : View.GONE);
        }
        // Mask 0x1c covers selected, editing and full invalidation, so setting only selected still
        // re-reads editing; editing decides whether selected matters at all.
        if ((dirtyFlags & 0x1cL) != 0) {
                // read safeUnbox(Editing)
                editingModel = ViewDataBinding.safeUnbox(Editing);
            if((dirtyFlags & 0x1cL) != 0) {
                if(editingModel) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                         }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x2000L;
                         }
            }
        }
        // Selected is only read while editing
        if ((dirtyFlags & 0x4040L) != 0) {
                // read safeUnbox(Selected)
                selected = ViewDataBinding.safeUnbox(Selected);
            // 0x4000 was set above only when editing is true; this pair picks the progress bar's
            // visibility from selected.
            if((dirtyFlags & 0x4000L) != 0) {
                if(selected) {
                        dirtyFlags |= 0x100L;
                         }
                else {
                        dirtyFlags |= 0x80L;
                         }
            }
            if((dirtyFlags & 0x40L) != 0) {
                if(selected) {
                        dirtyFlags |= 0x400L;
                         }
                else {
                        dirtyFlags |= 0x200L;
                         }
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                // read safeUnbox(Selected) ? View.VISIBLE : View.GONE
                selectedProgressVisibility = ((selected) ? View.VISIBLE : View.GONE);
            }
            if ((dirtyFlags & 0x40L) != 0) {
                // read safeUnbox(Selected) ? View.GONE : View.VISIBLE
                selectedIconVisibility = ((selected) ? View.GONE : View.VISIBLE);
            }
        }
        // Worked example: editing true and selected true gives icon GONE and progress VISIBLE.
        // Editing true and selected false gives icon VISIBLE and progress GONE. Editing false
        // hides both, and selected is not even read.
        if ((dirtyFlags & 0x1cL) != 0) {
                // read editingModel ? selectedIconVisibility : View.GONE
                iconVisibility = ((editingModel) ? selectedIconVisibility : View.GONE);
                // read editingModel ? selectedProgressVisibility : View.GONE
                progressBarVisibility = ((editingModel) ? selectedProgressVisibility : View.GONE);
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {
            this.titleView.setText(modeName);
            BindingAdapterUtil.setImageSrc(this.iconView, modeIcon);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.titleView.setVisibility(titleVisibility);
        }
        // Icon and progress bar are always set together, so at most one of them is VISIBLE after
        // any pass.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.iconView.setVisibility(iconVisibility);
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }
    // flag mapping
        // flag 0 (0x1L): item
        // flag 1 (0x2L): visible
        // flag 2 (0x4L): selected
        // flag 3 (0x8L): editing
        // flag 4 (0x10L): null
}
