/*
 * Holds one brush tip texture entry for data binding: its key, title, image path, selection and
 * enabled state, and a level value. The selected flag is observable, so bound views refresh when
 * setSelected is called. getLocalizedName turns the key into display text from app resources.
 */
package com.huawei.hicreate.app.brush.data;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.huawei.hicreate.app.brush.data.constants.BrushImageConstants;
import com.huawei.hicreate.common.utils.AppGlobalContext;

/**
 * BrushImage
 *
 */
public class BrushImage extends BaseObservable {
    /**
     * 笔尖纹理name的key
     */
    private String key;

    /**
     * 笔尖纹理名
     */
    private String title;

    /**
     * 笔尖纹理图片路径
     */
    private String imagePath;

    /**
     * 是否选中
     */
    private boolean selected;

    /**
     * 是否可用
     */
    private boolean enabled;

    /**
     * 纹理的性状级别
     */
    private int position;

    /**
     * The image path is not set here; it stays null until setImagePath is called.
     */
    public BrushImage(String key, String title, boolean selected, boolean enabled, int position) {
        this.key = key;
        this.title = title;
        this.selected = selected;
        this.enabled = enabled;
        this.position = position;
    }

    /**
     * 获取本地化的笔尖名
     *
     * @return 笔尖名称
     */
    public String getLocalizedName() {
        // Resolution order: an empty or null key is returned as is. Next comes a plain string from
        // brushNameResources, then a format string from textureResourcePairs filled with the
        // pair's second value. Last is a string resource whose name equals the key.
        if (TextUtils.isEmpty(key)) {
            return key;
        }
        Integer hardTexture = BrushImageConstants.brushNameResources.get(key);
        if (hardTexture != null) {
            return AppGlobalContext.getApplication().getString(hardTexture);
        }
        Pair<Integer, Integer> pair = BrushImageConstants.textureResourcePairs.get(key);
        if (pair != null) {
            return AppGlobalContext.getApplication().getString(pair.first, pair.second);
        }
        try {
            // getIdentifier returns 0 when no string with this name exists in the app package, so
            // a key with no match anywhere is shown as the raw key text.
            int id = AppGlobalContext.getApplication().getResources().getIdentifier(
                    key, "string", AppGlobalContext.getApplication().getPackageName());
            return id != 0 ? AppGlobalContext.getApplication().getString(id) : key;
        } catch (Resources.NotFoundException ex) {
            return key;
        }
    }

    /**
     * 设置是否选中状态
     *
     * @param selected 是否选中
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        // data binding id of the selected property
        notifyPropertyChanged(5);
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
