/*
 * Holds one log entry's tag, message and destination file, all fixed at construction.
 */
package com.huawei.hicreate.common.operationlog.model;

import com.huawei.hicreate.common.operationlog.utils.OperaLogUtil;

import java.io.File;

/**
 * 日志对象
 */
public class LogMessage {
    private final String tag;
    private final String message;
    private final File file;

    public LogMessage(String tag, String message, File file) {
        this.tag = tag;
        this.message = message;
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    @Override
    public String toString() {
        // The time is read on each call, not at construction, so repeated calls can give different
        // prefixes.
        return OperaLogUtil.getCurrentTime() + " " + tag + " " + message;
    }
}
