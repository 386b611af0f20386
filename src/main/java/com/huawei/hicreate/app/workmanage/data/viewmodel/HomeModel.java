/*
 * Keeps a process-wide cache of works and folders loaded from WorksDao and FolderDao, and serves
 * filtered views of it selected by a numeric type: root, favorites, recycle bin, folders, one
 * folder's children and two top-level subsets. Operations that change data (add, copy, move,
 * update, delete, restore) call the DAOs, often as tasks on CommonThreadPoolManager's executor,
 * and then call refreshWorksData. That method reloads the whole cache and saves the highest
 * default-name numbers to shared preferences. The dataType and folderId fields are set by
 * initWorkAndCategoryData and loadWorksByFolder, and later position and copy calculations read
 * them, so a load should run before those operations. Positions are doubles sorted in descending
 * order, and a new item is placed halfway between neighbours unless the gap falls under 1.
 */
package com.huawei.hicreate.app.workmanage.data.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.loading.LoadingTask;
import com.huawei.hicreate.app.workmanage.adapter.item.DeleteWorksCallback;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.helper.WorksDataOperateHelper;
import com.huawei.hicreate.app.workmanage.utils.WorkManageUtil;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.report.event.NewWorkFaultEvent;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.resource.WorkResourceUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.nativelib.dataengine.FolderDao;
import com.huawei.hicreate.nativelib.dataengine.FolderModel;
import com.huawei.hicreate.nativelib.dataengine.PapersModel;
import com.huawei.hicreate.nativelib.dataengine.PapersStorage;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.hicreate.nativelib.dataengine.WorksStorage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Singleton implementation of WorksDataOperateHelper whose views are all recomputed from the
 * worksItems cache on each call, so every list it returns is a snapshot of the cache at that
 * moment.
 */
public class HomeModel implements WorksDataOperateHelper {
    /**
     * Shared preference store whose "sp_works_name" file holds name_num and folder_name_num.
     * saveNameSuffixes writes these values, and addWorkInternal reads name_num.
     */
    private static final SpUtils spUtils = SpUtils.getInstance();

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never reads a reference to an object that is only partly constructed.
     */
    private static volatile HomeModel instance;

    /**
     * The cache is a CopyOnWriteArrayList, so a stream on one thread does not throw
     * ConcurrentModificationException while an executor thread clears and refills the list. A
     * reader that runs between clear and addAll still sees an empty or partial list.
     */
    private List<WorksItem> worksItems = new CopyOnWriteArrayList<>();

    /**
     * Read once from resources when the singleton is built. parseNameSuffix removes every match of
     * this pattern from a default name and keeps the remaining text as the number.
     */
    private String numRegex = AppGlobalContext.getApplication().getString(R.string.num_regex);

    /**
     * Id returned by submitToCommonPool for the pending full load. A non-empty value means a load
     * is still pending, and the next initWorkAndCategoryData cancels that load before it submits a
     * new one.
     */
    private String taskId;

    /**
     * Folder whose children getFolderChildren returns for view type 4. Only loadWorksByFolder sets
     * it, and it keeps its value across later loads.
     */
    private String folderId;

    /**
     * View type from the last completed load. It is set only inside the load callback, so until
     * the first load finishes it stays 0. moveToRecycleBin, copyWorks, calculateCopyPosition,
     * addWorkInternal and copyWorksAsync use it to choose positions.
     */
    private int dataType;

    /**
     * Double-checked locking: the unsynchronized check avoids taking the lock after the first
     * call, and the check inside the lock stops two threads from both creating an instance.
     */
    public static HomeModel getInstance() {
        if (instance == null) {
            synchronized (HomeModel.class) {
                if (instance == null) {
                    instance = new HomeModel();
                }
            }
        }
        return instance;
    }

    /**
     * The callback receives the outcome before the cache is refreshed, so it runs while the cache
     * still holds the old data. The refresh runs whether or not the restore succeeded.
     */
    private void restoreWorks(List<String> folderIds, List<String> worksIds, @NonNull Consumer<Boolean> callback) {
        boolean result = moveOutOfRecycleBin(folderIds, worksIds);
        callback.accept(result);
        refreshWorksData();
    }

    @Override
    public List<WorksItem> loadAllItems() {
        // Each works row becomes its own item, including works that sit inside a folder, and each
        // folder row becomes an item that also carries its child works. The views later separate
        // these items by folderId and recycle-bin state.
        List<WorksModel> worksList = WorksDao.getAll();
        List<FolderModel> folderList = FolderDao.getAll();
        List<WorksItem> itemList = worksList.stream()
            .map(WorksItem::new)
            .collect(Collectors.toCollection(CopyOnWriteArrayList::new));
        itemList.addAll(folderList.stream()
            .map(folder -> createFolderItem(worksList, folder))
            .collect(Collectors.toCollection(CopyOnWriteArrayList::new)));
        // The final list is in descending position order, which findInsertIndex and getPositionGap
        // depend on when they scan views taken from this cache.
        sortByPosition(itemList);
        return itemList;
    }

    /**
     * Gives the number of progress events that copyFolderWithProgress waits for. Recycled works in
     * a folder are not counted, because the latch expects one event per works outside the bin.
     */
    private int countNotInRecycleBin(List<WorksModel> worksModels) {
        int worksCount = 0;
        for (WorksModel worksModel : worksModels) {
            if (!worksModel.getInRecycleBin()) {
                worksCount++;
            }
        }
        return worksCount;
    }

