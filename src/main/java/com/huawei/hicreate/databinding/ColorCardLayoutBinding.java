/*
 * Base type for a color card item, holding the color name text, the gradient add image, the
 * gradient frame and the advanced card view as public final fields set once by the subclass
 * constructor.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class ColorCardLayoutBinding extends ViewDataBinding {

    @NonNull
    public final HwTextView colorNameView;
    @NonNull
    public final HwImageView gradientAddView;
    @NonNull
    public final FrameLayout gradientFrame;
    @NonNull
    public final HwAdvancedCardView gradientCard;

    /**
     * The subclass passes the views in the order expected here, even though its bindings slots run
     * 4, 3, 1, 2.
     */
    protected ColorCardLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwTextView colorNameView,
        HwImageView gradientAddView,
        FrameLayout gradientFrame,
        HwAdvancedCardView gradientCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorNameView = colorNameView;
        this.gradientAddView = gradientAddView;
        this.gradientFrame = gradientFrame;
        this.gradientCard = gradientCard;
    }
}
