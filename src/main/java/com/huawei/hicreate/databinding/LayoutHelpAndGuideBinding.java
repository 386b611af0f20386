/*
 * Gives typed access to the thirteen views of the help and guide layout, whose root is a
 * LinearLayout. bind looks up each child by id in a fixed order and builds the holder only when
 * all are present; otherwise it throws an exception naming the first missing view. The
 * three-argument inflate creates the layout detached, optionally adds it to a parent and binds the
 * new root. The one-argument inflate delegates to it with no parent and no attaching. All fields
 * are final and assigned once by the private constructor.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import huawei.android.widget.ImageView;

/**
 * Binding File
 *
 */
public final class LayoutHelpAndGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This ImageView is the huawei.android.widget type from the imports, not
     * android.widget.ImageView; if close_image or tutorial_arrow is declared with another class,
     * the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final TextView content;

    @NonNull
    public final LinearLayout guideButtonLayout;

    @NonNull
    public final HwDotsPageIndicator indicator;

    @NonNull
    public final HwAdvancedCardView layoutSuggest;

    @NonNull
    public final HwAdvancedCardView layoutTutorial;

    @NonNull
    public final HwAdvancedCardView layoutUseGuide;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout toolBar;

    @NonNull
    public final ImageView tutorialArrow;

    /**
     * Held as a plain View, so the layout may use any view class for use_guide_red_dot.
     */
    @NonNull
    public final View useGuideRedDot;

    @NonNull
    public final TextView useGuideText;

    @NonNull
    public final HwViewPager viewPager;

    /**
     * Reached only from bind once every lookup has returned a view, so none of the fields can be
     * null.
     */
    private LayoutHelpAndGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImage,
            @NonNull TextView content, @NonNull LinearLayout guideButtonLayout,
            @NonNull HwDotsPageIndicator indicator,
            @NonNull HwAdvancedCardView layoutSuggest,
            @NonNull HwAdvancedCardView layoutTutorial,
            @NonNull HwAdvancedCardView layoutUseGuide,
            @NonNull TextView title, @NonNull LinearLayout toolBar,
            @NonNull ImageView tutorialArrow,
            @NonNull View useGuideRedDot, @NonNull TextView useGuideText,
            @NonNull HwViewPager viewPager) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.content = content;
        this.guideButtonLayout = guideButtonLayout;
        this.indicator = indicator;
        this.layoutSuggest = layoutSuggest;
        this.layoutTutorial = layoutTutorial;
        this.layoutUseGuide = layoutUseGuide;
        this.title = title;
        this.toolBar = toolBar;
        this.tutorialArrow = tutorialArrow;
        this.useGuideRedDot = useGuideRedDot;
        this.useGuideText = useGuideText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHelpAndGuideBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up; after a break it still holds the failing id,
        // which the code after the block turns into the error message.
        int id;
        // Lookups run top to bottom and the first null breaks out; for example, if indicator is
        // missing, the nine lookups after it never run and the exception names indicator.
        missingId: {
        id = R.id.close_image;
        ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
        if (closeImage == null) {
            break missingId;
        }

        id = R.id.content;
        TextView content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
            break missingId;
        }

        id = R.id.guide_button_layout;
        LinearLayout guideButtonLayout = ViewBindings.findChildViewById(rootView, id);
        if (guideButtonLayout == null) {
            break missingId;
        }

        id = R.id.indicator;
        HwDotsPageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
        if (indicator == null) {
            break missingId;
        }

        id = R.id.layout_suggest;
        HwAdvancedCardView layoutSuggest = ViewBindings.findChildViewById(rootView, id);
        if (layoutSuggest == null) {
            break missingId;
        }

        id = R.id.layout_tutorial;
        HwAdvancedCardView layoutTutorial = ViewBindings.findChildViewById(rootView, id);
        if (layoutTutorial == null) {
            break missingId;
        }

        id = R.id.layout_use_guide;
        HwAdvancedCardView layoutUseGuide = ViewBindings.findChildViewById(rootView, id);
        if (layoutUseGuide == null) {
            break missingId;
        }

        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            break missingId;
        }

        id = R.id.tool_bar;
        LinearLayout toolBar = ViewBindings.findChildViewById(rootView, id);
        if (toolBar == null) {
            break missingId;
        }

        id = R.id.tutorial_arrow;
        ImageView tutorialArrow = ViewBindings.findChildViewById(rootView, id);
        if (tutorialArrow == null) {
            break missingId;
        }

        id = R.id.use_guide_red_dot;
        View useGuideRedDot = ViewBindings.findChildViewById(rootView, id);
        if (useGuideRedDot == null) {
            break missingId;
        }

        id = R.id.use_guide_text;
        TextView useGuideText = ViewBindings.findChildViewById(rootView, id);
        if (useGuideText == null) {
            break missingId;
        }

        id = R.id.view_pager;
        HwViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            break missingId;
        }

        // The cast requires the bound root to be a LinearLayout; any other root class throws
        // ClassCastException here.
        return new LayoutHelpAndGuideBinding((LinearLayout) rootView, closeImage, content,
            guideButtonLayout, indicator, layoutSuggest, layoutTutorial, layoutUseGuide, title,
            toolBar, tutorialArrow, useGuideRedDot, useGuideText, viewPager);
        }
        // Only reached through a break; getResourceName supplies the full resource name of the
        // missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutHelpAndGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater may use parent for the root's layout parameters but
        // does not add the view; attaching is decided just below.
        View root = inflater.inflate(R.layout.layout_help_and_guide, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding the new root rather than parent keeps the lookups inside this layout's own
        // views.
        return bind(root);
    }

    /**
     * For callers with no parent: the root is inflated without one, so its layout_ attributes are
     * not turned into layout parameters, and it is never attached.
     */
    @NonNull
    public static LayoutHelpAndGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
