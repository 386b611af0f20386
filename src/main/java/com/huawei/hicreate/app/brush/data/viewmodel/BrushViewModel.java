/*
 * Connects the brush screens to the BrushEngine singleton. `init()` fetches the engine, and most
 * methods then forward to it. Results reach the UI through `MutableLiveData` fields written with
 * `postValue`, so they can be filled from `CommonThreadPoolManager.COMMON_EXECUTOR` worker
 * threads. Panel anchor lists come from `BrushModel` under key 0 (primary) and key 1 (secondary),
 * and they are re-posted after every anchor change or brush switch. Long operations such as copy,
 * delete, save and reset tagging run inside a caller-supplied `LoadingTask`. Engine failure
 * callbacks are logged and reported as fault events.
 */
package com.huawei.hicreate.app.brush.data.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.adapter.DoubleBrushSnapshotListener;
import com.huawei.hicreate.app.brush.adapter.DrawBoardModifyListener;
import com.huawei.hicreate.app.brush.adapter.PreviewSizeListener;
import com.huawei.hicreate.app.brush.adapter.UsingPaperScaleListener;
import com.huawei.hicreate.app.brush.view.BrushDetailsGeneralFragment;
import com.huawei.hicreate.app.common.BaseViewModel;
import com.huawei.hicreate.app.common.view.loading.LoadingTask;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.report.event.BrushOperationFaultEvent;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.InputDeviceUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeCategory;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeEntity;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushLibrary;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushSourceItem;
import com.huawei.hicreate.nativelib.brushengine.attributes.InstantGraphicInfo;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushCurveCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushEngineCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushIOCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushSourceCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IInstantGraphStateCallback;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;
import com.huawei.hicreate.nativelib.product.ProductInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Implements `IBrushEngineCallback` so the engine can report init and action results back here.
 * `init()` registers the callback and `onDestroy()` removes it.
 */
public class BrushViewModel extends BaseViewModel implements IBrushEngineCallback {
    private static final String TAG = "BrushViewModel";

    /**
     * Null until `init()` runs. Only the sketchpad and sidebar surface methods check for null, so
     * every other method needs `init()` to have run first or it throws a `NullPointerException`.
     */
    private BrushEngine brushEngine;

    /**
     * Receives the new size each time `setPreviousSizeNotifyPrimary` runs. May be null, in which
     * case only the engine is updated.
     */
    private PreviewSizeListener primaryPreviewSizeListener;
    /**
     * Receives the new size each time `setPreviousSizeNotifySecondary` runs. May be null.
     */
    private PreviewSizeListener secondaryPreviewSizeListener;
    /**
     * Called with the bitmap type passed to `notifyDrawBoardModify`. Ignored when unset.
     */
    private DrawBoardModifyListener drawBoardModifyListener;
    /**
     * Triggered by `notifySnapshotListener`. Ignored when unset.
     */
    private DoubleBrushSnapshotListener doubleBrushSnapshotListener;
    /**
     * Notified only when the boolean attribute named `grainUsingPaperScale` changes through
     * `setBrushBooleanAttribute`.
     */
    private UsingPaperScaleListener usingPaperScaleListener;
    /**
     * Only stored and returned through `setCurrentEntity` and `getCurrentEntity`. No other method
     * here reads it.
     */
    private BrushAttributeEntity currentEntity; //当前选中的画笔属性数据
    /**
     * Anchor ids stored under key 0, re-posted by `postPrimaryIds` after init, brush switches and
     * primary anchor edits.
     */
    private final MutableLiveData<List<Integer>> primaryIdsData = new MutableLiveData<>();
    /**
     * Anchor ids stored under key 1, re-posted by `postSecondaryIds` in the same situations as the
     * primary list.
     */
    private final MutableLiveData<List<Integer>> secondaryIdsData = new MutableLiveData<>();

    /**
     * Filled on a worker thread by `loadBrushLibraries`, which is why it is written with
     * `postValue`.
     */
    private final MutableLiveData<List<BrushLibrary>> brushLibrariesData = new MutableLiveData<>();
    /**
     * Filled by `postBrushList`, which `loadBrushListInBackground` runs on the shared executor.
     */
    private final MutableLiveData<List<Brush>> brushListData = new MutableLiveData<>();
    /**
     * Written by `init`, `setCurrentBrush` and `refreshCurrentBrush`. The attribute setters also
     * use it as a null gate. Because `postValue` applies the value later on the main thread,
     * `getValue()` can lag behind the engine's current brush.
     */
    private final MutableLiveData<Brush> currentBrushData = new MutableLiveData<>();
    /**
     * Holds the brush returned by the engine from `addOrUpdateSubBrush`. `clearSubBrush` resets it
     * to null.
     */
    private final MutableLiveData<Brush> subBrushData = new MutableLiveData<>();

    /**
     * `refreshMaxValue` re-posts the value already held here so observers run again without the
     * fragment changing.
     */
    private final MutableLiveData<BrushDetailsGeneralFragment> generalFragmentData =
            new MutableLiveData<>();

    /**
     * Last value sent by `setStylusHighHover`. It starts false, so a first call with false sends
     * no broadcast.
     */
    private boolean stylusHighHoverEnabled = false;

    public BrushViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 为笔刷设置重置记录
     *
     * @param brush 需要加入重置记录的笔刷
     * @return String 设置重置记录的日期时间
     */
    private String applyResetTag(Brush brush) {
        // A zero tag is only logged and not treated as failure. The returned text is built from
        // the engine's current brush archive time, not from the brush passed in.
        long resetTag = brushEngine.setResetTag(brush);
        if (resetTag == 0L) {
            Logger.logError(TAG, "addResetTag resetTag is 0!");
        }
        return getResetTimeFormat();
    }

    /**
     * 同步主或副笔刷的笔刷库id
     * @param context 上下文
     * @param brushType 笔刷类型
     * @param isPrimary 是否是主笔刷
     * @param brush 笔刷
     */
    private void syncBrushGroup(Context context, BrushConstants.BrushType brushType, boolean isPrimary,
                                Brush brush) {
        // Stops when the brush already belongs to the stored library for this type.
        // `getGroupIdForType` falls back to the current brush's group when nothing is stored, so a
        // match can also come from that fallback.
        if (TextUtils.equals(brush.getGroupId(), getGroupIdForType(context, brushType))) {
            return;
        }
        // The new library id is saved for this brush type before any reload, so the reload sees
        // it.
        saveGroupId(context, brush.getGroupId(), brushType);
        // The library list is reloaded only for the primary panel and only when this type is the
        // engine's active type. Other types just get their stored id updated.
        if (isPrimary && (brushEngine.getCurrentBrushType() == brushType)) {
            loadBrushLibrariesInBackground();
        }
    }

    /**
     * 获取笔刷ViewModel
     *
     * @param activity 访问该方法的WorkActivity
     * @return Optional<BrushViewModel> 笔刷界面ViewModel
     */
    public static Optional<BrushViewModel> getBrushViewModel(WorkActivity activity) {
        // A null activity yields an empty Optional instead of an exception.
        if (activity == null) {
            Logger.logError(TAG, "getBrushViewModel activity is null!");
            return Optional.empty();
        }
        // Scoping to the activity makes every fragment of the same `WorkActivity` share one
        // instance. `init()` is not called here, so callers must still run it before using the
        // engine.
        return Optional.of(new ViewModelProvider(activity).get(BrushViewModel.class));
    }

    /**
     * 加载笔刷库数据
     */
    private void loadBrushLibraries() {
        // Runs on a worker thread when reached through `loadBrushLibrariesInBackground`, so the
        // result goes through `postValue` rather than `setValue`.
        List<BrushLibrary> brushLibraries = brushEngine.getBrushLibraryList();
        brushLibrariesData.postValue(brushLibraries);
    }

    /**
     * 加载笔刷数据
     */
    public void postBrushList(String brushLibrary) {
        // The library id is anonymized before logging. The engine is queried synchronously, so on
        // the main thread this call blocks for the engine lookup.
        Logger.logInfoFormatted(TAG, "loadBrushList brushLibrary: {0}", Logger.anonymize(brushLibrary));
        List<Brush> brushes = brushEngine.getBrushList(brushLibrary);
        brushListData.postValue(brushes);
    }

