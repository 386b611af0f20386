/*
 * A download record that extends the native resource model with a download URL, a progress value
 * and a local path. The copy constructor fills the inherited fields from an existing model.
 * toString shows only an anonymized URL and the progress. Lombok's @Data generates accessors for
 * the three added fields.
 */
package com.huawei.hicreate.app.resourcescenter.storage.entity;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.dataengine.DlResourceModel;

import lombok.Data;

/**
 * 下载记录
 */
@Data
public class DownloadEntity extends DlResourceModel {
    private String downloadUrl;
    private long progress;
    private String localPath;

    public DownloadEntity() {
    }

    @Override
    public String toString() {
        // The URL goes through Logger.anonymize before printing; the local path and inherited
        // fields are left out.
        return "DownloadEntity{" + "downloadUrl='" + Logger.anonymize(downloadUrl) + '\'' + ", progress=" + progress
            + '}';
    }

    public DownloadEntity(DlResourceModel downLoadModel) {
        // A null model yields an entity with all fields at their defaults instead of throwing.
        if (downLoadModel == null) {
            return;
        }
        // Copies fourteen inherited fields one by one; downloadUrl, progress and localPath stay
        // null or zero.
        super.setId(downLoadModel.getId());
        super.setUserId(downLoadModel.getUserId());
        super.setContentId(downLoadModel.getContentId());
        super.setResourceId(downLoadModel.getResourceId());
        super.setName(downLoadModel.getName());
        super.setCoverUrl(downLoadModel.getCoverUrl());
        super.setSavePath(downLoadModel.getSavePath());
        super.setContentType(downLoadModel.getContentType());
        super.setFileSha(downLoadModel.getFileSha());
        super.setCreateTime(downLoadModel.getCreateTime());
        super.setTotalSize(downLoadModel.getTotalSize());
        super.setDownloadStatus(downLoadModel.getDownloadStatus());
        super.setImportedId(downLoadModel.getImportedId());
        super.setPayType(downLoadModel.getPayType());
    }
}
