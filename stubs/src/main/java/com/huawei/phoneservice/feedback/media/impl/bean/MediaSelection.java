// Stand-in for the feedback SDK's view of the current selection.
package com.huawei.phoneservice.feedback.media.impl.bean;

public interface MediaSelection {
    int getSelectedCount();

    MediaPageState getPageState();
}
