package com.huawei.hicreate.app.workmanage.bean;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sizing of Image Thumbnails in the Cover or List Folder
 */
public class ThumbnailDisplaySize {
    /**
     * Log tag
     */
    private static final String TAG = "ThumbnailDisplaySize";

    /**
     * Picture width of work
     */
    private int pixelWidth;

    /**
     * Image height of a work
     */
    private int pixelHeight;

    /**
     * left extra margin
     */
    private int leftExtras = 0;

    /**
     * right extra margin
     */
    private int rightExtras = 0;

    /**
     * Corresponding to the size of child thumbnails in the folder display mode.Key
     * The index value of the child icon,value Is the adjusted display size of the child thumbnail
     */
    private Map<Integer, int[]> folderChildSizeMap = new HashMap<>();

    /**
     * initialization
     *
     * @param maxWidth  Maximum width of file cover display
     * @param maxHeight Maximum height of file cover display
     * @param item      Display objects
     */
    public ThumbnailDisplaySize(int maxWidth, int maxHeight, WorksItem item) {
        // On invalid input both sizes stay 0 and nothing else is set.
        if (item == null || maxWidth <= 0 || maxHeight <= 0) {
            Logger.logError(TAG, "The initialization parameter worksItem or size is invalid");
            return;
        }
        // Folder covers are square and use the smaller of the two limits.
        if (item.isFolder()) {
            this.pixelWidth = Math.min(maxWidth, maxHeight);
            this.pixelHeight = this.pixelWidth;
            return;
        }
        // Fills pixelWidth and pixelHeight from the model, with the sides swapped for a left or
        // right orientation, so the ratio below is the displayed one.
        amendThumbnailOrientation(item.getWorksModel());
        float ratio = (float) pixelWidth / pixelHeight;
        // A work narrower than the limit box is bound by its height, otherwise by its width.
        boolean isNarrowerThanLimit = Float.compare(ratio, (float) maxWidth / maxHeight) < 0;
        // The shadow lies on both sides, so only the inner part is scaled by the ratio and the
        // shadow is added back. Example: maxWidth 400, shadow 10 per side and ratio 2 give height
        // 380 / 2 + 20 + 0.5 = 210.5, stored as 210.
        int shadowSize = DimenUtils.getDimenPixelSize(R.dimen.works_list_item_shadow_size) * 2;
        // Square works ignore the box ratio and are inset by the square margin from the smaller
        // limit.
        if (pixelWidth == pixelHeight) {
            this.pixelWidth = Math.min(maxWidth, maxHeight)
                - DimenUtils.getDimenPixelSize(R.dimen.works_list_item_square_margin);
            this.pixelHeight = this.pixelWidth;
        } else if (!isNarrowerThanLimit) {
            this.pixelWidth = maxWidth;
            this.pixelHeight = (int) ((maxWidth - shadowSize) / ratio + shadowSize + 0.5f);
        } else {
            this.pixelHeight = maxHeight;
            this.pixelWidth = (int) ((maxHeight - shadowSize) * ratio + shadowSize + 0.5f);
        }
    }

    /**
     * Initializes the parameters of the move interface.
     *
     * @param maxLimitLength Maximum length of file cover display
     * @param worksModel     Displays the cover of the object.
     */
    public ThumbnailDisplaySize(int maxLimitLength, WorksModel worksModel) {
        // Invalid input leaves both sizes at 0.
        if (worksModel == null || worksModel.getPixelHeight() <= 0 || worksModel.getPixelWidth() <= 0) {
            Logger.logError(TAG, "The initialization parameter is invalid for move item");
            return;
        }
        amendThumbnailOrientation(worksModel);
        int w = pixelWidth;
        int h = pixelHeight;
        float ratio = (float) w / h;
        // The longer side takes maxLimitLength and the other is scaled, with 0.5 added to round to
        // nearest. Example: a 1600 x 900 work with limit 320 gives height 320 / 1.778 + 0.5 =
        // 180.5, stored as 180.
        if (w == h) {
            this.pixelWidth = maxLimitLength;
            this.pixelHeight = maxLimitLength;
        } else if (w > h) {
            this.pixelWidth = maxLimitLength;
            this.pixelHeight = (int) (maxLimitLength / ratio + 0.5f);
        } else {
            this.pixelHeight = maxLimitLength;
            this.pixelWidth = (int) (maxLimitLength * ratio + 0.5f);
        }
    }

