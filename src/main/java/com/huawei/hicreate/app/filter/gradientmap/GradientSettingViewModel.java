/*
 * Holds the gradient-map presets for the settings screen. init reads the bundled gradient.json
 * asset into the ViewModel's list. loadGradientList and saveGradientList read and write a JSON
 * array stored under the key gradients in the sp_gradient preferences. The preset list and the
 * stored list are kept apart, and loading one never updates the other.
 */
package com.huawei.hicreate.app.filter.gradientmap;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hicreate.app.common.BaseViewModel;
import com.huawei.hicreate.app.filter.bean.GradientBean;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.data.sp.SpUtils;

import java.lang.reflect.Type;
import java.util.List;

public class GradientSettingViewModel extends BaseViewModel {
    /**
     * One preferences helper shared by all instances of this ViewModel.
     */
    private static final SpUtils spUtils = SpUtils.getInstance();
    private List<GradientBean> gradientList = CollectionUtils.createEmptyList();

    public GradientSettingViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns an empty list when the asset text is empty or when the parse gives an empty result;
     * otherwise it returns the parsed presets.
     */
    private List<GradientBean> loadOriginGradientList() {
        List<GradientBean> gradientList = CollectionUtils.createEmptyList();
        String jsonData = FileUtils.readAssetText("gradient.json", getApplication());
        if (!TextUtils.isEmpty(jsonData)) {
            Type type = new TypeToken<List<GradientBean>>() {
            }.getType();
            gradientList = GsonUtils.fromJsonType(jsonData, type);
        }
        if (CollectionUtils.isCollectionEmpty(gradientList)) {
            gradientList = CollectionUtils.createEmptyList();
        }
        Logger.logInfoFormatted("GradientSettingViewModel", "loadOriginGradientList {0}", gradientList.size());
        return gradientList;
    }

    public List<GradientBean> loadGradientList() {
        // Reads what saveGradientList wrote. Only a missing string gives an empty list; any other
        // text goes straight to GsonUtils, and its result is returned as is.
        String json = spUtils.query("sp_gradient").getString("gradients");
        if (json == null) {
            Logger.logInfoFormatted("GradientSettingViewModel", "loadGradientList json is null!");
            return CollectionUtils.createEmptyList();
        }
        Type gradientBeanListType = new TypeToken<List<GradientBean>>() {
        }.getType();
        return GsonUtils.fromJsonType(json, gradientBeanListType);
    }

    public void saveGradientList(List<GradientBean> gradientBeans) {
        // Serializes the whole list as one JSON string, replacing the value stored earlier under
        // the same key.
        String json = new Gson().toJson(gradientBeans);
        Logger.logInfoFormatted("GradientSettingViewModel", "saveGradientList size is {0}", CollectionUtils.getSize(gradientBeans));
        spUtils.editor("sp_gradient").putString("gradients", json);
    }

    public List<GradientBean> getGradientList() {
        return gradientList;
    }

    @Override
    public void init() {
        // Replaces the list with the presets; until init runs, getGradientList returns the initial
        // empty list.
        gradientList = loadOriginGradientList();
    }
}
