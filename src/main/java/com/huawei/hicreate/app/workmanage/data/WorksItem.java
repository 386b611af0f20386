/*
 * Wraps either a folder record or a works record as one item of the works list. Each constructor
 * copies shared fields such as id, name, position, favorite and type from its model, and only the
 * folder constructor sets isFolder. Getters serve the cached copies. Setters update the cache and
 * then either the wrapped model or the database through FolderDao and WorksDao. Two comparisons
 * exist: equals compares by identity, and isContentSame also compares name, size and orientation.
 * For folders, both compare the contained works list, which loadFolder or setWorksModels must fill
 * first.
 */
package com.huawei.hicreate.app.workmanage.data;

import android.graphics.Bitmap;
import android.icu.util.MeasureUnit;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.data.OrderedModel;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeModel;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.nativelib.dataengine.FolderDao;
import com.huawei.hicreate.nativelib.dataengine.FolderModel;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 作品项目，可表示作品或文件夹
 */
public class WorksItem extends BaseObservable implements OrderedModel {
    /** 表示地址所对应的数据是否为文件夹 */
    private boolean isFolder = false;
    
    /** 是否在回收站中 */
    private boolean inRecycleBin = false;
    
    /** 是否收藏 */
    private boolean favorite = false;
    
    /** 是否为预设 */
    private boolean preset;
    
    /** 表示当前文件夹包含的作品 */
    private List<WorksModel> worksModels = new CopyOnWriteArrayList<>();
    
    /** 文件夹模型，只有当this.isFolder = true 的时候，folderModel才有意义，否则为null */
    private FolderModel folderModel;
    
    /** 作品模型，只有当this.isFolder = false 的时候，worksModel才有意义，否则为null */
    private WorksModel worksModel;
    
    /** 唯一ID，可能为作品Id，也可能为文件夹Id（用于Set的散列） */
    private String id;
    
    /** 文件所在文件夹ID */
    private String folderId;
    
    /** 修改时间 */
    private long modifyTime;
    
    /** 作品名称（文件夹名称） */
    private String name;
    
    /** 位序 */
    private double position;
    
    /** 类型 */
    private int type;
    
    /** 快照 URI */
    private String snapshotUri;
    
    /** 画布大小显示文字 宽*高 */
    private String canvasSizeText;
    
    /** bitmap */
    private Bitmap bitmap;

    /** 是否选中 */
    private boolean selected;
    
    /**
     * On a null model the error is logged and every field keeps its default. The item is then
     * treated as a work with a null id, and a later getId().equals call would throw.
     */
    public WorksItem(FolderModel folderModel) {
        if (folderModel == null) {
            Logger.logError("WorksItem", "folderModel is null.");
            return;
        }
        this.folderModel = folderModel;
        this.isFolder = true;
        this.id = folderModel.getId();
        this.name = folderModel.getName();
        this.position = folderModel.getPosition();
        this.favorite = folderModel.getFavorite();
        this.inRecycleBin = folderModel.getInRecycleBin();
        this.modifyTime = folderModel.getModifyTime();
        this.preset = folderModel.isPreset();
        this.type = folderModel.getType();
    }
    
    /**
     * isFolder stays false here. Only this constructor copies the snapshot URI and the folder id.
     */
    public WorksItem(WorksModel worksModel) {
        if (worksModel == null) {
            Logger.logError("WorksItem", "worksModel is null.");
            return;
        }
        this.worksModel = worksModel;
        this.id = worksModel.getId();
        this.name = worksModel.getName();
        this.position = worksModel.getPosition();
        this.snapshotUri = worksModel.getSnapshotUri();
        this.favorite = worksModel.getFavorite();
        this.inRecycleBin = worksModel.getInRecycleBin();
        this.modifyTime = worksModel.getModifyTime();
        this.preset = worksModel.isPreset();
        this.folderId = worksModel.getFolderId();
        this.type = worksModel.getType();
    }
    
    /** 作品名称（文件夹名称） */
    public WorksItem(String name) {
        this.name = name;
    }
    
    /** 加载文件夹及其包含的作品 */
    public void loadFolder() {
        // Both lookups use the cached id, so call this only on folder items. It replaces the
        // folder model and refills the works list sorted by position.
        this.folderModel = FolderDao.getItem(id);
        setWorksModels(WorksDao.getWorksByFolderId(id));
    }
    
    /** 刷新作品数据 */
    public void refresh() {
        // Folder items are left untouched. For works, the model is fetched again from HomeModel by
        // id, and modify time, name and type are recopied from it. Other fields such as favorite
        // and position keep their old values.
        if (!isFolder) {
            this.worksModel = HomeModel.getInstance().getWorksModel(getId());
            this.modifyTime = worksModel.getModifyTime();
            this.name = worksModel.getName();
            this.type = worksModel.getType();
        }
    }

    @Override
    public double getPosition() {
        return this.position;
    }
    
