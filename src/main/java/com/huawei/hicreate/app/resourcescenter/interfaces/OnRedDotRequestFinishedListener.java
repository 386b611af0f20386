/*
 * Reports a red-dot request's outcome: new content found, or failure.
 */
package com.huawei.hicreate.app.resourcescenter.interfaces;

public interface OnRedDotRequestFinishedListener {
    void onRequestFinished(boolean hasNewContent);
    void onRequestFailed();
}
