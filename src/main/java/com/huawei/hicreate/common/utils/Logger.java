/*
 * Writes app logs to Android's Log under the single tag LOG_TAG, with the caller's tag moved into
 * the message as a "tag - " prefix and carriage returns and newlines replaced by underscores.
 * Errors and warnings are always written. Info and debug output pass a gate built from three
 * sources: static reflection on platform Log flags, a debug system property read in initialize,
 * and a remote-log setting watched through a ContentObserver. The AndToApp methods also pass the
 * message to LogCollectHelper, and most other public methods are aliases that forward to a few
 * core ones.
 */
package com.huawei.hicreate.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.hicreate.common.operationlog.enums.LogType;
import com.huawei.hicreate.common.operationlog.helper.LogCollectHelper;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.ui.resource.BuildExUtil;

import java.lang.reflect.Field;
import java.text.MessageFormat;

public final class Logger {
    public static final String LOG_TAG = "HwHiCreate=>";

    /**
     * Used only in isLogEnabled, where it must hold together with the remote flag.
     */
    private static final boolean isDebugBuild = BuildExUtil.isVendorBrandDevice();

    private static String prefixMessage(String message) {
        return message + " - ";
    }

    private static ContentResolver contentResolver;
    /**
     * Written by initialize and by the observer's onChange, which runs on the main thread; it is
     * consulted through isLogEnabled on info and debug calls.
     */
    private static boolean remoteLogEnabled = false;
    private static RemoteLogStatusObserver remoteLogObserver;

    private static boolean isDebugVersion() {
        return SystemPropertiesEx.getBoolean("hiCreate_debug_log_enable", false);
    }

    /**
     * False until initialize runs. Before that, info and debug output depends only on
     * isLogEnabled, which is also false while remoteLogEnabled is.
     */
    private static boolean infoLogEnabled;
    private static boolean debugLogEnabled;

    static boolean isRemoteLogEnabled() {
        return remoteLogEnabled;
    }

    static void setRemoteLogEnabled(boolean isRemote) {
        Logger.remoteLogEnabled = isRemote;
    }

    private static boolean isLogEnabled() {
        return isDebugBuild && remoteLogEnabled;
    }

    /**
     * Computed once in the static block from the platform Log flags; initialize combines them with
     * the debug property.
     */
    private static boolean infoLoggable;

    private static boolean debugLoggable;

    static {
        // Both flags default to true, so if reflection finds none of the fields, both info and
        // debug become loggable. A field read before a later lookup fails keeps its value: with
        // HWLog present and HWModuleLog missing, isLogEnabled comes from HWLog and androidLog
        // stays true.
        boolean isLogEnabled = true;
        boolean androidLog = true;

        try {
            Field logLableField = Log.class.getField("HWLog");
            isLogEnabled = logLableField.getBoolean(null);

            Field moduleLogLableField = Log.class.getField("HWModuleLog");
            boolean moduleLogLogLable = moduleLogLableField.getBoolean(null);

            Field moduleLogInfoField = Log.class.getField("HWINFO");
            boolean moduleLogInfoLable = moduleLogInfoField.getBoolean(null);

            androidLog = moduleLogLogLable || moduleLogInfoLable;
        } catch (IllegalAccessException | IllegalArgumentException | NoSuchFieldException e) {
            Log.e(Logger.LOG_TAG, "Logger.init has occur " + e.getMessage());
        }
        updateLogLevels(isLogEnabled, androidLog);
    }

    private static void updateLogLevels(boolean isLogEnabled, boolean moduleLog) {
        // && binds tighter than ||, so a level is loggable when isLogEnabled is true, or when
        // moduleLog is true and Log.isLoggable allows that level for LOG_TAG.
        infoLoggable = isLogEnabled || moduleLog && Log.isLoggable(Logger.LOG_TAG, Log.INFO);
        debugLoggable = isLogEnabled || moduleLog && Log.isLoggable(Logger.LOG_TAG, Log.DEBUG);
    }

    /**
     * Registers only once: after the first success contentResolver is set, so later calls do
     * nothing, even with another Context. The observer's Handler uses the main looper, so onChange
     * runs on the main thread. The false argument means changes to descendant URIs are not
     * reported.
     */
    public static synchronized void registerObserver(Context ctxt) {
        if (contentResolver == null && ctxt != null && ctxt.getContentResolver() != null) {
            contentResolver = ctxt.getContentResolver();
            Uri uri = Settings.Global.getUriFor("hiview_remote_log_state");
            remoteLogObserver = new RemoteLogStatusObserver(new Handler(Looper.getMainLooper()));
            contentResolver.registerContentObserver(uri, false, remoteLogObserver);
            Log.i(LOG_TAG, "registerObserver");
        }
    }

    private static boolean isRemoteLogStateOn() {
        String name = Settings.Global.getString(contentResolver, "hiview_remote_log_state");
        // Remote logging counts as on when the setting's value contains that substring; a missing
        // or empty value means off.
        return !StringUtils.isNullOrEmpty(name) && name.contains("907");
    }

