/*
 * Appends text records to a main log file and rotates that file into timestamp-named backups once
 * it reaches 2 MB. writeRecord is the single entry point and is synchronized. It makes sure the
 * directory exists, then opens the main file as a new file, as a new file after rotation, or for
 * appending, and writes one line. During rotation, findBackupFileName picks a backup slot, and
 * compareBackupFiles orders backups by the timestamp parsed from their names.
 */
package com.huawei.hicreate.common.operationlog.helper;

import android.text.TextUtils;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.DataSafeUtils;
import com.huawei.hicreate.common.utils.file.IoUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;

/**
 * 文件写入类，写入Log
 */
public class LogFileWriteHelper {
    // 对Log文件的阈值加限制
    private static final long FILE_MAX_VALUE = 2 * 1024 * 1024L;

    /**
     * 最多保留10个备份qa日志
     */
    private static final int QA_LOG_FILE_MAX_NUM = 10;

    /**
     * Backup names put the millisecond clock between "hicreate_log_" and ".txt".
     */
    private String backupNameFormat = "hicreate_log_%s.txt";

    /**
     * 按照时间先后顺序维护一个备份文件列表（最多保存{QA_LOG_FILE_MAX_NUM}份，超过此上限则反复覆写最老的用户log文件
     */
    private String findBackupFileName(File logDir) {
        // The count includes every entry in the directory, the main file among them, so e.g. 9
        // entries still take the new-name branch.
        String[] logFileList = logDir.list();
        if (logFileList == null || logFileList.length < QA_LOG_FILE_MAX_NUM) {
            // 可以保留足够的Log备份，直接以当前时刻为后缀
            return String.format(backupNameFormat, System.currentTimeMillis());
        }

        // 如果已经达到最大数量的Log备份，那么需要覆写时间最久远的
        String oldestQaLogFileName = Arrays.stream(logFileList)
                .filter(fileName -> isLogBackupFile(fileName))
                .min((first, second) -> compareBackupFiles(first, second))
                .orElse(String.format(backupNameFormat, System.currentTimeMillis()));
        return oldestQaLogFileName;
    }

    /**
     * Excludes the main file, which has the same prefix and suffix.
     */
    private static boolean isLogBackupFile(String name) {
        return name.endsWith(".txt")
                && name.startsWith("hicreate_log_")
                && !TextUtils.equals(name, "hicreate_log_main.txt");
    }

    private static int compareBackupFiles(String first, String second) {
        long firstTime = 0L;
        long secondTime = 0L;
        try {
            // Log文件名以"_"和".txt"限制，中间部分为时间戳
            String firstTimestampStr = first.substring(
                    first.lastIndexOf('_') + 1, first.indexOf('.')
            );
            firstTime = Long.parseLong(firstTimestampStr);
            String secondTimestampStr = second.substring(
                    second.lastIndexOf('_') + 1, second.indexOf('.')
            );
            secondTime = Long.parseLong(secondTimestampStr);
        } catch (NumberFormatException e) {
            Logger.logError("LogFileWriteHelper", "getBackUpFileName -> NumberFormatException");
        }
        // e.g. "hicreate_log_123.txt" parses to 123. The method never returns 0, because equal
        // times give 1, so min picks the smaller timestamp. If parsing throws, any value not yet
        // parsed stays 0.
        return (firstTime >= secondTime) ? 1 : -1;
    }

    /**
     * 确保保存日志的目录存在
     *
     * @return 目录为null或不存在且创建失败则返回true，否则false
     */
    private boolean ensureDirectory(File logFileDir) {
        if (logFileDir == null) {
            Logger.logError("LogFileWriteHelper", "makeDirIfNeed -> get null dir");
            return true;
        }
        // Inverted result: false means the directory already exists or mkdir created it. mkdir
        // creates only the last level, not missing parent directories.
        return !(logFileDir.exists() || logFileDir.mkdir());
    }

