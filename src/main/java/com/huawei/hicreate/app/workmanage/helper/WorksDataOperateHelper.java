/*
 * Declares data operations on works and folders for the works screens: loading items by type, by
 * folder, from the recycle bin, from favorites and at top level, plus creating, updating, moving,
 * copying, deleting and restoring them. Some methods return results directly as lists, counts or
 * booleans, while others report through Consumer, LoadingTask or DeleteWorksCallback arguments.
 * Batch methods take folder ids and works ids as separate lists, the same split
 * BatchManageStateHelper keeps.
 */
package com.huawei.hicreate.app.workmanage.helper;

import com.huawei.hicreate.app.common.view.loading.LoadingTask;
import com.huawei.hicreate.app.workmanage.adapter.item.DeleteWorksCallback;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.nativelib.dataengine.FolderDao;
import com.huawei.hicreate.nativelib.dataengine.FolderModel;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * 数据库操作接口类
 */
public interface WorksDataOperateHelper {
    List<WorksItem> loadAllItems();

    WorksModel getWorksModel(String worksId);

    /**
     * Folder ids and works ids are passed separately, and a boolean result reports the outcome of
     * the batch.
     */
    boolean deleteBatchWorksItem(List<String> folderIds, List<String> worksIds, boolean isPermanently);

    boolean moveWorksToFolder(List<String> worksIds, String folderId);

    <T> void sortByPosition(List<T> itemList);

    /**
     * Both update methods take a map of field values and a modify-time option from the matching
     * DAO, and report the outcome through a Boolean consumer.
     */
    void updateWorksItem(WorksItem worksItem, Map<String, String> worksMap, WorksDao.ModifyTimeOption modifyTimeOption,
        Consumer<Boolean> callback);

    void updateFolder(String folderId, Map<String, String> worksMap, FolderDao.ModifyTimeOption modifyTimeOption,
        Consumer<Boolean> callback);

    boolean restoreItems(List<String> folderIds, List<String> worksIds);

    List<WorksItem> getItemsByType(int type);

    int countItems(int type);

    void initWorkAndCategoryData(Consumer<List<WorksItem>> callback, int dataType);

    void createFolder(String folderName, Consumer<FolderModel> callback);

    /**
     * Unlike the other batch methods this one returns an int and takes a third list, skincodeIds,
     * alongside the folder and works ids.
     */
    int copyBatchWorks(List<String> folderIds, List<String> worksIds, List<String> skincodeIds);

    List<WorksItem> getRecycleBinItems();

    List<WorksItem> getFolders();

    void addWork(WorksModel works, boolean isPlainBg, String skincodeId, Consumer<String> callback);

    List<WorksItem> getFavoriteWorks();

    void deleteWorkItem(WorksItem item, boolean isPermanently, DeleteWorksCallback callback);

    void refreshWorksData();

    /**
     * Takes the same two id lists as restoreItems but reports through a Boolean callback instead
     * of a return value.
     */
    void restoreBatchWorks(List<String> folderIds, List<String> worksIds, Consumer<Boolean> callback);

    void loadWorksByFolder(Consumer<List<WorksItem>> callback, int dataType, String folderId);

    /**
     * The copy methods report through a LoadingTask, and copyFolderAsync also takes an index with
     * the folder item.
     */
    void copyWorksAsync(WorksItem worksItem, LoadingTask<Boolean> callback);

    void copyFolderAsync(int index, WorksItem folderItem, LoadingTask<Boolean> callback);

    List<WorksItem> getDisplayableTopLevel();

    List<WorksItem> getPlainTopLevel();

    List<WorksItem> getRootItems();
}