    /**
     * 是否相同
     */
    public boolean isContentSame(@Nullable Object object) {
        if (object instanceof WorksItem) {
            WorksItem worksItem = (WorksItem) object;
            
            // 预设项目按名称比较
            if (this.preset) {
                return worksItem.isPreset() && this.getName().equals(worksItem.getName());
            }
            
            // 文件夹数量或内容不同,则更新
            if (this.isFolder) {
                return isSameFolderContent(worksItem);
            }
            
            // 普通文件,数据有所变化，则更新
            boolean isSameOrientation = false;
            boolean isSameSize = false;
            if ((this.getWorksModel() != null && worksItem.getWorksModel() != null)) {
                isSameOrientation = this.getWorksModel().getOrientation() == worksItem.getWorksModel().getOrientation();
                isSameSize = this.getWorksModel().getPixelWidth() == worksItem.getWorksModel().getPixelWidth()
                    && this.getWorksModel().getPixelHeight() == worksItem.getWorksModel().getPixelHeight();
            }
            return this.getId().equals(worksItem.getId()) && StringUtils.isEqual(this.getName(), worksItem.getName())
                && isSameSize && isSameOrientation;
        }
        return false;
    }
    
    /**
     * 判断文件夹内容是否相同
     */
    private boolean isSameFolderContent(WorksItem worksItem) {
        if (!worksItem.isFolder) {
            return false;
        }
        List<WorksModel> oldWorksModels = getWorksModels();
        List<WorksModel> newWorksModels = worksItem.getWorksModels();
        if (oldWorksModels.size() != newWorksModels.size()) {
            return false;
        }

        for (int i = 0; i < oldWorksModels.size(); i++) {
            if (!oldWorksModels.get(i).toString().equals(newWorksModels.get(i).toString())) {
                return false;
            }
        }
        return this.preset == worksItem.preset && this.getId().equals(worksItem.getId());
    }

    /**
     * 所归属文件夹Id,仅适用作品
     */
    public String loadFolderId() {
        // Folders get an empty string. Works get the folder id read fresh from the database rather
        // than the cached field.
        if (isFolder) {
            return "";
        }
        
        WorksModel worksModel = WorksDao.getItem(getId());
        return worksModel.getFolderId();
    }
    
    @Override
    public boolean equals(@Nullable Object object) {
        if (object instanceof WorksItem) {
            WorksItem worksItem = (WorksItem) object;
            
            // 预设项目按名称比较
            if (this.preset) {
                return worksItem.isPreset() && this.getName().equals(worksItem.getName());
            }
            
            // 文件夹数量和内容不同，则更新
            if (this.isFolder) {
                return isSameFolderContent(worksItem);
            }
        
            return this.getId().equals(worksItem.getId());
        }
        return false;
    }

    /**
     * 作品模型所归属文件夹Id，仅适用作品
     */
    public String getFolderId() {
        // Reads from the wrapped works model, not from the folderId field that setFolderId writes,
        // so the two can differ until refresh.
        if (isFolder) {
            return "";
        }
        return this.worksModel.getFolderId();
    }
    
