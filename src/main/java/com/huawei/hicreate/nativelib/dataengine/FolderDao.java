/*
 * Gives Java callers static access to folder records kept on the native side. Each public method
 * checks its arguments and, when they are unusable, logs and returns a fixed failure value;
 * otherwise it passes them straight to a matching native method. The failure values are an empty
 * string for addItem, null for getItem and the code 91000002 for the int-returning methods, so
 * native code is never reached with those rejected arguments. Single-id recycle-bin calls wrap the
 * id into a one-element list and reuse the list-based natives, and the modify-time option travels
 * to native code as its enum ordinal.
 */
package com.huawei.hicreate.nativelib.dataengine;

import android.util.Log;

import com.huawei.hicreate.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 创作王国画板数据库FolderModel DAO
 */
public class FolderDao {
    private static final String TAG = "FolderDao";

    /**
     * 插入文件夹
     *
     * @param folderModel 待插入的数据模型
     * @return 文件夹ID
     */
    public static String addItem(FolderModel folderModel) {
        if (folderModel == null) {
            Log.e(TAG, "addItem invalid param!");
            // addItem returns a folder id string, so its failure value is the empty string rather
            // than an error code.
            return "";
        }
        return nativeAddItem(folderModel);
    }

    /**
     * 删除文件夹
     *
     * @param id 文件夹唯一标识符
     * @return 0:成功, 其他:错误码
     */
    public static int deleteItem(String id) {
        if (id == null) {
            Log.e(TAG, "deleteItem invalid param!");
            return 91000002;
        }
        return nativeDeleteItem(id);
    }

    /**
     * 批量删除文件夹
     *
     * @param ids  文件夹唯一标识符列表
     * @return 0:成功, 其他:错误码
     */
    public static int deleteItems(List<String> ids) {
        // An empty list is rejected like a null one, so the native batch delete always receives at
        // least one id.
        if (ids == null || ids.size() == 0) {
            Log.e(TAG, "deleteItems invalid param!");
            return 91000002;
        }
        return nativeDeleteItems(ids);
    }

    /**
     * 获取文件夹总数量
     *
     * @return 文件夹总数, 调用失败时为0
     */
    public static int getFolderCnt() {
        int folderCnt = nativeGetFolderCnt();
        // The native count and the error code share one int; when the native returns 91000002 the
        // method logs and reports zero folders instead.
        if (folderCnt == 91000002) {
            Logger.logError(TAG, "jni call fail");
            return 0;
        }
        return folderCnt;
    }

    /**
     * 根据id获取Folder
     *
     * @param id 文件夹唯一标识符
     * @return Folder
     */
    public static FolderModel getItem(String id) {
        if (id == null) {
            Log.e(TAG, "getItem invalid param!");
            return null;
        }
        // The class object is passed so the native side has the type to build the returned
        // FolderModel from.
        return nativeGetItem(id, FolderModel.class);
    }

    /**
     * 将画板文件夹放入回收站
     *
     * @param folderId 文件夹唯一标识符
     * @return 0:成功, 其他:错误码
     */
    public static int moveIntoRecycleBin(String folderId) {
        if (folderId == null) {
            Log.e(TAG, "move into recycle bin failed, invalid folder id!");
            return 91000002;
        }
        // The native recycle-bin calls take a list, so a single id becomes a one-element list,
        // e.g. "f1" is sent as ["f1"].
        List<String> idList = new ArrayList<>();
        idList.add(folderId);
        return nativeMoveIntoRecycleBin(idList);
    }

    /**
     * 将画板文件夹移出回收站
     *
     * @param folderId 文件夹唯一标识符
     * @return 0:成功, 其他:错误码
     */
    public static int moveOutFromRecycleBin(String folderId) {
        if (folderId == null) {
            Log.e(TAG, "move out from recycle bin failed, invalid folder id!");
            return 91000002;
        }
        List<String> idList = new ArrayList<>();
        idList.add(folderId);
        return nativeMoveOutFromRecycleBin(idList);
    }

