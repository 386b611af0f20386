/*
 * Holds the drawing screen's state for one opened work and connects the UI to the native paint,
 * selection, video and drawing-guide engines. openWork creates the Works object, posts it through
 * mWorksData and registers this object as the engine's fatal-error, canvas-event and selection
 * callback. It then loads the WorksModel row and opens video recording; closeWork tears these down
 * again and clears the open flags so a later openWork starts fresh. UI state goes out through
 * MutableLiveData fields, mostly with postValue, while persistent settings are read from and
 * written to the "settings_page_db" preference store, whose changes this object also listens to
 * between init and onDestroy. Clipboard copy and paste, paper texture conversion, video export and
 * usage reporting all read the current Works from mWorksData and return early when none is open.
 */
package com.huawei.hicreate.app.workedit.data.viewmodel;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.data.ColorEntity;
import com.huawei.hicreate.app.colorpicker.data.ColorModel;
import com.huawei.hicreate.app.common.BaseViewModel;
import com.huawei.hicreate.app.common.view.loading.LoadingTask;
import com.huawei.hicreate.app.layer.LayerPopupWindowManager;
import com.huawei.hicreate.app.layer.data.PaperPatternBean;
import com.huawei.hicreate.app.layer.data.TexturesInfo;
import com.huawei.hicreate.app.layer.utils.LayerUtils;
import com.huawei.hicreate.app.layer.utils.PaperUtils;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.WorkModel;
import com.huawei.hicreate.app.workedit.functionmanager.DrawingGuidePopupManager;
import com.huawei.hicreate.app.workedit.functionmanager.MoreMenuPopupWindowManager;
import com.huawei.hicreate.app.workedit.functionmanager.SelectionPopupWindowManager;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;
import com.huawei.hicreate.app.workedit.utils.MapUtils;
import com.huawei.hicreate.app.workedit.utils.OpenWorkTransitionUtils;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.app.workmanage.data.OperationRingType;
import com.huawei.hicreate.app.workmanage.utils.WorkManageUtil;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.report.event.AiOperationFaultEvent;
import com.huawei.hicreate.common.report.event.ExportVideoFaultEvent;
import com.huawei.hicreate.common.report.event.LayerOperationFaultEvent;
import com.huawei.hicreate.common.report.event.OpenWorkFaultEvent;
import com.huawei.hicreate.common.report.event.SelectionOperationFaultEvent;
import com.huawei.hicreate.common.report.event.VideoEngineFaultEvent;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.DataSafeUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.file.XmlParserUtils;
import com.huawei.hicreate.common.utils.ui.InputDeviceUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.BitmapUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.nativelib.dataengine.DrawingGuideModel;
import com.huawei.hicreate.nativelib.dataengine.PapersModel;
import com.huawei.hicreate.nativelib.dataengine.PapersStorage;
import com.huawei.hicreate.nativelib.dataengine.PresetPaperParse;
import com.huawei.hicreate.nativelib.dataengine.TexturesModel;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.hicreate.nativelib.drawingguideengine.DrawingGuideEngine;
import com.huawei.hicreate.nativelib.paintengine.CanvasInfo;
import com.huawei.hicreate.nativelib.paintengine.ICanvasEventCallback;
import com.huawei.hicreate.nativelib.paintengine.IFatalErrorCallback;
import com.huawei.hicreate.nativelib.paintengine.IWorksLoadingCallback;
import com.huawei.hicreate.nativelib.paintengine.LayerInfo;
import com.huawei.hicreate.nativelib.paintengine.PaperInfo;
import com.huawei.hicreate.nativelib.paintengine.PaperLayerInfo;
import com.huawei.hicreate.nativelib.paintengine.Point;
import com.huawei.hicreate.nativelib.paintengine.SurfaceInfo;
import com.huawei.hicreate.nativelib.paintengine.Transformation;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;
import com.huawei.hicreate.nativelib.paintengine.WorksStatistics;
import com.huawei.hicreate.nativelib.selectedregionengine.SelectedRegionEngine;
import com.huawei.hicreate.nativelib.selectedregionengine.callback.SelectedRegionEventCallback;
import com.huawei.hicreate.nativelib.selectedregionengine.callback.SelectedRegionStatusCallback;
import com.huawei.hicreate.nativelib.selectedregionengine.callback.WandSelectionSyncCallback;
import com.huawei.hicreate.nativelib.videoengine.ProgressNotify;
import com.huawei.hicreate.nativelib.videoengine.VideoRecord;
import com.huawei.hicreate.nativelib.videoengine.VideoSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * viewModel
 *
 */
