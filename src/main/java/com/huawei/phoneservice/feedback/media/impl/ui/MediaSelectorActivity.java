/*
 * Media picker screen that shows a grid of images and videos loaded page by page, lets taps toggle
 * selection, and returns the chosen items through a result callback. Loading starts with loadData,
 * whose first batch lands in the manager's page state. MediaLoadObserver then redraws through
 * showMediaPage, which calls loadMore again while the page reports more data, so pages chain until
 * none remain. Toggling a check updates selectedItems, the page state's selected number and the
 * title, and refreshes the grid near the file limit. Submitting maps selectedItems on the io
 * thread and hands the files to the callback on the main thread, then clears the manager and
 * finishes.
 */
package com.huawei.phoneservice.feedback.media.impl.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.phoneservice.faq.base.util.FaqLogger;
import com.huawei.phoneservice.faq.base.util.FaqToastUtils;
import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedback.media.api.exception.MediaSelectException;
import com.huawei.phoneservice.feedback.media.api.loader.MediaLoader;
import com.huawei.phoneservice.feedback.media.api.loader.MediaMetaLoadController;
import com.huawei.phoneservice.feedback.media.api.model.MediaFile;
import com.huawei.phoneservice.feedback.media.api.model.VideoModel;
import com.huawei.phoneservice.feedback.media.api.observe.MediaErrorObserver;
import com.huawei.phoneservice.feedback.media.api.observe.MediaResultObserver;
import com.huawei.phoneservice.feedback.media.api.result.SelectResultCallback;
import com.huawei.phoneservice.feedback.media.impl.MediaListTransformers;
import com.huawei.phoneservice.feedback.media.impl.MediaSelectorConfig;
import com.huawei.phoneservice.feedback.media.impl.MediaSelectorManager;
import com.huawei.phoneservice.feedback.media.impl.adapter.MediaAdapter;
import com.huawei.phoneservice.feedback.media.impl.adapter.MediaAdapterHolder;
import com.huawei.phoneservice.feedback.media.impl.bean.MediaItem;
import com.huawei.phoneservice.feedback.media.impl.bean.MediaPageState;
import com.huawei.phoneservice.feedback.media.impl.bean.MediaSelection;
import com.huawei.phoneservice.feedback.media.impl.bean.MediaSelectionImpl;
import com.huawei.phoneservice.feedback.media.impl.bean.SelectedMediaList;
import com.huawei.phoneservice.feedback.media.impl.ui.compose.ListAccumulator;
import com.huawei.phoneservice.feedback.media.impl.ui.compose.SelectedFileMapper;
import com.huawei.phoneservice.feedback.media.impl.ui.compose.SizeMapper;
import com.huawei.phoneservice.feedback.media.impl.ui.compose.ThumbnailMapper;
import com.huawei.phoneservice.feedback.media.impl.utils.DisplayUtils2;
import com.huawei.phoneservice.feedback.media.impl.utils.ViewClickGuard;
import com.huawei.phoneservice.feedback.media.impl.wiget.LoadMoreRecyclerView;
import com.huawei.phoneservice.feedback.widget.decortion.GridSpacingDecoration;
import com.huawei.phoneservice.feedbackcommon.utils.SdkProblemManager;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwcolumnsystem.widget.HwColumnSystem;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件选择中心
 */