    /**
     * 按字段更新单个Folder
     *
     * @param id 文件夹唯一标识符
     * @param kvMap  需要修改的字段和内容
     * @param option 修改时间选项
     * @return 0:成功, 其他:错误码
     */
    public static int updateAmend(String id, Map<String, String> kvMap, ModifyTimeOption option) {
        if (id == null || kvMap == null || option == null) {
            Log.e(TAG, "updateAmend invalid param!");
            return 91000002;
        }
        // option.ordinal() sends NO_CHANGE as 0, ADD_ONE_MS as 1 and AUTO_UPDATE as 2; reordering
        // the enum constants changes the numbers the native side receives.
        return nativeUpdateAmend(id, kvMap, option.ordinal());
    }

    /**
     * 更新Folder完整对象
     *
     * @param folderModel 待更新的数据模型
     * @return 0:成功, 其他:错误码
     */
    public static int updateItem(FolderModel folderModel) {
        if (folderModel == null) {
            Log.e(TAG, "updateItem invalid param!");
            return 91000002;
        }
        return nativeUpdateItem(folderModel);
    }

    /**
     * 批量将画板文件夹移入回收站
     *
     * @param rmArrayIds 新增到回收站的文件夹id列表
     * @return 0:成功, 其他:错误码
     */
    public static int moveIntoRecycleBin(List<String> rmArrayIds) {
        // Unlike the single-id overload, this one checks only for an empty list before handing the
        // caller's list to the native call.
        if (rmArrayIds.isEmpty()) {
            Log.e(TAG, "move into recycle bin failed, invalid folder list!");
            return 91000002;
        }
        return nativeMoveIntoRecycleBin(rmArrayIds);
    }

    /**
     * 批量移出回收站
     *
     * @param rmArrayIds 移出回收站的文件夹id列表
     * @return 0:成功, 其他:错误码
     */
    public static int moveOutFromRecycleBin(List<String> rmArrayIds) {
        if (rmArrayIds.isEmpty()) {
            Log.e(TAG, "move out from recycle bin failed, invalid folder list!");
            return 91000002;
        }
        return nativeMoveOutFromRecycleBin(rmArrayIds);
    }

    /**
     * 获取所有的Folder
     *
     * @return Folder列表
     */
    public static List<FolderModel> getAll() {
        // There are no arguments to check, so the call goes straight to native code with the
        // FolderModel class.
        return nativeGetAll(FolderModel.class);
    }

    /**
     * 分页获取Folder
     *
     * @param searchName 搜索名称
     * @param startIndex 开始位置
     * @param count      文件夹数量
     * @param isRecycleBin 是否获取回收站中的文件夹
     * @return Folder列表
     */
    public static List<FolderModel> getBatchItems(String searchName, int startIndex, int count, boolean isRecycleBin) {
        // Arguments are forwarded unchecked; searchName, startIndex, count and the recycle-bin
        // flag are interpreted entirely by the native query.
        return nativeGetBatchItems(searchName, startIndex, count, isRecycleBin, FolderModel.class);
    }

    private static native String nativeAddItem(FolderModel obj);

    private static native int nativeDeleteItem(String id);

    private static native int nativeDeleteItems(List<String> ids);

    private static native int nativeGetFolderCnt();

    private static native FolderModel nativeGetItem(String id, Class<FolderModel> tClass);

    /**
     * This native and nativeMoveOutFromRecycleBin are public, so code elsewhere can call them
     * without the wrappers' argument checks.
     */
    public static native int nativeMoveIntoRecycleBin(List<String> tArrayIds);

    private static native int nativeUpdateAmend(String id, Map<String, String> t, int updateModifyTime);

    private static native int nativeUpdateItem(FolderModel obj);

    private static native List<FolderModel> nativeGetAll(Class<FolderModel> tClass);

    private static native List<FolderModel> nativeGetBatchItems(String searchName, int startIndex, int count,
                                                                boolean isRecycleBin, Class<FolderModel> tClass);

    public static native int nativeMoveOutFromRecycleBin(List<String> tArrayIds);

    /**
     * 修改画板文件夹的修改时间选项
     */
    public enum ModifyTimeOption {
        /**
         * 不修改修改时间
         */
        NO_CHANGE,
        /**
         * 修改时间+1ms
         */
        ADD_ONE_MS,
        /**
         * 自动更新修改时间
         */
        AUTO_UPDATE
    }
}
