/*
 * Wraps native brush-library calls for brushes, brush groups, attribute entries and preview images
 * behind Java methods. These methods check arguments, turn null native results into empty
 * Optionals and log any non-zero result code. Several insert, update and delete calls notify an
 * optional IBrushChangedCallback, and only after the native call succeeds. Preview and snapshot
 * methods build a file path under a "sources" cache folder, ask native code to write the image
 * there, and return that path, or "" on any failure. initEntities and initFluidEntities take the
 * attribute list loaded for a brush and add the preloaded built-in entries it lacks. They then
 * keep only names from a lazily loaded preset list, sort by that list's order, and set enablement
 * or visibility from PreloadManager's related-entry tables.
 */
package com.huawei.hicreate.nativelib.brushengine.model;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeEntity;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushLibrary;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushChangedCallback;
import com.huawei.hicreate.nativelib.brushengine.utils.BrushUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 数据管理
 */
public class DataManager {
    private static final String TAG = "DataManager";

    // 参数无效或JNI调用失败时的结果码
    private static final int INVALID_PARAMETER_VALUE = 93020009;

    /**
     * Success code. Every native write result is compared against 0; anything else is logged and
     * returned unchanged, so callers see the native code itself.
     */
    private static final int OK = 0;

    /**
     * Optional listener that stays null when the no-argument constructor is used, so each
     * notification below is guarded by a null check. It receives a fresh one-element id list,
     * except in deleteBrushGroups, which passes the caller's own list.
     */
    private IBrushChangedCallback callback;

    /**
     * Display order of preset brush attribute names, loaded on first need in initEntities. An
     * entry's index here is its sort rank, and a name missing from this list gets its entry
     * dropped from the panel list.
     */
    private List<String> mPresetEntityNameList = new ArrayList<>();
    /**
     * Same role as the preset list above, but for fluid brushes. It is filled from a separate JSON
     * in initFluidEntities and read only there.
     */
    private List<String> mFluidPresetEntityNameList = new ArrayList<>();

    /**
     * Builds a manager without a change listener, so successful writes happen without any
     * notification.
     */
    public DataManager() {
    }

