package com.huawei.hicreate.app.resourcescenter.interfaces;

import com.huawei.hicreate.app.resourcescenter.bean.DownloadItemBean;

/**
 * ManageItemClickListener
 */
public interface ManageItemClickListener {
    /**
     * Item check status changed
     *
     * @param position : Position
     * @param downloadItem : Information of downloaded item
     */
    void onItemSelected(int position, DownloadItemBean downloadItem);

    /**
     * Item click callback
     *
     * @param downloadItem : Information of downloaded item
     */
    void onItemAction(DownloadItemBean downloadItem);
}
