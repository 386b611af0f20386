/*
 * Concrete binding for the toolbar container. A static table maps layout ids to slots in a
 * 14-entry array, mapBindings fills that array from the view tree, and the private constructor
 * hands the slots to the base class. The binding has no variables of its own: at bind time it only
 * tracks the included default menu, marking itself dirty when that child reports a change and
 * running the child's pending bindings from executeBindings. Every read and write of mDirtyFlags
 * happens inside synchronized(this).
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * ToolbarMenuContainerBindingImpl
 */
public class ToolbarMenuContainerBindingImpl extends ToolbarMenuContainerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set so the binding counts as pending from the start; the constructor's
     * invalidateAll then replaces the value with 2.
     */
    private long mDirtyFlags = -1L;

    static {
        // The root, slot 0, contains one include, the default menu layout, and mapBindings stores
        // that include's binding in slot 5, which is why the constructor casts slot 5 to
        // ToolbarMenuDefaultBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0,
                new String[] {"toolbar_menu_default"}, new int[] {5}, new int[] {R.layout.toolbar_menu_default});
        // Each entry sends a view id to a fixed slot, and the private constructor reads the slots
        // by these same numbers, so the two must change together; slots 1 to 4 hold the plain root
        // views of the other menus, which are wrapped later.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_menu_manage, 1);
        sViewsWithIds.put(R.id.toolbar_menu_gallery, 2);
        sViewsWithIds.put(R.id.toolbar_menu_recycle, 3);
        sViewsWithIds.put(R.id.toolbar_menu_recycle_batch, 4);
        sViewsWithIds.put(R.id.toolbar_ll_title, 6);
        sViewsWithIds.put(R.id.toolbar_fake_title_container, 7);
        sViewsWithIds.put(R.id.toolbar_title_fake, 8);
        sViewsWithIds.put(R.id.toolbar_next, 9);
        sViewsWithIds.put(R.id.toolbar_title_container, 10);
        sViewsWithIds.put(R.id.toolbar_title, 11);
        sViewsWithIds.put(R.id.toolbar_subtitle, 12);
        sViewsWithIds.put(R.id.toolbar_cancel, 13);
    }

    /**
     * ToolbarMenuContainerBindingImpl
     *
     * @param bindingComponent bindingComponent
     * @param rootView rootView
     */
    public ToolbarMenuContainerBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        this(bindingComponent, rootView,
                ViewDataBinding.mapBindings(
                        bindingComponent, rootView, 14, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidate; the included menu is invalidated as well, so its own
            // bindings are redone on the next pass.
            mDirtyFlags = 2L;
        }
        this.defaultMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if this binding has dirty bits or if the included menu still
            // has unexecuted bindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.defaultMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included default menu, registered through setContainedBinding; any
        // other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeDefaultMenu((ToolbarMenuDefaultBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDefaultMenu(ToolbarMenuDefaultBinding object, int fieldId) {
        // Only property id 0 from the child marks this binding dirty, by setting bit 1; any other
        // property id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included menu uses the same lifecycle owner as this binding.
        this.defaultMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view in this layout depends on a variable, so the flags are simply cleared and
            // the only remaining work is executing the included menu's bindings.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(defaultMenu);
    }

    private ToolbarMenuContainerBindingImpl(
            DataBindingComponent bindingComponent, View rootView, Object[] objects) {
        // Slots must match sViewsWithIds and sIncludes: 13 is cancel, 7 the fake title container,
        // 6 llTitle, 5 the default menu, 9 next, 12 subtitle, 11 title, 10 the title container and
        // 8 titleFake. Slots 1 to 4 are wrapped with the matching static bind, and null is passed
        // wherever mapBindings found no such view, so those four fields can be null.
        super(bindingComponent, rootView, 1, (HwImageView) objects[13], (LinearLayout) objects[7],
                (LinearLayout) objects[6], (ToolbarMenuDefaultBinding) objects[5],
                objects[2] != null ? ToolbarMenuGalleryBinding.bind((View) objects[2]) : null,
                objects[1] != null ? ToolbarMenuManageBinding.bind((View) objects[1]) : null,
                objects[3] != null ? ToolbarMenuRecycleBinding.bind((View) objects[3]) : null,
                objects[4] != null ? ToolbarMenuRecycleBatchBinding.bind((View) objects[4]) : null,
                (HwImageView) objects[9], (TextView) objects[12], (TextView) objects[11],
                (LinearLayout) objects[10], (TextView) objects[8]);
        // Slot 0 is the root ConstraintLayout; clearing its tag removes the layout tag that
        // mapBindings used to locate it.
        this.mboundView0 = (ConstraintLayout) objects[0];
        this.mboundView0.setTag(null);
        // Registers the included menu as local field 0 so that its change notifications reach
        // onFieldChange.
        setContainedBinding(this.defaultMenu);
        setRootTag(rootView);
        // Forces an initial full bind; it comes last so that every field is already set when it
        // runs.
        invalidateAll();
    }
}
