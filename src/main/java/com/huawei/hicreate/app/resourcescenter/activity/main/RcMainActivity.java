/*
 * Shows the resource centre's main screen as a tab strip over a ViewPager2 of RcMainPagerFragment
 * pages. requestData starts a silent login. Its callback checks the service country and then asks
 * RcMainViewModel to load the main page. The page-list observer builds the tabs and the pager
 * adapter from the first non-empty list it receives after the request. Tab taps and page swipes
 * are mirrored into each other, and title and error LiveData drive the title text and the error
 * state.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.account.LoginManager;
import com.huawei.hicreate.app.common.utils.ColumnUtil;
import com.huawei.hicreate.app.resourcescenter.ResourceCenterImp;
import com.huawei.hicreate.app.resourcescenter.base.AbsRequestActivity;
import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.hicreate.app.resourcescenter.bean.PageListBean;
import com.huawei.hicreate.app.resourcescenter.dialog.CommonDialogFactory;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.RegionUtils;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.network.NetworkUtil;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.databinding.RcMainActivityBinding;
import com.huawei.uikit.hwsubtab.widget.HwSubTab;
import com.huawei.uikit.hwsubtab.widget.HwSubTabWidget;

import org.aspectj.lang.JoinPoint;

import java.util.ArrayList;
import java.util.List;

public class RcMainActivity extends AbsRequestActivity<RcMainViewModel> implements View.OnClickListener {
    private static final String TAG = "RcMainActivity";

    private RcMainActivityBinding binding;

    private RcMainPagerAdapter pagerAdapter;

    /**
     * Gate for the page-list observer: requestData sets it and onDestroy clears it, so any list
     * delivered while it is false is ignored.
     */
    private boolean isRequestData = false;

    // 标题更新
    private final Observer<String> titleLiveDataObserver = this::showTitle;

    // 数据错误
    private final Observer<Boolean> dataErrorLiveDataObserver = this::onLoginChanged;

    // 分页数据接口
    private final Observer<List<PageListBean>> pageListDataObserver = new Observer<List<PageListBean>>() {
        // Handles three cases. A null or empty list shows the material-empty state. A list that
        // arrives once the adapter exists only shows content again and keeps the current tabs and
        // pages. Any other list builds the tabs and the adapter from scratch.
        @Override
        public void onChanged(List<PageListBean> pageBeanList) {
            if (!isRequestData) {
                return;
            }
            if (CollectionUtils.isCollectionEmpty(pageBeanList)) {
                // 内容的为空的时候
                showMaterialEmpty();
                return;
            }
            if (pagerAdapter != null) {
                // 存在分页布局直接显示原来的
                showContent();
                return;
            }
            // 需要构建分页布局
            binding.tab.removeAllSubTabs();
            // The tabs and pageIds skip the same entries, so tab position n always matches pageIds
            // index n. The adapter uses that index to choose the page id for pager position n.
            List<String> pageIds = new ArrayList<>();
            for (int i = 0; i < pageBeanList.size(); i++) {
                PageListBean pageBean = pageBeanList.get(i);
                if (pageBean != null && pageBean.getBaseInfo() != null && pageBean.getBaseInfo().getTitle() != null
                    && pageBean.getPageId() != null) {
                    HwSubTab subTab = binding.tab.newSubTab(pageBean.getBaseInfo().getTitle());
                    // Only the bean at index 0 is added as selected, so if that bean is skipped,
                    // no tab is added in the selected state.
                    binding.tab.addSubTab(subTab, (i == 0));
                    pageIds.add(pageBeanList.get(i).getPageId());
                }
            }
            showContent();
            pagerAdapter = new RcMainPagerAdapter(RcMainActivity.this, pageIds, 10);
            pagerAdapter.setData(pageBeanList);
            // ViewPager2 accepts a limit of at least 1, or -1 for its default. With one page or
            // none, the limit therefore falls back to -1. With 4 page ids the limit is 3, which
            // keeps every other page alive.
            binding.viewPager.setOffscreenPageLimit(pageIds.size() - 1 <= 0 ? -1 : pageIds.size() - 1);
            binding.viewPager.setAdapter(pagerAdapter);
        }
    };

    /**
     * Runs for every value posted to the loading LiveData. The argument is never read, so true,
     * false and null all show the data error.
     */
    private void onLoginChanged(Boolean error) {
        Logger.logError(TAG, "data error");
        showDataError();
    }

    /**
     * Returns true when the service country code is null or not in RegionUtils.SUPPORTED_REGIONS.
     * In that case it also shows the empty state and a hint dialog whose callback finishes the
     * activity, so the caller must not load.
     */
    private boolean isRegionNotSupported() {
        String accessCode = LoginManager.getInstance().getServiceCountryCode();
        if (accessCode == null || !RegionUtils.SUPPORTED_REGIONS.contains(accessCode)) {
            showDataEmpty();
            CommonDialogFactory.createHintDialog(RcMainActivity.this, R.string.rc_no_service_provided,
                this::onNoServiceConfirmed);
            return true;
        }
        return false;
    }

    /**
     * The confirm value is ignored, so any answer to the hint dialog closes the activity.
     */
    private void onNoServiceConfirmed(Boolean confirm) {
        finish();
    }

    /**
     * A null or false login result shows the network error; only true, together with a supported
     * region, loads the main page. The gone check comes first so a callback that arrives late does
     * no UI work.
     */
    private void onAccountLoadedChanged(Boolean isLogin) {
        if (ActivityUtils.isActivityGone(RcMainActivity.this)) {
            Logger.logError(TAG, "RcMainActivity is finishing");
            return;
        }
        if (Boolean.TRUE.equals(isLogin)) {
            if (isRegionNotSupported()) {
                return;
            }
            // 加载首页
            getViewModel().ifPresent(RcMainViewModel::loadMainPage);
            return;
        }
        Logger.logError(TAG, "Silent login failed, return to home activity");
        showNetworkError();
    }

    @Override
    protected ContentLayout createContentLayout() {
        return binding.contentLayout;
    }

    @Override
    protected Class<RcMainViewModel> bindViewModel() {
        return RcMainViewModel.class;
    }

    /**
     * Each observer is tied to this activity's lifecycle, and onDestroy also removes each one from
     * the view model explicitly.
     */
    @Override
    protected void observeLiveData(RcMainViewModel rcMainViewModel) {
        // title数据更新
        rcMainViewModel.getTitle().observe(this, titleLiveDataObserver);

        rcMainViewModel.getPageList().observe(this, pageListDataObserver);

        // 数据错误
        rcMainViewModel.getLoading().observe(this, dataErrorLiveDataObserver);
    }


    /**
     * Dispatches by view id. Any view other than search, manage or back only logs a warning.
     */
    @Override
    @RepeatClickEvent(timeInterval = 500)
    public void onClick(View view) {
        if (view == null) {
            Logger.logWarning(TAG, "onclick is warn");
            return;
        }
        int id = view.getId();
        if (id == R.id.rc_main_iv_search) {
            ResourceCenterImp.getInstance().jumpSearch(RcMainActivity.this);
        } else if (id == R.id.rc_main_iv_manage) {
            ResourceCenterImp.getInstance().jumpResourceDownloadManage(RcMainActivity.this);
        } else if (id == R.id.rc_main_navigation_back) {
            finish();
        } else {
            Logger.logWarning(TAG, "click not button");
        }
    }

    /**
     * The click body that RcMainActivity$AjcClosure1 runs, with the activity, view and join point
     * from its state; it clicks as onClick does.
     */
    static final void handleClick(RcMainActivity activity, View view, JoinPoint joinPoint) {
        activity.onClick(view);
    }

    /**
     * A null or empty title clears the text instead of leaving the previous title in place.
     */
    private void showTitle(String title) {
        TextView textView = binding.title;
        if (StringUtils.isNullOrEmpty(title)) {
            textView.setText("");
            return;
        }
        textView.setText(title);
    }

    /**
     * Left empty because this screen loads through requestData, after the silent login.
     */
    @Override
    protected void loadData() {
    }

    /**
     * The gate is opened before the login starts, so the list that loadMainPage later posts passes
     * the observer.
     */
    @Override
    protected void requestData() {
        Logger.logInfoFormatted(TAG, "requestData");
        isRequestData = true;
        showLoading();
        // 静默登录，完成后回调
        ResourceCenterImp.getInstance().requestLogin(this, this::onAccountLoadedChanged);
    }

    /**
     * The toolbar takes the width ColumnUtil suggests for the current screen.
     * onConfigurationChanged calls this again, so the width follows the new configuration.
     */
    private void updateColumnWidth() {
        int maxWidth = ColumnUtil.getSuggestWidth2(4, 8, 12);
        ViewGroup.LayoutParams layoutParams = binding.toolbar.getLayoutParams();
        layoutParams.width = maxWidth;
        binding.toolbar.setLayoutParams(layoutParams);
    }

    @Override
    protected void initView() {
        // Every use of binding depends on this line having run; onDestroy later sets binding to
        // null.
        binding = DataBindingUtil.setContentView(this, R.layout.rc_main_activity);
        binding.tab.setOnSubTabChangeListener(new HwSubTabWidget.OnSubTabChangeListener() {
            @Override
            public void onSubTabSelected(HwSubTab tab) {
                Logger.logInfoFormatted(TAG, "onSubTabSelected {0}", tab.getPosition());
                // Keeps taps and swipes from feeding back into each other. If setSubTabSelected in
                // onPageSelected reports back here, the position already equals the current item,
                // so the method returns without moving the pager again.
                if (tab.getPosition() == binding.viewPager.getCurrentItem()) {
                    return;
                }
                binding.viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onSubTabUnselected(HwSubTab tab) {

            }

            @Override
            public void onSubTabReselected(HwSubTab tab) {

            }
        });
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors each swipe into the tab strip.
                binding.tab.setSubTabSelected(position);
            }
        });
        binding.navigationBack.setOnClickListener(this);
        binding.manageIcon.setOnClickListener(this);
        binding.searchIcon.setOnClickListener(this);
        binding.complainIcon.setOnClickListener(this);
        // 标题点击事件
        binding.title.setOnClickListener(this);
        updateColumnWidth();
        Logger.debug(TAG, "is Available {0}: is wifi:{1}", NetworkUtil.isNetworkAvailable(this),
            NetworkUtil.isWifiConnected(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logInfoFormatted(TAG, "onActivityResult requestCode {0} resultCode {1}", requestCode, resultCode);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateColumnWidth();
        // In a right-to-left layout the pager jumps to page 0 and then back to the selected tab's
        // position, both without animation, so it again shows the page that matches the tab.
        if (LanguageUtils.isRtlLayout()) {
            int position = binding.tab.getSelectedSubTabPostion();
            binding.viewPager.setCurrentItem(0, false);
            binding.viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public boolean onNavigateUp() {
        finish();
        return super.onNavigateUp();
    }

    /**
     * ResourceCenterImp.init here pairs with unInit in onDestroy. The idle check starts only when
     * the singleton reports it is not running.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化资源中心
        ResourceCenterImp.getInstance().init(this);

        // 空闲时执行内容状态检查
        if (!RcMainContentStatusCheck.getInstance().isIdleCheckRunning()) {
            RcMainContentStatusCheck.getInstance().startIdleCheck();
        }
    }

    /**
     * Drops the binding and adapter and closes the page-list gate. It then uninitialises the
     * resource centre and removes the three observers, if a view model exists.
     */
    @Override
    protected void onDestroy() {
        Logger.logInfoFormatted(TAG, "onDestroy");
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
        binding = null;
        pagerAdapter = null;
        isRequestData = false;
        // 反初始化资源中心
        ResourceCenterImp.getInstance().unInit(this);
        getViewModel().ifPresent(this::removeTitleObserver);
        getViewModel().ifPresent(this::removePageListObserver);
        getViewModel().ifPresent(this::removeDataErrorObserver);
    }

    /**
     * Each remove method undoes one registration made in observeLiveData.
     */
    private void removeTitleObserver(RcMainViewModel rcMainViewModel) {
        rcMainViewModel.getTitle().removeObserver(titleLiveDataObserver);
    }

    private void removePageListObserver(RcMainViewModel rcMainViewModel) {
        rcMainViewModel.getPageList().removeObserver(pageListDataObserver);
    }

    private void removeDataErrorObserver(RcMainViewModel rcMainViewModel) {
        rcMainViewModel.getLoading().removeObserver(dataErrorLiveDataObserver);
    }
}
