/*
 * Turns log calls into text records and hands them to one background thread that writes them to
 * files. log validates its input. writeLog checks the region and formats the record with the
 * process and thread ids. sendLogMessage wraps the record in a LogMessage and posts it to
 * FileWriterHandler, whose looper runs the writes one at a time, in send order, through the shared
 * LogFileWriteHelper.
 */
package com.huawei.hicreate.common.operationlog.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.huawei.hicreate.common.operationlog.enums.LogType;
import com.huawei.hicreate.common.operationlog.model.LogMessage;
import com.huawei.hicreate.common.operationlog.utils.OperaLogUtil;
import com.huawei.hicreate.common.utils.RegionUtils;

import java.io.File;
import java.util.Locale;

/**
 * 日志收集类，在后台线程中由FileWriterHandler写入文件
 */
public class LogCollectHelper {
    /**
     * Resolved once when the class loads; every record is sent with this directory.
     */
    private static final String logFilePath = OperaLogUtil.getLogDir();

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private volatile static LogCollectHelper instance = null;

    private final FileWriterHandler fileWriterHandler;

    private final LogFileWriteHelper fileWriteHelper = new LogFileWriteHelper();

    private LogCollectHelper() {
        // The thread is started before getLooper is called, because getLooper waits until that
        // thread's looper is ready.
        HandlerThread fileWriterHandlerThread = new HandlerThread("fileWriterHandlerThread");
        fileWriterHandlerThread.start();
        fileWriterHandler = new FileWriterHandler(fileWriterHandlerThread.getLooper());
    }

    /**
     * 单例模式
     *
     * @return LogCollectHelper实例
     */
    public static LogCollectHelper getInstance() {
        if (instance == null) {
            synchronized (LogCollectHelper.class) {
                if (instance == null) {
                    instance = new LogCollectHelper();
                }
            }
        }
        return instance;
    }

    private void sendLogMessage(String tag, String content, File logFileDir) {
        if (fileWriterHandler == null) {
            return;
        }
        LogMessage logMessage = new LogMessage(tag, content, logFileDir);
        Message message = fileWriterHandler.obtainMessage();
        message.obj = logMessage;
        fileWriterHandler.sendMessage(message);
    }

    /**
     * 写入日志到文件
     *
     * @param saveType 日志类型
     * @param tag      log名
     * @param jsonText json格式string
     */
    private void writeLog(int saveType, String tag, String jsonText) {
        // When RegionUtils reports the region as unsupported, the record is dropped entirely.
        if (!RegionUtils.isRegionSupported()) {
            return;
        }
        File logFileDir = new File(logFilePath);
        int pid = android.os.Process.myPid();
        int tid = android.os.Process.myTid();
        // e.g. LOG_INFO from pid 100 and tid 200 with {"k":1} gives "102 100 200 {"k":1}".
        String records = String.format(Locale.ROOT, "%d %d %d %s", saveType, pid, tid, jsonText);
        sendLogMessage(tag, records, logFileDir);
    }

    /**
     * 记录日志log操作
     *
     * @param message 日志类型
     * @param jsonParam json格式字符串
     */
    public void log(LogType message, String jsonParam) {
        // A null type or null payload is ignored silently; an empty payload still passes on to
        // writeLog.
        if (message == null || jsonParam == null) {
            return;
        }
        String logTag = "log";
        int subTypeId = message.getSubTypeId();
        writeLog(subTypeId, logTag, jsonParam);
    }

    /**
     * 具体的写文件的逻辑
     *
     */
    private class FileWriterHandler extends Handler {
        FileWriterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Object msg = message.obj;
            // Messages whose obj is not a LogMessage are ignored.
            if (msg instanceof LogMessage) {
                // 向log main写入信息
                LogMessage mainLogMessage = (LogMessage) msg;
                fileWriteHelper.writeRecord(mainLogMessage.toString(), mainLogMessage.getFile());
            }
        }
    }
}
