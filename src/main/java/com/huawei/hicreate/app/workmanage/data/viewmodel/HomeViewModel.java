/*
 * ViewModel for the home page of works. It keeps one LiveData list of works per page type. Loading
 * goes through the HomeModel singleton, and the callback posts each result to the LiveData chosen
 * by the same type. Batch operations on id lists are wrapped as suppliers and run by a
 * caller-supplied LoadingTask. runInBackground refreshes the model on the common executor and then
 * runs an optional callback. importWorksRecord imports a record file through VideoRecord and
 * returns a numeric result code.
 */
package com.huawei.hicreate.app.workmanage.data.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hicreate.app.common.BaseViewModel;
import com.huawei.hicreate.app.common.view.loading.LoadingTask;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.nativelib.videoengine.VideoRecord;

import java.io.FileNotFoundException;
import java.util.List;

/**
 * 媒体主页界面的VM
 *
 */
public class HomeViewModel extends BaseViewModel {
    /**
     * Fallback list, returned for any page type other than 1 to 4, including 0 and negative
     * values.
     */
    private final MutableLiveData<List<WorksItem>> allWorks = new MutableLiveData<>();

    private final MutableLiveData<List<WorksItem>> typeTwoWorks = new MutableLiveData<>();

    private final MutableLiveData<List<WorksItem>> typeOneWorks = new MutableLiveData<>();

    private final MutableLiveData<List<WorksItem>> typeThreeWorks = new MutableLiveData<>();

    private final MutableLiveData<List<WorksItem>> typeFourWorks = new MutableLiveData<>();

    private final MutableLiveData<Integer> resultCode = new MutableLiveData<>();

    private final MutableLiveData<Integer> progress = new MutableLiveData<>();

    private final MutableLiveData<String> toastMessage = new MutableLiveData<>();

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Maps a page type to its own LiveData; for example, 4 (the type GalleryFolderFragment uses)
     * returns typeFourWorks, and 7 returns allWorks.
     */
    public MutableLiveData<List<WorksItem>> getWorksLiveData(int pageType) {
        switch (pageType) {
            case 1: {
                return typeOneWorks;
            }
            case 2: {
                return typeTwoWorks;
            }
            case 3: {
                return typeThreeWorks;
            }
            case 4: {
                return typeFourWorks;
            }
            default:
                return allWorks;
        }
    }

    /**
     * 加载文件。
     *
     * @param type 需要加载的文件类型
     * @param culFolder currentFolderId
     */
    public void loadWorksByType(int type, String culFolder) {
        // The result is routed back by the same type, so only observers of that page type's
        // LiveData receive it.
        HomeModel.getInstance().loadWorksByFolder((result) -> postWorksList(type, result), type, culFolder);
    }

    @Override
    public void init() {}

    private void postWorksList(int type, List<WorksItem> worksItems) {
        // postValue works from any thread and delivers on the main thread later; if several values
        // are posted before then, observers see only the last.
        getWorksLiveData(type).postValue(worksItems);
    }

    public MutableLiveData<String> getErrorLiveData() {
        return toastMessage;
    }

    private static Integer processWorksIds(List<String> oldIdList, List<String> newIdList, List<String> adjacentIdList) {
        // Static, so the lambda in runProcessWorksIds captures only the three lists; it returns
        // HomeModel.copyBatchWorks' result unchanged.
        return HomeModel.getInstance().copyBatchWorks(oldIdList, newIdList, adjacentIdList);
    }

    /**
     * Runs processWorksIds in the given loading task.
     */
    public void runProcessWorksIds(List<String> oldIdList, List<String> newIdList, List<String> adjacentIdList,
        LoadingTask<Integer> task) {
        // The lists are captured by reference, not copied, so the task sees any change made to
        // them before it runs.
        task.execute(() -> processWorksIds(oldIdList, newIdList, adjacentIdList));
    }

    private static Boolean processWorksWithFlag(List<String> oldIdList, List<String> newIdList, boolean isInsertAfter) {
        // Returns HomeModel.deleteBatchWorksItem's Boolean as is, passing the two lists and the
        // isInsertAfter flag through.
        return HomeModel.getInstance().deleteBatchWorksItem(oldIdList, newIdList, isInsertAfter);
    }

    /**
     * Runs processWorksWithFlag in the given loading task.
     */
    public void runProcessWorksWithFlag(List<String> oldIdList, List<String> newIdList, boolean isInsertAfter,
        LoadingTask<Boolean> task) {
        task.execute(() -> processWorksWithFlag(oldIdList, newIdList, isInsertAfter));
    }

    private static Boolean checkWorksName(List<String> baseFolderIdList, String targetName) {
        // Returns the result of HomeModel.moveWorksToFolder for the given folder ids and target
        // name.
        return HomeModel.getInstance().moveWorksToFolder(baseFolderIdList, targetName);
    }

    /**
     * Execute Name check.
     */
    public void runCheckWorksName(List<String> baseFolderIdList, String targetName, LoadingTask<Boolean> task) {
        task.execute(() -> checkWorksName(baseFolderIdList, targetName));
    }

    private static Boolean processWorksPair(List<String> workIdList, List<String> folderIdList) {
        // Returns HomeModel.restoreItems for the work id list and the folder id list.
        return HomeModel.getInstance().restoreItems(workIdList, folderIdList);
    }

    /**
     * Initializes the model on the common thread pool, then runs the callback.
     */
    public void runInBackground(@Nullable Runnable afterInit) {
        // Submits to the shared common executor, so the refresh and then the callback run there
        // and not on the calling thread.
        CommonThreadPoolManager.commonExecutor.execute(() -> runAfterModelInit(afterInit));
    }

    /**
     * Runs processWorksPair in the given loading task.
     */
    public void runProcessWorksPair(List<String> workIdList, List<String> folderIdList, LoadingTask<Boolean> task) {
        task.execute(() -> processWorksPair(workIdList, folderIdList));
    }

    private static void runAfterModelInit(@Nullable Runnable afterInit) {
        // The refresh comes first so that afterInit sees the reloaded data; a null afterInit just
        // skips the callback.
        HomeModel.getInstance().refreshWorksData();
        if (afterInit != null) {
            afterInit.run();
        }
    }

    /**
     * 导入剪影。
     *
     * @param filePath 被导入剪影路径
     * @return 错误码
     */
    public int importWorksRecord(String filePath) {
        // A null or empty path is rejected before any VideoRecord is created, and the fixed code
        // 91000002 is returned.
        if (StringUtils.isNullOrEmpty(filePath)) {
            Logger.logError("HomeViewModel", "importRecord error: worksId is empty");
            return 91000002;
        }
        VideoRecord videoRecord = new VideoRecord(null, null);
        try {
            // close() is called only when importRecord returns 0, and its result then becomes the
            // return value; any other import code is returned as is, without calling close().
            int importRecordResult = videoRecord.importRecord(filePath, null);
            if (importRecordResult == 0) {
                return videoRecord.close();
            }
            return importRecordResult;
        } catch (FileNotFoundException exception) {
            // A missing file is logged and mapped to 0.
            Logger.logError("HomeViewModel", "importRecord error: file not found");
            return 0;
        }
    }
}
