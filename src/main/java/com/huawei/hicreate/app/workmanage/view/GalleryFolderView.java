/*
 * Folder item of the gallery home screen. bindData clears the previous thumbnails, copies the
 * folder's works and has the embedded GalleryFolderGroupView show up to the first four of them.
 * The size of each slot comes from ThumbnailDisplaySize, whose child-size map must hold exactly
 * one entry per shown thumbnail, keyed by slot index from 0.
 */
package com.huawei.hicreate.app.workmanage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.huawei.hicreate.app.workmanage.bean.ThumbnailDisplaySize;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.databinding.LayoutGalleryItemFolderComponentsBinding;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 首页Gallery展示的Item
 */
public class GalleryFolderView extends RelativeLayout {

    private GalleryFolderGroupView folderGroupView;

    private LayoutGalleryItemFolderComponentsBinding componentsBinding;

    private ThumbnailDisplaySize displaySize;

    private final List<WorksModel> worksList = new CopyOnWriteArrayList<>();

    public GalleryFolderView(Context context) {
        this(context, null);
    }

    public GalleryFolderView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryFolderView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GalleryFolderView(final Context context, final AttributeSet attrs, final int defStyleAttr,
                             final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        componentsBinding = LayoutGalleryItemFolderComponentsBinding.inflate(LayoutInflater.from(context), this);
        folderGroupView = componentsBinding.galleryFolderGroup;
    }

    /**
     * 显示数据
     *
     * @param worksItem   文件夹
     * @param displaySize 缩略图大小信息
     */
    public void bindData(WorksItem worksItem, ThumbnailDisplaySize displaySize) {
        // Null input returns before anything is cleared, so the previous content stays on screen.
        if (worksItem == null || displaySize == null) {
            Logger.logError("GalleryFolderView", "bindData, worksItem or size is null");
            return;
        }
        this.displaySize = displaySize;
        clearWorks();
        List<WorksModel> tempList = worksItem.getWorksModels();
        // An empty folder is left cleared, with no thumbnails.
        if (CollectionUtils.isCollectionEmpty(tempList)) {
            return;
        }

        copyWorksToThumbnails(tempList);
    }

    private void copyWorksToThumbnails(List<WorksModel> tempList) {
        worksList.addAll(tempList);
        // 展示缩略图最多四个
        int worksCount = Math.min(CollectionUtils.getSize(tempList), 4);
        folderGroupView.setThumbnailCount(worksCount);

        Map<Integer, int[]> childSizeMap = displaySize.getFolderChildSizeMap();
        // A map whose size does not match skips every thumbnail, even though the layout for the
        // count has already been inflated.
        if (childSizeMap == null || childSizeMap.size() != worksCount) {
            Logger.logError("GalleryFolderView", "copyWorksToImage, size error");
            return;
        }
        // Slot i takes the i-th work and the size stored under key i. A missing key passes null,
        // which addWorksThumbnail rejects.
        for (int i = 0; i < worksCount; i++) {
            final WorksModel worksModel = worksList.get(i);
            folderGroupView.addWorksThumbnail(worksModel, i, childSizeMap.get(i));
        }
    }

    private void clearWorks() {
        worksList.clear();
        folderGroupView.clearWorks();
    }

    public LayoutGalleryItemFolderComponentsBinding getFolderViewBinding() {
        return componentsBinding;
    }
}