    /**
     * 获取画布尺寸显示文字，不同单位显示不一样
     */
    public void formatCanvasSize(WorksModel worksModel) {
        switch (worksModel.getRate()) {
            case "in":
                formatPhysicalSize(worksModel, MeasureUnit.INCH);
                break;
            case "mm":
                formatPhysicalSize(worksModel, MeasureUnit.MILLIMETER);
                break;
            case "cm":
                formatPhysicalSize(worksModel, MeasureUnit.CENTIMETER);
                break;
            default:
                int dataWidth = WorksConstant.Orientation.getOrientation(worksModel.getOrientation())
                    == WorksConstant.Orientation.TOP || WorksConstant.Orientation.getOrientation(worksModel.getOrientation())
                    == WorksConstant.Orientation.BOTTOM
                    ? worksModel.getPixelWidth() : worksModel.getPixelHeight();
                int dataHeight = WorksConstant.Orientation.getOrientation(worksModel.getOrientation())
                    == WorksConstant.Orientation.TOP || WorksConstant.Orientation.getOrientation(worksModel.getOrientation())
                    == WorksConstant.Orientation.BOTTOM
                    ? worksModel.getPixelHeight() : worksModel.getPixelWidth();
                // 宽高单位
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    canvasSizeText = AppGlobalContext.getApplication()
                        .getString(R.string.canvas_size_other, Integer.toString(dataWidth),
                            LanguageUtils.formatMeasure(dataHeight, MeasureUnit.PIXEL, 0));
                } else {
                    canvasSizeText = AppGlobalContext.getApplication()
                        .getString(R.string.canvas_size_other, Integer.toString(dataWidth),
                            AppGlobalContext.getApplication().getString(R.string.pixel_unit_size, dataHeight));
                }
        }
    }
    
    /**
     * 根据物理尺寸显示画布尺寸
     */
    private void formatPhysicalSize(WorksModel worksModel, MeasureUnit measureUnit) {
        // Uses the same orientation rule as pixel mode: TOP and BOTTOM keep width first, and other
        // orientations swap. The second value is formatted with two decimals in the given unit.
        if (WorksConstant.Orientation.getOrientation(worksModel.getOrientation()) == WorksConstant.Orientation.TOP
            || WorksConstant.Orientation.getOrientation(worksModel.getOrientation()) == WorksConstant.Orientation.BOTTOM) {
            canvasSizeText = AppGlobalContext.getApplication()
                .getString(R.string.size_canvas_text_other, worksModel.getPhysicalWidth(),
                    LanguageUtils.formatMeasure(worksModel.getPhysicalHeight(), measureUnit, 2));
        } else {
            canvasSizeText = AppGlobalContext.getApplication()
                .getString(R.string.size_canvas_text_other, worksModel.getPhysicalHeight(),
                    LanguageUtils.formatMeasure(worksModel.getPhysicalWidth(), measureUnit, 2));
        }
    }

    @Override
    public int setPosition(double position) {
        // Building the decimal from Double.toString keeps the short form, for example 0.1 stays
        // "0.1" rather than the long binary expansion, and that text is what gets stored.
        BigDecimal bigDecimal = new BigDecimal(Double.toString(position));
        // The in-memory position changes before the write and is not rolled back, so a failed
        // update leaves the cache ahead of the database. The DAO result is returned unchanged, and
        // the modify time is kept.
        this.position = position;
        Map<String, String> updateData = new HashMap<>();
        int result;
        if (isFolder) {
            updateData.put("position", bigDecimal.toString());
            result = FolderDao.updateAmend(getId(), updateData, FolderDao.ModifyTimeOption.NO_CHANGE);
        } else {
            updateData.put("position", bigDecimal.toString());
            result = WorksDao.updateAmend(getId(), updateData, WorksDao.ModifyTimeOption.NO_CHANGE);
        }
        return result;
    }
    
    /** 获取作品项目包含的作品列表数据 */
    public List<WorksModel> getWorksModels() {
        return worksModels;
    }
    
    public void setWorksModels(List<WorksModel> models) {
        // The field list is a CopyOnWriteArrayList that is reused rather than replaced, so holders
        // of getWorksModels see the new contents. A reader between clear and addAll can see an
        // empty list. The incoming list goes through HomeModel's position sort before it is
        // copied.
        worksModels.clear();
        HomeModel.getInstance().sortByPosition(models);
        this.worksModels.addAll(models);
    }
    
    /**
     * 获取作品项目包含的文件夹数据
     *
     * @return 作品项目包含的文件夹数据
     */
    public FolderModel getFolderModel() {
        return folderModel;
    }
    
    public String getId() {
        return id;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    @Override
    public int hashCode() {
        // Only the id is hashed, so every item with the same id lands in the same bucket.
        return Objects.hash(id);
    }
    
    public String getCanvasSizeText() {
        return canvasSizeText;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        // Updates the cache and the wrapped model only. Nothing is written to the database here.
        // If the matching model is null, only the cache changes.
        this.name = name;
        if (isFolder && null != folderModel) {
            folderModel.setName(name);
        } else if (null != worksModel) {
            worksModel.setName(name);
        }
    }
    
    public int getType() {
        return type;
    }
    
    public WorksModel getWorksModel() {
        return worksModel;
    }
    
    public boolean isFavorite() {
        return favorite;
    }
    
    public void setFavorite(boolean favorite) {
        // Follows the same pattern as setName: cache first, then the folder or works model, with
        // no database write.
        this.favorite = favorite;
        if (isFolder && null != folderModel) {
            folderModel.setFavorite(favorite);
        } else if (null != worksModel) {
            worksModel.setFavorite(favorite);
        }
    }
    
    public boolean isFolder() {
        return isFolder;
    }
    
    public boolean isPreset() {
        return preset;
    }
    
    public boolean isInRecycleBin() {
        return inRecycleBin;
    }
    
    public void setFolderId(String folderId) {
        // For works, the new folder id is also written to the database, and the modify time moves
        // forward by one millisecond. For folders, only the field changes.
        this.folderId = folderId;
        if (!isFolder) {
            Map<String, String> updateData = new HashMap<>();
            updateData.put("folderId", folderId);
            WorksDao.updateAmend(getId(), updateData, WorksDao.ModifyTimeOption.ADD_ONE_MS);
        }
    }
    
    public boolean isEditable() {
        // True for any preset, for any item of type 1, and for a non-folder item of type 2. A
        // folder of type 2 is not editable.
        return preset || type == 1 || (!isFolder && type == 2);
    }
    
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void toggleSelected() {
        selected = !selected;
    }

    public void toggleFolderSelected() {
        selected = !selected;
    }
}
