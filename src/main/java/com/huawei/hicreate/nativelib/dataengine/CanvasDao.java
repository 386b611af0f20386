package com.huawei.hicreate.nativelib.dataengine;

import android.util.Log;

import com.huawei.hicreate.common.utils.Logger;

import java.util.List;

/**
 *  CanvasDao, provide operations of canvas table.
 *
 */
public class CanvasDao {
    private static final String TAG = "CanvasDao";

    /**
     * add a canvas data, and generate uuid in dao layer.
     * @param data canvas data model.
     * @return uuid, "" if failed.
     */
    public static String addItem(CanvasModel data) {
        // Returns "" on null input, the same value the doc gives for a failed insert.
        if (data == null) {
            Log.e(TAG, "addItem invalid param!");
            return "";
        }
        return nativeAddItem(data);
    }

    /**
     * delete a canvas data by data id.
     * @param id uuid of canvas data.
     * @return true if delete success, false if not excepted.
     */
    public static boolean deleteItem(String id) {
        // Only null is rejected; an empty id still reaches native code. getItem below follows the
        // same rule.
        if (id == null) {
            Log.e(TAG, "deleteItem invalid param!");
            return false;
        }
        return nativeDeleteItem(id);
    }

    /**
     * batch delete all canvas and layers according to vector of canvas id.
     * @param idList vector of canvas's uuid to delete.
     * @return true if delete success, false if not excepted.
     */
    public static boolean deleteItems(List<String> idList) {
        // An empty list is refused and reported as failure without calling native code.
        if (idList == null || idList.size() == 0) {
            Log.e(TAG, "deleteItems invalid param!");
            return false;
        }
        return nativeDeleteItems(idList);
    }

    /**
     * get all canvas.
     * @return all canvas数据的vector.
     */
    public static List<CanvasModel> getAll() {
        return nativeGetAll(CanvasModel.class);
    }

    /**
     * get a canvas data by data uuid.
     *
     * @param id uuid of canvas data.
     * @return data of canvas.
     */
    public static CanvasModel getItem(String id) {
        if (id == null) {
            Log.e(TAG, "getItem invalid param!");
            return null;
        }
        return nativeGetItem(id, CanvasModel.class);
    }

    /**
     * Obtain vector of canvas data.
     *
     * @param realUserId 真实用户名.
     * @param start start position.
     * @param limit number of wanted canvas.
     * @param isDeleteItem 是否为删除队列的画布.
     * @return the vector of canvas data.
     */
    public static List<CanvasModel> getBatchItems(String realUserId, int start, int limit, boolean isDeleteItem) {
        // No checks here: a null realUserId or a negative start or limit goes to native code
        // unchanged.
        return nativeGetBatchItems(realUserId, start, limit, isDeleteItem, CanvasModel.class);
    }

    /**
     * 获取画布数量
     *
     * @return count of canvas.
     */
    public static int getCanvasCnt() {
        int result = nativeGetCanvasCnt();
        // 91000002 is the value BrushesInOut names DATA_CODE_INVALID_PARAM. It becomes 0, so a
        // failed call looks like no canvases; any other value is returned as is.
        if (result == 91000002) {
            Logger.logError(TAG, "jni call fail");
            result = 0;
        }
        return result;
    }

    /**
     * modify a canvas data.
     * @param data canvas data.
     * @return true if modify success, false if not excepted.
     */
    public static boolean updateItem(CanvasModel data) {
        if (data == null) {
            Log.e(TAG, "updateItem invalid param!");
            return false;
        }
        return nativeUpdateItem(data);
    }

    // JNI interface API, refer to cpp api doc.
    private static native String nativeAddItem(CanvasModel data);

    private static native boolean nativeDeleteItem(String id);

    private static native boolean nativeDeleteItems(List<String> idList);

    private static native List<CanvasModel> nativeGetAll(Class<CanvasModel> pojoClass);

    private static native CanvasModel nativeGetItem(String id, Class<CanvasModel> pojoClass);

    private static native List<CanvasModel> nativeGetBatchItems(String ownId, int start, int count, boolean isDeletedItem,
        Class<CanvasModel> pojoClass);

    private static native int nativeGetCanvasCnt();

    private static native boolean nativeUpdateItem(CanvasModel data);
}
