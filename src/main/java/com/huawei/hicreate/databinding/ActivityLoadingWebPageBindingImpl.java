/*
 * Drives a loading web page screen from three booleans. showProgress shows or hides contentLayout,
 * showMessage shows or hides messageText, and largeMargin picks the web view's horizontal margin.
 * Each setter sets its own bit in mDirtyFlags (0x1, 0x2 or 0x4), reports the change and asks for a
 * rebind, while invalidateAll sets 0x8 to refresh everything. executeBindings takes and clears the
 * bits under the lock, then updates only the views whose own bit or the refresh bit is set.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class ActivityLoadingWebPageBindingImpl extends ActivityLoadingWebPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these two views are found by id, in slots 4 and 5. Slots 0 to 3 hold the root,
        // message text, content layout and web view, which the constructor passes on.
        sViewsWithIds.put(R.id.stop_button, 4);
        sViewsWithIds.put(R.id.loading_progress_bar, 5);
    }
    private long mDirtyFlags = -1L;

    public ActivityLoadingWebPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityLoadingWebPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HwProgressBar) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (HwTextView) bindings[1]
            , (HwButton) bindings[4]
            , (HwColumnLinearLayout) bindings[3]
            , (WebView) bindings[2]
            );
        // Tags are cleared on the four bound views; stopButton and loadingProgressBar keep theirs.
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        this.contentLayout.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x8. Every mask in executeBindings (0x9, 0xa and 0xc)
                // includes 0x8, so all three updates run.
                mDirtyFlags = 0x8L;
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
        // Ids 75, 103 and 107 match the ones each setter reports. A null value fails when it is
        // unboxed to boolean.
        if (75 == variableId) {
            setShowProgress((Boolean) variable);
        }
        else if (103 == variableId) {
            setShowMessage((Boolean) variable);
        }
        else if (107 == variableId) {
            setLargeMargin((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        synchronized(this) {
            // Each setter ORs in its own bit under the lock, so several setter calls made before
            // one rebind are all applied together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setShowMessage(boolean showMessage) {
        this.showMessage = showMessage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }
    @Override
    public void setLargeMargin(boolean largeMargin) {
        this.largeMargin = largeMargin;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(107);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showProgress = this.showProgress;
        boolean showMessage = this.showMessage;
        // Margin in pixels, since Resources.getDimension converts the dimension value to pixels.
        float webViewAndroidResourcesGetDimensionLargeMarginLargeMarginDimenElementsMarginLDimenNoMargin = 0f;
        boolean largeMargin = this.largeMargin;
        int showMessageViewVISIBLEViewGONE = 0;
        int showProgressViewVISIBLEViewGONE;

        // 0x9 is showProgress's bit 0x1 plus the refresh bit 0x8. Example: after only
        // setShowMessage(false) the flags are 0x2. This block and the margin block are then
        // skipped, and only messageText becomes GONE.
        if ((dirtyFlags & 0x9L) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                if (showProgress) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            showProgressViewVISIBLEViewGONE = showProgress ? View.VISIBLE : View.GONE;
        }
        else {
            // Value for the skipped case. It reaches no view, because the later update uses the
            // same 0x9 test.
            showProgressViewVISIBLEViewGONE = 0;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if (showMessage) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            showMessageViewVISIBLEViewGONE = showMessage ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                if (largeMargin) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            // largeMargin true chooses R.dimen.elementsMarginL and false chooses
            // R.dimen.no_margin. The resources come from the web view's context.
            webViewAndroidResourcesGetDimensionLargeMarginLargeMarginDimenElementsMarginLDimenNoMargin = this.webView.getResources().getDimension(largeMargin ? R.dimen.elementsMarginL : R.dimen.no_margin);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.messageText.setVisibility(showMessageViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // showProgress controls contentLayout here, not loadingProgressBar, which this class
            // never updates.
            this.contentLayout.setVisibility(showProgressViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The pixel value goes to BindingAdapterUtil.setLayoutMarginHorizontal together with
            // the web view.
            BindingAdapterUtil.setLayoutMarginHorizontal(this.webView, webViewAndroidResourcesGetDimensionLargeMarginLargeMarginDimenElementsMarginLDimenNoMargin);
        }
    }
    /* flag mapping
        flag 0 (0x1L): showProgress
        flag 1 (0x2L): showMessage
        flag 2 (0x4L): largeMargin
        flag 3 (0x8L): null
    flag mapping end*/
}
