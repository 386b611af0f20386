/*
 * Collects the root and 27 id-marked views of the work item popup menu and passes them to the
 * parent binding. The views are the restore, rename, copy, favorite, move, share, export, delete
 * and property rows, with their texts, icons and divider lines inside a scroll view. No data is
 * bound: the constructor maps the 28 slots, invalidateAll schedules one pass, and executeBindings
 * only clears the dirty flag.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public class HicreateWorkPopupMenuLayoutBindingImpl extends HicreateWorkPopupMenuLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers run from 1 to 27, with 0 kept for the root, so mapBindings is asked for 28
        // slots. Adding a view needs a new slot here, a larger count and a matching argument in
        // the super call.
        sViewsWithIds.put(R.id.scroll_layout_view, 1);
        sViewsWithIds.put(R.id.restore, 2);
        sViewsWithIds.put(R.id.restore_text, 3);
        sViewsWithIds.put(R.id.bottom_line_restore, 4);
        sViewsWithIds.put(R.id.rename, 5);
        sViewsWithIds.put(R.id.rename_text, 6);
        sViewsWithIds.put(R.id.bottom_line_rename, 7);
        sViewsWithIds.put(R.id.copy, 8);
        sViewsWithIds.put(R.id.bottom_line_copy, 9);
        sViewsWithIds.put(R.id.favorite, 10);
        sViewsWithIds.put(R.id.favorite_icon, 11);
        sViewsWithIds.put(R.id.favorite_text, 12);
        sViewsWithIds.put(R.id.bottom_line_favorite, 13);
        sViewsWithIds.put(R.id.move, 14);
        sViewsWithIds.put(R.id.move_icon, 15);
        sViewsWithIds.put(R.id.bottom_line_move, 16);
        sViewsWithIds.put(R.id.share, 17);
        sViewsWithIds.put(R.id.share_icon, 18);
        sViewsWithIds.put(R.id.bottom_line_share, 19);
        sViewsWithIds.put(R.id.export, 20);
        sViewsWithIds.put(R.id.bottom_line_export, 21);
        sViewsWithIds.put(R.id.delete, 22);
        sViewsWithIds.put(R.id.delete_text, 23);
        sViewsWithIds.put(R.id.bottom_line_delete, 24);
        sViewsWithIds.put(R.id.property, 25);
        sViewsWithIds.put(R.id.property_text, 26);
        sViewsWithIds.put(R.id.bottom_line_property, 27);
    }

    public HicreateWorkPopupMenuLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private HicreateWorkPopupMenuLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. The nine
        // divider lines come first (bindings[9] for the copy line, then 24, 21, 13, 16, 27, 7, 4,
        // 19), and the root bindings[0] is the thirteenth argument. A wrong index would throw
        // ClassCastException or give a view to the wrong field.
        super(bindingComponent, root, 0
            , (View) bindings[9]
            , (View) bindings[24]
            , (View) bindings[21]
            , (View) bindings[13]
            , (View) bindings[16]
            , (View) bindings[27]
            , (View) bindings[7]
            , (View) bindings[4]
            , (View) bindings[19]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[22]
            , (TextView) bindings[23]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[10]
            , (HwImageView) bindings[11]
            , (TextView) bindings[12]
            , (LinearLayout) bindings[14]
            , (HwImageView) bindings[15]
            , (LinearLayout) bindings[25]
            , (TextView) bindings[26]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (ScrollView) bindings[1]
            , (LinearLayout) bindings[17]
            , (HwImageView) bindings[18]
            );
        // the root layout is held by the base class
        ((LinearLayout) bindings[0]).setTag(null);
        // Records this binding on the root view. invalidateAll then replaces the all-ones start
        // value with bit 0x1 and requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // The layout has no variables, yet every id is reported as set although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag under the lock is the whole pass, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
