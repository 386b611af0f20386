/*
 * A banner that wraps a ViewPager2 inside a NestedScrollableHost, with an IndicatorLayout of dots
 * pinned bottom centre. The host handles auto-scrolling and touch blocking, and this view keeps
 * the pager, adapter and dots in step. Call setAdapter to bind the pager and dots, then
 * resetPosition after the data changes to move to the start page, size the dots and restart
 * auto-scroll. When the pager settles on an end page it jumps without animation to an inner page,
 * and a width change recomputes the height and rebinds the pages.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.ColumnUtil;
import com.huawei.hicreate.app.resourcescenter.activity.main.widget.BannerPageAdapter;
import com.huawei.hicreate.app.resourcescenter.activity.main.widget.IndicatorLayout;
import com.huawei.hicreate.app.resourcescenter.activity.main.widget.NestedScrollableHost;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

public class BannerView extends RelativeLayout {
    /**
     * Width seen at the last layout. Starting at 0 makes the first non-zero layout count as a
     * change.
     */
    private int lastWidth = 0;
    private NestedScrollableHost scrollHost;
    private View bannerRootView;
    private ViewPager2 viewPager;
    private BannerPageAdapter adapter;
    private IndicatorLayout indicatorLayout;

    private final OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int width = right - left;
            // Only width changes matter. Height-only layouts, such as the one updateHeight itself
            // triggers, return here without work.
            if (width == lastWidth) {
                return;
            }
            lastWidth = width;
            updateHeight();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // In right-to-left layouts the pager is moved to page 0 and then to the page numbered
            // getDataSize, the same start page resetPosition uses for that direction.
            if (LanguageUtils.isRtlLayout() && adapter != null) {
                viewPager.setCurrentItem(0, false);
                viewPager.setCurrentItem(adapter.getDataSize(), false);
            }
        }
    };

    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Settling into the idle state triggers the wrap-around jump in handlePageScrollState.
            handlePageScrollState(state);
        }

        @Override
        public void onPageSelected(int position) {
            if (adapter == null || indicatorLayout == null) {
                Logger.logError("BannerView", "onPageSelected mAdapter or mIndicatorLayout is null");
                return;
            }
            // Maps the pager page through the adapter's toDataIndex and then reverseIndexForRtl,
            // so the highlighted dot follows the visible item.
            indicatorLayout.setSelectedIndex(adapter.reverseIndexForRtl(
                    adapter.toDataIndex(position)));
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    private void initIndicator() {
        this.indicatorLayout = new IndicatorLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        this.addView(this.indicatorLayout, layoutParams);
    }

    private void initViewPager() {
        this.bannerRootView = LayoutInflater.from(this.getContext()).inflate(
                R.layout.rc_banner_viewpage2, null, false);
        // The scroll host from the inflated layout is added to this view at full width and the
        // computed banner height, and the page callback is registered once here.
        this.scrollHost = this.bannerRootView.findViewById(R.id.item_main_banner_layout);
        this.viewPager = this.bannerRootView.findViewById(R.id.view_pager2);
        this.viewPager.registerOnPageChangeCallback(pageChangeListener);
        this.scrollHost.setViewPage(this.viewPager);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                calculateBannerHeight());
        this.addView(this.scrollHost, layoutParams);
    }

    private int calculateBannerHeight() {
        // Example: screen width 1080 px and margin 48 px leave 984 px. With 8 total columns, 984 /
        // 5.081 truncates to 193 px; otherwise 984 / 8.324 truncates to 118 px.
        float ratio = ColumnUtil.getTotalColumnCount2() == 8
                ? 5.081F : 8.324F;
        return (int) ((ScreenUtils.getScreenWidth() - DimenUtils
                .getDimenPixelSize(R.dimen.elementsMarginXL) * 2) / ratio);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The pager is added before the indicator, so the dots are the later child and draw above
        // the banner.
        this.initViewPager();
        this.initIndicator();
        // Lets children draw outside their own bounds.
        this.setClipChildren(false);
    }

    // Jumps between the padding pages at both ends to make the banner loop
    private void handlePageScrollState(int state) {
        if (this.viewPager == null || this.adapter == null) {
            Logger.logError("BannerView", "pageScrollStateChanged mViewPager or mAdapter is null");
            return;
        }
        // 0 is the idle scroll state, so jumps happen only after a swipe or auto-scroll has
        // settled.
        if (state == 0) {
            int currentItem = this.viewPager.getCurrentItem();
            if (currentItem < 1) {
                // With getItemCount 5, page 0 jumps to 5 - 2 + 0 = 3, and page 4 (>= 4) jumps to 4
                // - 3 = 1. Passing false makes the jump instant.
                this.viewPager.setCurrentItem(this.adapter.getItemCount() - 2 + currentItem, false);
            }
            if (currentItem >= this.adapter.getItemCount() - 1) {
                this.viewPager.setCurrentItem(currentItem - (this.adapter.getItemCount() - 2), false);
            }
        }
    }

    private void refreshIndicator(int count) {
        if (this.adapter == null || this.indicatorLayout == null
                || this.viewPager == null) {
            Logger.logError("BannerView", "refreshIndicator mAdapter or "
                    + "mIndicatorLayout or mRecentlyPageView is null");
            return;
        }

        // With no data the dots are hidden entirely.
        this.indicatorLayout.setVisibility(count == 0 ? GONE : VISIBLE);
        this.indicatorLayout.setIndicatorDotNumber(count);
        this.indicatorLayout.setSelectedIndex(adapter.reverseIndexForRtl(
                adapter.toDataIndex(this.viewPager.getCurrentItem())));
    }

    private void bindAdapter() {
        if (this.adapter != null) {
            this.viewPager.setAdapter(this.adapter);
        }
    }

    public void resetPosition() {
        if (this.adapter == null || this.viewPager == null) {
            Logger.logError("BannerView", "mAdapter is null");
            return;
        }
        // Starts at page 1 in left-to-right layouts and at the page numbered getDataSize in
        // right-to-left ones.
        this.viewPager.setCurrentItem(LanguageUtils.isRtlLayout() ? adapter.getDataSize() : 1, false);
        // Keeps every page loaded offscreen. An empty adapter falls back to the default limit,
        // since ViewPager2 rejects limits below 1 other than that default.
        this.viewPager.setOffscreenPageLimit(this.adapter.getItemCount() < 1
                ? ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT : this.adapter.getItemCount());
        this.refreshIndicator(this.adapter.getDataSize());
        setAutoScroll(true);
    }

    public void setAutoScroll(boolean isAutoScroll) {
        // Auto-scroll runs only with an adapter holding at least two data items, and it disables
        // touch on the host. Stopping auto-scroll turns touch back on.
        if (isAutoScroll && this.adapter != null && this.adapter.getDataSize() >= 2) {
            this.scrollHost.setCanTouch(false);
            this.scrollHost.startAutoScroll();
        } else {
            this.scrollHost.setCanTouch(true);
            this.scrollHost.stopAutoScroll();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout listener is attached only while the view is in a window and is removed on
        // detach, so a detached banner ignores width changes.
        addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnLayoutChangeListener(layoutChangeListener);
    }

    public void updateHeight() {
        // Recomputes the height from the current screen width and column count. It relies on the
        // host's layout params set when initViewPager added it.
        ViewGroup.LayoutParams params = scrollHost.getLayoutParams();
        params.height = calculateBannerHeight();
        scrollHost.setLayoutParams(params);
    }

    public void setAdapter(BannerPageAdapter adapter) {
        // A null adapter is ignored and any earlier adapter stays bound.
        if (adapter == null) {
            Logger.logWarning("BannerView", "adapter is null");
            return;
        }
        this.adapter = adapter;
        // The host gets the adapter before the pager binds it and the dots are sized from its data
        // count.
        this.scrollHost.setAdapter(adapter);
        this.bindAdapter();
        this.refreshIndicator(adapter.getDataSize());
    }
}