    /**
     * Takes a raw `Consumer`. `loadBrushListWithCallback` passes a `Consumer<List<Brush>>` and
     * runs this on the executor, so the consumer is called off the main thread. A null consumer
     * means the list is fetched and dropped.
     */
    private void loadBrushList(String brushLibrary, Consumer brushesConsumer) {
        Logger.logInfoFormatted(TAG, "loadBrushList brushLibrary: {0}", Logger.anonymize(brushLibrary));
        List<Brush> brushes = brushEngine.getBrushList(brushLibrary);
        if (brushesConsumer != null) {
            brushesConsumer.accept(brushes);
        }
    }

    /**
     * 保存当前编辑的笔刷
     */
    private Boolean saveEditBrushResult() {
        // Saves whatever the engine currently holds as its current brush. Its success flag becomes
        // the `LoadingTask` result via `saveEditBrush`.
        boolean result = brushEngine.addOrUpdateBrush(brushEngine.getCurrentBrush());
        Logger.logInfoFormatted(TAG, "saveEditBrush isSuccess:{0}", result);
        return result;
    }

    /**
     * 删除笔刷库
     *
     * @param brushLibraryId 需要删除的笔刷库id
     */
    public void deleteBrushLibraryTask(String brushLibraryId, LoadingTask<Boolean> loadingTask) {
        // On either early return the task is never started, so the caller's `LoadingTask` gets no
        // result at all.
        if (TextUtils.isEmpty(brushLibraryId)) {
            Logger.logError(TAG, "deleteBrushLibrary brushLibraryId is empty!");
            return;
        }
        if (loadingTask == null) {
            Logger.logError(TAG, "consumer is null!");
            return;
        }
        Logger.logInfoFormatted(TAG, "deleteBrushLibrary brushLibrary: {0}",
                Logger.anonymize(brushLibraryId));
        // The engine deletion runs inside the `LoadingTask`, and its Boolean result is handed to
        // that task.
        loadingTask.execute(() -> deleteBrushLibrarySync(brushLibraryId));
    }

    /**
     * 从最近使用列表中删除笔刷
     *
     * @param brush 需要删除的笔刷
     * @return boolean 是否删除成功
     */
    public boolean deleteFromRecentList(Brush brush) {
        // Null is reported as false rather than passed to the engine.
        if (brush == null) {
            Logger.logError(TAG, "deleteFromRecentList brush is null!");
            return false;
        }
        Logger.logInfoFormatted(TAG, "deleteFromRecentList brush: {0}", Logger.anonymize(brush.getId()));
        return brushEngine.removeFromRecentList(brush);
    }

    /**
     * 设置特定属性的笔刷
     * 这里是对应笔刷属性为整数类型时调用
     *
     * @param isGlobal 是否是全局属性，为false，则对应的是笔刷属性
     * @param entity 笔刷属性实体类
     * @param value 笔刷属性值
     */
    public void setBrushIntAttribute(boolean isGlobal, BrushAttributeEntity entity, int value,
                                     boolean needRefresh, int changeType) {
        // The gate is the LiveData value, not the engine's brush. Right after `init()`, before the
        // posted value lands, the call is dropped with only a log line.
        if ((currentBrushData.getValue() == null) || (entity == null)) {
            Logger.logError(TAG, "setBrushAttributeBoolean mCurrentBrush or entity is null!");
            return;
        }
        // The entity is mutated before the engine call, so the caller's entity object holds the
        // new value even if the engine rejects it.
        entity.setCurrentValue(value);
        // The `changeType` argument is passed straight to the engine.
        // `setBrushIntAttributeDefault` always supplies 0.
        brushEngine.setBrushAttributeAll(isGlobal, entity, needRefresh, changeType);
    }

    public boolean isRecentBrush(Brush brush) {
        if (brush == null) {
            Logger.logError(TAG, "isRecentBrush brush is null!");
            return false;
        }

        // Null was rejected above, so the engine is only asked about real brushes. The id is
        // anonymized in the log.
        boolean result = brushEngine.isRecentBrush(brush);
        Logger.logInfoFormatted(TAG, "isRecentBrush isRecent: {0}, brush: {1}", result, Logger.anonymize(brush.getId()));
        return result;
    }

    /**
     * 设置特定属性的笔刷
     * 这里是对应笔刷属性为字符串类型时调用
     *
     * @param isGlobal 是否是全局属性，为false，则对应的是笔刷属性
     * @param entity 笔刷属性实体类
     * @param value 笔刷属性值
     */
    public void setBrushStringAttribute(boolean isGlobal, BrushAttributeEntity entity, String value,
                                        boolean needRefresh) {
        // Same LiveData-based gate as `setBrushIntAttribute`.
        if ((currentBrushData.getValue() == null) || (entity == null)) {
            Logger.logError(TAG, "setBrushAttributeBoolean mCurrentBrush or entity is null!");
            return;
        }
        // 如果是图片类型,需要设为filePath属性
        if (TextUtils.equals(entity.getType(), "IMAGE")) {
            entity.setFilePath(value);
        } else if (TextUtils.equals(entity.getType(), "CURVE")) {
            // 如果是曲线类型，需要设为曲线点串
            entity.setCurvePoints(value);
        }
        // The string path always sends change type 0 to the engine.
        brushEngine.setBrushAttributeAll(isGlobal, entity, needRefresh, 0);
    }

    /**
     * 获取属性组件显示状态
     *
     * @param entity 笔刷属性实体类
     * @return int 属性组件显示状态
     */
    public int getEntityVisibility(BrushAttributeEntity entity) {
        // A null entity yields 0 instead of an exception.
        if (entity == null) {
            Logger.logWarning(TAG, "entity is null.");
            return 0;
        }

        // For the `grainUsingPaperScale` entity the stored visibility is overridden. The result is
        // 1 when the layer cache is not in use and 0 when it is.
        if (TextUtils.equals(entity.getName(), "grainUsingPaperScale")) {
            return !LayerCommonUtil.isUseLayerCache() ? 1 : 0;
        }

        // Every other entity reports the visibility stored on it, as last set through
        // `setEntityVisibility` or by the engine.
        return entity.getVisibility();
    }

    /**
     * 是否是最近使用笔刷或最近使用笔刷库
     *
     * @param brushLibraryId 笔刷库id
     * @return boolean 是否是最近使用笔刷或最近使用笔刷库
     */
    public boolean isRecentLibrary(String brushLibraryId) {
        // An empty or null id returns false without calling the engine.
        if (TextUtils.isEmpty(brushLibraryId)) {
            Logger.logError(TAG, "isRecentBrushOrLibrary libraryId is empty!");
            return false;
        }

        boolean result = brushEngine.isRecentLibrary(brushLibraryId);
        Logger.logInfoFormatted(TAG, "isRecentBrushOrLibrary isRecent: {0}, library: {1}", result, Logger.anonymize(brushLibraryId));
        return result;
    }

    /**
     * 设置特定属性的笔刷
     * 这里是对应笔刷属性为布尔类型时调用
     *
     * @param isGlobal 是否是全局属性，为false，则对应的是笔刷属性
     * @param entity 笔刷属性实体类
     * @param value 笔刷属性值
     */
    public void setBrushBooleanAttribute(boolean isGlobal, BrushAttributeEntity entity, boolean value,
                                         boolean needRefresh) {
        // Same LiveData-based gate as the other attribute setters.
        if ((currentBrushData.getValue() == null) || (entity == null)) {
            Logger.logError(TAG, "setBrushAttributeBoolean mCurrentBrush or entity is null!");
            return;
        }
        // The boolean is stored as an int: true becomes 1 and false becomes 0.
        entity.setCurrentValue(value ? 1 : 0);
        brushEngine.setBrushAttributeAll(isGlobal, entity, needRefresh, 0);
        // 纸张颗粒缩放属性变化时通知监听
        if (TextUtils.equals(entity.getName(), "grainUsingPaperScale")) {
            if (usingPaperScaleListener != null) {
                usingPaperScaleListener.onUsingPaperScaleChanged(value);
            }
        }
    }

    /**
     * 获取笔刷作者名。作者名为字符串资源名时，返回对应的资源字符串。
     * @param brush 笔刷
     * @return String 笔刷作者
     */
    public String getAuthorDisplayName(Brush brush) {
        // A null brush or an empty author both fall back to the untitled string resource.
        if (brush == null) {
            return AppGlobalContext.getApplication().getString(R.string.untitled);
        }
        String author = brush.getAuthor();
        if (TextUtils.isEmpty(author)) {
            return AppGlobalContext.getApplication().getString(R.string.untitled);
        }
        try {
            // The author text is treated as a string resource name in the app package. For
            // example, an author value with no matching resource gives id 0, and the raw author
            // text is returned.
            int authorId = AppGlobalContext.getApplication().getResources().getIdentifier(author,
                    "string", AppGlobalContext.getApplication().getPackageName());
            if (authorId != 0) {
                return AppGlobalContext.getApplication().getString(authorId);
            } else {
                return author;
            }
        } catch (Resources.NotFoundException e) {
            Logger.logWarning(TAG, "author resId not found.");
            return author;
        }
    }

