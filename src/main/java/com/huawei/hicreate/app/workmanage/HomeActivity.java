/*
 * Runs the works-management home screen, which shows one of four fragments (home grid, folder,
 * gallery folder, recycle bin) in a single container and records which one is shown in
 * mCurrentFragment. Toolbar callbacks and more-menu clicks become either fragment switches or
 * HomeViewModel batch jobs (restore, delete, copy, move), using the ids held in mBatchHelper; each
 * job's LoadingTask callback leaves manage mode and tells the current fragment to refresh.
 * Imported files are copied and imported on a background executor, and the result then goes back
 * to the main thread, which opens the new work or shows an error dialog. The activity also resumes
 * preset-work downloads, polls protocol updates on a daily Timer and keeps the toolbar red dots in
 * sync. onCreate registers observers and the timer, onStart/onStop register and unregister the
 * download callback, and onDestroy releases the rest.
 */
package com.huawei.hicreate.app.workmanage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.ShareActivity;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.account.HwLoginHelper;
import com.huawei.hicreate.app.account.LoginManager;
import com.huawei.hicreate.app.clone.BackupObserver;
import com.huawei.hicreate.app.colorpicker.data.ColorModel;
import com.huawei.hicreate.app.common.AppUpgradeChecker;
import com.huawei.hicreate.app.common.BaseActivity;
import com.huawei.hicreate.app.common.CacheShareFileInfo;
import com.huawei.hicreate.app.common.data.RegisterActivityMode;
import com.huawei.hicreate.app.common.hover.HoverTipPopupWindowManager;
import com.huawei.hicreate.app.common.utils.AppCommonUtils;
import com.huawei.hicreate.app.common.view.dialog.SharePopupWindowManager;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.common.view.dialog.UpdateDialog;
import com.huawei.hicreate.app.common.view.loading.LoadingDialogProcessor;
import com.huawei.hicreate.app.common.view.loading.LoadingTask;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupData;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupWindowManager;
import com.huawei.hicreate.app.filter.operation.AiSketchOperationManager;
import com.huawei.hicreate.app.help.HelpAndGuideManager;
import com.huawei.hicreate.app.help.TipsJumpHelper;
import com.huawei.hicreate.app.help.oobe.video.OobeVideoManager;
import com.huawei.hicreate.app.importer.BrushImporter;
import com.huawei.hicreate.app.importer.ImportUtils;
import com.huawei.hicreate.app.network.NetworkManager;
import com.huawei.hicreate.app.presetcontent.PresetWorksDownloadManager;
import com.huawei.hicreate.app.presetcontent.callback.PresetWorksDownloadCallback;
import com.huawei.hicreate.app.presetcontent.utils.PresetWorksUtils;
import com.huawei.hicreate.app.protocol.ProtocolManage;
import com.huawei.hicreate.app.protocol.ProtocolRequestHelper;
import com.huawei.hicreate.app.protocol.callback.ProtocolQueryCallbackImpl;
import com.huawei.hicreate.app.protocol.utils.OnDataWrittenListener;
import com.huawei.hicreate.app.resourcescenter.ResourceCenterImp;
import com.huawei.hicreate.app.resourcescenter.download.RcImportObserver;
import com.huawei.hicreate.app.resourcescenter.http.RcRedDotRequestHelper;
import com.huawei.hicreate.app.resourcescenter.interfaces.OnRedDotRequestFinishedListener;
import com.huawei.hicreate.app.settings.SettingsActivity;
import com.huawei.hicreate.app.workedit.utils.OpenWorkTransitionUtils;
import com.huawei.hicreate.app.workedit.utils.PermissionDialogUtil;
import com.huawei.hicreate.app.workmanage.adapter.GalleryAdapter;
import com.huawei.hicreate.app.workmanage.adapter.WorkRecyclerGridViewAdapter;
import com.huawei.hicreate.app.workmanage.adapter.holder.WorkGridViewHolder;
import com.huawei.hicreate.app.workmanage.adapter.holder.WorksFolderViewHolder;
import com.huawei.hicreate.app.workmanage.bean.CanvasTemplate;
import com.huawei.hicreate.app.workmanage.canvasmanage.CreateWorksManager;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.data.constants.RatioType;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeModel;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeViewModel;
import com.huawei.hicreate.app.workmanage.drag.DragController;
import com.huawei.hicreate.app.workmanage.fragment.FolderFragment;
import com.huawei.hicreate.app.workmanage.fragment.GalleryFolderFragment;
import com.huawei.hicreate.app.workmanage.fragment.HomeBaseFragment;
import com.huawei.hicreate.app.workmanage.fragment.HomeFragment;
import com.huawei.hicreate.app.workmanage.fragment.RecycleBinFragment;
import com.huawei.hicreate.app.workmanage.helper.BatchManageStateHelper;
import com.huawei.hicreate.app.workmanage.helper.CheckTipsHelper;
import com.huawei.hicreate.app.workmanage.helper.OnBatchManagementPairs;
import com.huawei.hicreate.app.workmanage.utils.ObjectCache;
import com.huawei.hicreate.app.workmanage.utils.OpenFolderTransitionUtils;
import com.huawei.hicreate.app.workmanage.utils.ReportUtils;
import com.huawei.hicreate.app.workmanage.utils.WorkManageUtil;
import com.huawei.hicreate.app.workmanage.view.MenuToolbar;
import com.huawei.hicreate.app.workmanage.view.WorkLongClickMenu;
import com.huawei.hicreate.app.workmanage.view.WorksDragView;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.report.event.NewWorkFaultEvent;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.RegionUtils;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.system.AppUpgradeUtils;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.InputDeviceUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.StatusBarUtil;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.ActivityHomeBinding;
import com.huawei.hicreate.nativelib.dataengine.DbHelper;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksInOut;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.hicreate.nativelib.product.ProductInfo;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwroundprogressbutton.widget.HwRoundProgressButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the source of the shared BatchManageStateHelper (OnBatchManagementPairs), as the item
 * listener for the spinner popup built in handleMoreClick, and as the receiver of protocol data
 * results through onDataWritten/onDataWriteFailed.
 */
