/*
 * Binds one brush row of an editable list: a title label, the row's brush name, and a second swipe
 * row that shows the selected brush's name. Setters store title, selectedBrush, selected and brush
 * in fields of the base class, set one dirty bit each and request a rebind. executeBindings later
 * takes and clears those bits under the lock and updates only the views that depend on the changed
 * inputs. The selected flag and whether selectedBrush is null together decide the alpha and
 * enabled state of leftIcon and firstSwipe, so a change to either input recomputes both.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.view.MyHorizontalScrollView;
import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.android.widget.SwipeLayout;

public class BrushAttributeEditListLayoutBindingImpl extends BrushAttributeEditListLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete_layout_host, 8);
        sViewsWithIds.put(R.id.img_reset_host, 9);
        sViewsWithIds.put(R.id.img_delete_host, 10);
        sViewsWithIds.put(R.id.child_layout_host, 11);
        sViewsWithIds.put(R.id.brush_image_host, 12);
        sViewsWithIds.put(R.id.delete_layout_second, 13);
        sViewsWithIds.put(R.id.img_reset_second, 14);
        sViewsWithIds.put(R.id.img_delete_second, 15);
        sViewsWithIds.put(R.id.brush_image_second, 16);
    }

    /**
     * One bit per input: 0x1 title, 0x2 selectedBrush, 0x4 selected, 0x8 brush and 0x10 full
     * rebind; the higher bits are only ever set on the local copy inside executeBindings. The -1
     * start value is replaced by 0x10 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public BrushAttributeEditListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves 17 slots, one for each view index from 0 to 16, and fills them from the
        // inflated tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private BrushAttributeEditListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HwImageView) bindings[2]
            , (HwImageView) bindings[12]
            , (HwImageView) bindings[16]
            , (LinearLayout) bindings[0]
            , (HwTextView) bindings[4]
            , (HwTextView) bindings[7]
            , (HwAdvancedCardView) bindings[11]
            , (HwAdvancedCardView) bindings[6]
            , (MyHorizontalScrollView) bindings[8]
            , (MyHorizontalScrollView) bindings[13]
            , (HwImageView) bindings[10]
            , (HwImageView) bindings[15]
            , (HwImageView) bindings[9]
            , (HwImageView) bindings[14]
            , (HwTextView) bindings[1]
            , (SwipeLayout) bindings[3]
            , (SwipeLayout) bindings[5]
            );
        // Clears the tags of the eight views that executeBindings updates, before setRootTag
        // associates the root with this binding.
        this.leftIcon.setTag(null);
        this.container.setTag(null);
        this.nameText.setTag(null);
        this.valueText.setTag(null);
        this.subBrushLayout.setTag(null);
        this.labelText.setTag(null);
        this.firstSwipe.setTag(null);
        this.secondSwipe.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask that executeBindings tests, so this one bit refreshes
                // every view; it replaces any pending bits rather than adding to them.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes by variable id to the matching setter; an unknown id changes nothing and returns
        // false, while a value of the wrong type for a known id throws ClassCastException from the
        // cast.
        boolean variableSet = true;
        if (16 == variableId) {
            setTitle((String) variable);
        }
        else if (91 == variableId) {
            setSelectedBrush((Brush) variable);
        }
        else if (30 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (2 == variableId) {
            setBrush((Brush) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        // Each setter stores its value, sets its own bit under the lock, notifies the same
        // property id that setVariable matches and schedules a rebind; calling it again before the
        // pass runs just overwrites the value.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setSelectedBrush(@Nullable Brush selectedBrush) {
        this.mSelectedBrush = selectedBrush;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setBrush(@Nullable Brush Brush) {
        this.mBrush = Brush;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 local fields, so no observable is tracked and nothing here can
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the bits are read and cleared under the same lock the setters use, a setter
            // that runs during this pass sets a fresh bit and gets its own rebind instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;
        Brush selectedBrush = mSelectedBrush;
        Boolean selected = mSelected;
        boolean selectedValue = false;
        boolean notSelected = false;
        String nameTextBrushName = null;
        String selectedBrushName = null;
        float labelAlpha = 0;
        float swipeAlpha = 0;
        float leftIconAlpha = 0;
        boolean selectedBrushNull = false;
        boolean leftIconEnabled = false;
        boolean swipeDimmed = true;
        int swipeVisibility = 0;
        Brush brush = mBrush;

        // Runs when selectedBrush changed or on a full rebind. A null selectedBrush hides
        // secondSwipe and empties valueText.
        if ((dirtyFlags & 0x12L) != 0) {
                if (selectedBrush == null) {
                    selectedBrushNull = true;
                } else {
                    selectedBrushNull = false;
                }
            // The extra bits record which branch was taken; later blocks test 0x200, the non-null
            // case, to decide whether to read the selected brush's name.
            if((dirtyFlags & 0x12L) != 0) {
                if(selectedBrushNull) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
            }


                swipeVisibility = ((selectedBrushNull) ? (View.GONE):(View.VISIBLE));
        }
        if ((dirtyFlags & 0x16L) != 0) {
                // safeUnbox turns a null selected into false, so an unset selected renders as not
                // selected.
                selectedValue = ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x14L) != 0) {
                if(selectedValue) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // When selected is true, both 0x4000 here and 0x20000 below get set, and either one
            // triggers the selectedBrush re-read that follows.
            if((dirtyFlags & 0x16L) != 0) {
                if(selectedValue) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                notSelected = !selectedValue;
            if((dirtyFlags & 0x16L) != 0) {
                if(notSelected) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // Example: selected false gives labelAlpha 0.4 for both labelText and subBrushLayout.
            if((dirtyFlags & 0x14L) != 0) {
                labelAlpha = ((selectedValue) ? (1.0f) : (0.4f));
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

                // A null brush leaves the name null, and nameText is then set to null.
                if (brush != null) {
                    nameTextBrushName = brush.getName();
                }
        }
        // a set "selected" reads selectedBrush again, even when only "selected" changed
        if ((dirtyFlags & 0x24000L) != 0) {

                // Without this re-read, a pass where only selected changed keeps the false default
                // from the declaration, which with a null selectedBrush would leave leftIcon
                // disabled and firstSwipe at full alpha.
                if (selectedBrush == null) {
                    selectedBrushNull = true;
                } else {
                    selectedBrushNull = false;
                }
            if((dirtyFlags & 0x12L) != 0) {
                if(selectedBrushNull) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {
                // When the row is not selected, leftIcon is disabled and firstSwipe is dimmed
                // whatever selectedBrush holds. Example: selected with selectedBrush null gives
                // leftIcon enabled at 1.0 and firstSwipe at 0.4.
                leftIconEnabled = ((selectedValue) ? (selectedBrushNull) : (false));
                // Example: selected true with a non-null selectedBrush gives leftIcon disabled at
                // 0.4 and firstSwipe at 1.0.
                swipeDimmed = ((notSelected) ? (true) : (selectedBrushNull));
            if((dirtyFlags & 0x16L) != 0) {
                if(leftIconEnabled) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x16L) != 0) {
                if(swipeDimmed) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                swipeAlpha = ((swipeDimmed) ? (0.4f) : (1.0f));
                leftIconAlpha = ((leftIconEnabled) ? (1.0f) : (0.4f));
        }
        // 0x200 is set only in the non-null branch of an 0x12 pass, so the name is read only when
        // selectedBrush changed or on a full rebind.
        if ((dirtyFlags & 0x200L) != 0) {

                if (selectedBrush != null) {
                    selectedBrushName = selectedBrush.getName();
                }
        }

        if ((dirtyFlags & 0x16L) != 0) {
                // View.setAlpha exists from API 11, so on older builds the views keep their
                // current alpha.
                if (getBuildSdkInt() >= 11) {
                    leftIcon.setAlpha(leftIconAlpha);
                    firstSwipe.setAlpha(swipeAlpha);

                }
            BindingAdapterUtil.applyEnabled(leftIcon, leftIconEnabled);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(nameText, nameTextBrushName);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Example: a null selectedBrush gives valueText an empty string and secondSwipe GONE;
            // a non-null one gives its name and VISIBLE.
            TextViewBindingAdapter.setText(valueText, (selectedBrushNull) ? ("") : (selectedBrushName));
            secondSwipe.setVisibility(swipeVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0) {
                    if (getBuildSdkInt() >= 11) {
                        subBrushLayout.setAlpha(labelAlpha);
                        labelText.setAlpha(labelAlpha);
                    }
        }
        // labelText's text changes only on the title bit or a full rebind; its alpha is handled
        // separately above, on the selected bit.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(labelText, title);
        }
    }
}
