/*
 * Runs a tabbed screen for managing downloaded resources. A sub-tab strip and a ViewPager2 of
 * RcManagePagerFragment pages share one RcManageViewModel, which holds the per-tab item lists, the
 * current tab, the select-mode flag and the selected count. initView builds the tabs, the pager
 * and the click listeners. observeLiveData wires the title and load-finished LiveData, and each
 * load-finished emission gives the pager one page key per tab name. Clicks pass through
 * SingleClickEventAspect to handleClick, and after each state change refreshAll redraws the title
 * and icons while the current page is told to rebind. Logging out closes the screen.
 */
package com.huawei.hicreate.app.resourcescenter.activity.manage;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.account.LoginManager;
import com.huawei.hicreate.app.common.BaseActivity;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.resourcescenter.ResourceCenterImp;
import com.huawei.hicreate.app.resourcescenter.interfaces.ICallback;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.databinding.RcManageActivityBinding;
import com.huawei.uikit.hwsubtab.widget.HwSubTab;
import com.huawei.uikit.hwsubtab.widget.HwSubTabWidget;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 下载资源管理
 */
public class RcManageActivity extends BaseActivity<RcManageViewModel>
    implements View.OnClickListener {
    private static final String TAG = "RcManageActivity";
    // 布局binding
    private RcManageActivityBinding mBinding;

    /**
     * Created in initView. getCurrentFragment uses it without a null check, so it must run only
     * after initView; onLoadedChanged checks for null itself.
     */
    private RcManagePagerAdapter mAdapter;

    /**
     * Static description of the onClick execution. It is built once by the static initializer and
     * passed to Factory.makeJP on every click.
     */
    private static JoinPoint.StaticPart clickStaticPart;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RcManageActivity.java", RcManageActivity.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                                        "com.huawei.hicreate.app.resourcescenter.activity.manage.RcManageActivity", "android.view.View",
                                        "view", "", "void"), 189);
    }

    /**
     * The observers are kept in fields so that onDestroy can pass these exact instances to
     * removeObserver.
     */
    private final Observer<Boolean> loginOutObserver = isLoggedIn -> onLoginStateChanged(isLoggedIn);

    private final Observer<Boolean> isLoadedObserver = loaded -> onLoadedChanged(loaded);

    private final Observer<String> titleObserver =
        title -> onTitleChanged(title);
    /**
     * Gets the outcome of the ViewModel's deletion and forwards it to onDeleteResult.
     */
    private final ICallback<Boolean> deleteCallback = isSuccess -> onDeleteResult(isSuccess);

    // 删除 弹窗点击
    private final SimpleDialog.OnSimpleDialogClickListener mOnSimpleClick =
        new SimpleDialog.OnSimpleDialogClickListener() {
            private void performDelete(RcManageViewModel viewModel) {
                viewModel.deleteSelected(deleteCallback);
            }

            // Only the positive button is handled here. It deletes the selected items through the
            // current ViewModel, if one is present, and reports back through deleteCallback.
            @Override
            public void onPositive() {
                getViewModel().ifPresent(viewModel -> performDelete(viewModel));
            }
        };

    // viewpager2 监听
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        // Passes the drag progress to the sub-tab strip so its indicator follows the pager while
        // it scrolls between pages.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mBinding.tab.setSubTabScrollingOffsets(position, positionOffset);
        }

        // The ViewModel's current tab is set before refreshAll runs, so the toolbar, the icons and
        // any later getCurrentFragment call all read the newly selected index. The tab strip is
        // synced last.
        @Override
        public void onPageSelected(int position) {
            Logger.logInfoFormatted(TAG, "onPageSelected {0}", position);
            getViewModel().ifPresent(viewModel -> selectTab(position, viewModel));
            refreshAll();
            mBinding.tab.setSubTabSelected(position);
        }

        private void selectTab(int position, RcManageViewModel rcManageViewModel) {
            rcManageViewModel.setCurrentTab(position);
        }
    };

    /**
     * size chooses the plural form and also fills the message's number. For example, 3 selected
     * items give the delete_resources plural for 3, with 3 filled in.
     */
    private void showDeleteDialog(int size) {
        new SimpleDialog.Builder(this)
        .setMessage(getResources().getQuantityString(R.plurals.delete_resources, size, size))
        .setPositiveColor(ColorUtils.getColorSafely(this, R.color.colorError))
        .setNegativeColor(ColorUtils.getColorSafely(this, R.color.textColorPrimaryActivated))
        .setOnClickListener(mOnSimpleClick)
        .show2();
    }

    /**
     * Finds the page for the ViewModel's current tab through the adapter. It returns null when the
     * ViewModel is missing or the adapter has no fragment for that index, and the callers skip the
     * notification in that case.
     */
    private RcManagePagerFragment getCurrentFragment(RcManageViewModel rcManageViewModel) {
        Logger.logInfoFormatted(TAG, "getCurrentFragment");
        if (rcManageViewModel == null) {
            Logger.logError(TAG, "getCurrentFragment null error");
            return null;
        }
        int currentTab = rcManageViewModel.getCurrentTab();
        RcManagePagerFragment fragment = mAdapter.getFragment(currentTab);
        if (fragment == null) {
            Logger.logError(TAG, "getFragment error");
            return null;
        }
        return fragment;
    }

    // 登入登出监听。退出登录时,关闭页面
    private void onLoginStateChanged(Boolean isLoggedIn) {
        // finish only requests the close, so the resource center below is told of the new login
        // state in both cases.
        if (!isLoggedIn) {
            Logger.logInfoFormatted(TAG, "is logout and exit");
            finish();
        }
        ResourceCenterImp.getInstance().onLoginStatusChange(isLoggedIn);
    }

    // 数据加载完成。创建分页fragment
    private void onLoadedChanged(Boolean isLoaded) {
        // The emitted flag itself is never read. Every emission resets the adapter's data to one
        // string key per tab name. For example, three rc_tab_names entries give ["0","1","2"].
        if (mAdapter == null) {
            Logger.logError(TAG, "mIsLoadedObserver null error");
            return;
        }

        List<String> list = new ArrayList<>();
        String[] tabNames = getResources().getStringArray(R.array.rc_tab_names);
        for (int index = 0; index < tabNames.length; index++) {
            list.add(Integer.toString(index));
        }

        mAdapter.setData(list);
    }

    /**
     * Shows the cancel icon in select mode and the back icon otherwise. This matches handleClick,
     * where back first leaves select mode and only finishes the activity outside it.
     */
    private void updateNavigationIcon(RcManageViewModel rcManageViewModel) {
        // 最左图标
        mBinding.navigationBack.setImageResource(
            rcManageViewModel.isShowSelect() ? R.drawable.ic_public_cancel : R.drawable.ic_public_back);
    }

    /**
     * Title emissions also drive the navigation icon. updateToolbarTitle sets the title on every
     * refreshAll, so the icon follows select-mode changes.
     */
    private void onTitleChanged(String title) {
        getViewModel().ifPresent(rcManageViewModel -> updateNavigationIcon(rcManageViewModel));

        mBinding.title.setText(title);
    }

    private void onDeleteResult(Boolean isSuccess) {
        Logger.logInfoFormatted(TAG, "delete success {0}", isSuccess);
        // Only an explicit FALSE stops here. TRUE or null goes on to refresh the toolbar and
        // icons, then fully rebinds the current page, because items may have been removed.
        if (Boolean.FALSE.equals(isSuccess)) {
            return;
        }

        // 刷新标题
        refreshAll();

        // 刷新当前页数据
        notifyFragmentsChanged();
    }

    private void notifyFragmentDataChanged(RcManageViewModel rcManageViewModel) {
        RcManagePagerFragment fragment = getCurrentFragment(rcManageViewModel);
        if (fragment != null) {
            fragment.notifyDataChanged();
        }
    }

    private void notifyFragmentRefresh(RcManageViewModel rcManageViewModel) {
        RcManagePagerFragment fragment = getCurrentFragment(rcManageViewModel);
        if (fragment != null) {
            fragment.notifyRefresh();
        }
    }

    /**
     * Both observers use this activity as the lifecycle owner.
     */
    @Override
    protected void observeLiveData(RcManageViewModel viewModel) {
        viewModel.getTitleLiveData().observe(this, titleObserver);
        viewModel.getLoadFinished().observe(this, isLoadedObserver);
    }

    @Override
    protected void loadData() {
    }

    /**
     * The content view must be set first, because every later step goes through mBinding. The
     * sub-tabs and the pager pages both come from rc_tab_names, so tab index and page index always
     * line up, with the first tab selected at start.
     */
    @Override
    protected void initView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.rc_manage_activity);

        String[] rcTabNames = getResources().getStringArray(R.array.rc_tab_names);
        // Clears any existing sub-tabs so the strip holds exactly one tab per name.
        mBinding.tab.removeAllSubTabs();

        // 初始化sub tab
        for (int index = 0; index < rcTabNames.length; index++) {
            HwSubTab subTab = mBinding.tab.newSubTab(rcTabNames[index]);
            mBinding.tab.addSubTab(subTab, index == 0);
        }

        mAdapter = new RcManagePagerAdapter(this, 12);
        ViewPager2 viewPager = mBinding.viewPager;
        viewPager.setAdapter(mAdapter);
        viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // SubTab change监听
        mBinding.tab.setOnSubTabChangeListener(new HwSubTabWidget.OnSubTabChangeListener() {
            @Override
            public void onSubTabSelected(HwSubTab hwSubTab) {
                viewPager.setCurrentItem(hwSubTab.getPosition(), false);
            }

            @Override
            public void onSubTabUnselected(HwSubTab hwSubTab) {
            }

            @Override
            public void onSubTabReselected(HwSubTab hwSubTab) {
            }
        });

        // Draws the initial title and icon states before any data has loaded.
        refreshAll();

        mBinding.deleteIcon.setOnClickListener(this);
        mBinding.editIcon.setOnClickListener(this);
        mBinding.navigationBack.setOnClickListener(this);
        mBinding.title.setOnClickListener(this);
        LoginManager.getInstance().getLoginState().observe(this, loginOutObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the activity launched with request 11 returns result 12, this screen passes 12 on
        // to its own caller and closes. Every other result only gets logged.
        if (resultCode == 12
            && requestCode == 11) {
            setResult(12);
            finish();
        }
        Logger.logInfoFormatted(TAG, "onActivityResult requestCode:{0} resultCode:{1}", requestCode,
            resultCode);
    }

    /**
     * Unbinds the layout, then detaches the ViewModel observers and the login observer by
     * instance. The login LiveData is not owned by this screen.
     */
    @Override
    protected void onDestroy() {
        Logger.logInfoFormatted(TAG, "onDestroy");
        super.onDestroy();
        if (mBinding != null) {
            ViewDataBinding binding = mBinding;
            binding.unbind();
        }

        getViewModel().ifPresent(viewModel -> removeObservers(viewModel));
        LoginManager.getInstance().getLoginState().removeObserver(loginOutObserver);
    }

    private void removeObservers(RcManageViewModel rcManageViewModel) {
        if (rcManageViewModel.getTitleLiveData() != null && titleObserver != null) {
            rcManageViewModel.getTitleLiveData().removeObserver(titleObserver);
        }
        if (rcManageViewModel.getLoadFinished() != null && isLoadedObserver != null) {
            rcManageViewModel.getLoadFinished().removeObserver(isLoadedObserver);
        }
    }

    /**
     * Public because RcManageRecycleViewAdapter calls it after each selection change. It
     * recomputes the title, which in turn updates the navigation icon, and the edit and delete
     * icons.
     */
    public void refreshAll() {
        refreshToolbar();
        getViewModel().ifPresent(viewModel -> updateSelectButtons(viewModel)); // 刷新编辑和删除按钮
    }

    @Override
    protected Class<RcManageViewModel> bindViewModel() {
        return RcManageViewModel.class;
    }

    /**
     * A full data-set rebind of the current page, used after a deletion because the list's
     * contents changed.
     */
    private void notifyFragmentsChanged() {
        getViewModel().ifPresent(viewModel -> notifyFragmentDataChanged(viewModel));
    }

    /**
     * A range rebind of the current page, used when only the select-mode visuals change and the
     * list stays the same.
     */
    private void refreshFragments() {
        getViewModel().ifPresent(viewModel -> notifyFragmentRefresh(viewModel));
    }

    private void refreshToolbar() {
        getViewModel().ifPresent(viewModel -> updateToolbarTitle(viewModel));
    }

    /**
     * In select mode the title is the selected-count plural. For example, a count of 2 gives
     * toolbar_title_selected for 2. Otherwise it is download_management. The value goes into the
     * title LiveData, and onTitleChanged renders it.
     */
    private void updateToolbarTitle(RcManageViewModel rcManageViewModel) {
        String newTitle;
        if (rcManageViewModel.isShowSelect()) {
            newTitle = getResources().getQuantityString(R.plurals.toolbar_title_selected,
                rcManageViewModel.getSelectedCount(), rcManageViewModel.getSelectedCount());
        } else {
            newTitle = getString(R.string.download_management);
        }

        rcManageViewModel.getTitleLiveData().setValue(newTitle);
    }

    /**
     * In select mode the edit icon offers deselect or select-all, depending on isAllSelected.
     * Outside select mode it shows multi-select, greyed when the lists have no items. The delete
     * icon is enabled only while something is selected.
     */
    private void updateSelectButtons(RcManageViewModel rcManageViewModel) {
        // 编辑按钮
        if (rcManageViewModel.isShowSelect()) {
            mBinding.editIcon.setImageResource(rcManageViewModel.isAllSelected()
                                               ? R.drawable.ic_public_deselect_filled
                                               : R.drawable.ic_public_select_all);
        } else {
            mBinding.editIcon.setImageResource(
                rcManageViewModel.hasItems() ? R.drawable.ic_mutil_select : R.drawable.ic_mutil_select_disable);
        }

        if (rcManageViewModel.hasSelected()) {
            // 删除按钮
            mBinding.deleteIcon.setImageResource(R.drawable.ic_public_delete);

        } else {
            mBinding.deleteIcon.setImageResource(R.drawable.ic_public_delete_disable);
        }
    }

    /**
     * The body never calls handleClick directly. It packs this activity, the view and a new join
     * point into a closure and hands it to SingleClickEventAspect.aroundJoinPoint, so the click
     * logic runs only if the aspect proceeds.
     */
    @RepeatClickEvent(timeInterval = 200)
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(RcManageActivity.clickStaticPart, this, this, view);
            SingleClickEventAspect aspect = SingleClickEventAspect.aspectOf();
            Object[] objState = {this, view, joinPoint};
            aspect.aroundJoinPoint(new RcManageActivityClickClosure(objState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this throw statement is only there for Java's flow
            // rules.
            throw sneakyThrow(throwable);
        }
    }

    // 以非受检方式重新抛出切面中的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // 所有点击事件都在此处理
    static final void handleClick(RcManageActivity rcManageActivity, View view,
        JoinPoint joinPoint) {
        if (view == null || rcManageActivity.mViewModel == null) {
            Logger.logError(TAG, "onClick view or viewModel is null");
            return;
        }

        if (view.getId() == R.id.rc_manage_edit) {
            // 编辑点击
            if (!rcManageActivity.mViewModel.hasItems()) {
                return;
            }

            if (rcManageActivity.mViewModel.isShowSelect()) {
                if (rcManageActivity.mViewModel.isAllSelected()) {
                    rcManageActivity.mViewModel.unselectAll();
                }
                else {
                    rcManageActivity.mViewModel.selectAll();
                }
            }
            else {
                rcManageActivity.mViewModel.setShowSelect(Boolean.TRUE);
            }

            rcManageActivity.refreshAll();
            rcManageActivity.refreshFragments();
        }
        else if (view.getId() == R.id.rc_manage_delete) {
            // 删除点击
            if (rcManageActivity.mViewModel.hasSelected()) {
                rcManageActivity.showDeleteDialog(rcManageActivity.mViewModel.getSelectedCount());
            }
        }
        else if (view.getId() == R.id.rc_manage_navigation_back) {
            // 返回按钮点击
            if (rcManageActivity.mViewModel.isShowSelect()) {
                rcManageActivity.mViewModel.setShowSelect(Boolean.FALSE);
                rcManageActivity.refreshAll();
                rcManageActivity.refreshFragments();

            }
            else {
                rcManageActivity.finish();
            }
        }
        else {
            Logger.logInfoFormatted(TAG, "onClick not consumed");
        }
    }
}