    /**
     * 设置组件可用状态
     *
     * @param entity 笔刷属性实体类
     * @param enable 是否可用
     */
    public void setEntityEnable(BrushAttributeEntity entity, boolean enable) {
        // A null entity is logged and ignored.
        if (entity == null) {
            Logger.logError(TAG, "entity is null!");
            return;
        }
        Logger.logInfoFormatted(TAG, "set entity enable: {0}, value: {1}", entity.getName(), enable);
        entity.setEnable(enable);
    }

    /**
     * 获取笔刷Optional
     *
     * @param brushId 笔刷id
     * @return Optional<Brush> 笔刷
     */
    public Optional<Brush> getBrushById(String brushId) {
        if (TextUtils.isEmpty(brushId)) {
            Logger.logError(TAG, "getBrushById brushId is empty!");
            return Optional.empty();
        }
        // An empty engine result is logged and returned as an empty Optional.
        Optional<Brush> brushOptional = brushEngine.getBrush(brushId);
        if (!brushOptional.isPresent()) {
            brushOptional = Optional.empty();
            Logger.logError(TAG, "getBrushById brushOptional is null!");
        }
        return brushOptional;
    }

    /**
     * 设置组件展示状态
     *
     * @param entity 笔刷属性实体类
     * @param visibility 展示状态
     */
    public void setEntityVisibility(BrushAttributeEntity entity, int visibility) {
        // A null entity is logged and ignored.
        if (entity == null) {
            Logger.logError(TAG, "entity is null!");
            return;
        }
        Logger.logInfoFormatted(TAG, "set entity visibility: {0}, value: {1}", entity.getName(), visibility);
        entity.setVisibility(visibility);
    }

    /**
     * 设置画笔使能
     *
     * @param enable 是否可用
     */
    public void setBrushEnable(boolean enable) {
        Logger.logInfoFormatted(TAG, "setBrushEnable {0}", enable);
        // Passed straight to the engine. Nothing here tracks the enabled state.
        brushEngine.setBrushEnable(enable);
    }

    /**
     * 获取笔刷库Optional
     *
     * @param brushLibraryId 笔刷库id
     * @return Optional<BrushLibrary> 笔刷库Optional
     */
    public Optional<BrushLibrary> getBrushLibraryById(String brushLibraryId) {
        // An empty id returns empty without asking the engine.
        if (TextUtils.isEmpty(brushLibraryId)) {
            Logger.logError(TAG, "getBrushLibraryById brushLibrary is null!");
            return Optional.empty();
        }
        return brushEngine.getBrushLibrary(brushLibraryId);
    }

    /**
     * 设置当前画笔
     *
     * @param brush 需要设置为当前画笔的笔刷
     */
    public void setCurrentBrush(Brush brush) {
        // The brush must be non-null, because its id is read before anything else.
        Logger.logInfoFormatted(TAG, "setCurrentBrush brush: {0}", Logger.anonymize(brush.getId()));
        // The engine is updated first, then the LiveData, then both anchor lists, so observers see
        // anchors that match the new brush.
        brushEngine.setCurrentBrush(brush);
        currentBrushData.postValue(brush);
        postPrimaryIds();
        postSecondaryIds();
    }

    /**
     * 获取当前画笔所属笔刷库名称
     *
     * @return String 当前选中笔刷所属笔刷库名称
     */
    public String getCurrentBrushLibraryName() {
        // Requires a non-null current brush. An unknown or empty group id yields an empty
        // Optional, and the method returns an empty string.
        BrushLibrary brushLibrary = getBrushLibraryById(getCurrentBrush().getGroupId()).orElse(null);
        Logger.logInfoFormatted(TAG, "getCurrentBrushLibraryName brushLibrary: {0}", brushLibrary);
        if (brushLibrary == null) {
            return "";
        }
        return brushLibrary.getName();
    }

    /**
     * 设置预览大小，并通知二级预览大小监听
     *
     * @param size 预览大小
     */
    public void setPreviousSizeNotifySecondary(int size, int max) {
        // Both size methods write the same engine value with its max. Only the listener they name
        // receives the size, and it receives `size` but not `max`.
        brushEngine.setPreviousSize(size, max);
        if (secondaryPreviewSizeListener != null) {
            secondaryPreviewSizeListener.onSizeChanged(size);
        }
    }

    /**
     * 设置流动墨水着墨图
     *
     * @param entity 笔刷属性实体类
     * @param filePath 设置图片路径
     */
    public void setFluidInkSource(BrushAttributeEntity entity, String filePath) {
        // A null entity leaves both the entity and the engine untouched.
        if (entity == null) {
            Logger.logError(TAG, "setFluidInkSource entity is null!");
            return;
        }
        // The path is stored on the entity as well as passed to the engine, so the entity reflects
        // the chosen image.
        entity.setFilePath(filePath);
        brushEngine.setFluidInkSource(entity, filePath);
    }

    public void notifyDrawBoardModify(int bitmapType) {
        // Skipped silently when no listener is set.
        if (drawBoardModifyListener != null) {
            drawBoardModifyListener.onUpdate(bitmapType);
        }
    }

    /**
     * 设置流动墨水稀释图
     *
     * @param entity 笔刷属性实体类
     * @param filePath 设置图片路径
     */
    public void setFluidWaterSource(BrushAttributeEntity entity, String filePath) {
        // A null entity leaves both the entity and the engine untouched.
        if (entity == null) {
            Logger.logError(TAG, "setFluidWaterSource entity is null!");
            return;
        }
        // Mirrors `setFluidInkSource`, but targets the engine's water source instead of the ink
        // source.
        entity.setFilePath(filePath);
        brushEngine.setFluidWaterSource(entity, filePath);
    }

    /**
     * 关闭侧边栏预览
     */
    public void destroySidebarPreview() {
        Logger.logInfoFormatted(TAG, "preview surface destroyed()");
        // No null check here, unlike `openSidebarPreview`, so `init()` must have run.
        brushEngine.closeSideBarPreview();
    }

    public void openSidebarPreview(SurfaceHolder holder, int previewWidth, float ratio) {
        // The surface callback can fire before `init()`, so a missing engine is logged and
        // skipped.
        if (brushEngine == null) {
            Logger.logInfoFormatted(TAG, "Preview surface created(), brush engine is null");
            return;
        }
        // The holder's surface is handed to the engine together with the preview width and ratio.
        brushEngine.openSideBarPreview(holder.getSurface(), previewWidth, ratio);
    }

    /**
     * 设置预览大小，并通知一级预览大小监听
     *
     * @param size 预览大小
     */
    public void setPreviousSizeNotifyPrimary(int size, int max) {
        // Same engine write as the secondary variant, but only the primary listener is notified.
        brushEngine.setPreviousSize(size, max);
        if (primaryPreviewSizeListener != null) {
            primaryPreviewSizeListener.onSizeChanged(size);
        }
    }

    /**
     * 更新侧边栏预览
     */
    public void refreshSideBarPreview() {
        Logger.logInfoFormatted(TAG, "notifyUpdateSideBar()");
        // No null check, so `init()` must have run.
        brushEngine.updateSideBarPreview();
    }

    /**
     * 通知双笔刷快照监听
     */
    public void notifySnapshotListener() {
        // Skipped silently when no listener is set.
        if (doubleBrushSnapshotListener != null) {
            doubleBrushSnapshotListener.onSnapshot();
        }
    }

    /**
     * 从收藏列表中删除笔刷
     *
     * @param brush 收藏列表中需要删除的笔刷
     * @return boolean 是否删除成功
     */
    public boolean removeFromFavoriteList(Brush brush) {
        // Null is reported as false without calling the engine.
        if (brush == null) {
            Logger.logError(TAG, "removeFromFavoriteList brush is null!");
            return false;
        }
        boolean result = brushEngine.removeFromFavoriteList(brush);
        Logger.logInfoFormatted(TAG, "removeFromFavoriteList brush: {0}, isSuccess: {1}", Logger.anonymize(brush.getId()), result);
        return result;
    }

