package com.huawei.hicreate.nativelib.dataengine;

import android.util.Log;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 绘画数据存储
 *
 */
public class WorksDao {
    private static final String TAG = "WorksDao";

    /**
     * 修改时间的更新方式
     */
    public enum ModifyTimeOption {
        /**
         * 不改变修改时间
         */
        NO_CHANGE,

        /**
         * 增加 1ms
         */
        ADD_ONE_MS,

        /**
         * 自动更新修改时间
         */
        AUTO_UPDATE
    }

    /**
     * 添加绘画作品记录
     *
     * @param record 要插入的 {@link WorksModel 绘画作品数据}
     * @return 返回码
     */
    public static int addItem(WorksModel record) {
        // A null record is rejected before any native call, so native code never sees null here.
        if (record == null) {
            Log.e(TAG, "addItem invalid param!");
            return ResultCode.DATA_CODE_FAIL_IVALID_PARAM;
        }
        // With no folder given, the work goes into the "DEFAULT" folder, the same as
        // addItem(record, "DEFAULT").
        return nativeAddItem(record, "DEFAULT");
    }

    /**
     * 添加绘画作品记录
     *
     * @param record 要插入的 {@link WorksModel 绘画作品数据}，所属文件夹取自 record
     * @param firstLayerName 作品第一个图层的名称
     * @return 返回码
     */
    public static int addItem(WorksModel record, String firstLayerName) {
        // Only null is rejected; an empty layer name is passed on to native code.
        if (record == null || firstLayerName == null) {
            Log.e(TAG, "addItem invalid param!");
            return ResultCode.DATA_CODE_FAIL_IVALID_PARAM;
        }
        return nativeAddItem(record, firstLayerName);
    }
    /**
     * 添加带纸张 ID 的作品记录
     *
     * @param paperModel 要插入的 {@link WorksModel 绘画作品数据}
     * @param firstLayerName 作品第一个图层的名称
     * @param paperId 纸张id
     * @return 返回码
     */
    public static int addItem(WorksModel paperModel, String firstLayerName, String paperId) {
        // paperId must be non-empty, while firstLayerName only has to be non-null. An empty name
        // still reaches native code.
        if (paperModel == null || firstLayerName == null || StringUtils.isNullOrEmpty(paperId)) {
            Log.e(TAG, "addItem invalid param!");
            return ResultCode.DATA_CODE_FAIL_IVALID_PARAM;
        }
        return nativeAddItemWithPaperId(paperModel, firstLayerName, paperId);
    }

    /**
     * 删除绘画作品记录
     *
     * @param id 要删除的绘画作品 ID
     * @return 返回码
     */
    public static int deleteItem(String id) {
        if (id == null) {
            Log.e(TAG, "deleteItem invalid param!");
            return ResultCode.DATA_CODE_FAIL_IVALID_PARAM;
        }
        return nativeDeleteItem(id);
    }

    /**
     * 批量删除绘画作品记录
     *
     * @param ids 要删除的绘画作品 ID
     * @return 返回码
     */
    public static int deleteItems(List<String> ids) {
        // An empty list counts as invalid input rather than a successful no-op.
        if (ids == null || ids.size() == 0) {
            Log.e(TAG, "deleteItems invalid param!");
            return ResultCode.DATA_CODE_FAIL_IVALID_PARAM;
        }
        return nativeDeleteItems(ids);
    }

    /**
     * 获取指定id的作品
     *
     * @return 作品数据
     */
    public static WorksModel getItem(String worksId) {
        if (worksId == null) {
            Log.e(TAG, "getItem invalid param!");
            // A null return can mean a null ID, so callers must null-check the result.
            return null;
        }
        return nativeGetItem(worksId, WorksModel.class);
    }

    /**
     * 获取所有绘画作品记录
     *
     * @return 作品列表
     */
    public static List<WorksModel> getAll() {
        return nativeGetAll(WorksModel.class);
    }

    /**
     * 分批获取指定根文件夹id下的作品
     *
     * @return 作品列表
     */
    public static List<WorksModel> getBatchItems(String rootFolderId, int count, int startIndex, boolean ascending) {
        // count and startIndex are passed as given, with no range checks here.
        return nativeGetBatchItems(rootFolderId, count, startIndex, ascending, WorksModel.class);
    }
    /**
     * 获取指定根文件夹id下的作品
     *
     * @return 作品列表
     */
    public static List<WorksModel> getWorksByFolderId(String folderId) {
        List<WorksModel> worksModelList = new ArrayList<WorksModel>();
        // folderId must be non-null. An empty ID returns a new empty list and never reaches native
        // code.
        if (folderId.isEmpty()) {
            Log.e(TAG, "getWorksByFolderId: folderId is empty");
            return worksModelList;
        }
        return nativeGetWorksByFolderId(folderId, WorksModel.class);
    }

    /**
     * 获取作品个数
     *
     * @return 作品个数
     */
    public static int getWorksCnt() {
        int ret = nativeGetWorksCnt();
        // The native count and the error codes share one int. Only DATA_CODE_FAIL_IVALID_PARAM is
        // turned into 0; any other value is returned as the count.
        if (ret == ResultCode.DATA_CODE_FAIL_IVALID_PARAM) {
            Logger.logError(TAG, "jni call fail");
            ret = 0;
        }
        return ret;
    }

    /**
     * 更新指定绘画作品记录
     *
     * @param record 要更新的 {@link WorksModel 绘画信息}
     * @return 返回码
     */
    public static int updateItem(WorksModel record) {
        if (record == null) {
            Log.e(TAG, "updateItem invalid param!");
            return ResultCode.DATA_CODE_FAIL_IVALID_PARAM;
        }
        return nativeUpdateItem(record);
    }