public class WorkViewModel extends BaseViewModel
    implements SelectedRegionStatusCallback, SelectedRegionEventCallback, WandSelectionSyncCallback,
        SharedPreferences.OnSharedPreferenceChangeListener, IFatalErrorCallback, ICanvasEventCallback {
    /**
     * Engine calls such as openWorks, insertPicture, pasteFromClipboard and the flip methods
     * return this code on success; any other value is treated as a failure code, logged and
     * usually reported as a fault event.
     */
    private static final  int SUCCESS = 0;

    /**
     * Estimated loading time at or above which needShowLoadingView returns true; it is compared
     * with the value Works.estimateLoadingTime returns once openWorks has finished.
     */
    private static final int ESTIMATE_LOADING_VIEW_THRESHOLD = 600;

    private static final String TAG = "WorkViewModel";

    /**
     * Together with COPY_FOLDER this names the copy buffer file filesDir/copy/temp.png, which
     * getImagePath builds and shares through FileProvider.
     */
    private static final String IMAGE_NAME = "temp.png";

    private static final String COPY_FOLDER = "copy";

    /**
     * Delay handed to LoadingTask.executeWithDelay in copyCanvas only; the layer and selection
     * copy path in startCopyOrCut uses execute with no delay.
     */
    private static final long LOADING_DIALOG_DELAY_TIME = 500;

    /**
     * Element and attribute names read by loadCanvasInfoFromXml: children named info inside the
     * CanvasInfo start tag, each stored under the value of its name attribute.
     */
    private static final String CANVAS_INFO_CONFIG_INFO = "info";

    private static final String CANVAS_INFO_CONFIG_NAME = "name";

    private static final String CANVAS_INFO_CONFIG_START_TAG = "CanvasInfo";

    /**
     * Key of the CanvasInfo entry that openWork passes to the engine; if canvas_info.xml has no
     * info element with this name, the map lookup yields null and null is passed.
     */
    private static final String DEFAULT_COLOR_CANVAS_INFO = "default";

    /**
     * Stored in mEstimateLoadingTime while openWorks runs, so needShowLoadingView answers false
     * until the real estimate is known.
     */
    private static final int INVALID_PARAMETER_CODE = -1;

    /**
     * Rotation codes accepted by getSurfaceOrientation: 0 top, 1 right, 2 bottom, 3 left; any
     * other value falls back to TOP.
     */
    private static final int ROTATION_TOP = 0;

    private static final int ROTATION_RIGHT = 1;

    private static final int ROTATION_BOTTOM = 2;

    private static final int ROTATION_LEFT = 3;

    /**
     * Three-step progress values shared by mOpenWorkStatus and mTransitionStatus;
     * isOpenTaskCompleted needs both at STATUS_END, and resetOpenStatus sets both back to
     * STATUS_NOT_START.
     */
    public static final int STATUS_NOT_START = -1;

    public static final int STATUS_START_AND_NOT_END = 0;

    public static final int STATUS_END = 1;

    /**
     * Counts hover events reported during the current opening; reset in openWork and, when
     * non-zero, sent together with the success count in closeWork.
     */
    private int mHoverInkTimes;

    /**
     * Successful hovers out of mHoverInkTimes; it becomes the numerator of the percentage
     * closeWork reports.
     */
    private int mHoverInkSuccessTimes;

    // 水平向左自定义控件功能项数据
    private final MutableLiveData<List<FunctionType>> mHorizontalLeftData = new MutableLiveData<List<FunctionType>>();

    // 水平向右自定义控件功能项数据
    private final MutableLiveData<List<FunctionType>> mHorizontalRightData = new MutableLiveData<List<FunctionType>>();

    // 垂直向左自定义控件功能项数据
    private final MutableLiveData<List<FunctionType>> mVerticalLeftData = new MutableLiveData<List<FunctionType>>();

    // 左下角功能项数据
    private final MutableLiveData<List<FunctionType>> mLeftBottomData = new MutableLiveData<List<FunctionType>>();

    // 操作轮功能项数据
    private final MutableLiveData<List<OperationRingType>> mOperationRingData =
            new MutableLiveData<List<OperationRingType>>();

    // 记录当前打开的画板
    private final MutableLiveData<Works> mWorksData = new MutableLiveData<Works>();

    // 记录当前画笔颜色
    private final MutableLiveData<ColorEntity> mPaintColor = new MutableLiveData<ColorEntity>();

    // 记录当前第二颜色
    private final MutableLiveData<ColorEntity> mSecondColor = new MutableLiveData<ColorEntity>();

    // 记录当前画笔徽标颜色
    private final MutableLiveData<Integer> mCurrentColor = new MutableLiveData<Integer>();

    /**
     * Canvas display settings parsed from R.xml.canvas_info during init, keyed by each info
     * element's name attribute; filled once there and afterwards only read, for example by
     * openWork through getCanvasInfo.
     */
    private final Map<String, CanvasInfo> mCanvasInfoMap = CollectionUtils.createMap();

    // 记录当前辅助图的开关状态
    private final MutableLiveData<Boolean> mDrawingGuideSwitchState = new MutableLiveData(false);

    // 记录当前视频播放数据
    private final MutableLiveData<Boolean> mVideoPlayData = new MutableLiveData<Boolean>();

    // 是否最大图层数量到达上限
    private final MutableLiveData<Boolean> mLayerMaxData = new MutableLiveData<Boolean>();

    // 是否空选区
    private final MutableLiveData<Boolean> mSelectionRegionData = new MutableLiveData<Boolean>();

    // 选区是否填充颜色
    private final MutableLiveData<Boolean> mSelectionFillCorData = new MutableLiveData<Boolean>();

    // is draw rectangle or ellipse
    private final MutableLiveData<Integer> mSelectionDrawTypeData = new MutableLiveData<Integer>();

    // is draw ants line
    private final MutableLiveData<Boolean> mSelectionDrawLineData = new MutableLiveData<Boolean>();

    // feather value
    private final MutableLiveData<Integer> mSelectionFeatherData = new MutableLiveData<Integer>();

    // 记录当前设备是否为右手模式
    private final MutableLiveData<Boolean> mRightPageData = new MutableLiveData<Boolean>();

    // 记录当前是否为手指作画
    private final MutableLiveData<Boolean> mFingerDrawData = new MutableLiveData<Boolean>();

    // 发生致命错误，导致画板崩溃
    private final MutableLiveData<Boolean> mFatalErrorData = new MutableLiveData<Boolean>();

    // 记录当前手写笔连接状态
    private final MutableLiveData<Boolean> mStylusStatus = new MutableLiveData<Boolean>();

    // 设置中的双击切换设置
    private final MutableLiveData<Boolean> mSettingsDoubleClickStatus = new MutableLiveData<Boolean>();

    // 浸染延时时间
    private final MutableLiveData<Float> mColoringDelayData = new MutableLiveData<Float>();

    // 预加载时常
    private final MutableLiveData<Integer> mEstimateLoadingTimeData = new MutableLiveData<Integer>();

    // 笔刷光标
    private final MutableLiveData<Boolean> mBrushCursorData = new MutableLiveData<Boolean>();

    // toast
    private final MutableLiveData<Integer> mToastData = new MutableLiveData<Integer>();

    /**
     * Shared preference helper; every setting in this class uses the "settings_page_db" store, and
     * this object is its change listener between init and onDestroy.
     */
    private final SpUtils mSPUtils = SpUtils.getInstance();

    private final boolean isVideoRecordingEnableGlobal = true;

    /**
     * Created once in the constructor and kept for the life of the view model, so the open,
     * enable, pause, disable, export and close calls all act on the same recorder, including
     * across works reopened in the same screen.
     */
    private final VideoRecord mVideoRecord;

    // 画板是否已经被打开
    private boolean isWorkOpened = false;

    // 复制到剪贴板的图片路径
    private String mImagePath;

    // 复制到剪贴板的图片Uri
    private Uri mImageUri;

    // 录屏分辨率档位
    private int mVideoResolution = 1;

    /**
     * Chooses in openVideoRecording between opening the work's existing recording and creating a
     * new one; openExistVideoRecord itself falls back to creating when the recording file is
     * missing.
     */
    private boolean isExistWork = true;

    /**
     * Database row for the open work, loaded from WorksDao in openWork; getReferenceEnable,
     * closeWork and updateWorksModel reload it, so it becomes null if the DAO returns no row.
     */
    private WorksModel mWorksModel;

    /**
     * Single listener notified after the layer popup on every engine canvas transform; a new
     * setCanvasTransformListener call replaces the previous one.
     */
    private CanvasTransformCallback mCanvasTransformCallback;

    /**
     * Canvas centre in work pixels, updated in place by openWork and updateWorksModel;
     * getCanvasCenter hands out this same instance, so holders see later updates.
     */
    private final Point mCanvasCenter = new Point(0f, 0f);

    // 操作轮绘制位置
    private Point mOperationRingDisplayPoint;

    // 此参数只用于判断是否显示加载框
    private int mEstimateLoadingTime = 0;

    // 工程列表页切换至画板页的转场动画（true）是否结束 STATUS_NOT_START-未开始 STATUS_START_AND_NOT_END-开始但未完成 STATUS_END-完成
    private int mTransitionStatus = STATUS_NOT_START;

    // 工程列表页切换至画板页的打开工程状态 STATUS_NOT_START-未开始 STATUS_START_AND_NOT_END-开始但未完成 STATUS_END-完成
    private int mOpenWorkStatus = STATUS_NOT_START;

    // 是否已经上报过悬浮墨迹
    private boolean isAlreadyHoverInk = false;

    /**
     * Builds the recorder with an error callback that logs the engine code and reports it as a
     * video-engine fault, where reportVideoEngineFaultEvent skips a code of 0; the main looper is
     * handed to the recorder together with the callback.
     */
    public WorkViewModel(@NonNull Application application) {
        super(application);
        mVideoRecord = new VideoRecord(error -> {
            Logger.logErrorFormatted(TAG, "Recording error:{0}", error);
            reportVideoEngineFaultEvent(error);
        }, Looper.getMainLooper());
    }

    /**
     * ViewModelProvider scopes the instance to the activity, so repeated calls for one
     * WorkActivity return the same view model and therefore the same opened work and flags; a null
     * activity gives an empty Optional instead of an exception.
     */
    public static Optional<WorkViewModel> getWorkViewModel(WorkActivity activity) {
        if (activity == null) {
            Logger.logError(TAG, "getWorkViewModel activity is null!");
            return Optional.empty();
        }
        return Optional.of(new ViewModelProvider(activity).get(WorkViewModel.class));
    }

    /**
     * Checks for a recording by asking the recorder for a VideoSource and closing it at once;
     * getVideoSource returns null when the recorder is in the wrong state, the video cannot be
     * read or memory runs out, so each of these counts as no video.
     */
    public boolean isVideoExist() {
        VideoSource videoSource = getVideoSource();
        boolean result = videoSource != null;
        if (Optional.ofNullable(videoSource).isPresent()) {
            videoSource.close();
        }
        return result;
    }

    /**
     * Must run before openWork so the default CanvasInfo is in the map; the preference listener
     * registered here is removed again in onDestroy.
     */
    @Override
    public void init() {
        // 初始化canvas配置
        loadCanvasInfoFromXml();
        mSPUtils.query("settings_page_db").registerChangeListener(this);
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Posts the function lists for each toolbar area from WorkModel; the right toolbar's items
        // depend on the stored right-hand mode, which is also published on its own through
        // mRightPageData.
        mHorizontalLeftData.postValue(WorkModel.getInstance().getBackFunctions());
        mHorizontalRightData.postValue(WorkModel.getInstance().getToolbarFunctions(getRightPageSp()));
        mVerticalLeftData.postValue(WorkModel.getInstance().getBrushFunctions());
        mLeftBottomData.postValue(WorkModel.getInstance().getRingFunctions());
        mOperationRingData.postValue(WorkModel.getInstance().getOperationRingTypes());
        mRightPageData.postValue(getRightPageSp());
        // Finger drawing is on whenever no stylus is connected, whatever the stored finger_draw
        // value; only with a stylus connected does the stored value decide.
        boolean isFingerDraw = !InputDeviceUtils.isStylusConnected(AppGlobalContext.getApplication()) || getFingerDrawSp();
        mFingerDrawData.postValue(isFingerDraw);
        mStylusStatus.postValue(InputDeviceUtils.isStylusConnected(AppGlobalContext.getApplication()));
        // Reads the system-wide double_click_switch_state setting; a missing key defaults to 1,
        // which counts as enabled.
        mSettingsDoubleClickStatus.postValue(
            Settings.Global.getInt(AppGlobalContext.getApplication().getContentResolver(), "double_click_switch_state", 1) == 1);
        mBrushCursorData.postValue(getBrushCursorSp());
        mColoringDelayData.postValue(getColoringDelaySp());
    }

    /**
     * 更新是否为右手模式状态
     */
    public void setRightPage(boolean rightPage) {
        // Only refreshes the right toolbar and the published flag; the choice is stored separately
        // by setRightPageSp, whose write reaches onSharedPreferenceChanged and posts
        // mRightPageData once more.
        mHorizontalRightData.postValue(WorkModel.getInstance().getToolbarFunctions(rightPage));
        mRightPageData.postValue(rightPage);
    }

    /**
     * 适用设置界面，修改成功之后需要通知成功
     */
    public void setSettingsDoubleClickStatus(boolean settingsDoubleClickStatus) {
        mSettingsDoubleClickStatus.postValue(settingsDoubleClickStatus);
    }

    /**
     * 设置是否允许手指作画
     */
    public void setFingerDrawAllowed(boolean isFingerDraw) {
        // Writes the setting first so getFingerDrawSp and a later loadData see it, then posts the
        // new state to observers.
        mSPUtils.editor("settings_page_db").putBoolean("finger_draw", isFingerDraw);
        mFingerDrawData.postValue(isFingerDraw);
    }

    /**
     * 设置手写笔连接状态
     */
    public void setStylusStatus(boolean status) {
        mStylusStatus.postValue(status);
    }

    /**
     * onDestroy
     */
    public void onDestroy() {
        // Pairs with the registration in init, so preference changes stop reaching this view model
        // once the screen is gone.
        mSPUtils.query("settings_page_db").unregisterChangeListener(this);
    }

    /**
     * 加载纸纹模板数据
     *
     * @return 纸纹模板数据列表
     */
    public List<PaperPatternBean> loadPaperTemplates() {
        // Builds one bean per stored template and returns an empty list when there are no
        // templates or no work is open.
        List<PapersStorage.PapersInfo> papersInfoList = PapersStorage.getPaperTemplates();
        if (papersInfoList == null || mWorksData.getValue() == null) {
            return new ArrayList<>();
        }
        PaperInfo paperInfo = mWorksData.getValue().getWorksPaper();
        List<PaperPatternBean> paperPatternBeans = new ArrayList<>();
        for (PapersStorage.PapersInfo info : papersInfoList) {
            PaperPatternBean paperPatternBean = new PaperPatternBean();
            paperPatternBean.setId(info.getPapersModel().getPaperId());
            paperPatternBean.setName(info.getPapersModel().getPaperName());
            paperPatternBean.setBlockParams(info.getPapersModel().getBlockParams());
            // For the template the open work currently uses, the work's own layer opacities and
            // scale replace the template defaults, so that entry shows the live settings;
            // updateTextures writes the opacity into the TexturesModel objects themselves, not
            // into copies.
            if (paperInfo != null && TextUtils.equals(info.getPapersModel().getPaperId(), paperInfo.getPaperId())) {
                Logger.logInfoFormatted(TAG, "start to updateTextures ");
                List<TexturesModel> texturesModels = info.getTexturesModelList();
                info.setTexturesModelList(updateTextures(paperInfo.getPaperLayerInfoList(), texturesModels));
                info.getPapersModel().setScale(paperInfo.getScale());
            }
            // Templates whose texture list is null are left out of the result, because
            // getTextureData returns before adding them.
            getTextureData(paperPatternBeans, info, paperPatternBean);
        }
        return paperPatternBeans;
    }

    /**
     * 获取当前纸壳对象
     *
     * @return 当前纸壳对象
     */
    public PaperPatternBean getCurrentPaperPatternEntity() {
        // Every failure path returns this bean with no fields set rather than null, so callers
        // always receive an object.
        PaperPatternBean paperPatternBean = new PaperPatternBean();
        if (mWorksModel == null || mWorksData.getValue() == null) {
            return paperPatternBean;
        }
        PaperInfo paperInfo = mWorksData.getValue().getWorksPaper();
        if (paperInfo == null) {
            Logger.logWarning(TAG, "current workPaper is none!");
            return paperPatternBean;
        }
        String paperId = paperInfo.getPaperId();
        PapersModel curPaper = PapersStorage.getPaperTemplate(paperId);
        // The template must exist and carry the same id as the work's paper; otherwise the empty
        // bean is returned and an error is logged.
        if (curPaper == null || !TextUtils.equals(paperId, curPaper.getPaperId())) {
            Logger.logError(TAG, "current paper pattern is error!");
            return paperPatternBean;
        }
        paperPatternBean.setId(paperId);
        paperPatternBean.setName(PresetPaperParse.getPaperRealName(curPaper.getPaperId(),
            curPaper.getPaperName()));
        ArrayList<TexturesInfo> texturesInfos = new ArrayList<>();
        List<PaperLayerInfo> paperLayerInfoList = paperInfo.getPaperLayerInfoList();
        List<TexturesModel> texturesList = PapersStorage.getPaperTemplateTextures(curPaper.getPaperId());
        // A paper without a layer list returns with only id and name set; textures, scale,
        // snapshot, type and block params stay unset.
        if (paperLayerInfoList == null) {
            return paperPatternBean;
        }
        setTextureData(texturesInfos, paperLayerInfoList, texturesList);
        paperPatternBean.setTextures(texturesInfos);
        // The stored scale is decoded and rounded to a whole number here, while getTextureData
        // keeps the decoded value without rounding.
        paperPatternBean.setScale(Math.round(PaperUtils.decodePaperValue(paperInfo.getScale())));
        paperPatternBean.setSnapshot(curPaper.getPaperSnapshot());
        paperPatternBean.setPaperType(curPaper.getPaperType());
        paperPatternBean.setBlockParams(curPaper.getBlockParams());
        return paperPatternBean;
    }

    /**
     * Converts each engine paper layer into a TexturesInfo in the same order, copying type, blend
     * mode and channel, and takes the slider range and the UI opacity from the template texture of
     * the same type.
     */
    private void setTextureData(
        List<TexturesInfo> textureInfoList, List<PaperLayerInfo> paperLayerInfoList, List<TexturesModel> texturesList) {
        for (PaperLayerInfo paperLayerInfo : paperLayerInfoList) {
            TexturesInfo textureInfo = new TexturesInfo();
            textureInfo.setType(paperLayerInfo.getType());
            textureInfo.setBlendMode(WorksConstant.BlendMode.getBlendMode(paperLayerInfo.getBlendMode()));
            textureInfo.setChannel(paperLayerInfo.getChannel());
            updateTextureOpacity(paperLayerInfo, textureInfo, texturesList);
            textureInfoList.add(textureInfo);
        }
    }

    /**
     * Looks up the first template texture whose type matches the layer and converts the stored
     * opacity into the UI value with computeInverseScale over that texture's min and max. Without
     * a match, or with a null list, the info keeps its default range and opacity.
     */
    private void updateTextureOpacity(PaperLayerInfo paperLayerInfo, TexturesInfo textureInfo, List<TexturesModel> texturesList) {
        if (textureInfo == null || texturesList == null) {
            return;
        }
        for (TexturesModel textures : texturesList) {
            if (paperLayerInfo.getType() == textures.getType()) {
                textureInfo.setScopeMin(textures.getScopeMin());
                textureInfo.setScopeMax(textures.getScopeMax());
                textureInfo.setOpacity(PaperUtils.computeInverseScale(paperLayerInfo.getType(), paperLayerInfo.getOpacity(),
                    textures.getScopeMin(), textures.getScopeMax()));
                break;
            }
        }
    }

    /**
     * Despite its name, this fills the template bean from its texture models and appends it to the
     * result list; with a null texture list nothing is added and the template disappears from the
     * list.
     */
    private void getTextureData(List<PaperPatternBean> paperPatternBeans, PapersStorage.PapersInfo papersInfo,
        PaperPatternBean paperPatternBean) {
        List<TexturesInfo> texturesInfos = new ArrayList<>();
        List<TexturesModel> textures = papersInfo.getTexturesModelList();
        if (textures == null) {
            return;
        }
        for (TexturesModel texturesModel : textures) {
            TexturesInfo texturesInfo = new TexturesInfo();
            texturesInfo.setId(texturesModel.getId());
            texturesInfo.setType(texturesModel.getType());
            // The stored opacity is an engine value converted into the slider scale given by
            // scopeMin and scopeMax; getPaperLayerInfos, which goes from beans to engine layers,
            // uses computeScaledDelta instead.
            texturesInfo.setOpacity(PaperUtils.computeInverseScale(texturesModel.getType(), texturesModel.getOpacity(),
                texturesModel.getScopeMin(), texturesModel.getScopeMax()));
            texturesInfo.setBlendMode(WorksConstant.BlendMode.getBlendMode(texturesModel.getBlendMode()));
            texturesInfo.setScopeMin(texturesModel.getScopeMin());
            texturesInfo.setScopeMax(texturesModel.getScopeMax());
            texturesInfo.setChannel(texturesModel.getChannel());
            texturesInfos.add(texturesInfo);
        }
        paperPatternBean.setTextures(texturesInfos);
        paperPatternBean.setScale(PaperUtils.decodePaperValue(papersInfo.getPapersModel().getScale()));
        paperPatternBean.setSnapshot(papersInfo.getPapersModel().getPaperSnapshot());
        paperPatternBean.setPaperType(papersInfo.getPapersModel().getPaperType());
        paperPatternBeans.add(paperPatternBean);
    }

    /**
     * Copies the opacity of the first paper layer of matching type onto each template texture,
     * keeping unmatched textures and the order unchanged; if either list is null or empty the
     * input list is returned as it is. Example: textures of types 0 and 2 with a single layer of
     * type 2 at opacity 80 give a list in which only the type-2 texture now has opacity 80.
     */
    private List<TexturesModel> updateTextures(
        List<PaperLayerInfo> paperLayerInfoList, List<TexturesModel> texturesInfoList) {
        if (CollectionUtils.isCollectionEmpty(texturesInfoList)
            || CollectionUtils.isCollectionEmpty(paperLayerInfoList)) {
            Logger.logInfoFormatted(TAG, "updateTextures invaild params ");
            return texturesInfoList;
        }
        List<TexturesModel> textures = new ArrayList<TexturesModel>();
        for (TexturesModel texture : texturesInfoList) {
            for (PaperLayerInfo paperLayerInfo : paperLayerInfoList) {
                if (texture.getType() == paperLayerInfo.getType()) {
                    texture.setOpacity(paperLayerInfo.getOpacity());
                    break;
                }
            }
            textures.add(texture);
        }
        return textures;
    }

    /**
     * 设置功能数据
     *
     * @param paperPatternEntity 纸纹模板
     * @param applyToCurrentPaper 是否应用到当前纸纹
     */
    public void applyPaperPatternEntity(PaperPatternBean paperPatternEntity, boolean applyToCurrentPaper) {
        List<TexturesInfo> textures = new ArrayList<>();
        // A null bean or one with an empty id means no paper texture: the work gets a PaperInfo
        // with an empty id, zero values, no layers and empty block params, keeping only the bean's
        // paper type, or a new bean's type when the bean is null.
        if (paperPatternEntity == null || TextUtils.isEmpty(paperPatternEntity.getId())) { // 无纹理
            PaperInfo paperInfo = new PaperInfo("", 0, 0,
                (paperPatternEntity == null ? new PaperPatternBean() : paperPatternEntity).getPaperType(), new ArrayList<>());
            paperInfo.setBlockParams("");
            if (mWorksData.getValue() != null) {
                mWorksData.getValue().setWorksPaper(paperInfo, applyToCurrentPaper);
            }
            return;
        }

        // The bean's textures are copied into a fresh list before conversion, so the bean's own
        // list is not handed to getPaperLayerInfos.
        textures.addAll(paperPatternEntity.getTextures());
        List<PaperLayerInfo> paperLayerInfoList = getPaperLayerInfos(textures);
        // The UI scale is encoded for the engine and rounded to an int, the reverse direction of
        // the decode-and-round in getCurrentPaperPatternEntity.
        float scale = PaperUtils.encodePaperValue(paperPatternEntity.getScale());
        PaperInfo paperInfo = new PaperInfo(paperPatternEntity.getId(), 0,
                Math.round(scale), paperPatternEntity.getPaperType(), paperLayerInfoList);
        paperInfo.setBlockParams(paperPatternEntity.getBlockParams());
        // Nothing is applied when no work is open; applyToCurrentPaper is passed straight to
        // Works.setWorksPaper.
        if (mWorksData.getValue() != null) {
            mWorksData.getValue().setWorksPaper(paperInfo, applyToCurrentPaper);
        }
    }

    /**
     * Maps texture types 0, 1, 3 and 2 onto one PaperLayerInfo each, converting the UI opacity
     * into the engine value with computeScaledDelta over the texture's range; textures of any
     * other type are skipped and the output follows the input order. Each type reuses one object,
     * so a second texture of the same type overwrites that object's fields and adds it to the list
     * again.
     */
    @NonNull
    private List<PaperLayerInfo> getPaperLayerInfos(List<TexturesInfo> textures) {
        PaperLayerInfo curProofLayerInfo = new PaperLayerInfo();
        PaperLayerInfo curPaperLayerInfo = new PaperLayerInfo();
        PaperLayerInfo topPaperLayerInfo = new PaperLayerInfo();
        PaperLayerInfo curVibraLayerInfo = new PaperLayerInfo();
        List<PaperLayerInfo> paperLayerInfoList = new ArrayList<>();
        for (int i = 0; i < textures.size(); i++) {
            textures.get(i).getOpacity();
            if (textures.get(i).getType() == 0) {
                curProofLayerInfo.setType(0);
                curProofLayerInfo.setOpacity(PaperUtils.computeScaledDelta(0,
                    textures.get(i).getOpacity(), textures.get(i).getScopeMin(), textures.get(i).getScopeMax()));
                curProofLayerInfo.setBlendMode(textures.get(i).getBlendMode().getId());
                curProofLayerInfo.setChannel(textures.get(i).getChannel());
                paperLayerInfoList.add(curProofLayerInfo);
            }
            if (textures.get(i).getType() == 1) {
                curPaperLayerInfo.setType(1);
                curPaperLayerInfo.setOpacity(PaperUtils.computeScaledDelta(1,
                    textures.get(i).getOpacity(), textures.get(i).getScopeMin(), textures.get(i).getScopeMax()));
                curPaperLayerInfo.setBlendMode(textures.get(i).getBlendMode().getId());
                curPaperLayerInfo.setChannel(textures.get(i).getChannel());
                paperLayerInfoList.add(curPaperLayerInfo);
            }
            if (textures.get(i).getType() == 3) {
                curVibraLayerInfo.setType(3);
                curVibraLayerInfo.setOpacity(PaperUtils.computeScaledDelta(3,
                    textures.get(i).getOpacity(), textures.get(i).getScopeMin(), textures.get(i).getScopeMax()));
                curVibraLayerInfo.setBlendMode(textures.get(i).getBlendMode().getId());
                curVibraLayerInfo.setChannel(textures.get(i).getChannel());
                paperLayerInfoList.add(curVibraLayerInfo);
            }
            if (textures.get(i).getType() == 2) {
                topPaperLayerInfo.setType(2);
                topPaperLayerInfo.setOpacity(PaperUtils.computeScaledDelta(2,
                    textures.get(i).getOpacity(), textures.get(i).getScopeMin(), textures.get(i).getScopeMax()));
                topPaperLayerInfo.setBlendMode(textures.get(i).getBlendMode().getId());
                topPaperLayerInfo.setChannel(textures.get(i).getChannel());
                paperLayerInfoList.add(topPaperLayerInfo);
            }
        }
        return paperLayerInfoList;
    }

    /**
     * 获取所有选中的图层
     *
     * @return list<String>
     */
    public List<String> getAllSelectedLayers() {
        if (mWorksData == null) {
            return new ArrayList<>();
        }
        final Works pWorks = mWorksData.getValue();
        if (pWorks == null) {
            return new ArrayList<>();
        }
        // Returns the engine's selected layers with group layers removed, or an empty list when no
        // work is open.
        return pWorks.getAllSelectedRemoveGroupLayers();
    }

    /**
     * 获取浸染延时时间
     *
     * @return 浸染延时时间
     */
    public float getColoringDelaySp() {
        // Stored delays below 0.2 are replaced by the 0.4 default: a stored 0.1 reads as 0.4,
        // while 0.2 is returned unchanged.
        float delay = mSPUtils.query("settings_page_db").getFloat("coloring_delay_time", 0.4f);
        if (delay < 0.2f) {
            delay = 0.4f;
        }
        return delay;
    }

    /**
     * 设置浸染延时时间
     *
     * @param colorDelayTime 浸染延时时间
     */
    public void setColoringDelaySp(float colorDelayTime) {
        // No lower bound is applied when writing; values under 0.2 are only replaced when read
        // back by getColoringDelaySp, although the raw value is what gets posted here.
        mSPUtils.editor("settings_page_db").putFloat("coloring_delay_time", colorDelayTime);
        mColoringDelayData.postValue(colorDelayTime);
    }

    /**
     * 获取单笔绘制时间
     *
     * @return 单笔绘制时间
     */
    public float getOneStrokeDelaySp() {
        // Same rule as the colouring delay: anything below 0.2 falls back to 0.4 on read.
        float oneStrokeTime = mSPUtils.query("settings_page_db").getFloat("one_stroke_time", 0.4f);
        if (oneStrokeTime < 0.2f) {
            oneStrokeTime = 0.4f;
        }
        return oneStrokeTime;
    }

    /**
     * 设置单笔绘制时间
     *
     * @param strokeTime 设置单笔绘制时间
     */
    public void setOneStrokeDelaySp(float strokeTime) {
        // Unlike setColoringDelaySp, nothing is posted; the value only becomes visible through
        // getOneStrokeDelaySp.
        mSPUtils.editor("settings_page_db").putFloat("one_stroke_time", strokeTime);
    }

    public VideoRecord getVideoRecord() {
        return mVideoRecord;
    }

    /**
     * getVideoSource
     *
     * @return VideoSource
     */
    public VideoSource getVideoSource() {
        // Each of the three failures is logged and turned into a null return, so callers must
        // check for null and close any source they receive, as isVideoExist does.
        VideoSource videoSource = null;
        try {
            videoSource = mVideoRecord.getVideoSource();
        } catch (IllegalStateException e) {
            Logger.logError(TAG, "getVideoSource error:not in right state");
        } catch (IOException e) {
            Logger.logError(TAG, "getVideoSource error:can't read video");
        } catch (OutOfMemoryError e) {
            Logger.logError(TAG, "getVideoSource error:OOM");
        }
        return videoSource;
    }

    /**
     * getReferenceEnable
     *
     * @return boolean
     */
    public boolean getReferenceEnable() {
        // Reloads the row from WorksDao before reading the flag, so the answer follows the stored
        // value; a missing row leaves mWorksModel null for every later call.
        if (mWorksModel == null) {
            return false;
        }
        mWorksModel = WorksDao.getItem(mWorksModel.getId());
        return mWorksModel != null && mWorksModel.getReferenceEnable();
    }

    /**
     * updateWorksVideoEnable
     *
     * @param video video
     */
    private void updateWorksVideoEnable(boolean video) {
        // The in-memory model changes at once, so isVideoEnable, createVideoRecord and the private
        // enableVideoRecording see the new value; the database write happens later on the common
        // executor.
        if (mWorksModel == null) {
            Logger.logError(TAG, "updateWorksVideoEnable return because of works model is null!");
            return;
        }
        mWorksModel.setVideoEnable(video);
        CommonThreadPoolManager.COMMON_EXECUTOR.submit(() -> {
            // The task reads mWorksModel when it runs, not when it was submitted, so it writes to
            // whatever row is loaded at that time.
            if (StringUtils.isNullOrEmpty(mWorksModel.getId())) {
                return;
            }
            Map<String, String> attributes = new HashMap<>(2);
            // Stored as the string "1" or "0"; ADD_ONE_MS is the modify-time option handed to
            // updateAmend.
            attributes.put("isVideoEnable", video ? "1" : "0");
            int result = WorksDao.updateAmend(mWorksModel.getId(), attributes, WorksDao.ModifyTimeOption.ADD_ONE_MS);
            Logger.logInfoFormatted(TAG, "updateWorksVideoEnable to {0}, result={1}", video, result);
        });
    }

    /**
     * enableVideoRecording
     * 开启录屏
     *
     * @param updateWorks 参数
     * @param callback 录屏任务回调，该回调不执行在主线程
     */
    public void enableVideoRecording(boolean updateWorks, Consumer<Integer> callback) {
        // Optionally stores the enabled flag before touching the recorder; the private overload
        // passes false because it only acts when the stored flag is already true.
        if (updateWorks) {
            updateWorksVideoEnable(true);
        }
        Logger.logInfoFormatted(TAG, "enableVideoRecording current status:{0}", mVideoRecord.getRecordStatus());
        // The recorder status is read again inside the executor task, so the branch follows the
        // state at the time the task runs, not at the time of the call.
        CommonThreadPoolManager.COMMON_EXECUTOR.submit(() -> {
            int result = 0;
            // 2: 已暂停，3: 已禁用，1: 录制中
            if (mVideoRecord.getRecordStatus() == 2) {
                // Just resume
                result = mVideoRecord.resume();
                Logger.logInfoFormatted(TAG, "enableVideoRecording resume result:{0}", result);
            } else if (mVideoRecord.getRecordStatus() == 3) {
                // From the disabled state the recorder is enabled with the work's pixel size and
                // the tier in mVideoResolution; the trailing 3 is passed unchanged, as in
                // createVideoRecord.
                if (mWorksModel != null) {
                    result = mVideoRecord.enable(mWorksModel.getPixelWidth(), mWorksModel.getPixelHeight(),
                        mVideoResolution, 3);
                    Logger.logInfoFormatted(TAG, "enableVideoRecording enable result:{0}", result);
                } else {
                    Logger.logError(TAG, "enableVideoRecording WorksModel is null");
                    result = -1;
                }
            } else if (mVideoRecord.getRecordStatus() == 1) {
                Logger.logInfoFormatted(TAG, "enableVideoRecording already enable");
            } else {
                Logger.logWarning(TAG, "enableVideoRecording on wrong status");
                result = -1;
            }
            // The callback runs on the executor thread, not the main thread, and receives 0 on
            // success or when already recording, an engine code, or -1 for a wrong status or
            // missing model.
            if (callback != null) {
                callback.accept(result);
            }
            // -1 marks failures decided in this method and is not reported as an engine fault;
            // other non-zero codes are.
            if (result != -1) {
                reportVideoEngineFaultEvent(result);
            }
        });
    }

    /**
     * pauseVideoRecording
     */
    public void pauseVideoRecording() {
        // The disabled flag is stored even when the recorder is not recording; pausing itself
        // happens only from status 1, recording.
        updateWorksVideoEnable(false);
        if (mVideoRecord.getRecordStatus() == 1) {
            int result = mVideoRecord.pause();
            reportVideoEngineFaultEvent(result);
            Logger.logInfoFormatted(TAG, "pauseVideoRecording pause result:{0}", result);
        } else {
            Logger.logWarning(TAG, "pauseVideoRecording on wrong status");
        }
    }

    /**
     * disableVideoRecording
     */
    public void disableVideoRecording() {
        // Stores false first; the recorder is disabled only from the recording or paused status,
        // and a non-zero result is reported.
        updateWorksVideoEnable(false);
        if (mVideoRecord.getRecordStatus() == 1
            || mVideoRecord.getRecordStatus() == 2) {
            int result = mVideoRecord.disable();
            Logger.logInfoFormatted(TAG, "disableVideoRecording result:{0}", result);
            reportVideoEngineFaultEvent(result);
        } else {
            Logger.logWarning(TAG, "disableVideoRecording on wrong status");
        }
    }

    /**
     * notifySurfaceDestroy
     */
    public void notifySurfaceDestroy() {
        Logger.logInfoFormatted(TAG, "notifySurfaceDestroy.");
        if (mWorksData.getValue() == null) {
            Logger.logError(TAG, "notifySurfaceDestroy(), mWorks is null");
            return;
        }

        // Releases the engine surface of the open work; updateWork later hands the same work a new
        // surface.
        mWorksData.getValue().destroySurface();
    }

    /**
     * uiSceneChangeNotify
     *
     * @param scene 参数
     */
    public void uiSceneChangeNotify(int scene) {
        Logger.logInfoFormatted(TAG, "UiSceneChangeNotify");
        if (mWorksData.getValue() == null) {
            Logger.logError(TAG, "uiSceneChangeNotify(), mWorks is null");
            return;
        }
        // Forwards the scene code unchanged to the open work; without a work it only logs.
        mWorksData.getValue().uiSceneNotify(scene);
    }

    /**
     * openWork
     *
     * @param surfaceHolder surfaceHolder
     * @param workId workId
     * @param fatalErrorCallback 画板加载回调
     * @param rotation 屏幕旋转角度
     * @param bundle 相关数据
     */
    public void openWork(SurfaceHolder surfaceHolder, String workId,
            IWorksLoadingCallback fatalErrorCallback, int rotation, Bundle bundle) {
        if (surfaceHolder == null) {
            Logger.logError(TAG, "openWork(), Surface holder is null");
            return;
        }
        // A call while this view model already holds an opened work only marks opening as
        // finished, so isOpenTaskCompleted can succeed without a second open.
        if (mWorksData.getValue() != null && isWorkOpened) {
            setOpenWorkStatus(STATUS_END);
            return;
        }
        Works works = new Works(workId);

        // The rotation code becomes an engine orientation through getSurfaceOrientation; unknown
        // codes become TOP.
        SurfaceInfo surfaceInfo = new SurfaceInfo(surfaceHolder.getSurface(), getSurfaceOrientation(rotation));
        // Kept at -1 during openWorks so needShowLoadingView reports false while the engine opens;
        // the real estimate is stored and posted right afterwards, on success and on failure
        // alike.
        mEstimateLoadingTime = INVALID_PARAMETER_CODE;
        int result = works.openWorks(surfaceInfo, getCanvasInfo().get(DEFAULT_COLOR_CANVAS_INFO), fatalErrorCallback);
        mEstimateLoadingTime = works.estimateLoadingTime();
        mEstimateLoadingTimeData.postValue(mEstimateLoadingTime);
        // On failure the code is logged and reported, then finishAfterTransition toasts and closes
        // the screen when the callback is a WorkActivity; isWorkOpened, the status flags and
        // mWorksData stay as they were.
        if (result != SUCCESS) {
            Logger.errorAndToAppLogFormatted(TAG, "open work{0} error, result:{1}", Logger.anonymize(workId), result);
            OpenWorkFaultEvent.create(result).report();
            finishAfterTransition(fatalErrorCallback);
            return;
        }
        // Hover counters restart for each opened work, so closeWork reports only this session and
        // notifyHoverSuccess may report its one-time event again.
        isAlreadyHoverInk = false;
        mHoverInkTimes = 0;
        mHoverInkSuccessTimes = 0;
        OpenWorkTransitionUtils instance = OpenWorkTransitionUtils.getInstance();
        if (instance.isPending()) {
            works.saveWorksDataAsync();
        }
        // This object becomes the engine's fatal-error and canvas-event callback; closeWork
        // unregisters both.
        works.registerFatalErrorCallback(this);
        works.registerCanvasEventCallback(this);
        // postValue hands the Works to observers later on the main thread, so getValue may still
        // return the previous value right after; the remaining steps use the local works and
        // mWorksModel rather than mWorksData.
        mWorksData.postValue(works);
        isWorkOpened = true;
        setOpenWorkStatus(STATUS_START_AND_NOT_END);
        // Also sets mImageUri; copy operations return early while the path is empty or the URI is
        // null, so this must happen before any copy.
        mImagePath = getImagePath();
        registerSelectionCallback();
        // The row is read after the work opens; video recording and the canvas centre depend on
        // it, e.g. a 2000 x 1500 work gives a centre of (1000, 750).
        mWorksModel = WorksDao.getItem(workId);
        openVideoRecording();
        mCanvasCenter.set(mWorksModel.getPixelWidth() / 2f, mWorksModel.getPixelHeight() / 2f);
        Logger.infoAndToAppLog(TAG, "open works:({0},{1},{2}*{3},{4}),video={5},paperId={6}", Logger.anonymize(workId),
            Logger.anonymize(mWorksModel.getName()), mWorksModel.getPixelWidth(), mWorksModel.getPixelHeight(),
            mWorksModel.getLayersNum(), isVideoEnable(), Optional.ofNullable(works.getWorksPaper())
                .map(papers -> Logger.anonymize(papers.getPaperId())).orElse(null));

        // Reports the layer count minus one together with the pixel size under event id 109.
        HiCreateReportManager.getInstance().reportFaultWithArgs(109,
                "{\"layerCnt\":%d,\"workSizeW\":%d,\"workSizeH\":%d}", works.getLayersNum() - 1,
                mWorksModel.getPixelWidth(), mWorksModel.getPixelHeight());
    }

    /**
     * estimateLoadingTime
     *
     * @return boolean
     */
    public boolean needShowLoadingView() {
        // Example: an estimate of 600 or 750 shows the loading view, 599 does not, and the -1 set
        // during opening never does.
        return mEstimateLoadingTime >= ESTIMATE_LOADING_VIEW_THRESHOLD;
    }

    /**
     * reportExitWork
     *
     * @param currentSaveType 参数
     */
    public void reportExitWork(int currentSaveType) {
        if (mWorksData == null || mWorksData.getValue() == null) {
            Logger.logError(TAG, "reportExitWork works is null!");
            return;
        }
        Works pWorks = mWorksData.getValue();
        // Bit n is set for each blend mode id in use; bit 0 is set up front, so the BitSet is
        // never empty and toLongArray()[0] always exists.
        BitSet usedBlendModes = new BitSet();
        usedBlendModes.set(0, true);
        int blendModeLayerNum = 0;
        int clippingMaskLayerNum = 0;
        int maskLayerNum = 0;
        int groupLayerNum = 0;
        // 上一个裁切蒙版图层位置
        int lastClippingMaskLayerPosition = Integer.MIN_VALUE;
        final ArrayList<LayerInfo> layerInfoList = pWorks.getLayersInfo();
        for (int i = 0; i < layerInfoList.size(); ++i) {
            final LayerInfo layer = layerInfoList.get(i);
            final WorksConstant.BlendMode blendMode = layer.getBlendMode();
            usedBlendModes.set(blendMode.getId(), true);
            if (!WorksConstant.BlendMode.NORMAL.equals(blendMode)) {
                blendModeLayerNum += 1;
            }
            final WorksConstant.LayerType layerType = layer.getType();
            if (WorksConstant.LayerType.MASK.equals(layerType)) {
                maskLayerNum += 1;
            }
            if (WorksConstant.LayerType.CLIPPING_MASK.equals(layerType)) {
                // Counts runs of adjacent clipping-mask layers rather than single layers, with the
                // position starting at Integer.MIN_VALUE so index 0 opens a run: masks at indexes
                // 2, 3 and 5 count as 2, because index 3 continues the run begun at 2.
                clippingMaskLayerNum += (lastClippingMaskLayerPosition != i - 1) ? 1 : 0;
                lastClippingMaskLayerPosition = i;
            }
            if (WorksConstant.LayerType.GROUP_START.equals(layerType)) {
                groupLayerNum += 1;
            }
        }
        // Only the low 32 bits of the first word survive the int cast, so blend mode ids of 32 or
        // above do not show up in the flags.
        int usedBlendModeFlags = (int) usedBlendModes.toLongArray()[0];
        // 保存方式
        int saveType = currentSaveType;
        // 图层数量
        int layerNumber = pWorks.getLayersNum() - 1;
        // Time, fill proportion and valid layer count come from the engine's statistics; mask,
        // clipping-mask, group and blend counts come from the loop above.
        WorksStatistics statistics = pWorks.getStatistics();
        // 图层时长
        int layerTime = statistics.getWorksTime();
        // 混合模式标志位
        int blendModeFlags = usedBlendModeFlags;
        // 使用混合模式图层个数
        int blendMode = blendModeLayerNum;
        // 填色占比
        int proportion = statistics.getProportion();
        // 剪切蒙版（裁切蒙版）个数
        int clipMaskCnt = clippingMaskLayerNum;
        // 蒙版个数
        int maskCnt = maskLayerNum;
        // 组个数
        int groupCnt = groupLayerNum;
        // 有效图层个数
        int validLayerCnt = statistics.getValidLayers();
        // 是否录屏：1-录屏，0-没录屏
        int video = mVideoRecord.getRecordStatus() == 1 ? 1 : 0;
        // Sends every figure in one event with id 161, using a JSON-shaped format string; video is
        // 1 only if the recorder is currently recording.
        HiCreateReportManager.getInstance().reportFaultWithArgs(161,
                "{\"savetype\":%d,\"layercnt\":%d,\"time\":%d,\"blendmode\":%d,\"blendCnt\":%d,\"proportion\":%d,\"clipMaskCnt\":%d,\"maskCnt\":%d,\"groupCnt\":%d,\"validLayerCnt\":%d,\"video\":%d}",
                saveType, layerNumber, layerTime,
                blendModeFlags, blendMode, proportion, clipMaskCnt, maskCnt, groupCnt, validLayerCnt, video);
    }

    /**
     * getPasteImagePath
     *
     * @param consumer 获取到路径结果回调 (主线程回调)
     */
    public void getPasteImagePath(Consumer<String> consumer) {
        // Failures reached after this check call the consumer with an empty string; when the clip
        // is null or holds no items the method returns without calling it at all.
        if (consumer == null) {
            Logger.logError(TAG, "getPasteImagePath consumer is null.");
            return;
        }
        Logger.logInfoFormatted(TAG, "getPasteImagePath.");
        Object systemService = AppGlobalContext.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        if (!(systemService instanceof ClipboardManager)) {
            Logger.logError(TAG, "systemService is not instance of ClipboardManage.");
            consumer.accept("");
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) systemService;
        if (!clipboardManager.hasPrimaryClip()) {
            Logger.logError(TAG, "clip data is empty!");
            consumer.accept("");
            return;
        }
        final ClipData primaryClip = clipboardManager.getPrimaryClip();
        if (primaryClip != null && primaryClip.getItemCount() > 0) {
            final Uri uri = primaryClip.getItemAt(0).getUri();
            if (uri == null) {
                Logger.logError(TAG, "uri is null!");
                consumer.accept("");
                return;
            }
            // The MIME lookup and the copy into the paste folder run on the common executor;
            // results return to the main thread so the consumer can update UI.
            CommonThreadPoolManager.COMMON_EXECUTOR.submit(
                () -> {
                    String type = AppGlobalContext.getApplication().getContentResolver().getType(uri);
                    if (type == null || !type.startsWith("image/")) {
                        ThreadUtils.runOnMainThread(() -> consumer.accept(""));
                        return;
                    }
                    String pasteImagePath = FileUtils.copyUriToPasteDir(uri);
                    ThreadUtils.runOnMainThread(() -> consumer.accept(pasteImagePath));
                }
            );
        }
    }

    /**
     * updateWork
     *
     * @param surfaceHolder surfaceHolder
     * @param rotation 参数
     */
    public void updateWork(SurfaceHolder surfaceHolder, int rotation) {
        if (surfaceHolder == null || mWorksData.getValue() == null) {
            Logger.logError(TAG, "updateWork(), Surface holder or work is null");
            return;
        }

        // Hands the new surface and its orientation to the already open work; this pairs with
        // notifySurfaceDestroy releasing the previous surface.
        mWorksData.getValue().updateSurface(surfaceHolder.getSurface(), getSurfaceOrientation(rotation));
    }

    /**
     * getSurfaceOrientation
     *
     * @param rotation 屏幕旋转角度
     * @return Orientation
     */
    private WorksConstant.Orientation getSurfaceOrientation(int rotation) {
        // Maps rotation codes 0 to 3 onto TOP, RIGHT, BOTTOM and LEFT; e.g. 3 gives LEFT and 7
        // falls through to the default TOP.
        WorksConstant.Orientation result;
        switch (rotation) {
            // 竖屏
            case ROTATION_TOP: {
                result = WorksConstant.Orientation.TOP;
                break;
            }
            // 左横屏
            case ROTATION_LEFT: {
                result = WorksConstant.Orientation.LEFT;
                break;
            }
            // 右横屏
            case ROTATION_RIGHT: {
                result = WorksConstant.Orientation.RIGHT;
                break;
            }
            // 倒竖屏
            case ROTATION_BOTTOM: {
                result = WorksConstant.Orientation.BOTTOM;
                break;
            }
            default: {
                result = WorksConstant.Orientation.TOP;
                break;
            }
        }
        return result;
    }

    /**
     * closeWork
     */
    public void closeWork() {
        // The drawing-guide observer is removed first, even when no work is open, so it does not
        // stay registered after initDrawingGuide.
        DrawingGuideEngine.unRegisterDrawingGuideChangeObserver(mDrawingGuideChangeObserver);
        if (mWorksData.getValue() == null || mWorksModel == null) {
            Logger.logError(TAG, "closeWork(), mWorks or mWorksModel is null");
            return;
        }
        final Works works = mWorksData.getValue();
        // Reloads the row so the closing log shows the stored name, size and layer count rather
        // than the values from opening.
        mWorksModel = WorksDao.getItem(works.getWorksId());
        // Teardown order: recording is closed on the executor, the selection callbacks and pixel
        // map are cleared, then the engine work is closed and its two callbacks removed.
        closeVideoRecording();
        unregisterSelectionCallback();
        clearSelectRegionPixelMap();
        works.closeWorks();
        works.unregisterFatalErrorCallback();
        works.unregisterCanvasEventCallback();
        // Clearing the flag lets a later openWork create a fresh Works even though mWorksData
        // still holds the closed one.
        isWorkOpened = false;
        setOpenWorkStatus(STATUS_NOT_START);
        // Reports only when there were hovers, so the ratio never divides by zero; e.g. 3
        // successes out of 4 hovers send intRatio(300, 4), which is 75.
        if (mHoverInkTimes > 0) {
            HiCreateReportManager.getInstance().reportFaultWithArgs(248,
                    "{\"successCnt\":%d, \"hoverCnt\":%d, \"ratio\":%d}",
                    mHoverInkSuccessTimes, mHoverInkTimes,
                    NumberUtils.intRatio(mHoverInkSuccessTimes * 100, mHoverInkTimes).intValue());
        }
        Logger.infoAndToAppLog(TAG, "close works:({0},{1},{2}*{3},{4}),video={5},paperId={6}",
            Logger.anonymize(mWorksModel.getId()), Logger.anonymize(getWorksModel().getName()),
            mWorksModel.getPixelWidth(), mWorksModel.getPixelHeight(),
            mWorksModel.getLayersNum(), isVideoEnable(),
            Optional.ofNullable(works.getWorksPaper())
                .map(papers -> Logger.anonymize(papers.getPaperId())).orElse(null));
    }

    /**
     * getTransformation
     *
     * @return Transformation
     */
    public Transformation getTransformation() {
        // Precondition: a work must already be set in mWorksData, since its value is used without
        // a null check.
        return getWorksData().getValue().getTransformation();
    }

    /**
     * 变更操作轮位置
     *
     * @param operationRingDisplayPoint 操作轮作用点
     */
    public void setOperationRingDisplayPoint(Point operationRingDisplayPoint) {
        // The point is stored in canvas coordinates so it stays on the same canvas spot after
        // zooming or panning; without an open work the screen point is stored as given.
        Works works = mWorksData.getValue();
        if (works != null) {
            // 从应用屏幕坐标变换到引擎画布坐标。
            mOperationRingDisplayPoint = works.transformToCanvasCoordinate(operationRingDisplayPoint);
        } else {
            mOperationRingDisplayPoint = operationRingDisplayPoint;
        }
    }

    /**
     * 获取操作轮位置并变换到屏幕坐标
     *
     * @return 操作轮位置
     */
    public Point getOperationRingDisplayPoint() {
        // Converts the stored point back to screen coordinates with the current canvas transform;
        // returns the stored point, possibly null, when there is no work or no point.
        Works works = mWorksData.getValue();
        if (mOperationRingDisplayPoint != null && works != null) {
            // 从引擎画布坐标变换到应用屏幕坐标
            return works.transformToScreenCoordinate(mOperationRingDisplayPoint);
        }
        return mOperationRingDisplayPoint;
    }

    public Point getCanvasCenter() {
        return mCanvasCenter;
    }

    /**
     * Returns the point unchanged when no work is open.
     */
    public Point transformToScreenCoordinate(Point point) {
        if (mWorksData.getValue() != null) {
            return mWorksData.getValue().transformToScreenCoordinate(point);
        }
        return point;
    }

    public void setCanvasTransformListener(CanvasTransformCallback canvasTransformCallback) {
        mCanvasTransformCallback = canvasTransformCallback;
    }

    /**
     * 设置画板类型
     *
     * @param currentWorksType 画板类型
     */
    public void setCurrentWorksType(int currentWorksType) {
        // Writes the type through WorksDao.updateItem on the calling thread, unlike the video
        // flag, which is written on the executor.
        if (mWorksModel == null) {
            Logger.logError(TAG, "setCurrentWorksType mWorksModel is null!");
            return;
        }
        mWorksModel.setType(currentWorksType);
        WorksDao.updateItem(mWorksModel);
    }

    /**
     * Returns an empty string rather than null when no row is loaded; initDrawingGuide passes this
     * value to the engine.
     */
    public String getWorksId() {
        return (mWorksModel != null) ? mWorksModel.getId() : "";
    }

    public WorksModel getWorksModel() {
        return mWorksModel;
    }

    public String getWorksName() {
        return (mWorksModel != null) ? mWorksModel.getName() : "";
    }

    /**
     * getBrushCursorData
     *
     * @return MutableLiveData<Boolean>
     */
    public MutableLiveData<Boolean> getBrushCursorData() {
        return mBrushCursorData;
    }

    public MutableLiveData<Integer> getToastData() {
        return mToastData;
    }

    /**
     * getBrushCursorSp
     *
     * @return boolean
     */
    public boolean getBrushCursorSp() {
        return mSPUtils.query("settings_page_db").getBoolean("brush_cursor", false);
    }

    /**
     * Stores the setting and posts it, so the cursor observer updates straight away.
     */
    public void setBrushCursorSp(boolean brushCursor) {
        mSPUtils.editor("settings_page_db").putBoolean("brush_cursor", brushCursor);
        mBrushCursorData.postValue(brushCursor);
    }

    /**
     * export video
     *
     * @param videoPath videoPath
     * @param withoutAudioTrack withoutAudioTrack
     * @param progressNotify progressNotify
     * @param callback 录屏任务回调，该回调不执行在主线程
     */
    public void exportVideo(String videoPath, boolean withoutAudioTrack,
            ProgressNotify progressNotify, Consumer<Integer> callback) {
        // Invalid input is answered with code 1 on the caller's thread; a valid request is
        // exported on the common executor, where the callback later runs.
        if (StringUtils.isNullOrEmpty(videoPath) || progressNotify == null) {
            Logger.logWarning(TAG, "exportFullVideo return because of parameter is invalid");
            if (callback != null) {
                callback.accept(1);
            }
            return;
        }
        CommonThreadPoolManager.COMMON_EXECUTOR.submit(() ->
                videoRecord(videoPath, withoutAudioTrack, progressNotify, callback));
    }

    /**
     * cancelVideoExport
     *
     * @param isSilentVideo 是否为无声视频
     * @return int
     */
    public int cancelVideoExport(boolean isSilentVideo) {
        if (mVideoRecord == null) {
            Logger.logWarning(TAG, "cancelVideoExport VideoRecord is null");
            return 0;
        }
        // Non-zero results are reported with type 2 for a silent video and 1 for a full one, the
        // same types videoRecord uses.
        int result = mVideoRecord.cancelVideoExport();
        Logger.logInfoFormatted(TAG, "cancelVideoExport result={0}", result);
        reportExportVideoFaultEvent(isSilentVideo ? 2 : 1, result);
        return result;
    }

    private void videoRecord(String videoPath, boolean withoutAudioTrack,
            ProgressNotify progressNotify, Consumer<Integer> callback) {
        // Starts as failure code 1, which the callback receives if the file cannot be created or
        // opening it throws.
        int result = 1;
        boolean createResult = FileUtils.createExportVideo(videoPath);
        if (createResult) {
            // 导出视频提升到S3安全等级
            DataSafeUtils.setSecurityLevelS3(videoPath);
            // The S3 security label is applied before the stream opens; try-with-resources closes
            // the stream once the engine has written through its file descriptor.
            try (FileOutputStream videoFile = new FileOutputStream(videoPath)) {
                if (withoutAudioTrack) {
                    // Without an audio track a short video is exported, with 30 passed unchanged;
                    // otherwise the full recording is exported.
                    result = mVideoRecord.exportShortVideo(videoFile.getFD(), 30, progressNotify);
                } else {
                    result = mVideoRecord.exportFullVideo(videoFile.getFD(), progressNotify);
                }
                Logger.logInfoFormatted(TAG, "VideoRecord.exportVideo result={0}", result);
                reportExportVideoFaultEvent(withoutAudioTrack ? 2 : 1, result);
            } catch (FileNotFoundException e) {
                Logger.logError(TAG, "exportVideo FileNotFound");
            } catch (IOException e) {
                Logger.logError(TAG, "exportVideo IO error");
            }
        }
        if (callback != null) {
            callback.accept(result);
        }
    }

    /**
     * closeVideoRecording
     */
    private void closeVideoRecording() {
        // Runs on the executor; closeWork continues without waiting for the close result, which is
        // only logged and reported.
        CommonThreadPoolManager.COMMON_EXECUTOR.submit(() -> {
            int result = mVideoRecord.close();
            Logger.logInfoFormatted(TAG, "closeVideoRecording close result:{0}", result);
            reportVideoEngineFaultEvent(result);
        });
    }

    /**
     * registerSelectionCallback
     */
    private void registerSelectionCallback() {
        // The selection engine is a shared singleton; unregisterSelectionCallback clears the same
        // three slots with null when closeWork runs.
        final SelectedRegionEngine pSelectedRegionEngine = SelectedRegionEngine.getInstance();
        // 底层选区状态变化回调
        pSelectedRegionEngine.setSelectedRegionStatusCallback(this);
        // 底层选区事件反馈回调
        pSelectedRegionEngine.setSelectedRegionEventCallback(this);
        // 同步魔术棒选区参数回调
        pSelectedRegionEngine.setWandSelectionSyncCallback(this);
    }

    /**
     * unregisterSelectionCallback
     */
    private void unregisterSelectionCallback() {
        final SelectedRegionEngine pSelectedRegionEngine = SelectedRegionEngine.getInstance();
        pSelectedRegionEngine.setSelectedRegionStatusCallback(null);
        pSelectedRegionEngine.setSelectedRegionEventCallback(null);
        // 同步魔术棒选区参数回调
        pSelectedRegionEngine.setWandSelectionSyncCallback(null);
    }

    /**
     * 显示加载窗口
     */
    @Override
    public void showLoadingView() {
        // Selection engine callbacks such as this one and the two below are forwarded to the
        // selection popup manager singleton.
        Logger.logInfoFormatted(TAG, "showLoadingView Callback showLoadingView");
        SelectionPopupWindowManager.getInstance().showLoadingView();
    }

    /**
     * 显示容差滑动条
     */
    @Override
    public void showToleranceSeekBar() {
        Logger.logInfoFormatted(TAG, "WorkViewModel Callback showToleranceSeekBar");
        SelectionPopupWindowManager.getInstance().popupWandToleranceUpdateWindow();
    }

    /**
     * 关闭加载进度条
     */
    @Override
    public void dismissLoadingView() {
        Logger.logInfoFormatted(TAG, "dismissLoadingView Callback dismissLoadingView");
        SelectionPopupWindowManager.getInstance().dismissLoadingView();
    }

    /**
     * 底层保存失败时回调
     *
     * @param code 错误码
     * @param msg 错误信息
     * @return 0
     */
    @Override
    public int onWorkSaveFailed(int code, String msg) {
        // Any save failure raises the fatal-error flag for the screen's observer; the return value
        // is always 0.
        Logger.logErrorFormatted(TAG, "onWorkSaveFailed(), code:{0}, msg:{1}", code, msg);
        mFatalErrorData.postValue(true);
        return 0;
    }

    /**
     * 选区操作故障事件回调
     *
     * @param type 错误类型
     * @param code 错误码
     * @param msg 错误信息
     */
    @Override
    public void faultEventCallback(int type, int code, String msg) {
        // Reports the type, code and message unchanged as a selection operation fault.
        SelectionOperationFaultEvent.create(type, code, msg).report();
    }

    /**
     * onCanvasTransformed
     *
     * @param transformation transformation
     * @return int
     */
    @Override
    public int onCanvasTransformed(Transformation transformation) {
        // The layer popup is updated first when it is showing, then the single registered
        // listener; both receive the same Transformation, and 0 is always returned.
        if (LayerPopupWindowManager.getInstance().isPopupShowing()) {
            LayerPopupWindowManager.getInstance().applyTransformation(transformation);
        }
        if (mCanvasTransformCallback != null) {
            mCanvasTransformCallback.onCanvasTransformed(transformation);
        }
        return 0;
    }

    /**
     * 数据采集异常时上报故障事件
     *
     * @param code 错误码
     * @param msg 错误信息
     * @return 0
     */
    @Override
    public int onDataAcquisitionException(int code, String msg) {
        // Reported as an AI operation fault with type 2 and -1 as the third argument; msg is
        // received but not sent.
        AiOperationFaultEvent.create(2, code, -1).report();
        return 0;
    }

    /**
     * getColoringDelayData
     *
     * @return MutableLiveData<Float>
     */
    public MutableLiveData<Float> getColoringDelayData() {
        return mColoringDelayData;
    }

    /**
     * getEstimateLoadingTimeData
     *
     * @return MutableLiveData<Integer>
     */
    public MutableLiveData<Integer> getEstimateLoadingTimeData() {
        return mEstimateLoadingTimeData;
    }

    /**
     * getCurrentColorData
     *
     * @return MutableLiveData<Integer>
     */
    public MutableLiveData<Integer> getCurrentColorData() {
        return mCurrentColor;
    }

    /**
     * getExportImageWithWatermarkSp
     *
     * @return boolean
     */
    public boolean getExportImageWithWatermarkSp() {
        return mSPUtils.query("settings_page_db").getBoolean("export_image_with_watermark", false);
    }

    /**
     * setExportImageWithWatermarkSp
     *
     * @param exportImageWithWatermark exportImageWithWatermark
     */
    public void setExportImageWithWatermarkSp(boolean exportImageWithWatermark) {
        // Stored without posting anything; readers use getExportImageWithWatermarkSp, which
        // defaults to false.
        mSPUtils.editor("settings_page_db")
            .putBoolean("export_image_with_watermark", exportImageWithWatermark);
    }

    /**
     * getTakeTimeLapseVideoInShareSp
     *
     * @return boolean
     */
    public boolean getTakeTimeLapseVideoInShareSp() {
        return mSPUtils.query("settings_page_db").getBoolean("take_time_lapse_video_in_share", false);
    }

    /**
     * setTakeTimeLapseVideoInShareSp
     *
     * @param takeTimeLapseVideoInShare takeTimeLapseVideoInShare
     */
    public void setTakeTimeLapseVideoInShareSp(boolean takeTimeLapseVideoInShare) {
        mSPUtils.editor("settings_page_db")
            .putBoolean("take_time_lapse_video_in_share", takeTimeLapseVideoInShare);
    }

    /**
     * 获取画板快照
     *
     * @return 画板快照
     */
    public Optional<Bitmap> getWorksSnapshot() {
        // Empty when no work is open or the snapshot helper returns null.
        if (mWorksData.getValue() == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(WorkManageUtil.getSnapshotWithColorSpace(mWorksData.getValue()));
    }

    /**
     * initDrawingGuide
     */
    public void initDrawingGuide() {
        // Runs on the executor: initialises the guide for the current works id, registers the
        // observer that closeWork removes again, and posts whether the guide is open.
        CommonThreadPoolManager.COMMON_EXECUTOR.execute(() -> {
            DrawingGuideEngine.getInstance().initDrawingGuide(getWorksId());
            DrawingGuideEngine.registerDrawingGuideChangeObserver(mDrawingGuideChangeObserver);
            DrawingGuideModel drawingGuideModel = getDrawingGuideModel();
            mDrawingGuideSwitchState.postValue(drawingGuideModel.getOpenDrawingGuide());
        });
    }

    public DrawingGuideModel getDrawingGuideModel() {
        return DrawingGuideEngine.getInstance().getCurrentDrawingGuideModel();
    }

    public void setDrawingGuideSwitchState(boolean openDrawingGuide) {
        // The engine switch comes before the post, so observers of the switch state hear about it
        // only after the engine has changed.
        if (openDrawingGuide) {
            DrawingGuideEngine.getInstance().openDrawingGuide();
        } else {
            DrawingGuideEngine.getInstance().closeDrawingGuide();
        }
        mDrawingGuideSwitchState.postValue(openDrawingGuide);
    }

    /**
     * 获取画板放大倍数
     *
     * @return 画板放大倍数
     */
    public float getCanvasFactor() {
        // Neutral defaults when no work is open: a factor of 1 here and an angle of 0 in
        // getAngleFromCanvasToSurface.
        return (mWorksData.getValue() != null) ? mWorksData.getValue().getCanvasFactor() : 1f;
    }

    /**
     * 获取画板与绘制面间的角度
     *
     * @return 画板与绘制面间的角度
     */
    public float getAngleFromCanvasToSurface() {
        return (mWorksData.getValue() != null) ? mWorksData.getValue().getAngleFromCanvasToSurface() : 0;
    }

    /**
     * setCurrentPaintColor
     */
    public void getPaintColor() {
        // Despite the get prefix, this posts the colour model's paint colour into mPaintColor;
        // observers read it through getPaintColorData, and getSecondColor works the same way for
        // mSecondColor.
        mPaintColor.postValue(ColorModel.getInstance().getPaintColor());
    }

    /**
     * getCurrentPaintColor
     *
     * @return ColorEntity
     */
    public MutableLiveData<ColorEntity> getPaintColorData() {
        return mPaintColor;
    }

    /**
     * getSecondColor
     */
    public void getSecondColor() {
        mSecondColor.postValue(ColorModel.getInstance().getSecondColor());
    }

    /**
     * getSecondColorData
     *
     * @return MutableLiveData<ColorEntity>
     */
    public MutableLiveData<ColorEntity> getSecondColorData() {
        return mSecondColor;
    }

    /**
     * getDrawingGuideSwitchState
     *
     * @return MutableLiveData<Boolean>
     */
    public MutableLiveData<Boolean> getDrawingGuideSwitchState() {
        return mDrawingGuideSwitchState;
    }

    /**
     * 设置手写笔是否处于响应双击处理
     *
     * @param enable 响应/禁用
     */
    public void setDoubleClickEnableSp(boolean enable) {
        mSPUtils.editor("settings_page_db").putBoolean("double_click_enable", enable);
    }

    /**
     * 获取手写笔是否处于响应双击处理
     *
     * @return 响应/禁用
     */
    public boolean getDoubleClickEnableSp() {
        return mSPUtils.query("settings_page_db").getBoolean("double_click_enable", false);
    }

    /**
     * 获取当前右手还是左手模式
     *
     * @return 是否为右手模式
     */
    public boolean getRightPageSp() {
        // Defaults to false, so left-hand mode applies until set; onSharedPreferenceChanged
        // watches this key and reposts mRightPageData.
        return mSPUtils.query("settings_page_db").getBoolean("right_page", false);
    }

    /**
     * 设置右手还是左手模式
     *
     * @param rightPage 是否为右手模式
     */
    public void setRightPageSp(boolean rightPage) {
        mSPUtils.editor("settings_page_db").putBoolean("right_page", rightPage);
    }

    /**
     * 获取是否为手指作画
     *
     * @return 是否为手指作画
     */
    public boolean getFingerDrawSp() {
        return mSPUtils.query("settings_page_db").getBoolean("finger_draw", false);
    }

    /**
     * 获取是否开启双击悬浮进行取色
     *
     * @return 是否开启双击悬浮进行取色
     */
    public boolean getHoverDoubleClickSp() {
        // Defaults to true, unlike the other boolean settings in this class.
        return mSPUtils.query("settings_page_db").getBoolean("hover_double_click_enable", true);
    }

    /**
     * 设置是否开启双击悬浮进行取色
     *
     * @param hoverDoubleClickSp 双击悬浮进行取色
     */
    public void setHoverDoubleClickSp(boolean hoverDoubleClickSp) {
        mSPUtils.editor("settings_page_db").putBoolean("hover_double_click_enable", hoverDoubleClickSp);
    }

    /**
     * getHorizontalLeftData
     *
     * @return MutableLiveData<List < FunctionType>>
     */
    public MutableLiveData<List<FunctionType>> getHorizontalLeftData() {
        return mHorizontalLeftData;
    }

    /**
     * getHorizontalRightData
     *
     * @return MutableLiveData<List < FunctionType>>
     */
    public MutableLiveData<List<FunctionType>> getHorizontalRightData() {
        return mHorizontalRightData;
    }

    /**
     * getVerticalLeftData
     *
     * @return MutableLiveData<List < FunctionType>>
     */
    public MutableLiveData<List<FunctionType>> getVerticalLeftData() {
        return mVerticalLeftData;
    }

    /**
     * getLeftBottomData
     *
     * @return MutableLiveData<List < FunctionType>>
     */
    public MutableLiveData<List<FunctionType>> getLeftBottomData() {
        return mLeftBottomData;
    }

    /**
     * getOperationRingData
     *
     * @return MutableLiveData<List < OperationRingType>>
     */
    public MutableLiveData<List<OperationRingType>> getOperationRingData() {
        return mOperationRingData;
    }

    /**
     * getVideoPlayingLiveData
     *
     * @return MutableLiveData<Boolean>
     */
    public MutableLiveData<Boolean> getVideoPlayingLiveData() {
        return mVideoPlayData;
    }

    /**
     * getWorksData
     *
     * @return MutableLiveData<Works>
     */
    public MutableLiveData<Works> getWorksData() {
        return mWorksData;
    }

    /**
     * getLayerMaxLiveData
     *
     * @return MutableLiveData<Boolean>
     */
    public MutableLiveData<Boolean> getLayerMaxLiveData() {
        return mLayerMaxData;
    }

    /**
     * getSelectionRegionData
     *
     * @return MutableLiveData<Boolean>
     */
    public MutableLiveData<Boolean> getSelectionRegionData() {
        return mSelectionRegionData;
    }

    /**
     * getSelectionFillCorData
     *
     * @return MutableLiveData<Boolean>
     */
    public MutableLiveData<Boolean> getSelectionFillCorData() {
        return mSelectionFillCorData;
    }

    /**
     * getSelectionDrawTypeData
     *
     * @return MutableLiveData<Integer>
     */
    public MutableLiveData<Integer> getSelectionDrawTypeData() {
        return mSelectionDrawTypeData;
    }

    /**
     * getSelectionFeatherData
     *
     * @return MutableLiveData<Integer>
     */
    public MutableLiveData<Integer> getSelectionFeatherData() {
        return mSelectionFeatherData;
    }

    /**
     * getSelectionDrawLineData
     *
     * @return MutableLiveData<Boolean>
     */
    public MutableLiveData<Boolean> getSelectionDrawLineData() {
        return mSelectionDrawLineData;
    }

    /**
     * getRightPageData
     *
     * @return MutableLiveData<Boolean>
     */
    public MutableLiveData<Boolean> getRightPageData() {
        return mRightPageData;
    }

    /**
     * getFingerDrawData
     *
     * @return MutableLiveData<Boolean>
     */
    public MutableLiveData<Boolean> getFingerDrawData() {
        return mFingerDrawData;
    }

    /**
     * getFatalErrorData
     *
     * @return MutableLiveData<Boolean>
     */
    public MutableLiveData<Boolean> getFatalErrorData() {
        return mFatalErrorData;
    }

    /**
     * getStylusStatus
     *
     * @return MutableLiveData<Boolean>
     */
    public MutableLiveData<Boolean> getStylusStatus() {
        return mStylusStatus;
    }

    /**
     * getSettingsDoubleClickStatus
     *
     * @return MutableLiveData<Boolean>
     */
    public MutableLiveData<Boolean> getSettingsDoubleClickStatus() {
        return mSettingsDoubleClickStatus;
    }

    /**
     * isActiveLayerVisible
     *
     * @return boolean
     */
    public boolean isActiveLayerVisible() {
        // False is returned both for a hidden layer and when there is no work or active layer, so
        // the result cannot tell these cases apart; isActiveLayerLocked follows the same rule.
        if (mWorksData.getValue() == null) {
            Logger.logError(TAG, "isActiveLayerVisible(), work is null");
            return false;
        }

        LayerInfo layerInfo = mWorksData.getValue().getActiveLayer();
        if (layerInfo == null) {
            Logger.logError(TAG, "isActiveLayerVisible(), active layer is null");
            return false;
        }

        return layerInfo.getVisible();
    }

    /**
     * isActiveLayerLocked
     *
     * @return boolean
     */
    public boolean isActiveLayerLocked() {
        if (mWorksData.getValue() == null) {
            Logger.logError(TAG, "isActiveLayerLocked(), work is null");
            return false;
        }

        LayerInfo layerInfo = mWorksData.getValue().getActiveLayer();
        if (layerInfo == null) {
            Logger.logError(TAG, "isActiveLayerLocked(), active layer is null");
            return false;
        }

        return layerInfo.getLocked();
    }

    /**
     * isActiveLayerEmpty
     *
     * @return boolean
     */
    public boolean isActiveLayerEmpty() {
        return LayerUtils.isActiveLayerEmpty(mWorksData.getValue());
    }

    /**
     * isLayerEmpty
     *
     * @param layerId layerId
     * @return boolean
     */
    public boolean isLayerEmpty(String layerId) {
        if (mWorksData.getValue() == null) {
            Logger.logError(TAG, "isLayerEmpty(), work is null");
            return false;
        }

        // False when no work is open; otherwise the engine decides for the given layer id.
        return mWorksData.getValue().isEmpty(layerId);
    }

    /**
     * 插入图片
     *
     * @param path 图片路径
     * @return 是否插入成功
     */
    public boolean insertPicture(String path) {
        Works pWorks = mWorksData.getValue();
        if (TextUtils.isEmpty(path) || pWorks == null) {
            Logger.logError(TAG, "insertPicture(), imagePath or work is null");
            return false;
        }
        // Blocked only when the layer limit is reached and the active layer cannot take the
        // picture; the limit flag is then posted for the UI.
        if (LayerUtils.isReachedMaxLayers(pWorks)
                && !LayerUtils.isActiveLayerInsertable(pWorks)) {
            mLayerMaxData.postValue(true);
            return false;
        }
        // The bitmap is decoded only to confirm the path yields an image; the engine receives the
        // path, not this bitmap.
        Bitmap bitmap = BitmapUtils.compressImageByPath(AppGlobalContext.getApplication(), path);
        if (bitmap == null) {
            Logger.logError(TAG, "insertPicture(), bitmap is null");
            return false;
        }
        int result = pWorks.insertPicture(path);
        // Failures are reported with operation type 7 and the engine code.
        if (result != SUCCESS) {
            Logger.logErrorFormatted(TAG, "insertPicture is fail! reasonCode = {0}", result);
            LayerOperationFaultEvent.create(7, result).report();
            return false;
        }
        return true;
    }

    /**
     * 复制粘贴
     *
     * @param path 图片路径
     */
    public void paste(String path) {
        Works pWorks = mWorksData.getValue();
        if (pWorks == null || TextUtils.isEmpty(path)) {
            Logger.logError(TAG, "work or image path is null!");
            return;
        }
        // 当前为变换状态或选区不为空时，先提交再粘贴
        if (DrawStateMachine.getInstance().getCurrentState() == State.STATE_TRANSFORM
            || !SelectedRegionEngine.getInstance().isEmptySelectedRegion()) {
            DrawStateMachine.getInstance().sendEvent(EventType.EVENT_PASTE);
        }
        if (DrawStateMachine.getInstance().getCurrentState() == State.STATE_FILTER) {
            // 滤镜状态下粘贴前先应用滤镜
            DrawStateMachine.getInstance().sendEvent(EventType.EVENT_APPLY_FILTER);
        }
        // The layer check comes after the state events; it uses setValue, so paste must be called
        // on the main thread.
        if (LayerUtils.isReachedMaxLayers(pWorks) && !LayerUtils.isActiveLayerInsertable(pWorks)) {
            mLayerMaxData.setValue(true);
            return;
        }
        Logger.debug(TAG, "paste startTime = {0}", System.currentTimeMillis());
        int result = pWorks.pasteFromClipboard(path);
        Logger.debug(TAG, "paste endTime = {0}", System.currentTimeMillis());
        // EVENT_PASTE is sent again only after a successful paste; failures are reported with
        // operation type 18 instead.
        if (result == SUCCESS) {
            DrawStateMachine.getInstance().sendEvent(EventType.EVENT_PASTE);
        } else {
            Logger.logErrorFormatted(TAG, "Paste fail! errorCode = {0}", result);
            LayerOperationFaultEvent.create(18, result).report();
        }
        // The paste folder is deleted whether the paste worked or not, but the early returns above
        // leave it in place.
        FileUtils.deleteDirectoryAsync(new File(FileUtils.pasteDir));
    }

    /**
     * copyToClipboard
     *
     * @param context 上下文对象
     * @param action 拷贝动作类型
     */
    public void copyToClipboard(Context context, int action) {
        // Creates the buffer file with the S3 label when it is missing, so the engine writes into
        // a labelled file.
        if (!TextUtils.isEmpty(mImagePath)) {
            File file = new File(mImagePath);
            if (!file.exists()) {
                DataSafeUtils.createAndLabelFile(file, "S3");
            }
        }
        // Action 1 copies the whole canvas; other actions, 2 for copy and 3 for cut per getResId,
        // go through the layer or selection path.
        if (action == 1) {
            copyCanvas();
        } else {
            copyOrCut(context, action);
        }
    }

    /**
     * 复制或剪切
     *
     * @param context 上下文对象
     * @param action 拷贝动作类型
     */
    private void copyOrCut(Context context, int action) {
        // The buffer path and URI come from getImagePath in openWork, so a copy before a
        // successful open stops here.
        if (TextUtils.isEmpty(mImagePath) || mImageUri == null || context == null) {
            Logger.logError(TAG, "ImagePath or image uri is illegal! or context is null ");
            return;
        }
        final Works pWorks = mWorksData.getValue();
        if (pWorks == null) {
            Logger.logError(TAG, "copyOrCut works is null!");
            return;
        }
        Logger.logInfoFormatted(TAG, "CopyOrCut action: {0}", action);
        Bitmap bitmap = null;
        // 非空选区：选区无填充且无内容时提示，否则取选区图像
        if (!SelectedRegionEngine.getInstance().isEmptySelectedRegion()) {
            // A filled selection or one with content is captured as a bitmap; an empty unfilled
            // selection shows a toast and stops.
            if (SelectedRegionEngine.getInstance().getFillColorStatus()
                || !SelectedRegionEngine.getInstance().isEmptySelectedContent()) {
                bitmap = SelectedRegionEngine.getInstance().getSelectedRegion();
            } else {
                mToastData.postValue(R.string.empty_selection_region_toast);
                return;
            }
        } else { // 空选区
            // Without a selection the active layer is copied whole, but a group start layer or an
            // empty layer is refused with a toast and no state event.
            LayerInfo activeLayer = pWorks.getActiveLayer();
            if (activeLayer != null && activeLayer.getType() == WorksConstant.LayerType.GROUP_START) {
                mToastData.postValue(R.string.layer_active_is_group);
                return;
            }
            if (LayerUtils.isActiveLayerEmpty(pWorks)) {
                mToastData.postValue(R.string.empty_layer_toast);
                return;
            }
        }
        // Transform, selection and filter states get EVENT_COPY_OR_CUT before the copy starts, and
        // startCopyOrCut sends it once more after success.
        State currentState = DrawStateMachine.getInstance().getCurrentState();
        if (currentState == State.STATE_TRANSFORM || currentState == State.STATE_SELECTION
            || currentState == State.STATE_FILTER) {
            DrawStateMachine.getInstance().sendEvent(EventType.EVENT_COPY_OR_CUT);
        }
        startCopyOrCut(context, action, pWorks, bitmap);
    }

    /**
     * 复制、剪切图片
     *
     * @param context 上下文
     * @param action 拷贝动作类型
     * @param pWorks 当前画板
     * @param bitmap 选区Bitmap
     */
    private void startCopyOrCut(Context context, int action, Works pWorks,
        final Bitmap bitmap) {
        // Only action 2 shows the replicating label; every other action, including 3, shows the
        // cutting label.
        int currentResource = R.string.brush_loading_replicating;
        if (action != 2) {
            currentResource = R.string.brush_loading_cutting;
        }
        // LoadingTask runs pWorks.copyToClipboard with the buffer path, the action and the
        // optional selection bitmap, then passes its int result to this handler.
        new LoadingTask<Integer>(context, currentResource, error -> {
            // The toast depends on whether a selection bitmap was taken: action 2 with a bitmap
            // gives the copy-selection text, action 3 without one the cut-layer text.
            if (error == SUCCESS) {
                // 复制到系统剪切板
                mToastData.postValue(getResId(action, bitmap != null));
                Logger.debug(TAG, "copy to system clipboard startTime = {0}", System.currentTimeMillis());
                // Only the FileProvider URI goes onto the system clipboard; the image data stays
                // in the buffer file.
                StringUtils.copyUriToClipboard(AppGlobalContext.getApplication(), mImageUri);
                Logger.debug(TAG, "copy to system clipboard endTime = {0}", System.currentTimeMillis());
                DrawStateMachine.getInstance().sendEvent(EventType.EVENT_COPY_OR_CUT);
            } else {
                Logger.logErrorFormatted(TAG, "Copy or cut fail! errorCode = {0}", error);
                LayerOperationFaultEvent.create(17, error).report();
            }
        }).execute(() -> pWorks.copyToClipboard(mImagePath, action, bitmap));
    }

    /**
     * 复制toast图标反馈
     *
     * @param action 拷贝动作类型：1 复制画布，2 复制，3 剪切
     * @param emptyBitmap 是否有选区图像
     * @return toast文案资源id
     */
    private int getResId(int action, boolean emptyBitmap) {
        // Unknown actions return 0, which is then posted as the toast id.
        int resId = 0;
        switch (action) {
            case 1:
                resId = R.string.copy_canvas_toast;
                break;
            case 2:
                resId = emptyBitmap ? R.string.copy_selection_toast : R.string.copy_layer_toast;
                break;
            case 3:
                resId = emptyBitmap ? R.string.cut_selection_toast : R.string.cut_layer_toast;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * setCurrentBlendType
     *
     * @param blendType 图层混合模式
     */
    public void setBlendType(WorksConstant.BlendType blendType) {
        // Silently ignored when no work is open.
        if (mWorksData.getValue() == null) {
            return;
        }

        mWorksData.getValue().setBlendType(blendType);
    }

    /**
     * setHorizontalFlip
     */
    public void setHorizontalFlip() {
        if (mWorksData.getValue() == null) {
            Logger.logError(TAG, "setHorizontalFlip(), work id null");
            return;
        }
        // Flip failures in both directions are reported with operation type 2.
        int result = mWorksData.getValue().setHorizontalFlip();
        if (result != SUCCESS) {
            Logger.logErrorFormatted(TAG, "setHorizontalFlip fail! reasonCode = {0}", result);
            LayerOperationFaultEvent.create(2, result).report();
        }
    }

    /**
     * setVerticalFlip
     */
    public void setVerticalFlip() {
        if (mWorksData.getValue() == null) {
            Logger.logError(TAG, "setVerticalFlip(), work id null");
            return;
        }
        int result = mWorksData.getValue().setVerticalFlip();
        if (result != SUCCESS) {
            Logger.logErrorFormatted(TAG, "setVerticalFlip fail! reasonCode = {0}", result);
            LayerOperationFaultEvent.create(2, result).report();
        }
    }

    /**
     * isLayerLocked
     *
     * @param id id
     * @return boolean
     */
    public boolean isLayerLocked(String id) {
        // Looks up the layer by id; a missing work or layer yields false, the same answer as an
        // unlocked layer, and the visibility and alpha-lock checks below follow the same pattern.
        if (mWorksData.getValue() == null) {
            Logger.logError(TAG, "isLayerLocked(), work is null");
            return false;
        }

        LayerInfo layerInfo = mWorksData.getValue().getLayerInfo(id);
        if (layerInfo == null) {
            Logger.logError(TAG, "isLayerLocked(), active layer is null");
            return false;
        }

        return layerInfo.getLocked();
    }

    /**
     * isLayerVisible
     *
     * @param id id
     * @return boolean
     */
    public boolean isLayerVisible(String id) {
        if (mWorksData.getValue() == null) {
            Logger.logError(TAG, "isLayerVisible(), work is null");
            return false;
        }

        LayerInfo layerInfo = mWorksData.getValue().getLayerInfo(id);
        if (layerInfo == null) {
            Logger.logError(TAG, "isLayerVisible(), active layer is null");
            return false;
        }

        return layerInfo.getVisible();
    }

    /**
     * isLayerAlphaLock
     *
     * @param id id
     * @return boolean
     */
    public boolean isLayerAlphaLock(String id) {
        if (mWorksData.getValue() == null) {
            Logger.logError(TAG, "isLayerAlphaLock(), work is null");
            return false;
        }

        LayerInfo layerInfo = mWorksData.getValue().getLayerInfo(id);
        if (layerInfo == null) {
            Logger.logError(TAG, "isLayerAlphaLock(), active layer is null");
            return false;
        }

        return layerInfo.getAlphaLock();
    }


    /**
     * onEmptyDrawAntLine
     *
     * @param isOpen isOpen
     */
    @Override
    public void onEmptyDrawAntLine(boolean isOpen) {
        // Selection engine state is forwarded to LiveData with postValue, which may be called from
        // any thread.
        Logger.logInfoFormatted(TAG, "onEmptyDrawAntLine close result:{0}", isOpen);
        mSelectionDrawLineData.postValue(isOpen);
    }

    /**
     * isEmpty
     *
     * @param isEmpty isEmpty
     * @param id id
     */
    @Override
    public void onEmptySelectedRegion(boolean isEmpty, int id) {
        // The id argument is not used; only the empty flag is published.
        mSelectionRegionData.postValue(isEmpty);
    }

    /**
     * onUndoOrRedoFillColor
     *
     * @param isFill isFill
     */
    @Override
    public void onUndoOrRedoFillColor(boolean isFill) {
        mSelectionFillCorData.postValue(isFill);
    }

    /**
     * onUndoOrRedoDrawRegionType
     *
     * @param drawType drawType
     */
    @Override
    public void onUndoOrRedoDrawRegionType(int drawType) {
        mSelectionDrawTypeData.postValue(drawType);
    }

    /**
     * onUndoOrRedoFeather
     *
     * @param feather feather
     */
    @Override
    public void onUndoOrRedoFeather(int feather) {
        mSelectionFeatherData.postValue(feather);
    }

    /**
     * 进入/离开魔术棒选取状态
     *
     * @param isBegin 是否进入
     */
    @Override
    public void onBeginOrEndSelectRegion(final boolean isBegin) {
        Logger.logInfoFormatted(TAG, "onBeginOrEndSelectRegion isBegin:{0}", isBegin);
        // The state machine event is dispatched on the main thread, with isBegin carried in a map
        // keyed by the event's name.
        ThreadUtils.runOnMainThread(() ->
            DrawStateMachine.getInstance().dispatchEvent(EventType.EVENT_SELECTION_OPERATION,
                MapUtils.create().putValue(EventType.EVENT_SELECTION_OPERATION.name(), isBegin).getMap()));
    }

    /**
     * playingVideo
     *
     * @param isPlaying 参数
     */
    public void playingVideo(boolean isPlaying) {
        mVideoPlayData.postValue(isPlaying);
    }

    /**
     * getCanvasInfo
     *
     * @return 画布配置表
     */
    public Map<String, CanvasInfo> getCanvasInfo() {
        // Returns the live map itself, not a copy.
        return mCanvasInfoMap;
    }

    /**
     * isVideoAvailable
     *
     * @return video
     */
    public boolean isVideoAvailable() {
        if (mWorksModel != null) {
            // Works narrower or shorter than 144 pixels never record.
            if (mWorksModel.getPixelWidth() < 144
                || mWorksModel.getPixelHeight() < 144) {
                return false;
            }
            int width = 0;
            int height = 0;
            // Tier to frame size: 0 is 1280x720, 1 is 1920x1080 (the initial value of
            // mVideoResolution), 2 is 2560x1440, 3 is 3840x2160; unknown tiers use 1920x1080.
            switch (mVideoResolution) {
                case 0:
                    width = 1280;
                    height = 720;
                    break;
                case 1:
                    width = 1920;
                    height = 1080;
                    break;
                case 2:
                    width = 2560;
                    height = 1440;
                    break;
                case 3:
                    width = 3840;
                    height = 2160;
                    break;
                default:
                    Logger.logInfoFormatted(TAG, "Unknown resolution specification, use FHD instead");
                    width = 1920;
                    height = 1080;
                    break;
            }
            // Portrait works are checked against the rotated frame, e.g. 1080 wide and 1920 high
            // for tier 1.
            if (mWorksModel.getPixelWidth() < mWorksModel.getPixelHeight()) {
                return isScaleSize(height, width);
            } else {
                return isScaleSize(width, height);
            }
        }
        return false;
    }

    /**
     * onSharedPreferenceChanged
     *
     * @param sharedPreferences sharedPreferences
     * @param key 参数
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only right_page changes are mirrored into mRightPageData; other keys are ignored.
        if ("right_page".equals(key)) {
            mRightPageData.postValue(getRightPageSp());
        }
    }

    public void pauseThumbnailCache() {
        Works pWorks = mWorksData.getValue();
        if (pWorks == null) {
            Logger.logError(TAG, "pauseThumbnailCache:work is null!");
            return;
        }
        // Pause and resume go straight to the open work; without one they only log.
        pWorks.pauseCachingThumbnails();
    }

    public void resumeThumbnailCache() {
        Works pWorks = mWorksData.getValue();
        if (pWorks == null) {
            Logger.logError(TAG, "resumeThumbnailCache:work is null!");
            return;
        }
        pWorks.resumeCachingThumbnails();
    }

    /**
     * Zero means success and is not reported, here and in reportVideoEngineFaultEvent.
     */
    private void reportExportVideoFaultEvent(int exportVideoType, int result) {
        if (result != 0) {
            ExportVideoFaultEvent.create(exportVideoType, result).report();
        }
    }

    private void reportVideoEngineFaultEvent(int result) {
        if (result != 0) {
            VideoEngineFaultEvent.create(result).report();
        }
    }

    private void clearSelectRegionPixelMap() {
        SelectedRegionEngine.getInstance().clearSelectRegionPixelMap();
    }

    private void copyCanvas() {
        if (TextUtils.isEmpty(mImagePath) || mImageUri == null) {
            Logger.logError(TAG, "ImagePath or image uri is illegal!");
            return;
        }
        final Works pWorks = mWorksData.getValue();
        if (pWorks == null) {
            Logger.logError(TAG, "copyCanvas works is null!");
            return;
        }
        Logger.logInfoFormatted(TAG, "CopyCanvas");
        State currentState = DrawStateMachine.getInstance().getCurrentState();
        // Pending selection, transform or filter states are closed before the canvas is copied, as
        // in copyOrCut.
        if (currentState == State.STATE_SELECTION || currentState == State.STATE_TRANSFORM
            || currentState == State.STATE_FILTER) {
            DrawStateMachine.getInstance().sendEvent(EventType.EVENT_COPY_OR_CUT);
        }
        // The loading dialog uses the more-menu popup's context, not one from the caller, and
        // LoadingTask receives LOADING_DIALOG_DELAY_TIME through executeWithDelay.
        new LoadingTask<Integer>(MoreMenuPopupWindowManager.getInstance().getContext(),
            R.string.brush_loading_replicating, error -> {
            if (error == SUCCESS) {
                // getResId(1, false) always gives the copy-canvas toast.
                mToastData.postValue(getResId(1, false));
                // 复制到系统剪切板
                StringUtils.copyUriToClipboard(AppGlobalContext.getApplication(), mImageUri);
                DrawStateMachine.getInstance().sendEvent(EventType.EVENT_COPY_OR_CUT);
            } else {
                Logger.logErrorFormatted(TAG, "Copy or cut fail! errorCode = {0}", error);
                LayerOperationFaultEvent.create(17, error).report();
            }
        }
        ).executeWithDelay(() -> pWorks.copyToClipboard(mImagePath, 1, null),
            LOADING_DIALOG_DELAY_TIME);
    }

    /**
     * Only a WorkActivity callback can be finished; for any other callback a failed open shows no
     * toast and the screen stays.
     */
    private void finishAfterTransition(IWorksLoadingCallback loadingCallback) {
        if (loadingCallback instanceof WorkActivity) {
            ThreadUtils.runOnMainThread(() -> {
                mToastData.postValue(R.string.open_work_failed);
                ((WorkActivity) loadingCallback).finishAfterTransition();
            });
        }
    }

    /**
     * Scales the work into the given frame the way the recorder would and checks that both scaled
     * sides reach 144 pixels; any non-positive size fails.
     */
    private boolean isScaleSize(int width, int height) {
        int pixelWidth = mWorksModel.getPixelWidth();
        int pixelHeight = mWorksModel.getPixelHeight();
        if (pixelWidth > 0 && pixelHeight > 0 && width > 0 && height > 0) {
            // A work that fits inside the frame keeps its own size, rounded up to even numbers.
            if (mWorksModel.getPixelWidth() <= width && mWorksModel.getPixelHeight() <= height) {
                width = alignUp2(pixelWidth);
                height = alignUp2(pixelHeight);
            } else if (Float.compare((float) mWorksModel.getPixelWidth() / (float) width,
                    (float) mWorksModel.getPixelHeight() / (float) height) >= 0) {
                // Width-limited case: a 3000 x 150 work against 1920 x 1080 gives height
                // alignUp2(150 * 1920 / 3000) = 96, so the check fails.
                height = alignUp2(mWorksModel.getPixelHeight() * width / mWorksModel.getPixelWidth());
            } else {
                // Height-limited case: a 4000 x 3000 work against 1920 x 1080 gives width
                // alignUp2(4000 * 1080 / 3000) = 1440, and 1440 x 1080 passes.
                width = alignUp2(mWorksModel.getPixelWidth() * height / mWorksModel.getPixelHeight());
            }
            if (width >= 144) {
                return height >= 144;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void openVideoRecording() {
        if (mWorksModel == null) {
            Logger.logError(TAG, "openVideoRecording return because of works model is null! ");
            return;
        }
        // Too small for any frame: no recording is opened or created, and the recorder stays as it
        // was.
        if (!isVideoAvailable()) {
            Logger.logInfoFormatted(TAG, "Canvas size is too small for video recording!");
            return;
        }
        CommonThreadPoolManager.COMMON_EXECUTOR.submit(() -> {
            int result;
            if (isExistWork) {
                result = openExistVideoRecord();
            } else {
                result = createVideoRecord();
            }
            // The error toast appears only if the user wants video for this work; a failure with
            // video off stays silent.
            if (result != 0 && mWorksModel.getVideoEnable()) {
                mToastData.postValue(R.string.video_recording_error);
            }
            Logger.logInfoFormatted(TAG, "openVideoRecording result:{0} status:{1}",
                    result, mVideoRecord.getRecordStatus());
        });
    }

    private int openExistVideoRecord() {
        int result;
        try {
            result = mVideoRecord.open(mWorksModel.getId());
            Logger.logInfoFormatted(TAG, "VideoRecord open result:{0}", result);
            reportVideoEngineFaultEvent(result);
            // After a successful open the recorder is brought in line with the stored flag:
            // enabled if the work wants video, paused if it does not but is recording.
            if (result == 0) {
                enableVideoRecording();
                if (!mWorksModel.getVideoEnable() && mVideoRecord.getRecordStatus() == 1) {
                    pauseVideoRecording();
                }
            }
        } catch (FileNotFoundException e) {
            // A missing recording file falls back to creating one, so the work still gets a
            // recorder.
            Logger.logInfoFormatted(TAG, "VideoRecord not found and try to create");
            result = createVideoRecord();
        }
        return result;
    }

    /**
     * Creates the recording already enabled with the work's size and tier when video is wanted,
     * otherwise creates it disabled; a non-zero result is reported either way.
     */
    private int createVideoRecord() {
        int result;
        if (mWorksModel.getVideoEnable()) {
            result = mVideoRecord.create(mWorksModel.getId(),
                mWorksModel.getPixelWidth(), mWorksModel.getPixelHeight(),
                mVideoResolution, 3);
            Logger.logInfoFormatted(TAG, "createVideoRecord create result:{0}", result);
        } else {
            result = mVideoRecord.createAndDisable(mWorksModel.getId());
            Logger.logInfoFormatted(TAG, "createVideoRecord createAndDisable result:{0}", result);
        }
        reportVideoEngineFaultEvent(result);
        return result;
    }

    /**
     * Rounds up to the next even number: 5 becomes 6 and 6 stays 6; isScaleSize applies it to each
     * scaled frame side.
     */
    private int alignUp2(int value) {
        return (value + 1) & (~1);
    }

    /**
     * Acts only when the stored flag wants video and the recorder is disabled (3) or paused (2);
     * passes false so the flag is not written again, and toasts when the callback sees a non-zero
     * result.
     */
    private void enableVideoRecording() {
        if (mWorksModel.getVideoEnable()) {
            if (mVideoRecord.getRecordStatus() == 3
                    || mVideoRecord.getRecordStatus() == 2) {
                enableVideoRecording(false, error -> {
                    if (error != 0) {
                        mToastData.postValue(R.string.video_recording_error);
                    }
                });
            }
        }
    }

    private void loadCanvasInfoFromXml() {
        Resources res = getApplication().getResources();
        // 获取xml文件解析器
        XmlResourceParser xmlResourceParser = res.getXml(R.xml.canvas_info);
        try {
            final AttributeSet pAttributeSet = Xml.asAttributeSet(xmlResourceParser);
            // 寻找开始标签
            XmlParserUtils.advanceToStartTag(xmlResourceParser, CANVAS_INFO_CONFIG_START_TAG);
            // The CanvasInfo element's depth bounds the loop, which stops at that element's end
            // tag or at the end of the document.
            int outerDepth = xmlResourceParser.getDepth();
            int type = xmlResourceParser.next();
            // 遍历直到当前层级结束或文档结束
            while ((type != XmlPullParser.END_TAG || xmlResourceParser.getDepth() > outerDepth)
                    && type != XmlPullParser.END_DOCUMENT) {
                // 非开始标签直接跳过
                if (type != XmlPullParser.START_TAG) {
                    type = xmlResourceParser.next();
                    continue;
                }
                String name = xmlResourceParser.getName();
                // 标签为info时，构造信息对象并加到列表里
                if (CANVAS_INFO_CONFIG_INFO.equals(name)) {
                    // The name is read before createCanvasInfo so each entry is stored under its
                    // own element's name; a repeated name replaces the earlier entry.
                    final String pMapName = XmlParserUtils.getAndroidAttribute(pAttributeSet, CANVAS_INFO_CONFIG_NAME);
                    createCanvasInfo(pAttributeSet).ifPresent(pCanvasInfo -> {
                        Logger.logInfoFormatted(TAG, "loadCanvasInfoFromXml(), info:{0}", pCanvasInfo);
                        mCanvasInfoMap.put(pMapName, pCanvasInfo);
                    });
                }
                type = xmlResourceParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error leaves the entries read before it in the map.
            Logger.logError(TAG, "parse CanvasInfo config error");
        }
    }

    /**
     * createCanvasInfo
     *
     * @param pAttributeSet pAttributeSet
     * @return Optional<CanvasInfo>
     */
    private Optional<CanvasInfo> createCanvasInfo(final AttributeSet pAttributeSet) {
        // Reads the six shading and frame attributes of the current element: colours through
        // Color.parseColor, widths and intervals as dp floats converted to pixels.
        // Color.parseColor throws IllegalArgumentException for an unknown colour string, which the
        // caller's catch does not cover.
        if (pAttributeSet == null) {
            return Optional.empty();
        }
        // shadingColor
        int shadingColor = Color.parseColor(
            XmlParserUtils.getAndroidAttribute(pAttributeSet, "shadingColor"));
        // shadingLineColor
        int shadingLineColor = Color.parseColor(
            XmlParserUtils.getAndroidAttribute(pAttributeSet, "shadingLineColor"));
        // shadingLineWidth
        int shadingLineWidth = ScreenUtils.dpToPx(NumberUtils.parseFloat(
            XmlParserUtils.getAndroidAttribute(pAttributeSet, "shadingLineWidth")));
        // shadingLineInterval
        int shadingLineInterval = ScreenUtils.dpToPx(NumberUtils.parseFloat(
            XmlParserUtils.getAndroidAttribute(pAttributeSet, "shadingLineInterval")));
        // canvasFrameColor
        int canvasFrameColor = Color.parseColor(
            XmlParserUtils.getAndroidAttribute(pAttributeSet, "canvasFrameColor"));
        // canvasFrameLineWidth
        int canvasFrameLineWidth = ScreenUtils.dpToPx(NumberUtils.parseFloat(
            XmlParserUtils.getAndroidAttribute(pAttributeSet, "canvasFrameLineWidth")));
        // The last argument is the app's 4dp dimension in pixels, not a value read from the XML.
        return Optional.of(new CanvasInfo(shadingColor, shadingLineColor, shadingLineWidth, shadingLineInterval,
            canvasFrameColor, canvasFrameLineWidth, DimenUtils.getDimenPixelSize(R.dimen.dimen_4dp)));
    }

    /**
     * Creates filesDir/copy when needed and returns the path of temp.png inside it, storing the
     * file's FileProvider URI, with the package name as authority, in mImageUri. If mkdir fails it
     * returns an empty string and mImageUri keeps its previous value.
     */
    private String getImagePath() {
        final File filesDir = AppGlobalContext.getApplication().getFilesDir();
        final File copyDir = new File(filesDir, COPY_FOLDER);
        if (!copyDir.exists()) {
            if (!copyDir.mkdir()) {
                Logger.logError(TAG, "can not mkdir");
                return "";
            }
        }
        File imagePath = new File(copyDir, IMAGE_NAME);
        String imageFilePath = imagePath.getPath();
        mImageUri = FileProvider.getUriForFile(
                AppGlobalContext.getApplication(), AppGlobalContext.getApplication().getPackageName(), imagePath);
        return imageFilePath;
    }

    /**
     * 获取加载的Uri画板当前状态
     * STATUS_NOT_START-未开始 STATUS_START_AND_NOT_END-开始但未完成 STATUS_END-完成
     *
     * @return 是否结束
     */
    public synchronized int getOpenWorkStatus() {
        // All five status methods lock on this view model, so reads and writes of the two flags
        // are serialised across threads.
        return mOpenWorkStatus;
    }

    /**
     * 设置加载的Uri画板状态
     * STATUS_NOT_START-未开始 STATUS_START_AND_NOT_END-开始但未完成 STATUS_END-完成
     *
     * @param openWorkStatus 工程状态
     */
    public synchronized void setOpenWorkStatus(int openWorkStatus) {
        mOpenWorkStatus = openWorkStatus;
    }

    /**
     * 获取转场动画状态
     * STATUS_NOT_START-未开始 STATUS_START_AND_NOT_END-开始但未完成 STATUS_END-完成
     *
     * @return 是否结束
     */
    public synchronized int getTransitionStatus() {
        return mTransitionStatus;
    }

    /**
     * 设置转场动画状态
     * STATUS_NOT_START-未开始 STATUS_START_AND_NOT_END-开始但未完成 STATUS_END-完成
     *
     * @param transitionStatus 动画状态
     */
    public synchronized void setTransitionStatus(int transitionStatus) {
        mTransitionStatus = transitionStatus;
    }

    /**
     * openWork和过渡动画是否都已经完成
     *
     * @return 是否完成
     */
    public synchronized boolean isOpenTaskCompleted() {
        // True only when both opening and the list-to-canvas transition have reached STATUS_END.
        return mOpenWorkStatus == STATUS_END && mTransitionStatus == STATUS_END;
    }

    /**
     * 重置画板加载状态
     * 否则下次处于画板页面打开画板被判定为加载完毕时，直接退出
     * STATUS_NOT_START-未开始 STATUS_START_AND_NOT_END-开始但未完成 STATUS_END-完成
     */
    public synchronized void resetOpenStatus() {
        mOpenWorkStatus = STATUS_NOT_START;
        mTransitionStatus = STATUS_NOT_START;
    }

    /**
     * updateWorksModel
     */
    public void updateWorksModel() {
        // Reloads the row and recentres; integer division here gives 500 for a 1001-pixel width,
        // where openWork's float division gives 500.5.
        if (mWorksModel != null) {
            mWorksModel = WorksDao.getItem(mWorksModel.getId());
            mCanvasCenter.set(mWorksModel.getPixelWidth() / 2, mWorksModel.getPixelHeight() / 2);
        }
    }

    /**
     * Counts every hover event; closeWork compares it with the success count.
     */
    public void reportHoverInk() {
        mHoverInkTimes++;
    }

    /**
     * The first success after each openWork sends event 247 once; later successes only increase
     * the counter.
     */
    public void notifyHoverSuccess() {
        mHoverInkSuccessTimes++;
        if (!isAlreadyHoverInk) {
            HiCreateReportManager.getInstance().reportFaultById(247);
            isAlreadyHoverInk = true;
        }
    }

    /**
     * Reads the in-memory flag, which updateWorksVideoEnable changes before its database write
     * finishes.
     */
    public boolean isVideoEnable() {
        if (mWorksModel == null) {
            return false;
        }
        boolean videoEnable = mWorksModel.getVideoEnable();
        Logger.logInfoFormatted(TAG, "isVideoEnable: {0}", videoEnable);
        return videoEnable;
    }

    /**
     * 定义接口组件
     */
    public interface CanvasTransformCallback {
        /**
         * onCanvasTransformed
         *
         * @param transformation transformation
         * @return int
         */
        int onCanvasTransformed(final Transformation transformation);
    }

    /**
     * 辅助图的监听
     */
    private final DrawingGuideEngine.DrawingGuideChangeObserver mDrawingGuideChangeObserver =
            new DrawingGuideEngine.DrawingGuideChangeObserver() {
        // Opening ends the guide edit only while the guide popup is showing, then switches the
        // state machine to drawing on the main thread; closing pushes the engine's current model
        // to the popup and posts the switch state.
        @Override
        public void onDrawingGuideChange(boolean drawingGuideOpen) {
            if (drawingGuideOpen) {
                // 需要校验popup状态
                if (!DrawingGuidePopupManager.getInstance().isShowing()) {
                    return;
                }

                DrawingGuideEngine.getInstance().endDrawingGuideEdit();

                // 结束编辑后在主线程切换到画画状态
                ThreadUtils.runOnMainThread(this::enterDrawState);
            } else {
                DrawingGuideModel drawingGuideModel = getDrawingGuideModel();
                DrawingGuidePopupManager drawingGuidePopupManager = DrawingGuidePopupManager.getInstance();
                drawingGuidePopupManager.onDrawingGuideChanged(drawingGuideModel);
                mDrawingGuideSwitchState.postValue(drawingGuideModel.getOpenDrawingGuide());
            }
        }

        // Uses the outer view model's application as the context for the state change.
        private void enterDrawState() {
            // 正式进入画画状态
            DrawStateMachine.getInstance().changeState(getApplication(), State.STATE_DRAW);
        }

        @Override
        public void onCreateDeletePopUp(float normalizedX, float normalizedY) {
            // Engine callbacks move to the main thread before touching the popup, and each helper
            // returns early when the popup is not showing.
            ThreadUtils.runOnMainThread(() -> showCreateDeletePopUp(normalizedX, normalizedY));
        }

        private static void showCreateDeletePopUp(float normalizedX, float normalizedY) {
            // 需要校验popup状态
            if (!DrawingGuidePopupManager.getInstance().isShowing()) {
                return;
            }
            DrawingGuidePopupManager.getInstance().showDeletePointPopup(normalizedX, normalizedY);
        }

        @Override
        public void onResetStatusChanged(boolean hasUnsaved) {
            ThreadUtils.runOnMainThread(() -> applyResetStatus(hasUnsaved));
        }

        private static void applyResetStatus(boolean status) {
            // 需要校验popup状态
            if (!DrawingGuidePopupManager.getInstance().isShowing()) {
                return;
            }
            DrawingGuidePopupManager.getInstance().setConfirmEnabled(status);
        }

        @Override
        public void onSelectPointColorChange(int pointIndex) {
            ThreadUtils.runOnMainThread(() -> applySelectPointColor(pointIndex));
        }

        private static void applySelectPointColor(int pointIndex) {
            // 需要校验popup状态
            if (!DrawingGuidePopupManager.getInstance().isShowing()) {
                return;
            }
            DrawingGuidePopupManager.getInstance().setColorProgress(pointIndex);
        }
    };
}