    /**
     * 保存二级面板项
     *
     * @param type 面板项
     */
    public void saveSecondaryIndex(int type) {
        // Removes `type` from the anchors under key 1. The list is then re-posted unconditionally,
        // unlike `applySecondaryIndex`, which posts only on success.
        BrushModel.getInstance().removeAnchor(1,
                type);
        postSecondaryIds();
    }

    /**
     * 保存一级面板项
     *
     * @param type 面板项
     */
    public void savePrimaryIndex(int type) {
        // Removes `type` from the anchors under key 0 and re-posts the primary list.
        BrushModel.getInstance().removeAnchor(0,
                type);
        postPrimaryIds();
    }

    /**
     * 获取重置日期时间格式
     *
     * @return String 重置日期时间
     */
    public String getResetTimeFormat() {
        // Reads the engine's current brush, which must be non-null. An archive time of 0 means no
        // reset record and yields an empty string.
        long resetTimeStamp = getCurrentBrush().getArchiveTime();
        Logger.logInfoFormatted(TAG, "getResetTimeFormat resetTimeStamp: {0}", resetTimeStamp);
        if (resetTimeStamp == 0) {
            Logger.logError(TAG, "getResetTimeFormat resetTimeStamp is 0!");
            return "";
        }
        // The date part follows the locale's short style. The time part is always 24-hour `HH:mm`
        // in the default format locale, and the two are joined by a single space.
        DateFormat format = SimpleDateFormat.getDateInstance(DateFormat.SHORT);
        SimpleDateFormat timeFormat =
                new SimpleDateFormat("HH:mm", Locale.getDefault(Locale.Category.FORMAT));
        return format.format(resetTimeStamp) + " " + timeFormat.format(resetTimeStamp);
    }

    /**
     * 清空备用笔刷
     */
    public void clearSubBrush() {
        // The engine drops the sub brush first, then observers receive null.
        brushEngine.removeSubBrush();
        subBrushData.postValue(null);
    }

    /**
     * 重命名笔刷
     *
     * @param brush 笔刷
     * @param name 笔刷名
     * @return boolean 是否重命名成功
     */
    public boolean renameBrush(Brush brush, String name) {
        // Null is reported as false. A null or empty name is passed to the engine as is.
        if (brush == null) {
            Logger.logError(TAG, "renameBrush brush is null!");
            return false;
        }
        Logger.logInfoFormatted(TAG, "renameBrush brush: {0}", Logger.anonymize(brush.getId()));
        return brushEngine.renameBrush(brush, name);
    }

    /**
     * 表面改变回调
     *
     * @param holder 需要刷新的表面
     * @param width 目标宽度
     * @param height 目标高度
     */
    public void updateSketchpadSurface(@NonNull SurfaceHolder holder, int width, int height) {
        // Can be called before `init()`, so a missing engine is logged and skipped.
        if (brushEngine == null) {
            Logger.logInfoFormatted(TAG, "surfaceChanged(), brush engine is null");
            return;
        }
        Logger.logInfoFormatted(TAG, "surfaceChanged()");
        brushEngine.updateSketchpad(holder.getSurface(), width, height);
    }

    /**
     * 获取对应笔刷类型笔刷的笔刷库id
     * @param context 上下文
     * @param brushType 笔刷类型
     * @return String 笔刷库id
     */
    public String getGroupIdForType(Context context, BrushConstants.BrushType brushType) {
        // The stored library id for this brush type is preferred. When none is stored, the current
        // brush's group is used, and with no current brush the empty value is returned.
        String groupId = BrushModel.getInstance().getSelectedLibraryId(context, brushType);
        if (TextUtils.isEmpty(groupId) && (getCurrentBrush() != null)) {
            groupId = getCurrentBrush().getGroupId();
        }
        return groupId;
    }

    /**
     * 重命名笔刷库
     *
     * @param brushLibrary 笔刷库
     * @param libraryName 笔刷库名
     * @return boolean 是否重命名成功
     */
    public boolean renameBrushLibrary(BrushLibrary brushLibrary, String libraryName) {
        // Null is reported as false without calling the engine.
        if (brushLibrary == null) {
            Logger.logError(TAG, "renameBrushLibrary brushLibrary is null!");
            return false;
        }
        Logger.logInfoFormatted(TAG, "renameBrushLibrary brushLibrary: {0}", Logger.anonymize(brushLibrary
                .getId()));
        return brushEngine.renameBrushLibrary(brushLibrary, libraryName);
    }

    /**
     * 表面创建回调
     *
     * @param holder 需要打开的表面
     * @param width 目标宽度
     * @param height 目标高度
     */
    public void openSketchpadSurface(@NonNull SurfaceHolder holder, int width, int height) {
        // Can be called before `init()`, so a missing engine is logged and skipped.
        if (brushEngine == null) {
            Logger.logInfoFormatted(TAG, "surfaceCreated(), brush engine is null");
            return;
        }
        Logger.logInfoFormatted(TAG, "surfaceCreated()");
        brushEngine.openSketchpad(holder.getSurface(), width, height);
    }

    /**
     * 初始化ViewModel
     */
    @Override
    public void init() {
        // The engine and the initial LiveData values are set up only on the first call. The
        // `isInitComplete` flag comes from `BaseViewModel`.
        if (brushEngine == null) {
            brushEngine = BrushEngine.getInstance(AppGlobalContext.getApplication());
            currentBrushData.postValue(brushEngine.getCurrentBrush());
            postPrimaryIds();
            postSecondaryIds();
            isInitComplete = true;
        }
        // Runs on every call, so calling `init()` again after `onDestroy()` restores the callback.
        brushEngine.registerBrushEngineCallback(this);
    }

    /**
     * 上报操作类型
     *
     * @param operationType 操作类型
     */
    public void reportOperationType(int operationType) {
        // The operation type is inserted into a JSON-style format string and reported under a
        // fixed fault id.
        HiCreateReportManager.getInstance().reportFaultWithArgs(214,
                "{\"otype\":%d}", operationType);
    }

    /**
     * 获取副笔刷最后一次所在的页面
     * @return 副笔刷最后一次所在的页面
     */
    public int getSubBrushLastIndex() {
        // Returns 0 when there is no sub brush. Otherwise it returns the page preference stored
        // under the sub brush id.
        if (getSubBrush() == null) {
            Logger.logError(TAG, "getSubBrushLastIndex subBrush is null!");
            return 0;
        }
        return BrushModel.getInstance().getSubPagePreference(
                getSubBrush().getId());
    }

    /**
     * 上报收藏笔刷数目
     */
    public void reportFavoriteCount() {
        // The favorites group is looked up by its literal id. A null list counts as 0.
        List<Brush> favoriteBrushes = getBrushList("brush_favorite_group_id");
        int count = favoriteBrushes == null ? 0 : favoriteBrushes.size();

        HiCreateReportManager.getInstance().reportFaultWithArgs(191,
                "{\"cnt\":%d}", count);
    }

    /**
     * 获取副笔刷所属笔刷库名称
     *
     * @return String 副笔刷所属笔刷库名称
     */
    public String getSubBrushLibraryName() {
        // Requires an existing sub brush, because its group id is read without a null check.
        BrushLibrary brushLibrary = getBrushLibraryById(getSubBrush().getGroupId()).orElse(null);
        Logger.logInfoFormatted(TAG, "getSubBrushLibraryName brushLibrary: {0}", brushLibrary);
        if (brushLibrary == null) {
            return "";
        }
        return brushLibrary.getName();
    }

    /**
     * 上报笔刷大小使用情况
     *
     * @param previewSize 笔刷大小
     */
    public void reportBrushSize(int previewSize) {
        // The `isPreset` field gets 1 when the current brush is not a system brush and 0 when it
        // is. The current brush must be non-null.
        HiCreateReportManager.getInstance()
                .reportFaultWithArgs(162,
                        "{\"id\":%s,\"isPreset\":%d,\"size\":%d}",
                        getCurrentBrush().getId(),
                        (!isSystemBrush(getCurrentBrush()) ? 1 : 0), previewSize);
    }

    /**
     * 更新笔刷位置
     *
     * @param targetPosition 目标位置
     * @param brushId 需要更新的笔刷id
     * @param brushesId 所有的笔刷id列表
     * @return int 这次更新是否成功
     */
    public int updateBrushPosition(int targetPosition, String brushId, List<String> brushesId) {
        // The engine's code is returned unchanged: 0 is logged as success and any other value as
        // failure.
        int result = brushEngine.updateBrushPosition(targetPosition, brushId, brushesId);
        if (result != 0) {
            Logger.logError(TAG, "update brush position fail.");
        } else {
            Logger.logInfoFormatted(TAG, "update brush position success.");
        }
        return result;
    }

