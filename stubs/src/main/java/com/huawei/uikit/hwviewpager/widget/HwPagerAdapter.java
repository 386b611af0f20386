// Stand-in for the UI kit's pager adapter: the AndroidX PagerAdapter under the kit's name.
package com.huawei.uikit.hwviewpager.widget;

import androidx.viewpager.widget.PagerAdapter;

public abstract class HwPagerAdapter extends PagerAdapter {
}
