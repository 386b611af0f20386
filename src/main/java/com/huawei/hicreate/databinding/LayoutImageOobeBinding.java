/*
 * Binds the two-page image onboarding overlay. Page one sits in an HwBubbleLayout and page two in
 * a LinearLayout, and each page has its own title, content, image, exit, previous and next views,
 * suffixed 1 and 2. inflate builds the binding with no parent and without attaching it, using the
 * library's default component, so the caller decides where the root view goes.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwbubblelayout.widget.HwBubbleLayout;
import huawei.android.widget.ImageView;

/**
 * Binding for the image OOBE overlay: two bubble pages with title, image, text and step buttons.
 */
public abstract class LayoutImageOobeBinding extends ViewDataBinding {
    @NonNull
    public final HwBubbleLayout bubbleLayout1;

    /**
     * The two pages use different container types, so code handling both cannot treat them as one
     * type beyond View.
     */
    @NonNull
    public final LinearLayout bubbleLayout2;

    @NonNull
    public final ImageView exitButton1;

    @NonNull
    public final ImageView exitButton2;

    @NonNull
    public final TextView contentText1;

    @NonNull
    public final TextView contentText2;

    /**
     * Only page two exposes a separate container field.
     */
    @NonNull
    public final FrameLayout oobeContainer2;

    @NonNull
    public final ImageView oobeImage1;

    @NonNull
    public final ImageView oobeImage2;

    /**
     * Both page fields are ImageViews.
     */
    @NonNull
    public final ImageView leftPageLayout;

    @NonNull
    public final ImageView rightPageLayout;

    @NonNull
    public final TextView lastButton1;

    @NonNull
    public final TextView lastButton2;

    @NonNull
    public final TextView nextButton1;

    @NonNull
    public final TextView nextButton2;

    @NonNull
    public final TextView titleText1;

    @NonNull
    public final TextView titleText2;

    /**
     * Arguments are positional; the ImageView and TextView groups each hold several of one type,
     * so a swap compiles but binds the wrong view, for example nextButton1 in place of
     * lastButton1.
     */
    protected LayoutImageOobeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwBubbleLayout bubbleLayout1,
        LinearLayout bubbleLayout2,
        ImageView exitButton1,
        ImageView exitButton2,
        TextView contentText1,
        TextView contentText2,
        FrameLayout oobeContainer2,
        ImageView oobeImage1,
        ImageView oobeImage2,
        ImageView leftPageLayout,
        ImageView rightPageLayout,
        TextView lastButton1,
        TextView lastButton2,
        TextView nextButton1,
        TextView nextButton2,
        TextView titleText1,
        TextView titleText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bubbleLayout1 = bubbleLayout1;
        this.bubbleLayout2 = bubbleLayout2;
        this.exitButton1 = exitButton1;
        this.exitButton2 = exitButton2;
        this.contentText1 = contentText1;
        this.contentText2 = contentText2;
        this.oobeContainer2 = oobeContainer2;
        this.oobeImage1 = oobeImage1;
        this.oobeImage2 = oobeImage2;
        this.leftPageLayout = leftPageLayout;
        this.rightPageLayout = rightPageLayout;
        this.lastButton1 = lastButton1;
        this.lastButton2 = lastButton2;
        this.nextButton1 = nextButton1;
        this.nextButton2 = nextButton2;
        this.titleText1 = titleText1;
        this.titleText2 = titleText2;
    }

    /**
     * With a null parent, the root's layout attributes are not turned into LayoutParams, so the
     * caller must supply params when adding the root to a container.
     */
    @NonNull
    public static LayoutImageOobeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.layout_image_oobe, null, false, DataBindingUtil.getDefaultComponent());
    }
}
