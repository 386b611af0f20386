/*
 * Binds the transform popup: five clickable LinearLayout entries, some icons and labels, and three
 * variables. Each setter stores its value, sets a dirty bit and requests a rebind. executeBindings
 * then makes entries one and two clickable or not, and enables and recolors their views, from
 * mIsLocked; it does the same for entry three from mIsHorizontal. A click on any entry reaches
 * onClick2 with a source id from 1 to 5 and is forwarded, with the clicked view, to the current
 * listener. setConfirmEnabled writes mIsLocked and setPanelVisible writes mIsHorizontal.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;

public class LayoutTransformPopupBindingImpl extends LayoutTransformPopupBinding implements com.huawei.hicreate.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * mode_selector and ll_transform have ids but no expressions, so they take slots 12 and 13,
     * which the constructor passes last to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mode_selector, 12);
        sViewsWithIds.put(R.id.ll_transform, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mboundView2, 3, 5 and 6 are enabled or recolored along with entries one and two from
     * mIsLocked. mboundView8 and 9 follow mIsHorizontal along with entry three.
     */
    @NonNull
    private final com.huawei.uikit.hwimageview.widget.HwImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final com.huawei.uikit.hwimageview.widget.HwImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final com.huawei.uikit.hwimageview.widget.HwImageView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Each callback wraps this binding with its own source id: mCallbackN carries id N, and
     * onClick2 receives that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public LayoutTransformPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 14 slots so that every index read by the private constructor
        // exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutTransformPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields, so onFieldChange never has anything to handle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector) bindings[12]
            );
        this.mLayoutFive.setTag(null);
        this.mLayoutOne.setTag(null);
        this.mLayoutThree.setTag(null);
        this.mLayoutFour.setTag(null);
        this.mLayoutTwo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.huawei.hicreate.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.huawei.hicreate.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.huawei.hicreate.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.huawei.hicreate.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.huawei.hicreate.generated.callback.OnClickListener(this, 2);
        // Runs after the callback fields are assigned, so the first pass attaches non-null
        // listeners. It sets bit 0x8, which each of the three update tests in executeBindings
        // includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because bit 0x8 alone triggers every block.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setter or invalidateAll call until the next executeBindings clears the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the id each setter passes to notifyPropertyChanged. Unknown ids return
        // false, and a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (35 == variableId) {
            setConfirmEnabled((java.lang.Boolean) variable);
        }
        else if (74 == variableId) {
            setListener((com.huawei.hicreate.app.workedit.functionmanager.TransformPopupWindowManager.OnFunctionClickListener) variable);
        }
        else if (53 == variableId) {
            setPanelVisible((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConfirmEnabled(@Nullable java.lang.Boolean IsLocked) {
        // Stores into mIsLocked. Bit 0x1 makes the next pass recompute entries one and two.
        this.mIsLocked = IsLocked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.huawei.hicreate.app.workedit.functionmanager.TransformPopupWindowManager.OnFunctionClickListener Listener) {
        // Bit 0x2 is not part of any test in executeBindings. onClick2 reads mListener at click
        // time, so replacing the listener needs no view update.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setPanelVisible(@Nullable java.lang.Boolean IsHorizontal) {
        // Stores into mIsHorizontal. Bit 0x4 makes the next pass recompute entry three.
        this.mIsHorizontal = IsHorizontal;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so a setter that runs during the pass
        // schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isLocked = mIsLocked;
        java.lang.Boolean isHorizontal = mIsHorizontal;
        boolean boundFieldMIsLocked;
        boolean boundFieldMIsHorizontal = false;
        int mboundView3TextColor;
        int mboundView6TextColor;
        int mboundView9TextColor;

        // 0x9 is mIsLocked's bit plus invalidate-all. safeUnbox turns a null into false, so an
        // unset value leaves entries one and two unclickable. True gives their labels
        // textColorSecondary; false gives the disabled color.
        if ((dirtyFlags & 0x9L) != 0) {
            boundFieldMIsLocked = ViewDataBinding.safeUnbox(isLocked);
            if ((dirtyFlags & 0x9L) != 0) {
                if (boundFieldMIsLocked) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                }
            }
            mboundView3TextColor = (boundFieldMIsLocked) ? ViewDataBinding.getColorFromResource(mboundView3, R.color.textColorSecondary) : ViewDataBinding.getColorFromResource(mboundView3, R.color.disabled);
            mboundView6TextColor = (boundFieldMIsLocked) ? ViewDataBinding.getColorFromResource(mboundView6, R.color.textColorSecondary) : ViewDataBinding.getColorFromResource(mboundView6, R.color.disabled);
        }
        else {
            // These defaults are not written to any view, because the block that uses them runs
            // only under the same 0x9 test.
            boundFieldMIsLocked = false;
            mboundView3TextColor = 0;
            mboundView6TextColor = 0;
        }
        // 0xc is mIsHorizontal's bit plus invalidate-all, with the same rule for entry three. For
        // example, setPanelVisible(null) leaves entry three unclickable and its label in the
        // disabled color.
        if ((dirtyFlags & 0xcL) != 0) {
            boundFieldMIsHorizontal = ViewDataBinding.safeUnbox(isHorizontal);
            if ((dirtyFlags & 0xcL) != 0) {
                if (boundFieldMIsHorizontal) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            mboundView9TextColor = (boundFieldMIsHorizontal) ? ViewDataBinding.getColorFromResource(mboundView9, R.color.textColorSecondary) : ViewDataBinding.getColorFromResource(mboundView9, R.color.disabled);
        }
        else {
            mboundView9TextColor = 0;
        }
        // Entries four and five depend on no variable, so they get plain listeners only on a full
        // invalidate. They remain clickable whatever mIsLocked and mIsHorizontal hold.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mLayoutFive.setOnClickListener(mCallback5);
            this.mLayoutFour.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // ViewBindingAdapter.setOnClick sets the listener and also sets the view's clickable
            // state from the flag, so false makes the entry ignore taps.
            ViewBindingAdapter.setOnClick(this.mLayoutOne, mCallback1, boundFieldMIsLocked);
            ViewBindingAdapter.setOnClick(this.mLayoutTwo, mCallback2, boundFieldMIsLocked);
            BindingAdapterUtil.applyEnabled(this.mboundView2, boundFieldMIsLocked);
            this.mboundView3.setTextColor(mboundView3TextColor);
            BindingAdapterUtil.applyEnabled(this.mboundView5, boundFieldMIsLocked);
            this.mboundView6.setTextColor(mboundView6TextColor);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ViewBindingAdapter.setOnClick(this.mLayoutThree, mCallback3, boundFieldMIsHorizontal);
            BindingAdapterUtil.applyEnabled(this.mboundView8, boundFieldMIsHorizontal);
            this.mboundView9.setTextColor(mboundView9TextColor);
        }
    }
    // callback impls
    @Override
    public final void onClick2(int sourceId , android.view.View callbackArg_0) {
        // Reads mListener once per click, so the listener current at click time is used. With no
        // listener set, the click is dropped.
        com.huawei.hicreate.app.workedit.functionmanager.TransformPopupWindowManager.OnFunctionClickListener popupListener = mListener;
        // listener != null
        boolean popupListenerAndroidViewViewNull = false;

        // All five source ids do the same forwarding, and the listener receives only the clicked
        // view, not the source id.
        switch(sourceId) {
            case 4: {

                popupListenerAndroidViewViewNull = (popupListener) != (null);
                if (popupListenerAndroidViewViewNull) {

                    popupListener.onFunctionClick(callbackArg_0);
                }
                break;
            }
            case 1: {

                popupListenerAndroidViewViewNull = (popupListener) != (null);
                if (popupListenerAndroidViewViewNull) {

                    popupListener.onFunctionClick(callbackArg_0);
                }
                break;
            }
            case 5: {

                popupListenerAndroidViewViewNull = (popupListener) != (null);
                if (popupListenerAndroidViewViewNull) {

                    popupListener.onFunctionClick(callbackArg_0);
                }
                break;
            }
            case 3: {

                popupListenerAndroidViewViewNull = (popupListener) != (null);
                if (popupListenerAndroidViewViewNull) {

                    popupListener.onFunctionClick(callbackArg_0);
                }
                break;
            }
            case 2: {

                popupListenerAndroidViewViewNull = (popupListener) != (null);
                if (popupListenerAndroidViewViewNull) {

                    popupListener.onFunctionClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isLocked
        flag 1 (0x2L): listener
        flag 2 (0x4L): isHorizontal
        flag 3 (0x8L): null
        flag 4 (0x10L): isLocked ? @color/textColorSecondary : @color/disabled
        flag 5 (0x20L): isLocked ? @color/textColorSecondary : @color/disabled
        flag 6 (0x40L): isHorizontal ? @color/textColorSecondary : @color/disabled
        flag 7 (0x80L): isHorizontal ? @color/textColorSecondary : @color/disabled
        flag 8 (0x100L): isLocked ? @color/textColorSecondary : @color/disabled
        flag 9 (0x200L): isLocked ? @color/textColorSecondary : @color/disabled
    flag mapping end*/
}
