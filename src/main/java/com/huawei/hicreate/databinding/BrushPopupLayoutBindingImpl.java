/*
 * Builds the popup from two included layouts, home and detail, and drives them both from one mode
 * value. The view it holds as backgroundFrame gets a drawable chosen from mode. invalidateAll,
 * hasPendingBindings and setLifecycleOwner all reach into the two sub-bindings. executeBindings
 * updates this binding first and then runs the sub-bindings, so they see the new mode in the same
 * pass.
 */
package com.huawei.hicreate.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.hicreate.R;

public class BrushPopupLayoutBindingImpl extends BrushPopupLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The parent at index 1 (backgroundFrame) contains both includes; the home layout fills
        // slot 2 and the detail layout slot 3 of the 4-slot bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1
            , new String[] {"brush_popup_home_layout", "brush_popup_detail_layout"}
            , new int[] {2, 3}
            , new int[] {R.layout.brush_popup_home_layout, R.layout.brush_popup_detail_layout});
        sViewsWithIds = null;
    }
    
    /**
     * Bit 0x1 means the detail binding changed, 0x2 the home binding, 0x4 mode and 0x8 a full
     * invalidation; 0x10 and above are set only on the local copy in executeBindings.
     */
    private long mDirtyFlags = -1L;

    public BrushPopupLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BrushPopupLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields are the two sub-bindings; field 0 is detail and field 1 is home, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (BrushPopupDetailLayoutBinding) bindings[3]
            , (BrushPopupHomeLayoutBinding) bindings[2]
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[0]
            );
        // Registers each sub-binding as a local field, so its changes reach this binding through
        // onFieldChange.
        setContainedBinding(this.detailLayout);
        setContainedBinding(this.homeLayout);
        this.backgroundFrame.setTag(null);
        this.contentFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The sub-bindings are invalidated too, so a full invalidation redraws the whole tree.
        homeLayout.invalidateAll();
        detailLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The popup counts as pending while either sub-binding still has work.
        if (homeLayout.hasPendingBindings()) {
            return true;
        }
        if (detailLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setMode((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMode(@Nullable Integer Mode) {
        this.mMode = Mode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is handed down so that both sub-bindings use the same lifecycle as this
        // binding.
        homeLayout.setLifecycleOwner(lifecycleOwner);
        detailLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetailLayout((BrushPopupDetailLayoutBinding) object, fieldId);
            case 1 :
                return onChangeHomeLayout((BrushPopupHomeLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailLayout(BrushPopupDetailLayoutBinding DetailLayout, int fieldId) {
        // Field id 0 stands for a change to the whole sub-binding; returning true tells the base
        // class the change was handled and a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomeLayout(BrushPopupHomeLayoutBinding HomeLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer mode = mMode;
        Drawable backgroundFrameAndroidDrawableDrawablePinBgBackgroundFrameAndroidDrawableDrawableFullBg = null;
        int modeValue = 0;
        boolean javaLangIntegerModeInt3 = false;
        boolean javaLangIntegerModeInt0 = false;
        boolean pinBackground = false;

        // 0xc means mode changed or a full invalidation. A null mode unboxes to 0.
        if ((dirtyFlags & 0xcL) != 0) {
                    modeValue = ViewDataBinding.safeUnbox(mode);
                    javaLangIntegerModeInt0 = modeValue == 0;
                    if (javaLangIntegerModeInt0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
        }
        // Bit 0x10 is set only when mode is not 0, so the check for 3 runs only then.
        if ((dirtyFlags & 0x10L) != 0) {
                    javaLangIntegerModeInt3 = modeValue == 3;
        }
        if ((dirtyFlags & 0xcL) != 0) {
                    // modes 0 and 3 use the pinned background
                    pinBackground = javaLangIntegerModeInt0 ? true : javaLangIntegerModeInt3;
                    if (pinBackground) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                    backgroundFrameAndroidDrawableDrawablePinBgBackgroundFrameAndroidDrawableDrawableFullBg =
                        AppCompatResources.getDrawable(this.backgroundFrame.getContext(),
                            pinBackground ? R.drawable.brush_detail_bg_pin : R.drawable.brush_detail_bg_full);
        }

        if ((dirtyFlags & 0xcL) != 0) {
            
            // Passing mode down marks each sub-binding dirty and schedules it; the
            // executeBindingsOn calls below then apply it at once.
            this.detailLayout.setMode(mode);
            
                this.homeLayout.setMode(mode);
            
                ViewBindingAdapter.setBackground(this.backgroundFrame, backgroundFrameAndroidDrawableDrawablePinBgBackgroundFrameAndroidDrawableDrawableFullBg);
        }
        // The sub-bindings run after the parent's writes, so their own views reflect the mode set
        // just above.
        executeBindingsOn(homeLayout);
        executeBindingsOn(detailLayout);
    }
}
