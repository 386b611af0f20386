/*
 * Wraps a native painting engine for one artwork: each instance holds an artwork id, and almost
 * every public method forwards that id plus its own arguments to a matching private native method,
 * returning the native status, object or list unchanged. A few wrappers do Java-side work first,
 * such as building default layer or group names from engine counts, patching a zero dpi in the
 * stored model before opening, or treating a paper with no id as absent. Callback interfaces are
 * kept in fields, and the engine calls back into the private handlers at the end of the class,
 * which pass each event to whichever callback is set at that moment. The static init and
 * pauseOptimizeMemory take no artwork id, while closeWorks ends the instance's use by closing the
 * artwork and blanking its id.
 */
package com.huawei.hicreate.nativelib.paintengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Surface;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.resource.WorkResourceUtils;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Works 创作层，可访问作品创作相关接口。
 */
public class Works {

    static {
        // Runs once when the class is first initialised, before any static or instance method can
        // execute; every native method declared below depends on this library being loaded, and a
        // missing library fails here with UnsatisfiedLinkError.
        System.loadLibrary("nativelib");
    }

    // 用于标识对应的作品
    private String mWorksId;

    /**
     * One slot shared by openWorks and shareWorks, so starting a share replaces the callback given
     * at open; stopShareWorks and closeWorks clear it, and notifyLoadingProcess and loadingFinish
     * read it.
     */
    private IWorksLoadingCallback mWorksLoadingCallback;

    /**
     * Set by subscribeLayerChangeEvent and read by the six layer-event handlers at the end of the
     * class; cleared by unsubscribeLayerChangeEvent and by closeWorks.
     */
    private ILayerEventCallback mLayerEventCallback;

    /**
     * Read only by onCanvasTransformed; set and cleared together with the native register and
     * unregister calls.
     */
    private ICanvasEventCallback mCanvasEventCallback;

    /**
     * Read only by onEndLoadingTask; its register and unregister methods also make native calls.
     */
    private ILoadingTaskCallback mLoadingTaskCallback;

    /**
     * Registering or clearing this callback only changes the field and makes no native call,
     * unlike the canvas, loading-task and layer callbacks; onWorkSaveFailed and
     * onDataAcquisitionException read it.
     */
    private IFatalErrorCallback mFatalErrorCallback;

    /**
     * Like the fatal-error callback, set and cleared purely in Java; the four undo/redo handlers
     * near the end read it.
     */
    private IUndoRedoCallback mUndoRedoCallback;

    /**
     * Passed to the logging calls in shareWorks and stopShareWorks.
     */
    private static final String TAG = "Works";

    /**
     * Written into a stored WorksModel whose dpi is 0 when openWorks runs, before the engine opens
     * the artwork.
     */
    private static final int SIZE_UNIT_DPI_DEFAULT = 300;

    /**
     * 初始化引擎
     *
     * @param context 应用上下文
     */
    public static void init(Context context) {
        // Takes only the context and no artwork id, so as a static method it can run before any
        // Works instance has been created.
        preInitEngine(context);
    }

    /**
     * 暂停或继续内存优化
     *
     * @param isPause 是否暂停
     */
    public static void pauseOptimizeMemory(boolean isPause) {
        // Static and id-free, so the flag is not tied to any one artwork held by an instance.
        nativePauseOptimizeMemory(isPause);
    }

    /**
     * 新建一个 Works 对象
     *
     * @param worksId  作品id
     */
    public Works(String worksId) {
        // The id is kept exactly as given, with no null or empty check; every later wrapper
        // forwards it to native code as the first argument.
        mWorksId = worksId;
    }

    /**
     * 关闭作品，清空作品id并解除回调
     */
    public void closeWorks() {
        // The native close runs while the id is still set; blanking the field first would make the
        // engine receive the empty id instead of the artwork to close.
        closeWorks(mWorksId);
        // From here on getWorksId returns an empty string, and any later wrapper call forwards
        // that empty id.
        mWorksId = "";
        // Only the loading, layer and undo/redo callbacks are cleared here; the canvas,
        // loading-task and fatal-error callbacks stay set until their own unregister methods run.
        mWorksLoadingCallback = null;
        mLayerEventCallback = null;
        unregisterUndoRedo();
    }

    /**
     * 添加新图层，默认名称按当前图层数（不含图层组）生成
     *
     * @param newLayerName 新图层名称
     * @return int
     */
    public int addLayer(String newLayerName) {
        // Derives the number used for the default name as the engine's layer count minus two per
        // group. For example, 7 reported layers and 1 group give 7 - 2 * 1 = 5, and
        // getLayerDefaultName(5) builds the name.
        int currLayerNum = getLayersNum(mWorksId) - 2 * getLayerGroupNum(mWorksId);
        Logger.logInfoFormatted("addLayer, currLayerNum: {0}", String.valueOf(currLayerNum));
        String newLayerDefaultName = WorkResourceUtils.getLayerDefaultName(currLayerNum);
        // The caller's name and the generated default go to the engine as two separate arguments.
        return addLayer(mWorksId, newLayerName, newLayerDefaultName);
    }

    /**
     * 添加图层组
     *
     * @param layerIds 插入的图层ID
     * @param layerGroupId 将新建的图层组ID
     * @return int
     */
    public int addLayerGroup(List<String> layerIds, String layerGroupId) {
        // The group name is built while the arguments are evaluated, before the engine adds the
        // group, so it reflects the count of existing groups; see getNewGroupName for the
        // numbering.
        return addLayerGroup(mWorksId, layerIds, layerGroupId, getNewGroupName());
    }

    /**
     * 向下合并为图层组
     *
     * @param layerId 将新建的图层组的上方图层ID
     * @return int
     */
    public int addLayerGroupForDown(String layerId) {
        // Same naming as addLayerGroup: the default group name uses the group count read before
        // this call creates the new group.
        return addLayerGroupForDown(mWorksId, layerId, getNewGroupName());
    }

    /**
     * 通过拖拽等方式合并图层组
     *
     * @param layerIds 将新建的图层组的子图层ID
     * @param layerGroupId 将新建的图层组ID
     * @return int
     */
    public int addLayerGroupForDrag(List<String> layerIds, String layerGroupId) {
        // Same group naming as the other two group-creating wrappers; the id list and the new
        // group id are forwarded unchanged.
        return addLayerGroupForDrag(mWorksId, layerIds, layerGroupId, getNewGroupName());
    }

