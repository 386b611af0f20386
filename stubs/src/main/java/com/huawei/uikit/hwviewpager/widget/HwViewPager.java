// Stand-in for the UI kit's view pager: a plain AndroidX ViewPager.
package com.huawei.uikit.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

public class HwViewPager extends ViewPager {
    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
