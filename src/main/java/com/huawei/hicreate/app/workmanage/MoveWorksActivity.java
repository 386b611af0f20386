/*
 * Lets the user move one work, or a batch of works, into a folder and reports the choice back to
 * the calling screen as an activity result. initView takes the work or uuid list handed over
 * through ObjectCache, draws a preview of the first work and builds the folder list. The folder
 * list is filled from the view model's type-3 live data, with a fixed "my works" entry at index 0.
 * Picking a folder enables the confirm button. Confirm, cancel and back all play a slide-down
 * animation, set the result only when it ends, and then finish.
 */
package com.huawei.hicreate.app.workmanage;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.BaseActivity;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.workmanage.adapter.FolderListAdapter;
import com.huawei.hicreate.app.workmanage.bean.ThumbnailDisplaySize;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeModel;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeViewModel;
import com.huawei.hicreate.app.workmanage.helper.MoveViewHelper;
import com.huawei.hicreate.app.workmanage.utils.ObjectCache;
import com.huawei.hicreate.app.workmanage.utils.ViewUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.LayoutWorksMoveToFolderBinding;
import com.huawei.hicreate.nativelib.dataengine.FolderModel;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 作品移入文件夹activity
 */
public class MoveWorksActivity extends BaseActivity<HomeViewModel> {
    private static final String TAG = "MoveWorksActivity";

    private LayoutWorksMoveToFolderBinding binding;

    private WorksItem myWorksItem;

    /**
     * Rebuilt by data callbacks and by folder creation while the adapter reads it; copy-on-write
     * iteration never throws ConcurrentModificationException when the list changes under an
     * iterator.
     */
    private final List<WorksItem> folderItems = new CopyOnWriteArrayList<>();

    private FolderListAdapter folderAdapter;

    /**
     * The single work being moved, or the first selected work in batch mode; it drives the preview
     * and the folder comparison.
     */
    private WorksModel works;

    private WorksItem targetFolder;

    private boolean isBatchMove;

    /**
     * In single mode this holds exactly the moved work's id, added in initView; returnMoveResult
     * refuses to answer while it is empty.
     */
    private List<String> selectedUuids = CollectionUtils.createEmptyList();

    /**
     * Set once any folder is created here, so a cancelled move still tells the caller its folder
     * list changed.
     */
    private boolean folderAdded;

    private MoveViewHelper moveViewHelper = null;

    private void addFolderToList(FolderModel newFolder) {
        // Index 1 puts the new folder right after the fixed "my works" entry, so index 0 must
        // already be filled. The list is updated even when the adapter is missing.
        folderItems.add(1, new WorksItem(newFolder));
        if (folderAdapter == null) {
            Logger.logError(TAG, "adapter is null!");
            return;
        }
        Logger.logInfoFormatted(TAG, "addNewFolderToList: size is " + folderItems.size());
        // Posting defers the notify to the list view's message queue instead of running it inside
        // the creation callback.
        binding.folderList.post(this::refreshFolderAdapter);
    }

    private void returnFolderAddedResult() {
        Intent intent = new Intent();
        intent.putExtra("folder_add", folderAdded);
        // Cancel and back still send an intent so the caller can read folder_add even though no
        // move happened.
        setResult(Activity.RESULT_CANCELED, intent);
    }

    private void updateMoveButtonState() {
        // In batch mode only the first work's folder is compared, so the other selected works are
        // not checked here.
        if (targetFolder == null || works == null) {
            Logger.logError(TAG, "no works, or no select target folder, cannot be moved");
            binding.confirmImage.setEnabled(false);
        } else {
            // Covers null against "": TextUtils.equals(null, "") is false, but isEmpty is true for
            // both. Without this check, a work with no folder and an empty target id would enable
            // a no-op move.
            final boolean targetFolderEmpty = TextUtils.isEmpty(targetFolder.getId())
                    && TextUtils.isEmpty(works.getFolderId());
            // Example: work in folder "A" and target "B" enables the button, while target "A"
            // disables it.
            boolean enable = !TextUtils.equals(targetFolder.getId(), works.getFolderId())
                    && !targetFolderEmpty;
            if (!enable) {
                Logger.logInfoFormatted(TAG, "the folder no change");
            }
            binding.confirmImage.setEnabled(enable);
        }
    }

    private void returnMoveResult() {
        // If this returns early, setResult is never called, so the caller sees the default
        // cancelled result with no extras.
        if (targetFolder == null || CollectionUtils.isCollectionEmpty(selectedUuids)) {
            Logger.logInfoFormatted(TAG, "no works, or no select target folder, cannot be moved");
            return;
        }
        Intent intent = new Intent();
        if (!isBatchMove) {
            // 返回当前作品id
            intent.putExtra("source_item_uuid", works.getId());
        }
        // 返回目标文件夹id
        intent.putExtra("target_directory_uuid", targetFolder.getId());
        setResult(Activity.RESULT_OK, intent);
    }

