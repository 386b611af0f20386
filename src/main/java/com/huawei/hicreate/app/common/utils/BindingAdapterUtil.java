/*
 * Data-binding adapters that let layout XML drive image loading, enabled state, margins, progress
 * text, backgrounds, layout direction and a few custom widget properties. Each static method is
 * registered under the attribute names in its annotation, and the generated binding code calls it
 * whenever a bound expression changes. The methods hold no state and do not call one another.
 * Image loading builds one Glide request, adds optional cache, corner, placeholder and signature
 * settings, and then starts it.
 */
package com.huawei.hicreate.app.common.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.signature.ObjectKey;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.CustCircleArcView;
import com.huawei.hicreate.app.workedit.view.widget.CustOvalView;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;

import java.text.NumberFormat;

public class BindingAdapterUtil {
    private BindingAdapterUtil() {
    }

    /**
     * With requireAll false, binding calls this when any subset of the five attributes is set.
     * Absent ones arrive as Java defaults (null, 0, false), and the checks below treat those
     * defaults as "leave this setting unchanged".
     */
    @BindingAdapter(value = {"imageUrl", "radius", "disableCaching", "placeHolder", "signature"},
            requireAll = false)
    public static void loadImage(final ImageView imageView, final String imageUrl, final float radius,
                                 final boolean disableCaching, final Drawable placeHolder, final Object signature) {
        RequestBuilder<Drawable> builder = Glide.with(imageView.getContext()).load(imageUrl);

        // If disable caching, set diskCacheStrategy as DiskCacheStrategy.NONE and skipMemoryCache as true
        if (disableCaching) {
            builder = builder.skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        // Set if RoundedCorners
        if (radius > 0) {
            // The radius is truncated, not rounded: 7.9 gives 7-pixel corners. Values between 0
            // and 1 pass the check but become 0.
            builder = builder.transform(new RoundedCorners((int) radius));
        }

        // Set if placeHolder
        if (placeHolder != null) {
            builder = builder.placeholder(placeHolder);
        }

        // Set if signature
        if (signature != null) {
            // Wrapping the signature in a key makes it part of Glide's cache key. Changing the
            // signature object therefore reloads the same URL instead of reusing the cached image.
            builder = builder.signature(new ObjectKey(signature));
        }

        // Starting the load into the view replaces any request previously attached to that view.
        builder.into(imageView);
    }

    @BindingAdapter("enable")
    public static void applyEnabled(final View view, final boolean enabled) {
        view.setEnabled(enabled);

        // Seek bars keep their own alpha. Every other view is dimmed to 40% opacity when disabled
        // and restored to full opacity when enabled.
        if (!(view instanceof HiCreateSeekBar)) {
            view.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    /**
     * Binds an int resource id from XML and applies it directly, with no loading through Glide.
     */
    @BindingAdapter(value = "android:src", requireAll = false)
    public static void setImageSrc(final ImageView imageView, final int imageRes) {
        imageView.setImageResource(imageRes);
    }

    @BindingAdapter("bindPosition")
    public static void setBindPosition(final ViewPager2 view, final int position) {
        // Passing false jumps straight to the page without smooth scrolling, so rebinding a
        // distant position does not animate through the pages in between.
        view.setCurrentItem(position, false);
    }

    @BindingAdapter("android:layout_marginBottom")
    public static void setLayoutMarginBottom(final View view, final float marginBottom) {
        // The bound dimension arrives as a float and is rounded to the nearest whole pixel, so
        // 12.5 becomes 13.
        final int margin = Math.round(marginBottom);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Layout params that are null or carry no margins make every margin adapter here a silent
        // no-op.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) layoutParams);
            marginLayoutParams.bottomMargin = margin;
            // Setting the params back on the view is what requests a new layout; changing the
            // field alone is not picked up.
            view.setLayoutParams(marginLayoutParams);
        }
    }

    @BindingAdapter("android:layout_marginEnd")
    public static void setLayoutMarginEnd(final View view, final float marginEnd) {
        final int margin = Math.round(marginEnd);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) layoutParams);
            // Start and end margins are relative, so the side they apply to flips with the view's
            // resolved layout direction.
            marginLayoutParams.setMarginEnd(margin);
            view.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Despite the parameter name, the single value is applied to both the start and the end
     * margin.
     */
    @BindingAdapter("android:layout_marginHorizontal")
    public static void setLayoutMarginHorizontal(final View view, final float marginStart) {
        final int margin = Math.round(marginStart);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) layoutParams);
            marginLayoutParams.setMarginStart(margin);
            marginLayoutParams.setMarginEnd(margin);
            view.setLayoutParams(marginLayoutParams);
        }
    }

    @BindingAdapter("android:layout_marginStart")
    public static void setLayoutMarginStart(final View view, final float marginStart) {
        final int margin = Math.round(marginStart);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) layoutParams);
            marginLayoutParams.setMarginStart(margin);
            view.setLayoutParams(marginLayoutParams);
        }
    }

    @BindingAdapter("android:layout_marginTop")
    public static void setLayoutMarginTop(final View view, final float marginTop) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = Math.round(marginTop);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Like the horizontal adapter, the single value sets both the top and the bottom margin.
     */
    @BindingAdapter("android:layout_marginVertical")
    public static void setLayoutMarginVertical(final View view, final float marginTop) {
        final int margin = Math.round(marginTop);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) layoutParams);
            marginLayoutParams.topMargin = margin;
            marginLayoutParams.bottomMargin = margin;
            view.setLayoutParams(marginLayoutParams);
        }
    }

    @BindingAdapter("progress")
    public static void setProgressText(final TextView textView, final int originalProgress) {
        // Progress is treated as hundredths: 45 becomes 0.45 and is formatted as 45% in the
        // default locale's percent style.
        final double number = originalProgress / 100.0;
        // The default percent format shows no fraction digits, so the output is always a whole
        // percent; 150 gives 150%.
        final String value = NumberFormat.getPercentInstance().format(number);

        textView.setText(value);
    }

    @BindingAdapter("android:showBackground")
    public static void setShowBackground(final ViewGroup viewGroup, final boolean isShowBg) {
        if (isShowBg) {
            // False clears the background entirely rather than restoring whatever the layout
            // originally declared.
            viewGroup.setBackgroundResource(R.drawable.custom_canvas_info_bg);
        } else {
            viewGroup.setBackground(null);
        }
    }

    @BindingAdapter("setCompression")
    public static void setCompression(final CustOvalView custOvalView, final int compression) {
        custOvalView.setCompression(compression);
    }

    @BindingAdapter("setCustDegree")
    public static void setCustDegree(final CustOvalView custOvalView, final int degree) {
        custOvalView.setCustDegree(degree);
    }

    @BindingAdapter("setDegree")
    public static void setDegree(final CustCircleArcView custCircleArcView, final int degree) {
        custCircleArcView.setDegrees(degree);
    }

    @BindingAdapter("android:layoutDirection")
    public static void applyLayoutDirection(final ViewGroup viewGroup, final boolean isLayoutDirectionRtl) {
        // True selects right-to-left and false selects left-to-right. Children set to inherit
        // their direction take the same one.
        viewGroup.setLayoutDirection(isLayoutDirectionRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }
}