    /**
     * 开启背景色操作，需和endBgcolorChange匹配使用。
     */
    public void beginBgcolorChange() {
        // Opens a change bracket that endBgcolorChange closes; both calls carry only the artwork
        // id.
        beginBgcolorChange(mWorksId);
    }

    /**
     * 开启图层不透明度操作，需和endOpacityChange匹配使用。
     *
     * @param layerId 目标图层ID
     */
    public void beginOpacityChange(String layerId) {
        // endOpacityChange takes no layer id, so the target layer of the bracket is fixed by this
        // call alone.
        beginOpacityChange(mWorksId, layerId);
    }

    /**
     * 开启子action操作，需要和finishSubAction相匹配使用。
     *
     * @param actionType action的type
     * @return int
     */
    public int beginSubAction(WorksConstant.ActionType actionType) {
        // Only the numeric id of the action type reaches native code; a null actionType throws
        // NullPointerException here before any native call.
        return beginSubAction(mWorksId, actionType.getId());
    }

    /**
     * 清除指定图层的内容
     *
     * @param layerId 图层ID
     * @param fullOpFlag 操作标记，true：整个图层，false：选区内
     * @return int
     */
    public int clearLayerData(String layerId, boolean fullOpFlag) {
        // fullOpFlag is forwarded as given: true acts on the whole layer, false only inside the
        // selection.
        return clearLayerData(mWorksId, layerId, fullOpFlag);
    }

    /**
     * 清除第二活动图层集合
     *
     * @return int
     */
    public int clearSecondActiveLayers() {
        return clearSecondActiveLayers(mWorksId);
    }

    /**
     * 关闭独显显示
     *
     * @return int
     */
    public int closeLayerAloneVisible() {
        return closeLayerAloneVisible(mWorksId);
    }

    /**
     * 关闭参考窗
     */
    public void closeReferenceWindow() {
        closeReferenceWindow(mWorksId);
    }

    /**
     * 将图层中或选区中的图复制到剪贴板
     *
     * @param layerId 涉及的图层ID。
     * @param isCut 是否剪切。
     * @param BitmapOut 外部提供接收图片的Bitmap。
     * @return int
     */
    public int copyToClipboard(String layerId, int isCut, Bitmap BitmapOut) {
        // The caller owns the bitmap that receives the copied image; isCut is an int flag
        // forwarded unchanged.
        return copyToClipboard(mWorksId, layerId, isCut, BitmapOut);
    }

    /**
     * 复制到新图层，默认名称按当前图层数（不含图层组）生成
     *
     * @param isAddAction 是否添加图层action
     * @param BitmapOut 外部提供接收图片的Bitmap
     * @return int
     */
    public int copyToNewLayer(int isAddAction, Bitmap BitmapOut) {
        // Same count-based default name as addLayer: for 4 reported layers and no groups the index
        // is 4 - 0 = 4.
        int currLayerNum = getLayersNum(mWorksId) - 2 * getLayerGroupNum(mWorksId);
        Logger.logInfoFormatted("copyToNewLayer, currLayerNum: {0}", String.valueOf(currLayerNum));
        String newLayerDefaultName = WorkResourceUtils.getLayerDefaultName(currLayerNum);
        // isAddAction and the output bitmap are forwarded unchanged alongside the generated
        // default name.
        return copyToNewLayer(mWorksId, newLayerDefaultName, isAddAction, BitmapOut);
    }

    /**
     * 删除指定id图层
     *
     * @param layerIds 删除图层id
     * @return int
     */
    public int deleteLayers(List<String> layerIds) {
        // Unlike the add paths, the default name here is always built from index 1, whatever the
        // current layer or group count.
        String newLayerDefaultName = WorkResourceUtils.getLayerDefaultName(1);
        return deleteLayers(mWorksId, layerIds, newLayerDefaultName);
    }

    /**
     * 销毁显示Surface
     */
    public void destroySurface() {
        destroySurface(mWorksId);
    }

    /**
     * 复制指定id图层
     *
     * @param layerId 复制图层id
     * @return int
     */
    public int duplicateLayer(String layerId) {
        return duplicateLayer(mWorksId, layerId);
    }

    /**
     * 复制整个图层组
     *
     * @param groupId 复制图层组id
     * @return int
     */
    public int duplicateLayerGroup(String groupId) {
        return duplicateLayerGroup(mWorksId, groupId);
    }

    /**
     * 关闭背景色操作，需和 {@link Works#beginBgcolorChange()} 匹配使用。
     */
    public void endBgcolorChange() {
        endBgcolorChange(mWorksId);
    }

    /**
     * 关闭图层不透明度操作，需和beginOpacityChange匹配使用。
     */
    public void endOpacityChange() {
        endOpacityChange(mWorksId);
    }

    /**
     * 估算作品加载时间
     *
     * @return int
     */
    public int estimateLoadingTime() {
        // Returns the engine's estimate as is; no unit or range is checked on the Java side.
        return estimateLoadingTime(mWorksId);
    }

    /**
     * 填充图层
     *
     * @param layerId 图层Id
     * @param rgb 填充颜色
     * @return int
     */
    public int fillLayer(String layerId, int rgb) {
        return fillLayer(mWorksId, layerId, rgb);
    }

    /**
     * 结束子action操作。
     *
     * @return int
     */
    public int finishSubAction() {
        return finishSubAction(mWorksId);
    }

    /**
     * 获取活动图层信息
     *
     * @return LayerInfo
     */
    public LayerInfo getActiveLayer() {
        return getActiveLayer(mWorksId);
    }

    /**
     * 获取所有需要显示的图层
     *
     * @return ArrayList
     */
    public ArrayList<LayerInfo> getAllNeedDisplayLayers() {
        return getAllNeedDisplayLayers(mWorksId);
    }

    /**
     * 获取所有选中的图层
     *
     * @return ArrayList
     */
    public ArrayList<String> getAllSelectedLayers() {
        return getAllSelectedLayers(mWorksId);
    }