    private static class RemoteLogStatusObserver extends ContentObserver {
        public RemoteLogStatusObserver(Handler handler) {
            super(handler);
        }

        /**
         * Rereads the setting on each change instead of relying on the change flag.
         */
        @Override
        public void onChange(boolean isSelfChange) {
            setRemoteLogEnabled(fetchRemoteLogState());
            logInfoFormatted(LOG_TAG, "HiCreate isRemoteEnable:{0} ",Logger.isRemoteLogEnabled());
        }
    }

    static boolean fetchRemoteLogState() {
        return isRemoteLogStateOn();
    }

    /**
     * Called from AppGlobalContext.init. The remote flag is read right after the observer is
     * registered, so a value set before registration is still picked up, and later changes arrive
     * through onChange.
     */
    public static void initialize(Context mContext) {
        boolean debugVersion = isDebugVersion();
        Log.d(LOG_TAG, "initialize isDebugVersion = " + debugVersion);
        registerObserver(mContext);
        remoteLogEnabled = isRemoteLogStateOn();
        Log.d(LOG_TAG, "initialize isRemoteHiViewEnable = " + remoteLogEnabled);
        infoLogEnabled = debugVersion || infoLoggable;
        debugLogEnabled = debugVersion || debugLoggable;
    }

    /**
     * Uses the same gate as info output, but with debugLogEnabled in place of infoLogEnabled.
     */
    public static void debug(String tag, String pattern, Object... arguments) {
        if (isLogEnabled() || debugLogEnabled) {
            Log.d(LOG_TAG, formatMessage(tag, pattern, arguments) );
        }
    }

    /**
     * Uses an empty tag, so "done" is written as " - done".
     */
    public static void logInfo(String message) {
        if (isLogEnabled() || infoLogEnabled) {
            Log.i(LOG_TAG, buildLogMessage(message, ""));
        }
    }

    public static void logInfoFormatted(String tag, String pattern, Object... arguments) {
        if (isLogEnabled() || infoLogEnabled) {
            Log.i(LOG_TAG, formatMessage(tag, pattern, arguments));
        }
    }

    public static void logErrorFormatted(String tag, String pattern, Object... arguments) {
        Log.e(LOG_TAG, formatMessage(tag, pattern, arguments));
    }

    public static void logWarningFormatted(String tag, String pattern, Object... arguments) {
        Log.w(LOG_TAG, formatMessage(tag, pattern, arguments));
    }

    public static void logError(String tag, String message) {
        Log.e(LOG_TAG, buildLogMessage(message, tag));
    }

    public static void logWarning(String tag, String message) {
        Log.w(LOG_TAG, buildLogMessage(message, tag));
    }

    /**
     * Passes LOG_TAG itself as the tag, so "x" becomes "HwHiCreate=> - x" under that tag.
     */
    public static void logWarningMessage(String message) {
        Logger.logWarning(LOG_TAG, message);
    }

    /**
     * String.valueOf turns null into the text "null" instead of failing.
     */
    public static void logErrorObject(Object message) {
        Logger.logError(LOG_TAG, String.valueOf(message));
    }

    /*
     * Other names the callers use: errors, infos, warnings and debug entries with an optional
     * MessageFormat pattern, and untagged messages.
     */
    public static void error(String tag, String pattern, Object... arguments) {
        logErrorFormatted(tag, pattern, arguments);
    }

    public static void e(String tag, String pattern, Object... arguments) {
        logErrorFormatted(tag, pattern, arguments);
    }

    public static void errorWithArgs(String tag, String pattern, Object... arguments) {
        logErrorFormatted(tag, pattern, arguments);
    }

    public static void errorFormat(String tag, String pattern, Object... arguments) {
        logErrorFormatted(tag, pattern, arguments);
    }

    public static void formatLogError(String tag, String pattern, Object... arguments) {
        logErrorFormatted(tag, pattern, arguments);
    }

    public static void errorWithDefaultTag(String message) {
        logErrorObject(message);
    }

    public static void info(String tag, String pattern, Object... arguments) {
        logInfoFormatted(tag, pattern, arguments);
    }

    public static void i(String tag, String pattern, Object... arguments) {
        logInfoFormatted(tag, pattern, arguments);
    }

    public static void o(String tag, String pattern, Object... arguments) {
        logInfoFormatted(tag, pattern, arguments);
    }

    public static void infoFormat(String tag, String pattern, Object... arguments) {
        logInfoFormatted(tag, pattern, arguments);
    }

    public static void logInfoMessage(String tag, String pattern, Object... arguments) {
        logInfoFormatted(tag, pattern, arguments);
    }

    public static void logFormat(String tag, String pattern, Object... arguments) {
        logInfoFormatted(tag, pattern, arguments);
    }

    public static void logInfo(String tag, String pattern, Object... arguments) {
        logInfoFormatted(tag, pattern, arguments);
    }

    public static void log(String message) {
        logInfo(message);
    }

