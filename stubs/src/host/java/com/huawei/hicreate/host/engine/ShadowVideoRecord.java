// Stand-in for the native time-lapse recorder of the engine library (VideoRecord natives): no frames are
// encoded; the record's state (1 recording, 2 paused, 3 disabled) is kept in files/works/<id>/videos,
// a second of video counts per stroke, and exports write a placeholder file and report through ProgressNotify.
package com.huawei.hicreate.host.engine;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hicreate.nativelib.videoengine.ProgressNotify;
import com.huawei.hicreate.nativelib.videoengine.VideoRecord;
import com.huawei.hicreate.nativelib.videoengine.VideoSource;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@Implements(VideoRecord.class)
public class ShadowVideoRecord {
    private static final int MSG_BEGIN = 1;

    private static final int MSG_PROGRESS = 2;

    private static final int MSG_SUCCESS = 3;

    private static final int MSG_ERROR = 4;

    private static final int MSG_CANCEL = 5;

    private static final int H264 = 1;

    // an empty ISO media file header
    private static final byte[] PLACEHOLDER = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
        'i', 's', 'o', 'm', 'i', 's', 'o', '2'};

    private String worksId;

    private int status = VideoRecord.RECORD_STATUS_NULL;

    private int width;

    private int height;

    private Handler exporting;

    /** Length in seconds of the video exported last. */
    private static long exportedSeconds;

    @Resetter
    public static synchronized void reset() {
        exportedSeconds = 0;
    }

    /** Length in seconds of the video exported last (for tests). */
    public static synchronized long exportedSeconds() {
        return exportedSeconds;
    }

    private static File recordFile(String worksId) {
        return new File(EngineStore.worksDir(worksId), "videos/record.json");
    }

    private int setStatus(int newStatus) {
        if (worksId == null) {
            return EngineStore.INVALID_PARAM;
        }
        status = newStatus;
        JsonObject record = new JsonObject();
        record.addProperty("status", status);
        record.addProperty("width", width);
        record.addProperty("height", height);
        return EngineStore.writeText(recordFile(worksId), record.toString()) ? EngineStore.OK : EngineStore.IO_ERROR;
    }

    @Implementation
    protected int create(String worksId, int width, int height, int videoFormat, int fps) {
        this.worksId = worksId;
        this.width = width;
        this.height = height;
        return setStatus(VideoRecord.RECORD_STATUS_NORMAL);
    }

    @Implementation
    protected int createAndDisable(String worksId) {
        this.worksId = worksId;
        return setStatus(VideoRecord.RECORD_STATUS_DISABLE);
    }

    @Implementation
    protected int open(String worksId) throws FileNotFoundException {
        File file = recordFile(worksId);
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        JsonObject record = JsonParser.parseString(EngineStore.readText(file)).getAsJsonObject();
        this.worksId = worksId;
        width = record.get("width").getAsInt();
        height = record.get("height").getAsInt();
        status = record.get("status").getAsInt();
        return EngineStore.OK;
    }

    @Implementation
    protected int close() {
        int result = worksId == null ? EngineStore.OK : setStatus(status);
        status = VideoRecord.RECORD_STATUS_NULL;
        worksId = null;
        return result;
    }

    @Implementation
    protected int enable(int videoWidth, int videoHeight, int videoFormat, int fps) {
        width = videoWidth;
        height = videoHeight;
        return setStatus(VideoRecord.RECORD_STATUS_NORMAL);
    }

    @Implementation
    protected int disable() {
        return setStatus(VideoRecord.RECORD_STATUS_DISABLE);
    }

    @Implementation
    protected int pause() {
        return setStatus(VideoRecord.RECORD_STATUS_PAUSE);
    }

    @Implementation
    protected int resume() {
        return setStatus(VideoRecord.RECORD_STATUS_NORMAL);
    }

    @Implementation
    protected int getRecordStatus() {
        return status;
    }

    @Implementation
    protected int getVideoWidth() {
        return width;
    }

    @Implementation
    protected int getVideoHeight() {
        return height;
    }

    @Implementation
    protected int getVideoFormat() {
        return H264;
    }

    @Implementation
    protected long getVideoFileSize() {
        return worksId == null ? 0 : EngineStore.sizeOf(recordFile(worksId).getParentFile());
    }

    /** In microseconds: a second per stroke. */
    @Implementation
    protected long getDuration() {
        return worksId == null ? 0 : ShadowWorks.state(worksId).strokes * 1_000_000L;
    }

    @Implementation
    protected int importRecord(String videoPath, ProgressNotify notify) {
        return EngineStore.OK;
    }

    @Implementation
    protected int exportFullVideo(FileDescriptor fd, ProgressNotify notify) {
        return export(fd, getDuration() / 1_000_000L, notify);
    }

    @Implementation
    protected int exportShortVideo(FileDescriptor fd, int videoDuration, ProgressNotify notify) {
        return export(fd, Math.min(videoDuration, getDuration() / 1_000_000L), notify);
    }

    /** The recorded video, its samples not kept, once a second has been recorded. */
    @Implementation
    protected VideoSource getVideoSource() {
        if (status == VideoRecord.RECORD_STATUS_NULL || status == VideoRecord.RECORD_STATUS_DISABLE
            || getDuration() == 0) {
            return null;
        }
        VideoSource source = ReflectionHelpers.callConstructor(VideoSource.class);
        ReflectionHelpers.setField(source, "mDuration", getDuration());
        ReflectionHelpers.setField(source, "mWidth", width);
        ReflectionHelpers.setField(source, "mHeight", height);
        return source;
    }

    /**
     * Writes the file and keeps the video's length in seconds, then reports progress in ten steps of 100 ms on the
     * notify's looper, then success.
     */
    private int export(FileDescriptor fd, long seconds, ProgressNotify notify) {
        synchronized (ShadowVideoRecord.class) {
            exportedSeconds = seconds;
        }
        Handler handler = ReflectionHelpers.getField(notify, "mHandler");
        handler.sendMessage(handler.obtainMessage(MSG_BEGIN));
        try {
            new FileOutputStream(fd).write(PLACEHOLDER);
        } catch (IOException exception) {
            handler.sendMessage(handler.obtainMessage(MSG_ERROR, EngineStore.IO_ERROR, 0));
            return EngineStore.OK;
        }
        for (int step = 1; step <= 10; step++) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_PROGRESS, step * 10, 0), step * 100L);
        }
        handler.sendMessageDelayed(handler.obtainMessage(MSG_SUCCESS), 1000L);
        exporting = handler;
        return EngineStore.OK;
    }

    /** Stops a running export: its pending progress is dropped and the notify is told of the cancel. */
    @Implementation
    protected int cancelVideoExport() {
        if (exporting != null) {
            exporting.removeCallbacksAndMessages(null);
            exporting.sendMessage(exporting.obtainMessage(MSG_CANCEL));
            exporting = null;
        }
        return EngineStore.OK;
    }
}
