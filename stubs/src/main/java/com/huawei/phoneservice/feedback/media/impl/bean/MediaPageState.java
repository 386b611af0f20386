// Stand-in for the feedback SDK's picker state: the listed items, the page, the load cursor and the checked count.
package com.huawei.phoneservice.feedback.media.impl.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaPageState implements Serializable {
    // The cursor value that means nothing more to load.
    private static final long NO_MORE = -2L;

    private final List<MediaItem> items = new ArrayList<>();

    private final MediaPage page = new MediaPage(0);

    private int selectedNumber;

    public List<MediaItem> getItems() {
        return items;
    }

    public MediaPage getPage() {
        return page;
    }

    // The loader lists everything at once, so there is never a further page to ask for.
    public long getCursor() {
        return NO_MORE;
    }

    public int getSelectedNumber() {
        return selectedNumber;
    }

    public void setSelectedNumber(int selectedNumber) {
        this.selectedNumber = selectedNumber;
    }
}