    public static void logMessage(String message) {
        logInfo(message);
    }

    public static void warn(String tag, String pattern, Object... arguments) {
        logWarningFormatted(tag, pattern, arguments);
    }

    public static void w(String tag, String pattern, Object... arguments) {
        logWarningFormatted(tag, pattern, arguments);
    }

    public static void g(String tag, String pattern, Object... arguments) {
        logWarningFormatted(tag, pattern, arguments);
    }

    public static void u(String tag, String pattern, Object... arguments) {
        logWarningFormatted(tag, pattern, arguments);
    }

    public static void logWarn(String tag, String pattern, Object... arguments) {
        logWarningFormatted(tag, pattern, arguments);
    }

    public static void d(String tag, String pattern, Object... arguments) {
        debug(tag, pattern, arguments);
    }

    public static void logDebug(String tag, String pattern, Object... arguments) {
        debug(tag, pattern, arguments);
    }

    private Logger() {
    }

    /**
     * Keeps a prefix and masks the rest, by length. Up to 4 characters keep the first half: "abc"
     * gives "a**" and "abcd" gives "ab**". From 5 to 7 all but the last 3 are kept, so "abcdef"
     * gives "abc***". From 8 to 10 the first 4 are kept, characters 5 to 7 become "***" and the
     * rest are kept, so "abcdefgh" gives "abcd***h". Longer strings keep the first and last 4:
     * "abcdefghijkl" gives "abcd***ijkl". Null or empty input is logged and returns "".
     */
    public static String anonymize(String originString) {
        if (TextUtils.isEmpty(originString)) {
            Logger.logError("Logger", "getAnonyString originString is empty!");
            return "";
        }
        int length = originString.length();
        StringBuilder anonymizeString = new StringBuilder();
        if (length <= 4) {
            anonymizeString.append(originString.substring(0, length / 2));
            for (int i = length / 2; i < originString.length(); i++) {
                anonymizeString.append("*");
            }
        } else if (length <= 7) {
            anonymizeString.append(originString.substring(0, length - 3)).append("***");
        } else if (length <= 10) {
            anonymizeString.append(originString.substring(0, 4)).append("***").append(originString.substring(7, length));
        } else {
            anonymizeString.append(originString.substring(0, 4))
                    .append("***")
                    .append(originString.substring(length - 4, length));
        }
        return anonymizeString.toString();
    }

    /**
     * Without arguments the pattern is used as plain text. With arguments it goes through
     * MessageFormat, where single quotes escape and numbers are formatted for the default locale:
     * tag "Load", pattern "count={0}" and 1500 give "Load - count=1,500" in an English locale.
     * Line breaks become "_" so one call stays one log line.
     */
    @NonNull
    private static String formatMessage(String tag, String pattern, Object... arguments) {
        String formatMessage;
        if (arguments == null || arguments.length == 0) {
            formatMessage = prefixMessage(tag) + pattern;
        } else {
            formatMessage = prefixMessage(tag) + MessageFormat.format(pattern, arguments);
        }
        return formatMessage.replace('\r', '_').replace('\n', '_');
    }

    /**
     * Same prefix and line-break handling as formatMessage, but without pattern parsing, so braces
     * and quotes in the message are kept as typed.
     */
    @NonNull
    private static String buildLogMessage(String message, String tag) {
        return (prefixMessage(tag) + message).replace('\r', '_').replace('\n', '_');
    }

    /**
     * Writes the same sanitized text to Log and to LogCollectHelper, and is never gated.
     */
    public static void errorAndToAppLogFormatted(String tag, String pattern, Object... arguments) {
        String message = formatMessage(tag, pattern, arguments);
        Log.e(LOG_TAG, message);
        LogCollectHelper.getInstance().log(LogType.LOG_ERROR, message);
    }

    public static void errorAndToAppLog(String tag, String message) {
        String logMessage = buildLogMessage(message, tag);
        Log.e(LOG_TAG, logMessage);
        LogCollectHelper.getInstance().log(LogType.LOG_ERROR, logMessage);
    }

    /**
     * The native variants log the raw message under the caller's own tag, with no prefix or
     * line-break replacement, while LogCollectHelper gets the prefixed, sanitized copy. The info
     * variant is not gated either.
     */
    public static void infoAndToAppLogForNative(String tag, String message) {
        Log.i(tag, message);
        String logMessage = buildLogMessage(message, tag);
        LogCollectHelper.getInstance().log(LogType.LOG_INFO, logMessage);
    }

    public static void errorAndToAppLogForNative(String tag, String message) {
        Log.e(tag, message);
        String logMessage = buildLogMessage(message, tag);
        LogCollectHelper.getInstance().log(LogType.LOG_ERROR, logMessage);
    }

    public static void infoAndToAppLog(String tag, String pattern, Object... arguments) {
        String message = formatMessage(tag, pattern, arguments);
        Log.i(LOG_TAG, message);

        LogCollectHelper.getInstance().log(LogType.LOG_INFO, message);
    }
}
