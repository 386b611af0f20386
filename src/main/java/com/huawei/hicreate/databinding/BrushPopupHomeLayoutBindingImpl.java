/*
 * Connects four bound values (pinned, mode, newBrush, showSettings) to the views of the brush
 * popup home layout. Each setter stores its value, sets its own dirty bit under the lock, notifies
 * the property id and requests a rebind. executeBindings then takes and clears the dirty bits, and
 * updates only the views whose source bits are set. Pinned shows or hides the hint text, and mode
 * shows or hides the touch view. newBrush turns the four image buttons on or off, and
 * showSettings, gated by the resource-center and protocol checks, shows or hides the
 * RelativeLayout held in slot 1.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.brush.BrushItemTouchView;
import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;
import com.huawei.hicreate.nativelib.product.ProductInfo;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class BrushPopupHomeLayoutBindingImpl extends BrushPopupHomeLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 12 of the bindings array hold views that are reached only by id; mapBindings
        // fills them by looking up these ids, while slots 0 to 6 come from the layout's binding
        // tags.
        sViewsWithIds.put(R.id.brush_type_name, 7);
        sViewsWithIds.put(R.id.rc_red_dot, 8);
        sViewsWithIds.put(R.id.group_container, 9);
        sViewsWithIds.put(R.id.guide_line, 10);
        sViewsWithIds.put(R.id.group_recycler_view, 11);
        sViewsWithIds.put(R.id.child_recycler_view, 12);
    }
    
    /**
     * Bit 0x1 is pinned, 0x2 mode, 0x4 newBrush, 0x8 showSettings and 0x10 a full invalidation;
     * the higher bits are only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    /**
     * Holds the RelativeLayout from slot 1, whose visibility follows the gated showSettings value;
     * the root itself is the touch view in slot 0.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    public BrushPopupHomeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, covering slots 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private BrushPopupHomeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are registered, so onFieldChange is never given a field to
        // handle and simply returns false.
        super(bindingComponent, root, 0
            , (HwImageView) bindings[6]
            , (HwImageView) bindings[4]
            , (HwImageView) bindings[3]
            , (HwImageView) bindings[2]
            , (BrushItemTouchView) bindings[0]
            , (HwTextView) bindings[7]
            , (HwRecyclerView) bindings[12]
            , (ConstraintLayout) bindings[9]
            , (RecyclerView) bindings[11]
            , (Guideline) bindings[10]
            , (TextView) bindings[5]
            , (View) bindings[8]
            );
        // Clears the binding tags that mapBindings used to find these views; setRootTag then marks
        // the root so this binding can be found from it.
        this.backImage.setTag(null);
        this.addImage.setTag(null);
        this.pinImage.setTag(null);
        this.closeImage.setTag(null);
        this.touchView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings (0x11, 0x12, 0x14, 0x18) includes 0x10, so
                // a full invalidation runs every branch.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means a setter or an invalidation has not been applied yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids come from the BR constants: 47 pinned, 3 mode, 48 newBrush, 62 showSettings. Any
        // other id returns false, and a value of the wrong type throws ClassCastException at the
        // cast.
        if (47 == variableId) {
            setPinned((Boolean) variable);
        }
        else if (3 == variableId) {
            setMode((Integer) variable);
        }
        else if (48 == variableId) {
            setNewBrush((Boolean) variable);
        }
        else if (62 == variableId) {
            setShowSettings((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPinned(@Nullable Boolean Pinned) {
        this.mPinned = Pinned;
        synchronized(this) {
            // The bit is set inside the same monitor that executeBindings uses to read and clear
            // the flags, so a change made during a pass is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setMode(@Nullable Integer Mode) {
        this.mMode = Mode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setNewBrush(@Nullable Boolean NewBrush) {
        this.mNewBrush = NewBrush;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public void setShowSettings(@Nullable Boolean ShowSettings) {
        this.mShowSettings = ShowSettings;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(62);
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
            // Takes a copy of the flags and clears them in one step; bits set after this point
            // wait for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean pinned = mPinned;
        java.lang.Integer mode = mMode;
        java.lang.Boolean newBrush = mNewBrush;
        java.lang.Boolean showSettings = mShowSettings;

        int hintVisibility = 0;
        int modeVisibility = 0;
        int settingsVisibility = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxNewBrush = false;
        boolean showSettingsValue = false;

        // 0x11 means pinned changed or a full invalidation. A null pinned unboxes to false, so
        // setPinned(null) hides the hint, the same as false.
        if ((dirtyFlags & 0x11L) != 0) {
                    boolean pinnedValue = ViewDataBinding.safeUnbox(pinned);
                    dirtyFlags |= pinnedValue ? 0x400L : 0x200L;
                    hintVisibility = pinnedValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x12L) != 0) {
                    // A null mode unboxes to 0, so it shows the touch view; mode 2 gives GONE.
                    boolean modeIsZero = ViewDataBinding.safeUnbox(mode) == 0;
                    dirtyFlags |= modeIsZero ? 0x100L : 0x80L;
                    modeVisibility = modeIsZero ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x14L) != 0) {
                    // The unboxed newBrush is negated, so newBrush true disables the buttons and
                    // null or false enables them.
                    boolean ShowSettingsBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(newBrush);
                    androidxDatabindingViewDataBindingSafeUnboxNewBrush = !ShowSettingsBooleanTrue;
        }
        if ((dirtyFlags & 0x18L) != 0) {
                    // Bit 0x4000 is set only when resource-center support and isAgreeContract are
                    // both true, and that bit alone allows showSettings to be read below.
                    dirtyFlags |= ProductInfo.isSupportResourceCenter() ? 0x1000L : 0x800L;
                    if (ProductInfo.isSupportResourceCenter() && ProtocolUtils.isAgreeContract()) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
        }
        if ((dirtyFlags & 0x4000L) != 0) {
                    showSettingsValue = ViewDataBinding.safeUnbox(showSettings);
        }
        // Example: support true, agreed true and showSettings true give VISIBLE; support false
        // gives GONE whatever showSettings holds.
        if ((dirtyFlags & 0x18L) != 0) {
                    // the settings entry is only shown with resource center support and the protocol check passing
                    if (!ProductInfo.isSupportResourceCenter() || !ProtocolUtils.isAgreeContract()) {
                            showSettingsValue = false;
                    }
                    dirtyFlags |= showSettingsValue ? 0x40L : 0x20L;
                    settingsVisibility = showSettingsValue ? View.VISIBLE : View.GONE;
        }
        // All four image buttons get the same enabled state from newBrush.
        if ((dirtyFlags & 0x14L) != 0) {
            
                BindingAdapterUtil.applyEnabled(this.backImage, androidxDatabindingViewDataBindingSafeUnboxNewBrush);
            
                BindingAdapterUtil.applyEnabled(this.addImage, androidxDatabindingViewDataBindingSafeUnboxNewBrush);
            
                BindingAdapterUtil.applyEnabled(this.pinImage, androidxDatabindingViewDataBindingSafeUnboxNewBrush);
            
                BindingAdapterUtil.applyEnabled(this.closeImage, androidxDatabindingViewDataBindingSafeUnboxNewBrush);
        }
        // Each view is written only when its source bit or the full-invalidation bit is set, so
        // unchanged views are left alone.
        if ((dirtyFlags & 0x12L) != 0) {
            
                this.touchView.setVisibility(modeVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            
                this.mboundView0.setVisibility(settingsVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            
                this.hintText.setVisibility(hintVisibility);
        }
    }
}