public class MediaSelectorActivity extends BaseActivity implements View.OnClickListener,
        LoadMoreRecyclerView.LoadMoreCallback, MediaAdapterHolder.ItemClickListener2 {
    /**
     * Backing list handed to MediaAdapter. showMediaPage refills it in place rather than replacing
     * it, and preview launches receive it along with the tapped position.
     */
    private final List<MediaItem> mediaItems = new ArrayList<>();
    /**
     * Current selection. It is a SelectedMediaList, cast back to reach its video count and video
     * limit, and it is what gets saved, restored and submitted.
     */
    private final ArrayList<MediaItem> selectedItems = new SelectedMediaList();

    private MediaAdapter adapter;
    private MediaLoader loader;
    private MediaMetaLoadController loadController;
    private MediaSelection selection;

    protected LoadMoreRecyclerView recyclerView;
    private ImageView selectAllView;
    private TextView titleView;

    //结束提交选择结果的方法
    private void submitSelection() {
        // With no callback there is nothing to receive the result, so the screen logs and closes
        // without delivering anything.
        SelectResultCallback resultCallback = MediaSelectorManager.getInstance().getResultCallback();
        if (resultCallback != null) {
            // Conversion runs on the io thread and the observer runs on the main thread, where it
            // finishes the activity.
            Observable.just(selectedItems)
                    .map(MediaListTransformers.INSTANCE)
                    .compose(new ListAccumulator<>())
                    .map(new SelectedFileMapper())
                    .map(new ThumbnailMapper())
                    .map(new SizeMapper())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SelectResultObserver(resultCallback));

        } else {
            FaqLogger.e("model_medias", "MediaSelectorActivity : SelectMediaResult is null");
            finish();
        }
    }

    private void refreshSelectionUiAsync() {
        // Posts the title and button update to the UI thread.
        runOnUiThread(() -> updateSelectionUi());
    }

    /**
     * Starts from the column count HwColumnSystem reports and clamps it. On a tablet, 4 or fewer
     * become 6, portrait caps 8 or more at 6, and landscape caps 12 or more at 10; elsewhere
     * anything under 4 becomes 4. Example: a tablet in landscape reporting 12 gets 10, and a phone
     * reporting 3 gets 4.
     */
    private int computeColumnCount() {
        HwColumnSystem hwColumnSystem = new HwColumnSystem(this);
        int columns = hwColumnSystem.getTotalColumnCount();
        if (DisplayUtils2.isTablet()) {
            if (columns <= 4) {
                columns = 6;
            }
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT && columns >= 8) {
                columns = 6;
            }
            if (orientation == Configuration.ORIENTATION_LANDSCAPE && columns >= 12) {
                columns = 10;
            }
        } else {
            if (columns < 4) {
                columns = 4;
            }
        }
        return columns;
    }

    private void setupRecyclerView() {
        int columns = this.computeColumnCount();
        // Spacing is added only when no decoration exists, so repeated setup does not stack gaps;
        // refreshGridLayout replaces it when the layout changes.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingDecoration(columns,
                    DisplayUtils2.dp2px(this, 1.0F), false));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
        // Change animations are turned off and then the animator is removed entirely, so
        // notifyItemChanged after a toggle rebinds cells without animating.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerView.setItemAnimator(null);
        }
        recyclerView.setReachBottomRow(2);
        recyclerView.setOnRecyclerViewPreloadListener(this);
        // The adapter is created only here, so initListeners needs this setup to have run before
        // it attaches the click listener.
        adapter = new MediaAdapter(mediaItems);
        recyclerView.setAdapter(adapter);
        // Scroll idle and reach-bottom events are forwarded to the configured load controller
        // together with this activity.
        recyclerView.setOnRecyclerViewScrollStateListener(new LoadMoreRecyclerView.ScrollStateListener() {
            @Override
            public void onStateIdle() {
                loadController.onStateIdle(MediaSelectorActivity.this);
            }

            @Override
            public void onReachBottom() {
                loadController.onReachBottom(MediaSelectorActivity.this);
            }
        });

        // Enabled up front; showMediaPage turns it off once the page reports no more data.
        recyclerView.setEnabledLoadMore(true);
    }

    private void updateSelectionUi() {
        if (selectAllView != null) {
            // The completion button is enabled only while at least one item is selected. The title
            // shows the selection's count as a plural string, or the upload text when nothing is
            // selected.
            selectAllView.setEnabled(selectedItems.size() > 0);
        }
        if (titleView != null) {
            titleView.setText(selectedItems.size() > 0
                    ? getResources().getQuantityString(R.plurals.feedback_sdk_already_select,
                    selection.getSelectedCount(), selection.getSelectedCount())
                    : getString(R.string.feedback_sdk_upload_attachment));
        }
    }

    //选中图片或者视频
    private void toggleItemSelection(int position) {
        MediaItem mediaItem;
        try {
            // Positions outside the list, and null entries, end the toggle without any change.
            mediaItem = mediaItems.get(position);
        } catch (ArrayIndexOutOfBoundsException e) {
            return;
        }
        if (mediaItem == null) {
            return;
        }
        if (mediaItem.isSelectable()) {
            // An unchecked video is refused with a toast once the video limit is reached;
            // unchecking an already checked video is still allowed.
            if (mediaItem.getMedia() instanceof VideoModel
                    && ((SelectedMediaList) selectedItems).hasReachedVideoLimit()
                    && !mediaItem.isChecked()) {
                FaqToastUtils.makeText(this, getString(R.string.feedback_sdk_upload_video_count_remind));
                return;
            }

            // Computed before the toggle. Example with a maximum of 9: at 9 selected, tapping an
            // unchecked item is silently ignored, while tapping a checked one unchecks it and
            // passes true on to reloadMedia.
            boolean isCheckedLimit = selection.getSelectedCount() >= SdkProblemManager.getMaxFileCount();
            //需要移除，已经勾选了就需要移除
            if (isCheckedLimit && !mediaItem.isChecked()) {
                return;
            }
            //如果未打钩，就打钩，如果已经选中，或者去掉
            mediaItem.setChecked(!mediaItem.isChecked());
            MediaPageState pageState = selection.getPageState();
            // The page state's selected number moves by one in step with the add or remove on
            // selectedItems.
            int selectedNumber;
            if (mediaItem.isChecked()) {
                selectedItems.add(mediaItem);
                selectedNumber = pageState.getSelectedNumber() + 1;
            } else {
                selectedItems.remove(mediaItem);
                selectedNumber = pageState.getSelectedNumber() - 1;
            }
            pageState.setSelectedNumber(selectedNumber);
            adapter.notifyItemChanged(position);

            // Each selected item's own stored position is rebound too, not just the tapped cell.
            for (int index = 0; index < selectedItems.size(); index++) {
                MediaItem selectItem = selectedItems.get(index);
                adapter.notifyItemChanged(selectItem.getPosition());
            }
            this.refreshSelectionUiAsync();
            // Runs after the add or remove, so reloadMedia sees the new count.
            this.reloadMedia(isCheckedLimit);
        }
    }

    //将查询的数据更新到适配器中
    private void showMediaPage(MediaPageState pageData) {
        // Copies the whole accumulated page, not just the latest batch, then redraws.
        mediaItems.clear();
        mediaItems.addAll(pageData.getItems());
        adapter.refresh();
        recyclerView.setEnabledLoadMore(pageData.getPage().hasMore());
        // Requests the next batch right away, so pages keep loading one after another until the
        // page reports no more or loadMore stops at its cursor check.
        if (pageData.getPage().hasMore()) {
            loadMore();
        }
    }

    // Refreshes the adapter once the selection limit is reached or was reached before this change
    private void reloadMedia(boolean isCheckedLimit) {
        // Example with a maximum of 9: selecting the ninth item refreshes because the count is now
        // 9, and unchecking from 9 to 8 refreshes because isCheckedLimit was true; going from 3 to
        // 4 does nothing. ReloadFunction passes the selection through unchanged, so the chain only
        // hops to the io thread and back before the refresh.
        if (selection.getSelectedCount() >= SdkProblemManager.getMaxFileCount() || isCheckedLimit) {
            Observable.just(selection)
                    .map(new ReloadFunction(isCheckedLimit))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MediaResultObserver<MediaSelection>() {
                        public void onResult(MediaSelection mediaSelection) {
                            adapter.refresh();
                        }
                    });
        }
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.container);
        selectAllView = findViewById(R.id.ivw_select);
        titleView = findViewById(R.id.tvw_title);
        DisplayUtils2.adaptViews(this, new int[]{R.id.ftw_title});
        // The button starts disabled and the title shows the upload text until a toggle calls
        // updateSelectionUi.
        selectAllView.setEnabled(false);
        this.setupRecyclerView();
        titleView.setText(R.string.feedback_sdk_upload_attachment);
    }

    @Override
    protected void refreshGridLayout() {
        super.refreshGridLayout();
        // Unlike setupRecyclerView, every existing decoration is removed first, since the spacing
        // depends on the column count just recomputed.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        int columns = this.computeColumnCount();
        recyclerView.addItemDecoration(new GridSpacingDecoration(columns, DisplayUtils2.dp2px(this, 1.0F), false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
    }

    @Override
    public void loadMore() {
        MediaPageState model = selection.getPageState();
        // No loading happens when the page's cursor is -2.
        if (model.getCursor() == -2L) {
            return;
        }
        FaqLogger.e("model_medias", "MediaSelectorActivity : begin load more data");
        // LoadMoreFunction appends the batch to this page state; MediaLoadObserver then redraws
        // through showMediaPage, which may call back here.
        loader.loadMore(getApplication(), model.getCursor(), model.getPage())
                .map(new LoadMoreFunction(this, model))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaLoadObserver());
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps on the check area toggle selection; taps elsewhere open the preview, guarded
        // against rapid repeats.
        if (view.getId() == R.id.ll_check_host) {
            //单击CheckButton
            this.toggleItemSelection(position);
            return;
        }
        //单击附件文件
        if (ViewClickGuard.isFastClick(view)) {
            return;
        }
        MediaPageState pageState = selection.getPageState();
        FaqLogger.e("model_medias", "MediaSelectorActivity" + selection.getPageState().getPage().getId());
        // The preview receives the full list, the tapped position and the page state.
        MediaExtendPreviewActivity.launch(this, (ArrayList<MediaItem>) mediaItems, position, pageState);
    }

    @Override
    protected void loadData() {
        // The first load goes through SelectorActivityFunction into the manager's page state
        // before MediaLoadObserver draws it.
        loader.load(this.getApplication())
                .switchMap(new SelectorActivityFunction(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaLoadObserver());
    }

    @Override
    public void onClick(View view) {
        //点击太快
        if (ViewClickGuard.isFastClick(view)) {
            return;
        }
        // Back discards the manager's state and closes without calling the result callback; the
        // select button submits instead.
        if (view.getId() == R.id.ivw_back) {
            MediaSelectorManager.getInstance().clear();
            finish();
        } else if (view.getId() == R.id.ivw_select) {
            //完成
            this.submitSelection();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Loader, load controller and selection are set before super.onCreate runs, ahead of the
        // base class's own creation work.
        MediaSelectorConfig mediaSelectorConfig = MediaSelectorConfig.INSTANCE;
        loader = mediaSelectorConfig.loader;
        loadController = mediaSelectorConfig.loadController;
        selection = new MediaSelectionImpl();
        try {
            // Items passed in the intent become the initial selection. A missing or empty list
            // keeps the current one, and any failure while reading the extra is only logged.
            SafeIntent safeIntent = new SafeIntent(getIntent());
            ArrayList<MediaItem> mediaFiles =
                    (ArrayList<MediaItem>) safeIntent.getSerializableExtra("key_selector");
            if (mediaFiles == null) {
                mediaFiles = new ArrayList<>();
            }
            if (!mediaFiles.isEmpty()) {
                selectedItems.clear();
                selectedItems.addAll(mediaFiles);
            }
        } catch (Exception e) {
            FaqLogger.e("model_medias", "get SelectorFiles fail");
        }
        //当界面重建以后，重新获取勾选的图片
        if (savedInstanceState != null) {
            // On recreation, mediaFiles from the saved bundle replaces the selection. A null
            // result falls back to a copy of the current selection, so the clear below loses
            // nothing.
            SafeBundle savedInstanceStateSaf = new SafeBundle(savedInstanceState);
            ArrayList<MediaItem> mediaFiles = (ArrayList<MediaItem>) savedInstanceStateSaf.e("key_selector");
            if (mediaFiles == null) {
                mediaFiles = new ArrayList<>(selectedItems);
            }
            selectedItems.clear();
            selectedItems.addAll(mediaFiles);
            int videoNum = savedInstanceStateSaf.c("video_num", 0);
            ((SelectedMediaList) this.selectedItems).setVideoCount(videoNum);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        this.releaseResources();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_sdk_selector_activity;
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(this);
        findViewById(R.id.ivw_back).setOnClickListener(this);
        selectAllView.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same keys that onCreate reads back after recreation.
        outState.putSerializable("key_selector", selectedItems);
        outState.putInt("video_num", ((SelectedMediaList) selectedItems).getVideoCount());
        FaqLogger.e("model_medias", "MediaSelectorActivity : onSaveInstanceState " + outState);
    }

    /**
     * Both paths clear the manager and finish; only the failure path also releases resources
     * first.
     */
    private class SelectResultObserver extends MediaErrorObserver<List<MediaFile>> {
        private final SelectResultCallback resultCallback;

        SelectResultObserver(SelectResultCallback resultCallback) {
            this.resultCallback = resultCallback;
        }

        @Override
        public void onFailure(MediaSelectException exception) {
            resultCallback.onFailure(exception);
            MediaSelectorActivity.this.releaseResources();
            MediaSelectorManager.getInstance().clear();
            MediaSelectorActivity.this.finish();
        }

        @Override
        public void onResult(List<MediaFile> files) {
            resultCallback.onResult(files);
            MediaSelectorManager.getInstance().clear();
            MediaSelectorActivity.this.finish();
        }
    }

    private class MediaLoadObserver extends MediaErrorObserver<List<MediaItem>> {
        @Override
        public void onFailure(MediaSelectException exception) {
            // Load failures are only logged, and the grid keeps what it already shows.
            FaqLogger.e("model_medias", "MediaSelectException" + exception.getMessage());
        }

        @Override
        public void onResult(List<MediaItem> items) {
            // The emitted items are not used directly; the redraw reads the selection's page
            // state.
            showMediaPage(selection.getPageState());
        }
    }

}
