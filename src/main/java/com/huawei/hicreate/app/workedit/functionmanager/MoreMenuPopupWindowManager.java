/*
 * Runs a singleton drop-down "more" menu for the drawing screen. Each showMenu call that is not
 * closing an open menu fetches the WorkViewModel from the context, rebuilds the rows and the popup
 * window, and anchors the popup under the given view. The inner MoreMenuAdapter binds the rows and
 * tags each one with its item. Row clicks go through onClick, SingleClickEventAspect and
 * AjcClosure1 into handleItemClick, which dispatches on the item's text resource id. Actions share
 * the manager's fields: the cached view model, the row objects kept for later refresh, the paste
 * path filled in asynchronously, and the background flag set by onStart and onStop.
 */
package com.huawei.hicreate.app.workedit.functionmanager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.BasePopupWindowManager;
import com.huawei.hicreate.app.common.adapter.BaseBindingAdapter;
import com.huawei.hicreate.app.common.adapter.BaseBindingViewHolder;
import com.huawei.hicreate.app.common.hover.HoverTipPopupWindowManager;
import com.huawei.hicreate.app.common.view.dialog.SharePopupWindowManager;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.common.view.loading.LoadingTask;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupData;
import com.huawei.hicreate.app.help.HelpAndGuideManager;
import com.huawei.hicreate.app.settings.PreferenceSettings;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.MoreMenuPopupData;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;
import com.huawei.hicreate.app.workedit.utils.MapUtils;
import com.huawei.hicreate.app.workedit.view.widget.WorkInformationDialog;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.app.workmanage.utils.ViewUtils;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.BitmapUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.MoreMenuDataItemBinding;
import com.huawei.hicreate.databinding.MoreMenuPopupLayoutBinding;
import com.huawei.hicreate.nativelib.dataengine.DrawingGuideModel;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.selectedregionengine.SelectedRegionEngine;
import com.huawei.hicreate.nativelib.videoengine.VideoRecord;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 更多菜单管理类
 *
 */