    private void showCreateFolderDialog() {
        // The stored counter is only written back after a successful creation, so a cancelled or
        // failed dialog offers the same number again. For example, a stored 3 suggests "<prefix>
        // 4".
        int folderNum = SpUtils.getInstance().query("sp_works_name").getInt("folder_name_num")
                + 1;
        String defaultFolderName =
                StringUtils.formatLocale("%s %d", getString(R.string.untitled_folder_name_prefix), folderNum);
        new SimpleDialog.Builder(this).setType(1)
                .setInputDefault(defaultFolderName)
                .setTitleRes(R.string.new_create_folder)
                .setNegativeColor(getColor(R.color.emui_activated_dark))
                .setPositiveColor(getColor(R.color.emui_activated_dark))
                .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                    @Override
                    public void onInputConfirmed(String inputText) {
                        MoveWorksActivity.this.createFolderWithName(inputText, folderNum);
                    }
                }).show2();
    }

    private void createFolderWithName(String folderName, int folderNum) {
        // The callback receives null on failure; onFolderCreated handles both outcomes.
        HomeModel.getInstance().createFolder(folderName, newFolder -> onFolderCreated(folderNum, newFolder));
    }

    private void onFolderCreated(int folderNum, FolderModel newFolder) {
        if (newFolder == null) {
            Logger.logErrorFormatted(TAG, "createFolder fail!");
            return;
        }
        folderAdded = true;
        // Persists the number that was actually used, so the next dialog suggests the following
        // one.
        SpUtils.getInstance().editor("sp_works_name").putInt("folder_name_num", folderNum);
        addFolderToList(newFolder);
    }

    private Optional<WorksModel> findFirstWorks() {
        if (CollectionUtils.isCollectionEmpty(selectedUuids)) {
            return Optional.empty();
        }
        // Only the first uuid is resolved, and that work stands in for the whole batch in the
        // preview and the button state. A uuid that WorksDao cannot find gives an empty Optional,
        // and initView then finishes.
        return Optional.ofNullable(WorksDao.getItem(selectedUuids.get(0)));
    }

    private void onCreateFolderClick(View view) {
        showCreateFolderDialog();
    }

    private void onCancelClick(View view) {
        finishWithAnimation(this::returnFolderAddedResult);
    }

    private void onConfirmClick(View view) {
        finishWithAnimation(this::returnMoveResult);
    }

    @Override
    public void onBackPressed() {
        finishWithAnimation(this::returnFolderAddedResult);
    }

    private String buildTitleText() {
        if (isBatchMove) {
            final int size = selectedUuids.size();
            // Batch mode shows the real selection count. Single mode always uses the quantity 1.
            return getResources().getQuantityString(R.plurals.move_total_tips, size, size);
        }
        return getResources().getQuantityString(R.plurals.toolbar_title_works_count, 1, 1);
    }

    private List<String> readBatchUuids(SafeIntent intent) {
        final List<String> uuids = CollectionUtils.createEmptyList();

        // -1 means the extra was absent, which yields an empty list and makes initView finish.
        int moveBatchDataIndex = intent.getIntExtra("move_batch_data", -1);
        if (moveBatchDataIndex == -1) {
            return uuids;
        }

        // take is keyed by the index the caller stored. Non-String elements are dropped silently.
        Object object = ObjectCache.take(moveBatchDataIndex);
        if (object instanceof List<?>) {
            for (Object item : (List<?>) object) {
                if (item instanceof String) {
                    uuids.add((String) item);
                }
            }
        }
        return CollectionUtils.isCollectionEmpty(uuids) ? CollectionUtils.createEmptyList() : uuids;
    }

    private void setupViews() {
        // setupViews dereferences binding, which only initView assigns, so initView must have run
        // before this point.
        binding.getRoot().setTouchEnabled(false);
        binding.worksImage.setAdjustViewBounds(true);
        binding.createFolderImage.setOnClickListener(this::onCreateFolderClick);
        binding.cancelImage.setOnClickListener(this::onCancelClick);
        binding.confirmImage.setOnClickListener(this::onConfirmClick);
        // The helper owns the drag behaviour of the sheet and is asked to restore it on
        // configuration changes.
        moveViewHelper = new MoveViewHelper(binding.getRoot(), binding.dragTop, binding.dragContent, binding.dragRegionImage);
        moveViewHelper.bindListeners();
    }

    private static void loadFolderData(HomeViewModel viewModel) {
        // Uses the same type value 3 that observeLiveData subscribes to, so loaded folders arrive
        // through onFolderDataChanged.
        viewModel.loadWorksByType(3, "");
    }

    @Override
    protected Class<HomeViewModel> bindViewModel() {
        return HomeViewModel.class;
    }

    @Override
    protected void observeLiveData(HomeViewModel viewModel) {
        viewModel.getWorksLiveData(3)
                .observe(this, this::onFolderDataChanged);
    }

    private void onFolderDataChanged(List<WorksItem> folderList) {
        Logger.logInfoFormatted(TAG, "folder data changed");
        updateFolders(folderList);
    }

    /**
     * The runnable sets the activity result, so it runs at animation end but before finish(). A
     * result set after finish would not reach the caller.
     */
    private void finishWithAnimation(Runnable r) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (r != null) {
                    r.run();
                }
                MoveWorksActivity.this.finish();
                // A zero transition suppresses the system exit animation, since the sheet has
                // already slid down.
                MoveWorksActivity.this.overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        binding.dragView.startAnimation(animation);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        // Runs on every resume, so the sheet slides up again whenever the activity returns to the
        // foreground.
        binding.dragContent.startAnimation(animation);
        binding.dragContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (moveViewHelper != null) {
            moveViewHelper.restoreView();
        }
    }

    private void setFolderList(List<WorksItem> folderList) {
        this.folderItems.clear();
        // The "my works" item is created once and reused, so a targetFolder that points to it
        // stays the same object across data refreshes.
        if (myWorksItem == null) {
            myWorksItem = new WorksItem(getString(R.string.toolbar_title_my_work));
        }
        folderItems.add(myWorksItem);
        folderItems.addAll(folderList);
    }

    private void updateFolders(List<WorksItem> folderList) {
        setFolderList(folderList);
        binding.folderList.post(this::notifyFolderAdapter);
    }


    private void initFolderList() {
        folderAdapter = new FolderListAdapter(this, folderItems);
        folderAdapter.setOnItemClickListener(new FolderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, WorksItem item) {
                // The clicked item becomes the move target, and the confirm state is recomputed
                // against the work's current folder.
                MoveWorksActivity.this.targetFolder = item;
                updateMoveButtonState();
                binding.moveTips.setText(getString(R.string.works_move_tips, item.getName()));
                // 0位置固定为我的作品，仅此时允许新建文件夹
                binding.createFolderImage.setEnabled(position == 0);
            }
        });
        binding.folderList.setAdapter(folderAdapter);
        binding.folderList.setLayoutManager(new LinearLayoutManager(this));
        binding.folderList.enableOverScroll(false);
    }

    private void notifyFolderAdapter() {
        folderAdapter.notifyDataSetChanged();
    }

    private void refreshFolderAdapter() {
        folderAdapter.notifyDataSetChanged();
    }

    private void loadPreviewThumbnail() {
        // With several items the image shrinks by the margin and shifts down by it, exposing the
        // stacked background. For example, a 100px max with an 8px margin gives a 92px bound and
        // an 8px top margin.
        final int marginSize = DimenUtils.getDimenPixelSize(R.dimen.dimen_8dp);
        final int maxSize = DimenUtils.getDimenPixelSize(R.dimen.move_to_folder_preview_picture_size_max);

        final int count = CollectionUtils.getSize(selectedUuids);

        final boolean multipleItems = isBatchMove && count > 1;

        final ThumbnailDisplaySize displaySize = new ThumbnailDisplaySize(
                maxSize - (multipleItems ? marginSize : 0), works);
        ViewUtils.setViewLayoutParams(binding.worksImage,
                displaySize.getPixelWidth(),
                displaySize.getPixelHeight());

        if (multipleItems) {
            ViewUtils.setViewLayoutMargin(binding.worksImage, 0, marginSize, 0, 0);

            binding.worksBackground.setVisibility(View.VISIBLE);

            // > 2 条数据，使用 more 样式
            final int background = count > 2
                    ? R.drawable.overlaybackground_more
                    : R.drawable.overlaybackground;
            binding.worksBackground.setBackgroundResource(background);
        }

        // The modify time in the cache signature makes Glide reload the snapshot after the work is
        // edited instead of serving a stale cached image.
        Glide.with(this)
                .load(works.getSnapshotUri())
                .error(R.drawable.default_snapshot)
                .centerCrop()
                .signature(new ObjectKey(works.getModifyTime()))
                .into(binding.worksImage);
    }

    @Override
    protected void initView() {
        binding = LayoutWorksMoveToFolderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        SafeIntent intent = new SafeIntent(getIntent());
        isBatchMove = intent.getBooleanExtra("is_move_batch", false);
        // Both branches fail fast with finish() when the handed-over data is missing, so later
        // code can assume works is non-null.
        if (isBatchMove) {
            selectedUuids = readBatchUuids(intent);
            this.works = findFirstWorks().orElse(null);
            if (this.works == null) {
                Logger.logError(TAG, "the first works is null");
                finish();
                return;
            }
        } else {
            int index = intent.getIntExtra("move_works_index", -1);
            if (index == -1) {
                Logger.logError(TAG, "initData : index is -1");
                finish();
                return;
            }

            // ObjectCache.take is keyed by the index from the intent, so a missing entry leads to
            // "Data loss" and the activity finishes.
            Object object = ObjectCache.take(index);
            if (object instanceof WorksModel) {
                this.works = (WorksModel) object;
            }
            if (works == null) {
                Logger.logError(TAG, "ObjectCache Data loss");
                finish();
                return;
            }
            selectedUuids.add(works.getId());
        }

        loadPreviewThumbnail();

        // The tip starts with an empty folder name until the user picks a folder.
        binding.moveTips.setText(getString(R.string.works_move_tips, ""));
        binding.moveTotalTips.setText(buildTitleText());

        // init folder list view
        initFolderList();
    }

    @Override
    protected void loadData() {
        // Does nothing when the view model is absent.
        getViewModel().ifPresent(viewModel -> loadFolderData(viewModel));
    }
}