    /**
     * 重置当前画笔
     *
     * @return boolean 当前画笔是否重置成功
     */
    public boolean resetCurrentBrush() {
        // Resets whatever brush the engine currently holds, not one chosen by the caller.
        boolean result = brushEngine.resetBrush(brushEngine.getCurrentBrush());
        Logger.logInfoFormatted(TAG, "resetBrush isSuccess: {0}", result);
        return result;
    }

    public void updateCurvePoints(List<PointF> pointFList, IBrushCurveCallback callback) {
        // A null or empty point list returns early, so the callback is never invoked.
        if (CollectionUtils.isCollectionEmpty(pointFList)) {
            Logger.logError(TAG, "updateCurvePoints is empty!");
            return;
        }

        brushEngine.updateCurvePoints(pointFList, callback);
    }

    public void refreshCurrentBrush() {
        // Re-reads the engine's current brush and re-posts it with both anchor lists, so the UI
        // can catch up after the engine changes the brush on its own.
        currentBrushData.postValue(brushEngine.getCurrentBrush());
        postPrimaryIds();
        postSecondaryIds();
    }

    /**
     * 更新笔刷库位置
     *
     * @param targetPosition 目标位置
     * @param groupId 需要更新的笔刷库id
     * @return int 这次更新是否成功
     */
    public int updateLibraryPosition(int targetPosition, String groupId) {
        // Same code convention as `updateBrushPosition`: 0 means success, anything else means
        // failure.
        int result = brushEngine.updateLibraryPosition(targetPosition, groupId);
        if (result != 0) {
            Logger.logError(TAG, "update library position fail.");
        } else {
            Logger.logInfoFormatted(TAG, "update library position success.");
        }
        return result;
    }

    /**
     * 添加或更新笔刷
     *
     * @param subBrush 需要设置为备用的笔刷
     */
    public Brush addOrUpdateSubBrush(Brush subBrush) {
        // A null input or an empty engine result returns null and leaves `subBrushData` unchanged.
        if (subBrush == null) {
            Logger.logError(TAG, "addOrUpdateSubBrush brush is null!");
            return null;
        }

        Optional<Brush> brushOptional = brushEngine.addOrUpdateSubBrush(subBrush);
        if (!brushOptional.isPresent()) {
            Logger.logError(TAG, "addOrUpdateSubBrush subBrush is null!");
            return null;
        }

        // The engine's returned brush, not the argument, is posted and returned. Callers should
        // keep the returned object.
        Brush brush = brushOptional.get();
        subBrushData.postValue(brush);
        return brush;
    }

    /**
     * OOBE 重置笔刷
     *
     * @param brushFilePaths 笔刷文件路径列表
     */
    public void resetOOBEBrush(List<String> brushFilePaths) {
        Logger.logInfoFormatted(TAG, "resetOOBEBrush");
        // The path list is passed through without checks.
        brushEngine.resetOOBEBrush(brushFilePaths);
    }

    /**
     * Success callbacks need no handling here.
     */
    @Override
    public void onActionSuccess() {
    }

    @Override
    public void onActionFailed(int operationType, int errorCode) {
        // The failure is logged and then reported as a `BrushOperationFaultEvent` built from the
        // operation type and error code.
        Logger.logErrorFormatted(TAG, "onActionFailed actionType:{0}, errorCode: {1}", operationType, errorCode);
        BrushOperationFaultEvent.create(operationType, errorCode).report();

    }

    @Override
    public void onInitFailed(int operationType, int errorCode) {
        Logger.logErrorFormatted(TAG, "onInitFailed actionType:{0}, errorCode: {1}", operationType, errorCode);
        // Handled exactly like `onActionFailed`.
        BrushOperationFaultEvent.create(operationType, errorCode).report();
    }

    @Override
    public void onInitSuccess() {
    }

    /**
     * 解注册ViewModel使用的brushEngine回调
     */
    public void onDestroy() {
        // Only the callback is removed. The engine reference is kept, so a later `init()`
        // re-registers without refetching.
        brushEngine.unRegisterBrushEngineCallback();
    }

    public void importBrushSource(String filePath) {
        brushEngine.importBrushSource(filePath);
    }

    /**
     * 为笔刷添加重置记录
     *
     * @param brush 笔刷
     * @param loadingTask 加载动画
     */
    public void addResetTagTask(Brush brush, LoadingTask<String> loadingTask) {
        // On either early return no task runs and the caller gets no reset time.
        if (brush == null) {
            Logger.logError(TAG, "addResetTag brush is null!");
            return;
        }
        if (loadingTask == null) {
            Logger.logError(TAG, "consumer is null!");
            return;
        }
        // Inside the task the tag is applied and the formatted time of the current brush becomes
        // the task result.
        loadingTask.execute(() -> applyResetTag(brush));
    }

    /**
     * 执行重置
     */
    public void applyAndResetBrush() {
        brushEngine.applyAndReset();
    }

    /**
     * 取消对笔刷的添加或更新操作
     */
    public void cancelAddOrUpdateBrush() {
        // Cancels the pending add or update for the engine's current brush.
        brushEngine.cancelAddOrUpdateBrush(brushEngine.getCurrentBrush());
    }

    /**
     * 重新刷新极值
     */
    public void refreshMaxValue(boolean needNotify, int attributeIndex) {
        // Only when the engine reports changed max values does this re-post the unchanged fragment
        // value. LiveData still dispatches it, so observers refresh.
        if (brushEngine.updatePropertiesMaxValue(needNotify, attributeIndex)) {
            getGeneralFragmentLiveData().postValue(getGeneralFragmentLiveData().getValue());
        }
    }

    /**
     * 更改当前manager接管事件
     *
     * @param brush 当前使用的笔刷
     */
    public void changeAttributeManager(Brush brush) {
        brushEngine.changeAttributeManager(brush);
    }

    /**
     * 处理画板绘制事件
     *
     * @param event 画板绘制事件
     */
    public void processDrawBoardEvent(MotionEvent event) {
        // A null event is logged and dropped rather than forwarded.
        if (event == null) {
            Logger.logError(TAG, "processEvent event is null!");
            return;
        }
        brushEngine.processEvent(event);
    }

    /**
     * 清空画板
     */
    public void clearSketchpad() {
        brushEngine.clearSketchpad();
    }

    /**
     * 添加到收藏列表中
     *
     * @param brush 需要收藏的笔刷
     * @return boolean 是否添加到收藏列表中成功
     */
    public boolean addToFavoriteList(Brush brush) {
        // Null is reported as false without calling the engine.
        if (brush == null) {
            Logger.logError(TAG, "addToFavoriteList brush is null!");
            return false;
        }

        boolean result = brushEngine.addToFavoriteList(brush);
        Logger.logInfoFormatted(TAG, "addToFavoriteList brush: {0}, isSuccess: {1}", Logger.anonymize(brush.getId()), result);
        return result;
    }

    /**
     * 保存当前画笔值
     *
     * @param index 需要保存的画笔值
     */
    public void saveCurrentBrushValue(int index) {
        // The index is stored under the current brush's id and read back by
        // `getBrushSettingValue`.
        BrushModel.getInstance().setPagePreference(brushEngine.getCurrentBrush().getId(), index);
    }

    /**
     * 判断是否为系统笔刷
     *
     * @param brush 需要检查的笔刷
     * @return 是否系统笔刷
     */
    public boolean isSystemBrush(Brush brush) {
        // Both the `isPreset` report fields and callers rely on this engine check.
        return brushEngine.isSystemBrush(brush);
    }

    /**
     * 是否修改过笔刷
     *
     * @return boolean 是否修改过笔刷
     */
    public boolean isBrushModified() {
        // Compares the brush from `getCurrentBrush()`, which is the same engine brush.
        boolean result = brushEngine.isBrushModified(getCurrentBrush());
        Logger.logInfoFormatted(TAG, "isBrushModify isChanged: {0}", result);
        return result;
    }

    /**
     * OOBE 恢复笔刷
     *
     * @param brushFilePaths 笔刷文件路径列表
     */
    public void restoreOOBEBrush(List<String> brushFilePaths) {
        Logger.logInfoFormatted(TAG, "restoreOOBEBrush");
        // Same pass-through pattern as `resetOOBEBrush`, but calls the engine's restore operation.
        brushEngine.restoreOOBEBrush(brushFilePaths);
    }

