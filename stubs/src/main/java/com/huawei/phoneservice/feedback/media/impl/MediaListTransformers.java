// Stand-in for the feedback SDK's mapping from checked grid cells to their files.
package com.huawei.phoneservice.feedback.media.impl;

import com.huawei.phoneservice.feedback.media.api.model.MediaFile;
import com.huawei.phoneservice.feedback.media.impl.bean.MediaItem;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public enum MediaListTransformers implements Function<List<MediaItem>, List<MediaFile>> {
    INSTANCE;

    @Override
    public List<MediaFile> apply(List<MediaItem> items) {
        List<MediaFile> files = new ArrayList<>();
        for (MediaItem item : items) {
            files.add(item.getMedia());
        }
        return files;
    }
}