    /**
     * 获取选中图层数据（移除图层组）
     *
     * @return ArrayList
     */
    public ArrayList<String> getAllSelectedRemoveGroupLayers() {
        return getAllSelectedRemoveGroupLayers(mWorksId);
    }

    /**
     * 获取画布与屏幕之间的角度
     *
     * @return float
     */
    public float getAngleFromCanvasToSurface() {
        return getAngleFromCanvasToSurface(mWorksId);
    }

    /**
     * 获取画布的缩放系数
     *
     * @return float
     */
    public float getCanvasFactor() {
        return getCanvasFactor(mWorksId);
    }

    /**
     * 获取指定图层组中需要显示的图层
     *
     * @param layerGroupId 图层组id
     * @return ArrayList
     */
    public ArrayList<LayerInfo> getGroupNeedDisplayLayers(String layerGroupId) {
        return getGroupNeedDisplayLayers(mWorksId, layerGroupId);
    }

    /**
     * 获取层级检测得到的图层的LayerId。
     *
     * @param x 点的x坐标
     * @param y 点的y坐标
     * @return ArrayList
     */
    public ArrayList<String> getLayerDetectionLayers(int x, int y) {
        return getLayerDetectionLayers(mWorksId, x, y);
    }

    /**
     * 获取图层组的子图层集合
     *
     * @param layerGroupId 图层id
     * @return ArrayList
     */
    public ArrayList<String> getLayerGroupChildren(String layerGroupId) {
        return getLayerGroupChildren(mWorksId, layerGroupId);
    }

    /**
     * 获取指定图层组的嵌套层级
     *
     * @param layerGroupId 图层id
     * @return int
     */
    public int getLayerGroupDepth(String layerGroupId) {
        return getLayerGroupDepth(mWorksId, layerGroupId);
    }

    /**
     * 获取图层组数量
     *
     * @return int
     */
    public int getLayerGroupNum() {
        // Also read privately by the naming code in addLayer, copyToNewLayer, insertPicture and
        // getNewGroupName.
        return getLayerGroupNum(mWorksId);
    }

    /**
     * 获取指定图层信息
     *
     * @param layerId 需要获取的图层Id
     * @return LayerInfo
     */
    public LayerInfo getLayerInfo(String layerId) {
        return getLayerInfo(mWorksId, layerId);
    }

    /**
     * 获取指定Layer缩略图
     *
     * @param layerId 指定图层的Id
     * @return Bitmap
     */
    public Bitmap getLayerThumbnail(String layerId) {
        return getLayerThumbnail(mWorksId, layerId);
    }

    /**
     * 获取多个Layer缩略图
     *
     * @param layerIds 所需要生成缩略图的图层Id数组
     * @return int
     */
    public int getLayerThumbnailForLayers(List<String> layerIds) {
        // Uses the list overload of the native getLayerThumbnail, which returns an int status; the
        // single-id method above returns the Bitmap directly.
        return getLayerThumbnail(mWorksId, layerIds);
    }

    /**
     * 获取图层数量
     *
     * @return int
     */
    public int getLayersNum() {
        // The naming helpers in this class subtract twice getLayerGroupNum from this value before
        // building a default layer name.
        return getLayersNum(mWorksId);
    }

    /**
     * 获取指定图层的父图层组信息集合
     *
     * @param layerId 图层id
     * @return ArrayList
     */
    public ArrayList<LayerInfo> getParentLayerGroupInfos(String layerId) {
        return getParentLayerGroupInfos(mWorksId, layerId);
    }

    /**
     * 获取参考图层
     *
     * @return String
     */
    public String getReferenceLayer() {
        return getReferenceLayer(mWorksId);
    }

    /**
     * 获取第二活动图层的集合
     *
     * @return ArrayList
     */
    public ArrayList<String> getSecondActiveLayers() {
        return getSecondActiveLayers(mWorksId);
    }

    /**
     * 获取作品的统计信息
     *
     * @return WorksStatistics
     */
    public WorksStatistics getStatistics() {
        return getStatistics(mWorksId);
    }

    /**
     * 获取画布的变换信息。
     *
     * @return Transformation
     */
    public Transformation getTransformation() {
        return getTransformation(mWorksId);
    }

    /**
     * 获取对应的作品Id，关闭作品后为空
     *
     * @return String
     */
    public String getWorksId() {
        // Plain field read with no native call; empty after closeWorks.
        return mWorksId;
    }

    /**
     * 获取作品快照
     *
     * @return Bitmap
     */
    public Bitmap getWorksSnapshot() {
        return getWorksSnapshot(mWorksId);
    }

    /**
     * 图层反向
     *
     * @param layerId 目标图层id
     * @return int
     */
    public int invertLayer(String layerId) {
        return invertLayer(mWorksId, layerId);
    }

    /**
     * 查询图层是否为空。
     *
     * @param layerId 图层 Id
     * @return boolean
     */
    public boolean isEmpty(String layerId) {
        return isEmpty(mWorksId, layerId);
    }

    /**
     * 判断是否开启独显
     *
     * @return boolean
     */
    public boolean isOpenLayerAloneVisible() {
        return isOpenLayerAloneVisible(mWorksId);
    }

    /**
     * 合并图层或图层组
     *
     * @param mergeLayerId1 第一个图层。
     * @param mergeLayerId2 第二个图层。
     * @return int
     */
    public int mergeLayer(String mergeLayerId1, String mergeLayerId2) {
        return mergeLayer(mWorksId, mergeLayerId1, mergeLayerId2);
    }

    /**
     * 移动图层到指定位置
     *
     * @param layerId 目标图层id
     * @param replaceLayerId 目标位置的图层id
     * @return int
     */
    public int moveLayer(String layerId, String replaceLayerId) {
        return moveLayer(mWorksId, layerId, replaceLayerId);
    }

    /**
     * 移动多个图层
     *
     * @param fromLayerIds 原始移动图层Id集
     * @param toLayerId 目标图层Id
     * @return int
     */
    public int moveLayers(List<String> fromLayerIds, String toLayerId) {
        return moveLayers(mWorksId, fromLayerIds, toLayerId);
    }