    /**
     * initialization
     *
     * @param gallerySizeInfo Gallery view dimensions
     * @param worksItem       Works Display Data
     */
    public ThumbnailDisplaySize(GalleryItemSizeInfo gallerySizeInfo, WorksItem worksItem) {
        // Invalid input leaves both sizes at 0.
        if (gallerySizeInfo == null || worksItem == null) {
            Logger.logError(TAG, "The initialization parameter is invalid for gallery item");
            return;
        }
        if (worksItem.isFolder()) {
            initGalleryFolderDisplaySize(gallerySizeInfo, worksItem);
            return;
        }
        amendThumbnailOrientation(worksItem.getWorksModel());
        float ratio = (float) pixelWidth / pixelHeight;
        // The frame is on both sides, so it is taken out before scaling by the ratio and added
        // back after.
        int frameWidth = DimenUtils.getDimenPixelSize(R.dimen.dimen_gallery_frame_width) * 2;
        if (pixelWidth == pixelHeight) {
            this.pixelWidth = gallerySizeInfo.getItemSize();
            this.pixelHeight = this.pixelWidth;
        } else if (pixelWidth > pixelHeight) {
            this.pixelWidth = gallerySizeInfo.getItemHorizontalWidth();
            this.pixelHeight = (int) ((pixelWidth - frameWidth) / ratio + frameWidth + 0.5f);
        } else {
            // A portrait work narrower than the vertical slot is bound by the maximum height; a
            // wider one fills the slot width.
            boolean isNarrowerThanFrame = Float.compare(ratio,
                (float) gallerySizeInfo.getItemVerticalWidth() / gallerySizeInfo.getItemVerticalMaxHeight()) < 0;
            if (isNarrowerThanFrame) {
                this.pixelHeight = gallerySizeInfo.getItemVerticalMaxHeight();
                this.pixelWidth = (int) ((pixelHeight - frameWidth) * ratio + frameWidth + 0.5f);
            } else {
                this.pixelWidth = gallerySizeInfo.getItemVerticalWidth();
                this.pixelHeight = (int) ((pixelWidth - frameWidth) / ratio + frameWidth + 0.5f);
            }
        }
    }

    /**
     * amendThumbnailOrientation
     *
     * @param worksModel WorksModel
     */
    private void amendThumbnailOrientation(WorksModel worksModel) {
        // On null the current sizes are kept unchanged.
        if (worksModel == null) {
            Logger.logError(TAG, "amendThumbnailOrientation, worksModel is null");
        } else {
            WorksConstant.Orientation orientation =
                    WorksConstant.Orientation.getOrientation(worksModel.getOrientation());
            // Only TOP and BOTTOM keep the stored sides; every other orientation swaps width and
            // height.
            boolean isNoneSwap = orientation == WorksConstant.Orientation.TOP
                || orientation == WorksConstant.Orientation.BOTTOM;
            if (isNoneSwap) {
                pixelWidth = worksModel.getPixelWidth();
                pixelHeight = worksModel.getPixelHeight();
            } else {
                pixelWidth = worksModel.getPixelHeight();
                pixelHeight = worksModel.getPixelWidth();
            }
        }
    }

    /**
     * Initializes the display size of a subfolder under the folder.
     */
    private void initChildSize(GalleryItemSizeInfo sizeInfo, List<WorksModel> worksModels, int childCount,
                               int itemSizeMax) {
        // Cleared first so the map holds only children from this call; the caller compares its
        // size with childCount.
        folderChildSizeMap.clear();
        for (int i = 0; i < childCount; i++) {
            WorksModel child = worksModels.get(i);
            // Stops at the first invalid child and leaves later indexes out of the map; the caller
            // treats the shorter map as a failure.
            if (child == null || child.getPixelHeight() <= 0 || child.getPixelWidth() <= 0) {
                Logger.logError(TAG, "initChildSize, parameter is invalid");
                break;
            }
            // Width: the model's height if the orientation swaps the sides, otherwise its width.
            int width = isSwapSize(child) ? child.getPixelHeight() : child.getPixelWidth();
            // Height: the model's width if the orientation swaps the sides, otherwise its height.
            int height = isSwapSize(child) ? child.getPixelWidth() : child.getPixelHeight();
            float ratio = (float) width / height;
            int childWidth;
            int childHeight;
            // Landscape children keep the folder item height and scale the width; others keep the
            // folder item width and scale the height. The scaled side is truncated and capped at
            // itemSizeMax. Example: item size 100 and ratio 1.5 give width 150, unless itemSizeMax
            // is smaller.
            if (width > height) {
                // Horizontal Screen: Use default height
                childWidth = Math.min((int) (sizeInfo.getFolderItemSize() * ratio), itemSizeMax);
                childHeight = sizeInfo.getFolderItemSize();
            } else {
                // Vertical: use default width, scale the height by the ratio up to the limit.
                childWidth = sizeInfo.getFolderItemSize();
                childHeight = Math.min((int) (childWidth / ratio), itemSizeMax);
            }
            folderChildSizeMap.put(i, new int[]{childWidth, childHeight});
        }
    }

