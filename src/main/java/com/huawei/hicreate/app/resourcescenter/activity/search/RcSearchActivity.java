/*
 * Runs the resource-center search screen, where one container switches between a recommendation
 * fragment and a result fragment. initView inflates the layout, reads history, wires the search
 * box, and either creates both fragments or finds them again by tag. Typed queries and keywords
 * picked from recommendations both go through handleSearch, which saves history, stores the
 * keyword in the view model and shows results. The view model's selected type, "recommend" or
 * "result", records which page is visible so requestData can show it again. Clicks pass through
 * SingleClickEventAspect, which reaches onClickAdvice via the closure class.
 */
package com.huawei.hicreate.app.resourcescenter.activity.search;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.ColumnUtil;
import com.huawei.hicreate.app.network.NetworkStatusManager;
import com.huawei.hicreate.common.utils.network.NetworkUtil;
import com.huawei.hicreate.app.resourcescenter.base.AbsRequestActivity;
import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.RcSearchActivityBinding;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.util.Objects;
import java.util.Optional;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Resource center search main interface
 * 资源中心搜索主界面类
 *
 */
public class RcSearchActivity extends AbsRequestActivity<RcSearchViewModel> implements View.OnClickListener {
    /**
     * Static join-point descriptor for onClick, set once by ajc$preClinit in the static
     * initializer and reused on every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private RcSearchActivityBinding binding;

    /**
     * Created new or recovered by tag in initFragments, and stays null if recovery finds no
     * fragment with that tag.
     */
    private RcSearchResultFragment resultFragment;

    private RcSearchRecommendFragment recommendFragment;

    private HwSearchView searchView;

    /**
     * the content of top
     * 顶部内容
     */
    private View headerView;

    static {
        // Must run before any onClick, so that ajc$tjp_0 is set when Factory.makeJP reads it.
        ajc$preClinit();
    }