    /**
     * 开启图层独显
     *
     * @param layerId 图层的Id
     * @return int
     */
    public int openLayerAloneVisible(String layerId) {
        return openLayerAloneVisible(mWorksId, layerId);
    }

    /**
     * 打开参考窗
     *
     * @param surface 显示Surface
     * @return int
     */
    public int openReferenceWindow(Surface surface) {
        return openReferenceWindow(mWorksId, surface);
    }

    /**
     * 从剪切板中将图片插入图层，等同于insertPicture
     *
     * @param inputBitmap 剪贴板中的图片。
     * @return int
     */
    public int pasteFromClipboard(String inputBitmap) {
        // The string is forwarded as the picture path to insertPicture(String), so the pasted
        // picture lands in a new layer named by the same count-based default as an inserted
        // picture.
        return insertPicture(inputBitmap);
    }

    /**
     * 暂停缓存缩略图
     */
    public void pauseCachingThumbnails() {
        pauseCachingThumbnails(mWorksId);
    }

    /**
     * 重做
     *
     * @return int
     */
    public int redo() {
        return redo(mWorksId);
    }

    /**
     * 注册错误提示回调接口。
     *
     * @param mFatalErrorCallback 回调接口
     */
    public void registerFatalErrorCallback(IFatalErrorCallback mFatalErrorCallback) {
        // Replaces any earlier callback; only the last one registered receives later save or data
        // errors.
        this.mFatalErrorCallback = mFatalErrorCallback;
    }

    /**
     * 注册撤销重做回调接口。
     *
     * @param mUndoRedoCallback 回调接口
     */
    public void registerUndoRedo(IUndoRedoCallback mUndoRedoCallback) {
        // Replaces any earlier callback; closeWorks clears it through unregisterUndoRedo.
        this.mUndoRedoCallback = mUndoRedoCallback;
    }

    /**
     * 解散图层组
     *
     * @param layerGroupId 将被解散的图层组ID
     * @return int
     */
    public int releaseLayerGroup(String layerGroupId) {
        return releaseLayerGroup(mWorksId, layerGroupId);
    }

    /**
     * 仿射矩阵重置
     *
     * @return int
     */
    public int resetAffineMatrix() {
        return resetAffineMatrix(mWorksId);
    }

    /**
     * 恢复缓存缩略图
     */
    public void resumeCachingThumbnails() {
        resumeCachingThumbnails(mWorksId);
    }

    /**
     * 异步保存作品。
     *
     * @return int
     */
    public int saveWorksDataAsync() {
        return saveWorksDataAsync(mWorksId);
    }

    /**
     * 同步保存作品。
     *
     * @return int
     */
    public int saveWorksDataSync() {
        return saveWorksDataSync(mWorksId);
    }

    /**
     * 设置活动图层。
     *
     * @param layerId 需要指定为活动图层的图层Id
     * @return int
     */
    public int setActiveLayer(String layerId) {
        return setActiveLayer(mWorksId, layerId);
    }

    /**
     * 设置活动图层组的展开状态。
     */
    public void setActiveLayerGroupExpand() {
        setActiveLayerGroupExpand(mWorksId);
    }

    /**
     * 设置混合类型，为null时不处理
     *
     * @param blendType 混合类型
     */
    public void setBlendType(WorksConstant.BlendType blendType) {
        // A null type is ignored without reaching native code, and no status is returned either
        // way.
        if (blendType == null) {
            return;
        }
        // Only the numeric type value crosses the native boundary.
        setBlendType(mWorksId, blendType.getType());
    }

    /**
     * 图层水平翻转
     *
     * @return int
     */
    public int setHorizontalFlip() {
        return setHorizontalFlip(mWorksId);
    }

    /**
     * 设置图层alpha通道锁。
     *
     * @param layerId 图层 Id
     * @param lock alpha 通道锁标记
     * @return int
     */
    public int setLayerAlphaLock(String layerId, boolean lock) {
        return setLayerAlphaLock(mWorksId, layerId, lock);
    }

    /**
     * 设置图层混合模式
     *
     * @param layerId 需要指定混合模式的图层Id
     * @param blendModeName 混合模式
     * @param slideState 滑动状态
     * @return int
     */
    public int setLayerBlendMode(String layerId, WorksConstant.BlendMode blendModeName,
            WorksConstant.SlideState slideState) {
        // Both enums are handed to native code as objects, unlike setBlendType and beginSubAction,
        // which convert their enum to an int first.
        return setLayerBlendMode(mWorksId, layerId, blendModeName, slideState);
    }

    /**
     * 设置图层剪切蒙版
     *
     * @param layerId 图层 Id
     * @param lock 剪切蒙版标记
     * @return int
     */
    public int setLayerClipMask(String layerId, boolean lock) {
        return setLayerClipMask(mWorksId, layerId, lock);
    }

    /**
     * 设置图层颜色参数
     *
     * @param layerId 图层Id
     * @param value 颜色的值。
     * @param slideState 滑动状态
     * @param tag 标记
     * @return int
     */
    public int setLayerColor(String layerId, int value, WorksConstant.SlideState slideState, boolean tag) {
        return setLayerColor(mWorksId, layerId, value, slideState, tag);
    }

    /**
     * 设置是否展开图层组
     *
     * @param layerId 图层Id
     * @param expand 是否展开图层组标记
     * @return int
     */
    public int setLayerGroupExpand(String layerId, boolean expand) {
        return setLayerGroupExpand(mWorksId, layerId, expand);
    }

    /**
     * 设置图层是否锁定
     *
     * @param layerId 图层Id
     * @param lock 图层是否锁定标记
     * @return int
     */
    public int setLayerLock(String layerId, boolean lock) {
        return setLayerLock(mWorksId, layerId, lock);
    }

    /**
     * 设置图层名称
     *
     * @param layerId 图层Id。
     * @param name 图层新名字。
     * @return int
     */
    public int setLayerName(String layerId, String name) {
        return setLayerName(mWorksId, layerId, name);
    }

    /**
     * 设置图层的不透明度
     *
     * @param layerId 图层Id
     * @param opacity 不透明度值
     * @param slideState 滑动状态
     * @return int
     */
    public int setLayerOpacity(String layerId, int opacity, WorksConstant.SlideState slideState) {
        return setLayerOpacity(mWorksId, layerId, opacity, slideState);
    }