    public DataManager(IBrushChangedCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the process-wide application object from AppGlobalContext rather than anything held
     * by this instance.
     */
    public Application getContext() {
        return AppGlobalContext.getApplication();
    }

    /**
     * Applies the related-entry rules to an already filtered and sorted list, mutating entries in
     * place. Two switch keys drive enablement of their dependent entries, and for a double-brush
     * sub brush the unsupported-attribute table is hidden. A null brush or an empty list leaves
     * everything untouched.
     */
    private void initRelatedEntities(Brush brush, List<BrushAttributeEntity> entityList) {
        if (brush == null || CollectionUtils.isCollectionEmpty(entityList)) {
            Logger.logError(TAG, "initRelatedEntities return with null brush or entityList.");
            return;
        }

        // Each call looks for a switch entry named exactly like the key. If the list holds no such
        // switch, that call changes nothing, so brushes without a hover splash switch keep their
        // flags as they are.
        setRelatedEntitiesEnable(entityList, "hoverSplashInkSwitch");
        // 如果是双色笔刷
        setRelatedEntitiesEnable(entityList, "doubleBrushSwitch");

        /* 如果是子笔刷, 且当前属性条目不支持双色笔刷子笔刷, 则属性面板上不展示相关控件 */
        if (SpecialBrushModel.getInstance().isDoubleBrushSub(brush)) {
            // Hiding touches only visibility; the enable flags set by the two calls above are
            // kept.
            setRelatedEntitiesInvisibility(entityList, "doubleBrushUnsupportedAttrs");
        }
    }

    /**
     * 将关联属性条目的可用情况由当前属性条目决定.
     *
     * @param entityList 需要判断的属性列表
     * @param relatedMapKey 关联条目表对应的key, 还可作为判断标识的目标开关的属性名
     */
    private void setRelatedEntitiesEnable(List<BrushAttributeEntity> entityList, String relatedMapKey) {
        // Empty inputs are logged and the list is returned as given, with no entry changed.
        if (CollectionUtils.isCollectionEmpty(entityList) || TextUtils.isEmpty(relatedMapKey)) {
            Logger.logError(TAG, "setRelatedEntitiesEnable return with null entityList or relatedMapKey.");
            return;
        }

        // The key is used twice: it selects the dependent-name table from PreloadManager, and it
        // is also the name of the switch entry that controls that table.
        final List<String> relatedEntities = PreloadManager.getRelatedEntities(relatedMapKey);
        if (CollectionUtils.isCollectionEmpty(relatedEntities)) {
            Logger.logError(TAG, "setRelatedEntitiesEnable return with null relatedEntities.");
            return;
        }

        /* 以关联条目表所含属性表示的开关条目作为标志来便捷判断可用性 */
        BrushAttributeEntity switchEntity = entityList.stream()
                .filter(entity -> (entity != null && TextUtils.equals(entity.getName(), relatedMapKey)))
                .findAny().orElse(null);

        // Without the switch there is no state to copy, so dependent entries keep whatever enable
        // flag they already had.
        if (switchEntity == null) {
            Logger.logError(TAG, "setRelatedEntitiesEnable return with null switchEntity.");
            return;
        }
        // Only a current value of exactly 1 counts as on; 0, 2 or any other value turns the
        // dependents off. Example: switch value 1 enables every listed dependent, value 0 disables
        // them all.
        boolean targetEnable = switchEntity.getCurrentValue() == 1;

        // The loop does not skip the switch itself, so the switch's own enable flag changes too if
        // its name appears in the dependent table.
        entityList.forEach(entity -> {
            // 按开关状态设置关联条目的可用性
            if (entity != null && !TextUtils.isEmpty(entity.getName())) {
                if (relatedEntities.contains(entity.getName())) {
                    entity.setEnable(targetEnable);
                }
            }
        });
    }

    /***************************************** 笔刷库数据 *****************************************/
    /**
     * 获取目标笔刷.
     *
     * @param brushId 目标笔刷ID
     */
    public Optional<Brush> queryBrush(String brushId, int languageIndex) {
        // A null or empty id returns empty without any native call.
        if (TextUtils.isEmpty(brushId)) {
            return Optional.empty();
        }
        // A null native result becomes Optional.empty(), so callers need no null check of their
        // own.
        return Optional.ofNullable(nativeQueryBrush(brushId));
    }

    /**
     * 获取所有笔刷
     *
     * @return 返回所有笔刷
     */
    public Optional<List<Brush>> queryAllBrushes() {
        // Whatever list native code returns is passed through as is; only null becomes empty.
        return Optional.ofNullable(nativeQueryAllBrushes());
    }

    /**
     * 获取系统笔刷
     *
     * @return 返回目标笔刷
     */
    public Optional<List<Brush>> querySystemBrushes() {
        return Optional.ofNullable(nativeQuerySystemBrushes());
    }

    /**
     * 获取所有笔刷数目
     *
     * @return 笔刷数目, 调用失败返回0
     */
    public int queryAllBrushesCnt() {
        // The native side reports failure with the same code used for invalid parameters, and that
        // value is folded into 0. Example: native 93020009 is logged and returns 0; native 12
        // returns 12.
        int cnt = nativeQueryAllBrushesCnt();
        if (cnt == INVALID_PARAMETER_VALUE) {
            Logger.logError(TAG, "jni call fail");
            cnt = 0;
        }
        return cnt;
    }

    /**
     * 查询目标笔刷组列表
     *
     * @param brushGroupId 目标笔刷组ID
     * @param lanIndex 多语言ID
     * @return 目标笔刷组
     */
    public Optional<BrushLibrary> queryBrushGroup(String brushGroupId, int lanIndex) {
        if (TextUtils.isEmpty(brushGroupId)) {
            return Optional.empty();
        }
        // Native code returns one group object or null; null becomes Optional.empty().
        return Optional.ofNullable(nativeQueryBrushGroup(brushGroupId));
    }

    /**
     * 查询笔刷组列表
     *
     * @param lanIndex 多语言ID
     * @return 查询成功返回笔刷库列表
     */
    public Optional<List<BrushLibrary>> queryBrushGroups(int lanIndex) {
        // A null native list becomes empty; any returned list, even an empty one, is wrapped as
        // present.
        return Optional.ofNullable(nativeQueryBrushGroups());
    }

    /**
     * 获取所有笔刷组数目
     *
     * @return 笔刷组数目
     */
    public int queryBrushGroupsCnt() {
        // Same sentinel-to-zero folding as queryAllBrushesCnt, so a failed call and an empty
        // library both yield 0.
        int cnt = nativeQueryBrushGroupsCnt();
        if (cnt == INVALID_PARAMETER_VALUE) {
            Logger.logError(TAG, "jni call fail");
            cnt = 0;
        }
        return cnt;
    }

    /**
     * 获取笔刷组笔刷列表
     *
     * @param groupId 目标笔刷组ID
     * @return 返回笔刷组笔刷列表
     */
    public Optional<List<Brush>> queryBrushes(String groupId, int lanIndex) {
        // A null or empty group id returns empty before any native lookup.
        if (TextUtils.isEmpty(groupId)) {
            return Optional.empty();
        }
        return Optional.ofNullable(nativeQueryBrushesByGroupId(groupId));
    }

    /**
     * 获取所有笔刷
     *
     * @param languageIndex 多语言索引
     * @return 返回所有笔刷
     */
    public Optional<List<Brush>> queryBrushes(int languageIndex) {
        return Optional.ofNullable(nativeQueryBrushes());
    }

    /**
     * 获取指定ID的笔刷
     *
     * @param brushIdList 笔刷ID列表
     * @return 返回目标笔刷
     */
    public Optional<List<Brush>> queryBrushes(List<String> brushIdList) {
        // An empty or null id list returns empty without calling native code, so an empty result
        // here does not mean no brush matched.
        if (CollectionUtils.isCollectionEmpty(brushIdList)) {
            return Optional.empty();
        }
        return Optional.ofNullable(nativeQueryBrushesById(brushIdList));
    }

    /**
     * 查询笔刷组列表
     *
     * @param brushGroupIdList 笔刷组ID列表
     * @return 查询成功返回笔刷库列表
     */
    public Optional<List<BrushLibrary>> queryBrushGroups(List<String> brushGroupIdList) {
        // Same short-circuit as the brush id list query: no ids means no native call and an empty
        // Optional.
        if (CollectionUtils.isCollectionEmpty(brushGroupIdList)) {
            return Optional.empty();
        }
        return Optional.ofNullable(nativeQueryBrushGroupsById(brushGroupIdList));
    }

    /**
     * 更新笔刷数据
     *
     * @param brush 笔刷数据
     * @return 更新结果, 更新成功则返回0
     */
    public int updateBrush(Brush brush) {
        // A null brush returns the invalid-parameter code without logging, so callers must check
        // the result code rather than the logs.
        if (brush == null) {
            return INVALID_PARAMETER_VALUE;
        }
        // Unlike insertBrush, a successful update here sends no callback notification.
        int ret = nativeUpdateBrush(brush);
        if (ret != OK) {
            Logger.logError(TAG, "update brush failed!");
        }

        return ret;
    }

    /**
     * 批量更新笔刷.
     *
     * @param brushList 目标笔刷
     * @return 更新结果
     */
    public int updateBrushes(List<Brush> brushList) {
        // A null or empty list is rejected with the invalid-parameter code before reaching native
        // code.
        if (CollectionUtils.isCollectionEmpty(brushList)) {
            return INVALID_PARAMETER_VALUE;
        }
        // Batch updates notify no listener, whatever the result.
        int ret = nativeUpdateBrushes(brushList);
        if (ret != OK) {
            Logger.logError(TAG, "update brushList failed!");
        }

        return ret;
    }

    /**
     * 插入笔刷.
     *
     * @param brush 目标笔刷
     * @return 结果码
     */
    public int insertBrush(Brush brush) {
        if (brush == null) {
            return INVALID_PARAMETER_VALUE;
        }
        // The listener hears of the insert only after native success; on failure the native code
        // is returned and nothing is sent.
        int ret = nativeAddBrush(brush);
        if (ret != OK) {
            Logger.logError(TAG, "insert brush failed!");
        } else {
            if (callback != null) {
                // The callback takes a list, so the single id is wrapped in a new one-element
                // list.
                List<String> brushIds = new ArrayList<>();
                brushIds.add(brush.getId());
                callback.onBrushDataChanged(brushIds);
            }
        }
        return ret;
    }

    /**
     * 批量插入笔刷.
     *
     * @param brushList 目标笔刷
     * @return 结果码
     */
    public int insertBrushes(List<Brush> brushList) {
        if (CollectionUtils.isCollectionEmpty(brushList)) {
            return INVALID_PARAMETER_VALUE;
        }
        // Batch inserts send no notification, even on success.
        int ret = nativeAddBrushes(brushList);
        if (ret != OK) {
            Logger.logError(TAG, "insert brushes failed!");
        }
        return ret;
    }

    /**
     * 插入笔刷组.
     *
     * @param brushLibrary 目标笔刷组
     * @param isOfficialGroup 是否为官方笔刷组
     * @return 结果码
     */
    public int insertBrushGroup(BrushLibrary brushLibrary, boolean isOfficialGroup) {
        if (brushLibrary == null) {
            Logger.logError(TAG, "insertBrushGroup failed with null brushLibrary!");
            return INVALID_PARAMETER_VALUE;
        }
        // isOfficialGroup goes straight through as the native built-in flag.
        int ret = nativeAddBrushGroup(brushLibrary, isOfficialGroup);
        if (ret != OK) {
            Logger.logError(TAG, "insert brush group failed!");
            // Returning early on failure keeps the listener from hearing about a group that was
            // not stored.
            return ret;
        }
        if (callback != null) {
            List<String> groupIds = new ArrayList<>();
            groupIds.add(brushLibrary.getId());
            callback.onBrushGroupDataChanged(groupIds);
        }
        return ret;
    }

    /**
     * 批量插入笔刷组.
     *
     * @param brushGroupList 目标笔刷组
     * @param isOfficialGroup 是否为官方笔刷组
     * @return 结果码
     */
    public int insertBrushGroups(List<BrushLibrary> brushGroupList, boolean isOfficialGroup) {
        if (CollectionUtils.isCollectionEmpty(brushGroupList)) {
            return INVALID_PARAMETER_VALUE;
        }
        // Whether the groups are official is one flag for the whole batch, not per group.
        int ret = nativeAddBrushGroups(brushGroupList, isOfficialGroup);
        if (ret != OK) {
            Logger.logError(TAG, "insert brush groups failed!");
        }

        return ret;
    }

    /**
     * 更新笔刷组数据
     *
     * @param brushLibrary 笔刷组
     * @return 更新结果, 更新成功则返回0
     */
    public int updateBrushGroup(BrushLibrary brushLibrary) {
        if (brushLibrary == null) {
            Logger.logError(TAG, "updateBrushGroup failed with null brushLibrary");
            return INVALID_PARAMETER_VALUE;
        }
        // Only success triggers onBrushGroupDataChanged, with the group's own id.
        int ret = nativeUpdateBrushGroup(brushLibrary);
        if (ret != OK) {
            Logger.logError(TAG, "update brush group failed!");
        } else {
            if (callback != null) {
                List<String> groupIds = new ArrayList<>();
                groupIds.add(brushLibrary.getId());
                callback.onBrushGroupDataChanged(groupIds);
            }
        }

        return ret;
    }

    /**
     * 批量更新笔刷组.
     *
     * @param brushLibraryList 目标笔刷组
     * @return 更新结果
     */
    public int updateBrushGroups(List<BrushLibrary> brushLibraryList) {
        if (CollectionUtils.isCollectionEmpty(brushLibraryList)) {
            Logger.logError(TAG, "updateBrushGroups failed with null libraryList");
            return INVALID_PARAMETER_VALUE;
        }
        // No listener call for batch group updates.
        int ret = nativeUpdateBrushGroups(brushLibraryList);
        if (ret != OK) {
            Logger.logError(TAG, "update brush groups failed!");
        }

        return ret;
    }

    /**
     * 刷新笔刷snapshot缓存.
     */
    public void updateBrushSnapshot(Brush brush) {
        // Both the brush and its id are required, because the id keys the native snapshot refresh.
        if (brush == null || TextUtils.isEmpty(brush.getId())) {
            Logger.logError(TAG, "updateBrushSnapshot failed with null brush or brushId.");
            return;
        }
        // The Java-side snapshot index changes first, then native code refreshes its cache. The
        // native call returns nothing, so no failure can be reported here.
        brush.changeSnapShotIndex();
        nativeUpdateBrushSnapshot(brush.getId());
    }

    /**
     * 删除笔刷.
     *
     * @param brushId 笔刷ID
     * @param brushGroupId 笔刷组ID
     * @return 删除结果, 删除成功则返回0
     */
    public int deleteBrush(String brushId, String brushGroupId) {
        // Only the brush id is checked; the group id goes to native code as given.
        if (TextUtils.isEmpty(brushId)) {
            Logger.logWarning(TAG, "delete brush with invalid id");
            return INVALID_PARAMETER_VALUE;
        }
        int ret = nativeDeleteBrush(brushId, brushGroupId);
        if (ret != OK) {
            Logger.logError(TAG, "delete brush failed!");
            return ret;
        }
        // The listener receives only the deleted brush id, not the group id.
        if (callback != null) {
            List<String> brushIds = new ArrayList<>();
            brushIds.add(brushId);
            callback.onBrushDataChanged(brushIds);
        }
        return ret;
    }

    /**
     * 删除笔刷组以及相关属性条目的数据
     *
     * @param groupId 笔刷组Id
     * @return 删除结果, 删除成功则返回0
     */
    public int deleteBrushGroup(String groupId) {
        // An empty group id is rejected with the invalid-parameter code and logged as an error.
        if (TextUtils.isEmpty(groupId)) {
            Logger.logError(TAG, "delete brush group with invalid id");
            return INVALID_PARAMETER_VALUE;
        }
        int ret = nativeDeleteBrushGroup(groupId);
        if (ret != OK) {
            Logger.logError(TAG, "delete brush group failed!");
            return ret;
        }
        if (callback != null) {
            List<String> groupIds = new ArrayList<>();
            groupIds.add(groupId);
            callback.onBrushGroupDataChanged(groupIds);
        }
        return ret;
    }

    /**
     * 删除笔刷组以及相关属性条目的数据
     *
     * @param groupIdList 笔刷组IdList
     * @return 删除结果, 删除成功则返回0
     */
    public int deleteBrushGroups(List<String> groupIdList) {
        // An empty request counts as success (0) rather than as an invalid parameter, unlike the
        // single-group delete.
        if (CollectionUtils.isCollectionEmpty(groupIdList)) {
            Logger.logInfo(TAG, "the input no brushGroups to be deleted.");
            return 0;
        }

        int ret = nativeDeleteBrushGroups(groupIdList);
        if (ret != OK) {
            Logger.logError(TAG, "delete brush group failed!");
            return ret;
        }
        if (callback != null) {
            // The caller's own list object goes to the listener, not a copy.
            callback.onBrushGroupDataChanged(groupIdList);
        }
        return ret;
    }

    /**
     * 批量删除缓存中已经被淘汰的内建笔刷.
     *
     * @param blanBrushIdList 整体内建笔刷id列表
     * @return 删除结果
     */
    public int deleteBrushes(List<String> blanBrushIdList) {
        // As with deleteBrushGroups, an empty list returns 0 and is logged only at info level.
        if (CollectionUtils.isCollectionEmpty(blanBrushIdList)) {
            Logger.logInfo(TAG, "the input no brushes to be deleted.");
            return 0;
        }
        // The result code is returned in both branches, and no listener is told of these
        // deletions.
        int ret = nativeDeleteBrushes(blanBrushIdList);
        if (ret != OK) {
            Logger.logError(TAG, "delete brushes failed!");
            return ret;
        }
        return ret;
    }

    /**
     * 更新Archive笔刷
     */
    public int updateArchiveBrush(Brush brush, Brush newArchiveBrush) {
        // Both the current brush and its new archive form must be non-null.
        if (brush == null || newArchiveBrush == null) {
            Logger.logError(TAG, "updateArchiveBrush failed with null brush or archiveBrush.");
            return INVALID_PARAMETER_VALUE;
        }

        int ret = nativeUpdateArchiveBrush(brush, newArchiveBrush);
        if (ret != OK) {
            Logger.logError(TAG, "update brush failed!");
        }

        return ret;
    }

    /**
     * 从缓存目录中获取预览图.
     */
    public String getPreviewSource(String basePathInner, String brushInner, String brushOuter,
        boolean isColored) {
        // The base path and inner brush name must be non-empty, otherwise "" is returned without
        // touching the cache. brushOuter is not checked and names the per-brush subfolder.
        if (!TextUtils.isEmpty(basePathInner) && !TextUtils.isEmpty(brushInner)) {
            try { // 在截图的缓存目录中获取, 并给出最终的路径
                final String sourcesDir = "sources";
                // Example: brushOuter "b1" asks BrushUtils for the cache folder "sources" +
                // separator + "b1". An empty result is treated as failure.
                String cacheSourcesPath = BrushUtils.getCacheSourceDir(sourcesDir + File.separator + brushOuter);
                if (TextUtils.isEmpty(cacheSourcesPath)) {
                    Logger.errorAndToAppLog(TAG, "getPreviewSource cacheSourceDir is null!");
                    return "";
                }

                // The file name is fixed, so each call for the same brushOuter overwrites the
                // shape preview left by the previous call.
                final String cachePreviewFileName = "cache_shape.png";
                String cachePreviewPath =
                    cacheSourcesPath + File.separator + cachePreviewFileName;
                // Native code renders the preview and saves it to the given path; any non-zero
                // code means nothing usable was written.
                int ret =
                    nativeGetPreviewSource(basePathInner, brushInner, cachePreviewPath, brushOuter, isColored);
                if (ret != OK) {
                    Logger.logError(TAG, "getPreviewSource failed to save to cache dir.");
                    return "";
                }
                // "" is the single failure value across every exit of this method, so callers test
                // for an empty string.
                return cachePreviewPath;
            } catch (IOException e) {
                Logger.errorAndToAppLog(TAG, "getPreviewSource failed with getCacheSourceDir error!");
                return "";
            }
        }
        return "";
    }

    /**
     * 从缓存目录中获取灰度图预览图.
     *
     * @param srcShapeImagePath 笔尖图片路径
     * @param brushId 笔刷ID
     * @return 笔尖预览图路径
     */
    public String getGrayPreviewSource(String srcShapeImagePath, String brushId) {
        // Only the source image path is checked before the cache folder is resolved.
        if (TextUtils.isEmpty(srcShapeImagePath)) {
            Logger.logError(TAG, "getGrayPreviewSource with invalid filePath.");
            return "";
        }
        try { // 在截图的缓存目录中获取, 并给出最终的路径
            final String sourcesDir = "sources";
            String cacheSourcesPath = BrushUtils.getCacheSourceDir(sourcesDir + File.separator + brushId);
            if (TextUtils.isEmpty(cacheSourcesPath)) {
                Logger.errorAndToAppLog(TAG, "getGrayPreviewSource cacheSourceDir is null!");
                return "";
            }

            // When the same folder name is used, this file name differs from getPreviewSource's
            // "cache_shape.png", so both images can sit in one brush folder.
            final String cachePreviewFileName = "cache_preview.png";
            String cachePreviewPath =
                cacheSourcesPath + File.separator + cachePreviewFileName;
            // Native code reads the shape image and writes the grayscale preview to the cache
            // path.
            int ret = nativeGrayPreviewSource(srcShapeImagePath, cachePreviewPath);
            if (ret != OK) {
                Logger.logError(TAG, "getGrayPreviewSource failed to save to cache dir.");
                return "";
            }
            return cachePreviewPath;
        } catch (IOException e) {
            Logger.errorAndToAppLog(TAG, "getGrayPreviewSource failed with getCacheSourceDir error!");
            return "";
        }
    }

    /**
     * 从缓存目录中获取双色笔刷截图.
     *
     * @param isHostBrush true表示获取主笔刷、false表示要获取子笔刷
     * @param brushId 笔刷id
     * @return 双色笔刷截图文件路径
     */
    public String getDoubleBrushSnapshot(boolean isHostBrush, String brushId) {
        // There are no argument checks; brushId is used only to name the cache folder.
        try { // 在截图的缓存目录中获取, 并给出最终的路径
            final String sourcesDir = "sources";
            String cacheSourcesPath = BrushUtils.getCacheSourceDir(sourcesDir + File.separator + brushId);
            if (TextUtils.isEmpty(cacheSourcesPath)) {
                Logger.errorAndToAppLog(TAG, "getDoubleBrushSnapshot cacheSourceDir is null!");
                return "";
            }

            // Example: isHostBrush true writes sources/<brushId>/host_snapshot.png, and false
            // writes sub_snapshot.png. The host and sub snapshots of one brush therefore do not
            // overwrite each other.
            String cacheSnapshotName = isHostBrush ? "host_snapshot" : "sub_snapshot";
            String cachePreviewPath =
                cacheSourcesPath + File.separator + cacheSnapshotName + ".png";
            // Native code receives only the role flag and the output path, not the brush id.
            int ret = nativeGetDoubleBrushSnapshot(isHostBrush, cachePreviewPath);
            if (ret != OK) {
                Logger.logError(TAG, "getDoubleBrushSnapshot failed to save to cache dir.");
                return "";
            }
            return cachePreviewPath;
        } catch (IOException e) {
            Logger.errorAndToAppLog(TAG, "getDoubleBrushSnapshot failed with getCacheSourceDir error!");
            return "";
        }
    }

    /**
     * Returns at once, while the folder lookup and deletion run on the shared executor. An
     * IOException from the lookup is only logged, so callers get no failure signal.
     */
    public void cleanBrushSourceCache() {
        CommonThreadPoolManager.commonExecutor.submit(() -> {
            try {
                final String sourcesDir = "sources";
                // The whole "sources" root is removed, which takes every per-brush preview and
                // snapshot file the methods above wrote. Later calls to them resolve their folders
                // through BrushUtils again.
                String cacheSourcesPath = BrushUtils.getCacheSourceDir(sourcesDir);
                FileUtils.deleteDirectoryAsync(new File(cacheSourcesPath));
            } catch (IOException e) {
                Logger.logError(TAG, "cleanBrushSourceCache failed with an exception!");
            }
        });

    }

    /**
     * A thin pass-through with no checks and no logging; the native result code is returned
     * unchanged, and the flag and alpha go to native code untouched.
     */
    public int saveBrushAlpha(String brushId, int soloingFlag, int alpha) {
        return nativeSaveBrushAlpha(brushId, soloingFlag, alpha);
    }

    /**
     * Same pass-through as saveBrushAlpha, with an anchor string instead of a numeric alpha.
     */
    public int saveBrushAlphaAnchors(String brushId, int soloingFlag, String anchor) {
        return nativeSaveBrushAlphaAnchors(brushId, soloingFlag, anchor);
    }

    /**
     * Pass-through for size; unlike updateBrush, no listener is notified.
     */
    public int saveBrushSize(String brushId, int soloingFlag, int size) {
        return nativeSaveBrushSize(brushId, soloingFlag, size);
    }

    /**
     * Pass-through for size anchors; the anchor string is handed to native code without any check.
     */
    public int saveBrushSizeAnchors(String brushId, int soloingFlag, String anchor) {
        return nativeSaveBrushSizeAnchors(brushId, soloingFlag, anchor);
    }

    /*************************************** 笔刷库属性数据 ***************************************/

    /**
     * 查询指定属性条目
     *
     * @param entityName 属性名
     * @return 指定属性条目
     */
    public Optional<BrushAttributeEntity> queryAttributeEntity(String entityName) {
        // A null or empty name returns empty without any native lookup.
        if (TextUtils.isEmpty(entityName)) {
            return Optional.empty();
        }
        return Optional.ofNullable(nativeQueryEntity(entityName));
    }

    /**
     * 获取所有属性条目
     *
     * @return 返回所有属性条目
     */
    public Optional<List<BrushAttributeEntity>> queryAttributeEntities() {
        // An empty list is treated like null, so a present Optional always holds at least one
        // entry.
        List<BrushAttributeEntity> entityList = nativeQueryAllEntities();
        if (CollectionUtils.isCollectionEmpty(entityList)) {
            return Optional.empty();
        }
        return Optional.of(entityList);
    }

    /**
     * 获取指定笔刷属性条目
     *
     * @return 返回指定笔刷属性条目
     */
    public Optional<List<BrushAttributeEntity>> queryAttributeEntities(String brushId) {
        if (TextUtils.isEmpty(brushId)) {
            return Optional.empty();
        }
        // Native results for one brush are returned as is; an empty list becomes Optional.empty().
        List<BrushAttributeEntity> entityList = nativeQueryEntitiesByBrushId(brushId);
        if (CollectionUtils.isCollectionEmpty(entityList)) {
            return Optional.empty();
        }
        return Optional.of(entityList);
    }

    /**
     * 获取指定属性条目.
     *
     * @return 返回指定属性条目
     */
    public Optional<List<BrushAttributeEntity>> queryAttributeEntities(List<String> entityNameList) {
        // Unlike the other query overloads, an empty name list is logged as an error before
        // returning empty.
        if (CollectionUtils.isCollectionEmpty(entityNameList)) {
            Logger.logError(TAG, "input param is invalid!");
            return Optional.empty();
        }
        List<BrushAttributeEntity> entityList = nativeQueryEntities(entityNameList);
        if (CollectionUtils.isCollectionEmpty(entityList)) {
            return Optional.empty();
        }
        return Optional.of(entityList);
    }

    /**
     * 更新属性条目
     *
     * @param entity 属性条目
     * @return 更新结果, 更新成功则返回0
     */
    public int updateEntity(BrushAttributeEntity entity) {
        // No null check or logging here, unlike the batch version; the entry goes straight to
        // native code and its code comes back unchanged.
        return nativeUpdateEntity(entity);
    }

    /**
     * 批量更新属性条目.
     *
     * @param entityList 属性条目
     * @return 更新结果, 更新成功则返回0
     */
    public int updateEntities(List<BrushAttributeEntity> entityList) {
        if (CollectionUtils.isCollectionEmpty(entityList)) {
            return INVALID_PARAMETER_VALUE;
        }
        // A failed batch is logged, and the native code is returned for the caller to handle.
        int ret = nativeUpdateEntities(entityList);
        if (ret != OK) {
            Logger.logError(TAG, "updateAttributeEntities failed!");
        }

        return ret;
    }

    /**
     * 带素材信息的批量更新属性条目.
     *
     * @param entityList 属性条目
     * @return 更新结果, 更新成功则返回0
     */
    public int updateEntitiesWithSource(List<BrushAttributeEntity> entityList) {
        if (CollectionUtils.isCollectionEmpty(entityList)) {
            return INVALID_PARAMETER_VALUE;
        }
        // Uses a separate native call from updateEntities; the Java-side checks and return rules
        // are the same.
        int ret = nativeUpdateEntitiesWithSource(entityList);
        if (ret != OK) {
            Logger.logError(TAG, "updateAttributeEntities failed!");
        }

        return ret;
    }

    /**
     * 增加多个属性条目.
     *
     * @param entityList 属性条目列表
     * @return 更新结果, 更新成功则返回0
     */
    public int insertAttributesEntities(List<BrushAttributeEntity> entityList) {
        if (CollectionUtils.isCollectionEmpty(entityList)) {
            return INVALID_PARAMETER_VALUE;
        }
        // A null or empty list never reaches native code and yields the invalid-parameter code.
        int ret = nativeAddEntities(entityList);
        if (ret != OK) {
            Logger.logError(TAG, "insert entities failed!");
        }
        return ret;
    }

    /**
     * 增加多个带素材信息的属性条目.
     *
     * @param entityList 属性条目列表
     * @return 更新结果, 更新成功则返回0
     */
    public int insertAttributesEntitiesWithSources(List<BrushAttributeEntity> entityList) {
        if (CollectionUtils.isCollectionEmpty(entityList)) {
            return INVALID_PARAMETER_VALUE;
        }
        // Same rules as insertAttributesEntities, routed to the native variant that also stores
        // source material.
        int brushInsertRet = nativeAddEntitiesWithSources(entityList);
        if (brushInsertRet != OK) {
            Logger.logError(TAG, "insert entities failed!");
        }
        return brushInsertRet;
    }

    /**
     * 删除指定笔刷属性条目
     *
     * @param brushId 笔刷ID
     * @return 删除结果, 删除成功则返回0
     */
    public int deleteEntitiesByBrushId(String brushId) {
        // An empty brush id returns the invalid-parameter code without logging.
        if (TextUtils.isEmpty(brushId)) {
            return INVALID_PARAMETER_VALUE;
        }
        int ret = nativeDeleteEntitiesByBrushId(brushId);
        if (ret != OK) {
            Logger.logError(TAG, "delete Attribute Entities failed!");
        }
        return ret;
    }

    /**
     * 批量删除缓存中已经被淘汰的属性条目.
     *
     * @param entitiesList 需删除的属性条目列表
     * @return 删除结果
     */
    public int deleteEntities(List<String> entitiesList) {
        // Unlike deleteBrushes and deleteBrushGroups, an empty list here returns the
        // invalid-parameter code, not 0.
        if (CollectionUtils.isCollectionEmpty(entitiesList)) {
            return INVALID_PARAMETER_VALUE;
        }
        int ret = nativeDeleteEntities(entitiesList);
        if (ret != OK) {
            Logger.logError(TAG, "delete entities failed!");
        }
        return ret;
    }

    /**
     * 补全预装笔刷的属性条目, 过滤出需要展示的条目并进行排序.
     *
     * @param brush 对应的笔刷
     * @param entityList 需调整的属性条目列表
     */
    public void initEntities(Brush brush, List<BrushAttributeEntity> entityList) {
        // The list is changed in place by addAll, removeIf and sort, so it must be mutable. A null
        // brush or empty list returns with the list unchanged.
        if (brush == null || CollectionUtils.isCollectionEmpty(entityList)) {
            Logger.logError(TAG, "input brush or entityList is null no need init.");
            return;
        }

        // The preset list is reloaded only while it is empty. After a load that returns names,
        // later calls reuse the cached list; while it stays empty, each call reads the JSON again.
        if (CollectionUtils.isCollectionEmpty(mPresetEntityNameList)) {
            Logger.logWarning(TAG, "sortBrushEntities lost during runtime for unknown reason.");
            mPresetEntityNameList = BrushUtils.getPresetEntityNameList("blanc/preset_entity_names.json");
        }

        // Names are captured before preloaded entries are added, so a preloaded entry is added
        // only when the caller's list lacks its name, and the caller's entries take priority.
        final List<String> insertedNames =
                entityList.stream().map(BrushAttributeEntity::getName).collect(Collectors.toList());
        /* 将未存入数据库、但笔刷库内置的属性条目也加入 */
        entityList.addAll(PreloadManager.getBlancBrushEntities(brush.getId()).stream()
                .filter(preloadEntity -> preloadEntity != null && !insertedNames.contains(preloadEntity.getName()))
                .collect(Collectors.toList()));

        // 过滤出预装笔刷中支持展示的属性条目, 并对齐顺序
        entityList.removeIf(
                entity -> entity == null || TextUtils.isEmpty(entity.getName()) || !mPresetEntityNameList.contains(entity.getName()));
        // After the removal above, every remaining name is in the preset list, so each sort rank
        // is its index there. Example: preset [A, B, C] turns list [C, A] into [A, C].
        // Collections.sort is stable, so entries with equal ranks keep their order.
        Collections.sort(entityList, (o1, o2) -> {
            if (o1 == null || o2 == null) {
                return 0;
            } else {
                return Integer.compare(mPresetEntityNameList.indexOf(o1.getName()), mPresetEntityNameList.indexOf(o2.getName()));
            }
        });
        /* 部分属性条目应当连带设置可用性或可见性 */
        initRelatedEntities(brush, entityList);
    }

    /**
     * 补全流体笔刷的预装属性条目, 过滤出需要展示的条目并进行排序.
     *
     * @param brush 对应的笔刷
     * @param entityList 需调整的属性条目列表
     */
    public void initFluidEntities(Brush brush, List<BrushAttributeEntity> entityList) {
        // Same flow as initEntities, but it uses the fluid preset list and the fluid preloaded
        // entries.
        if (brush == null || CollectionUtils.isCollectionEmpty(entityList)) {
            Logger.logError(TAG, "input brush or entityList is null no need init.");
            return;
        }

        // Loaded lazily like the standard preset list and cached in its own field, so the two
        // orders never mix.
        if (CollectionUtils.isCollectionEmpty(mFluidPresetEntityNameList)) {
            Logger.logWarning(TAG, "sortBrushEntities lost during runtime for unknown reason.");
            mFluidPresetEntityNameList = BrushUtils.getPresetEntityNameList("blanc/fluid_preset_entity_names.json");
        }

        // Captured before the addAll below so the filter compares only against names the caller
        // supplied.
        final List<String> allNames = entityList.stream().map(BrushAttributeEntity::getName).collect(Collectors.toList());
        /* 将未存入数据库、但笔刷库内置的属性条目也加入 */
        entityList.addAll(PreloadManager.getFluidBlancBrushEntities(brush.getId()).stream()
                .filter(preloadEntity -> preloadEntity != null && !allNames.contains(preloadEntity.getName()))
                .collect(Collectors.toList()));

        // 过滤出预装笔刷中支持展示的属性条目, 并对齐顺序
        entityList.removeIf(
                entity -> entity == null || TextUtils.isEmpty(entity.getName()) || !mFluidPresetEntityNameList.contains(entity.getName()));
        // Ranks by index in the fluid preset list. Then, unlike initEntities, it skips the switch
        // rules and only hides the entries listed under shapeSource.
        Collections.sort(entityList, (o1, o2) -> {
            if (o1 == null || o2 == null) {
                return 0;
            } else {
                return Integer.compare(mFluidPresetEntityNameList.indexOf(o1.getName()), mFluidPresetEntityNameList.indexOf(o2.getName()));
            }
        });
        /* 部分属性条目应当连带设置可用性或可见性 */
        setRelatedEntitiesInvisibility(entityList, "shapeSource");
    }

    /**
     * 将关联属性条目设置为不可见.
     *
     * @param entityList 需判断的属性列表
     * @param relatedMapKey 关联条目表对应的key
     */
    public void setRelatedEntitiesInvisibility(List<BrushAttributeEntity> entityList, String relatedMapKey) {
        // Public, and also called by initRelatedEntities. Empty inputs or a missing related table
        // leave the list untouched.
        if (CollectionUtils.isCollectionEmpty(entityList) || TextUtils.isEmpty(relatedMapKey)) {
            Logger.logError(TAG, "setRelatedEntitiesInvisibility return with null entityList or relatedMapKey.");
            return;
        }

        // The key selects a name table from PreloadManager; unlike setRelatedEntitiesEnable, no
        // switch entry is needed.
        List<String> relatedEntities = PreloadManager.getRelatedEntities(relatedMapKey);
        if (CollectionUtils.isCollectionEmpty(relatedEntities)) {
            Logger.logError(TAG, "setRelatedEntitiesInvisibility return with null relatedEntities.");
            return;
        }
        entityList.forEach(entity -> {
            if (entity != null && !TextUtils.isEmpty(entity.getName())) {
                // 将关联条目更改为不可见
                if (relatedEntities.contains(entity.getName())) {
                    // 1 is the value this method writes to hide an entry. Entries not in the table
                    // keep their visibility, so nothing here makes an entry visible again.
                    entity.setVisibility(1);
                }
            }
        });

    }

    /***************************************** JNI调用 *****************************************/
    private native void nativeUpdateBrushSnapshot(String brushId);

    /**
     * Native result codes from this and the other save calls are returned directly by the matching
     * public methods.
     */
    private native int nativeSaveBrushAlpha(String brushId, int soloingFlag, int alpha);

    private native int nativeSaveBrushAlphaAnchors(String brushId, int soloingFlag, String anchor);

    private native int nativeSaveBrushSize(String brushId, int soloingFlag, int size);

    private native int nativeSaveBrushSizeAnchors(String brushId, int soloingFlag, String anchor);

    /**
     * Writes the host or sub snapshot image to outputPath and returns 0 on success.
     */
    private native int nativeGetDoubleBrushSnapshot(boolean isHostBrush, String outputPath);

    private native int nativeGetPreviewSource(String basePathInner, String brushInner, String cachePreviewPath,
        String brushOuter, boolean isColored);

    private native int nativeGrayPreviewSource(String shapePathDir, String cachePreviewPath);

    private native BrushAttributeEntity nativeQueryEntity(String brushId);

    private native List<BrushAttributeEntity> nativeQueryEntities(List<String> attributesTableNamesList);

    private native List<BrushAttributeEntity> nativeQueryAllEntities();

    private native List<BrushAttributeEntity> nativeQueryEntitiesByBrushId(String brushId);

    private native int nativeUpdateEntity(BrushAttributeEntity entity);

    private native int nativeUpdateEntities(List<BrushAttributeEntity> entityList);

    private native int nativeUpdateEntitiesWithSource(List<BrushAttributeEntity> entityList);

    private native int nativeAddEntities(List<BrushAttributeEntity> entities);

    private native int nativeAddEntitiesWithSources(List<BrushAttributeEntity> entities);

    private native int nativeDeleteEntitiesByBrushId(String brushId);

    private native int nativeDeleteEntities(List<String> entitiesList);

    /**
     * May return null; queryBrush converts that to an empty Optional.
     */
    private native Brush nativeQueryBrush(String brushId);

    private native List<Brush> nativeQueryAllBrushes();

    private native List<Brush> nativeQuerySystemBrushes();

    /**
     * A result equal to INVALID_PARAMETER_VALUE is treated as failure by queryAllBrushesCnt.
     */
    private native int nativeQueryAllBrushesCnt();

    private native BrushLibrary nativeQueryBrushGroup(String groupId);

    private native List<BrushLibrary> nativeQueryBrushGroups();

    private native int nativeQueryBrushGroupsCnt();

    private native List<Brush> nativeQueryBrushesByGroupId(String groupId);

    private native List<Brush> nativeQueryBrushes();

    private native List<Brush> nativeQueryBrushesById(List<String> brushList);

    private native List<BrushLibrary> nativeQueryBrushGroupsById(List<String> brushGroupList);

    /**
     * isBuiltInLibrary receives the isOfficialGroup flag from insertBrushGroup.
     */
    private native int nativeAddBrushGroup(BrushLibrary brushLibrary, boolean isBuiltInLibrary);

    private native int nativeAddBrushGroups(List<BrushLibrary> brushLibraryList, boolean isBuiltInLibrary);

    private native int nativeDeleteBrushGroups(List<String> groupIdList);

    private native int nativeUpdateArchiveBrush(Brush brush, Brush newArchiveBrush);

    native int nativeAddArchiveBrush(Brush brush, Brush archiveBrush);

    /**
     * From here on the declarations are package-private rather than private, so other classes in
     * this package can call them directly, skipping the checks and notifications above.
     */
    native int nativeUpdateBrush(Brush brush);

    native int nativeUpdateBrushes(List<Brush> brushList);

    native int nativeUpdateBrushGroup(BrushLibrary brushLibrary);

    native int nativeUpdateBrushGroups(List<BrushLibrary> brushLibraryList);

    native int nativeAddBrush(Brush brush);

    native int nativeAddBrushes(List<Brush> brushList);

    native int nativeDeleteBrush(String brushId, String groupId);

    native int nativeDeleteBrushGroup(String groupId);

    /**
     * Backs deleteBrushes; its result code is returned unchanged, and no listener is notified.
     */
    native int nativeDeleteBrushes(List<String> blanBrushIdList);
}
