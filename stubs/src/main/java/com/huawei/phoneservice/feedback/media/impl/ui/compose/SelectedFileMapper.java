// Stand-in for the feedback SDK's picker step for the chosen files' files of the checked cells: the list passes on unchanged.
package com.huawei.phoneservice.feedback.media.impl.ui.compose;

import com.huawei.phoneservice.feedback.media.api.model.MediaFile;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public class SelectedFileMapper implements Function<List<MediaFile>, List<MediaFile>> {
    @Override
    public List<MediaFile> apply(List<MediaFile> files) {
        return files;
    }
}
