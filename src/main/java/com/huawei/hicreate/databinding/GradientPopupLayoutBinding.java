/*
 * Declares typed references to the gradient popup's views: copy and delete rows, their texts, a
 * divider line and an arrow image. A subclass finds the views and passes them to the constructor,
 * which stores each one once in a final field. There are no bindable variables.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwimageview.widget.HwImageView;

public abstract class GradientPopupLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView arrow;
    @NonNull
    public final View bottomLineCopy;
    @NonNull
    public final TextView copyText;
    @NonNull
    public final TextView deleteText;
    @NonNull
    public final LinearLayout gradientCopy;
    @NonNull
    public final LinearLayout gradientDelete;


    /**
     * Arguments arrive in field-name order, not in the layout's slot order, so a subclass must
     * cast its slots to match this parameter list.
     */
    protected GradientPopupLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HwImageView arrow
        , View bottomLineCopy
        , TextView copyText
        , TextView deleteText
        , LinearLayout gradientCopy
        , LinearLayout gradientDelete
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.bottomLineCopy = bottomLineCopy;
        this.copyText = copyText;
        this.deleteText = deleteText;
        this.gradientCopy = gradientCopy;
        this.gradientDelete = gradientDelete;
    }

}
