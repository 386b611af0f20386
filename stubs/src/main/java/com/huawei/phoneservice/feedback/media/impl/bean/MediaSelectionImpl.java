// Stand-in for the feedback SDK's selection of the running picker, kept by MediaSelectorManager.
package com.huawei.phoneservice.feedback.media.impl.bean;

import com.huawei.phoneservice.feedback.media.impl.MediaSelectorManager;

public class MediaSelectionImpl implements MediaSelection {
    @Override
    public int getSelectedCount() {
        return getPageState().getSelectedNumber();
    }

    @Override
    public MediaPageState getPageState() {
        return MediaSelectorManager.getInstance().getPageState();
    }
}
