/*
 * Lazily created singleton that computes gallery item sizes in pixels from the real screen size
 * and dimension resources. initSize must run before the getters return anything other than 0; it
 * recomputes only when the orientation differs from the last computation, and every other size is
 * derived from itemSize.
 */
package com.huawei.hicreate.app.workmanage.bean;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

public class GalleryItemSizeInfo {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile GalleryItemSizeInfo mInstance;
    private static final int HALF_RATIO = 2;
    private boolean isLandScape;

    /**
     * 作品首页浏览页，普通item上下的padding
     */
    private int itemPadding;

    /**
     * 文件夹页item之间的间隔
     */
    private int folderItemSeparate;

    /**
     * 文件页item默认大小
     */
    private int folderItemSize;

    /**
     * 文件页item最大大小
     */
    private int folderItemSizeMax;

    /**
     * 作品首页浏览页，普通模式下的正方形的边长
     */
    private int itemSize;

    /**
     * 作品首页浏览页，横向作品item的宽度
     */
    private int itemHorizontalWidth;

    /**
     * 作品首页浏览页， 竖向作品item的最大宽度
     */
    private int itemVerticalWidth;

    /**
     * 作品首页浏览页， 竖向作品item的最大高度
     */
    private int itemVerticalMaxHeight;

    /**
     * 作品首页浏览页，当前item的标题距离竖向作品中心的距离
     */
    private int titleMarginToVerticalCenter;

    /**
     * 屏幕方向
     */
    private int orientation = -1;

    private GalleryItemSizeInfo() {
    }

    /**
     * Checks again inside the lock, so only one instance is created even when several threads call
     * this at once.
     */
    public static GalleryItemSizeInfo getInstance() {
        if (mInstance == null) {
            synchronized (GalleryItemSizeInfo.class) {
                if (mInstance == null) {
                    mInstance = new GalleryItemSizeInfo();
                }
            }
        }
        return mInstance;
    }

    public int getFolderItemSeparate() {
        return folderItemSeparate;
    }

    public int getFolderItemSize() {
        return folderItemSize;
    }

    public int getFolderItemSizeMax() {
        return folderItemSizeMax;
    }

    public int getItemHorizontalWidth() {
        return itemHorizontalWidth;
    }

    public int getItemPadding() {
        return itemPadding;
    }

    /**
     * 获取正方形的边长。
     */
    public int getItemSize() {
        return itemSize;
    }

    public int getItemVerticalMaxHeight() {
        return itemVerticalMaxHeight;
    }

    public int getItemVerticalWidth() {
        return itemVerticalWidth;
    }

    public int getTitleMarginToVerticalCenter() {
        return titleMarginToVerticalCenter;
    }

    /**
     * The first call always computes because orientation starts at -1; later calls compare the
     * configuration orientation with the value stored from ScreenUtils.isLandscape.
     */
    public void initSize() {
        Resources res = AppGlobalContext.getApplication().getResources();
        int tempOrientation = res.getConfiguration().orientation;
        if (tempOrientation == orientation) {
            return;
        }
        isLandScape = ScreenUtils.isLandscape();
        orientation = isLandScape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;

        int width = ScreenUtils.getRealScreenWidth();
        int height = ScreenUtils.getRealScreenHeight();
        int max = Math.max(width, height);
        // Portrait items are 1.5 times the base size; landscape items keep it.
        float ratio = isLandScape ? 1 : 1.5f;
        itemPadding = DimenUtils.getDimenPixelSize(R.dimen.dimen_gallery_item_padding);
        folderItemSeparate = DimenUtils.getDimenPixelSize(R.dimen.dimen_gallery_folder_item_separate);
        // Example: a longer side of 2000 and a base padding of 50 give (2000 - 200) / 3.5 = 514;
        // portrait makes 771, and a separation of 11 gives folderItemSize (771 - 11) / 2 = 380.
        int rawItem = (int) ((max - DimenUtils.getDimenPixelSize(R.dimen.dimen_gallery_item_padding_base) * 4) / 3.5f);
        // itemPadding acts as the lower bound for the raw size before the ratio is applied.
        itemSize = (int) (Math.max(itemPadding, rawItem) * ratio);
        folderItemSize = (itemSize - folderItemSeparate) / HALF_RATIO;
        int diff = DimenUtils.getDimenPixelSize(R.dimen.dimen_gallery_item_size_diff);
        folderItemSizeMax = folderItemSize + diff;
        // The horizontal width is itemSize + diff, the vertical width is itemSize - diff, and the
        // vertical maximum height is itemSize + 2 * diff.
        itemHorizontalWidth = itemSize + diff;
        itemVerticalWidth = itemSize - diff;
        itemVerticalMaxHeight = itemHorizontalWidth + diff;
        // Half the vertical maximum height plus the gap between title and picture.
        titleMarginToVerticalCenter = itemVerticalMaxHeight / HALF_RATIO
                + DimenUtils.getDimenPixelSize(R.dimen.dimen_gallery_item_title_to_picture);
    }
}
