/*
 * Gives typed access to the views of the fragment_paper_texture layout and holds one bindable
 * Boolean, enabled. inflate passes the default binding component to inflateWithComponent, which
 * inflates the layout through ViewDataBinding.inflateInternal and casts the result to this type.
 * Subclasses supply all eleven views through the protected constructor and implement setEnabled.
 * In the subclass shown, enabled is pushed onto paperImage on the next rebind.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class FragmentPaperTextureBinding extends ViewDataBinding {
    /**
     * Boxed, so it can be null. The subclass unboxes null as false when it applies the value.
     */
    @Bindable
    protected Boolean enabled;
    @NonNull
    public final HiCreateSeekBar paperBrushScale;
    @NonNull
    public final HiCreateSeekBar paperColorDeposition;
    @NonNull
    public final HiCreateSeekBar paperLightShadow;
    @NonNull
    public final HwRecyclerView paperList;
    @NonNull
    public final HiCreateSeekBar paperOpacity;
    /**
     * Unlike the other bindings in this package, the root constraint layout is exposed here as a
     * public field.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final HiCreateSeekBar paperShadow;
    @NonNull
    public final HwTextView paperTitle;
    @NonNull
    public final View papersShadowLeft;
    @NonNull
    public final View papersShadowRight;
    /**
     * The one view with a bound value: the subclass reads it from slot 1, which it finds by tag
     * rather than by id.
     */
    @NonNull
    public final HwImageView paperImage;

    /**
     * The subclass passes each view from its bindings slot in exactly this parameter order.
     */
    protected FragmentPaperTextureBinding(Object _bindingComponent, View _root, int _localFieldCount, HiCreateSeekBar paperBrushScale, HiCreateSeekBar paperColorDeposition,
                                          HiCreateSeekBar paperLightShadow, HwRecyclerView paperList, HiCreateSeekBar paperOpacity, ConstraintLayout rootLayout, HiCreateSeekBar paperShadow,
                                          HwTextView paperTitle, View papersShadowLeft, View papersShadowRight, HwImageView paperImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.paperBrushScale = paperBrushScale;
        this.paperColorDeposition = paperColorDeposition;
        this.paperLightShadow = paperLightShadow;
        this.paperList = paperList;
        this.paperOpacity = paperOpacity;
        this.rootLayout = rootLayout;
        this.paperShadow = paperShadow;
        this.paperTitle = paperTitle;
        this.papersShadowLeft = papersShadowLeft;
        this.papersShadowRight = papersShadowRight;
        this.paperImage = paperImage;
    }

    @NonNull
    public static FragmentPaperTextureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPaperTextureBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Throws ClassCastException if the produced binding is not a subclass of this type.
        return (FragmentPaperTextureBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_paper_texture, root, attachToRoot, component);
    }

    /**
     * Implementations store the value and request a rebind.
     */
    public abstract void setEnabled(@Nullable Boolean bool);
}