    /**
     * 设置图层可见性
     *
     * @param layerId 图层 Id。
     * @param visible 图层可见性标记
     * @return int
     */
    public int setLayerVisible(String layerId, boolean visible) {
        return setLayerVisible(mWorksId, layerId, visible);
    }

    /**
     * 设置参考图层
     *
     * @param layerId 图层Id
     * @return int
     */
    public int setReferenceLayer(String layerId) {
        return setReferenceLayer(mWorksId, layerId);
    }

    /**
     * 更新参考窗口缩放值。
     *
     * @param zoom 缩放值
     */
    public void setReferenceWindowZoom(int zoom) {
        setReferenceWindowZoom(mWorksId, zoom);
    }

    /**
     * 设置第二活动图层
     *
     * @param layerId 图层Id
     * @param columnSelected 是否选中
     * @return int
     */
    public int setSecondActiveLayer(String layerId, boolean columnSelected) {
        return setSecondActiveLayer(mWorksId, layerId, columnSelected);
    }

    /**
     * 设置变换信息。
     *
     * @param leftRightTransform 水平偏移
     * @param upDownTransform 垂直方向偏移
     * @param scaleFactor 第一个点
     * @param centerOfMass 第二个点
     * @param isRotationCenterUnchanged 标记
     * @return int
     */
    public int setTransform(float leftRightTransform, float upDownTransform, Point scaleFactor,
            Point centerOfMass, boolean isRotationCenterUnchanged) {
        // Arguments go through in the same order; the two Point objects are forwarded as
        // references.
        return setTransform(mWorksId, leftRightTransform, upDownTransform, scaleFactor, centerOfMass,
                isRotationCenterUnchanged);
    }

    /**
     * 图层垂直翻转
     *
     * @return int
     */
    public int setVerticalFlip() {
        return setVerticalFlip(mWorksId);
    }

    /**
     * 设置画纸信息
     *
     * @param paperInfo 纸张类型相关信息
     * @param isNewPaper 是否新画纸。
     * @return int
     */
    public int setWorksPaper(PaperInfo paperInfo, boolean isNewPaper) {
        return setWorksPaper(mWorksId, paperInfo, isNewPaper);
    }

    /**
     * 处理从屏幕坐标到画布坐标的变换
     *
     * @param inputPoint 点所在的屏幕坐标
     * @return Point
     */
    public Point transformToCanvasCoordinate(Point inputPoint) {
        // Inverse direction of transformToScreenCoordinate; both depend on the engine's current
        // canvas transformation.
        return transformToCanvasCoordinate(mWorksId, inputPoint);
    }

    /**
     * 处理从画布坐标到屏幕坐标的变换
     *
     * @param inputPoint 点所在的画布坐标。
     * @return Point
     */
    public Point transformToScreenCoordinate(Point inputPoint) {
        return transformToScreenCoordinate(mWorksId, inputPoint);
    }

    /**
     * 通知当前界面场景
     *
     * @param uiScene 场景类型
     */
    public void uiSceneNotify(int uiScene) {
        uiSceneNotify(mWorksId, uiScene);
    }

    /**
     * 撤销
     *
     * @return int
     */
    public int undo() {
        return undo(mWorksId);
    }

    /**
     * 取消错误回调接口绑定。
     */
    public void unregisterFatalErrorCallback() {
        this.mFatalErrorCallback = null;
    }

    /**
     * 取消撤销重做回调绑定。
     */
    public void unregisterUndoRedo() {
        this.mUndoRedoCallback = null;
    }

    /**
     * 更新显示Surface
     *
     * @param surface 显示Surface
     * @param orientation 方向
     * @return int
     */
    public int updateSurface(Surface surface, WorksConstant.Orientation orientation) {
        // Surface and orientation are forwarded as given; openWorks sends the same two values,
        // taken from a SurfaceInfo.
        return updateSurface(mWorksId, surface, orientation);
    }

    /**
     * 注册画布事件回调接口。
     *
     * @param canvasEventCallback 回调接口。
     */
    public void registerCanvasEventCallback(ICanvasEventCallback canvasEventCallback) {
        // The field is set before the native registration, so an event fired as soon as the engine
        // registers already finds the callback in onCanvasTransformed.
        this.mCanvasEventCallback = canvasEventCallback;
        registerCanvasEventCallback(mWorksId);
    }

    /**
     * 注册加载任务回调接口。
     *
     * @param loadingTaskCallback 回调接口。
     */
    public void registerLoadingTaskCallback(ILoadingTaskCallback loadingTaskCallback) {
        this.mLoadingTaskCallback = loadingTaskCallback;
        // Registration follows the field assignment for the same reason as in
        // registerCanvasEventCallback: onEndLoadingTask must see the callback from the first
        // event.
        registerLoadingTaskCallback(mWorksId);
    }

    /**
     * 分享作品
     *
     * @param sharingFormat 共享文件的类型。
     * @param QRCodePath 二维码设置。
     * @param QR_bitmap 含二维码的bitmap。
     * @param shareCallback 共享作品回调
     * @return int
     */
    public int shareWorks(WorksConstant.SharingFormat sharingFormat, String QRCodePath, Bitmap QR_bitmap,
            IWorksLoadingCallback shareCallback) {
        // The tag is passed as the first argument to the formatted logger here.
        Logger.logInfoFormatted(TAG, "ShareWorks");
        // Reuses the loading-callback slot, so share progress and finish events arrive through
        // notifyLoadingProcess and loadingFinish at shareCallback, replacing whatever openWorks
        // stored.
        this.mWorksLoadingCallback = shareCallback;
        // A null sharingFormat throws here before the native call; only its int value is
        // forwarded, together with the QR code path and bitmap.
        return shareWorks(mWorksId, sharingFormat.getValue(), QRCodePath, QR_bitmap);
    }

    /**
     * 停止分享作品
     *
     * @return int
     */
    public int stopShareWorks() {
        Logger.logInfoFormatted(TAG, "StopShareWorks");
        // The callback is dropped before the native stop, so loading events raised during or after
        // stopping get 1 from the handlers instead of reaching the share callback.
        this.mWorksLoadingCallback = null;
        return stopShareWorks(mWorksId);
    }

