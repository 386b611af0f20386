package com.huawei.hicreate.nativelib.dataengine;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 *  DlResourceDao, provide operations for download resource table.
 *
 */
public class DlResourceDao {
    private static final String TAG = "DlResourceDao";

    /**
     * add or update download resource data.
     * @param data download resource data.
     * @return result, 0 means success.
     */
    public static int addOrUpdateItem(DlResourceModel data) {
        // Every write returns an int code: 91000002 for rejected input, otherwise the native
        // result, with 0 meaning success.
        if (data == null) {
            Log.e(TAG, "addItem invalid param!");
            return 91000002;
        }
        return nativeAddOrUpdateItem(data);
    }

    /**
     * delete download resource data.
     * @param id id of resource data to delete.
     * @return result, 0 means success.
     */
    public static int deleteItem(String id) {
        // This overload deletes by id alone; deleteItem(userId, id) below also scopes the delete
        // to a user.
        if (TextUtils.isEmpty(id)) {
            Log.e(TAG, "deleteItem invalid param!");
            return 91000002;
        }
        return nativeDeleteItem(id);
    }

    /**
     * delete download resource data.
     * @param idList vector of resource data id to delete.
     * @return result, 0 means success.
     */

    public static int deleteItems(List<String> idList) {
        // An empty list is rejected rather than treated as nothing to delete.
        if (idList == null || idList.size() == 0) {
            Log.e(TAG, "deleteItems invalid param!");
            return 91000002;
        }
        return nativeDeleteItems(idList);
    }

    /**
     * get all download resource information.
     * @param userId user id.
     * @return data vector.
     */
    public static List<DlResourceModel> getAllDlResources(String userId, int resourceType) {
        // A missing user gives an empty list, not null; resourceType is not checked.
        if (TextUtils.isEmpty(userId)) {
            Log.e(TAG, "getAllDlResources invalid param!");
            return new ArrayList<>();
        }
        return nativeGetAllDLResources(userId, resourceType, DlResourceModel.class);
    }

    /**
     * get download resource data, display one page each.
     * @param userId the id of user.
     * @param start start position.
     * @param count number of item want to get.
     * @return data vector.
     */
    public static List<DlResourceModel> getDlResources(String userId, int resourceType, int start, int count) {
        // Only userId is checked; start and count go to native code as given.
        if (TextUtils.isEmpty(userId)) {
            Log.e(TAG, "getDlResources invalid param!");
            return new ArrayList<>();
        }
        return nativeGetDlResources(userId, resourceType, start, count, DlResourceModel.class);
    }

    /**
     *  get download resource data by content id.
     *
     * @param contentId resource content id.
     * @return the resource data, null if params are invalid.
     */
    public static DlResourceModel getItemByContentId(String userId, String contentId) {
        // Returns null with no log, unlike the other guards in this class.
        if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(userId)) {
            return null;
        }
        return nativeGetItemByContentId(userId, contentId, DlResourceModel.class);
    }

    /**
     *  delete download resource data with userId.
     *
     * @param id resource id.
     * @return result, 0 means success.
     */
    public static int deleteItem(String userId, String id) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(id)) {
            Log.e(TAG, "deleteItem invalid param!");
            return 91000002;
        }
        return nativeDeleteItemWithUserId(userId, id);
    }

    /**
     *  delete download resource data with userId.
     *
     * @param idList vector of resource data id to delete.
     * @return result, 0 means success.
     */
    public static int deleteItems(String userId, List<String> idList) {
        // Both the user and a non-empty id list are required.
        if (TextUtils.isEmpty(userId) || (idList == null) || (idList.size() == 0)) {
            Log.e(TAG, "deleteItems invalid param!");
            return 91000002;
        }
        return nativeDeleteItemsWithUserId(userId, idList);
    }

    // JNI interface API, refer to cpp api doc.
    private static native int nativeAddOrUpdateItem(DlResourceModel data);

    private static native int nativeDeleteItem(String id);

    private static native int nativeDeleteItems(List<String> idList);

    private static native List<DlResourceModel> nativeGetAllDLResources(String ownId, int resourceType,
        Class<DlResourceModel> pojoClass);

    private static native List<DlResourceModel> nativeGetDlResources(String ownId, int resourceType, int start,
        int count, Class<DlResourceModel> pojoClass);

    private static native int nativeDeleteItemWithUserId(String ownId, String id);

    private static native int nativeDeleteItemsWithUserId(String ownId, List<String> idList);

    private static native DlResourceModel nativeGetItemByContentId(String ownId, String contentId, Class<DlResourceModel> pojoClass);
}