public class MoreMenuPopupWindowManager extends BasePopupWindowManager implements View.OnClickListener, PopupWindow.OnDismissListener,
    HiCreatePopupWindow.OnShowListener
{
    private static final String TAG = "MorePopupWindowManager";

    /**
     * Single shared instance, volatile so the double-checked creation in getInstance publishes a
     * fully built object to other threads.
     */
    private static volatile MoreMenuPopupWindowManager sInstance;

    /**
     * Static join-point description for onClick; ajc$preClinit builds it once and Factory.makeJP
     * uses it on every click.
     */
    private static JoinPoint.StaticPart sOnClickStaticPart;

    /**
     * Runs before the other static fields are initialised, so sOnClickStaticPart exists before any
     * instance can receive a click.
     */
    static
    {
        ajc$preClinit();
    }

    /**
     * Per-side row margin. The first row's top margin and the last row's bottom margin match the
     * two dimen_4dp that buildPopupWindow adds to the popup height.
     */
    private static final int ITEM_PADDING_PX = DimenUtils.getDimenPixelSize(R.dimen.dimen_4dp);

    /**
     * 保存工作View的引用
     */
    private Optional<WorkViewModel> mWorkViewModel = Optional.empty();

    /**
     * 拷贝过来的图片path
     */
    private String mPasteImagePath;

    /**
     * popupwindow
     */
    private HiCreatePopupWindow mPopupWindow;

    /**
     * Rows followed by a bold divider instead of the thin one: share, video record and paste after
     * each build. buildMenuItems clears and refills it, bindItem reads it, and buildPopupWindow
     * counts it into the popup height.
     */
    private List<MoreMenuPopupData> mDividerItems = CollectionUtils.createList();

    private HwRecyclerView mRecyclerView;

    /**
     * Last row of the list, the same object as mHelpData; bindItem gives it a bottom margin and no
     * thin divider.
     */
    private MoreMenuPopupData mGuidanceHelpData;

    private MoreMenuPopupData mHelpData;

    /**
     * Reference-image row, kept so updateDrawingGuideItems can highlight it when the reference
     * view is on.
     */
    private MoreMenuPopupData mBenchmarkData;

    /**
     * Symmetry-guide row. Its dimmed flag is set from the switch and decides whether the edit icon
     * is clickable.
     */
    private MoreMenuPopupData mSymmetryGuideData;

    /**
     * Video-record row. Its dimmed flag is true when a recording exists or recording was just
     * enabled, and it governs the play icon.
     */
    private MoreMenuPopupData mVideoRecordData;

    /**
     * First row of the list; bindItem gives it a top margin.
     */
    private MoreMenuPopupData mImageImportData;

    private WorkInformationDialog mWorkInformationDialog;

    /**
     * Vertical offset for showAsDropDown, set in initViewModel before each show.
     */
    private int mDropDownOffset;

    /**
     * True between onStop and onStart; it stops a finished import from switching to the transform
     * function while the screen is in the background.
     */
    private boolean isBackground = false;

    /**
     * Created on first use and reused until clearState drops it; onConfigurationChanged forwards
     * to it only while its dialog is showing.
     */
    private PreferenceSettings mPreferenceSettings;

    private MoreMenuPopupWindowManager()
    {
    }

    /**
     * 获取MorePopupWindowManager的单例
     *
     */
    public static MoreMenuPopupWindowManager getInstance()
    {
        // Double-checked locking: the unlocked read avoids synchronising on every call, and the
        // locked re-check stops two threads from both creating an instance.
        if (sInstance == null)
        {
            synchronized (MoreMenuPopupWindowManager.class)
            {
                if (sInstance == null)
                {
                    sInstance = new MoreMenuPopupWindowManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Dismissing first also fires onDismiss, which sends EVENT_FUNCTION_DISMISS to the state
        // machine, before the references are dropped.
        if (mPopupWindow != null && mPopupWindow.isShowing())
        {
            mPopupWindow.dismiss();
        }
        clearState();
    }

    /**
     * Drops the references tied to the current screen so the next showMenu rebuilds them.
     * mPasteImagePath and the row fields are left as they are and get replaced on the next build.
     */
    private void clearState()
    {
        mWorkViewModel = Optional.empty();
        mPopupWindow = null;
        mRecyclerView = null;
        mWorkInformationDialog = null;
        mPreferenceSettings = null;
    }

    /**
     * 屏幕配置变化时刷新已显示的对话框
     *
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Only dialogs that are showing are refreshed, but the picture-select manager is asked to
        // refresh its layout in every case.
        if (mWorkInformationDialog != null && mWorkInformationDialog.isShowing())
        {
            mWorkInformationDialog.updateWidth();
        }
        if (mPreferenceSettings != null && mPreferenceSettings.isDialogShowing())
        {
            mPreferenceSettings.onConfigurationChanged();
        }
        PictureSelectPopupWindowManager.getInstance().refreshDialogLayout();
    }

    /**
     * 点击显示或关闭更多菜单弹窗
     *
     * @param view 锚点视图
     */
    public void showMenu(View view)
    {
        if (view == null)
        {
            Logger.logError(TAG, "show more menu pop view is null");
            return;
        }
        // Acts as a toggle. A call while the menu is open closes it and forgets the window;
        // otherwise the whole menu is rebuilt from current data before showing.
        if (mPopupWindow != null && mPopupWindow.isShowing())
        {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        else
        {
            // Must run before showAsDropDown, because it creates mPopupWindow and sets
            // mDropDownOffset.
            refreshMenu();
            boolean isRightHandMode = SpUtils.getInstance()
                .query("settings_page_db")
                .getBoolean("right_page", false);
            // The right-hand flag from the settings store picks the gravity: true gives
            // Gravity.START, and false or missing gives Gravity.END.
            int direction = isRightHandMode ? Gravity.START : Gravity.END;
            mPopupWindow.showAsDropDown(view, 0, mDropDownOffset, direction);
        }
    }

    /**
     * Builds a fresh list in display order and records the rows that later code refers to. The
     * order is import, share, reference, symmetry guide, video record, flip, copy, crop, paste,
     * work information, preferences, help: 12 rows, 3 of them divider rows.
     */
    private List<MoreMenuPopupData> buildMenuItems()
    {
        List<MoreMenuPopupData> menuItems = CollectionUtils.createList();
        mDividerItems.clear();
        menuItems.add(new MoreMenuPopupData(R.string.image_import));
        mImageImportData = menuItems.get(menuItems.size() - 1);
        menuItems.add(new MoreMenuPopupData(R.string.more_share));
        mDividerItems.add(menuItems.get(menuItems.size() - 1));
        menuItems.add(mBenchmarkData = new MoreMenuPopupData(R.string.image_reference));
        // Created hidden and undimmed; updateDrawingGuideItems may then set dimmed from the guide
        // state.
        mSymmetryGuideData = new MoreMenuPopupData(R.string.symmetry_guide, true);
        mSymmetryGuideData.setVisible(false);
        // The action icon id holds the edit drawable. handleReferenceImagesButton keys on this
        // value, so the edit icon appears on this row only.
        mSymmetryGuideData.setActionIconResId(R.drawable.ic_public_edit);
        mSymmetryGuideData.setDimmed(false);
        menuItems.add(mSymmetryGuideData);
        // Needs mBenchmarkData and mSymmetryGuideData assigned above, since
        // updateDrawingGuideItems writes to both.
        mWorkViewModel.ifPresent(this::updateDrawingGuideItems);
        menuItems.addAll(buildVideoItems());
        // The last video row gets the bold divider after it.
        mDividerItems.add(menuItems.get(menuItems.size() - 1));
        MoreMenuPopupData horizontalFlip = new MoreMenuPopupData(R.string.more_canvas_flip);
        // handleShowFlipButton tests the checked flag to show the horizontal and vertical flip
        // buttons on this row.
        horizontalFlip.setChecked(true);
        horizontalFlip.setVisible(false);
        menuItems.add(horizontalFlip);
        menuItems.add(new MoreMenuPopupData(R.string.copy_canvas));
        // Starts hidden and disabled; it is turned on only when loadPasteImagePath later returns a
        // non-empty path.
        MoreMenuPopupData pasteData = new MoreMenuPopupData(R.string.public_paste);
        pasteData.setVisible(false);
        pasteData.setEnabled(false);
        MoreMenuPopupData cropCanvas = new MoreMenuPopupData(R.string.crop_canva_adjust);
        // May disable crop when the layer count is over the limit; crop stays enabled when there
        // is no view model or no works.
        mWorkViewModel.ifPresent(workViewModel -> updateCropAdjustData(cropCanvas, workViewModel));
        menuItems.add(cropCanvas);
        // Added after crop although it was created earlier, so paste is the row before the
        // work-information group and carries the bold divider.
        menuItems.add(pasteData);
        mDividerItems.add(menuItems.get(menuItems.size() - 1));
        menuItems.add(new MoreMenuPopupData(R.string.work_information));
        menuItems.add(new MoreMenuPopupData(R.string.preference_settings));
        // The third argument is the negation of the stored is_tips_jump_red_dot_show flag, read
        // with default false.
        mHelpData = new MoreMenuPopupData(R.string.guidance_help, false, !SpUtils.getInstance().query("settings_page_db")
            .getBoolean("is_tips_jump_red_dot_show", false));
        menuItems.add(mHelpData);
        // Same object as mHelpData, since the help row is the last one added.
        mGuidanceHelpData = menuItems.get(menuItems.size() - 1);
        return menuItems;
    }

    @NonNull
    private List<MoreMenuPopupData> buildVideoItems()
    {
        // Must exist before updateVideoItems writes its enabled, highlighted and dimmed flags. Its
        // play action icon makes handlePlayVideoButton bind the replay icon on this row.
        mVideoRecordData = new MoreMenuPopupData(R.string.video_record, true);
        mVideoRecordData.setVisible(false);
        mVideoRecordData.setActionIconResId(R.drawable.ic_public_play_norm);
        List<MoreMenuPopupData> items = CollectionUtils.createList();
        items.add(mVideoRecordData);
        mWorkViewModel.ifPresent(this::updateVideoItems);
        return items;
    }

    /**
     * Empty when there is no view model or its works LiveData has no value yet.
     */
    private Optional<Works> getWorksOptional()
    {
        if (!mWorkViewModel.isPresent())
        {
            return Optional.empty();
        }
        WorkViewModel workViewModel = mWorkViewModel.get();
        if (workViewModel.getWorksData().getValue() == null)
        {
            return Optional.empty();
        }
        return Optional.of(workViewModel.getWorksData().getValue());
    }

    /**
     * Wraps the works id. The id itself may still be empty, which shareWork checks.
     */
    private Optional<String> getWorksIdOptional()
    {
        if (!getWorksOptional().isPresent())
        {
            return Optional.empty();
        }
        return Optional.of(getWorksOptional().get().getWorksId());
    }

    /**
     * Dispatches on the row's text resource id; ids with no case here, including guidance help, go
     * to handleOtherItemClick.
     */
    private void onMenuItemSelected(int itemId)
    {
        switch (itemId)
        {
            case R.string.more_share:
                Logger.logInfoFormatted(TAG, "onItemClick(), SHARE");
                shareWork();
                break;
            case R.string.image_import:
                // Selection is exited before the picture picker opens.
                DrawStateMachine.getInstance().sendEvent(EventType.EVENT_EXIT_SELECTION);
                startImportPicture();
                break;
            case R.string.work_information:
                mWorkViewModel.ifPresent(this::showWorkInformation);
                break;
            case R.string.copy_canvas:
                Logger.logInfoFormatted(TAG, "onItemClick(), Copy canvas");
                mWorkViewModel.ifPresent(this::copyCanvas);
                HiCreateReportManager.getInstance().reportFaultWithArgs(216, "{\"type\":%d}", 3);
                break;
            case R.string.crop_canva_adjust:
                // Moves the state machine to the clip state. When updateCanvasCropState disabled
                // the row, this is never reached, because handleItemClick ignores disabled items.
                DrawStateMachine.getInstance().changeState(getContext(), State.STATE_CLIP);
                break;
            case R.string.preference_settings:
                Logger.logInfoFormatted(TAG, "onItemClick(), handlePreferenceSettingsClick");
                openPreferenceSettings();
                break;
            case R.string.public_paste:
                onPasteClick();
                break;
            case R.string.image_reference:
                showReferenceView();
                break;
            default:
                handleOtherItemClick(itemId);
                break;
        }
    }

    private void onPasteClick()
    {
        mWorkViewModel.ifPresent(this::pastePicture);
        HiCreateReportManager.getInstance().reportFaultWithArgs(216, "{\"type\":%d}", 7);
    }

    private void pastePicture(WorkViewModel workViewModel)
    {
        // The path is reset on every rebuild and stays null until the lookup in loadPasteImagePath
        // answers, so a paste before that only logs.
        if (TextUtils.isEmpty(mPasteImagePath))
        {
            Logger.logWarn(TAG, "paste has no imagePath");
            return;
        }
        workViewModel.paste(mPasteImagePath);
    }

    private void openPreferenceSettings()
    {
        if (mPreferenceSettings == null)
        {
            mPreferenceSettings = new PreferenceSettings(getContext());
        }
        mPreferenceSettings.show();
        HiCreateReportManager.getInstance().reportFaultWithArgs(216, "{\"type\":%d}", 5);
    }

    private void handleOtherItemClick(int itemId)
    {
        switch (itemId)
        {
            case R.string.guidance_help:
                // 打开帮助指南
                Logger.logInfoFormatted(TAG, "handleOtherItemClick(), HelpAndGuideDialog.showDialog");
                HelpAndGuideManager.getInstance().showDialog(getContext());
                HiCreateReportManager.getInstance().reportFaultWithArgs(216, "{\"type\":%d}", 6);
                break;
            default:
                // 其他
                Logger.logInfoFormatted(TAG, "handleOtherItemClick(), OTHER");
                break;
        }
    }

    private void showReferenceView()
    {
        // Only a WorkActivity can show the reference view; the report is sent either way.
        if (getContext() instanceof WorkActivity)
        {
            ((WorkActivity) getContext()).showReferenceView();
        }
        HiCreateReportManager.getInstance().reportFaultWithArgs(216, "{\"type\":%d}", 2);
    }

    private void showWorkInformation(WorkViewModel viewModel)
    {
        VideoRecord videoRecord = viewModel.getVideoRecord();
        // The dialog is created once and reused; the works and recording are set again on each
        // show so it reflects the current drawing.
        if (mWorkInformationDialog == null)
        {
            mWorkInformationDialog = new WorkInformationDialog(getContext());
        }
        mWorkInformationDialog.setWorks(getWorksOptional().get());
        mWorkInformationDialog.setVideoRecord(videoRecord);
        mWorkInformationDialog.show();
        HiCreateReportManager.getInstance().reportFaultWithArgs(216, "{\"type\":%d}", 4);
    }

    private void shareWork()
    {
        // Sharing needs a WorkActivity context; otherwise nothing is shared or reported.
        if (!(getContext() instanceof WorkActivity))
        {
            Logger.logError(TAG, "onItemClick(), getContext() is not WorkActivity");
            return;
        }
        SharePopupWindowManager manager = SharePopupWindowManager.getInstance(getContext());
        // Only a present, non-empty works id is shared, as a one-element list, and the report is
        // sent only in that case.
        if (getWorksIdOptional().isPresent() && !TextUtils.isEmpty(getWorksIdOptional().get()))
        {
            List<String> worksIds = CollectionUtils.createEmptyList();
            worksIds.add(getWorksIdOptional().get());
            manager.setWorks(getWorksOptional().get());
            manager.share(getContext(), worksIds, true);
            HiCreateReportManager.getInstance().reportFaultWithArgs(216, "{\"type\":%d}", 1);
        }
        else
        {
            Logger.logError(TAG, "onItemClick(), worksId is empty");
        }
    }

    private void startImportPicture()
    {
        // The listener is set before the dialog opens so the chosen image path reaches
        // onPictureFunctionSelected.
        PictureSelectPopupWindowManager.
                getInstance().
                setPictureFunctionListener(this::onPictureFunctionSelected);
        PictureSelectPopupWindowManager.getInstance().showDefaultDialog();
        HiCreateReportManager.getInstance().reportFaultWithArgs(216, "{\"type\":%d}", 0);
    }

    /**
     * The type argument is unused; every selection takes the same import path.
     */
    private void onPictureFunctionSelected(String imagePath, int type)
    {
        mWorkViewModel.ifPresent(workViewModel -> startImportLoading(imagePath, workViewModel));
    }

    /**
     * Memory optimisation is paused here and resumed in importPictureResult. The loading task runs
     * importPictureForResult with no delay and passes its result to importPictureResult.
     */
    private void startImportLoading(String imagePath, WorkViewModel workViewModel)
    {
        Works.pauseOptimizeMemory(true);
        new LoadingTask<Boolean>(getContext(), R.string.brush_importing, this::importPictureResult)
            .executeWithDelay(() -> importPictureForResult(workViewModel, imagePath), 0L);
    }

    private Boolean importPictureForResult(WorkViewModel workViewModel, String imagePath)
    {
        return importPicture(workViewModel, imagePath);
    }

    /**
     * Resumes memory optimisation before any early return, so a failed or background import still
     * undoes the pause from startImportLoading.
     */
    private void importPictureResult(Boolean result)
    {
        Works.pauseOptimizeMemory(false);
        if (!result)
        {
            Logger.logError(TAG, "importImage: insertPicture return false");
            return;
        }
        if (isBackground)
        {
            Logger.logInfoFormatted(TAG, "activity is background");
            return;
        }
        // On success in the foreground, sends a function click carrying FunctionType.TRANSFORM,
        // keyed by the event's name.
        DrawStateMachine.getInstance()
            .dispatchEvent(EventType.EVENT_FUNCTION_CLICK,
                MapUtils.create().putValue(EventType.EVENT_FUNCTION_CLICK.name(), FunctionType.TRANSFORM).getMap());
    }

    private boolean importPicture(WorkViewModel workViewModel, String imagePath)
    {
        Logger.logInfoFormatted(TAG, "insertPicture: start to insertPicture");

        // An image that cannot be compressed fails the import before the view model is checked;
        // the error toast is posted to the main thread.
        if (BitmapUtils.compressImageByPath(getContext(), imagePath) == null)
        {
            Logger.logError(TAG, "insertPicture: bitmap is null");
            ThreadUtils.runOnMainThread(this::showImagePathError);
            return false;
        }
        if (workViewModel == null)
        {
            Logger.logError(TAG, "insertPicture: workViewModel is null");
            return false;
        }
        return workViewModel.insertPicture(imagePath);
    }

    /**
     * The reference row is highlighted from getReferenceEnable. The symmetry row is both
     * highlighted and dimmed while the drawing guide is open, and dimmed is what enables its edit
     * icon.
     */
    private void updateDrawingGuideItems(WorkViewModel workViewModel)
    {
        mBenchmarkData.setHighlighted(workViewModel.getReferenceEnable());
        DrawingGuideModel model = workViewModel.getDrawingGuideModel();
        mSymmetryGuideData.setHighlighted(model.getOpenDrawingGuide());
        mSymmetryGuideData.setDimmed(model.getOpenDrawingGuide());
    }

    private void copyCanvas(WorkViewModel workViewModel)
    {
        workViewModel.copyToClipboard(getContext(), 1);
    }

    private void showImagePathError()
    {
        ToastUtils.showShortById(getContext(), R.string.picture_select_image_err_msg);
    }

    /**
     * 处理图片粘贴
     *
     */
    private void handlePasteImagePath(List<MoreMenuPopupData> items, MoreMenuAdapter adapter, String pasteImagePath)
    {
        // Called from the view model's paste-path callback. It stores the path, shows and enables
        // the paste row when the path is non-empty, and rebinds the whole list.
        mPasteImagePath = pasteImagePath;
        refreshPasteItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs when the around advice proceeds through AjcClosure1. The row's tag, set in bindItem,
     * must be a SpinnerPopupData. Only rows that are both enabled and visible run their action,
     * then the popup is dismissed, which also fires onDismiss.
     */
    static final void handleItemClick(MoreMenuPopupWindowManager manager, View view, JoinPoint joinPoint)
    {
        Object tag = view.getTag();
        if (!(tag instanceof SpinnerPopupData))
        {
            Logger.logError(TAG, "item onclick, data type error");
            return;
        }
        SpinnerPopupData item = (SpinnerPopupData) tag;
        if (item.isEnabled() && item.isVisible())
        {
            manager.onMenuItemSelected(item.getTextResId());
            manager.mPopupWindow.dismiss();
            return;
        }
        Logger.logInfoFormatted(TAG, "item {0} onclick but it's disable", item.getText());
    }

    /**
     * Builds the static join-point part that describes onClick(View), so onClick can create a join
     * point for each click.
     */
    private static void ajc$preClinit()
    {
        Factory factory = new Factory("MoreMenuPopupWindowManager.java", MoreMenuPopupWindowManager.class);
        sOnClickStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick",
                "com.huawei.hicreate.app.workedit.functionmanager.MoreMenuPopupWindowManager", "android.view.View",
                "view", "", "void"), 358);
    }

    /**
     * The unchecked cast to the inferred type lets a checked Throwable leave onClick without a
     * throws clause; this method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    /**
     * Binds MoreMenuPopupData rows and wires each row's click, switch, icons and flip buttons to
     * the manager. It reads the manager's row fields to decide dividers, margins and icon states.
     */
    private class MoreMenuAdapter extends BaseBindingAdapter<MoreMenuPopupData, MoreMenuDataItemBinding>
    {
        private MoreMenuAdapter(@NonNull Context context, @NonNull List<MoreMenuPopupData> items)
        {
            super(context, R.layout.more_menu_data_item, items);
        }

        @Override
        protected void bindItem(MoreMenuDataItemBinding view, final MoreMenuPopupData item)
        {
            super.bindItem(view, item);
            // The switch and the red dot follow the item's flags. Each handler below acts only on
            // the row it matches, so every row can go through the same binding.
            view.toggleSwitch.setVisibility(item.getSwitchVisible() ? View.VISIBLE : View.GONE);
            view.redDot.setVisibility(item.getRedDotVisible() ? View.VISIBLE : View.GONE);
            handleShowFlipButton(view, item);
            handleReferenceImagesButton(view, item);
            handlePlayVideoButton(view, item);

            handleSymmetryGuideSwitch(view, item);
            handleVideoRecordingSwitch(view, item);

            // handleItemClick reads this tag back. The manager itself is the click listener, so
            // every row click goes through onClick.
            view.getRoot().setTag(item);
            view.getRoot().setOnClickListener(MoreMenuPopupWindowManager.this);
            view.getRoot().setClickable(item.isVisible() && item.isEnabled());
            // Rows in mDividerItems get the bold divider, and every other row except the last gets
            // the thin one, so no row has both.
            view.dataItemDividerBold.setVisibility(mDividerItems.contains(item) ? View.VISIBLE : View.GONE);
            view.dataItemDivider.setVisibility(item != mGuidanceHelpData && !mDividerItems.contains(item)
                ? View.VISIBLE : View.GONE);
            // The first row gets a top margin, the last row a bottom margin, and the rest side
            // margins only; this matches the 2 × dimen_4dp in the popup height.
            if (item == mImageImportData)
            {
                ViewUtils.setViewLayoutMargin(view.moreItem, ITEM_PADDING_PX,
                    ITEM_PADDING_PX, ITEM_PADDING_PX, 0);
            }
            else if (item == mGuidanceHelpData)
            {
                ViewUtils.setViewLayoutMargin(view.moreItem, ITEM_PADDING_PX, 0, ITEM_PADDING_PX,
                    ITEM_PADDING_PX);
            }
            else
            {
                ViewUtils.setViewLayoutMargin(view.moreItem, ITEM_PADDING_PX,
                    0, ITEM_PADDING_PX, 0);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseBindingViewHolder<MoreMenuDataItemBinding> holder,
            int position, @NonNull List<Object> payloads)
        {
            // No payload means a full rebind.
            if (CollectionUtils.isCollectionEmpty(payloads))
            {
                onBindViewHolder(holder, position);
                return;
            }
            // 非全量刷新
            for (Object payload : payloads)
            {
                // The refresh_play_icon payload, sent by setVideoRecordingResult, updates only the
                // play icon: its state follows the record row's dimmed flag, tinted colorPrimary
                // when dimmed and the disabled colour otherwise. Any other payload falls back to a
                // full rebind, once per payload.
                if ("refresh_play_icon".equals(String.valueOf(payload)))
                {
                    ImageView imageView = holder.getBinding().icon;
                    imageView.setClickable(mVideoRecordData.getDimmed());
                    imageView.setEnabled(mVideoRecordData.getDimmed());
                    imageView.getDrawable().setTint(ColorUtils.getColorSafely(MoreMenuPopupWindowManager.this.getContext(),
                        mVideoRecordData.getDimmed() ? R.color.colorPrimary : R.color.disabled));
                    continue;
                }
                this.onBindViewHolder(holder, position);
            }
        }

        private void handleSymmetryGuideSwitch(MoreMenuDataItemBinding view,
            final MoreMenuPopupData item)
        {
            // Only the symmetry-guide row gets this listener.
            if (item.getTextResId() == R.string.symmetry_guide)
            {
                view.toggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                {
                    // Only a pressed switch is acted on; checked changes made while the row is
                    // rebound are ignored.
                    if (!buttonView.isPressed())
                    {
                        return;
                    }
                    item.setHighlighted(isChecked);
                    // Dimmed mirrors the switch. Rebinding the row below re-reads it for the edit
                    // icon's enabled state.
                    mSymmetryGuideData.setDimmed(isChecked);
                    mWorkViewModel.ifPresent(workViewModel ->
                        setDrawingGuideSwitch(isChecked, workViewModel));
                    notifyItemChanged(MoreMenuAdapter.this.getItems().indexOf(mSymmetryGuideData));
                    HiCreateReportManager.getInstance().reportFaultWithArgs(212,
                        "{\"otype\":%d,\"status\":%d}", isChecked ? 1 : 0, 0);
                });
            }
        }

        private void setDrawingGuideSwitch(boolean isChecked, WorkViewModel workViewModel)
        {
            workViewModel.setDrawingGuideSwitchState(isChecked);
        }

        private void handleVideoRecordingSwitch(MoreMenuDataItemBinding view,
            final MoreMenuPopupData item)
        {
            // Only the video-record row gets this listener, with the same pressed-only guard.
            if (item.getTextResId() == R.string.video_record)
            {
                view.toggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                {
                    if (!buttonView.isPressed())
                    {
                        return;
                    }
                    setVideoRecordingStatus(view, isChecked);
                    HiCreateReportManager.getInstance().reportFaultWithArgs(178, "{\"status\":%d}", isChecked ? 1 : 0);
                });
            }
        }

        /**
         * Blocks further switch taps until the outcome is known. When enabling, that is when
         * setVideoRecordingResult runs, or at once if there is no view model. When disabling, it
         * is when the confirmation dialog closes.
         */
        private void setVideoRecordingStatus(MoreMenuDataItemBinding view, boolean isChecked)
        {
            view.toggleSwitch.setClickable(false);
            Logger.infoAndToAppLog(TAG, "set {0} video status: {1}",
                Logger.anonymize(getWorksIdOptional().get()), isChecked ? 1 : 0);
            if (isChecked)
            {
                if (mWorkViewModel.isPresent())
                {
                    mWorkViewModel.get().enableVideoRecording(isChecked,
                        returnCode -> handleVideoRecordResult(view, returnCode));
                }
                else
                {
                    view.toggleSwitch.setClickable(true);
                }
            }
            else
            {
                // Turning recording off asks first. The negative button disables recording and
                // clears highlight and dimmed, which disables the play icon. The positive button
                // only pauses recording and clears the highlight, so the existing recording stays
                // playable.
                new SimpleDialog.Builder(MoreMenuPopupWindowManager.this.getContext())
                    .setMessageRes(R.string.close_video_record_message)
                    .setNegativeColor(MoreMenuPopupWindowManager.this.getContext().getColor(R.color.textColorPrimaryActivated))
                    .setNegativeTextRes(R.string.close_video_record_confirm)
                    .setPositiveColor(MoreMenuPopupWindowManager.this.getContext().getColor(R.color.textColorPrimaryActivated))
                    .setPositiveTextRes(R.string.close_video_record_negative)
                    .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener()
                    {
                        @Override
                        public void onNegative()
                        {
                            mWorkViewModel.ifPresent(
                                MoreMenuPopupWindowManager.MoreMenuAdapter.this::disableVideoRecordingModel);
                            mVideoRecordData.setHighlighted(false);
                            mVideoRecordData.setDimmed(false);
                        }

                        @Override
                        public void onPositive()
                        {
                            mWorkViewModel.ifPresent(
                                MoreMenuPopupWindowManager.MoreMenuAdapter.this::pauseVideoRecordingModel);
                            mVideoRecordData.setHighlighted(false);
                        }
                    })
                    .setOnDismissListener(dialog -> onVideoRecordDialogDismissed(view, dialog))
                    .show();
            }
        }

        private void pauseVideoRecordingModel(WorkViewModel workViewModel)
        {
            workViewModel.pauseVideoRecording();
        }

        private void disableVideoRecordingModel(WorkViewModel workViewModel)
        {
            workViewModel.disableVideoRecording();
        }

        /**
         * Runs however the dialog closes, even with no button chosen, so the row is rebound from
         * the item's flags and the switch becomes tappable again.
         */
        private void onVideoRecordDialogDismissed(MoreMenuDataItemBinding view, DialogInterface dialogInterface)
        {
            notifyItemChanged(MoreMenuAdapter.this.getItems().indexOf(mVideoRecordData));
            view.toggleSwitch.setClickable(true);
        }

        /**
         * The result is posted to the main thread before any view or adapter is touched.
         */
        private void handleVideoRecordResult(MoreMenuDataItemBinding view, Integer returnCode)
        {
            postVideoRecordResult(view, returnCode);
        }

        private void handleReferenceImagesButton(MoreMenuDataItemBinding view,
            MoreMenuPopupData item)
        {
            // Matches only the row whose action icon is the edit drawable, the symmetry-guide row.
            if (item.getActionIconResId() == R.drawable.ic_public_edit)
            {
                view.icon.setVisibility(View.VISIBLE);
                view.icon.setImageResource(item.getActionIconResId());
                view.icon.setOnHoverListener((v, event) ->
                    {
                        HoverTipPopupWindowManager.getInstance().onItemHoverChanged(v,
                            R.string.symmetry_guide_edit, event, MoreMenuPopupWindowManager.this.getContext(), false);
                        return true;
                    }
                );
                // Tapping the edit icon moves the state machine to the guide state and closes the
                // menu.
                view.icon.setOnClickListener(v ->
                {
                    Logger.logInfoFormatted(TAG, "onItemClick(), Symmetry Guide Edit");
                    DrawStateMachine.getInstance().changeState(MoreMenuPopupWindowManager.this.getContext(),
                        State.STATE_GUIDE);
                    mPopupWindow.dismiss();
                });
                // The edit icon is usable only while the guide is on, that is while the row is
                // dimmed.
                view.icon.setClickable(mSymmetryGuideData.getDimmed());
                view.icon.setEnabled(mSymmetryGuideData.getDimmed());
            }
        }

        private void handlePlayVideoButton(MoreMenuDataItemBinding view,
            MoreMenuPopupData item)
        {
            // Matches the video-record row, whose action icon is the play drawable.
            if (item.getActionIconResId() == R.drawable.ic_public_play_norm)
            {
                view.icon.setVisibility(View.VISIBLE);
                view.icon.setImageResource(item.getActionIconResId());
                view.icon.setOnHoverListener((v, event) ->
                {
                    HoverTipPopupWindowManager.getInstance().onItemHoverChanged(v,
                        R.string.video_replay, event, MoreMenuPopupWindowManager.this.getContext(), false);
                    return true;
                });
                view.icon.setOnClickListener(v ->
                {
                    Logger.logInfoFormatted(TAG, "onItemClick(), Video Replay");
                    replayVideo();
                    mPopupWindow.dismiss();
                });
                // Replay is usable only while the record row is dimmed. updateVideoItems sets that
                // from isVideoExist, and setVideoRecordingResult sets it on success.
                view.icon.setClickable(mVideoRecordData.getDimmed());
                view.icon.setEnabled(mVideoRecordData.getDimmed());
            }
        }

        private void handleShowFlipButton(MoreMenuDataItemBinding view,
            MoreMenuPopupData item)
        {
            // Only checked rows, that is the flip row, bind the two flip buttons.
            if (item.getChecked())
            {
                view.itemTransformHorizontal.setVisibility(item.getChecked() ? View.VISIBLE : View.GONE);
                view.itemTransformHorizontal.setOnClickListener(flipView ->
                {
                    HiCreateReportManager.getInstance().reportFaultWithArgs(147, "{\"otype\":%d}", 0);
                    // While a fill-colour selection is active, the selection is exited before
                    // flipping. The reports use otype 0 for horizontal and 1 for vertical.
                    if (SelectedRegionEngine.getInstance().getFillColorStatus())
                    {
                        DrawStateMachine.getInstance().sendEvent(EventType.EVENT_EXIT_SELECTION);
                    }
                    mWorkViewModel.ifPresent(WorkViewModel::setHorizontalFlip);
                });
                view.itemTransformVertical.setVisibility(!item.getChecked() ? View.GONE : View.VISIBLE);
                view.itemTransformVertical.setOnClickListener(flipView ->
                {
                    HiCreateReportManager.getInstance().reportFaultWithArgs(147, "{\"otype\":%d}", 1);
                    if (SelectedRegionEngine.getInstance().getFillColorStatus())
                    {
                        DrawStateMachine.getInstance().sendEvent(EventType.EVENT_EXIT_SELECTION);
                    }
                    mWorkViewModel.ifPresent(WorkViewModel::setVerticalFlip);
                });
            }
        }

        private void setVideoRecordingResult(MoreMenuDataItemBinding view, int returnCode)
        {
            // Highlighted is set for every return code. Only code 0 marks a recording as present,
            // with dimmed true, which enables the play icon. Any other code, for example 3, shows
            // the error toast when a context exists and clears dimmed, which leaves the icon
            // disabled.
            mVideoRecordData.setHighlighted(true);
            if (returnCode == 0)
            {
                mVideoRecordData.setDimmed(true);
            }
            else
            {
                if (MoreMenuPopupWindowManager.this.getContext() != null)
                {
                    ToastUtils.showToast(MoreMenuPopupWindowManager.this.getContext(),
                        MoreMenuPopupWindowManager.this.getContext().getString(R.string.video_recording_error));
                }
                Logger.logInfoFormatted(TAG, "switchVideoRecordingState fail code={0}",
                    returnCode);
                mVideoRecordData.setDimmed(false);
            }
            // Partial refresh with the play-icon payload, so only the icon is updated rather than
            // the whole row.
            notifyItemChanged(MoreMenuAdapter.this.getItems().indexOf(mVideoRecordData),
                "refresh_play_icon");
            view.toggleSwitch.setClickable(true);
        }

        private void postVideoRecordResult(MoreMenuDataItemBinding view, int returnCode)
        {
            ThreadUtils.runOnMainThread(() -> setVideoRecordingResult(view, returnCode));
        }
    }

    @Override
    public void onShow()
    {
    }

    /**
     * Fires on every dismissal, including item clicks and the showMenu toggle, and tells the state
     * machine that the MORE function closed.
     */
    @Override
    public void onDismiss()
    {
        DrawStateMachine.getInstance()
            .dispatchEvent(EventType.EVENT_FUNCTION_DISMISS,
                MapUtils.create().putValue(EventType.EVENT_FUNCTION_DISMISS.name(), FunctionType.MORE).getMap());
    }

    /**
     * The view model comes from the context's ViewModelStore. If the context is not a
     * ViewModelStoreOwner, the previous value stays, which is empty after clearState.
     */
    private void initViewModel()
    {
        if (getContext() instanceof ViewModelStoreOwner)
        {
            mWorkViewModel = Optional.of(new ViewModelProvider((ViewModelStoreOwner) getContext())
                .get(WorkViewModel.class));
        }
        mDropDownOffset = DimenUtils.getDimenPixelSize(R.dimen.dimen_16dp);
    }

    /**
     * Builds a join point for this click and runs SingleClickEventAspect's around advice with an
     * AjcClosure1 holding this manager, the view and the join point. The closure's run is what
     * reaches handleItemClick.
     */
    @Override
    @RepeatClickEvent(timeInterval = 200)
    public void onClick(View view)
    {
        try
        {
            JoinPoint joinPoint = Factory.makeJP(sOnClickStaticPart, this, this, view);
            SingleClickEventAspect aspect = SingleClickEventAspect.aspectOf();
            Object[] closureState = {this, view, joinPoint};
            aspect.aroundJoinPoint(new AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable)
        {
            // Anything the advice throws is rethrown unchanged, checked or not.
            throw rethrow(throwable);
        }
    }

    private void refreshMenu()
    {
        initViewModel();
        buildPopupWindow();
    }

    private void buildPopupWindow()
    {
        List<MoreMenuPopupData> menuItems = buildMenuItems();
        MoreMenuPopupLayoutBinding binding = MoreMenuPopupLayoutBinding
            .inflate(LayoutInflater.from(getContext()));
        // Height counts every built row, including rows flagged invisible, plus the divider rows
        // and top and bottom padding. With 12 rows and 3 divider rows this is 12 ×
        // item_height_large + 3 × divider_line_large_height + 2 × dimen_4dp.
        int popupHeight = menuItems.size() * DimenUtils.getDimenPixelSize(R.dimen.item_height_large)
            + MoreMenuPopupWindowManager.this.mDividerItems.size() * DimenUtils.
            getDimenPixelSize(R.dimen.divider_line_large_height)
            + (DimenUtils.getDimenPixelSize(R.dimen.dimen_4dp) * 2);
        mPopupWindow = new HiCreatePopupWindow(binding.getRoot(), getPopupWindowWidth(),
            popupHeight, false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFunctionType(FunctionType.MORE);
        // The manager takes both the show and the dismiss callbacks; only the dismiss one does any
        // work.
        mPopupWindow.setOnShownListener(this);
        mPopupWindow.setOnDismissListener(this);
        mRecyclerView = binding.menuList;
        binding.menuList.enableOverScroll(false);
        binding.menuList.setLayoutManager(new LinearLayoutManager(getContext(),
            LinearLayoutManager.VERTICAL, false));
        MoreMenuAdapter adapter = new MoreMenuAdapter(getContext(), menuItems);
        mRecyclerView.setAdapter(adapter);
        // Cleared before the lookup starts, so a path from an earlier show cannot be pasted before
        // the new answer arrives.
        mPasteImagePath = null;
        mWorkViewModel.ifPresent(workViewModel -> loadPasteImagePath(menuItems, adapter, workViewModel));
    }

    private int getPopupWindowWidth()
    {
        return DimenUtils.getDimenPixelSize(R.dimen.more_popup_width);
    }

    private void updateCropAdjustData(MoreMenuPopupData item, WorkViewModel workViewModel)
    {
        getWorksOptional().ifPresent(works -> updateCanvasCropState(workViewModel, item, works));
    }

    private static void updateCanvasCropState(WorkViewModel workViewModel,
        MoreMenuPopupData item, Works works)
    {
        // Layer count minus two per group and one more. Example: 10 layers with 2 groups gives 10
        // − 4 − 1 = 5. That count, with the canvas pixel size, is checked against the layer limit,
        // and going over disables crop.
        int layerNumber = works.getLayersNum() - works.getLayerGroupNum() * 2 - 1;
        if (LayerCommonUtil.isOverMaxLayers(workViewModel.getWorksModel().getPixelWidth(),
            workViewModel.getWorksModel().getPixelHeight(), layerNumber))
        {
            item.setEnabled(false);
        }
    }

    private void updateVideoItems(WorkViewModel workViewModel)
    {
        // Enabled when recording is available; highlighted only when it is available and switched
        // on; dimmed when a recording exists, which enables the play icon.
        boolean videoRecordAvailable = workViewModel.isVideoAvailable();
        mVideoRecordData.setEnabled(videoRecordAvailable);
        mVideoRecordData.setHighlighted(videoRecordAvailable && workViewModel.isVideoEnable());
        mVideoRecordData.setDimmed(workViewModel.isVideoExist());
    }

    private void replayVideo()
    {
        // With no view model this counts as no recording, so the error dialog is shown.
        boolean isVideoExist = mWorkViewModel.isPresent() ? mWorkViewModel.get().isVideoExist() : false;
        if (isVideoExist)
        {
            mWorkViewModel.ifPresent(MoreMenuPopupWindowManager::playVideoRecord);
        }
        else
        {
            new SimpleDialog.Builder(getContext())
                .setType(2)
                .setMessageRes(R.string.read_video_error_message)
                .setPositiveColor(getContext().getColor(R.color.textColorPrimaryActivated))
                .setPositiveTextRes(R.string.read_video_error_confirm)
                .show();
        }
    }

    /**
     * Starts playback and reports the duration in whole seconds, truncated from microseconds:
     * 90,500,000 µs becomes 90.
     */
    private static void playVideoRecord(WorkViewModel workViewModel)
    {
        workViewModel.playingVideo(true);
        HiCreateReportManager.getInstance().reportFaultWithArgs(177, "{\"videotime\":%d}",
            TimeUnit.MICROSECONDS.toSeconds(workViewModel.getVideoRecord().getDuration()));
    }

    private void refreshPasteItems(List<MoreMenuPopupData> items)
    {
        items.forEach(this::updatePasteItem);
    }

    /**
     * Only ever turns the paste row on, never hides it; each build starts the row hidden.
     */
    private void updatePasteItem(MoreMenuPopupData item)
    {
        if (item.getTextResId() == R.string.public_paste && !TextUtils.isEmpty(mPasteImagePath))
        {
            item.setVisible(true);
            item.setEnabled(true);
        }
    }

    private void loadPasteImagePath(List<MoreMenuPopupData> menuItems, MoreMenuAdapter adapter,
        WorkViewModel workViewModel)
    {
        // The answer arrives through the callback, which updates the paste row and rebinds the
        // list.
        workViewModel.getPasteImagePath(pasteImagePath ->
            handlePasteImagePath(menuItems, adapter, pasteImagePath));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        isBackground = false;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Set after the base class runs, so a pending import that finishes from now on skips the
        // transform switch.
        isBackground = true;
    }
}
