// Stand-in for the feedback SDK's checked attachments, counting the videos among them.
package com.huawei.phoneservice.feedback.media.impl.bean;

import com.huawei.phoneservice.feedback.media.api.model.VideoModel;

import java.util.ArrayList;

public class SelectedMediaList extends ArrayList<MediaItem> {
    private static final int MAX_VIDEO_COUNT = 1;

    private int videoCount;

    @Override
    public boolean add(MediaItem item) {
        if (item.getMedia() instanceof VideoModel) {
            videoCount++;
        }
        return super.add(item);
    }

    @Override
    public boolean remove(Object item) {
        boolean removed = super.remove(item);
        if (removed && ((MediaItem) item).getMedia() instanceof VideoModel) {
            videoCount--;
        }
        return removed;
    }

    public boolean hasReachedVideoLimit() {
        return videoCount >= MAX_VIDEO_COUNT;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
