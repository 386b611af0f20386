// Stand-in for the feedback SDK's grid cell: one attachment, its position and whether it is checked.
package com.huawei.phoneservice.feedback.media.impl.bean;

import com.huawei.phoneservice.feedback.media.api.model.MediaFile;

import java.io.Serializable;

public class MediaItem implements Serializable {
    private final MediaFile media;

    private final int position;

    private boolean checked;

    public MediaItem(MediaFile media, int position) {
        this.media = media;
        this.position = position;
    }

    public MediaFile getMedia() {
        return media;
    }

    public int getPosition() {
        return position;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    // Every listed file can be attached.
    public boolean isSelectable() {
        return media != null;
    }
}