public class HomeActivity extends BaseActivity<HomeViewModel>
    implements OnBatchManagementPairs, SpinnerPopupWindowManager.OnSpinnerItemClickListener,
        OnDataWrittenListener {
    private static final String TAG = "HomeActivity";

    /**
     * System property key; its value is read once, when the class loads, into
     * PLATFORM_VERSION_VALUE.
     */
    private static final String PLATFORM_VERSION = "hw_sc.build.platform.version";

    /**
     * checkSystemVersion removes the dots from the platform version and compares the result with
     * this number, so "4.2.0" becomes 420 and passes, while "4.1.0" becomes 410 and can trigger
     * the reminder.
     */
    private static final int MIN_PLATFORM_VERSION_CODE = 420;

    /**
     * Default-preferences flag that is true unless the user chose "no remind" in the
     * low-platform-version dialog, which turns the check off for good.
     */
    private static final String IS_CHECK_SYSTEM_VERSION = "is_check_system_version";

    /**
     * Default-preferences timestamp, stored only when the low-version dialog's positive button is
     * pressed; checkSystemVersion stays quiet for seven days after it.
     */
    private static final String CHECK_SYSTEM_VERSION_TIME = "check_system_version_time";

    /**
     * Serves as the period of the protocol refresh Timer and, multiplied by seven, as the minimum
     * gap between low-version reminders.
     */
    private static final long ONE_DAY_IN_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Delay in openFolderThenWork between opening the folder and opening the work, so the two
     * transitions do not overlap.
     */
    private static final long HALF_SECOND = 500L;

    /**
     * Returned by toPixel when the unit is empty or the length is not positive.
     */
    private static final int INVALID_PIXEL_SIZE = 0;

    /**
     * Delay in reviewOobe after closing a folder view, before handleOobeStart runs against the
     * home fragment.
     */
    private static final long ONE_SECOND = 1000L;

    /**
     * Extra that carries the ObjectCache id of the selected item list, not the list itself, when
     * MoveWorksActivity is started for a batch move.
     */
    private static final String MOVE_BATCH_DATA = "move_batch_data";

    /**
     * Extra read back by handleMoveResult to find the single item that MoveWorksActivity moved.
     */
    private static final String SOURCE_ITEM_UUID = "source_item_uuid";

    /**
     * Extra read back by handleMoveResult to find the destination folder for the move.
     */
    private static final String TARGET_DIRECTORY_UUID = "target_directory_uuid";

    /**
     * Passed to the new-canvas activity so that advanced creation places the work in the folder
     * that is currently open.
     */
    private static final String OPEN_FOLDER_ID = "open_folder_id";

    private static final String IS_NEW_CANVAS = "is_new_canvas";

    private static final String IS_MOVE_BATCH = "is_move_batch";

    /**
     * Static, so the system property is read once per process; checkSystemVersion then reuses the
     * same string on every onStart.
     */
    private static final String PLATFORM_VERSION_VALUE = SystemPropertiesEx.get(PLATFORM_VERSION);

    /**
     * Kept as a field so onDestroy can unregister the same observer instance that
     * registerSnapshotObserver registered.
     */
    private DbHelper.SnapshotObserver mSnapshotObserver;

    private ActivityHomeBinding mBinding;

    /**
     * Last popup returned by handleMoreClick; showMoreMenu uses it to toggle the popup, and
     * onItemClick clears it after any selection.
     */
    private PopupWindow mSpinnerPopupWindow;

    private CreateWorksManager mCreateWorksManager;

    private DragController mDragController;

    /**
     * Id of the folder the user is in, set by openFolder and cleared by closeFolderView; template,
     * advanced and file-import creation all put the new work into this folder when it is
     * non-empty.
     */
    private String mTargetFolderId;

    private FolderFragment mFolderFragment;

    private GalleryFolderFragment mGalleryFolderFragment;

    private HomeFragment mHomeFragment;

    /**
     * Progress button taken from the toolbar in initToolbarAndMenu; it stays null if the toolbar
     * is missing, so every use checks for null first.
     */
    private HwRoundProgressButton mPresetDownloadBtn;

    /**
     * Orientation seen most recently; onConfigurationChanged compares against it so that
     * orientation-only work runs once per real rotation.
     */
    private int mOrientation;

    private RecycleBinFragment mRecycleBinFragment;

    /**
     * Fragment currently in the container; isFolderShowing, isGalleryFolderShowing and
     * isRecycleBinShowing compare references against it, so it must be updated whenever a fragment
     * is switched or returned from the transition utils.
     */
    private HomeBaseFragment mCurrentFragment;

    private boolean mWorksFlag;

    /**
     * Picks toolbar status 6 instead of 5 when a folder is opened or closed, and hides the
     * subtitle in updateEmptyState.
     */
    private boolean mNestedFolderOpened;

    private boolean mGalleryMode = false;

    /**
     * Refreshed by updateEmptyState; it enables the bulk entry in the more menu and, after manage
     * mode ends, decides whether the subtitle is visible.
     */
    private boolean mIsNoWorks = true;

    /**
     * Single selection and batch-mode store, shared with the fragments through
     * getBatchManageStateHelper; exitManageState resets it.
     */
    private final BatchManageStateHelper mBatchHelper = new BatchManageStateHelper();

    /**
     * Set together with the two flags below by handleImportResultCode from native import result
     * codes, read by handleImportFileResultInner to choose a dialog chain, and cleared only after
     * the matching dialog has been dismissed and the work opened.
     */
    private boolean mIsOpenPaperFailStatus = false;

    private boolean mIsSrgbTransferFailStatus = false;

    private boolean mIsColorSpaceFailStatus = false;

    /**
     * Import kind chosen by the user or derived from a shared file: 1 opens the work-file picker,
     * 2 the image picker, and -1 means not set. importFileFromUri branches on it and openWorkById
     * passes whether it equals 2.
     */
    private int mPickerType = -1;

    /**
     * Cleared at the start of every onActivityResult and set only when request 11 returns result
     * 12; fragments can read it through isResultHandled.
     */
    private boolean mResultFlag = false;

    /**
     * Registered in onCreate and launched by launchPicker; every picker result goes to
     * onImportFileResult.
     */
    private ActivityResultLauncher<Intent> mFileImportResultLauncher;

    private RcImportObserver mRcImportObserver;

    private PresetWorksDownloadCallback mPresetDownloadCallback;

    /**
     * Timer whose task calls requestProtocolQuery on the timer's own thread; it is recreated on
     * each network reconnect and cancelled in onDestroy.
     */
    private Timer mRefreshTimer;

    /**
     * Stops a second protocol dialog from being queued while one is open; the positive button and
     * onDestroy clear it.
     */
    private boolean mIsProtocolDialogShowing;

    private AlertDialog mVideoGuideDialog;

    private BackupObserver mBackupObserver;

    private AlertDialog mDowngradeTipDialog;

    private int mViewState = 0;

    /**
     * Short-lived guard that importWaiting sets for two seconds after a template creation starts,
     * so new, more and gallery actions are ignored during that time; onRestart also clears it.
     */
    private boolean mImportingWorks = false;

    /**
     * Makes importSharedFileOnce run importSharedFileIfNeeded only on the first onResume of this
     * activity instance.
     */
    private boolean mIsCheckTipsUpdated = false;

    /**
     * Whether the agreed protocol version is one that isVersionSupported accepts; it gates the
     * red-dot query and the dot shown in onResume.
     */
    private boolean mRcProtocolUpdate = false;

    // MenuToolbar菜单选项回调
    private MenuToolbar.ToolbarMenuCallback mToolbarMenuCallback = new MenuToolbar.ToolbarMenuCallback() {
        @Override
        public void onSelectAll() {
            Logger.logInfoFormatted(TAG, "menu onSelectAll.");
            // Toggles select-all and asks the current fragment to apply the new state to its
            // items.
            selectAllWorks();
        }

        @Override
        public void onRestore() {
            Logger.logInfoFormatted(TAG, "onRestore recycle bin works");
            // Nothing happens when the view model is absent; otherwise the selected folder and
            // work ids are restored by the view model, and createRestoreTask's callback leaves
            // manage mode.
            getViewModel().ifPresent(homeViewModel -> {
                    homeViewModel.runProcessWorksPair(mBatchHelper.getSelectedGroupIds(),
                        mBatchHelper.getSelectedItemIds(), createRestoreTask());});
        }

        @Override
        public void onShare() {
            Logger.logInfoFormatted(TAG, "menu onShare.");
            // Uses the selected work ids (getSelectedWorkIds), which differ from the item ids that
            // the delete and move paths use.
            List<String> selectedWorkList = mBatchHelper.getSelectedWorkIds();
            if (CollectionUtils.isCollectionEmpty(selectedWorkList)) {
                Logger.logError(TAG, "onShare selectedWorkList is null.");
                return;
            }
            // Sharing is capped at 100 works; with 101 selected the plural toast appears and no
            // share sheet opens.
            if (CollectionUtils.getSize(selectedWorkList) > 100) {
                ToastUtils.showToast(HomeActivity.this,
                    getResources().getQuantityString(R.plurals.file_export_max_tips, 100, 100));
                return;
            }
            SharePopupWindowManager.getInstance(HomeActivity.this).share(HomeActivity.this, selectedWorkList, false);
        }

        @Override
        public void onExport() {
            Logger.logInfoFormatted(TAG, "menu onExport.");
        }

        @Override
        public void onCancel() {
            // Routes through onBackPressed so that cancelling leaves gallery or batch mode in the
            // same order as the system back key.
            onBackPressed();
        }

        @Override
        public void onDelete() {
            showDeleteConfirm(false);
        }

        @Override
        public void onMore() {
            Logger.logInfoFormatted(TAG, "menu onMore.");
            // While a template creation started within the last two seconds, the more popup is not
            // opened.
            if (isImporting()) {
                Logger.logInfoFormatted(TAG, "onMore is creating work, can not enter more!");
                return;
            }
            showMoreMenu(mBinding.toolBar);
        }

        @Override
        public void onRecycleBatch() {
            Logger.logInfoFormatted(TAG, "onBatchManagement, isRecycleBin:{0}.", isRecycleBinShowing());
            // Enters manage mode for the current page, then resets the toolbar to nothing selected
            // and sharing disabled.
            enterManageState();
            // 默认传入无选择，不可分享状态
            updateToolbarState(false, 0, false, false, false);
        }

        @Override
        public void onNew() {
            // 限制新建数量
            if (WorkManageUtil.isWorksCountOverLimit(HomeActivity.this, 1)) {
                Logger.logInfoFormatted(TAG, "onNewCreate the work limit has been reached");
                return;
            }
            // A work count already at the limit and a pending creation both stop the create dialog
            // from opening.
            if (isImporting()) {
                Logger.logInfoFormatted(TAG, "onNewCreate is creating work, can not create new work!");
                return;
            }
            // The dialog's choice comes back through the callback set in initView, which calls
            // onCreateWorkRequest.
            mCreateWorksManager.showDialog();
        }

        @Override
        public void onResourceCenter() {
            Logger.logInfoFormatted(TAG, "onResourceCenter");
            // Opens the resource center on its first tab with the count that HomeModel reports for
            // item type 6.
            ResourceCenterImp.getInstance().jumpResourceCenter(
                HomeActivity.this, 0, HomeModel.getInstance().countItems(6));
        }

        @Override
        public void onMove() {
            // The selected item ids are copied into a new list and stored in ObjectCache, and only
            // the returned integer id travels in the intent; MoveWorksActivity answers with
            // request code 256, which onMoveResult handles.
            int transId = ObjectCache.store(new ArrayList<>(mBatchHelper.getSelectedItemIds()));
            Intent intent = new Intent(HomeActivity.this, MoveWorksActivity.class);
            intent.putExtra(IS_MOVE_BATCH, true);
            intent.putExtra(MOVE_BATCH_DATA, transId);
            ActivityUtils.startActivityForResultSafely(HomeActivity.this, intent, 256);
        }

        @Override
        public void onTips() {
            Logger.logInfoFormatted(TAG, "onTipsJumpHelper");
            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
            builder.setMessage(R.string.popup_window_tips_text);
            // The dialog cannot be cancelled, so the user has to pick cancel or agree; agree shows
            // a toast and then jumps to the tips page for the current region.
            builder.setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, which) -> { dialog.dismiss(); })
                .setPositiveButton(R.string.agree, (dialog, which) -> {
                    ToastUtils.showShortById(HomeActivity.this, R.string.toast_jump_tips_text);
                    if (!RegionUtils.isChinaRegion()) {
                        TipsJumpHelper.jumpToSeaTips(HomeActivity.this);
                    } else {
                        TipsJumpHelper.jumpToTips(HomeActivity.this);
                    }
                });
            builder.create().show();
        }

        @Override
        public void onRecycleDelete() {
            Logger.logInfoFormatted(TAG, "onPermanentlyDeleted.");
            // Permanent deletion empties the whole recycle bin; deleteWorks ignores the selection
            // in that case.
            showDeleteConfirm(true);
        }

        @Override
        public void onGallery() {
            Logger.logInfoFormatted(TAG, "isGallery:{0}.", mGalleryMode);
            if (isImporting()) {
                Logger.logInfoFormatted(TAG, "onGallery is creating work, can not enter gallery!");
                return;
            }
            // Gallery mode is not entered while a template creation is pending.
            enterGallery();
        }

        @Override
        public void onCopy() {
            // Checks storage and the work limit before copying the selection.
            copyBatchWorks();
        }
    };

    /**
     * Creates the query callback lazily on first use; the refresh timer calls this method on its
     * own thread, once immediately and then every 24 hours.
     */
    private void requestProtocolQuery() {
        if (mProtocolQueryCallback == null) {
            mProtocolQueryCallback = new ProtocolQueryCallbackImpl();
        }
        ProtocolRequestHelper.requestQuery(mProtocolQueryCallback, this);
    }

    private ProtocolQueryCallbackImpl mProtocolQueryCallback;

    @Override
    public void onDataWritten() {
        // Returns early while a protocol dialog is open, so repeated query results do not stack
        // dialogs.
        if (mIsProtocolDialogShowing) {
            return;
        }
        boolean isNeedVersionUpdated = ProtocolUtils.isNeedVersionUpdated();
        boolean isNeedPrivacyVersionUpdated = ProtocolUtils.isNeedPrivacyVersionUpdated();
        // A dialog is queued on the UI thread only when the user agreement or the privacy version
        // needs an update, and the flag is set straight away so that the next call finds it set.
        if (isNeedVersionUpdated || isNeedPrivacyVersionUpdated) {
            runOnUiThread(() -> showProtocolDialog(isNeedVersionUpdated, isNeedPrivacyVersionUpdated));
            mIsProtocolDialogShowing = true;
        }
    }

    @Override
    public void onDataWriteFailed() {
        // The check time is recorded before the early returns, so it is stored even when no dialog
        // follows.
        SpUtils.getDefaultSp(AppGlobalContext.getApplication()).edit()
            .putLong("CHECK_AGREEMENT_TIME", System.currentTimeMillis()).apply();
        if (mIsProtocolDialogShowing) {
            return;
        }
        // When neither agreement nor protocol signing is required, pending version updates are
        // accepted silently by copying the last-updated versions into the stored ones, and the
        // resource center state is refreshed without a dialog.
        if (!ProtocolUtils.isNeedSignAgreement() && !ProtocolUtils.isNeedSignProtocol()) {
            if (ProtocolUtils.isNeedVersionUpdated() || ProtocolUtils.isNeedPrivacyVersionUpdated()) {
                ProtocolUtils.setProtocolVersion(ProtocolUtils.getLastVersionUpdated());
                ProtocolUtils.setNeedVersionUpdated(false);
                ProtocolUtils.setPrivacyVersion(ProtocolUtils.getLastPrivacyVersionUpdated());
                ProtocolUtils.setNeedPrivacyVersionUpdated(false);
            }
            mRcProtocolUpdate = ProtocolUtils.isVersionSupported(ProtocolUtils.getProtocolVersion());
            requestRedDotQuery(mRcProtocolUpdate);
            mBinding.toolBar.updateResourceCenterIcon();
            return;
        }
        // Signing is required, so the update dialog is shown and the app can only be used after
        // the user agrees.
        runOnUiThread(() -> showUpdateProtocolDialog());
        mIsProtocolDialogShowing = true;
    }

    @Override
    protected void initLifecycleCallback() {
        // Adds these singletons to the base activity's lifecycle callback list, so they follow
        // this activity's lifecycle.
        mLifecycleCallbacks.add(AiSketchOperationManager.getInstance());
        mLifecycleCallbacks.add(HoverTipPopupWindowManager.getInstance());
    }

    @Override
    protected void initView() {
        // The work-open transition helper is initialised before any view exists, because
        // onWorkCreated and openWorkById depend on it later.
        OpenWorkTransitionUtils.getInstance().init(this);
        // Window features must be requested before setContentView, which is why this precedes the
        // inflate below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mBinding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initContentMargin();
        // The spacer view is resized to the real status bar height, since FLAG_LAYOUT_NO_LIMITS
        // lets content draw under the bar.
        View statusBarSpaceView = findViewById(R.id.status_bar_space);
        ViewGroup.LayoutParams layoutParams = statusBarSpaceView.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        statusBarSpaceView.setLayoutParams(layoutParams);

        // Both creation paths, template and advanced, end in onCreateWorkRequest.
        mCreateWorksManager = new CreateWorksManager(this, (template, isNewCanvas) -> {
                onCreateWorkRequest(template, isNewCanvas);
            });

        // Must run before the download callback is built, because it is what assigns
        // mPresetDownloadBtn.
        initToolbarAndMenu();
        showVideoGuidance();
        checkCloneRecoverFailure();
        // Built after initToolbarAndMenu, so it receives the progress button rather than null.
        mPresetDownloadCallback = new PresetWorksDownloadCallback(this, mPresetDownloadBtn, null);
    }

    /**
     * Moves the content up by the status bar height plus the action bar size, so it sits under the
     * transparent bars; a 24px bar and a 56px action bar, for example, give a top margin of -80px.
     */
    private void initContentMargin() {
        if (mBinding == null) {
            Logger.logError(TAG, "initContentMargin: mBinding is null!");
            return;
        }
        View contentView = mBinding.contentMain.getRoot();
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (params == null) {
            Logger.logError(TAG, "initContentMargin: params is null");
            return;
        }

        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = -StatusBarUtil.getStatusBarHeight(this)
                - DimenUtils.getDimenPixelSize(R.dimen.works_home_action_bar_size);
        } else {
            new ViewGroup.MarginLayoutParams(params).topMargin = -StatusBarUtil.getStatusBarHeight(this)
                - DimenUtils.getDimenPixelSize(R.dimen.works_home_action_bar_size);
        }
    }

    private void initToolbarAndMenu() {
        setToolbarStatus(0, 0);
        // initView only calls this after inflating the binding, so the null check covers a layout
        // without a toolbar.
        MenuToolbar toolbar = mBinding.toolBar;
        if (toolbar != null) {
            mPresetDownloadBtn = toolbar.getPresetDownloadProgressIcon();
        }
        bindMenuCallback();
    }

    private void bindMenuCallback() {
        MenuToolbar toolbar = mBinding.toolBar;
        if (toolbar != null) {
            toolbar.setCallback(mToolbarMenuCallback);
        }
    }

    /**
     * Runs from onCreate: a download that should continue resumes with the button showing its
     * current progress; if no download is needed, works that were downloaded but not imported are
     * imported when the download state is 5 and preset import has not completed.
     */
    private void continueDownloadOrImportWorks() {
        boolean isDownloading = PresetWorksUtils.isPresetWorksDownloading();
        // No resume happens while a download is already in progress, so an existing one is not
        // started twice.
        if (PresetWorksUtils.needContinueDownload() && !isDownloading) {
            if (mPresetDownloadBtn != null) {
                // Puts the button in state 3 and shows the percentage from presetDownloadProgress
                // before the download manager takes over.
                mPresetDownloadBtn.setState(3);
                mPresetDownloadBtn.setProgress(presetDownloadProgress());
                mPresetDownloadBtn.setVisibility(View.VISIBLE);
            }
            Logger.logInfoFormatted(TAG, "continueDownloadOrImportWorks， start to download preset Works.");
            PresetWorksDownloadManager.getInstance().startDownload(this, true);
        } else {
            if (mPresetDownloadBtn != null) {
                mPresetDownloadBtn.setVisibility(View.GONE);
            }
            // Clears the flag that marks a download running alongside an external import, because
            // no download is resumed on this branch.
            PresetWorksUtils.setDownloadingWithExternalImportStatus(false);
            if (!PresetWorksUtils.getPresetWorksCompletedStatus() && PresetWorksUtils.getPresetWorksDownloadState() == 5 && !isDownloading) {
                continueImportPresetWorks();
            } else {
                Logger.logInfoFormatted(TAG, "it has complete downloaded and import or has not download complete.");
                PresetWorksUtils.setDownloadingWithExternalImportStatus(false);
            }
        }
    }

    /**
     * Builds the list of downloaded but not yet imported preset files under the app's presetWorks
     * directory and hands it to the download manager together with the already-imported list.
     */
    private void continueImportPresetWorks() {
        List<String> downloadedFileList = PresetWorksUtils.getDownloadedWorks();
        List<String> importedFileList = PresetWorksUtils.getImportedWorks();
        List<String> needImportedFilesList = new ArrayList<>();
        if (CollectionUtils.isCollectionEmpty(downloadedFileList)) {
            Logger.logInfoFormatted(TAG, "there are not any downloaded files, so do not import works");
            return;
        }
        // The two lists having equal size is taken to mean the import is complete, so no per-file
        // comparison is done.
        if (downloadedFileList.size() == importedFileList.size()) {
            Logger.logInfoFormatted(TAG, "all downloaded files has finish imported ");
            return;
        }
        // 收集已下载但未导入的工程
        for (String fileName : downloadedFileList) {
            if (importedFileList.contains(fileName)) {
                continue;
            }
            String filePath = "";
            // getCanonicalPath can throw IOException; the path then stays empty and the file is
            // skipped instead of stopping the loop.
            try {
                filePath = AppGlobalContext.getApplication().getFilesDir().getCanonicalPath() + File.separator
                    + "presetWorks" + File.separator + fileName;
            } catch (IOException e) {
                filePath = "";
                Logger.logError(TAG, "continueImportWorks, getFilePath fail ");
            }
            // Files deleted after they were downloaded fail the exists check and are dropped.
            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                needImportedFilesList.add(filePath);
            }
        }
        // 已下载的文件可能被删除，因此可能没有可以导入的工程
        if (needImportedFilesList.size() == 0) {
            return;
        }
        PresetWorksDownloadManager.getInstance().importAllWorks(needImportedFilesList, importedFileList, false);
    }

    private void refreshToolbarRedDot() {
        // Runs on the main thread; checkJumpTipsRedDot posts it there from the common executor.
        mBinding.toolBar.showRedDotIfNotDismissed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logInfoFormatted(TAG, "onActivityResult,requestCode: {0}, resultCode: {1}", requestCode,
            resultCode);
        // SafeIntent wraps the result intent, which may be null, so the extras can be read without
        // further checks.
        SafeIntent safeIntent = new SafeIntent(data);
        // Shared builder for the two failure messages below; it is only shown when a case sets a
        // message.
        SimpleDialog.Builder builder = new SimpleDialog.Builder(this).setType(2)
            .setPositiveTextRes(R.string.dialog_confirm_got_it).setPositiveColor(getColor(R.color.textColorPrimaryActivated));
        // Cleared on every result, so isResultHandled is true only directly after request 11
        // returns 12.
        mResultFlag = false;
        switch (requestCode) {
            // Request 1 is the code used to start the new-canvas activity in onCreateWorkRequest;
            // result 2 shows the creation-failure message, and any other result lets the current
            // fragment refresh.
            case 1:
                if (resultCode == 2) {
                    builder.setMessageRes(R.string.message_new_canvas_fail).show2();
                } else {
                    mCurrentFragment.postUpdateHomeActivity();
                }
                break;
            case 2:
                if (resultCode == 2) {
                    builder.setMessageRes(R.string.message_edit_canvas_fail).show2();
                }
                break;
            // Request 3 results go to onPickerResult, where result 4 reports a work id and result
            // 5 replays the onboarding.
            case 3:
                onPickerResult(resultCode, safeIntent);
                break;
            // Request 5 is the settings screen started by openSettings; a preset import may have
            // finished while it was open, so the preset state is rechecked.
            case 5:
                refreshPresetWorks();
                break;
            case 11:
                if (resultCode == 12) {
                    mResultFlag = true;
                    handleResourceBackResult();
                }
                break;
            // Request 256 is MoveWorksActivity, started from the toolbar move action.
            case 256:
                onMoveResult(resultCode, data);
                break;
            // Request 1000 is handed to the login helper with the raw intent.
            case 1000:
                HwLoginHelper.getInstance().onActivityResult(data);
                break;
            default:
                break;
        }
    }

    /**
     * RESULT_OK (-1) carries the source and target ids and performs the move; RESULT_CANCELED (0)
     * only notifies the current fragment with count-change code 6.
     */
    private void onMoveResult(int resultCode, @Nullable Intent data) {
        if (resultCode == -1) {
            handleMoveResult(data);
            return;
        }
        if (resultCode == 0 && mCurrentFragment != null) {
            mCurrentFragment.onBatchCountChanged(6);
        }
    }

    /**
     * Opens the first non-folder item of type 5, skipping items of type 1. If no such item exists,
     * it opens the first folder that has models and then that folder's first model. Example:
     * [type-1 work, empty folder, folder with models] gives index 2.
     */
    private void handleResourceBackResult() {
        List<WorksItem> worksItems = HomeModel.getInstance().getItemsByType(5);
        int firstPicIndex = -1;
        for (int i = 0; i < worksItems.size(); i++) {
            WorksItem workItem = worksItems.get(i);
            if (workItem.getType() == 1) {
                continue;
            }
            if (!workItem.isFolder()) {
                mCurrentFragment.openExistingWork(workItem, true);
                return;
            } else {
                if (!workItem.getWorksModels().isEmpty() && firstPicIndex == -1) {
                    firstPicIndex = i;
                }
            }
        }
        if (firstPicIndex == -1) {
            Logger.logError(TAG, "handleResourceBack folderIndex is invalid!");
            return;
        }
        try {
            WorksItem folderItem = worksItems.get(firstPicIndex);
            // The folder's first model is wrapped in a new WorksItem so it can be opened like a
            // top-level work.
            WorksItem pictureItem = new WorksItem((WorksModel) folderItem.getWorksModels().get(0));
            // Uses the list index as the child index of the RecyclerView; a null view or holder
            // lands in the catch below and nothing opens.
            RecyclerView.ViewHolder viewHolder = getRecyclerView().getChildViewHolder(
                getRecyclerView().getChildAt(firstPicIndex));
            // The 300ms delay, followed by openFolderThenWork's own 500ms delay, spaces out
            // returning to this screen, opening the folder and opening the work.
            ThreadUtils.runOnMainThreadDelay(() -> openFolderThenWork(viewHolder, folderItem, pictureItem), 300L);
        } catch (NullPointerException e) {
            Logger.logError(TAG, "handleResourceBack catch NullPointerException!");
        }
    }

    @Override
    public void onBackPressed() {
        // A running gallery animation is stopped, but the back handling below still runs in the
        // same call.
        if (mHomeFragment != null && mHomeFragment.isGalleryAnimationRunning()) {
            Logger.logInfoFormatted(TAG, "onBackPressed, Gallery animation is running, return");
            mHomeFragment.stopGalleryAnimation();
        }

        if (mBinding.toolBar.isAnimating()) {
            mBinding.toolBar.cancelAnimation();
        }

        // Back closes one layer at a time in this order: gallery folder, then gallery or batch
        // mode, then recycle bin, then folder, and only after that the activity itself.
        if (isGalleryFolderShowing()) {
            closeGalleryFolderView();
        } else if (mBatchHelper.isBatchMode() || mGalleryMode) {
            exitGalleryOrBatch();
        } else if (isRecycleBinShowing()) {
            showHomeFragment();
        } else if (isFolderShowing()) {
            closeFolderView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.logInfoFormatted(TAG, "onConfigurationChanged");
        // The long-press popup is dismissed on every configuration change because its anchor
        // position becomes invalid.
        WorkLongClickMenu.getInstance().dismissPopup();
        // Presets, the spinner popup and the toolbar layout are rebuilt only when the orientation
        // actually changes, and mOrientation is updated first.
        if (mOrientation != newConfig.orientation) {
            mOrientation = newConfig.orientation;
            if (mCreateWorksManager != null) {
                mCreateWorksManager.refreshPresetList();
            }
            if (mSpinnerPopupWindow != null && mSpinnerPopupWindow.isShowing()) {
                mSpinnerPopupWindow.dismiss();
            }
            if (mGalleryMode) {
                setToolbarStatus(2, 2);
            }
            // Calling enterManageState again reapplies the manage-mode toolbar status and fragment
            // state for the new layout.
            if (mBatchHelper.isBatchMode()) {
                enterManageState();
            }
            HelpAndGuideManager.getInstance().onOrientationChanged();
        }

        // Column count is refreshed on every configuration change, including ones where the
        // orientation is the same, such as size changes.
        mDragController.refreshColumnCount();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.logInfoFormatted(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Registers the base activity's launchers for starting activities, requesting several
        // permissions and taking pictures.
        registerActivityResult(RegisterActivityMode.START_ACTIVITY, RegisterActivityMode.PERMISSIONS_MULTIPLE, RegisterActivityMode.TAKE_PICTURE);
        mOrientation = getResources().getConfiguration().orientation;

        // 防止重复添加fragment
        removeAllFragments();

        // The drag controller must exist before the root layout is set up with it, and
        // startDragWorks expects it to be non-null until onDestroy.
        mDragController = new DragController(this);
        mBinding.getRoot().setup(mDragController);

        // The home fragment is added under the "home" tag, which showHomeFragment later looks up
        // to reuse the same instance.
        mHomeFragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction()
            .add(R.id.nav_host_fragment, mHomeFragment, "home").show(mHomeFragment).commit();
        mCurrentFragment = mHomeFragment;

        setTransparentBars();
        // Wide colour gamut mode is turned on only on screens that support it;
        // createWorkFromTemplate checks the same condition to choose the colour profile.
        if (ScreenUtils.isWideColorGamut()) {
            getWindow().setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
        }

        // Lets saved works refresh their thumbnails in the home or folder fragment.
        registerSnapshotObserver();

        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> handlePermissionResult());
        // Every picker launched by launchPicker returns to onImportFileResult through this
        // launcher.
        mFileImportResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onImportFileResult(result));

        InputDeviceUtils.reportInputDeviceStatus();
        ReportUtils.reportIfDue();
        // The timer fires immediately, so a protocol query starts during onCreate.
        startRefreshTimer();
        continueDownloadOrImportWorks();
        registerObservers();
        checkJumpTipsRedDotAsync();
        NetworkManager.getInstance().start();
        // Each reconnect restarts the timer, which runs an immediate query, and re-requests the
        // red dot.
        NetworkManager.getInstance().addListener(this::onNetworkConnected);
        // Calculated before the first red-dot query so that the query knows whether the resource
        // center is supported.
        mRcProtocolUpdate = ProtocolUtils.isVersionSupported(ProtocolUtils.getProtocolVersion());
        requestRedDotQuery(mRcProtocolUpdate);
    }

    /**
     * Picker type -1 means no import was requested, so there is nothing to relaunch.
     */
    private void handlePermissionResult() {
        if (mPickerType != -1) {
            launchPicker(mPickerType);
        } else {
            Logger.logWarning(TAG, "handlePermissionResultLauncher unknown type.");
        }
    }

    /**
     * All fragments are removed in one transaction, so fragments restored after a recreation are
     * not shown twice next to the new home fragment.
     */
    private void removeAllFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commit();
    }

    private void setTransparentBars() {
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.transparent));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));
    }

    /**
     * needUpdate may block, so the check runs on the common executor and only the toolbar refresh
     * goes back to the main thread.
     */
    private void checkJumpTipsRedDotAsync() {
        CommonThreadPoolManager.commonExecutor.submit(() -> {
                checkJumpTipsRedDot();
            });
    }

    private void checkJumpTipsRedDot() {
        // When the tips content needs an update, the stored tips red-dot flag is written false and
        // the toolbar red dot is shown again unless it was dismissed.
        if (CheckTipsHelper.getInstance().needUpdate()) {
            SpUtils.getInstance().getEditor("settings_page_db").putBoolean("is_tips_jump_red_dot_show", false);
            ThreadUtils.runOnMainThread(() -> refreshToolbarRedDot());
        }
    }

    private void onNetworkConnected(boolean isConnect) {
        if (isConnect) {
            startRefreshTimer();
            requestRedDotQuery(mRcProtocolUpdate);
        }
    }

    private void registerObservers() {
        // A finished backup or clone restore reloads the works and the colour cards; the resource
        // center receiver reloads works only for content type 2.
        mBackupObserver = new BackupObserver(() -> onBackupRecovered());
        mBackupObserver.register();
        mRcImportObserver = new RcImportObserver((contentType) -> onRcImportChanged(contentType));
        mRcImportObserver.registerRcImportReceiver(this);
    }

    private void onRcImportChanged(int contentType) {
        // Other content types do not affect the works list.
        if (contentType != 2) {
            Logger.logWarning(TAG, "mRcDownloadObserver contentType not match");
            return;
        }
        getViewModel().ifPresent(homeViewModel -> { loadWorksOnRcChange(homeViewModel); });
    }

    private static void loadWorksOnRcChange(HomeViewModel homeViewModel) {
        // Reloads root works of type 0 with an empty filter; loadWorksOnBackup does the same.
        homeViewModel.loadWorksByType(0, "");
    }

    /**
     * Shows the downgrade tip at most once per failed recovery: the flag is cleared right after
     * the dialog is shown, and a dialog that is already open blocks a duplicate.
     */
    private void checkCloneRecoverFailure() {
        boolean isExistFailProperty = SpUtils.getDefaultSp(this).getBoolean("clone_backup_recover_fail", false);
        if (!isExistFailProperty) {
            Logger.logInfoFormatted(TAG,
                "don't exist clone/backupRecover action or the result is success");
            return;
        }
        if (mDowngradeTipDialog != null && mDowngradeTipDialog.isShowing()) {
            return;
        }
        mDowngradeTipDialog = new SimpleDialog.Builder(this).setType(2)
            .setMessageRes(R.string.clone_recover_downgrade_tip)
            .setPositiveTextRes(R.string.dialog_confirm_got_it).show2();
        SpUtils.getDefaultSp(this).edit().putBoolean("clone_backup_recover_fail", false).apply();
    }

    private void onBackupRecovered() {
        getViewModel().ifPresent(homeViewModel -> { loadWorksOnBackup(homeViewModel); });
        ColorModel.getInstance().reloadColorCardList();
    }

    private static void loadWorksOnBackup(HomeViewModel homeViewModel) {
        homeViewModel.loadWorksByType(0, "");
    }

    private void unregisterObservers() {
        // Both observers are created in onCreate, so the null checks only guard against a teardown
        // that happens before registration.
        if (mBackupObserver != null) {
            mBackupObserver.unregister();
        }
        if (mRcImportObserver != null) {
            mRcImportObserver.unregisterRcImportReceiver();
        }
    }

    /**
     * The toolbar takes a pair of state codes; callers pass matching pairs, such as (0,3) to enter
     * the recycle bin and (3,0) to leave it.
     */
    private void setToolbarStatus(int status, int belongStatus) {
        mBinding.toolBar.changeStatus(status, belongStatus);
    }

    /**
     * Any running timer is cancelled first, so each reconnect leaves only one timer, with a first
     * run at delay 0 and a 24-hour period.
     */
    private void startRefreshTimer() {
        if (mRefreshTimer != null) {
            mRefreshTimer.cancel();
        }
        mRefreshTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                requestProtocolQuery();
            }
        };
        mRefreshTimer.schedule(task, 0L, ONE_DAY_IN_MILLIS);
    }

    /**
     * Uses the flags captured in onDataWritten, whereas showUpdateProtocolDialog reads the current
     * flags again.
     */
    private void showProtocolDialog(boolean isNeedVersionUpdated, boolean isNeedPrivacyVersionUpdated) {
        ProtocolManage.showContractUpdateDialog(this, isNeedVersionUpdated,
            isNeedPrivacyVersionUpdated, new UpdateDialogClickListener());
    }

    private void showUpdateProtocolDialog() {
        ProtocolManage.showContractUpdateDialog(this, ProtocolUtils.isNeedVersionUpdated(),
            ProtocolUtils.isNeedPrivacyVersionUpdated(),
            new UpdateDialogClickListener());
    }

    private class UpdateDialogClickListener implements UpdateDialog.OnUpdateDialogClickListener {
        @Override
        public void onNegativeClick() {
            // Declining finishes this activity and the share activity and then kills the app
            // process.
            finish();
            ShareActivity.finishActivityInstance();
            AppCommonUtils.killApp();
        }

        @Override
        public void onPositiveClick() {
            // Saves the versions the user has just agreed to and clears the showing flag so a
            // later query can show a new dialog.
            ProtocolUtils.saveAgreedVersions(ProtocolUtils.isNeedVersionUpdated(),
                ProtocolUtils.isNeedPrivacyVersionUpdated());
            mIsProtocolDialogShowing = false;
            // Resource center support is recalculated only if it was false; once true it is not
            // recalculated.
            if (!mRcProtocolUpdate) {
                mRcProtocolUpdate = ProtocolUtils.isVersionSupported(ProtocolUtils.getProtocolVersion());
                requestRedDotQuery(mRcProtocolUpdate);
                mBinding.toolBar.updateResourceCenterIcon();
            }
        }
    }

    private void requestRedDotQuery(boolean isRcVersionUpdated) {
        // Runs only after the contract is agreed. Login is initialised even when the resource
        // center version is unsupported, but the red-dot request is sent only when it is
        // supported.
        if (ProtocolUtils.isAgreeContract()) {
            LoginManager.getInstance().initialize(this);
            if (!isRcVersionUpdated) {
                Logger.logError(TAG, "version is not more than rc");
                return;
            } else {
                RcRedDotRequestHelper.requestQuery(new OnRedDotRequestFinishedListener() {
                    @Override
                    public void onRequestFailed() {
                        Logger.logError(TAG, "RedPoint onRequestFailed");
                        boolean dotVisible;
                        boolean isTipsDotClick =
                            SpUtils.getInstance().getStore("settings_page_db").getBoolean("is_tips_rc_red_dot_show",
                            false);
                        String rcItemValue = SpUtils.getInstance().getStore("settings_page_db")
                            .getString("rc_red_dot_item_value", "");
                        // If the request fails, the dot falls back to the stored state: it shows
                        // when the tips dot flag is set or when no resource center item value is
                        // stored.
                        dotVisible = isTipsDotClick || rcItemValue.equals("");
                        mBinding.toolBar.setRcRedDot(dotVisible);
                    }

                    @Override
                    public void onRequestFinished(boolean isShow) {
                        mBinding.toolBar.setRcRedDot(isShow);
                    }
                });
            }
        }
    }

    private void updateNewWorkDialogWidth() {
        mCreateWorksManager.updateDialogWidth();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mImportingWorks = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoCheckUpdate returns whether an automatic update check was started; false is only
        // logged.
        boolean autoCheckUpdateFlag = AppUpgradeChecker.autoCheckUpdate(this);
        if (!autoCheckUpdateFlag) {
            Logger.logInfoFormatted(TAG, "No need to auto Update version!");
        }
        // A preset import that finished while the activity was hidden is applied on each resume.
        refreshPresetWorks();
        importSharedFileOnce();

        // 从后台到前台， 更新下新建显示框的长宽
        if (mCreateWorksManager != null) {
            Logger.logInfoFormatted(TAG, "onResume, update new work dialog width");
            // Widths are recalculated after a 200ms delay so the window size is settled after
            // coming back from the background.
            ThreadUtils.runOnMainThreadDelay(() -> updateNewWorkDialogWidth(), 200L);

            // 刷新小红点显示
            mBinding.toolBar.refreshRedDotVisibility();
        }

        // The resource center dot needs both a supported protocol version and either the tips flag
        // or no stored item value.
        if (ProtocolUtils.isAgreeContract()) {
            boolean isTipsDotClick = SpUtils.getInstance().getStore("settings_page_db")
                .getBoolean("is_tips_rc_red_dot_show", false);
            String rcItemValue = SpUtils.getInstance().getStore("settings_page_db")
                .getString("rc_red_dot_item_value", "");
            boolean dotVisible = isTipsDotClick || rcItemValue.equals("");
            mBinding.toolBar.setRcRedDot(mRcProtocolUpdate && dotVisible);
        }
    }

    private void importSharedFileOnce() {
        if (mIsCheckTipsUpdated) {
            return;
        }
        mIsCheckTipsUpdated = true;
        importSharedFileIfNeeded();
    }

    /**
     * Handles the file cached by the share flow. An invalid path shows an error and clears the
     * cache, missing info just closes the share activity, and otherwise the file is imported as a
     * brush, a colour card or a work, in that order. Each path closes the share activity.
     */
    private void importSharedFileIfNeeded() {
        if (CacheShareFileInfo.isPathInvalid()) {
            ToastUtils.showToast(HomeActivity.this, getResources().getString(R.string.brush_image_import_error));
            CacheShareFileInfo.clear();
            ShareActivity.finishActivityInstance();
            return;
        }
        if (CacheShareFileInfo.isInfoMissing()) {
            Logger.debug(TAG, "cache is empty, skip");
            ShareActivity.finishActivityInstance();
            return;
        }

        String sharedFilePath = CacheShareFileInfo.getPath();
        Logger.logInfoFormatted(TAG, "importFileifNeeded begin");
        // 笔刷导入优先
        if (FileUtils.isBrushFile(sharedFilePath)) {
            // Brush files in the .abr format are rejected with their own message before any import
            // starts.
            if (".abr".equals(FileUtils.getBrushFormat(sharedFilePath))) {
                ToastUtils.showToast(HomeActivity.this, getResources().getString(R.string.psbrush_import_error));
                ShareActivity.finishActivityInstance();
                return;
            }
            importBrushAsync();
        } else if (FileUtils.isColorFile(sharedFilePath)) {
            // 色卡
            importColorCardAsync();
        } else {
            // For other files the format type becomes mPickerType, which importFileFromUri uses to
            // choose between work import and image import; -1 means the format is not supported.
            int importType = FileUtils.getFileFormatType(sharedFilePath, CacheShareFileInfo.getName());
            if (importType != -1) {
                this.mPickerType = importType;
                CommonThreadPoolManager.loadingExecutor.execute(() -> importCacheFile());
            } else {
                ToastUtils.showToast(HomeActivity.this, getResources().getString(R.string.import_file_damage_msg));
                Logger.logWarning(TAG, "Select file format error.");
                ShareActivity.finishActivityInstance();
            }
        }
    }

    private void importBrushAsync() {
        CommonThreadPoolManager.loadingExecutor.execute(() -> importBrush());
    }

    private void importColorCardAsync() {
        CommonThreadPoolManager.loadingExecutor.execute(() -> importColorCard());
    }

    /**
     * Runs on the loading executor. The free space is checked against the shared file's size
     * before the brush importer reads the cache.
     */
    private void importBrush() {
        if (FileUtils.isStorageFullForSize(FileUtils.getFileSizeFromUri(CacheShareFileInfo.getUri()))) {
            Logger.logError(TAG, "handleImportBrush storage is full.");
            showStorageFullAsync();
            return;
        }
        BrushImporter.getInstance().importBrushFromCache(this);
        PresetWorksUtils.setDownloadingWithExternalImportStatus(false);
        ShareActivity.finishActivityInstance();
    }

    /**
     * Runs on the loading executor; the share activity is closed after the import, whatever the
     * result.
     */
    private void importCacheFile() {
        importFileFromUri(CacheShareFileInfo.getUri());
        ShareActivity.finishActivityInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresetDownloadBtn != null) {
            if (PresetWorksUtils.needContinueDownload()) {
                mPresetDownloadBtn.setProgress(presetDownloadProgress());
                mPresetDownloadBtn.setVisibility(View.VISIBLE);
            } else {
                mPresetDownloadBtn.setVisibility(View.GONE);
            }
        }
        if (mPresetDownloadCallback != null) {
            // Download state 6 means the import has finished while the activity was stopped, so a
            // leftover import dialog is dismissed.
            if (PresetWorksUtils.getPresetWorksDownloadState() == 6) {
                mPresetDownloadCallback.dismissImportDialog();
            }
            // Registered here and unregistered in onStop, so download progress only reaches a
            // visible activity.
            PresetWorksDownloadManager.getInstance().registerDownloadCallBack(mPresetDownloadCallback);
        }
        checkSystemVersion();
    }

    /**
     * Whole-number download percentage, truncated toward zero: 3 of 8 files gives 37.5, which
     * becomes 37. A preset list that is empty or invalid gives 0 instead of dividing by zero.
     */
    private int presetDownloadProgress() {
        int downloadedCount = PresetWorksUtils.getDownloadedWorks().size();
        int totalSize = PresetWorksUtils.getPresetWorksBeans().size();
        if (totalSize <= 0) {
            Logger.logError(TAG, "totalFiles is invaild ");
            return 0;
        }
        return (int) ((downloadedCount * 1.0 / totalSize) * 100);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PresetWorksDownloadManager.getInstance().unRegisterDownloadCallBack(mPresetDownloadCallback);
    }

    @Override
    protected void onDestroy() {
        Logger.logInfoFormatted(TAG, "LIFECYCLE::onDestroy");
        LoadingDialogProcessor.getInstance().dismissAsync();
        ImportUtils.resetStatus();
        DbHelper.unregisterSnapshotObserver(mSnapshotObserver);
        super.onDestroy();
        mDragController = null;
        SharePopupWindowManager.getInstance(this).onDestroy(this);
        AppUpgradeChecker.releaseCallback();
        // A download in state 2 that is not actually running is cancelled when the activity goes
        // away.
        if (PresetWorksUtils.getPresetWorksDownloadState() == 2 && !PresetWorksUtils.isPresetWorksDownloading()) {
            PresetWorksDownloadManager.getInstance().cancelDownload();
        }
        LoginManager.getInstance().unInitialize(this);
        NetworkManager.getInstance().stop();
        if (mRefreshTimer != null) {
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }
        // Clears the dialog flag so a recreated activity can show the protocol dialog again.
        if (mIsProtocolDialogShowing) {
            mIsProtocolDialogShowing = false;
        }
        unregisterObservers();
    }

    /**
     * Starts a drag from a grid or folder holder: it places the drag view on the centre of the
     * item, starts the controller and, for works inside a folder, lets the toolbar join the drag.
     * Other holder types return before anything else changes.
     */
    public void startDragWorks(WorksItem item, RecyclerView.ViewHolder viewHolder) {
        if (mDragController == null) {
            Logger.logInfoFormatted(TAG, "startDragWorks error , mDragController is null");
            return;
        }

        WorksDragView dragView = mBinding.dragView;
        dragView.setVisibility(View.VISIBLE);

        View contentView;
        if (viewHolder instanceof WorkGridViewHolder) {
            contentView = ((WorkGridViewHolder) viewHolder).getContentView();
        } else if (viewHolder instanceof WorksFolderViewHolder) {
            contentView = ((WorksFolderViewHolder) viewHolder).getContentView();
        } else {
            Logger.logError(TAG, "startDragWorks holder type is error");
            return;
        }

        // Converts the item's top-left screen position to its centre; a view at x=100 with width
        // 200, for example, gives x=200.
        int[] viewLocationXY = new int[2];
        contentView.getLocationOnScreen(viewLocationXY);
        // view坐标转换为view的中心点坐标
        viewLocationXY[0] += contentView.getWidth() / 2;
        viewLocationXY[1] += contentView.getHeight() / 2;

        // 显示拖拽的View
        dragView.showDragView(item, viewHolder, contentView, viewLocationXY);

        // 开始拖拽模式
        mDragController.setDragView(dragView);
        mDragController.startDrag();

        // Inside a folder the toolbar switches to status pair (5,6) while dragging.
        if (isFolderShowing()) {
            setToolbarStatus(5, 6);
        }

        // 拖拽的是文件夹内的工程时，工具栏参与拖拽
        if (item != null && !TextUtils.isEmpty(item.getFolderId())) {
            mDragController.setToolbar(mBinding.toolBar);
        }

        // 上报拖拽作品事件
        HiCreateReportManager.getInstance().reportFaultWithArgs(
            102, "{\"type\":%d,\"object\":%d}", 9, item.isFolder() ? 1 : 0);
    }

    /**
     * Uses WorksItem.equals against whatever list the current adapter exposes, and returns -1 when
     * the item is not found.
     */
    public int indexOfWork(WorksItem item) {
        List<WorksItem> dataList = getWorksItemList();
        return dataList.indexOf(item);
    }

    /**
     * Compares ids in list order and returns the first match; a null id or no match gives -1.
     */
    public int indexOfWorkId(String id) {
        if (id == null) {
            return -1;
        }
        List<WorksItem> dataList = getWorksItemList();
        for (int i = 0; i < dataList.size(); i++) {
            if (id.equals(dataList.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null when there is no current fragment or the fragment has no RecyclerView, and
     * callers must handle that.
     */
    public RecyclerView getRecyclerView() {
        if (mCurrentFragment != null) {
            return (RecyclerView) mCurrentFragment.getRecyclerView().orElse(null);
        }
        return null;
    }

    public boolean isGalleryMode() {
        return mGalleryMode;
    }

    /**
     * These checks compare references with mCurrentFragment, so a cached fragment that is not
     * current counts as not showing.
     */
    public boolean isGalleryFolderShowing() {
        return mGalleryFolderFragment != null && mCurrentFragment == mGalleryFolderFragment;
    }

    public boolean isFolderShowing() {
        return mFolderFragment != null && mCurrentFragment == mFolderFragment;
    }

    public boolean isResultHandled() {
        return mResultFlag;
    }

    public boolean isRecycleBinShowing() {
        return mRecycleBinFragment != null && mCurrentFragment == mRecycleBinFragment;
    }

    /**
     * Shows or hides the empty hint and updates the toolbar. In gallery mode and in the recycle
     * bin the share-settings and delete flags are set from isNoWorks, and the subtitle is hidden
     * in a nested folder or on a non-recycle page that has no works.
     */
    public void updateEmptyState(boolean isNoWorks) {
        Logger.logInfoFormatted(TAG, "updateNoWorks {0}", isNoWorks);
        mIsNoWorks = isNoWorks;
        mBinding.noWorksHint.getRoot().setVisibility(isNoWorks ? View.VISIBLE : View.GONE);
        mBinding.noWorksHint.hintText.setText(getPresetTipResId());
        if (mGalleryMode) {
            mBinding.toolBar.setShareSettingsEnabled(isNoWorks);
        }
        if (isRecycleBinShowing()) {
            mBinding.toolBar.setDeleteEnabled(isNoWorks);
        }
        if (mNestedFolderOpened && isFolderShowing()) {
            mBinding.toolBar.setSubtitleVisible(false);
        } else {
            mBinding.toolBar.setSubtitleVisible(!(isNoWorks && !isRecycleBinShowing()));
        }
    }

    /**
     * Starts from an empty list, so callers get an empty list rather than null when there is no
     * RecyclerView or the adapter type is not recognised.
     */
    public List<WorksItem> getWorksItemList() {
        List<WorksItem> dataList = CollectionUtils.createEmptyList();
        if (getRecyclerView() != null) {
            RecyclerView.Adapter adapter = getRecyclerView().getAdapter();
            if (adapter instanceof WorkRecyclerGridViewAdapter) {
                dataList = ((WorkRecyclerGridViewAdapter) adapter).getDataList();
            } else if (adapter instanceof GalleryAdapter) {
                dataList = ((GalleryAdapter) adapter).getItems();
            } else {
                Logger.logError(TAG, "getWorksItemList adapter is invalid");
            }
        }
        return dataList;
    }

    /**
     * Download state 6 marks an import that has completed but not yet been applied: the import
     * dialog is closed, the fragment is refreshed with code 0, and the state moves to 7 so this
     * happens only once.
     */
    private void refreshPresetWorks() {
        Logger.logInfoFormatted(TAG, "doRefreshPresetWorks {0}", PresetWorksUtils.getPresetWorksDownloadState());
        if (PresetWorksUtils.getPresetWorksDownloadState() == 6) {
            if (mPresetDownloadCallback != null) {
                mPresetDownloadCallback.dismissImportDialog();
            }
            if (mCurrentFragment != null) {
                mCurrentFragment.onBatchCountChanged(0);
            }
            PresetWorksUtils.setPresetWorksDownloadState(7);
        }
    }

    /**
     * Select-all icon, selection count and whether sharing is possible are pushed together so the
     * toolbar stays consistent with the fragment's selection.
     */
    public void updateToolbarState(boolean isSelect, int count, boolean isSelectAll, boolean isCanSave,
        boolean isCanShare) {
        mBinding.toolBar.setSelectAllIcon(isSelectAll);
        mBinding.toolBar.updateSelection(isSelect, count, isCanSave);
        mBinding.toolBar.setShareEnabled(isCanShare);
    }

    public void updateWorksCount(int itemCount) {
        Logger.logInfoFormatted(TAG, "updateWorksCount, size {0}", itemCount);
        // Plural resource with the count used both to pick the form and as the format argument,
        // for example one form for 1 and another for 5.
        mBinding.toolBar.setSubtitleText(
            getResources().getQuantityString(R.plurals.toolbar_title_works_count, itemCount, itemCount));
    }

    /**
     * Turns batch mode on, then sets the toolbar status pair for the page that is showing and has
     * that page's fragment sync its checkboxes. Because the helper is updated first, the fragment
     * already sees batch mode when it syncs.
     */
    public void enterManageState() {
        mBatchHelper.setBatchMode(true);
        mBinding.toolBar.setSubtitleVisible(false);
        if (isRecycleBinShowing()) {
            setToolbarStatus(3, 4);
            mRecycleBinFragment.syncBatchState();
        } else if (isFolderShowing()) {
            setToolbarStatus(5, 1);
            mFolderFragment.syncBatchState();
        } else {
            if (mHomeFragment == null) {
                Logger.logError(TAG, "enterManageState, HomeFragment is null");
                return;
            }
            setToolbarStatus(0, 1);
            mHomeFragment.syncBatchState();
        }
    }

    /**
     * Reverses enterManageState with the opposite status pair per page. On the home page the
     * preset state is also rechecked, and the helper is reset last so that the page checks above
     * still run while batch mode is on.
     */
    private void exitManageState() {
        if (isRecycleBinShowing()) {
            setToolbarStatus(4, 3);
            mRecycleBinFragment.clearCheckboxes();
        } else if (isFolderShowing()) {
            setToolbarStatus(1, 5);
            mFolderFragment.clearCheckboxes();
        } else {
            if (mHomeFragment == null) {
                Logger.logError(TAG, "exitManageState, HomeFragment is null");
                return;
            }
            setToolbarStatus(1, 0);
            mHomeFragment.clearCheckboxes();
            refreshPresetWorks();
        }
        // After leaving manage mode the subtitle shows when there are works, and always in the
        // recycle bin.
        mBinding.toolBar.setSubtitleVisible(!mIsNoWorks || isRecycleBinShowing());
        mBatchHelper.reset();
    }

    private void exitGalleryOrBatch() {
        // Gallery mode takes priority: a single back press leaves only the gallery, even if batch
        // mode is also on.
        if (mGalleryMode && mHomeFragment != null) {
            mGalleryMode = false;
            setToolbarStatus(2, 0);
            mHomeFragment.exitGallery();
            return;
        }

        if (mBatchHelper.isBatchMode()) {
            exitManageState();
        }
    }

    /**
     * Toggle: a popup that is missing or hidden is built and shown, and one that is showing is
     * dismissed.
     */
    private void showMoreMenu(View anchorView) {
        if ((mSpinnerPopupWindow == null) || !mSpinnerPopupWindow.isShowing()) {
            handleMoreClick(anchorView);
        } else {
            mSpinnerPopupWindow.dismiss();
        }
    }

    /**
     * 点击更多按钮的处理
     *
     * @param anchorView 锚点View
     */
    private void handleMoreClick(View anchorView) {
        // Builds the more-menu entries: the two imports always; the bulk entry under the condition
        // below; the recycle bin with its item count except inside a folder; settings with a
        // red-dot flag; and help except inside a folder.
        List<SpinnerPopupData> popupData = new ArrayList<>();
        // The loop below clears this flag at the first item whose isEditable() is false, and the
        // bulk entry is added only if works exist and the flag was cleared.
        boolean isAllSpecialWork = true;
        popupData.add(new SpinnerPopupData(R.string.toolbar_menu_share_source));
        popupData.add(new SpinnerPopupData(R.string.toolbar_menu_picture_import));

        final SpinnerPopupData menuBulk = new SpinnerPopupData(R.string.toolbar_menu_bulk);
        menuBulk.setEnabled(!mIsNoWorks);

        List<WorksItem> worksList = mCurrentFragment.getWorksList();
        for (WorksItem item : worksList) {
            if (!item.isEditable()) {
                isAllSpecialWork = false;
                Logger.logInfoFormatted(TAG, "handleMoreClick :isAllSpecialWork is false");
                break;
            }
        }

        if (!mIsNoWorks && !isAllSpecialWork) {
            popupData.add(menuBulk);
        }
        if (!isFolderShowing()) {
            SpinnerPopupData menuRecycleBin = new SpinnerPopupData(R.string.toolbar_menu_recent_delete);
            menuRecycleBin.setText(
                getResources().getString(R.string.toolbar_menu_recent_delete, HomeModel.getInstance().countItems(2)));
            popupData.add(menuRecycleBin);
        }
        boolean isChinaRegion = RegionUtils.isChinaRegion();
        // The second argument marks the settings entry's red dot, which is true only in the China
        // region on a device that supports the sketch feature while the stored settings red-dot
        // flag is false.
        popupData.add(new SpinnerPopupData(R.string.toolbar_menu_settings,
            isChinaRegion && ProductInfo.isSupportAiSketch()
            && !SpUtils.getInstance().getStore("settings_page_db").getBoolean("is_red_dot_show", false)));
        if (!isFolderShowing()) {
            boolean isTipsRedDotShow = SpUtils.getInstance().getStore("settings_page_db")
                .getBoolean("is_tips_jump_red_dot_show", false);
            popupData.add(new SpinnerPopupData(R.string.guidance_help, !isTipsRedDotShow));
        }
        SpinnerPopupWindowManager.SpinnerPopupWindowBuilder builder =
            new SpinnerPopupWindowManager.SpinnerPopupWindowBuilder(anchorView.getContext());
        builder.setOverScrollEnabled(false);
        // Aligns the popup's right edge with the anchor minus a 48dp margin; an anchor 400px wide
        // with 184dp = 368px and 48dp = 96px, for example, gives an offset of -64, which is
        // negated for right-to-left layouts.
        int offset = anchorView.getWidth() - DimenUtils.getDimenPixelSize(R.dimen.dimen_184dp)
            - DimenUtils.getDimenPixelSize(R.dimen.dimen_48dp);
        if (LanguageUtils.isRtlLayout()) {
            offset = -offset;
        }
        mSpinnerPopupWindow = builder.setItems(popupData).setAnchorView(anchorView).setGravity(Gravity.START)
            .setBackgroundRes(R.drawable.popup_color_card_bg)
            .setWidth(DimenUtils.getDimenPixelSize(R.dimen.dimen_184dp))
            .setItemHeight(DimenUtils.getDimenPixelSize(R.dimen.spinner_list_item_height)).setOffsetX(offset)
            .setOffsetY(DimenUtils.getDimenPixelSize(R.dimen.dimen_4dp)).setDimming(true, false).showAsDropDown(this);
    }

    @Override
    public void onItemClick(View view, int index, int menu) {
        switch (menu) {
            case R.string.toolbar_menu_recent_delete:
                Logger.logInfoFormatted(TAG, "itemClickListener() click recent delete");
                enterRecycleBin();
                break;
            case R.string.toolbar_menu_share_source:
                Logger.logInfoFormatted(TAG, "itemClickListener() click import works");
                importWorksOrImage(1);
                break;
            case R.string.toolbar_menu_picture_import:
                Logger.logInfoFormatted(TAG, "itemClickListener() click import picture");
                importWorksOrImage(2);
                break;
            case R.string.toolbar_menu_bulk:
                Logger.logInfoFormatted(TAG, "itemClickListener() click bulk manager");
                enterManageState();
                // 默认传入无选择，不可分享状态
                updateToolbarState(false, 0, false, false, false);
                break;
            case R.string.toolbar_menu_settings:
                Logger.logInfoFormatted(TAG, "itemClickListener() click settings");
                openSettings();
                break;
            case R.string.guidance_help:
                Logger.logInfoFormatted(TAG, "itemClickListener() click help and guide");
                HelpAndGuideManager.getInstance().showDialog(this);
                break;
            default:
                break;
        }
        // Cleared after every click, so the next more press builds a new popup.
        mSpinnerPopupWindow = null;
    }

    private void showTipsDialog(int msgId) {
        // Returns early once the activity is gone, so a dialog is never attached to a finishing
        // window.
        if (ActivityUtils.isActivityGone(this)) {
            Logger.logError(TAG, "showTipsDialog faild, context invalid");
            return;
        }
        new SimpleDialog.Builder(this).setMessageRes(msgId).setType(2)
            .setPositiveTextRes(R.string.dialog_confirm_got_it).show2();
    }

    /**
     * An empty source id falls back to the generic failure tip. Otherwise the user can upgrade
     * through the app market or open the imported work as it is.
     */
    private void showLowVersionDialog(final String sourceId) {
        if (TextUtils.isEmpty(sourceId)) {
            showTipsDialog(R.string.import_fail_message);
            return;
        }
        if (ActivityUtils.isActivityGone(this)) {
            Logger.logError(TAG, "showWarningUpdateDialog faild, context invalid");
            return;
        }
        new SimpleDialog.Builder(this).setMessageRes(R.string.import_low_version_msg)
            .setNeutralTextRes(R.string.hicreate_still_open).setPositiveTextRes(R.string.hicreate_upgrade_now)
            .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                @Override
                public void onPositive() {
                    AppUpgradeUtils.openAppMarket(HomeActivity.this, getPackageName());
                }

                @Override
                public void onNeutral() {
                    openWorkById(sourceId);
                }
            }).show2();
    }

    private void showUpgradeDialog() {
        if (ActivityUtils.isActivityGone(this)) {
            Logger.logError(TAG, "showUpgradeDialog faild, context invalid");
            return;
        }
        new SimpleDialog.Builder(this).setMessageRes(R.string.import_lower_version_msg)
            .setPositiveTextRes(R.string.hicreate_upgrade_now)
            .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                @Override
                public void onPositive() {
                    AppUpgradeUtils.openAppMarket(HomeActivity.this, getPackageName());
                }
            }).show2();
    }

    private void checkSystemVersion() {
        // Removing the dots turns a version like "4.1.0" into 410; a value that parses to 0 is
        // treated as unknown and skips the reminder, as does anything from 420 up.
        int curVersion = NumberUtils.parseIntOrZero(PLATFORM_VERSION_VALUE.replace(".", ""));
        if (curVersion >= MIN_PLATFORM_VERSION_CODE || curVersion == 0) {
            return;
        }
        boolean isCheckSystemVer = SpUtils.getDefaultSp(this).getBoolean(IS_CHECK_SYSTEM_VERSION, true);
        if (!isCheckSystemVer) {
            return;
        }
        long curTime = System.currentTimeMillis();
        long lastTime = SpUtils.getDefaultSp(this).getLong(CHECK_SYSTEM_VERSION_TIME, 0L);
        // Shows the reminder at most once every seven days after the last acknowledgement; since
        // the time is stored only on the positive button, the dialog keeps appearing on each
        // onStart until it is acknowledged or disabled.
        if (curTime - lastTime < ONE_DAY_IN_MILLIS * 7) {
            return;
        }
        // 平台版本过低时给出提示框，每周最多一次
        new SimpleDialog.Builder(this).setType(0)
            .setMessageRes(R.string.version_tip).setPositiveTextRes(R.string.dialog_confirm_got_it)
            .setNegativeTextRes(R.string.no_remind).setCancelable(false)
            .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                @Override
                public void onNegative() {
                    SpUtils.getDefaultSp(HomeActivity.this).edit().putBoolean(IS_CHECK_SYSTEM_VERSION, false)
                        .apply();
                }

                @Override
                public void onPositive() {
                    SpUtils.getDefaultSp(HomeActivity.this).edit().putLong(CHECK_SYSTEM_VERSION_TIME, curTime)
                        .apply();
                }
            }).show2();
    }

    /**
     * 公共处理工程创建逻辑，包括：高级新建和模板新建
     *
     * @param template 画布模板
     * @param isAdvanceEnable 是否是高级新建
     */
    private void onCreateWorkRequest(CanvasTemplate template, boolean isAdvanceEnable) {
        // The creation dialog is closed first, so it is also gone on the early return for low
        // storage.
        mCreateWorksManager.dismissDialog();

        // 检查是否有足够空间
        if (!FileUtils.hasStorageAvailable()) {
            new SimpleDialog.Builder(this)
                    .setMessageRes(R.string.message_not_enough_space).setType(2)
                    .setPositiveTextRes(R.string.dialog_confirm_got_it).setPositiveColor(
                        ColorUtils.getColorSafely(AppGlobalContext.getApplication(), R.color.textColorPrimaryActivated))
                    .show2();
            Logger.logInfoFormatted(TAG, "storage is full");
            return;
        }
        // Advanced creation opens a separate canvas screen with request code 1, whose result
        // onActivityResult handles; the paper-capable screen is used when the product supports
        // papers.
        if (isAdvanceEnable) {
            Intent intent;
            if (ProductInfo.isSupportPapers()) {
                intent = new Intent(this, NewCanvasActivity.class);
            } else {
                intent = new Intent(this, NewCanvasNoPaperActivity.class);
            }
            intent.putExtra(IS_NEW_CANVAS, true);
            intent.putExtra(OPEN_FOLDER_ID, mTargetFolderId);
            // Passes the open folder id so that the new canvas ends up in the same folder.
            ActivityUtils.startActivityForResultSafely(HomeActivity.this, intent, 1);
            return;
        }
        // 非高级新建，直接创建工程
        if (template != null) {
            createWorkFromTemplate(template);
        } else {
            Logger.logWarning(TAG, "Invalid parameter.");
        }
    }

    public void dismissCreateWorksDialog() {
        if (mCreateWorksManager != null) {
            mCreateWorksManager.dismissDialog();
        }
    }

    /**
     * The limit check uses one new work, as the toolbar's new action does; image import (type 2)
     * also requires storage permission before the picker opens.
     */
    private void importWorksOrImage(int type) {
        if (WorkManageUtil.isWorksCountOverLimit(HomeActivity.this, 1)) {
            Logger.logInfoFormatted(TAG, "importWorksOrImage the work limit has been reached");
            return;
        }
        Logger.logInfoFormatted(TAG, "importWorksOrImage.");
        // Stored before the permission request because handlePermissionResult and
        // importFileFromUri read mPickerType later.
        this.mPickerType = type;
        // 图片导入需要存储权限
        if (type == 2) {
            if (PermissionDialogUtil.hasStoragePermission(this)) {
                launchPicker(this.mPickerType);
            } else {
                PermissionDialogUtil.requestMultiplePermissions(this, PermissionDialogUtil.STORAGE_PERMISSIONS,
                    granted -> relaunchPicker(type, granted));
            }
        } else {
            launchPicker(type);
        }
    }

    private void relaunchPicker(int type, Boolean isPermitted) {
        launchPicker(type);
    }

    /**
     * 从模板创建工程
     *
     * @param canvasTemplate 选定创建的画布模板
     */
    private void createWorkFromTemplate(CanvasTemplate canvasTemplate) {
        // 设置正在导入中的标志
        importWaiting();

        // Builds a WorksModel from the template, with pixel sizes from toPixel, the physical size
        // and unit, a colour profile and the dpi, and adds it through HomeModel; onWorkCreated
        // receives the new uuid.
        WorksModel worksModel = new WorksModel();
        worksModel.setPixelHeight(toPixel(canvasTemplate.getHeight(), canvasTemplate.getUnit(),
            canvasTemplate.getDpi()));
        worksModel.setPixelWidth(toPixel(canvasTemplate.getWidth(), canvasTemplate.getUnit(),
            canvasTemplate.getDpi()));
        worksModel.setPhysicalWidth(canvasTemplate.getWidth());
        worksModel.setPhysicalHeight(canvasTemplate.getHeight());
        worksModel.setRate(canvasTemplate.getUnit());

        // Wide-gamut screens keep the template's gamut, and all other screens are forced to sRGB.
        if (ScreenUtils.isWideColorGamut()) {
            worksModel.setColorProfile(canvasTemplate.getGamut());
        } else {
            worksModel.setColorProfile("sRGB");
        }
        worksModel.setDpi(canvasTemplate.getDpi());
        // An empty target folder leaves the folder id unset, so the work goes to the root.
        if (!TextUtils.isEmpty(mTargetFolderId)) {
            worksModel.setFolderId(mTargetFolderId);
        }
        HomeModel.getInstance().addWork(worksModel, canvasTemplate.isPreset(), canvasTemplate.getPaperId(),
            uuid -> onWorkCreated(worksModel, canvasTemplate, uuid));
    }

    private void onWorkCreated(WorksModel worksModel, CanvasTemplate canvasTemplate, String workUuid) {
        // An empty uuid means the add failed, and nothing is opened.
        if (TextUtils.isEmpty(workUuid)) {
            Logger.errorAndToAppLog(TAG, "uuid is empty, createNewWorks fail.");
            return;
        }

        // The list is refreshed before opening the work, so the new item exists when the
        // transition starts.
        mCurrentFragment.postUpdateHomeActivity();
        OpenWorkTransitionUtils.getInstance().openWork(workUuid, false);
        Logger.infoAndToAppLog(TAG, "home activity create work: ({0},{1},{2}*{3},{4})",
            Logger.anonymize(worksModel.getId()), Logger.anonymize(worksModel.getName()),
            worksModel.getPixelWidth(), worksModel.getPixelHeight(), Logger.anonymize(canvasTemplate.getPaperId()));
    }

    /**
     * 将英寸/毫米/厘米换算为像素
     *
     * @param valueLength 长或宽数值
     * @param rate 单位
     * @param dpi 分辨率
     */
    private int toPixel(float valueLength, String rate, int dpi) {
        int res;

        // A missing unit or a length of zero or less returns 0 instead of a size.
        if (TextUtils.isEmpty(rate) || Float.compare(valueLength, 0.0f) <= 0) {
            Logger.logWarning(TAG, "invalid param!");
            return INVALID_PIXEL_SIZE;
        }

        // Inches multiply by dpi and truncate: 8.5 in at 300 dpi gives 2550. Millimetres and
        // centimetres use ScreenUtils, and any other unit, such as pixels, truncates the value
        // itself, so 1920.7 gives 1920.
        if (RatioType.RATIO_IN.getName().equals(rate)) {
            valueLength = valueLength * dpi;

            res = (int) valueLength;
        } else if (RatioType.RATIO_MM.getName().equals(rate)) {
            res = ScreenUtils.mmToPx(valueLength, dpi, false);
        } else if (RatioType.RATIO_CM.getName().equals(rate)) {
            res = ScreenUtils.cmToPx(valueLength, dpi, false);
        } else {
            res = (int) valueLength;
        }

        return res;
    }

    /**
     * 删除对话框
     *
     * @param isPermanent 是否为永久删除
     */
    private void showDeleteConfirm(boolean isPermanent) {
        // Without a view model no dialog is shown, because deleteWorks depends on it.
        if (!getViewModel().isPresent()) {
            return;
        }

        // The dialog text depends on the page and on the selection; confirming calls deleteWorks
        // with the same isPermanent flag.
        new SimpleDialog.Builder(this).setMessage(buildDeleteMessage(isPermanent))
            .setPositiveColor(ColorUtils.getColorSafely(AppGlobalContext.getApplication(), R.color.colorError))
            .setNegativeColor(
                ColorUtils.getColorSafely(AppGlobalContext.getApplication(), R.color.textColorPrimaryActivated))
            .setPositiveTextRes(R.string.hicreate_dialog_delete)
            .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                @Override
                public void onPositive() {
                    deleteWorks(isPermanent);
                }
            }).show2();
    }

    /**
     * Picks the dialog text from the counts: several folders only, one folder, one work, or a
     * general plural using the total. For example, 0 works and 3 folders gives the several-folder
     * text with 3, and 2 works and 1 folder gives the several-works text with the total count.
     */
    private String buildDeleteMessage(boolean isPermanent) {
        if (isPermanent) {
            return getResources().getString(R.string.dialog_message_permanently_delete_all);
        }

        int countFolder = CollectionUtils.getSize(mBatchHelper.getSelectedGroupIds());
        int countWork = CollectionUtils.getSize(mBatchHelper.getSelectedItemIds());
        int countAll = mBatchHelper.getSelectedCount();

        // 回收站批量删除
        if (isRecycleBinShowing()) {
            // In the recycle bin the same cases use the permanent-delete texts.
            if (countWork == 0 && countFolder > 1) {
                return getResources().getQuantityString(R.plurals.dialog_message_permanently_delete_several_folder,
                    countFolder, countFolder);
            }

            if (countWork == 0 && countFolder == 1) {
                return getResources().getString(R.string.dialog_message_permanently_delete_single_folder);
            }

            if (countWork == 1 && countFolder == 0) {
                return getResources().getString(R.string.dialog_message_permanently_delete_single_works);
            }

            return getResources().getQuantityString(R.plurals.dialog_message_permanently_delete_several_works,
                countAll, countAll);
        }

        // 主页面批量删除
        if (countWork == 0 && countFolder > 1) {
            return getResources().getQuantityString(R.plurals.dialog_message_delete_several_folder, countFolder,
                countFolder);
        }

        if (countWork == 0 && countFolder == 1) {
            return getResources().getString(R.string.dialog_message_delete_single_folder);
        }

        if (countWork == 1 && countFolder == 0) {
            return getResources().getString(R.string.dialog_message_delete_single_works);
        }

        return getResources().getQuantityString(R.plurals.dialog_message_delete_several_works, countAll, countAll);
    }

    /**
     * 删除工程
     *
     * @param isPermanent 是否为清空回收站
     */
    private void deleteWorks(boolean isPermanent) {
        // Collects the ids to delete, either the whole recycle bin or the current selection, logs
        // them, and sends them to the view model along with whether the recycle bin is showing.
        List<String> selectWorkList = new ArrayList<>(0);
        List<String> selectFolderList = new ArrayList<>(0);

        boolean isHomePage = !isRecycleBinShowing();
        // The report's second field is 1 off the recycle bin and its third field is 0 when
        // emptying the bin, 1 otherwise.
        HiCreateReportManager.getInstance().reportFaultWithArgs(208,
            "{\"isBatch\":%d,\"isRecycle\":%d,\"isClearRecycle\":%d}", 0, isHomePage ? 1 : 0, isPermanent ? 0 : 1);
        List<String> selectWorkLog = new ArrayList<>();
        List<String> selectFolderLog = new ArrayList<>();
        // 回收站永久删除所有
        if (isPermanent) {
            // Emptying uses every item of type 2 from HomeModel, not the selection, and splits
            // them into work ids and folder ids.
            List<WorksItem> data = HomeModel.getInstance().getItemsByType(2);
            for (WorksItem item : data) {
                if (!item.isFolder()) {
                    selectWorkList.add(item.getId());
                    selectWorkLog.add(WorkManageUtil.getWorksModelLogString(item.getWorksModel()));
                } else {
                    selectFolderList.add(item.getId());
                    selectFolderLog.add(WorkManageUtil.getWorksItemLogString(item));
                }
            }
            Logger.infoAndToAppLog(TAG,
                "clear recycle bin worksList: {0} clear recycle bin folderList: {1}", String.join(",", selectWorkLog),
                String.join(",", selectFolderLog));
        } else {
            // Uses the helper's id lists directly, together with the selected items and groups for
            // logging.
            selectWorkList = mBatchHelper.getSelectedItemIds();
            selectFolderList = mBatchHelper.getSelectedGroupIds();
            for (WorksItem itemSelected : mBatchHelper.getSelectedItems()) {
                selectWorkLog.add(WorkManageUtil.getWorksModelLogString(itemSelected.getWorksModel()));
            }
            for (WorksItem folder : mBatchHelper.getSelectedGroups()) {
                selectFolderLog.add(WorkManageUtil.getWorksItemLogString(folder));
            }
            String page = isRecycleBinShowing() ? "recycle bin" : "home activity";
            String message = String.format(Locale.ENGLISH,
                "%s batch delete worksList %s, %s batch delete folderList %s", page, String.join(",", selectWorkLog),
                page, String.join(",", selectFolderLog));
            Logger.infoAndToAppLog(TAG, message);
        }
        ((HomeViewModel) getViewModel().get()).runProcessWorksWithFlag(selectFolderList, selectWorkList,
            isRecycleBinShowing(), createDeleteTask());
    }

    /**
     * 选中全部
     */
    private void selectAllWorks() {
        // Toggles: pressing again when everything is selected clears the selection. The icon and
        // the helper are updated before the fragment applies the change.
        if (mCurrentFragment == null) {
            Logger.logError(TAG, "doSelectAll, Fragment is null");
            return;
        }
        boolean isSelectAll = mBatchHelper.isSelectAll();
        mBinding.toolBar.setSelectAllIcon(!isSelectAll);
        mBatchHelper.setSelectAll(!isSelectAll);
        mCurrentFragment.runBatchManagement();
    }

    /**
     * Destination of the last move request; getTargetFolderUuid exposes it while the move task
     * runs.
     */
    private String mMoveToTargetFolderId;

    /**
     * Batch mode moves every selected item and shows a loading dialog from 100 items up. Outside
     * batch mode exactly one non-empty source id is moved, without a dialog. The view model checks
     * names in the target before moving.
     */
    public void moveWorks(String sourceItemUuid, String targetDirectoryUuid) {
        List<String> sourceItemUuidList = new ArrayList<>(0);
        mMoveToTargetFolderId = targetDirectoryUuid;
        LoadingTask<Boolean> loadingTask = createMoveTask();

        if (mBatchHelper.isBatchMode()) {
            sourceItemUuidList = mBatchHelper.getSelectedItemIds();
            // For example, 99 selected items move without a dialog and 100 show one.
            if (sourceItemUuidList.size() >= 100) {
                loadingTask.setShowLoadingDialog(true);
            } else {
                loadingTask.setShowLoadingDialog(false);
            }
        } else if (StringUtils.isNullOrEmpty(sourceItemUuid)) {
            Logger.debug(TAG, "Single move, source data error");
            return;
        } else {
            sourceItemUuidList.add(sourceItemUuid);
            loadingTask.setShowLoadingDialog(false);
        }
        ((HomeViewModel) getViewModel().get()).runCheckWorksName(sourceItemUuidList, targetDirectoryUuid,
            loadingTask);
    }

    /**
     * 拷贝批量的工程
     */
    private void copyBatchWorks() {
        // Checks free space before the limit and refuses when either fails; the limit counts every
        // selected item as a new work.
        if (!FileUtils.hasStorageAvailable()) {
            new SimpleDialog.Builder(this)
                    .setMessageRes(R.string.message_not_enough_space)
                    .setType(2)
                    .setPositiveTextRes(R.string.dialog_confirm_got_it)
                    .setPositiveColor(ColorUtils.getColorSafely(
                            AppGlobalContext.getApplication(), R.color.textColorPrimaryActivated))
                    .show2();
            Logger.logWarning(TAG, "CopyWorks fail by storage is full");
            return;
        }

        // 限制新建数量
        if (WorkManageUtil.isWorksCountOverLimit(HomeActivity.this, mBatchHelper.getSelectedCount())) {
            Logger.logInfoFormatted(TAG, "copyBatchWorks the work limit has been reached");
            return;
        }

        getViewModel().ifPresent(this::copyWorks);
    }

    private void enterGallery() {
        // The flag is set before the null check, so it stays true even when the fragment is
        // missing and the gallery is not shown.
        mGalleryMode = true;
        if (mHomeFragment == null) {
            Logger.logError(TAG, "enterGallery, HomeFragment is null");
            return;
        }
        // 进入相册模式
        setToolbarStatus(0, 2);
        mHomeFragment.showGallery(true);
    }

    private void enterRecycleBin() {
        // Reuses a recycle bin fragment that the manager still holds under its tag, otherwise
        // creates a new one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("recyclebin");
        if (fragment instanceof RecycleBinFragment) {
            mRecycleBinFragment = (RecycleBinFragment) fragment;
        } else {
            mRecycleBinFragment = new RecycleBinFragment();
        }
        setToolbarStatus(0, 3);
        switchFragment(mRecycleBinFragment, "recyclebin");
    }

    private void showHomeFragment() {
        // Reuses the fragment tagged "home" so the grid keeps its state, and creates one only if
        // it is gone.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("home");
        if (fragment instanceof HomeFragment) {
            mHomeFragment = (HomeFragment) fragment;
        } else {
            mHomeFragment = new HomeFragment();
        }
        setToolbarStatus(3, 0);
        switchFragment(mHomeFragment, "home");
    }

    private void switchFragment(HomeBaseFragment fragment, String tag) {
        // Replaces the container contents and updates mCurrentFragment only when the target
        // differs from the current fragment; otherwise it logs and leaves things unchanged.
        if (fragment != null && mCurrentFragment != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment, fragment, tag);
            transaction.commit();
            mCurrentFragment = fragment;
            return;
        }
        Logger.logError(TAG, "switchFragment, fragment is null");
    }

    private void copyWorks(HomeViewModel homeViewModel) {
        homeViewModel.runProcessWorksIds(mBatchHelper.getSelectedGroupIds(), mBatchHelper.getSelectedItemIds(),
            mBatchHelper.getSelectedWorkIds(), createCopyTask());
    }

    /**
     * Used from background imports through runOnMainThread; showStorageFullTips is the variant
     * reached through showStorageFullAsync.
     */
    private void showStorageFullDialog() {
        new SimpleDialog.Builder(this).setMessageRes(R.string.message_not_enough_space)
            .setType(2).setPositiveTextRes(R.string.dialog_confirm_got_it)
            .setPositiveColor(
                ColorUtils.getColorSafely(AppGlobalContext.getApplication(), R.color.textColorPrimaryActivated))
            .show2();
    }

    private void showStorageFullTips() {
        new SimpleDialog.Builder(this).setMessageRes(R.string.message_not_enough_space)
            .setType(2).setPositiveTextRes(R.string.dialog_confirm_got_it)
            .setPositiveColor(ColorUtils.getColorSafely(this, R.color.textColorPrimaryActivated))
            .show2();
    }

    private void showBrushImportResult(int resultCode) {
        int resId = R.string.brush_image_imported;
        // Any non-zero result code shows the failure toast; colour card import uses this too.
        if (resultCode != 0) {
            resId = R.string.brush_import_fail;
        }
        ToastUtils.showToast(HomeActivity.this, getResources().getString(resId));
    }

    private void registerSnapshotObserver() {
        mSnapshotObserver = new DbHelper.SnapshotObserver() {
            // The observer may be called when the home page, a folder or another page is showing.
            // The home page and folders refresh the saved work, and other pages skip it.
            @Override
            public void onSaveCompleted(String worksUuid) {
                Logger.logInfoFormatted(TAG, "onSaveCompleted, works:{0}", Logger.anonymize(worksUuid));
                if (mHomeFragment == null) {
                    Logger.logError(TAG, "onSaveCompleted, HomeFragment is null");
                    return;
                }
                if (mCurrentFragment == mHomeFragment) {
                    mHomeFragment.updateSavedWork(worksUuid);
                } else if (isFolderShowing()) {
                    mFolderFragment.refreshSavedWork(worksUuid);
                } else {
                    Logger.logInfoFormatted(TAG, "current fragment no update");
                }
            }
        };
        DbHelper.registerSnapshotObserver(mSnapshotObserver);
    }

    private void onPickerResult(int resultCode, SafeIntent safeIntent) {
        // Result 4 puts the returned work id into the view model's error live data and rechecks
        // the preset state; result 5 replays the onboarding from the home fragment.
        if (resultCode == 4) {
            getViewModel().ifPresent(homeViewModel -> { applyWorksIdExtra(safeIntent, homeViewModel); });
            refreshPresetWorks();
        } else if (resultCode == 5) {
            reviewOobe(true);
        } else {
            Logger.debug(TAG, "onActivityResult unknown resultCode");
        }
    }

    /**
     * 将返回的工程id交给HomeViewModel
     *
     * @param safeIntent 返回的参数
     * @param homeViewModel HomeViewModel
     */
    private static void applyWorksIdExtra(SafeIntent safeIntent, HomeViewModel homeViewModel) {
        String worksUuid = safeIntent.getStringExtra("worksId");
        homeViewModel.getErrorLiveData().setValue(worksUuid);
    }

    /**
     * Colour-space flags come first. An sRGB conversion failure and a colour-space failure each
     * show their tip and open the work when the tip is dismissed, clearing only their own flag.
     * With neither flag set the work opens directly.
     */
    private void openWorkOrShowTips(WorksModel working) {
        if (mIsSrgbTransferFailStatus) {
            showTipsDialogWithDismiss(R.string.colorspace_trans_to_srgb_tips,
                () -> openWorkAfterColorSpace(working));
        } else if (mIsColorSpaceFailStatus) {
            showTipsDialogWithDismiss(R.string.colorspace_trans_fail,
                () -> openWorkAfterColorFail(working));
        } else {
            mCurrentFragment.observeRefresh();
            openWorkById(working.getId());
        }
    }

    private void openWorkAfterCopy(WorksModel working) {
        openWorkOrShowTips(working);
        mIsOpenPaperFailStatus = false;
    }

    private void openWorkAfterColorSpace(WorksModel working) {
        mCurrentFragment.observeRefresh();
        openWorkById(working.getId());
        mIsSrgbTransferFailStatus = false;
    }

    private void openWorkAfterColorFail(WorksModel working) {
        mCurrentFragment.observeRefresh();
        openWorkById(working.getId());
        mIsColorSpaceFailStatus = false;
    }

    private void handleImportResultCode(int code) {
        // Logs and reports result 0 and the five special codes; only the special codes set flags
        // in the switch below.
        if (Arrays.asList(new Integer[]{0, 91000026, 91000028, 91000029, 91000030, 91000031}).contains(code)) {
            Logger.errorAndToAppLogFormatted(TAG, "ImportWorks error,resultCode:{0}", code);
            NewWorkFaultEvent.create(2, code).report();
        }
        // Codes 91000030 and 91000031 each set two flags, so the paper tip and then a colour-space
        // tip are shown one after the other.
        switch (code) {
            case 91000026:
                mIsOpenPaperFailStatus = true;
                break;
            case 91000028:
                mIsSrgbTransferFailStatus = true;
                break;
            case 91000029:
                mIsColorSpaceFailStatus = true;
                break;
            case 91000030:
                mIsSrgbTransferFailStatus = true;
                mIsOpenPaperFailStatus = true;
                break;
            case 91000031:
                mIsColorSpaceFailStatus = true;
                mIsOpenPaperFailStatus = true;
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the loading executor. It copies the URI into the import cache (or saves the stream
     * when copying fails), imports by mPickerType, cleans up, and then hands the result to
     * onImportResult on the main thread.
     */
    private void importFileFromUri(Uri sourceUri) {
        if (FileUtils.isStorageFullForSize(FileUtils.getFileSizeFromUri(sourceUri))) {
            Logger.logError(TAG, "handleImportFileResult storage is full.");
            ThreadUtils.runOnMainThread(() -> showStorageFullDialog());
            return;
        }

        LoadingDialogProcessor.getInstance().showLoading(this, R.string.brush_importing);
        ImportUtils.setStatus(2);
        // 将外部文件复制到导入缓存目录
        String importCacheDir = FileUtils.importCacheDir;
        // The cache path ends in the URI's own file name, because the import format checks look at
        // the extension.
        String sourcePath = getImportCachePath(importCacheDir, sourceUri);
        FileUtils.copyUriToFile(sourceUri, sourcePath);

        // If the URI copy produced no file, the cached stream is used as the source instead.
        if (!new File(sourcePath).exists()) {
            sourcePath = ImportUtils.saveStreamToCache();
        }
        // The share cache is cleared once the source is copied, so importSharedFileIfNeeded does
        // not import the same file again.
        CacheShareFileInfo.clear();

        WorksModel worksModel = new WorksModel();
        worksModel.setRate("px");
        if (!TextUtils.isEmpty(mTargetFolderId)) {
            worksModel.setFolderId(mTargetFolderId);
        }
        // Places the new work at the next free position for the current page type.
        worksModel.setPosition(WorkManageUtil.getNewItemPositionAt(mCurrentFragment.getPageType()));
        int importResultCode = -1;
        long startImportTime = System.currentTimeMillis();

        if (mPickerType == 1) {
            importResultCode = importHiCreateOrPsd(worksModel, sourcePath, startImportTime);
        } else if (mPickerType == 2) {
            worksModel.setDpi(300);
            importResultCode = WorkManageUtil.importWorksFromImage(this, worksModel, sourcePath, "");
            // Image imports use 300 dpi, and the paste directory is cleared in the background
            // afterwards.
            FileUtils.deleteDirectoryAsync(new File(FileUtils.pasteDir));
        } else {
            Logger.debug(TAG, "handleImportFileResult others type.");
        }
        Logger.logInfoFormatted(TAG, "resultCode = {0}, type = {1}, cost = {2}", importResultCode, mPickerType,
            System.currentTimeMillis() - startImportTime);
        // The loading dialog, import status, download flag and cache directory are cleaned up on
        // every path after the import, whatever the result.
        LoadingDialogProcessor.getInstance().dismissAsync();
        ImportUtils.resetStatus();
        PresetWorksUtils.setDownloadingWithExternalImportStatus(false);
        FileUtils.deleteDirectoryByPath(importCacheDir);
        final int resultCode = importResultCode;
        // The result is copied into a final local because the lambda cannot capture the non-final
        // variable.
        ThreadUtils.runOnMainThread(() -> onImportResult(worksModel, resultCode));
    }

    public void importPictureAndReference(Uri resIntentUri, String referenceUri) {
        // Unlike importFileFromUri, this method shows the storage dialog directly and has no
        // background hop, so it expects to be called on the main thread.
        if (FileUtils.isStorageFullForSize(FileUtils.getFileSizeFromUri(resIntentUri))) {
            Logger.logError(TAG, "handleImportPictureAndReference storage is full.");
            new SimpleDialog.Builder(this).setMessageRes(R.string.message_not_enough_space)
                .setType(2).setPositiveTextRes(R.string.dialog_confirm_got_it)
                .setPositiveColor(
                    ColorUtils.getColorSafely(AppGlobalContext.getApplication(), R.color.textColorPrimaryActivated))
                .show2();
            return;
        }

        LoadingDialogProcessor.getInstance().showLoading(this, R.string.brush_importing);
        ImportUtils.setStatus(2);
        // 将外部文件复制到导入缓存目录
        String importCacheDir = FileUtils.importCacheDir;
        String sourcePath = getImportCachePath(importCacheDir, resIntentUri);
        FileUtils.copyUriToFile(resIntentUri, sourcePath);

        if (!new File(sourcePath).exists()) {
            sourcePath = ImportUtils.saveStreamToCache();
        }
        CacheShareFileInfo.clear();

        WorksModel worksModel = new WorksModel();
        worksModel.setReferenceEnable(true);
        worksModel.setRate("px");
        if (!TextUtils.isEmpty(mTargetFolderId)) {
            worksModel.setFolderId(mTargetFolderId);
        }
        worksModel.setPosition(WorkManageUtil.getNewItemPositionAt(mCurrentFragment.getPageType()));
        long startImportTime = System.currentTimeMillis();
        worksModel.setDpi(300);
        int importResultCode = WorkManageUtil.importWorksFromImage(this, worksModel, sourcePath, "");
        // Links the reference URI to the new work's id after the import, even when the import
        // failed.
        WorksDao.addOrUpdateReferenceImage(referenceUri, worksModel.getId());
        // Setting mPickerType to 2 makes openWorkById open the work as an image import.
        this.mPickerType = 2;
        FileUtils.deleteDirectoryAsync(new File(FileUtils.pasteDir));
        Logger.logInfoFormatted(TAG, "resultCode = {0}, type = {1}, cost = {2}", importResultCode, mPickerType,
            System.currentTimeMillis() - startImportTime);
        LoadingDialogProcessor.getInstance().dismissAsync();
        ImportUtils.resetStatus();
        PresetWorksUtils.setDownloadingWithExternalImportStatus(false);
        FileUtils.deleteDirectoryByPath(importCacheDir);
        final int resultCode = importResultCode;
        ThreadUtils.runOnMainThread(() -> onPictureRefImportResult(worksModel, resultCode));
    }

    /**
     * Only the last path segment of the URI's file name is kept, so a name like "a/b/c.png" gives
     * importCacheDir followed by "c.png".
     */
    private static String getImportCachePath(String importCacheDir, Uri uri) {
        String fileName = new File(String.valueOf(FileUtils.getFileNameByUri(uri))).getName();
        return importCacheDir + fileName;
    }

    /**
     * The runnable runs whenever the dialog is dismissed, by the button or otherwise, which is
     * what moves each tip chain to its next step.
     */
    private void showTipsDialogWithDismiss(int tipsId, final Runnable dismissListener) {
        if (ActivityUtils.isActivityGone(this)) {
            Logger.logError(TAG, "showTipsDialogWithDismissListener faild, context invalid");
            return;
        }
        new SimpleDialog.Builder(this).setMessageRes(tipsId).setType(2)
            .setPositiveTextRes(R.string.dialog_confirm_got_it)
            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.run();
                    }
                }
            }).show2();
    }

    // 导入.gopaint或.psd工程
    private int importHiCreateOrPsd(WorksModel worksModel, String sourcePath, long startImportTime) {
        // Imports by extension: the first format also runs result-code flag handling and a
        // video-record check, while .psd only imports. Any other extension returns -1 without
        // reporting.
        int importResultCode;
        boolean isHiCreate = ".gopaint".equals(FileUtils.getWorkFormat(sourcePath));
        int importType;
        if (isHiCreate) {
            Logger.logInfoFormatted(TAG, "import hicreate");
            importResultCode = WorksInOut.importWorksFromHiCreate(String.valueOf(System.currentTimeMillis()), sourcePath,
                worksModel);
            handleImportResultCode(importResultCode);
            importType = 1;
        } else if (".psd".equals(FileUtils.getWorkFormat(sourcePath))) {
            Logger.logInfoFormatted(TAG, "import psd");
            importResultCode = WorksInOut.importWorksFromPsd(String.valueOf(System.currentTimeMillis()), sourcePath,
                worksModel);
            importType = 2;
        } else {
            Logger.logWarning(TAG, "importFromHiCreateFile invalid file path!");
            return -1;
        }

        // After a successful import, the work is moved into the open folder if its stored folder
        // differs from it, and the move's result code becomes the import result.
        if (importResultCode == 0) {
            WorksModel newWorksModel = WorksDao.getItem(worksModel.getId());
            if (!TextUtils.isEmpty(mTargetFolderId) && newWorksModel != null
                && !TextUtils.equals(mTargetFolderId, newWorksModel.getFolderId())) {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("folderId", mTargetFolderId);
                importResultCode = WorksDao.updateAmend(worksModel.getId(), paramsMap,
                    WorksDao.ModifyTimeOption.AUTO_UPDATE);
            }
        }

        // 校验工程中的录屏数据
        if (importResultCode == 0 && isHiCreate) {
            // A failed video-record check turns a success into 91000099, which
            // handleImportFileResultInner shows as the video-failure tip.
            int recorderResultCode = checkVideoRecord(worksModel.getId());
            if (recorderResultCode != 0) {
                Logger.logWarningFormatted(TAG, "import video record fail:{0}", recorderResultCode);
                importResultCode = 91000099;
            }
        }
        // The report carries the import type, file size, elapsed time and final result code.
        HiCreateReportManager.getInstance().reportFaultWithArgs(108,
            "{\"ftype\":%d,\"fsize\":%d,\"time\":%d,\"result\":%d}", importType, FileUtils.getFileLength(sourcePath),
            System.currentTimeMillis() - startImportTime, importResultCode);
        return importResultCode;
    }

    private int checkVideoRecord(String worksModelId) {
        // With no view model the check returns 91000002, which counts as failure and turns the
        // import into 91000099.
        if (getViewModel().isPresent()) {
            return ((HomeViewModel) getViewModel().get()).importWorksRecord(worksModelId);
        } else {
            return 91000002;
        }
    }

    private void importColorCard() {
        if (FileUtils.isStorageFullForSize(FileUtils.getFileSizeFromUri(CacheShareFileInfo.getUri()))) {
            Logger.logError(TAG, "handleImportColorCard storage is full.");
            showStorageFullAsync();
            return;
        }

        // Runs on the loading executor; the share cache is cleared and the share activity closed
        // before the result toast is posted.
        int resCode = ColorModel.getInstance().importColorCardItem(CacheShareFileInfo.getUri());
        CacheShareFileInfo.clear();
        PresetWorksUtils.setDownloadingWithExternalImportStatus(false);
        ShareActivity.finishActivityInstance();
        ThreadUtils.runOnMainThread(() -> showBrushImportResult(resCode));
    }

    private void showStorageFullAsync() {
        ThreadUtils.runOnMainThread(() -> showStorageFullTips());
    }

    private void showImportError(int errCode, String sourceId) {
        // Known import error codes map to their own tip or upgrade dialog, and anything else,
        // including -1, shows the generic failure tip.
        switch (errCode) {
            case 91000005:
                showTipsDialog(R.string.import_file_not_exist_msg);
                break;
            case 91000006:
                showTipsDialog(R.string.import_file_damage_msg);
                break;
            case 91000008:
                showUpgradeDialog();
                break;
            case 91000009:
                showLowVersionDialog(sourceId);
                break;
            case 91000010:
                showTipsDialog(R.string.import_low_memory_msg);
                break;
            case 91000019:
                showTipsDialog(R.string.import_fail_max_pixel_over);
                break;
            case 91000020:
                showTipsDialog(R.string.import_fail_max_layer_over);
                break;
            default:
                showTipsDialog(R.string.import_fail_message);
                break;
        }
    }

    private void importWaiting() {
        // The guard clears itself after 2000ms through a post on the root view, so a stuck state
        // never lasts longer than that.
        mImportingWorks = true;
        // 2000ms 后复原
        mBinding.getRoot().postDelayed(() -> mImportingWorks = false, 2000L);
    }

    private boolean isImporting() {
        return mImportingWorks;
    }

    /**
     * Chooses the empty-state text for the page: the recycle bin first, then the gallery's
     * no-favourites text, otherwise the default.
     */
    private int getPresetTipResId() {
        if (isRecycleBinShowing()) {
            return R.string.hint_nothing_recycle;
        }

        // 相册模式显示暂无收藏
        return mGalleryMode ? R.string.hint_nothing_favorite : R.string.hint_nothing;
    }

    private void showVideoGuidance() {
        // The prompt appears until the user answers once; either answer marks it finished and
        // stores the recording switch.
        if (SpUtils.getDefaultSp(this).getBoolean("video_finished", false)) {
            Logger.logInfoFormatted(TAG, "video guidance finished, no need to show guidance");
            return;
        }
        if (mVideoGuideDialog != null && mVideoGuideDialog.isShowing()) {
            return;
        }
        mVideoGuideDialog = new SimpleDialog.Builder(this).setType(0)
            .setTitleRes(R.string.is_video_recording_title)
            .setMessageRes(R.string.is_video_recording_content)
            .setPositiveTextRes(R.string.is_video_recording_confirm)
            .setNegativeTextRes(R.string.is_video_recording_cancel).setCancelable(false)
            .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                @Override
                public void onNegative() {
                    SpUtils.getDefaultSp(HomeActivity.this).edit().putBoolean("video_finished", true).apply();
                    SpUtils.getDefaultSp(HomeActivity.this).edit().putBoolean("video_switch", false).apply();
                    HiCreateReportManager.getInstance().reportFaultWithArgs(201, "{\"status\":%d}", 0);
                }

                @Override
                public void onPositive() {
                    SpUtils.getDefaultSp(HomeActivity.this).edit().putBoolean("video_finished", true).apply();
                    SpUtils.getDefaultSp(HomeActivity.this).edit().putBoolean("video_switch", true).apply();
                    HiCreateReportManager.getInstance().reportFaultWithArgs(201, "{\"status\":%d}", 1);
                }
            }).show2();
    }

    /**
     * Runs the HomeModel lookup on the common executor, not on the main thread.
     */
    private void startOobeCheckAsync(boolean enterMainPage) {
        CommonThreadPoolManager.commonExecutor.execute(() -> {
                showOobeVideo(enterMainPage);
            });
    }

    /**
     * 首页已有教程作品时直接打开，否则导入教程作品
     *
     * @param enterMainPage 是否回退到首页
     */
    private void showOobeVideo(boolean enterMainPage) {
        // An existing type-1 item at the root opens on the main thread; otherwise the onboarding
        // works are imported and opened through onOobeVideoFinished.
        WorksItem oobeWorksItem = findFirstWorkItem();
        if (oobeWorksItem != null) {
            ThreadUtils.runOnMainThread(() -> refreshWorkItem(oobeWorksItem, enterMainPage));
        } else {
            OobeVideoManager.importOobeWorks(this, (uuid, enterMainPage1) -> onOobeVideoFinished(uuid, enterMainPage1));
        }
    }

    /**
     * 查找首个类型为1的工程
     *
     * @return 找到的工程，没有时返回null
     */
    private WorksItem findFirstWorkItem() {
        // Only root items are searched, so a type-1 item inside a folder is not found.
        List<WorksItem> worksList = HomeModel.getInstance().getRootItems();
        if (worksList == null) {
            return null;
        }
        for (WorksItem item : worksList) {
            if (item.getType() == 1) {
                return item;
            }
        }
        return null;
    }

    private void refreshWorkItem(WorksItem workItem, boolean enterMainPage) {
        mCurrentFragment.openExistingWork(workItem, enterMainPage);
    }

    private void openSettings() {
        ActivityUtils.startActivityForResultSafely(this, new Intent(this, SettingsActivity.class), 5);
    }

    private void onImportFileResult(ActivityResult result) {
        // A missing result, a non-OK result or a missing URI stop the import; a non-OK result also
        // rechecks the preset state.
        if (result == null) {
            Logger.logError(TAG, "handleImportFileResultLauncher result is empty.");
            return;
        }
        if (result.getResultCode() != Activity.RESULT_OK) {
            Logger.logError(TAG, "handleImportFileResultLauncher result error.");
            refreshPresetWorks();
            return;
        }
        Uri fileUri = FileUtils.getUriFromIntent(result.getData());
        if (fileUri == null) {
            Logger.logError(TAG, "handleImportFileResultLauncher uri is null.");
            return;
        }
        // When the file fits, work imports (type 1) must also pass URI validation, and the copy
        // and import then run on the loading executor.
        if (FileUtils.isStorageFullForSize(FileUtils.getFileSizeFromUri(fileUri))) {
            Logger.logError(TAG, "handleImportFileResultLauncher storage is not full.");
            SimpleDialog.Builder builder = new SimpleDialog.Builder(this)
                .setMessageRes(R.string.message_not_enough_space)
                .setType(2)
                .setPositiveTextRes(R.string.dialog_confirm_got_it)
                .setPositiveColor(
                    ColorUtils.getColorSafely(AppGlobalContext.getApplication(), R.color.textColorPrimaryActivated));
            builder.show2();
        } else if (mPickerType == 1 && !FileUtils.isValidImportedUri(this, fileUri)) {
            ToastUtils.showToast(HomeActivity.this,
                getResources().getString(R.string.import_works_format_error));
            Logger.logWarning(TAG, "Select file format error.");
        } else {
            CommonThreadPoolManager.loadingExecutor.execute(() -> importFileFromUri(fileUri));
        }
    }

    /**
     * 打开选择器选择要导入的图片或工程
     */
    private void launchPicker(int pickerType) {
        // Shows an install-hint dialog when the file picker is unavailable, without checking which
        // picker type was requested.
        if (!FileUtils.isHiDiskPickAvailable(this)) {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(this)
                .setMessage(getString(R.string.brush_import_file_manager_not_installed))
                .setType(2)
                .setPositiveTextRes(R.string.brush_import_tips);
            builder.show2();
            return;
        }

        // 外部图片导入
        if (pickerType == 2) {
            // Image import uses the system pick action, limited to a single image and returning
            // URIs.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.putExtra("support-multipick-items", false);
            intent.putExtra("max-select-count", 1);
            intent.putExtra("return-uris-for-multipick", true);
            mFileImportResultLauncher.launch(intent);
        } else {
            // 外部作品导入
            Intent intent = new Intent("com.huawei.hidisk.intent.action.PICK");
            // Work import uses the file manager's pick action with any MIME type and a maximum of
            // one file.
            intent.putExtra("key_pick_type_list", FileUtils.anyMimeTypes);
            intent.putExtra("key_pick_num", 1);
            mFileImportResultLauncher.launch(intent);
        }
    }

    /**
     * 恢复回收站工程
     */
    private LoadingTask<Boolean> createRestoreTask() {
        // Manage mode is left whether or not the restore succeeded; only a success refreshes the
        // recycle bin with code 4.
        return new LoadingTask<>(this, R.string.wating_restore_works, result -> {
            exitManageState();
            if (!result) {
                Logger.logError(TAG, "restoreWorks fail!");
            } else {
                if (mRecycleBinFragment != null) {
                    mRecycleBinFragment.onBatchCountChanged(4);
                }
            }
        });
    }

    /**
     * 批量拷贝的任务
     */
    @NonNull
    private LoadingTask<Integer> createCopyTask() {
        // Leaves manage mode and refreshes before looking at the code. Result 91000010 shows the
        // storage dialog, and any other non-zero code is reported and shows a failure dialog.
        return new LoadingTask<>(this, R.string.wating_copy_works, resultCode -> {
            Logger.logInfoFormatted(TAG, "CopyWorks resultCode {0}", resultCode);
            exitManageState();
            if (mCurrentFragment != null) {
                mCurrentFragment.onBatchCountChanged(4);
            }
            if (resultCode == 91000010) {
                Logger.logError(TAG, "CopyWorks fail by storage is full");
                new SimpleDialog.Builder(this).
                        setMessageRes(R.string.message_not_enough_space).
                        setType(2).
                        setPositiveTextRes(R.string.dialog_confirm_got_it).
                        setPositiveColor(ColorUtils.getColorSafely(
                                AppGlobalContext.getApplication(), R.color.textColorPrimaryActivated)).show2();
            } else if (resultCode != 0) {
                // 复制失败，直接提示
                NewWorkFaultEvent.create(3, resultCode).report();
                new SimpleDialog.Builder(this)
                    .setMessageRes(
                        resultCode != 91000010 ? R.string.copy_fail : R.string.message_not_enough_space).
                        setType(2).setPositiveTextRes(R.string.dialog_confirm_got_it).
                        setPositiveColor(ColorUtils.getColorSafely(
                                AppGlobalContext.getApplication(), R.color.textColorPrimaryActivated)).show2();
            }
        });
    }

    /**
     * 删除工程列表任务
     */
    @NonNull
    private LoadingTask<Boolean> createDeleteTask() {
        // Manage mode is left and the page refreshed with code 4 even when deletion fails; the
        // failure is only logged.
        return new LoadingTask<>(this, R.string.wating_delete_works, result -> {
            exitManageState();
            if (!result) {
                Logger.logError(TAG, "Batch delete works fail");
            }
            if (mCurrentFragment != null) {
                mCurrentFragment.onBatchCountChanged(4);
            }
        });
    }

    /**
     * 移动工程列表任务
     */
    private LoadingTask<Boolean> createMoveTask() {
        // Manage mode is left only if it is on, because single drag moves also use this task, and
        // the page always refreshes with code 7.
        return new LoadingTask<>(this, R.string.wating_move_works, result -> {
            if (mBatchHelper.isBatchMode()) {
                exitManageState();
            }
            if (!result) {
                Logger.logError(TAG, "move works fail");
            }
            mCurrentFragment.onBatchCountChanged(7);
        });
    }

    private void onImportResult(WorksModel worksModel, int resultCode) {
        handleImportFileResultInner(worksModel, resultCode);
    }

    private void onPictureRefImportResult(WorksModel worksModel, int resultCode) {
        handleImportFileResultInner(worksModel, resultCode);
    }

    /**
     * Chooses the outcome of an import in order: a direct open; the video tip for 91000099; the
     * paper tip; the colour tips; otherwise the error dialog for the code. Any non-zero code is
     * reported first.
     */
    private void handleImportFileResultInner(WorksModel worksModel, int resultCode) {
        if (resultCode != 0) {
            NewWorkFaultEvent.create(2, resultCode).report();
        }
        WorksModel dbWorksModel = WorksDao.getItem(worksModel.getId());
        // A successful import is still rejected when the stored work cannot be read back, or when
        // either of its pixel sizes is below LayerCommonUtil.getLayerCountLimit().
        if (resultCode == 0 && (dbWorksModel == null
            || dbWorksModel.getPixelWidth() < LayerCommonUtil.getLayerCountLimit()
            || dbWorksModel.getPixelHeight() < LayerCommonUtil.getLayerCountLimit())) {
            Logger.logError(TAG, "handleImportFileResultInner invalid database worksModel");
            showImportError(-1, null);
            return;
        }

        // Any pending flag from handleImportResultCode sends even a zero result through the tip
        // chains rather than a direct open.
        boolean hasSpecialCode = mIsSrgbTransferFailStatus || mIsColorSpaceFailStatus || mIsOpenPaperFailStatus;

        if (!hasSpecialCode && resultCode == 0 && !TextUtils.isEmpty(
            worksModel.getId())) {
            mCurrentFragment.observeRefresh();
            openWorkById(worksModel.getId());
        } else if (resultCode == 91000099 && !TextUtils.isEmpty(
            worksModel.getId())) {
            showTipsDialogWithDismiss(R.string.import_video_fail_message,
                () -> onVideoFailConfirmed(worksModel));
        } else if (mIsOpenPaperFailStatus) {
            showTipsDialogWithDismiss(R.string.import_paper_fail_message,
                () -> onPaperFailConfirmed(worksModel));
        } else if (mIsColorSpaceFailStatus || mIsSrgbTransferFailStatus) {
            openWorkOrShowTips(worksModel);
        } else {
            showImportError(resultCode, worksModel.getId());
        }
    }

    /**
     * After the video tip, the paper and colour-space checks still run before the work opens.
     */
    private void onVideoFailConfirmed(WorksModel working) {
        openWorkWithPaperCheck(working);
    }

    /**
     * The paper flag is cleared after the next step has started.
     */
    private void onPaperFailConfirmed(WorksModel working) {
        openWorkOrShowTips(working);
        mIsOpenPaperFailStatus = false;
    }

    private void openWorkById(String uuidId) {
        // The second argument is true only for image imports, based on the current mPickerType.
        OpenWorkTransitionUtils.getInstance().openWork(uuidId, mPickerType == 2);
    }

    private void openFolderThenWork(RecyclerView.ViewHolder holder, WorksItem folderItem, WorksItem worksItem) {
        // Marks the folder as not nested so that the toolbar uses the top-level folder status.
        setNestedFolderOpened(Boolean.FALSE);
        openFolder(holder, folderItem);
        // 延迟打开作品，防止和打开文件夹动画冲突
        mBinding.getRoot().postDelayed(() -> {
            mCurrentFragment.openExistingWork(worksItem, true);
        }, HALF_SECOND);
    }

    /**
     * 打开文件夹
     *
     * @param viewHolder 打开的文件夹holder
     * @param item 打开的文件夹
     */
    public void openFolder(RecyclerView.ViewHolder viewHolder, WorksItem item) {
        // Opens a folder through the transition helper. The fragment fields, the toolbar title and
        // status, and the target folder for new works are updated only if the helper returns a
        // FolderFragment.
        if (viewHolder == null || item == null || !item.isFolder()) {
            Logger.logError(TAG, "The folder does not exist");
            return;
        }

        HomeBaseFragment folderFragment = OpenFolderTransitionUtils.getInstance().openFolder(this, viewHolder,
            item);
        if (!(folderFragment instanceof FolderFragment)) {
            return;
        }
        mFolderFragment = (FolderFragment) folderFragment;

        setToolbarFolderName(item.getName());
        // A nested folder uses status pair (0,6) and a top-level one (0,5); closeFolderView undoes
        // them with (6,0) and (5,0).
        if (mNestedFolderOpened) {
            setToolbarStatus(0, 6);
        } else {
            setToolbarStatus(0, 5);
        }
        mCurrentFragment = folderFragment;
        // 存储打开文件夹的id
        mTargetFolderId = item.getId();
    }

    private void setToolbarFolderName(String name) {
        mBinding.toolBar.setToolbarFolderName(name);
    }

    /**
     * Returns to home through the transition helper; if that helper returns a non-home fragment,
     * no state changes. The folder target is cleared so new works go to the root again.
     */
    public void closeFolderView() {
        Logger.logInfoFormatted(TAG, "closeFolder");
        HomeBaseFragment homeFragment = OpenFolderTransitionUtils.getInstance().returnToHome(this);
        if (!(homeFragment instanceof HomeFragment)) {
            return;
        }
        if (mNestedFolderOpened) {
            setToolbarStatus(6, 0);
        } else {
            setToolbarStatus(5, 0);
        }
        mHomeFragment = (HomeFragment) homeFragment;
        mCurrentFragment = homeFragment;
        mTargetFolderId = "";
    }

    /**
     * Same as openFolder for gallery folders, but only the toolbar title changes; the status and
     * the target folder stay as they are.
     */
    public void openGalleryFolder(RecyclerView.ViewHolder viewHolder, WorksItem item) {
        if (viewHolder == null || item == null || !item.isFolder()) {
            Logger.logError(TAG, "The folder does not exist");
            return;
        }

        HomeBaseFragment galleryFolderFragment = OpenFolderTransitionUtils.getInstance().openFolder(this, viewHolder,
            item);
        if (!(galleryFolderFragment instanceof GalleryFolderFragment)) {
            return;
        }
        mGalleryFolderFragment = (GalleryFolderFragment) galleryFolderFragment;
        mBinding.toolBar.setTitle(item.getName());

        mCurrentFragment = galleryFolderFragment;
    }

    public void closeGalleryFolderView() {
        Logger.logInfoFormatted(TAG, "closeGalleryFolder");
        HomeBaseFragment homeFragment = OpenFolderTransitionUtils.getInstance().returnToHome(this);
        if (!(homeFragment instanceof HomeFragment)) {
            return;
        }
        // The gallery title is set back because the gallery mode flag stays on after closing a
        // gallery folder.
        mHomeFragment = (HomeFragment) homeFragment;

        // 退出相册文件夹进入相册模式
        mBinding.toolBar.setTitle(getString(R.string.toolbar_title_my_collected));

        mCurrentFragment = homeFragment;
    }

    /**
     * The move target and source come from the MoveWorksActivity result extras; in batch mode
     * moveWorks ignores the source and uses the selection.
     */
    private void handleMoveResult(Intent intent) {
        SafeIntent safeIntent = new SafeIntent(intent);
        String targetUuid = safeIntent.getStringExtra(TARGET_DIRECTORY_UUID);
        String sourceUuid = safeIntent.getStringExtra(SOURCE_ITEM_UUID);
        moveWorks(sourceUuid, targetUuid);
    }

    public void enableIntercept() {
        // Turns on touch interception in the drag layout.
        mBinding.dragLayout.setIntercept(true);
    }

    private void openWorkWithPaperCheck(WorksModel working) {
        // The paper tip is shown first and the colour-space tips follow after it is dismissed,
        // through openWorkAfterCopy.
        if (mIsOpenPaperFailStatus) {
            showTipsDialogWithDismiss(R.string.import_paper_fail_message,
                () -> openWorkAfterCopy(working));
        } else {
            openWorkOrShowTips(working);
        }
    }

    private void onOobeVideoFinished(String uuid, Boolean enterMainPage) {
        // The fragment starts watching for the refresh before the work opens.
        mCurrentFragment.observeRefresh();
        OpenWorkTransitionUtils.getInstance().openWork(uuid, enterMainPage);
    }

    private void handleOobeStart(boolean enterMainPage) {
        // In gallery mode, gallery is left first and the onboarding starts 300ms later.
        if (!isGalleryMode()) {
            startOobeCheckAsync(enterMainPage);
        } else {
            // 先退出相册模式再打开教程
            exitGalleryOrBatch();
            ThreadUtils.runOnMainThreadDelay(() -> startOobeCheckAsync(enterMainPage), 300L);
        }
    }

    public int getViewState() {
        return mViewState;
    }

    public void setViewState(int state) {
        this.mViewState = state;
    }

    public String getTargetFolderUuid() {
        return mMoveToTargetFolderId;
    }

    /**
     * From the home fragment the onboarding starts at once. From a folder or a gallery folder the
     * folder is closed and the start delayed by one second, and from any other page the delayed
     * start still runs.
     */
    public void reviewOobe(boolean isHiCreateOobe) {
        if (mCurrentFragment instanceof HomeFragment) {
            handleOobeStart(isHiCreateOobe);
            return;
        }
        if (mCurrentFragment instanceof GalleryFolderFragment) {
            closeGalleryFolderView();
        } else if (mCurrentFragment instanceof FolderFragment) {
            closeFolderView();
        } else {
            Logger.debug(TAG, "reviewOobe mCurrentFragment is not folder or galleryFolder");
        }

        ThreadUtils.runOnMainThreadDelay(() -> handleOobeStart(isHiCreateOobe), ONE_SECOND);
    }

    @Override
    protected void observeLiveData(HomeViewModel homeViewModel) {
    }

    @Override
    protected Class<HomeViewModel> bindViewModel() {
        return HomeViewModel.class;
    }

    @Override
    protected void loadData() {
    }

    public void setWorksFlag(boolean isWorksFlag) {
        mWorksFlag = isWorksFlag;
    }

    public void setNestedFolderOpened(Boolean nestedFolderOpened) {
        mNestedFolderOpened = nestedFolderOpened;
    }

    @Override
    public BatchManageStateHelper getBatchManageStateHelper() {
        return mBatchHelper;
    }

    public ActivityHomeBinding getBindingView() {
        return mBinding;
    }

    /**
     * Returns the fragment that the is*Showing checks compare against.
     */
    public HomeBaseFragment getCurrentFragmentView() {
        return mCurrentFragment;
    }
}