    @Override
    protected void observeLiveData(@NonNull RcSearchViewModel viewModel) {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected Class<RcSearchViewModel> bindViewModel() {
        return RcSearchViewModel.class;
    }

    @Override
    protected void requestData() {
        Logger.info("RcSearchActivity", "requestData");
        showContent();
        // Reading the stored selected type shows the page that was last visible; any value other
        // than the two tags only logs an error.
        String category = ((RcSearchViewModel) mViewModel).getSelectedType().getValue();
        if (StringUtils.isEqual(category, "recommend")) {
            // true makes the recommendation fragment reload its data.
            showRecommendFragment(true);
        } else if (StringUtils.isEqual(category, "result")) {
            showSearchResultFragment();
        } else {
            Logger.error("RcSearchActivity", "mCurFragment error");
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.rc_search_activity);

        // Loads saved history into the view model before the fragments are set up; does nothing
        // when no view model is present.
        getViewModel().ifPresent(viewModel -> {
            loadHistory(viewModel);
        });

        headerView = binding.header;

        searchView = binding.searchView;
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                handleSearch(query);
                // Returning true tells SearchView that the submit was handled, so it does not run
                // its default action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // empty the search box presents the recommended content page
                if (TextUtils.isEmpty(newText)) {
                    // false switches back to recommendations without calling refreshData.
                    showRecommendFragment(false);
                }
                return true;
            }
        });

        limitSearchInputLength();

        // Needs binding, which was set above, because it resizes binding.searchView.
        updateSearchLayout();

        initFragments();

        // Null when recovery found no fragment tagged "recommend"; in that case recommended
        // keywords get no listener.
        if (recommendFragment != null) {
            // select the recommended content label to search
            recommendFragment.setOnKeywordClickListener(this::submitQuery);
        }
        binding.navigationBack.setOnClickListener(this);
        Logger.debug("RcSearchActivity", "is Available {0}: is wifi:{1}", NetworkUtil.isNetworkAvailable(this),
                NetworkUtil.isWifiConnected(this));
    }

    private void initFragments() {
        // An empty list means a first start. When the activity is recreated, the manager already
        // holds the restored fragments, and adding them again would stack duplicates in the
        // container.
        if (getSupportFragmentManager().getFragments().isEmpty()) {
            Logger.info("RcSearchActivity", "getFragments empty");
            recommendFragment = new RcSearchRecommendFragment();
            resultFragment = new RcSearchResultFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The tags match the selected-type values and the findFragmentByTag lookups below.
            transaction.add(R.id.rc_search_activity_fragment, recommendFragment, "recommend");
            transaction.add(R.id.rc_search_activity_fragment, resultFragment, "result");
            transaction.commit();
        } else {
            Logger.info("RcSearchActivity", "getFragments {0}", getSupportFragmentManager().getFragments());
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("recommend");
            // instanceof is also false for null, so a missing tag leaves the field null.
            recommendFragment = fragment instanceof RcSearchRecommendFragment
                    ? (RcSearchRecommendFragment) fragment : null;
            fragment = getSupportFragmentManager().findFragmentByTag("result");
            resultFragment = fragment instanceof RcSearchResultFragment
                    ? (RcSearchResultFragment) fragment : null;
        }
    }

    private void submitQuery(String query) {
        // false fills the box without firing onQueryTextSubmit, so the next line runs the search
        // only once.
        searchView.setQuery(query, false);
        handleSearch(query);
    }

    // the click aspect decides whether onClickAdvice runs (repeat clicks are filtered)
    @RepeatClickEvent(timeInterval = 500)
    @Override
    public void onClick(View view) {
        try {
            // Builds the join point and hands the aspect a closure that holds this, the view and
            // the join point; onClickAdvice runs only if the advice proceeds.
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickEventAspect aspectOf = SingleClickEventAspect.aspectOf();
            aspectOf.aroundJoinPoint(new RcSearchActivity$AjcClosure1(new Object[]{this, view, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow$ throws the original Throwable unchanged, so onClick needs no throws clause;
            // the outer throw is never reached.
            throw rethrow$(throwable);
        }
    }

    /**
     * Static, so the closure can call it with the activity as an argument. Only the back button is
     * handled, and it finishes the activity.
     */
    static final void onClickAdvice(RcSearchActivity activity, View view, JoinPoint joinPoint) {
        if (view == null) {
            Logger.warn("RcSearchActivity", "onclick view is null");
            return;
        }
        if (view.getId() == R.id.rc_search_activity_navigation_back) {
            activity.finish();
        } else {
            Logger.warn("RcSearchActivity", "click not consumed");
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RcSearchActivity.java", RcSearchActivity.class);
        // Describes the execution of onClick(View), so join points made from ajc$tjp_0 report that
        // signature.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.resourcescenter.activity.search.RcSearchActivity", "android.view.View", "view", "", "void"), 275);
    }

    /**
     * T is inferred as an unchecked type at the call site, and the erased cast does no run-time
     * check, so a checked exception passes through unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("RcSearchActivity", "onActivityResult requestCode {0} resultCode {1}",
                requestCode, resultCode);
    }

    private void limitSearchInputLength() {
        // Finds the inner text field; if it is not an HwSearchAutoComplete, no length limit is
        // added.
        View view = searchView.findViewById(R.id.search_src_text);
        if (view instanceof HwSearchView.HwSearchAutoComplete) {
            HwSearchView.HwSearchAutoComplete searchAutoComplete = (HwSearchView.HwSearchAutoComplete) view;
            // constraint the number of search
            InputFilter lengthFilter = new InputFilter.LengthFilter(50);
            InputFilter[] filters = searchAutoComplete.getFilters();
            InputFilter[] newFilters;
            // Existing filters are kept and the 50-character limit is appended last; setting only
            // the new filter would drop the others.
            if (filters == null) {
                newFilters = new InputFilter[]{lengthFilter};
            } else {
                newFilters = new InputFilter[filters.length + 1];
                // constraint the number of search words in the inputFilter array 约束搜索词数量在inputFilter数组中生效
                System.arraycopy(filters, 0, newFilters, 0, filters.length);
                newFilters[filters.length] = lengthFilter;
            }
            searchAutoComplete.setFilters(newFilters);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Width and padding depend on the column grid, so both are recomputed for the new
        // configuration.
        updateSearchLayout();
    }

    private void updateSearchLayout() {
        int searchLayoutWidth = ColumnUtil.getSuggestWidth2(4, 8, 12);
        // Refresh the layout width of the search bar
        ViewGroup.LayoutParams params = binding.searchView.getLayoutParams();
        params.width = searchLayoutWidth;
        binding.searchView.setLayoutParams(params);

        // Adjust the search view padding on a 12-column layout
        int numColumns = ColumnUtil.getTotalColumnCount2();
        Logger.info("RcSearchActivity", "setPadding {0}", numColumns);
        // On a 12-column grid the bar keeps its full width, but its content is inset to the
        // narrower (4, 8, 10) width. Example: widths 1200 and 1000 give 100 per side, and the left
        // inset is further reduced by the 36dp dimension.
        if (numColumns == 12) {
            int maxWidth = ColumnUtil.getSuggestWidth2(4, 8, 10);
            int padding = (searchLayoutWidth - maxWidth) / 2;
            int icPaddingOnlyHeaderWidth = DimenUtils.getDimensionPixelSize(R.dimen.dimen_36dp);
            searchView.setPadding(padding - icPaddingOnlyHeaderWidth, 0, padding, 0);
        } else {
            // Other grids clear padding left over from an earlier 12-column layout, because this
            // method runs again on each configuration change.
            searchView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected ContentLayout createContentLayout() {
        // Null until initView has set binding.
        return binding != null ? binding.contentLayout : null;
    }

    private void handleSearch(String query) {
        // History is saved only when a view model is present, but the next statement casts
        // mViewModel directly.
        getViewModel().ifPresent(viewModel -> {
            saveHistory(query, viewModel);
        });
        // Refresh search result page
        ((RcSearchViewModel) mViewModel).getKeyword().setValue(query);
        // The keyword is stored first so that showSearchResultFragment hands the new query to the
        // result fragment.
        showSearchResultFragment();
        searchView.clearFocus();
    }

    /**
     * Sets the showing search result Fragment
     * 设置当前展示search result Fragment
     */
    private void showSearchResultFragment() {
        // when is no network ,remind user and return
        if (Objects.equals(NetworkStatusManager.getInstance().getNetworkStatusLiveData().getValue(), false)) {
            // Reached only when the status is exactly false; a null, not-yet-known status still
            // shows results. While offline, the selected type and the visible fragment stay
            // unchanged.
            ToastUtils.showToastById(this, R.string.rc_no_network);
            return;
        }
        Logger.info("RcSearchActivity", "showSearchResultFragment");
        ((RcSearchViewModel) mViewModel).getSelectedType().setValue("result");

        // Depends on initFragments having set both fragments; the show and hide calls below
        // dereference them.
        resultFragment.setKeyword(((RcSearchViewModel) mViewModel).getKeyword().getValue());
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.show(resultFragment);
        fragmentTransaction.hide(recommendFragment);
        fragmentTransaction.commit();

        // Posted, so the result request runs on a later main-thread pass instead of inside this
        // call, after the transaction queued by commit.
        searchView.post(this::refreshResults);
    }

    private void saveHistory(String query, RcSearchViewModel viewModel) {
        viewModel.addHistory(this, query);
    }

    private void loadHistory(RcSearchViewModel viewModel) {
        viewModel.readHistory(this);
    }

    /**
     * Sets the current Fragment to show the recommended content
     * 设置当前展示推荐内容的Fragment
     */
    private void showRecommendFragment(boolean refresh) {
        Logger.info("RcSearchActivity", "showRecommendFragment");
        ((RcSearchViewModel) mViewModel).getSelectedType().setValue("recommend");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Hides the result page even when no result was shown yet; both fragments must be non-null
        // here.
        fragmentTransaction.hide(resultFragment);
        fragmentTransaction.show(recommendFragment);
        fragmentTransaction.commit();
        if (refresh) {
            // Only requestData passes true; clearing the box switches pages without a reload.
            recommendFragment.refreshData();
        }
    }

    /**
     * Refresh search results
     * 刷新搜索结果
     */
    private void refreshResults() {
        resultFragment.requestPageList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because searchView is null until initView has run.
        Optional.ofNullable(searchView).ifPresent(SearchView::requestFocus);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Optional.ofNullable(searchView).ifPresent(SearchView::clearFocus);
    }

    @Override
    protected void onDestroy() {
        Logger.info("RcSearchActivity", "onDestroy");
        super.onDestroy();
        // Unbinding happens after super.onDestroy; the null check covers an activity that is
        // destroyed before initView set binding.
        if (binding != null) {
            binding.unbind();
        }
    }
}
