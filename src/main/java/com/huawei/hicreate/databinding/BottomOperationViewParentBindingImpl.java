/*
 * Binds a bottom toolbar layout to six variables: five nullable Boolean flags and a title string.
 * Each setter stores its value, ORs one bit into dirtyFlags under the object lock, notifies
 * property listeners and requests a rebind. executeBindings later takes and clears those bits in
 * one step. It then updates only the views whose bit is set, or all of them when the full-refresh
 * bit 0x40 from invalidateAll is present. setVariable routes generic variable ids to the same
 * setters, and the constructor maps views and clears their tags before invalidateAll schedules the
 * first pass.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.BottomParentLayout;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 *  数据绑定binder实现
 *
 */
public class BottomOperationViewParentBindingImpl extends BottomOperationViewParentBinding {
    /**
     * Gives the ids of views with no binding expression their slots, 6 to 9, in the array
     * mapBindings fills; slot 0 is the root and slots 1 to 5 are located through the layout's
     * binding tags.
     */
    @Nullable

    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ll_title, 6);
        viewIds.put(R.id.preview_button, 7);
        viewIds.put(R.id.reset_button, 8);
        viewIds.put(R.id.content_view, 9);
    }
    @NonNull

    private final BottomParentLayout rootLayout;//根布局
    /**
     * Bits 0x1, 0x2, 0x4, 0x8, 0x10 and 0x20 mark the fourth, fifth, second, title, first and
     * third variables, and 0x40 marks a full refresh. Starting at -1 sets every bit, so
     * hasPendingBindings reports true even before the constructor's invalidateAll runs. Read and
     * written only under this object's lock.
     */
    private long dirtyFlags = -1;//修改状态标记
    /**
     *     /第一个构造器
     *
     * @param view view
     */
    public BottomOperationViewParentBindingImpl(
        @Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Asks mapBindings for 10 slots, one more than the highest slot index 9 used in viewIds,
        // and hands the filled array to the private constructor.
        this(bindingComponent, view,
            mapBindings(bindingComponent, view, 10, null, viewIds));
    }
    /**
     *  第二个构造器
     */
    private BottomOperationViewParentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is left for the root field below; slots 1 to 9 are cast in the order the
        // superclass constructor takes them, so these indices must stay in step with viewIds and
        // the layout.
        super(bindingComponent, root, 0,
            (FrameLayout) bindings[1],
            (FrameLayout) bindings[5],
            (FrameLayout) bindings[9],
            (LinearLayout) bindings[6],
            (HwTextView) bindings[2],
            (FrameLayout) bindings[3],
            (HwImageView) bindings[7],
            (FrameLayout) bindings[4],
            (HwImageView) bindings[8]
            );
        // Clears the tags mapBindings used to locate these views; setRootTag then ties the root
        // view to this binding.
        this.firstContainer.setTag(null);
        this.secondContainer.setTag(null);
        //底部工具栏
        this.rootLayout = (BottomParentLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label.setTag(null);
        this.fourthContainer.setTag(null);
        this.fifthContainer.setTag(null);
        setRootTag(root);
        // Leaves only the full-refresh bit set, so the first executeBindings pass writes every
        // bound view.
        invalidateAll();

    }
    /**
     * 将全部绑定标记为待刷新并请求重新绑定
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which is harmless here because 0x40 alone satisfies
                // every mask tested in executeBindings, so no pending change is skipped.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll until executeBindings has taken and cleared
            // the bits.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置一个绑定变量
     * @param variableId 变量id
     * @param variable 值
     * @return 是否已处理该变量
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 42 to 46 and 96 are the same ids the setters pass to notifyPropertyChanged. Null
        // passes through the casts, a value of the wrong type throws ClassCastException, and any
        // other id returns false so the caller can try elsewhere.
        boolean variableSet = true;
        if (45 == variableId) {
            setShowFourthButton((Boolean) variable);
        }
        else if (46 == variableId) {
            setShowFifthButton((Boolean) variable);
        }
        else if (43 == variableId) {
            setShowSecondButton((Boolean) variable);
        }
        else if (96 == variableId) {
            setTitleText((String) variable);
        }
        else if (42 == variableId) {
            setShowFirstButton((Boolean) variable);
        }
        else if (44 == variableId) {
            setShowThirdButton((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     *  设置是否显示第四个按钮
     */
    @Override
    public void setShowFourthButton(@Nullable Boolean ShowFourthButton) {
        this.mShowFourthButton = ShowFourthButton;
        synchronized(this) {
            // ORing under the lock keeps a bit set by another thread from being overwritten before
            // the pass reads it.
            dirtyFlags |= 0x1L;
        }
        // Listeners get id 45, the id setVariable accepts; the view itself is only updated in the
        // later rebind pass.
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    /**
     *  设置是否显示第五个按钮
     */
    @Override
    public void setShowFifthButton(@Nullable Boolean ShowFifthButton) {
        this.mShowFifthButton = ShowFifthButton;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    /**
     *  设置是否显示第二个按钮
     */
    @Override
    public void setShowSecondButton(@Nullable Boolean ShowSecondButton) {
        this.mShowSecondButton = ShowSecondButton;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    /**
     *  设置标题文本
     */
    @Override
    public void setTitleText(@Nullable String TitleText) {
        this.mTitleText = TitleText;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    /**
     *  设置是否显示第一个按钮
     */
    @Override
    public void setShowFirstButton(@Nullable Boolean ShowFirstButton) {
        this.mShowFirstButton = ShowFirstButton;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    /**
     *  设置是否显示第三个按钮
     */
    @Override
    public void setShowThirdButton(@Nullable Boolean ShowThirdButton) {
        this.mShowThirdButton = ShowThirdButton;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (local field count 0), so there is never a field change
     * to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step; a setter that runs during this pass sets
        // a fresh bit and requests another pass instead of having its bit wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Field values are read after the lock is released, so a pass may already see a value
        // whose bit belongs to the next pass; that pass then writes it again.
        java.lang.Boolean showFourthButton = mShowFourthButton;//布尔值是否显示第四个按钮
        int ShowFourthButtonViewVISIBLEViewGONE = 0;
        int ShowFirstButtonViewVISIBLEViewGONE = 0;
        java.lang.String titleText = mTitleText;// 文本
        java.lang.Boolean showFirstButton = mShowFirstButton;//布尔值是否显示第一个按钮
        int ShowSecondButtonViewVISIBLEViewGONE = 0;
        java.lang.Boolean showSecondButton = mShowSecondButton;//布尔值是否显示第二个按钮
        java.lang.Boolean showThirdButton = mShowThirdButton;//布尔值是否显示第三个按钮
        int ShowThirdButtonViewVISIBLEViewGONE = 0;
        int ShowFifthButtonViewVISIBLEViewGONE = 0;
        java.lang.Boolean showFifthButton = mShowFifthButton;//布尔值是否显示第五个按钮
        // Each block tests its variable's bit together with 0x40. safeUnbox turns a null Boolean
        // into false, so null hides the view: setShowFourthButton(null) leaves flags 0x1, 0x41 &
        // 0x1 is non-zero, and the result is View.GONE.
        if ((dirtyFlags & 0x41L) != 0) {
            if((dirtyFlags & 0x41L) != 0) {
                if(ViewDataBinding.safeUnbox(showFourthButton)) {
                        dirtyFlags |= 0x10000L;

                }
                else {
                        dirtyFlags |= 0x8000L;

                }
            }

            ShowFourthButtonViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(showFourthButton) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x42L) != 0) {
            if((dirtyFlags & 0x42L) != 0) {
                if(ViewDataBinding.safeUnbox(showFifthButton)) {
                        dirtyFlags |= 0x100L;

                }
                else {
                        dirtyFlags |= 0x80L;

                }
            }

            ShowFifthButtonViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(showFifthButton) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x44L) != 0) {
            if((dirtyFlags & 0x44L) != 0) {
                if(ViewDataBinding.safeUnbox(showSecondButton)) {
                        dirtyFlags |= 0x400L;

                }
                else {
                        dirtyFlags |= 0x200L;

                }
            }

            ShowSecondButtonViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(showSecondButton) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x50L) != 0) {
            if((dirtyFlags & 0x50L) != 0) {
                if(ViewDataBinding.safeUnbox(showFirstButton)) {
                        dirtyFlags |= 0x4000L;

                }
                else {
                        dirtyFlags |= 0x2000L;

                }
            }

            ShowFirstButtonViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(showFirstButton) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            if((dirtyFlags & 0x60L) != 0) {
                if(ViewDataBinding.safeUnbox(showThirdButton)) {
                        dirtyFlags |= 0x1000L;

                }
                else {
                        dirtyFlags |= 0x800L;

                }
            }

            ShowThirdButtonViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(showThirdButton) ? View.VISIBLE : View.GONE;
        }
        // Views are written only after all values are computed, using the same masks.
        // showThirdButton (0x20) drives fourthContainer and showFourthButton (0x1) drives
        // fifthContainer. label takes its visibility from showFifthButton (0x2) and its text from
        // titleText (0x8).
        if ((dirtyFlags & 0x50L) != 0) {

            this.firstContainer.setVisibility(ShowFirstButtonViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.secondContainer.setVisibility(ShowSecondButtonViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.label.setVisibility(ShowFifthButtonViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            TextViewBindingAdapter.setText(this.label, titleText);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.fourthContainer.setVisibility(ShowThirdButtonViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.fifthContainer.setVisibility(ShowFourthButtonViewVISIBLEViewGONE);
        }
    }
}