    /**
     * 设置悬停笔触功能的开关
     *
     * @param enable boolean值 true-打开悬停笔触功能 false-关闭悬停笔触功能
     */
    public void setStylusHighHover(boolean enable) {
        // On products without ink splash support nothing is sent and the cached flag stays
        // unchanged.
        if (!ProductInfo.isSupportInkSplash()) {
            return;
        }

        //最新状态相同时无需设置
        if (stylusHighHoverEnabled == enable) {
            Logger.logInfoFormatted(TAG, "high hover set not changed");
            return;
        }
        // The flag is updated before sending, so a failed send is not retried by a repeated call.
        this.stylusHighHoverEnabled = enable;
        Logger.logInfoFormatted(TAG, "write ink enable to peripherals:{0}", enable);

        // 广播通知外设开启或关闭高悬停
        Intent intent = new Intent("com.huawei.peripheral.action.ENABLE_STYLUS_HIGH_HOVER");
        Bundle bundle = new Bundle();
        bundle.putBoolean("stylus_high_hover_status", enable);
        intent.putExtras(bundle);
        // The broadcast is sent with a permission string, so only receivers holding that
        // permission get it.
        AppGlobalContext.getApplication().sendBroadcast(intent,
                "com.huawei.permission.SLE_PRIVILEGED");
    }

    public void reportSelectBrushType(BrushConstants.BrushType brushType) {
        int operationType;
        // DRAW maps to 0, DOODLE to 1, and any other type, including null, to 2.
        if (brushType == BrushConstants.BrushType.DRAW) {
            operationType = 0;
        } else if (brushType == BrushConstants.BrushType.DOODLE) {
            operationType = 1;
        } else {
            operationType = 2;
        }
        // Same report shape as `reportBrushSize`, with `mode` holding the mapped type. The current
        // brush must be non-null.
        HiCreateReportManager.getInstance()
                .reportFaultWithArgs(213,
                        "{\"id\":%s,\"isPreset\":%d,\"mode\":%d}",
                        getCurrentBrush().getId(),
                        (!isSystemBrush(getCurrentBrush()) ? 1 : 0), operationType);
    }

    public void saveCurrentBrush() {
        // Same save as `saveEditBrushResult`, but runs on the calling thread and discards the
        // result after logging.
        boolean success = brushEngine.addOrUpdateBrush(brushEngine.getCurrentBrush());
        Logger.logInfoFormatted(TAG, "saveEditBrush isSuccess:{0}", success);
    }

    public void saveEditBrush(LoadingTask<Boolean> loadingTask) {
        // Without a task nothing is saved.
        if (loadingTask == null) {
            Logger.logError(TAG, "consumer is null!");
            return;
        }
        loadingTask.execute(() -> saveEditBrushResult());
    }

    /**
     * 同步各类笔刷面板的笔刷库
     * @param context 上下文
     * @param previewWidth 笔刷预览
     * @param isPrimary 是否是主笔刷
     */
    public void syncAllBrushGroups(Context context, int previewWidth, boolean isPrimary) {
        // When `previewWidth` equals 18 this first step is skipped. Otherwise, a current brush
        // whose group differs from the stored group for the active type has its group saved, and
        // the library list is reloaded.
        if ((previewWidth != 18) && (!TextUtils.equals(brushEngine.getCurrentBrush()
                .getGroupId(), getCurrentGroupId(context)))) {
            saveGroupIdForCurrentType(context, brushEngine.getCurrentBrush().getGroupId());
            loadBrushLibrariesInBackground();
        }
        // Each of the four listed types is then checked against its stored brush from the engine,
        // and its library id is synced.
        List<BrushConstants.BrushType> brushTypes = new ArrayList<>(
                Arrays.asList(BrushConstants.BrushType.DRAW, BrushConstants.BrushType.DOODLE,
                        BrushConstants.BrushType.ERASURE, BrushConstants.BrushType.FLUID));
        brushTypes.forEach(brushType -> {
            applyGroupForType(previewWidth, context, isPrimary, brushType);
        });
    }

    /**
     * 是否是收藏笔刷库
     *
     * @param brushLibraryId 笔刷库Id
     * @return boolean 是否是收藏笔刷库
     */
    public boolean isFavoriteLibrary(String brushLibraryId) {
        // An empty or null id returns false without calling the engine.
        if (TextUtils.isEmpty(brushLibraryId)) {
            Logger.logError(TAG, "isFavoriteLibrary libraryId is empty!");
            return false;
        }
        // Despite its name, the variable holds the engine's favorite-library answer.
        boolean isRecent = brushEngine.isFavoriteLibrary(brushLibraryId);
        Logger.logInfoFormatted(TAG, "isFavoriteLibrary isFavorite: {0}, library: {1}", isRecent, Logger
                .anonymize(brushLibraryId));
        return isRecent;
    }

    public void saveEditBrushThen(Runnable runnable) {
        // Saves on the calling thread.
        boolean success = brushEngine.addOrUpdateBrush(brushEngine.getCurrentBrush());
        Logger.logInfoFormatted(TAG, "saveEditBrush isSuccess:{0}", success);

        // The follow-up runs only after a successful save. A failed save is only logged.
        if (success && runnable != null) {
            runnable.run();
        }
    }

    public boolean clearFavorites() {
        boolean result = brushEngine.clearFavoriteList();
        Logger.logInfoFormatted(TAG, "clearFavoriteList isSuccess: {0}", result);
        return result;
    }

    public boolean applySecondaryIndex(int panelType) {
        // Adds an anchor under key 1. The list is re-posted only when the add succeeds.
        boolean result =
                BrushModel.getInstance().addAnchor(1, panelType);
        if (result) {
            postSecondaryIds();
        }
        return result;
    }

    public boolean clearRecents() {
        // The engine's result is returned after logging.
        boolean result = brushEngine.clearRecentList();
        Logger.logInfoFormatted(TAG, "clearRecentList isSuccess: {0}", result);
        return result;
    }

    public void copyBrushTask(Brush brush, LoadingTask<Brush> loadingTask) {
        // On either early return no copy happens and the task is not started.
        if (brush == null) {
            Logger.logError(TAG, "copyBrush brush is null!");
            return;
        }
        if (loadingTask == null) {
            Logger.logError(TAG, "loadingTask is null!");
            return;
        }
        Logger.logInfoFormatted(TAG, "copyBrush brush: {0}", Logger.anonymize(brush.getId()));
        // The copy is placed in the brush's own group, and the task receives null when the engine
        // returns nothing.
        loadingTask.execute(() -> copyBrushSync(brush));
    }

    /**
     * 功能描述: 判断当前笔刷的悬停笔触是否可用
     *
     * @return boolean 悬停笔触是否可用
     */
    public boolean isHoverInkBrushEnabled() {
        // All four conditions are evaluated before combining them, so the log always shows each
        // one.
        boolean isHoverInkBrush = isHoverBrush2(getCurrentBrush());

        boolean isHoverInkSwitchEnable = isHoverInkSwitchOn(getCurrentBrush());

        // Needs product ink splash support, the global `double_click_switch_state` setting, and
        // the stored `hover_double_click_enable` preference, which defaults to true when absent.
        boolean isHoverInkSettingsEnable = ProductInfo.isSupportInkSplash() && isDoubleClickSwitchOn()
                && SpUtils.getInstance().query("settings_page_db")
                .getBoolean("hover_double_click_enable", true);
        // Requires a stylus to be detected through `InputDeviceUtils`.
        boolean isHoverInkStylusEnable = InputDeviceUtils.isStylusSoftwareDetected(AppGlobalContext.getApplication());
        Logger.logInfoFormatted(TAG, "isHoverInkBrush:{0}, isHoverInkSwitchEnable:{1}, "
                        + "isHoverInkSettingsEnable:{2} isHoverInkStylusEnable:{3}", isHoverInkBrush,
                isHoverInkSwitchEnable, isHoverInkSettingsEnable, isHoverInkStylusEnable);

        // The hover ink is enabled only when every one of the four checks is true.
        return isHoverInkBrush && isHoverInkSwitchEnable && isHoverInkSettingsEnable
                && isHoverInkStylusEnable;
    }

