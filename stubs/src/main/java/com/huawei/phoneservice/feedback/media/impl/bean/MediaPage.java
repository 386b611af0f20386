// Stand-in for the feedback SDK's page of the media list.
package com.huawei.phoneservice.feedback.media.impl.bean;

import java.io.Serializable;

public class MediaPage implements Serializable {
    private final int id;

    public MediaPage(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    // The loader lists everything at once, so no page has a next one.
    public boolean hasMore() {
        return false;
    }
}
