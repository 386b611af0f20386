/*
 * Describes one preset work: ids, display and folder names, file size, snapshot URI, cloud file
 * name, pixel size and ratio. Names and folder names may be stored as lookup keys. getName and
 * getFolderName look these keys up in a fixed table of string resources and return the text from
 * the application context. Values that are not in the table are returned unchanged. All other
 * members are plain field accessors with no validation.
 */
package com.huawei.hicreate.app.presetcontent.bean;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.AppGlobalContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 预置作品信息实体类
 *
 */
public class PresetWorksBean {
    private String id;

    /**
     * 预置作品名
     */
    private String name;

    /**
     * 预置作品文件夹名
     */
    private String folderName;

    /**
     * 文件大小
     */
    private long fileSize;

    private String snapshotUri;

    /**
     * 云端文件名
     */
    private String cloudFileName;

    private int pixelWidth;

    private int pixelHeight;

    /**
     * 画面比例
     */
    private String rate;

    private String folderId;

    private static final String TAG = "PresetWorksBean";

    /**
     * Key-to-resource table shared by getName and getFolderName; a stored value matching a key
     * here is shown as resource text, so a preset that needs translated naming needs an entry. It
     * is filled once in an anonymous HashMap subclass initializer and only read afterwards.
     */
    private static final Map<String, Integer> PRESET_WORKS_NAMES = new HashMap<String, Integer>() {
        {
            put("practise_folder_name", R.string.practise_folder_name);
            put("spring_scene", R.string.spring_scene);
            put("cosmic_symphony", R.string.cosmic_symphony);
            put("practise_cat", R.string.practise_cat);
            put("practise_dog", R.string.practise_dog);
            put("practise_goldfish", R.string.practise_goldfish);
            put("practise_kite", R.string.practise_kite);
            put("practise_girl", R.string.practise_girl);
        }
    };

    public String getFolderName() {
        // Example: a folderName of "practise_cat" hits the table and returns the text of
        // R.string.practise_cat, while "my_folder" misses and comes back as stored. A null
        // folderName also misses, since HashMap accepts a null key lookup, and null is returned.
        Integer stringId = PRESET_WORKS_NAMES.get(folderName);
        if (stringId != null) {
            // Needs the global application to be set at call time; the lookup runs on every call
            // rather than being cached in the field.
            return AppGlobalContext.getApplication().getString(stringId);
        }
        return folderName;
    }

    public String getName() {
        // Same table lookup as getFolderName, applied to the work's own name.
        Integer stringId = PRESET_WORKS_NAMES.get(name);
        if (stringId != null) {
            return AppGlobalContext.getApplication().getString(stringId);
        }
        return name;
    }

    public String getCloudFileName() {
        return cloudFileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getId() {
        return id;
    }

    public int getPixelHeight() {
        return pixelHeight;
    }

    public int getPixelWidth() {
        return pixelWidth;
    }

    public String getRate() {
        return rate;
    }

    public String getSnapshotUri() {
        return snapshotUri;
    }

    public void setCloudFileName(String cloudFileName) {
        this.cloudFileName = cloudFileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    /**
     * Stores the raw key or text; translation happens only in the getter, so getFolderName can
     * return something different from what was set.
     */
    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Likewise stores the raw value; getName may return resource text instead.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setPixelHeight(int pixelHeight) {
        this.pixelHeight = pixelHeight;
    }

    public void setPixelWidth(int pixelWidth) {
        this.pixelWidth = pixelWidth;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setSnapshotUri(String snapshotUri) {
        this.snapshotUri = snapshotUri;
    }
}