    /**
     * 注册图层事件回调。
     *
     * @param layerEventCallback 回调接口
     */
    public void subscribeLayerChangeEvent(ILayerEventCallback layerEventCallback) {
        this.mLayerEventCallback = layerEventCallback;
        // Field first, then native subscription, so the first layer event already reaches the new
        // callback.
        subscribeLayerChangeEvent(mWorksId);
    }

    /**
     * 取消画布事件回调接口。
     */
    public void unregisterCanvasEventCallback() {
        // Cleared before the native unregister, so a canvas event delivered in between returns 1
        // rather than reaching the old callback.
        this.mCanvasEventCallback = null;
        unregisterCanvasEventCallback(mWorksId);
    }

    /**
     * 取消加载任务回调接口
     */
    public void unregisterLoadingTaskCallback() {
        this.mLoadingTaskCallback = null;
        // Same order as unregisterCanvasEventCallback: Java field first, native unregister second.
        unregisterLoadingTaskCallback(mWorksId);
    }

    /**
     * 取消图层事件回调。
     */
    public void unsubscribeLayerChangeEvent() {
        this.mLayerEventCallback = null;
        // Same order as the other unregister methods: the field is nulled first, then the native
        // subscription ends.
        unsubscribeLayerChangeEvent(mWorksId);
    }

    /**
     * 获取全部图层信息
     *
     * @return ArrayList
     */
    public ArrayList<LayerInfo> getLayersInfo() {
        return getLayersInfo(mWorksId);
    }

    /**
     * 获取指定index范围内的layer信息
     *
     * @param fromIndex 起始位置
     * @param toIndex 终止位置
     * @return ArrayList
     */
    public ArrayList<LayerInfo> getLayersInfo(int fromIndex, int toIndex) {
        // Forwards to the native getLayersInfoForIndex; the index bounds are not checked on the
        // Java side.
        return getLayersInfoForIndex(mWorksId, fromIndex, toIndex);
    }

    /**
     * 插入图片，新图层默认名称按当前图层数（不含图层组）生成
     *
     * @param picturePath 图片
     * @return int
     */
    public int insertPicture(String picturePath) {
        // Same count-based naming as addLayer; with 10 reported layers and 2 groups the default
        // name index is 10 - 2 * 2 = 6.
        int currLayerNum = getLayersNum(mWorksId) - 2 * getLayerGroupNum(mWorksId);
        Logger.logInfoFormatted("insertPicture, currLayerNum: {0}", String.valueOf(currLayerNum));
        String newLayerDefaultName = WorkResourceUtils.getLayerDefaultName(currLayerNum);
        return insertPicture(mWorksId, picturePath, newLayerDefaultName);
    }

    /**
     * 获取作品画纸信息，没有画纸id时返回null
     *
     * @return PaperInfo
     */
    public PaperInfo getWorksPaper() {
        // A paper whose id is null or empty counts as no paper, so callers get either null or a
        // PaperInfo with a non-empty id.
        PaperInfo paperInfo = getWorksPaper(mWorksId);
        return paperInfo == null ? null : TextUtils.isEmpty(paperInfo.getPaperId()) ? null : paperInfo;
    }

    /**
     * 打开作品，dpi未设置时补为默认值
     *
     * @param rawData  Surface信息
     * @param canvasInfo 画布信息数据
     * @param mLoadingCallback 作品加载回调
     * @return int
     */
    public int openWorks(SurfaceInfo rawData, CanvasInfo canvasInfo, IWorksLoadingCallback mLoadingCallback) {
        // Stored before the native open so progress and finish events raised while opening reach
        // it through notifyLoadingProcess and loadingFinish.
        this.mWorksLoadingCallback = mLoadingCallback;
        // Looks up the stored model for this id; when none is found the dpi step is skipped and
        // the open still proceeds.
        WorksModel worksModel = WorksDao.getItem(mWorksId);
        // A dpi of 0 is treated as unset: it becomes 300 and is written back through WorksDao
        // before the engine opens the artwork, so the stored model no longer holds 0 afterwards.
        if (worksModel != null && worksModel.getDpi() == 0) {
            worksModel.setDpi(SIZE_UNIT_DPI_DEFAULT);
            WorksDao.updateItem(worksModel);
        }
        // rawData is split into its surface and orientation for the native call; a null rawData
        // throws here, after the dpi step has already run.
        return openWorks(mWorksId, rawData.getSurface(), rawData.getSurfaceOri(), canvasInfo);
    }

    /**
     * The native declarations below each take the artwork id first where they need one; their
     * parameter names often differ from the public wrappers, so match arguments by position.
     */
    private static native void preInitEngine(Context context);

    private native static void nativePauseOptimizeMemory(boolean isPause);

    /**
     * Receives the surface and orientation that openWorks takes from SurfaceInfo, plus the canvas
     * info unchanged.
     */
    private native int openWorks(String worksId, Surface inputBitmap, WorksConstant.Orientation orientation,
            CanvasInfo canvasInfo);

    private native int addLayer(String worksId, String layerId, String DefaultName);

    private native int setActiveLayer(String worksId, String layerId);

    private native int setLayerVisible(String worksId, String layerId, boolean columnSelected);

    private native void closeWorks(String worksId);

    private native int redo(String worksId);

    private native void beginBgcolorChange(String worksId);

    private native void beginOpacityChange(String worksId, String layerId);

    private native String getReferenceLayer(String worksId);

    private native int closeLayerAloneVisible(String worksId);

    private native void subscribeLayerChangeEvent(String worksId);

    private native void closeReferenceWindow(String worksId);

    private native void setActiveLayerGroupExpand(String worksId);

    private native int setLayerGroupExpand(String worksId, String layerId, boolean columnSelected);

    private native int duplicateLayerGroup(String worksId, String layerId);

    private native int moveLayer(String worksId, String layerId, String toReplaceId);

    private native int setHorizontalFlip(String worksId);

    private native boolean isEmpty(String worksId, String layerId);

    private native int resetAffineMatrix(String worksId);