    /**
     * Initializable folders display size
     *
     * @param gallerySizeInfo Gallery view dimensions
     * @param worksItem       Works Object
     */
    private void initGalleryFolderDisplaySize(GalleryItemSizeInfo gallerySizeInfo, WorksItem worksItem) {
        if (gallerySizeInfo == null || worksItem == null) {
            Logger.logError(TAG, "initGalleryFolderDisplaySize, params is null");
            return;
        }
        List<WorksModel> worksModels = worksItem.getWorksModels();
        // At most four children are laid out in the cover. initChildSize reads the first
        // childCount entries of worksModels.
        int childCount = Math.min(CollectionUtils.getSize(worksModels), 4);
        int itemSizeMax = gallerySizeInfo.getFolderItemSizeMax();
        initChildSize(gallerySizeInfo, worksModels, childCount, itemSizeMax);
        // When a child size is missing, width, height and extras keep their earlier values.
        if (folderChildSizeMap.size() != childCount) {
            Logger.logError(TAG, "initGalleryFolderDisplaySize, child size missing");
            return;
        }
        // Two cells plus the separator. Example: itemSizeMax 100 and separator 8 give 208.
        int whNormal = 2 * itemSizeMax + gallerySizeInfo.getFolderItemSeparate();
        int whExtra = 0;
        pixelHeight = whNormal;
        switch (childCount) {
            // One column. The unused width of the wider child is split evenly between the sides.
            // Example: itemSizeMax 100 and a widest child of 80 give 10 on each side.
            case 2:
                pixelWidth = itemSizeMax;
                int item0MaxWidth = Math.max(folderChildSizeMap.get(0)[0], folderChildSizeMap.get(1)[0]);
                whExtra = (itemSizeMax - item0MaxWidth) / 2;
                leftExtras = rightExtras = whExtra;
                break;
            // The left extra comes from child 0 and the right from child 1; child 2 does not
            // affect them.
            case 3:
                pixelWidth = whNormal;
                leftExtras = itemSizeMax - folderChildSizeMap.get(0)[0];
                rightExtras = itemSizeMax - folderChildSizeMap.get(1)[0];
                break;
            // Two by two grid with children 0 and 2 on the left and 1 and 3 on the right. Each
            // extra is the unused width of the widest child in that column.
            case 4:
                pixelWidth = whNormal;
                leftExtras = itemSizeMax - Math.max(folderChildSizeMap.get(0)[0], folderChildSizeMap.get(2)[0]);
                rightExtras = itemSizeMax - Math.max(folderChildSizeMap.get(1)[0], folderChildSizeMap.get(3)[0]);
                break;
            // With zero or one child only the height is set.
            default:
                break;
        }
    }

    /**
     * Whether the width and height of a work are swapped by its orientation
     *
     * @param worksModel Image information of a work
     * @return true if the orientation is left or right
     */
    private boolean isSwapSize(WorksModel worksModel) {
        WorksConstant.Orientation orientation =
                WorksConstant.Orientation.getOrientation(worksModel.getOrientation());
        return orientation == WorksConstant.Orientation.LEFT
            || orientation == WorksConstant.Orientation.RIGHT;
    }

    /**
     * Get the display width of a work
     *
     * @return Work picture width, unit, PX
     */
    public int getPixelWidth() {
        return pixelWidth;
    }

    /**
     * Get the display height of a work
     *
     * @return Works picture height, unit, PX
     */
    public int getPixelHeight() {
        return pixelHeight;
    }

    /**
     * Display sizes of the child thumbnails in a folder
     *
     * @return map of child index to {width, height}
     */
    public Map<Integer, int[]> getFolderChildSizeMap() {
        // Returns the internal map itself, so changes made by the caller affect this object.
        return folderChildSizeMap;
    }

    /**
     * Set only by the gallery constructor for folders with two to four children; 0 otherwise.
     */
    public int getLeftExtras() {
        return leftExtras;
    }

    public int getRightExtras() {
        return rightExtras;
    }
}
