// Stand-in for the UI kit's dots page indicator: a View with one dot per page of its view pager,
// the current page's dot in full colour, that passes page changes on to its listener.
package com.huawei.uikit.hwdotspageindicator.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.huawei.uikit.hwviewpager.widget.HwViewPager;

public class HwDotsPageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float radius;

    private final float spacing;

    private final int dotColor;

    private HwViewPager viewPager;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private final ViewPager.OnPageChangeListener forwarder = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public HwDotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 12 * density;
        TypedArray array = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        dotColor = array.getColor(0, 0xFF808080);
        array.recycle();
    }

    public void setViewPager(HwViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(forwarder);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(forwarder);
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    private int getPageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (getPageCount() * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (4 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        float startX = (getWidth() - (count - 1) * spacing) / 2;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(dotColor);
            paint.setAlpha(i == viewPager.getCurrentItem() ? 0xFF : 0x66);
            canvas.drawCircle(startX + i * spacing, centerY, radius, paint);
        }
    }
}