    private native int clearLayerData(String worksId, String layerId, boolean columnSelected);

    private native int clearSecondActiveLayers(String worksId);

    private native int moveLayers(String worksId, List<String> inputLayerID, String toReplace);

    private native int invertLayer(String worksId, String layerId);

    private native void destroySurface(String worksId);

    private native void pauseCachingThumbnails(String worksId);

    private native PaperInfo getWorksPaper(String worksId);

    private native int setWorksPaper(String worksId, PaperInfo paperInfo, boolean isNewPaper);

    /**
     * Backs the two-argument getLayersInfo wrapper.
     */
    private native ArrayList<LayerInfo> getLayersInfoForIndex(String worksId, int firstIndex, int lastIndex);

    private native void registerCanvasEventCallback(String worksId);

    private native void unregisterCanvasEventCallback(String worksId);

    private native void unregisterLoadingTaskCallback(String worksId);

    private native int undo(String worksId);

    private native int setVerticalFlip(String worksId);

    private native int setSecondActiveLayer(String worksId, String layerId, boolean columnSelected);

    private native int mergeLayer(String worksId, String mergeLayerId1, String mergeLayerId2);

    private native int duplicateLayer(String worksId, String layerId);

    private native int setLayerLock(String worksId, String layerId, boolean columnSelected);

    private native int openLayerAloneVisible(String worksId, String layerId);

    private native void uiSceneNotify(String worksId, int tag);

    private native void resumeCachingThumbnails(String worksId);

    private native int setLayerName(String worksId, String layerId, String columnSelected);

    private native Point transformToCanvasCoordinate(String worksId, Point inputPoint);

    private native boolean isOpenLayerAloneVisible(String worksId);

    private native ArrayList<LayerInfo> getLayersInfo(String worksId);

    private native ArrayList<String> getLayerGroupChildren(String worksId, String layerId);

    private native ArrayList<String> getSecondActiveLayers(String worksId);

    /**
     * getLayerDetectionLayers passes its x and y point coordinates into these two int parameters,
     * in that order.
     */
    private native ArrayList<String> getLayerDetectionLayers(String worksId, int firstIndex, int lastIndex);

    /**
     * Declared here with a worksId parameter like the other native methods in this class.
     */
    private native ArrayList<String> getLayersOrder(String worksId);

    private native int insertPicture(String worksId, String inputPath, String newLayerDefaultName);

    private native int addLayerGroup(String worksId, List<String> inputLayerID, String layerId, String layerName);

    private native int setLayerAlphaLock(String worksId, String layerId, boolean columnSelected);

    private native int addLayerGroupForDrag(String worksId, List<String> inputLayerID, String layerId, String layerName);

    private native void registerLoadingTaskCallback(String worksId);

    private native int setLayerBlendMode(String worksId, String layerId, WorksConstant.BlendMode blendModeName,
            WorksConstant.SlideState slideState);

    private native void endOpacityChange(String worksId);

    private native int estimateLoadingTime(String worksId);

    private native int copyToClipboard(String worksId, String layerId, int isCut, Bitmap BitmapOut);

    private native int setLayerColor(String worksId, String layerId, int value, WorksConstant.SlideState slideState,
            boolean tag);

    private native int setLayerOpacity(String worksId, String layerId, int opacity,
            WorksConstant.SlideState slideState);

    private native LayerInfo getLayerInfo(String worksId, String layerId);

    private native void unsubscribeLayerChangeEvent(String worksId);

    private native void endBgcolorChange(String worksId);

    private native int addLayerGroupForDown(String worksId, String layerId, String layerName);

    private native int getLayersNum(String worksId);

    private native int deleteLayers(String worksId, List<String> inputLayerID, String DefaultName);

    private native int getLayerGroupNum(String worksId);

    /**
     * Single-layer overload returning a Bitmap; JNI tells it apart from the list overload further
     * down by its parameter types.
     */
    private native Bitmap getLayerThumbnail(String worksId, String layerId);

    private native ArrayList<LayerInfo> getParentLayerGroupInfos(String worksId, String layerId);

    private native int releaseLayerGroup(String worksId, String layerId);

    private native WorksStatistics getStatistics(String worksId);

    private native Transformation getTransformation(String worksId);

    private native int finishSubAction(String worksId);

    private native Bitmap getWorksSnapshot(String worksId);

    private native int fillLayer(String worksId, String layerId, int rgb);

    private native int saveWorksDataAsync(String worksId);

    private native Point transformToScreenCoordinate(String worksId, Point inputPoint);

    private native void setBlendType(String worksId, int type);

    private native int getLayerGroupDepth(String worksId, String layerId);

    private native int setTransform(String worksId, float leftRightTransform, float upDownTransform, Point scaleFactor, Point centerOfMass, boolean isCenterUnchanged);

    private native int beginSubAction(String worksId, int tag);

    private native int copyToNewLayer(String worksId, String layerId, int tag, Bitmap BitmapOut);

    private native int setLayerClipMask(String worksId, String layerId, boolean columnSelected);

    private native int setReferenceLayer(String worksId, String layerId);

    private native void setReferenceWindowZoom(String worksId, int zoom);

    private native ArrayList<LayerInfo> getAllNeedDisplayLayers(String worksId);

    private native int openReferenceWindow(String worksId, Surface input_bitmap);

    /**
     * List overload used by getLayerThumbnailForLayers; it returns an int rather than a Bitmap.
     */
    private native int getLayerThumbnail(String worksId, List<String> inputLayerID);

    private native float getCanvasFactor(String worksId);

    private native ArrayList<LayerInfo> getGroupNeedDisplayLayers(String worksId, String layerId);

    private native float getAngleFromCanvasToSurface(String worksId);

    private native int updateSurface(String worksId, Surface inputBitmap, WorksConstant.Orientation orientation);

    private native LayerInfo getActiveLayer(String worksId);

    private native ArrayList<String> getAllSelectedRemoveGroupLayers(String worksId);

    private native int saveWorksDataSync(String worksId);

    private native ArrayList<String> getAllSelectedLayers(String worksId);

    /**
     * Takes the sharing format as the int produced by getValue in shareWorks.
     */
    private native int shareWorks(String worksId, int sharingFormat, String QRCodePath, Bitmap QR_bitmap);