    /**
     * 复制笔刷库任务
     *
     * @param brushLibrary 需要复制的笔刷库
     * @param loadingTask 加载动画
     */
    public void copyBrushLibraryTask(BrushLibrary brushLibrary, LoadingTask<BrushLibrary> loadingTask) {
        // On either early return the task is not started.
        if (brushLibrary == null) {
            Logger.logError(TAG, "copyBrushLibrary brushLibrary is null!");
            return;
        }
        if (loadingTask == null) {
            Logger.logError(TAG, "consumer is null!");
            return;
        }
        Logger.logInfoFormatted(TAG, "copyBrushLibrary brushLibrary: {0}", Logger.anonymize(brushLibrary.getId()));
        // The task receives the new library, or null when the engine's copy returns nothing.
        loadingTask.execute(() -> copyBrushLibrarySync(brushLibrary));
    }

    /**
     * 应用入口笔刷项值
     *
     * @param panelType 入口项类型
     * @return boolean 是否应用成功
     */
    public boolean applyPrimaryIndex(int panelType) {
        // Adds an anchor under key 0. The list is re-posted only on success, so a rejected add
        // leaves observers untouched.
        boolean result =
                BrushModel.getInstance().addAnchor(0, panelType);
        if (result) {
            postPrimaryIds();
        }
        return result;
    }

    /**
     * 删除笔刷
     *
     * @param brush 需要删除的笔刷
     * @param loadingTask 加载动画
     */
    public void deleteBrushTask(Brush brush, LoadingTask<Boolean> loadingTask) {
        // On either early return no deletion happens.
        if (brush == null) {
            Logger.logError(TAG, "deleteBrush brush is null!");
            return;
        }
        if (loadingTask == null) {
            Logger.logError(TAG, "consumer is null!");
            return;
        }
        Logger.logInfoFormatted(TAG, "deleteBrush brush: {0}", Logger.anonymize(brush.getId()));
        // The engine's Boolean deletion result becomes the task result.
        loadingTask.execute(() -> deleteBrushSync(brush));
    }

    /**
     * 保存副笔刷最后一次所在的页面
     * @param sublastIndex 副笔刷最后所在页面的索引
     */
    public void saveSubLastIndex(int sublastIndex) {
        // Without a sub brush nothing is stored.
        if (getSubBrush() == null) {
            Logger.logError(TAG, "saveSubLastIndex subBrush is null!");
            return;
        }
        BrushModel.getInstance().setSubPagePreference(getSubBrush().getId(), sublastIndex);
    }

    /**
     * 应用指定笔刷类型的笔刷的所在笔刷库id
     * @param previewSize 笔刷预览
     * @param context 上下文
     * @param isPrimary 是否是主笔刷
     * @param brushType 笔刷类型
     */
    private void applyGroupForType(int previewSize, Context context, boolean isPrimary,
                                   BrushConstants.BrushType brushType) {
        // Nothing happens for a type when the engine has no stored brush for it and `previewSize`.
        brushEngine.getCurrentBrushFromSp(previewSize, brushType).ifPresent(brush -> syncBrushGroup(context,
                brushType, isPrimary, brush));
    }

    /**
     * 复制笔刷到其所在笔刷库
     */
    private Brush copyBrushSync(Brush copyBrush) {
        // Copies into the brush's own group. An empty engine result becomes null for the task.
        return brushEngine.copyBrush(copyBrush, copyBrush.getGroupId()).orElse(null);
    }

    /**
     * 复制笔刷库
     */
    private BrushLibrary copyBrushLibrarySync(BrushLibrary copyBrushLibrary) {
        // An empty engine result becomes null for the task.
        return brushEngine.copyBrushLibrary(copyBrushLibrary).orElse(null);
    }

    /**
     * 删除笔刷
     */
    private Boolean deleteBrushSync(Brush brush) {
        return brushEngine.deleteBrush(brush);
    }

    /**
     * 删除笔刷库
     */
    private Boolean deleteBrushLibrarySync(String brushLibraryId) {
        return brushEngine.deleteBrushLibrary(brushLibraryId);
    }

    private void postSecondaryIds() {
        // When the model returns an empty Optional nothing is posted, so observers keep the
        // previous list.
        Optional<List<Integer>> optionalIds = BrushModel.getInstance()
                .getAnchors(1);
        optionalIds.ifPresent(secondaryIdsData::postValue);
    }

    private void postPrimaryIds() {
        // Same rule as `postSecondaryIds`, applied to key 0.
        Optional<List<Integer>> optionalIds = BrushModel.getInstance()
                .getAnchors(0);
        optionalIds.ifPresent(primaryIdsData::postValue);
    }

    public boolean isSettingEnabled(Context context) {
        // Returns the model's stored import-notification flag for this context.
        return BrushModel.getInstance().isImportBrushNotifyUser(context);
    }

    public void setBrushIntAttributeDefault(boolean isGlobal, BrushAttributeEntity entity, int value, boolean needRefresh) {
        // Forwards with change type 0.
        setBrushIntAttribute(isGlobal, entity, value, needRefresh, 0);
    }

    public boolean isPaperScaleAvailable() {
        return brushEngine.isPaperScaleAvailable();
    }

    public void enableGraphEditing2() {
        brushEngine.getInstantGraphicManager().enableGraphEditing();
    }

    public boolean isDoubleClickSwitchOn() {
        // Reads a global system setting. When the key is absent, the default of 1 makes the switch
        // count as on.
        return Settings.Global.getInt(AppGlobalContext.getApplication().getContentResolver(),
                "double_click_switch_state",
                1)
                == 1;
    }

    public boolean isSpecialBrush2(Brush brush) {
        // Delegates to the engine's special brush model. The other methods of this kind query the
        // same model.
        return brushEngine.getSpecialBrushModel().isSpecialBrush(brush);
    }

    public BrushEngine getBrushEngine() {
        return brushEngine;
    }

    public boolean isSpecialLibrary2(BrushLibrary brushLibrary) {
        return brushEngine.getSpecialBrushModel().isSpecialLibrary(brushLibrary);
    }

    public void setBrushAuthor(String name) {
        brushEngine.setBrushAuthor(name);
    }

    public List<BrushSourceItem> getBrushGrainSources() {
        // An empty engine result becomes a new empty list, so callers never receive null.
        return brushEngine.getBrushGrainSources().orElse(new ArrayList<>());
    }

    public boolean isSystemLibrary(BrushLibrary brushLibrary) {
        return brushEngine.isSystemLibrary(brushLibrary);
    }

    public void setBrushGroupId(String libraryId) {
        brushEngine.setBrushGroupId(libraryId);
    }

    public List<Brush> getBrushList(String groupId) {
        return brushEngine.getBrushList(groupId);
    }

    public void registerBrushSourceCallback(IBrushSourceCallback brushSourceCallback) {
        brushEngine.registerBrushSourceCallback(brushSourceCallback);
    }

    public MutableLiveData<List<Brush>> getBrushListLiveData() {
        return brushListData;
    }

    public void setBrushLock(int brushLock) {
        brushEngine.setBrushLock(brushLock);
    }

    public List<BrushSourceItem> getBrushShapeSources() {
        // Same empty-list fallback as `getBrushGrainSources`.
        return brushEngine.getBrushShapeSources().orElse(new ArrayList<>());
    }

    public void setBrushName(String name) {
        brushEngine.setBrushName(name);
    }

    public Brush getCurrentBrush() {
        // Reads the engine directly, so it can differ from the last value posted to
        // `currentBrushData`.
        return brushEngine.getCurrentBrush();
    }

    public void setCurrentBrushAlpha(int alpha, boolean isExternalChange) {
        brushEngine.setCurrentBrushAlpha(alpha, isExternalChange);
    }

    public void setCurrentBrushSize(int size, boolean isExternalChange) {
        brushEngine.setCurrentBrushSize(size, isExternalChange);
    }

    public MutableLiveData<Brush> getCurrentBrushLiveData() {
        return currentBrushData;
    }

    public void setDoubleBrushSnapshotListener(DoubleBrushSnapshotListener doubleBrushSnapshotListener) {
        this.doubleBrushSnapshotListener = doubleBrushSnapshotListener;
    }

    public Optional<BrushAttributeCategory> getCurrentCategoryByName(String attributeCategoryName) {
        return brushEngine.getCurrentCategoryByName(attributeCategoryName);
    }

    public void setSketchpadColor(int color) {
        brushEngine.setSketchpadColor(color);
    }