    /**
     * 移动作品至回收站
     * @param workId 要转移至回收站的绘画作品ID
     * @return 返回码
     */
    public static int moveIntoRecycleBin(String workId) {
        if (workId == null) {
            Log.e(TAG, "move into recycle bin failed, invalid work id!");
            return ResultCode.DATA_CODE_FAIL_IVALID_PARAM;
        }
        // Native code takes only a list, so the single ID is wrapped in a one-element list.
        List<String> workIdList = new ArrayList<String>();
        workIdList.add(workId);
        return nativeMoveIntoRecycleBin(workIdList);
    }

    /**
     * 移动作品至回收站
     * @param ids 要移动至回收站的绘画作品ID列表
     * @return 返回码
     */
    public static int moveIntoRecycleBin(List<String> ids) {
        // ids must be non-null. An empty list is rejected as invalid input.
        if (ids.isEmpty()) {
            Log.e(TAG, "move into recycle bin failed, invalid work list!");
            return ResultCode.DATA_CODE_FAIL_IVALID_PARAM;
        }
        return nativeMoveIntoRecycleBin(ids);
    }
    
    /**
     * 从回收站恢复作品
     * @param workId 要恢复的作品id
     * @return 返回码
     */
    public static int moveOutFromRecycleBin(String workId) {
        if (workId == null) {
            Log.e(TAG, "move out from recycle bin failed, invalid work id!");
            return ResultCode.DATA_CODE_FAIL_IVALID_PARAM;
        }
        // The single ID is wrapped in a list for the same native call used by the list overload.
        List<String> workIdList = new ArrayList<String>();
        workIdList.add(workId);
        return nativeMoveOutFromRecycleBin(workIdList);
    }

    /**
     * 从回收站恢复作品
     * @param ids 要恢复的作品id列表
     * @return 返回码
     */
    public static int moveOutFromRecycleBin(List<String> ids) {
        if (ids.isEmpty()) {
            Log.e(TAG, "move out from recycle bin failed, invalid work list!");
            return ResultCode.DATA_CODE_FAIL_IVALID_PARAM;
        }
        return nativeMoveOutFromRecycleBin(ids);
    }
    
    /**
     * 更新指定itemId下的作品的amend数据项
     *
     * @param itemId the work id to update
     * @param amend the filed that will be update
     * @return 操作结果
     */
    public static int updateAmend(String itemId, Map<String, String> amend, ModifyTimeOption modifyTimeOption) {
        if (itemId == null || amend == null || modifyTimeOption == null) {
            Log.e(TAG, "updateAmend invalid param!");
            return ResultCode.DATA_CODE_FAIL_IVALID_PARAM;
        }
        // The native side receives the enum ordinal, not its name: NO_CHANGE = 0, ADD_ONE_MS = 1,
        // AUTO_UPDATE = 2. Reordering the constants or inserting one before AUTO_UPDATE silently
        // changes what native code does.
        return nativeUpdateAmend(itemId, amend, modifyTimeOption.ordinal());
    }

    /**
     * 为作品添加或者更新参考图
     *
     * @param referenceImagePath 参考图路径
     * @param workId 作品ID
     * @return native 层返回的结果
     */
    public static String addOrUpdateReferenceImage(String referenceImagePath, String workId) {
        // Neither argument is checked here; both are passed straight to native code.
        return nativeUpdateReferenceImage(workId, referenceImagePath);
    }

    /**
     * 拷贝作品
     *
     * @param srcWorkId 拷贝源作品ID
     * @param dstWorkId 拷贝目标作品ID
     * @param intrinsicRate 系数值
     * @return 返回码
     */
    public static int copyWorks(String srcWorkId, String dstWorkId, double intrinsicRate) {
        // No argument is checked here; all three are passed straight to native code.
        return nativeCopyWorks(srcWorkId, dstWorkId, intrinsicRate);
    }

    /**
     * 删除参考图
     *
     * @param worksId 作品ID
     * @return 是否成功
     */
    public static boolean deleteReferenceImage(String worksId) {
        return nativeDeleteReferenceImage(worksId);
    }

    // J2C functions
    private static native int nativeAddItem(WorksModel record, String firstLayerName);

    private static native int nativeAddItemWithPaperId(WorksModel paperModel, String firstLayerName, String paperId);

    private static native int nativeDeleteItem(String id);

    private static native int nativeDeleteItems(List<String> ids);

    private static native WorksModel nativeGetItem(String id, Class<WorksModel> objType);

    private static native List<WorksModel> nativeGetAll(Class<WorksModel> objType);

    private static native List<WorksModel> nativeGetBatchItems(String rootFolderId, int count, int startIndex,
        boolean ascending, Class<WorksModel> objType);

    private static native List<WorksModel> nativeGetWorksByFolderId(String rootFolderId, Class<WorksModel> objType);

    private static native int nativeGetWorksCnt();

    private static native int nativeUpdateItem(WorksModel record);

    private static native int nativeUpdateAmend(String itemId, Map<String, String> amend, int modifyTimeOption);

    private static native String nativeUpdateReferenceImage(String worksId, String referenceImagePath);

    private static native int nativeCopyWorks(String srcWorkId, String dstWorkId, double intrinsicRate);

    /**
     * This is public, so callers can reach native code directly and skip the null and empty checks
     * in the wrappers above.
     */
    public static native int nativeMoveIntoRecycleBin(List<String>  ids);

    public static native int nativeMoveOutFromRecycleBin(List<String>  ids);

    private static native boolean nativeDeleteReferenceImage(String worksId);
}