    private native int stopShareWorks(String worksId);

    // 以下方法由native层回调，未注册回调时返回1
    private int onLayersAttrChanged(ArrayList<String> layersId) {
        // Copies the field into a local once, so the null check and the call use the same
        // reference even if an unregister clears the field in between.
        ILayerEventCallback layerEventCallback = mLayerEventCallback;
        return layerEventCallback == null ? 1 : layerEventCallback.onLayersAttrChanged(layersId);
    }

    private int onLayersThumbnailChanged(ArrayList<String> layersId) {
        ILayerEventCallback layerEventCallback = mLayerEventCallback;
        // Same single-read pattern as onLayersAttrChanged, for thumbnail changes of the listed
        // layers.
        return layerEventCallback == null ? 1 : layerEventCallback.onLayersThumbnailChanged(layersId);
    }

    private int onLayersOrderChanged(int errorCode, ArrayList<String> layerIds) {
        ILayerEventCallback layerEventCallback = mLayerEventCallback;
        // Two handlers share this name; native code reaches this one when it has an error code and
        // the affected ids to report.
        return layerEventCallback == null ? 1 : layerEventCallback.onLayersOrderChanged(errorCode, layerIds);
    }

    private int onLayersOrderChanged() {
        ILayerEventCallback layerEventCallback = mLayerEventCallback;
        // The no-argument variant delivers only the fact that the order changed, with no ids or
        // error code.
        return layerEventCallback == null ? 1 : layerEventCallback.onLayersOrderChanged();
    }

    private int onActiveLayerChanged(String layerId, List<String> secondActiveLayers) {
        ILayerEventCallback layerEventCallback = mLayerEventCallback;
        // Passes the new active layer together with the second active layers, as a List rather
        // than an ArrayList.
        return layerEventCallback == null ? 1 : layerEventCallback.onActiveLayerChanged(layerId, secondActiveLayers);
    }

    private int onReferenceLayerChanged(String layerId) {
        ILayerEventCallback layerEventCallback = mLayerEventCallback;
        return layerEventCallback == null ? 1 : layerEventCallback.onReferenceLayerChanged(layerId);
    }

    private int onCanvasTransformed(Transformation transformation) {
        ICanvasEventCallback canvasEventCallback = mCanvasEventCallback;
        // The transformation object from native code goes to the callback unchanged.
        return canvasEventCallback == null ? 1 : canvasEventCallback.onCanvasTransformed(transformation);
    }

    private int onWorkSaveFailed(int errorCode, String errorDetail) {
        IFatalErrorCallback fatalErrorCallback = mFatalErrorCallback;
        // Error code and detail are forwarded unchanged; with no callback registered the failure
        // is reported only by the return value 1.
        return fatalErrorCallback == null ? 1 : fatalErrorCallback.onWorkSaveFailed(errorCode, errorDetail);
    }

    private int onDataAcquisitionException(int errorCode, String errorDetail) {
        IFatalErrorCallback fatalErrorCallback = mFatalErrorCallback;
        return fatalErrorCallback == null ? 1 : fatalErrorCallback.onDataAcquisitionException(errorCode, errorDetail);
    }

    private int onUndoRedoNumChanged(int undoAbleCount, int redoAbleCount) {
        IUndoRedoCallback undoRedoCallback = mUndoRedoCallback;
        // Counts arrive from native code and are passed on without range checks.
        return undoRedoCallback == null ? 1 : undoRedoCallback.onUndoRedoNumChanged(undoAbleCount, redoAbleCount);
    }

    private int onUndoToast(int actionType) {
        // The raw int is mapped to an ActionType before the callback sees it; what getActionType
        // returns for an unknown value is decided in WorksConstant.
        WorksConstant.ActionType undoActionType = WorksConstant.ActionType.getActionType(actionType);
        IUndoRedoCallback undoRedoCallback = mUndoRedoCallback;
        return undoRedoCallback == null ? 1 : undoRedoCallback.onUndoToast(undoActionType);
    }

    private int onRedoToast(int actionType) {
        // Same mapping as onUndoToast, for the redo toast.
        WorksConstant.ActionType redoActionType = WorksConstant.ActionType.getActionType(actionType);
        IUndoRedoCallback undoRedoCallback = mUndoRedoCallback;
        return undoRedoCallback == null ? 1 : undoRedoCallback.onRedoToast(redoActionType);
    }

    private int onUndoRedoFinished(int undoAbleCount, int redoAbleCount, int actionType) {
        IUndoRedoCallback undoRedoCallback = mUndoRedoCallback;
        // Unlike the toast handlers, actionType reaches the callback as the raw int, not as an
        // ActionType.
        return undoRedoCallback == null ? 1 : undoRedoCallback.onUndoRedoFinished(undoAbleCount, redoAbleCount, actionType);
    }

    private int onEndLoadingTask() {
        ILoadingTaskCallback loadingTaskCallback = mLoadingTaskCallback;
        // Reports the end of a loading task to the callback set by registerLoadingTaskCallback.
        return loadingTaskCallback == null ? 1 : loadingTaskCallback.onEndLoadingTask();
    }

    private int notifyLoadingProcess(int loadingProgress) {
        IWorksLoadingCallback worksLoadingCallback = mWorksLoadingCallback;
        // The progress value is forwarded unchanged to the shared loading slot, which may hold
        // either the open or the share callback.
        return worksLoadingCallback == null ? 1 : worksLoadingCallback.notifyLoadingProcess(loadingProgress);
    }

    private int loadingFinish(int errorCode) {
        IWorksLoadingCallback worksLoadingCallback = mWorksLoadingCallback;
        // Reads mWorksId at delivery time and hands it to the callback with the error code.
        return worksLoadingCallback == null ? 1 : worksLoadingCallback.loadingFinishWithId(errorCode, mWorksId);
    }

    private String getNewGroupName() {
        // Numbers the new group one past the current count: with 2 existing groups it asks for
        // getLayerGroupDefaultName(3), and with none it asks for 1.
        return WorkResourceUtils.getLayerGroupDefaultName(getLayerGroupNum(mWorksId) + 1);
    }
}