    public Brush getSubBrush() {
        // Returns null when the engine has no sub brush. Callers such as `getSubBrushLastIndex`
        // check for this.
        return brushEngine.getCurrentSubBrush().orElse(null);
    }

    public void setDrawBoardModifyListener(DrawBoardModifyListener drawBoardModifyListener) {
        this.drawBoardModifyListener = drawBoardModifyListener;
    }

    public Optional<float[]> getCurvePoints() {
        return brushEngine.getCurvePoints();
    }

    public String getDoubleBrushSnapshot(boolean isSub) {
        return brushEngine.getDoubleBrushSnapshot(isSub);
    }

    public void setSecondaryPreviewSizeListener(PreviewSizeListener secondaryPreviewSizeListener) {
        this.secondaryPreviewSizeListener = secondaryPreviewSizeListener;
    }

    public Optional<BrushAttributeEntity> getEntityByName(boolean isGlobal, String entityName) {
        return brushEngine.getEntityByName(isGlobal, entityName);
    }

    public void loadBrushLibrariesInBackground() {
        // `loadBrushLibraries` runs on the shared executor, and the result arrives through
        // `brushLibrariesData`.
        CommonThreadPoolManager.COMMON_EXECUTOR.execute(this::loadBrushLibraries);
    }

    public void setFluidInk(int value, int index, boolean needRefresh, boolean enable) {
        brushEngine.setFluidInk(value, index, needRefresh, enable);
    }

    public String getFavoriteLibraryId() {
        return brushEngine.getFavoriteLibraryId();
    }

    public void loadBrushListInBackground(String libraryId) {
        // The list arrives later through `brushListData`, not as a return value.
        CommonThreadPoolManager.COMMON_EXECUTOR.execute(() -> postBrushList(libraryId));
    }

    public int getFluidInk() {
        return brushEngine.getFluidInk();
    }

    public void loadBrushListWithCallback(String libraryId, Consumer<List<Brush>> consumer) {
        // The consumer runs on the executor thread.
        CommonThreadPoolManager.COMMON_EXECUTOR.execute(() -> loadBrushList(libraryId, consumer));
    }

    public void setFluidWater(int value, int index, boolean needRefresh, boolean enable) {
        brushEngine.setFluidWater(value, index, needRefresh, enable);
    }

    public int getFluidWater() {
        return brushEngine.getFluidWater();
    }

    public String getGrayPreviewSource(String filePath) {
        return brushEngine.getGrayPreviewSource(filePath);
    }

    public void setInstantGraphStateCallback(IInstantGraphStateCallback callback) {
        brushEngine.getInstantGraphicManager().setGraphStateCallback(callback);
    }

    public int getBrushSettingValue() {
        // Reads the page preference stored by `saveCurrentBrushValue` for the current brush id.
        return BrushModel.getInstance().getPagePreference(brushEngine.getCurrentBrush().getId());
    }

    public MutableLiveData<List<BrushLibrary>> getBrushLibrariesLiveData() {
        return brushLibrariesData;
    }

    public void setPrimaryPreviewSizeListener(PreviewSizeListener primaryPreviewSizeListener) {
        this.primaryPreviewSizeListener = primaryPreviewSizeListener;
    }

    public MutableLiveData<List<Integer>> getSecondaryIdsData() {
        return secondaryIdsData;
    }

    public void notifyUpdateSketchpad(int operation) {
        brushEngine.notifyUpdateSketchpad(operation);
    }

    public void setCurrentEntity(BrushAttributeEntity entity) {
        currentEntity = entity;
    }

    public int getPreviousSize() {
        return brushEngine.getPreviousSize();
    }

    public void setUsingPaperScaleListener(UsingPaperScaleListener usingPaperScaleListener) {
        this.usingPaperScaleListener = usingPaperScaleListener;
    }

    public MutableLiveData<BrushDetailsGeneralFragment> getGeneralFragmentLiveData() {
        return generalFragmentData;
    }

    public void shareBrush(String brushId, String fileName, String targetPath,
                           IBrushIOCallback brushIOCallback) {
        brushEngine.shareBrush(brushId, fileName, targetPath, brushIOCallback);
    }

    public String getRecentLibraryId() {
        return brushEngine.getRecentLibraryId();
    }

    public void shareBrushes(List<String> brushIds, List<String> brushGroupIds, String targetPaths,
                             IBrushIOCallback brushIOCallback) {
        brushEngine.shareBrushes(brushIds, brushGroupIds, targetPaths, brushIOCallback);
    }

    public List<String> getRelatedEntities(String parameter) {
        return brushEngine.getRelatedEntities(parameter);
    }

    public void showBrushContours(boolean show) {
        brushEngine.showBrushContours(show);
    }

    public void stopInOutBrushRequest() {
        brushEngine.stopInOutBrushRequest();
    }

    public String getCurrentGroupId(Context context) {
        // Resolves the library id for whichever brush type the engine currently has active.
        return getGroupIdForType(context, brushEngine.getCurrentBrushType());
    }

    public MutableLiveData<List<Integer>> getPrimaryIdsData() {
        return primaryIdsData;
    }

    public void onSketchpadSurfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Only logs. The engine's sketchpad is not closed here.
        Logger.logInfoFormatted(TAG, "surfaceDestroyed()");
    }

    public void transformGraph2(InstantGraphicInfo.InstantGraphicType graphicType) {
        brushEngine.getInstantGraphicManager().transformGraph(graphicType);
    }

    public void loadBrushLibraryData(Consumer<List<BrushLibrary>> brushLibrariesConsumer) {
        // The library list is fetched on the executor. A null consumer means it is fetched and
        // dropped, and `brushLibrariesData` is not updated.
        CommonThreadPoolManager.COMMON_EXECUTOR.execute(() -> {
            List<BrushLibrary> brushLibraryList = brushEngine.getBrushLibraryList();
            if (brushLibrariesConsumer != null) {
                brushLibrariesConsumer.accept(brushLibraryList);
            }
        });
    }

    public Optional<Brush> addBrush(String brushName) {
        return brushEngine.addBrush(brushName);
    }

    public MutableLiveData<Brush> getSubBrushLiveData() {
        return subBrushData;
    }

    public Optional<BrushLibrary> addBrushLibrary() {
        return brushEngine.addBrushLibrary();
    }

    public Optional<BrushAttributeCategory> getSubCategoryByName(String attributeCategoryName) {
        return brushEngine.getSubCategoryByName(attributeCategoryName);
    }

    public BrushAttributeEntity getCurrentEntity() {
        return currentEntity;
    }

    public boolean isDoubleBrushSub2(Brush subBrush) {
        return brushEngine.getSpecialBrushModel().isDoubleBrushSub(subBrush);
    }

    public void rotateSketchpad() {
        brushEngine.rotateSketchpad();
    }

    public boolean isFavoriteBrush(Brush brush) {
        return brushEngine.isFavoriteBrush(brush);
    }

    public void setHoverInkOpened(Context context) {
        BrushModel.getInstance().setHoverInkOpened(context);
    }

    public void setImportBrushNotifyUser(Context context) {
        BrushModel.getInstance().setImportBrushNotifyUser(context);
    }

    public boolean isHoverInkOpened(Context context) {
        return BrushModel.getInstance().isFirstOpenHoverInk(context);
    }

    public boolean isFluidBrush2(Brush brush) {
        return brushEngine.getSpecialBrushModel().isFluidBrush(brush);
    }

    public void saveGroupId(Context context, String groupId, BrushConstants.BrushType brushType) {
        BrushModel.getInstance().saveSelectedLibraryId(context, groupId, brushType);
    }

    /**
     * 保存当前使用笔刷类型的笔刷库ID
     * @param context 上下文
     * @param brushLibraryId 当前使用笔刷类型的笔刷库ID
     */
    public void saveGroupIdForCurrentType(Context context, String brushLibraryId) {
        // The type is read from the engine at call time, so the id is saved for whichever type is
        // active then.
        BrushConstants.BrushType brushType = brushEngine.getCurrentBrushType();
        saveGroupId(context, brushLibraryId, brushType);
    }

    public boolean isHoverInkSwitchOn(Brush brush) {
        return brushEngine.isHoverInkSwitchEnable(brush);
    }

    public boolean isHoverBrush2(Brush brush) {
        return brushEngine.getSpecialBrushModel().isHoverBrush(brush);
    }

    public boolean isHoverLibrary2(BrushLibrary brushLibrary) {
        return brushEngine.getSpecialBrushModel().isHoverLibrary(brushLibrary);
    }
}
