/*
 * Binds one filter text item: the checked flag picks the text color and background drawable, and
 * the text fills textView. Setters store a value, set one dirty bit and schedule a rebind;
 * executeBindings applies only the parts whose bits are set. Index and listener change no view. A
 * single click callback, installed on the first pass, reads both fields at click time in onClick2,
 * so later changes take effect without rebinding the callback.
 */
package com.huawei.hicreate.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.adapter.BrushAttributeHolders;
import com.huawei.hicreate.generated.callback.OnClickListener;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class BrushAttributeFilterTextLayoutBindingImpl extends BrushAttributeFilterTextLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Built once, with this binding as its listener and source id 1, and attached to textView on
     * the full-rebind pass.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Bits: 0x1 index, 0x2 checked, 0x4 listener, 0x8 text and 0x10 full rebind set by
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public BrushAttributeFilterTextLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BrushAttributeFilterTextLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (HwTextView) bindings[1]
        );

        // initialize components
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 79, 6, 77 and 95 match the ones the setters notify; any other id returns false, and
        // a value of the wrong type throws ClassCastException from the cast.
        boolean variableSet = true;
        if (79 == variableId) {
            setIndex((Integer) variable);
        } else if (6 == variableId) {
            setChecked((Boolean) variable);
        } else if (77 == variableId) {
            setOnClickListener((BrushAttributeHolders.OnFilterListener) variable);
        } else if (95 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIndex(@Nullable Integer Index) {
        this.mIndex = Index;
        synchronized (this) {
            // Bit 0x1 is tested by no view update; the new index is read by onClick2 at the next
            // click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    @Override
    public void setChecked(@Nullable Boolean Checked) {
        this.mChecked = Checked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setOnClickListener(@Nullable BrushAttributeHolders.OnFilterListener OnClickListener) {
        this.mListener = OnClickListener;
        synchronized (this) {
            // Like the index, the listener has no view binding; bit 0x4 only triggers a pass that
            // changes no view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean checked = mChecked;
        String text = mText;
        Drawable backgroundDrawable = null;
        int textColor = 0;
        boolean checkedValue = false;

        if ((dirtyFlags & 0x12L) != 0) {
            // A null checked unboxes to false, so the item shows the unchecked color and
            // background.
            checkedValue = ViewDataBinding.safeUnbox(checked);
            if ((dirtyFlags & 0x12L) != 0) {
                if (checkedValue) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }
            // Both resources are resolved through textView; for example, checked true gives
            // textColorPrimary with shape_brush_bg_checked, and false gives disabled with
            // shape_brush_bg_uncheck.
            textColor = getColorFromResource(textView, checkedValue ? R.color.textColorPrimary : R.color.disabled);

            backgroundDrawable = AppCompatResources.getDrawable(textView.getContext(), checkedValue ? R.drawable.shape_brush_bg_checked : R.drawable.shape_brush_bg_uncheck);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            ViewBindingAdapter.setBackground(textView, backgroundDrawable);
            this.textView.setTextColor(textColor);
        }
        // Only a full rebind installs the click callback, so it is set once per invalidateAll and
        // not on every change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.textView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The text updates on its own bit or on a full rebind.
            TextViewBindingAdapter.setText(textView, text);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick2(int sourceId , View view) {
        // Reads the index and listener when the click happens, not when they were set; a null
        // listener makes the click do nothing, and the index is passed as currently held.
        Integer index = mIndex;
        BrushAttributeHolders.OnFilterListener listener = mListener;
        boolean listenerNotNull = (listener) != (null);
        if (listenerNotNull) {
            listener.onFilterSelected(index);
        }
    }

}