    /**
     * Handles folders first, then works. Each one is looked up in a cached view, its slot in the
     * recycle-bin list is found, the neighbour gap is widened when it is under 1, and the DAO move
     * is made. The method stops at the first missing item or non-zero error code and returns
     * false, and items moved before that point stay in the bin.
     */
    private boolean moveToRecycleBin(List<String> folderIds, List<String> worksIds) {
        List<WorksItem> recycleBins = getItemsByType(2);
        if (!CollectionUtils.isCollectionEmpty(folderIds)) {
            // Folders are looked up in the root view (type 0), while works are looked up in the
            // view of the current dataType.
            List<WorksItem> worksItems = getItemsByType(0);
            for (String folderId : folderIds) {
                WorksItem folder = findItemById(worksItems, folderId);
                if (folder == null) {
                    Logger.errorAndToAppLog("HomeModel", "deleteWorks null!");
                    return false;
                }
                int insertIndex = findInsertIndex(recycleBins, folder.getPosition());
                // Index 0 has no item above it, and -1 means the recycle bin is empty, so the gap
                // is only checked when an item exists above the slot.
                if (insertIndex > 0) {
                    double gap = getPositionGap(recycleBins, insertIndex);
                    // Example: the recycle bin holds positions 300000 and 299999.5, and the item
                    // is at 299999.7. findInsertIndex returns 1, the gap is 0.5, and because 0.5
                    // is under 1, getExpandedPosition is called for index 1.
                    if (gap < 1) {
                        WorkManageUtil.getExpandedPosition(recycleBins, insertIndex);
                    }
                }
                int errorCode = FolderDao.moveIntoRecycleBin(folderId);
                if (errorCode != 0) {
                    Logger.errorAndToAppLogFormatted("HomeModel", "Folder moveIntoRecycleBin errorCode:{0}", errorCode);
                    return false;
                }
            }
        }
        if (!CollectionUtils.isCollectionEmpty(worksIds)) {
            List<WorksItem> allItem = getItemsByType(dataType);
            for (String worksId : worksIds) {
                WorksItem works = findItemById(allItem, worksId);
                // Unlike the folder branch, a works id missing from the current view returns false
                // without a log entry.
                if (works == null) {
                    return false;
                }
                int insertIndex = findInsertIndex(recycleBins, works.getPosition());
                if (insertIndex > 0) {
                    double gap = getPositionGap(recycleBins, insertIndex);
                    if (gap < 1) {
                        WorkManageUtil.getExpandedPosition(recycleBins, insertIndex);
                    }
                }
                int errorCode = WorksDao.moveIntoRecycleBin(worksId);
                if (errorCode != 0) {
                    Logger.errorAndToAppLogFormatted("HomeModel", "Works moveIntoRecycleBin errorCode:{0}", errorCode);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Mirrors moveToRecycleBin with the roles swapped: items are looked up in the cached
     * recycle-bin view, and their slot is found in the root view. Each id is expected to be
     * present in the cached recycle-bin view, because the lookup result is used directly.
     */
    private boolean moveOutOfRecycleBin(List<String> folderIds, List<String> worksIds) {
        List<WorksItem> rootItems = getItemsByType(0);
        List<WorksItem> recycleBins = getItemsByType(2);
        if (!CollectionUtils.isCollectionEmpty(folderIds)) {
            for (String folderId : folderIds) {
                int insertIndex = findInsertIndex(rootItems, findItemById(recycleBins, folderId).getPosition());
                // The && short-circuit means getPositionGap is only evaluated when the slot has an
                // item above it, for the same reason as in moveToRecycleBin.
                if (insertIndex > 0 && getPositionGap(rootItems, insertIndex) < 1) {
                    WorkManageUtil.getExpandedPosition(rootItems, insertIndex);
                }
                if (FolderDao.moveOutFromRecycleBin(folderId) != 0) {
                    return false;
                }
            }
        }
        if (!CollectionUtils.isCollectionEmpty(worksIds)) {
            for (String worksId : worksIds) {
                int insertIndex = findInsertIndex(rootItems, findItemById(recycleBins, worksId).getPosition());
                if (insertIndex > 0 && getPositionGap(rootItems, insertIndex) < 1) {
                    WorkManageUtil.getExpandedPosition(rootItems, insertIndex);
                }
                if (WorksDao.moveOutFromRecycleBin(worksId) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 计算当前项与目标位置之间的差值
     *
     * @param mArrays 数据列表
     * @param index 当前项
     * @return 当前项与目标位置的差值
     */
    private static double getPositionGap(List<WorksItem> mArrays, int index) {
        // The list is sorted in descending order, so the item above minus the current item is
        // normally non-negative. Example: for positions 500 and 499.4, index 1 gives 0.6. Index 0
        // has no item above and returns 0.
        int preIndex = index - 1;
        if (CollectionUtils.isListIndexValid(mArrays, preIndex)
                && CollectionUtils.isListIndexValid(mArrays, index)) {
            return mArrays.get(preIndex).getPosition() - mArrays.get(index).getPosition();
        }
        return 0;
    }

    // 查找第一个位置值小于给定位置的下标，找不到时返回最后一个下标
    private int findInsertIndex(List<WorksItem> itemList, double position) {
        // The list is in descending order, so the first smaller position is the slot where the
        // given position would be inserted. Example: for positions 900, 500 and 100, position 600
        // gives 1. For an empty list the method returns -1, which callers treat as having no item
        // above.
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).getPosition() < position) {
                return i;
            }
        }
        return itemList.size() - 1;
    }

    @Override
    public WorksModel getWorksModel(String worksId) {
        // Reads the DAO directly rather than the cache, so the result reflects data even when no
        // refresh has run yet.
        return WorksDao.getItem(worksId);
    }

    /**
     * 统计默认作品名和分类名中的最大序号并保存到本地
     */
    private void saveNameSuffixes() {
        // Works and folders keep separate running maximums, and both start at 0, so a cache with
        // no matching default names saves 0. Example: works named with the default prefix and the
        // numbers 3 and 7 save name_num 7, and the next new works then gets number 8.
        int defaultWorksNameSuffix = 0;
        int defaultFolderNameSuffix = 0;
        int nameSuffix;
        for (WorksItem worksItem : worksItems) {
            if (worksItem == null) {
                Logger.logError("HomeModel", "saveNameSuffix, worksItem is null.");
                continue;
            }
            boolean isFolder = worksItem.isFolder();
            nameSuffix = parseNameSuffix(worksItem.getName(), isFolder);
            // The ternary picks the running maximum that matches the item's kind, so a folder's
            // number never raises the works maximum and the reverse.
            if ((isFolder ? defaultFolderNameSuffix : defaultWorksNameSuffix) < nameSuffix) {
                if (isFolder) {
                    defaultFolderNameSuffix = nameSuffix;
                } else {
                    defaultWorksNameSuffix = nameSuffix;
                }
            }
        }
        Logger.logInfoFormatted("HomeModel", "defaultWorksNameSuffix: {0}, defaultFolderNameSuffix: {1}",
            defaultWorksNameSuffix, defaultFolderNameSuffix);
        spUtils.editor("sp_works_name").putInt("name_num", defaultWorksNameSuffix);
        spUtils.editor("sp_works_name").putInt("folder_name_num", defaultFolderNameSuffix);
    }

    /**
     * matches() must cover the whole name: the prefix, one optional whitespace character, then a
     * number that does not start with 0. Example with prefix P: "P 12" matches, the numRegex
     * matches are removed, and the remaining text is parsed to 12. "P 012" and "P 12a" fail and
     * give 0.
     */
    private int parseNameSuffix(String worksName, boolean isFolder) {
        if (TextUtils.isEmpty(worksName)) {
            Logger.logWarning("HomeModel", "name is empty");
            return 0;
        }
        Pattern pattern;
        if (isFolder) {
            pattern = Pattern.compile(StringUtils.formatLocale(
                "(%s)\\s?[1-9]\\d*",
                AppGlobalContext.getApplication().getString(R.string.untitled_folder_name_prefix)));
        } else {
            pattern = Pattern.compile(StringUtils.formatLocale(
                "(%s)\\s?[1-9]\\d*",
                AppGlobalContext.getApplication().getString(R.string.untitled_works_name_prefix)));
        }
        Matcher matcher = pattern.matcher(worksName);
        String numName = "";
        if (matcher.matches()) {
            Pattern numPattern = Pattern.compile(numRegex);
            numName = numPattern.matcher(worksName).replaceAll("");
        }
        if (!TextUtils.isEmpty(numName)) {
            return NumberUtils.parseIntObjectOrZero(numName);
        }
        return 0;
    }

    /**
     * Linear scan that returns the first item with an equal id, or null when no item has that id.
     */
    private WorksItem findItemById(List<WorksItem> itemList, String itemId) {
        for (WorksItem item : itemList) {
            if (item.getId().equals(itemId)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean deleteBatchWorksItem(List<String> folderIds, List<String> worksIds, boolean isPermanently) {
        Logger.logInfoFormatted("HomeModel", "deleteBatchWorksItem folder size:{0}, works size :{1}, isPermanently:{2}",
            CollectionUtils.getSize(folderIds), CollectionUtils.getSize(worksIds), isPermanently);

        boolean result = true;
        if (isPermanently) {
            if (!CollectionUtils.isCollectionEmpty(folderIds)) {
                int errorCode = FolderDao.deleteItems(folderIds);
                result = errorCode == 0;
                if (!result) {
                    Logger.errorAndToAppLogFormatted("HomeModel", "Folder deleteBatchWorks errorCode:{0}", errorCode);
                }
            }
            if (result && !CollectionUtils.isCollectionEmpty(worksIds)) {
                int errorCode = WorksDao.deleteItems(worksIds);
                result = errorCode == 0;
                if (!result) {
                    Logger.errorAndToAppLogFormatted("HomeModel", "Works deleteBatchWorks errorCode:{0}", errorCode);
                }
            }
        } else {
            result = moveToRecycleBin(folderIds, worksIds);
        }
        return result;
    }

    @Override
    public boolean moveWorksToFolder(List<String> worksIds, String folderId) {
        // An empty or null folderId selects the root view, so the base position is computed from
        // the destination list the works will appear in.
        List<WorksItem> list = filterByFolderId(folderId);
        double position = WorkManageUtil.getNewItemPosition(list);
        for (String worksId : worksIds) {
            Map<String, String> worksMap = new HashMap<>();
            // Each moved works is placed 100000 above the one before it. Example: with a base of
            // 500000, the first id gets 600000 and the second gets 700000, so in descending order
            // the last id moved is shown first.
            position += 100000;
            // new BigDecimal(double) holds the exact binary value of the double, and toString
            // writes it out in decimal, for example 600000.0 becomes "600000".
            BigDecimal positionArg = new BigDecimal(position);
            worksMap.put("folderId", folderId);
            worksMap.put("position", positionArg.toString());
            int errorCode = WorksDao.updateAmend(worksId, worksMap, WorksDao.ModifyTimeOption.AUTO_UPDATE);
            // Returns at the first failure without refreshing, so works updated before that point
            // keep their new folder and position while the cache still shows the old data.
            if (errorCode != 0) {
                return false;
            }
        }
        refreshWorksData();
        return true;
    }

    @Override
    public <T> void sortByPosition(List<T> itemList) {
        if (itemList == null) {
            Logger.logInfoFormatted("HomeModel", "worksItemList is null");
            return;
        }
        Collections.sort(itemList, (obj1, obj2) -> {
            double position1 = 0;
            double position2 = 0;
            if (obj1 instanceof WorksItem && obj2 instanceof WorksItem) {
                position1 = ((WorksItem) obj1).getPosition();
                position2 = ((WorksItem) obj2).getPosition();
            } else if (obj1 instanceof WorksModel && obj2 instanceof WorksModel) {
                position1 = ((WorksModel) obj1).getPosition();
                position2 = ((WorksModel) obj2).getPosition();
            } else if (obj1 instanceof FolderModel && obj2 instanceof FolderModel) {
                position1 = ((FolderModel) obj1).getPosition();
                position2 = ((FolderModel) obj2).getPosition();
            } else {
                Logger.logError("HomeModel", "type is error");
            }
            // The values are compared as BigDecimal built from Double.toString, so -0.0 and 0.0
            // compare equal. A NaN position would make the BigDecimal constructor throw
            // NumberFormatException.
            BigDecimal o2 = new BigDecimal(Double.toString(position2));
            BigDecimal o1 = new BigDecimal(Double.toString(position1));
            // The comparison is o2 against o1, which reverses the order. Example: positions 3.0
            // and 7.5 sort as 7.5 first.
            return o2.compareTo(o1);
        });
    }

    @Override
    public void updateWorksItem(WorksItem worksItem, Map<String, String> worksMap, WorksDao.ModifyTimeOption modifyTimeOption,
                                Consumer<Boolean> callback) {
        // With a null item or callback the method only logs and returns, so the callback is never
        // called.
        if (worksItem == null || callback == null) {
            Logger.logError("HomeModel", "params is wrong.");
            return;
        }
        if (worksItem.isFolder()) {
            // Converts the works option to the folder option by ordinal, so the two enums must
            // list their constants in the same order. An ordinal beyond the folder enum's last
            // constant throws ArrayIndexOutOfBoundsException.
            FolderDao.ModifyTimeOption timeOption = FolderDao.ModifyTimeOption.values()[modifyTimeOption.ordinal()];
            updateFolder(worksItem.getId(), worksMap, timeOption, callback);
        } else {
            // The callback runs on the executor thread and receives the result before the cache
            // refresh, and the refresh runs only when the update succeeded.
            CommonThreadPoolManager.commonExecutor.submit(() -> {
                int errorCode = WorksDao.updateAmend(worksItem.getId(), worksMap, modifyTimeOption);
                callback.accept(errorCode == 0);
                if (errorCode == 0) {
                    refreshWorksData();
                }
            });
        }
    }

    @Override
    public void updateFolder(String folderId, Map<String, String> worksMap, FolderDao.ModifyTimeOption modifyTimeOption, Consumer<Boolean> callback) {
        if (callback == null) {
            Logger.logError("HomeModel", "updateFolder, params is null.");
            return;
        }
        // Same ordering as the works branch of updateWorksItem: the callback is called on the
        // worker thread first, and the cache is reloaded only on success.
        CommonThreadPoolManager.commonExecutor.submit(() -> {
            int errorCode = FolderDao.updateAmend(folderId, worksMap, modifyTimeOption);
            callback.accept(errorCode == 0);
            if (errorCode == 0) {
                refreshWorksData();
            }
        });
    }

    @Override
    public boolean restoreItems(List<String> folderIds, List<String> worksIds) {
        boolean result = false;
        int errorCode;
        if (!CollectionUtils.isCollectionEmpty(folderIds)) {
            errorCode = FolderDao.moveOutFromRecycleBin(folderIds);
            result = errorCode == 0;
            if (!result) {
                return false;
            }
        }
        if (!CollectionUtils.isCollectionEmpty(worksIds)) {
            errorCode = WorksDao.moveOutFromRecycleBin(worksIds);
            result = errorCode == 0;
        }
        refreshWorksData();
        return result;
    }

    @Override
    public List<WorksItem> getItemsByType(int type) {
        // Codes 0 to 6 choose a filtered view. Any other code returns this new empty list, so
        // callers never receive null.
        List<WorksItem> items = new CopyOnWriteArrayList<>();
        switch (type) {
            case 0:
                items = getRootItems();
                break;
            case 1:
                items = getFavoriteWorks();
                break;
            case 2:
                items = getRecycleBinItems();
                break;
            case 3:
                items = getFolders();
                break;
            case 4:
                items = getFolderChildren();
                break;
            case 5:
                items = getDisplayableTopLevel();
                break;
            case 6:
                items = getPlainTopLevel();
                break;
            default:break;
        }
        return items;
    }

    // 根据所需选择总作品数
    @Override
    public int countItems(int type) {
        // A folder contributes the number of its child works rather than counting itself. Example:
        // a root view with one folder holding 3 works and 2 loose works counts 5, because works
        // inside folders are not root items.
        int count = 0;
        for (WorksItem item : getItemsByType(type)) {
            if (item.isFolder()) {
                count += item.getWorksModels().size();
            } else {
                count++;
            }
        }
        return count;
    }

    @Override
    public void initWorkAndCategoryData(Consumer<List<WorksItem>> callback, int dataType) {
        if (callback == null) {
            Logger.logError("HomeModel", "initWorkAndCategoryData, callback is null.");
            return;
        }
        if (!TextUtils.isEmpty(taskId)) {
            CommonThreadPoolManager.cancelTask(taskId);
        }

        taskId = CommonThreadPoolManager.submitToCommonPool(
            this::loadAllItems, (List<WorksItem> entity) -> {
                // As in refreshWorksData, an empty result clears the cache.
                worksItems.clear();
                taskId = "";
                if (!CollectionUtils.isCollectionEmpty(entity)) {
                    worksItems.addAll(entity);
                }
                Logger.logInfoFormatted("HomeModel","initWorkAndCategoryData entity,size:{0}, dataType:{1}",
                    CollectionUtils.getSize(entity), dataType);

                // The name maximums are saved and dataType is updated before the callback, so the
                // list handed over is filtered with the newly requested type.
                saveNameSuffixes();
                this.dataType = dataType;
                callback.accept(getItemsByType(dataType));
        });
    }

    @Override
    public void createFolder(String folderName, Consumer<FolderModel> callback) {
        if (TextUtils.isEmpty(folderName) || callback == null) {
            Logger.errorAndToAppLog("HomeModel", "folderName or consumer null and createFolder fail!");
            return;
        }
        // Example: a 200-character name is cut to its first 128 UTF-16 chars. An empty name or a
        // null callback returns before this point, and the callback is never called.
        if (folderName.length() > 128) {
            folderName = folderName.substring(0, 128);
        }
        // Copied into a new local because the reassigned parameter cannot be captured by the
        // lambda.
        String name = folderName;
        CommonThreadPoolManager.commonExecutor.submit(() -> createEmptyFolder(name, callback));
    }

    /**
     * Works on the executor thread. The position comes from WorkManageUtil.getNewItemPositionAt
     * with argument 0, where the other callers pass dataType.
     */
    private void createEmptyFolder(String folderName, Consumer<FolderModel> callback) {
        FolderModel folderModel = new FolderModel();
        folderModel.setName(folderName);
        double newItemPosition = WorkManageUtil.getNewItemPositionAt(0);
        folderModel.setPosition(newItemPosition);
        folderModel.setName(folderName);
        String folderId = FolderDao.addItem(folderModel);
        Logger.infoAndToAppLog("HomeModel", "create empty folder:({0}, {1})",
            Logger.anonymize(folderId), Logger.anonymize(folderName));
        // The refresh runs before the callback, so a consumer that reads the cache already sees
        // the new folder. The callback receives the model read back from FolderDao by the new id.
        refreshWorksData();
        callback.accept(FolderDao.getItem(folderId));
    }

    @Override
    public int copyBatchWorks(List<String> folderIds, List<String> worksIds, List<String> skincodeIds) {
        Logger.infoAndToAppLog("HomeModel", "CopyBatchWorks size {0}", CollectionUtils.getSize(worksIds));
        // The cache is refreshed first so that positions computed in copyWorks and copyFolders use
        // current data.
        refreshWorksData();
        // Returns 0 when nothing is selected. After this check each list is iterated without a
        // null check, so callers should pass empty lists rather than null.
        if (CollectionUtils.isCollectionEmpty(folderIds)
            && CollectionUtils.isCollectionEmpty(worksIds)
            && CollectionUtils.isCollectionEmpty(skincodeIds)) {
            Logger.logError("HomeModel", "copyBatchWorks, nothing selected.");
            return 0;
        }
        // Steps run in a fixed order: the storage estimate, then works, then folders. The first
        // non-zero code is returned, and copies made before it are kept.
        int errorCode = checkStorageBeforeCopy(skincodeIds);
        if (errorCode != 0) {
            return errorCode;
        }
        errorCode = copyWorks(worksIds);
        if (errorCode != 0) {
            return errorCode;
        }
        errorCode = copyFolders(folderIds);
        if (errorCode == 0) {
            refreshWorksData();
        }
        return errorCode;
    }

    /**
     * 复制前检查存储空间是否充足 防止复制过程中空间不足的情况
     * @param skincodeIds 皮肤ID
     * @return 错误码
     */
    private int checkStorageBeforeCopy(List<String> skincodeIds) {
        // Adds up the storage sizes of the skincode ids as a long, and returns the storage-full
        // code when FileUtils reports that this total does not fit.
        long needToCopySkincodeSize = 0;
        for (String skincodeId : skincodeIds) {
            needToCopySkincodeSize += WorksStorage.getInstance().getWorkStorageSizeById(skincodeId);
        }
        // 进入拷贝前检测一次存储空间大小，所需复制的内容大于存储空间，默认空间不足
        if (FileUtils.isStorageFullForSize(needToCopySkincodeSize)) {
            return 91000010;
        }
        return 0;
    }

    /**
     * Every copy is positioned with the single view snapshot taken at the start, so earlier copies
     * in the same batch are not part of it. Returns 91000002 for a missing works id, any non-zero
     * DAO code unchanged, or the storage-full code once storage runs out after a successful copy.
     */
    private int copyWorks(List<String> worksIds) {
        int errorCode = 0;
        List<WorksItem> worksItems = getItemsByType(dataType);
        for (String worksId : worksIds) {
            WorksModel worksModel = WorksDao.getItem(worksId);
            if (worksModel == null) {
                errorCode = 91000002;
                break;
            }
            double newItemPosition = WorkManageUtil.getNewItemPosition(worksItems);
            WorksItem preItem = null;
            int pos = 0;
            // The scan starts at 1 because only an item with another item above it can use the
            // midpoint. When the works is first or not in the view, pos stays 0 and the fallback
            // position is kept.
            for (int i = 1; i < worksItems.size(); i++) {
                if (worksItems.get(i).getId().equals(worksModel.getId())) {
                    preItem = worksItems.get(i - 1);
                    pos = i;
                    break;
                }
            }
            if (preItem != null) {
                // Example: the works is at 1000 and the item above is at 1003, so the copy gets
                // 1001.5, which is 1.5 above and is kept. If the item above were at 1001.5, the
                // midpoint 1000.75 is only 0.75 above, so the expanded position is used.
                newItemPosition = (preItem.getPosition() + worksModel.getPosition()) / 2;
            }
            if (newItemPosition - worksModel.getPosition() < 1) {
                newItemPosition = WorkManageUtil.getExpandedPosition(worksItems, pos);
                Logger.logInfoFormatted("HomeModel", "getWorksCopyResultCode position is {0}", newItemPosition);
            }

            Application application = AppGlobalContext.getApplication();
            errorCode = WorksDao.copyWorks(worksId, application
                .getString(R.string.works_default_copy_name, worksModel.getName()), newItemPosition);
            if (errorCode != 0) {
                break;
            }
            // 中间有复制成功的数据，需要检查存储空间，防止复制过程中空间不足的情况
            if (!FileUtils.hasStorageAvailable()) {
                return 91000010;
            }
        }
        return errorCode;
    }

    /**
     * Each folder gets the next index, starting at 0. The index is passed to
     * WorksStorage.copyFolder, and progress events are matched to this copy by that index.
     */
    private int copyFolders(List<String> folderIds) {
        int errorCode = 0;
        int index = 0;
        for (String folderId : folderIds) {
            FolderModel folder = FolderDao.getItem(folderId);
            if (folder == null) {
                errorCode = 91000002;
                break;
            }
            // The folder's works are read fresh from the DAO, including recycled ones.
            // copyFolderWithProgress counts only the works outside the bin.
            List<WorksModel> works = WorksDao.getWorksByFolderId(folder.getId());
            WorksItem folderItem = new WorksItem(folder);
            folderItem.setWorksModels(works);
            errorCode = copyFolderWithProgress(index++, folderItem);
            if (errorCode != 0) {
                break;
            }
            if (!FileUtils.hasStorageAvailable()) {
                return 91000010;
            }
        }
        return errorCode;
    }

    /**
     * The shared copyErrorCode is reset to -1. The observer is registered before copyFolder, so no
     * progress event is missed, and it is unregistered on every return path. When copyFolder
     * succeeds, this thread blocks until one matching event has arrived for each works outside the
     * recycle bin.
     */
    private int copyFolderWithProgress(int index, WorksItem folderItem) {
        copyErrorCode = -1;
        List<WorksModel> worksModels = folderItem.getWorksModels();
        int countNotInRecycleBin = countNotInRecycleBin(worksModels);
        CountDownLatch countDownLatch = new CountDownLatch(countNotInRecycleBin);
        WorksStorage.CopyFolderProgressObserver observer =
            (state, resultCode, foldId, workId) -> onCopyFolderProgress(
                index, countDownLatch, state, resultCode, foldId, workId);
        WorksStorage.registerCopyFolderProgressObserver(observer);
        double newItemPosition = calculateCopyPosition(folderItem);
        Application application = AppGlobalContext.getApplication();
        String folderName = application.getString(R.string.works_default_copy_name, folderItem.getName());
        if (folderName.length() > 128) {
            folderName = folderName.substring(0, 128);
        }
        int copyFolderErrorCode = WorksStorage.copyFolder(index, folderItem.getId(), folderName, newItemPosition);
        // A folder with no works sends no progress events, so the result of copyFolder is returned
        // straight away.
        if (CollectionUtils.isCollectionEmpty(worksModels)) {
            WorksStorage.unRegisterCopyFolderProgressObserver(observer);
            return copyFolderErrorCode;
        }
        if (copyFolderErrorCode == 0) {
            try {
                countDownLatch.await();
                // When every works is in the bin, the latch starts at 0, no event arrives and
                // copyErrorCode is still -1, so the result of copyFolder is kept instead.
                if (countNotInRecycleBin > 0) {
                    copyFolderErrorCode = copyErrorCode;
                }
            } catch (InterruptedException exception) {
                Logger.errorAndToAppLog("HomeModel", "copyFolder countDownLatch await fail");
            } finally {
                WorksStorage.unRegisterCopyFolderProgressObserver(observer);
            }
        } else {
            Logger.errorAndToAppLogFormatted("HomeModel", "copy folder fail, resultCode:{0}", copyFolderErrorCode);
            WorksStorage.unRegisterCopyFolderProgressObserver(observer);
            // Reports the failure with the same fault event type as a failed single-works copy in
            // copyWorksTask.
            NewWorkFaultEvent.create(3, copyFolderErrorCode).report();
        }
        return copyFolderErrorCode;
    }

    /**
     * Events whose first argument differs from this copy's index are ignored. The code is
     * overwritten while it is 0 or below, so the first positive code is kept. Example: the codes
     * 0, 5, 0 arriving in that order leave 5, and all zeros leave 0.
     */
    private void onCopyFolderProgress(int index, CountDownLatch countDownLatch,
                                        int state, int resultCode, String workId, String skincodeId) {
        if (state == index) {
            if (copyErrorCode <= 0) {
                copyErrorCode = resultCode;
            }
            countDownLatch.countDown();
        }
    }

    /**
     * Written by observer callbacks and read after await. countDown happens-before the return of
     * await, so the value written before the last countDown is visible to the waiting thread.
     */
    private int copyErrorCode;

    /**
     * Places the copy halfway between the item and the one above it in the current view. The
     * fallback is getNewItemPositionAt(dataType) when the item is first or absent, and the
     * position is expanded when the result is less than 1 above the item. Example: an item at 200
     * under 204 gives 202.
     */
    private double calculateCopyPosition(WorksItem item) {
        List<WorksItem> worksItems = getItemsByType(dataType);
        double newItemPosition = WorkManageUtil.getNewItemPositionAt(dataType);
        WorksItem preItem = null;
        int pos = 0;
        for (int i = 1; i < worksItems.size(); i++) {
            if (worksItems.get(i).getId().equals(item.getId())) {
                preItem = worksItems.get(i - 1);
                pos = i;
                break;
            }
        }
        if (preItem != null) {
            newItemPosition = (item.getPosition() + preItem.getPosition()) / 2;
        }
        if (newItemPosition - item.getPosition() < 1) {
            newItemPosition = WorkManageUtil.getExpandedPosition(worksItems, pos);
            Logger.logInfoFormatted("HomeModel", "copyFolder position is {0}", newItemPosition);
        }
        return newItemPosition;
    }

    /**
     * A works belongs to a folder when the folder ids are equal and either the works is outside
     * the bin, or the folder is in the bin and both share a drop time. Example: a folder recycled
     * with drop time T keeps a recycled child whose drop time is T, but not a child recycled
     * earlier on its own.
     */
    private static boolean isWorksInFolder(FolderModel folderModel, WorksModel works) {
        if (!TextUtils.equals(works.getFolderId(), folderModel.getId())) {
            return false;
        }
        if (folderModel.getInRecycleBin() && works.getDropTime() == folderModel.getDropTime()) {
            return true;
        }
        return !works.getInRecycleBin();
    }

    /**
     * Every works is scanned for every folder, so loading takes time proportional to the number of
     * folders times the number of works.
     */
    private static WorksItem createFolderItem(List<WorksModel> worksModels, FolderModel folderModel) {
        WorksItem worksItem = new WorksItem(folderModel);
        worksItem.setWorksModels(
                worksModels.stream()
                    .filter(works -> isWorksInFolder(folderModel, works))
                    .collect(Collectors.toCollection(CopyOnWriteArrayList::new)));
        Logger.logInfoFormatted("HomeModel", "folder:{0}, child size:{1}",
            Logger.anonymize(worksItem.getId()), worksItem.getWorksModels().size());
        return worksItem;
    }

    @Override
    public List<WorksItem> getRecycleBinItems() {
        List<WorksItem> recycleBins = worksItems.stream()
            .filter(item -> item != null && item.isInRecycleBin())
            .collect(Collectors.toCollection(CopyOnWriteArrayList::new));
        List<WorksItem> recycleFolders = recycleBins.stream()
            .filter(item -> item != null && item.isFolder())
            .collect(Collectors.toCollection(CopyOnWriteArrayList::new));
        return recycleBins
            .stream()
            .filter(item -> item != null && canMoveIntoFolder(recycleFolders, item))
            .collect(Collectors.toCollection(CopyOnWriteArrayList::new));
    }

    /**
     * Returns false only for a works whose folder and drop time match a recycled folder. An item
     * with an empty folderId, or with a null works model, is never rejected.
     */
    private boolean canMoveIntoFolder(List<WorksItem> recycleFolders, WorksItem item) {
        if (TextUtils.isEmpty(item.getFolderId())) {
            return true;
        }
        for (WorksItem folder : recycleFolders) {
            WorksModel works = item.getWorksModel();
            FolderModel folderModel = folder.getFolderModel();
            if (works != null && folderModel != null) {
                if (TextUtils.equals(works.getFolderId(), folderModel.getId())
                    && works.getDropTime() == folderModel.getDropTime()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public List<WorksItem> getFolders() {
        return worksItems.stream()
            .filter(item -> item != null && item.isFolder() && !item.isInRecycleBin())
            .collect(Collectors.toCollection(CopyOnWriteArrayList::new));
    }

    @Override
    public void addWork(WorksModel works, boolean isPlainBg, String skincodeId, Consumer<String> callback) {
        if (works == null || callback == null) {
            Logger.errorAndToAppLog("HomeModel", "params is wrong.");
            return;
        }
        CommonThreadPoolManager.commonExecutor.submit(() -> {
            addWorkInternal(skincodeId, isPlainBg, works, callback);
        });
    }

    private void addWorkInternal(String skincodeId, boolean isPlainBg, WorksModel works, Consumer<String> callback) {
        // paperType stays -1 when there is no skincode id or when no paper template is found for
        // it.
        int paperType;
        PapersModel paperTemplate;
        if (!StringUtils.isNullOrEmpty(skincodeId)
            && (paperTemplate = PapersStorage.getPaperTemplate(skincodeId)) != null) {
            paperType = paperTemplate.getPaperType();
        } else {
            paperType = -1;
        }
        // Fault event 106 records the canvas parameters of the new works. colorspace is 0 only
        // when the color profile equals "P3", and paperid is written as the text "null" when no
        // skincode is given.
        HiCreateReportManager.getInstance().reportFaultWithArgs(106,
            "{\"wtype\":%d,\"pixelW\":%d,\"pixelH\":%d,\"ppi\":%d,\"colorspace\":%d,\"paperid\":%s,\"paperType\":%d,"
            + "\"width\":%f,\"height\":%f,\"unit\":%s}",
            isPlainBg ? 1 : 0,
            works.getPixelWidth(),
            works.getPixelHeight(),
            works.getDpi(),
            !TextUtils.equals("P3", works.getColorProfile()) ? 1 : 0,
            StringUtils.isNullOrEmpty(skincodeId) ? "null" : skincodeId,
            paperType,
            works.getPhysicalWidth(),
            works.getPhysicalHeight(),
            works.getRate());

        // The number is one more than the saved maximum. Example: name_num 7 gives the name of the
        // prefix, a space and 8. The new name matches the pattern in parseNameSuffix, so the
        // refresh on success saves 8.
        int worksNum = spUtils.query("sp_works_name").getInt("name_num") + 1;
        String defaultName = AppGlobalContext.getApplication().getString(R.string.untitled_works_name_prefix);
        works.setName(StringUtils.formatLocale("%s %d", defaultName, worksNum));
        double position = WorkManageUtil.getNewItemPositionAt(dataType);
        works.setPosition(position);
        Logger.logInfoFormatted("HomeModel","addWork, position is {0}", position);
        int errorCode;
        if (StringUtils.isNullOrEmpty(skincodeId)) {
            errorCode = WorksDao.addItem(works, WorkResourceUtils.getLayerDefaultName(1));
        } else {
            errorCode = WorksDao.addItem(works, WorkResourceUtils.getLayerDefaultName(1), skincodeId);
        }
        // On failure the callback receives an empty string and no refresh runs. On success the
        // refresh runs before the callback, so the cache already holds the new works.
        if (errorCode != 0) {
            Logger.errorAndToAppLogFormatted("HomeModel", "add works fail,resultCode:{0}", errorCode);
            NewWorkFaultEvent.create(1, errorCode).report();
            callback.accept("");
        } else {
            refreshWorksData();
            callback.accept(works.getId());
        }
    }

    @Override
    public List<WorksItem> getFavoriteWorks() {
        List<WorksItem> favoriteItems = new ArrayList<>();
        for (WorksItem item : worksItems) {
            if (item.isInRecycleBin()) {
                continue;
            }
            if (item.isFavorite()) {
                if (item.isFolder() && item.getWorksModels().size() == 1) {
                    boolean isFavor = item.getWorksModels().get(0).getFavorite();
                    if (!isFavor) {
                        favoriteItems.add(new WorksItem(item.getWorksModels().get(0)));
                    }
                } else {
                    favoriteItems.add(item);
                }
            }
        }
        return favoriteItems;
    }

    @Override
    public void deleteWorkItem(WorksItem item, boolean isPermanently, @NonNull DeleteWorksCallback callback) {
        deleteWork(item, isPermanently, callback);
    }

    /**
     * The permanent flag chooses between DAO deletion and a move into the recycle bin for a single
     * folder or works. The from label only affects the log text. On success the cache is refreshed
     * before onDeleteConfirmed. On failure cancel is called without a refresh.
     */
    public void deleteWork(WorksItem item, boolean isPermanently, DeleteWorksCallback callback) {
        if (callback == null || item == null) {
            Logger.logError("HomeModel", "deleteWork, params is null.");
            return;
        }
        String from = isPermanently ? "recycle bin" : "home activity";
        Logger.logInfoFormatted("HomeModel", "deleteWork, {0} {1}", from, item.isFolder());
        if (item.isFolder()) {
            Logger.infoAndToAppLog("HomeModel", "{0} delete folder: {1}", from,
                WorkManageUtil.getWorksItemLogString(item));
        } else {
            Logger.infoAndToAppLog("HomeModel", "{0} delete works: {1}", from,
                WorkManageUtil.getWorksItemLogString(item));
        }
        CommonThreadPoolManager.commonExecutor.submit(() -> {
            boolean success = false;
            if (isPermanently) {
                if (item.isFolder()) {
                    int errorCode = FolderDao.deleteItem(item.getId());
                    success = errorCode == 0;
                } else {
                    int errorCode = WorksDao.deleteItem(item.getId());
                    success = errorCode == 0;
                }
            } else {
                if (item.isFolder()) {
                    int errorCode = FolderDao.moveIntoRecycleBin(item.getId());
                    success = errorCode == 0;
                } else {
                    int errorCode = WorksDao.moveIntoRecycleBin(item.getId());
                    success = errorCode == 0;
                }
            }
            if (success) {
                refreshWorksData();
                callback.onDeleteConfirmed(item);
            } else {
                Logger.errorAndToAppLogFormatted("HomeModel", "{0} delete works fail {1}",
                    from,
                    WorkManageUtil.getWorksItemLogString(item));
                callback.cancel();
            }
        });
    }

    /**
     * Runs synchronously on the calling thread. An empty load clears the cache.
     */
    @Override
    public void refreshWorksData() {
        // The new data is loaded before the cache is cleared, so the cache is empty only between
        // clear and addAll and never for the length of the DAO reads.
        List<WorksItem> tempWorks = loadAllItems();
        worksItems.clear();
        if (!CollectionUtils.isCollectionEmpty(tempWorks)) {
            worksItems.addAll(tempWorks);
        }
        saveNameSuffixes();
    }

    @Override
    public void restoreBatchWorks(List<String> folderIds, List<String> worksIds, Consumer<Boolean> callback) {
        if (callback == null) {
            Logger.logError("HomeModel", "restoreBatchWorks, params is wrong.");
            return;
        }
        CommonThreadPoolManager.commonExecutor.submit(() -> {
            restoreWorks(folderIds, worksIds, callback);
        });
    }

    /**
     * Uses the root view for a null or empty id. Otherwise it returns the works filed under that
     * folder that are outside the bin.
     */
    private List<WorksItem> filterByFolderId(String folderId) {
        if (folderId == null || folderId.isEmpty()) {
            return getRootItems();
        }
        return worksItems.stream()
            .filter(item -> isChildOfFolder(folderId, item))
            .collect(Collectors.toCollection(CopyOnWriteArrayList::new));
    }

    private static boolean isChildOfFolder(String folderId, WorksItem item) {
        return item != null && folderId.equals(item.getFolderId()) && !item.isInRecycleBin();
    }

    /**
     * Depends on the folderId field set by loadWorksByFolder. When no folder has been chosen it
     * logs and returns a new empty list.
     */
    public List<WorksItem> getFolderChildren() {
        if (TextUtils.isEmpty(folderId)) {
            Logger.logError("HomeModel", "getFolderChild fail, folder id is empty");
            return new CopyOnWriteArrayList<>();
        }
        return worksItems.stream()
            .filter(item -> item != null && folderId.equals(item.getFolderId()) && !item.isInRecycleBin())
            .collect(Collectors.toCollection(CopyOnWriteArrayList::new));
    }

    @Override
    public void loadWorksByFolder(Consumer<List<WorksItem>> callback, int dataType, String folderId) {
        // The field is set before the load starts, so view type 4 already uses this folder when
        // the load completes.
        this.folderId = folderId;
        initWorkAndCategoryData(callback, dataType);
    }

    @Override
    public void copyWorksAsync(WorksItem worksItem, LoadingTask<Boolean> callback) {
        if (worksItem == null || callback == null) {
            Logger.errorAndToAppLog("HomeModel", "copyWorks item is null or callback is null");
            return;
        }
        List<WorksItem> worksItems = getItemsByType(dataType);
        double newItemPosition = WorkManageUtil.getNewItemPositionAt(dataType);
        WorksItem preItem = null;
        int pos = 0;
        for (int i = 1; i < worksItems.size(); i++) {
            if (worksItems.get(i).getId().equals(worksItem.getId())) {
                preItem = worksItems.get(i - 1);
                pos = i;
                break;
            }
        }
        if (preItem != null) {
            newItemPosition = (preItem.getPosition() + worksItem.getPosition()) / 2;
        }
        if (newItemPosition - worksItem.getPosition() < 1) {
            newItemPosition = WorkManageUtil.getExpandedPosition(worksItems, pos);
            Logger.logInfoFormatted("HomeModel", "copyWorks position is {0}", newItemPosition);
        }
        Logger.infoAndToAppLog("HomeModel", "copy {0} to new works", WorkManageUtil.getWorksItemLogString(worksItem));
        double finalNewItemPosition = newItemPosition;
        callback.execute(() -> copyWorksTask(worksItem, finalNewItemPosition));
    }

    /**
     * The copy is named from the works_default_copy_name string built with the original name. A
     * non-zero DAO code is logged, reported as fault event 3 and turned into false. This method
     * does not refresh the cache.
     */
    private static Boolean copyWorksTask(WorksItem worksItem, double newItemPosition) {
        Application application = AppGlobalContext.getApplication();
        int errorCode = WorksDao.copyWorks(
            worksItem.getId(),
            application.getString(R.string.works_default_copy_name, worksItem.getName()),
            newItemPosition);
        boolean result = true;
        if (errorCode != 0) {
            Logger.errorAndToAppLogFormatted("HomeModel", "copyWorks fail, resultCode:{0}", errorCode);
            NewWorkFaultEvent.create(3, errorCode).report();
            result = false;
        }
        return result;
    }

    @Override
    public void copyFolderAsync(int i, WorksItem folderItem, LoadingTask<Boolean> callback) {
        if (folderItem == null || callback == null) {
            Logger.errorAndToAppLog("HomeModel", "copyFolder item is null or callback is null");
            return;
        }
        callback.execute(() -> copyFolder(i, folderItem));
    }

    /**
     * Refreshes the cache only when copyFolderWithProgress returns 0. Any other code is logged and
     * gives false.
     */
    private Boolean copyFolder(int index, WorksItem folderItem) {
        int errorCode = copyFolderWithProgress(index, folderItem);
        Logger.infoAndToAppLog("HomeModel", "create {0} to new folder:{1}",
            Logger.anonymize(folderItem.getId()),
            WorkManageUtil.getWorksItemLogString(folderItem));
        boolean result = false;
        if (errorCode == 0) {
            refreshWorksData();
            result = true;
        } else {
            Logger.errorAndToAppLogFormatted("HomeModel", "copyFolder errorCode:{0}", errorCode);
        }
        return result;
    }

    @Override
    public List<WorksItem> getDisplayableTopLevel() {
        return worksItems.stream()
            .filter(public_item -> {
                if (public_item != null) {
                    boolean result = TextUtils.isEmpty(public_item.getFolderId()) && !public_item.isInRecycleBin()
                        && (public_item.getType() == 0
                        || public_item.getType() == 1
                        || public_item.getType() == 2);
                    return result;
                }
                return false;
            }).collect(Collectors.toCollection(CopyOnWriteArrayList::new));
    }

    /**
     * 获取未归入分类、不在回收站且类型为0或2的作品列表
     * @return 作品列表
     */
    @Override
    public List<WorksItem> getPlainTopLevel() {
        return worksItems.stream()
            .filter(public_item -> {
                if (public_item != null) {
                    boolean result = TextUtils.isEmpty(public_item.getFolderId()) && !public_item.isInRecycleBin()
                        && (public_item.getType() == 0
                        || public_item.getType() == 2);
                    return result;
                }
                return false;
            }).collect(Collectors.toCollection(CopyOnWriteArrayList::new));
    }

    @Override
    public List<WorksItem> getRootItems() {
        return worksItems.stream()
            .filter(workitem -> {
                return isRootItem(workitem);
            }).collect(Collectors.toCollection(CopyOnWriteArrayList::new));
    }

    /**
     * A null entry is excluded, so cache entries that are null never reach the views that use this
     * test.
     */
    private static boolean isRootItem(WorksItem workitem) {
        if (workitem != null) {
            boolean result = TextUtils.isEmpty(workitem.getFolderId()) && !workitem.isInRecycleBin();
            return result;
        }
        return false;
    }
}