    /**
     * 备份日志文件并创建新的空文件
     *
     * @return 失败时返回true
     */
    private boolean backupMainFile(File mainLogFile, File backupFile) throws IOException {
        // Deleting the chosen backup frees its slot before the main file is renamed to a new
        // timestamped name. A failed delete, rename or createNewFile returns true, which means
        // failure.
        if (backupFile.exists()) {
            if (!backupFile.delete()) {
                Logger.logError("LogFileWriteHelper", "overwriteBackupFile -> delete backup file fail");
                return true;
            }
        }
        // 将主日志文件以当前毫秒时间戳重命名作为备份，并重新创建主日志文件
        return !mainLogFile.renameTo(
                new File(mainLogFile.getParent(), String.format(backupNameFormat, System.currentTimeMillis())))
                || !mainLogFile.createNewFile();
    }

    /**
     * 具体的写入日志的入口,规则：当前存在空间则新增log,不存在空间则覆盖log
     *
     * @param record 记录信息
     * @param logFileDir 保存目录
     */
    public synchronized void writeRecord(String record, File logFileDir) {
        // Checked first, so an empty record neither creates the directory nor opens a file.
        if (StringUtils.isNullOrEmpty(record)) {
            Logger.logError("LogFileWriteHelper", "checkAndWriteFile -> record is empty");
            return;
        }
        if (ensureDirectory(logFileDir)) {
            Logger.logError("LogFileWriteHelper", "checkAndWriteFile -> make dir fail");
            return;
        }
        FileOutputStream fileOutputStream = null;
        BufferedWriter bufferedWriter = null;
        try {
            // The main file sits inside the canonical directory path. Three cases follow: a
            // missing file is created and marked S3; a file of at least 2,097,152 bytes is
            // rotated, so this record lands at the start of a new empty file; any other file is
            // opened for appending.
            File mainLogFile = new File(logFileDir.getCanonicalPath(), "hicreate_log_main.txt");
            // SAFE CHECK START
            if (!mainLogFile.exists()) {
                // The new main file is marked S3 before it is opened for its first write.
                if (!mainLogFile.createNewFile()) {
                    Logger.logError("LogFileWriteHelper", "checkAndWriteFile -> create main file fail");
                    return;
                }
                // 更新该文件的可访问性
                DataSafeUtils.setSecurityLevelS3(mainLogFile.getCanonicalPath());
                // 创建新文件
                fileOutputStream = new FileOutputStream(mainLogFile);
            } else if (mainLogFile.length() >= FILE_MAX_VALUE) {
                // 主Log文件已经大于阈值,需要进行重命名
                File backupLogFile = new File(logFileDir.getCanonicalPath(), findBackupFileName(logFileDir));
                // 备份当前写入的日志文件
                if (backupMainFile(mainLogFile, backupLogFile)) {
                    Logger.logError("LogFileWriteHelper", "checkAndWriteFile -> overwrite backup file fail");
                    return;
                }
                // 更新该新文件的可访问性
                DataSafeUtils.setSecurityLevelS3(mainLogFile.getCanonicalPath());
                // 创建新文件. mainLogFile已为空新文件,无需显式清空
                fileOutputStream = new FileOutputStream(mainLogFile);
            } else {
                // 使用追加的写入模式
                fileOutputStream = new FileOutputStream(mainLogFile, true);
            }
            // SAFE CHECK END
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream, "UTF-8"));
            // The record is written through an explicit UTF-8 writer, so the output does not
            // depend on the platform default charset, and a line separator ends each record.
            bufferedWriter.write(record);
            bufferedWriter.newLine();
        } catch (FileNotFoundException e) {
            Logger.logError("LogFileWriteHelper", " checkAndWriteFile. File illegal.");
        } catch (SecurityException e) {
            Logger.logError("LogFileWriteHelper", " checkAndWriteFile SecurityException");
        } catch (IOException e) {
            Logger.logError("LogFileWriteHelper", " checkAndWriteFile IOException");
        } finally {
            // Runs on every path after the try, closing the writer before the underlying stream.
            IoUtils.close(bufferedWriter);
            IoUtils.close(fileOutputStream);
        }
    }
}
