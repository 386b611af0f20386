/*
 * Holds the search screen's shared state: the current keyword, the selected type (initially
 * "recommend") and the search history list. History is read and written through
 * SharedPreferencesUtil on the shared executor. The in-memory list is updated with postValue, so
 * the LiveData can change before the storage write finishes. addHistory keeps the list
 * most-recent-first, without duplicates and with at most 20 entries.
 */
package com.huawei.hicreate.app.resourcescenter.activity.search;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hicreate.app.common.BaseViewModel;
import com.huawei.hicreate.app.resourcescenter.storage.sp.SharedPreferencesUtil;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * 搜索viewmodel
 *
 */
public class RcSearchViewModel extends BaseViewModel {
    /**
     * Starts as an empty string, so observers get "" rather than null until a keyword is set.
     */
    private final MutableLiveData<String> keyword = new MutableLiveData<>("");
    private final MutableLiveData<String> selectedType = new MutableLiveData<>("recommend");
    private final MutableLiveData<List<String>> historyList = new MutableLiveData<>();

    public RcSearchViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void init() {}

    /**
     * 读取历史记录
     *
     * @param context 上下文
     */
    public void readHistory(Context context) {
        CommonThreadPoolManager.commonExecutor.execute(() -> {
            List<String> history = SharedPreferencesUtil.getSearchHistory(context);
            historyList.postValue(history);
        });
    }

    /**
     * 清除搜索历史
     *
     * @param context 上下文
     */
    public void clearHistory(Context context) {
        // The empty list is posted first, so the screen clears without waiting for storage.
        historyList.postValue(new ArrayList<>());
        CommonThreadPoolManager.commonExecutor.execute(() -> {
            SharedPreferencesUtil.saveSearchHistory(context, Collections.emptyList());
        });
    }

    /**
     * 添加历史记录
     *
     * @param context 上下文
     * @param history 历史记录
     */
    public void addHistory(Context context, String history) {
        // Starts from the list currently held by historyList and edits it in place. If no list has
        // been posted yet, it starts from a new one.
        List<String> list = Optional.ofNullable(historyList.getValue())
                .orElse(new ArrayList<>());
        int index = list.indexOf(history);
        // Moves an existing entry to the front: with [a, b, c], adding b gives [b, a, c].
        if (index != -1) { // 存在相同的数据，将其移除
            list.remove(index);
        }
        list.add(0, history); // 将其插入第一个
        // At most one entry is added per call, so removing one keeps the cap. A full list of 20
        // plus a new word drops the oldest entry.
        if (list.size() > 20) { // 如果大于最大值，则移除最后一个元素
            list.remove(list.size() - 1);
        }
        historyList.postValue(list);
        CommonThreadPoolManager.commonExecutor.execute(() -> {
            saveHistory(context, list);
        });
    }

    private static void saveHistory(Context context, List<String> list) {
        SharedPreferencesUtil.saveSearchHistory(context, list);
    }

    /**
     * 选中类型
     *
     * @return 类型 livedata
     */
    public MutableLiveData<String> getSelectedType() {
        return selectedType;
    }

    /**
     * 搜索历史记录
     *
     * @return 历史记录 livedata
     */
    public MutableLiveData<List<String>> getHistoryList() {
        return historyList;
    }

    /**
     * 查询关键字 livedata
     *
     * @return 关键字livedata
     */
    public MutableLiveData<String> getKeyword() {
        return keyword;
    }
}
