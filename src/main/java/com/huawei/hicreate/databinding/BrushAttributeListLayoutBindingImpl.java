/*
 * Binds the brush attribute list layout's title, visibility mode, selected and editable state to
 * its views through Android data binding. Each setter stores a value, raises one bit and requests
 * a rebind. executeBindings snapshots the bits, derives the root's visibility, its alpha and the
 * content layout's clickability, then writes the title text. Bits above 0x10 are scratch bits
 * added during a pass to record which branch a derived value took. The constructor's invalidateAll
 * makes the first pass compute everything.
 */
package com.huawei.hicreate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;

public class BrushAttributeListLayoutBindingImpl extends BrushAttributeListLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mode_text, 3);
        // The belong arrow fills slot 4, which the constructor casts to HwImageView and passes as
        // icon. The mode text fills slot 3.
        sViewsWithIds.put(R.id.belong_arrow, 4);
    }
    // views
    @NonNull
    private final com.huawei.uikit.hwtextview.widget.HwTextView mboundView1;

    public BrushAttributeListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: 0 is the root layout, 1 the title text, 2 the content layout, 3 the mode text
        // and 4 the arrow icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BrushAttributeListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.huawei.uikit.hwtextview.widget.HwTextView) bindings[3]
            );
        this.contentLayout.setTag(null);
        this.rootLayout.setTag(null);
        // The title text view is only held here and gets its text from the title variable.
        this.mboundView1 = (com.huawei.uikit.hwtextview.widget.HwTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in every update mask (0x12, 0x1c, 0x18, 0x11), so one invalidation
                // reruns all updates.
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
        // Ids 16, 104, 64 and 30 select the four setters. Any other id returns false.
        if (16 == variableId) {
            setTitle((String) variable);
        }
        else if (104 == variableId) {
            setVisibilityMode((Integer) variable);
        }
        else if (64 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (30 == variableId) {
            setEditable((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setVisibilityMode(@Nullable Integer VisibilityMode) {
        this.visibilityMode = VisibilityMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    @Override
    public void setEditable(@Nullable Boolean Editable) {
        this.editable = Editable;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes made during this pass
            // carry to the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            java.lang.String title = this.title;
            java.lang.Integer visibilityMode = this.visibilityMode;
            java.lang.Boolean selected = this.selected;
            java.lang.Boolean editable = this.editable;
            boolean androidxDatabindingViewDatabindingSafeUnboxVisibilityModeInt0 = false;
            float rootLayoutAlpha = 0.0f;
            boolean rootLayoutDimmed = false;
            int rootLayoutVisibilityIntVISIBLE8IntGONE = 0;
            boolean androidxDatabindingViewDatabindingSafeUnboxEnabled = false;
            boolean androidxDatabindingViewDatabindingSafeUnboxSelectedIntEnabled = false;

            if ((dirtyFlags & 0x12L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(visibilityMode) == 0
                    androidxDatabindingViewDatabindingSafeUnboxVisibilityModeInt0 = androidx.databinding.ViewDataBinding.safeUnbox(visibilityMode) == 0;
                if((dirtyFlags & 0x12L) != 0) {
                    if(androidxDatabindingViewDatabindingSafeUnboxVisibilityModeInt0) {
                            dirtyFlags |= 0x100L;
                        }
                    else {
                            dirtyFlags |= 0x80L;
                        }
                }
            }
            // Mask 0x1c covers selected, editable and invalidation. Alpha depends on both values,
            // so a change to selected alone still re-reads editable.
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(editable)
                    androidxDatabindingViewDatabindingSafeUnboxEnabled = androidx.databinding.ViewDataBinding.safeUnbox(editable);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(androidxDatabindingViewDatabindingSafeUnboxEnabled) {
                            dirtyFlags |= 0x200L;
                        }
                    else {
                            dirtyFlags |= 0x400L;
                        }
                }
            }
            // Bit 0x200 is set only when editable unboxed to true in this pass. Otherwise selected
            // is not read and its local stays false.
            if ((dirtyFlags & 0x200L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(selected)
                    androidxDatabindingViewDatabindingSafeUnboxSelectedIntEnabled = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    // dimmed when not editable, or when editable and selected
                    rootLayoutDimmed = !androidxDatabindingViewDatabindingSafeUnboxEnabled || androidxDatabindingViewDatabindingSafeUnboxSelectedIntEnabled;
                if((dirtyFlags & 0x1cL) != 0) {
                    if(rootLayoutDimmed) {
                            dirtyFlags |= 0x40L;
                        }
                    else {
                            dirtyFlags |= 0x20L;
                        }
                }

                    rootLayoutAlpha = rootLayoutDimmed ? 0.4f : 1.0f;
            }
            if ((dirtyFlags & 0x12L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(visibilityMode) == 0 ? android.view.View.VISIBLE : android.view.View.GONE
                    rootLayoutVisibilityIntVISIBLE8IntGONE = (androidxDatabindingViewDatabindingSafeUnboxVisibilityModeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }

        // Mask 0x18 covers only editable and invalidation, so a change to selected alone leaves
        // the content layout's clickability as it was.
        if ((dirtyFlags & 0x18L) != 0) {

            this.contentLayout.setClickable(androidxDatabindingViewDatabindingSafeUnboxEnabled);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.rootLayout.setVisibility(rootLayoutVisibilityIntVISIBLE8IntGONE);
        }
        // setAlpha runs only when the build SDK level reported by data binding is 11 or higher.
        if ((dirtyFlags & 0x1cL) != 0 && androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {

            this.rootLayout.setAlpha(rootLayoutAlpha);
        }
        // The title goes to the private text view in slot 1. A null title is passed through to the
        // text adapter unchanged.
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): visibilityMode
        flag 2 (0x4L): selected
        flag 3 (0x8L): editable
        flag 4 (0x10L): null
    flag mapping end*/
}
