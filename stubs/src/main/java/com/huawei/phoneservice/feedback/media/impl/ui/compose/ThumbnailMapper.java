// Stand-in for the feedback SDK's picker step for the chosen files' thumbnails (the grid shows each file from its own URI): the list passes on unchanged.
package com.huawei.phoneservice.feedback.media.impl.ui.compose;

import com.huawei.phoneservice.feedback.media.api.model.MediaFile;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public class ThumbnailMapper implements Function<List<MediaFile>, List<MediaFile>> {
    @Override
    public List<MediaFile> apply(List<MediaFile> files) {
        return files;
    }
}
