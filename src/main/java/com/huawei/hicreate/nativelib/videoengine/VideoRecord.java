package com.huawei.hicreate.nativelib.videoengine;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 视频录制
 */
public class VideoRecord {
    /**
     * 录屏分辨率：1280*720
     */
    public static final int VIDEO_MAX_RESOLUTION_HD = 0;
    /**
     * 录屏分辨率：1920*1080
     */
    public static final int VIDEO_MAX_RESOLUTION_FHD = 1;
    /**
     * 录屏分辨率：2560*1440
     */
    public static final int VIDEO_MAX_RESOLUTION_2K = 2;
    /**
     * Resolution level for 3840*2160, matching VIDEO_RESOLUTION_4K_WIDTH and
     * VIDEO_RESOLUTION_4K_HEIGHT.
     */
    public static final int VIDEO_MAX_RESOLUTION_4K = 3;

    /**
     * 录屏分辨率：1280*720
     */
    public static final int VIDEO_RESOLUTION_HD_HEIGHT = 720;
    /**
     * Each width pairs with the height above it, and every level is 16:9, e.g. 1280/720 and
     * 3840/2160.
     */
    public static final int VIDEO_RESOLUTION_HD_WIDTH = 1280;
    /**
     * 录屏分辨率：1920*1080
     */
    public static final int VIDEO_RESOLUTION_FHD_HEIGHT = 1080;
    public static final int VIDEO_RESOLUTION_FHD_WIDTH = 1920;
    /**
     * 录屏分辨率：2560*1440
     */
    public static final int VIDEO_RESOLUTION_2K_HEIGHT = 1440;
    public static final int VIDEO_RESOLUTION_2K_WIDTH = 2560;

    /**
     * 录屏分辨率：3840*2160
     */
    public static final int VIDEO_RESOLUTION_4K_HEIGHT = 2160;
    public static final int VIDEO_RESOLUTION_4K_WIDTH = 3840;

    /**
     * 默认画质
     */
    public static final int VIDEO_QUALITY_DEFAULT = 0;
    /**
     * 低画质
     */
    public static final int VIDEO_QUALITY_LOW = 1;
    /**
     * 中画质
     */
    public static final int VIDEO_QUALITY_MIDDEL = 2;
    /**
     * 高画质
     */
    public static final int VIDEO_QUALITY_HIGH = 3;

    /**
     * 支持最小的视频高度
     */
    public static final int VIDEO_HEIGHT_MIN = 144;
    /**
     * 支持最小的视频宽度
     */
    public static final int VIDEO_WIDTH_MIN = 144;
    public static final int SHORT_VIDEO_DURATION_MIN = 10;

    static {
        // 手动加载native方法所在的动态库
        System.loadLibrary("nativelib");
    }

    /**
     * 录制状态
     */
    public static final int RECORD_STATUS_NULL = 0;
    /**
     * These are the values getRecordStatus returns.
     */
    public static final int RECORD_STATUS_NORMAL = 1;
    public static final int RECORD_STATUS_PAUSE = 2;
    public static final int RECORD_STATUS_DISABLE = 3;

    private long mNativePtr = 0L;
    private RecordCallBack mCb = null;
    private Handler mHandler = null;

    /**
     * 视频录制回调函数
     */
    public interface RecordCallBack {
        void onError(int errCode);
    }

    /**
     * mCb is never null here, because the handler is only created when a callback was given.
     */
    private Handler.Callback mHandleCb = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_RECORD_ERROR:
                    mCb.onError(message.arg1);
                    return true;
                // Unknown ids return false, so the Handler's own handleMessage runs.
                default:
                    return false;
            }
        }
    };
    private static final int MSG_RECORD_ERROR = 1;

    /**
     * 录屏回调函数的构造函数
     *
     * @param cb Callback回调函数
     */
    public VideoRecord(@Nullable RecordCallBack cb, @Nullable Looper looper) {
        // A callback and a looper are both needed. If either is null, no handler is made and
        // record errors are dropped.
        if ((cb == null) || (looper == null)) {
            mCb = null;
            mHandler = null;
        } else {
            mCb = cb;
            mHandler = new Handler(looper, mHandleCb);
        }
    }

    /**
     * 创建数据源
     *
     * @param videoTmpFileDirPath 视频录制数据源临时文件路径
     * @param width 视频宽度
     * @param height 视频高度
     * @param videoFormat 视频编解码格式
     * @param fps 视频录制帧率
     * @return 错误码
     */
    public native int create(@NonNull String videoTmpFileDirPath, int width, int height, int videoFormat, int fps);

    /**
     * 以默认参数创建视频录屏，创建完成后，录屏处于停用状态，需要调用enable方法开始录屏
     *
     * @param videoTmpFileDirPath 视频录屏数据源临时文件路径
     * @return 错误码
     */
    public native int createAndDisable(@NonNull String videoTmpFileDirPath);

    /**
     * 关闭当前的录制数据源
     *
     * @return 错误码
     */
    public native int close();

    /**
     * 打开数据源
     *
     * @param videoTmpFileDirPath 视频录制数据源临时文件路径
     * @return 错误码
     * @throws FileNotFoundException 文件未找到
     */
    public native int open(@NonNull String videoTmpFileDirPath) throws FileNotFoundException;

    /**
     * 启用录屏并以指定参数进行视频录屏
     *
     * @param videoWidth 视频宽度
     * @param videoHeight 视频高度
     * @param videoFormat 视频编解码格式
     * @param fps 视频录制帧率
     * @return 错误码
     */
    public native int enable(int videoWidth, int videoHeight, int videoFormat, int fps);

    /**
     * 停用录屏
     *
     * 调用该方法将结束当前录屏，并将录屏状态改为“停用”
     *
     * @return 错误码
     */
    public native int disable();

    /**
     * 录屏的暂停
     *
     * @return 错误码
     */
    public native int pause();

    /**
     * 录屏的继续
     *
     * @return 错误码
     */
    public native int resume();

    /**
     * 获取当前视频录制的状态
     *
     * @return 当前录制状态
     */
    public native int getRecordStatus();

    /**
     * 获取录制的视频宽度
     *
     * @return 录制的视频宽度
     */
    public native int getVideoWidth();

    /**
     * 获取录制的视频高度
     *
     * @return 录制的视频高度
     */
    public native int getVideoHeight();

    /**
     * 获取录制的视频格式
     *
     * @return 录制的视频格式
     */
    private native int getVideoFormat();

    /**
     * 获取录制的视频格式字符串
     *
     * @return 录制的视频格式字符串
     */
    @Nullable
    public String getVideoFormatName() {
        // Format code 1 maps to the AVC (H.264) MIME type and 2 to HEVC (H.265); any other code
        // gives null.
        switch (getVideoFormat()) {
            case VIDEO_CODEC_FORMAT_H264:
                return MediaFormat.MIMETYPE_VIDEO_AVC;
            case VIDEO_CODEC_FORMAT_H265:
                return MediaFormat.MIMETYPE_VIDEO_HEVC;
            default:
                return null;
        }
    }

    /**
     * These codes are compared against the value getVideoFormat returns.
     */
    private static final int VIDEO_CODEC_FORMAT_H264 = 1;
    private static final int VIDEO_CODEC_FORMAT_H265 = 2;

    /**
     * 获取录制的视频数据大小
     *
     * @return 录制的视频数据大小
     */
    public native long getVideoFileSize();

    /**
     * 获取录制的视频时长
     *
     * @return 录制的视频时长
     */
    public native long getDuration();

    /**
     * 通知视频录制出错
     *
     * @param errCode 错误码
     */
    private void nativeNotifyRecordErr(int errCode) {
        // Posts the error to the looper thread, so onError runs there rather than on the caller's
        // thread. arg1 carries the code and arg2 is unused.
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_RECORD_ERROR, errCode, 0));
        }
    }

    /**
     * 获取视频数据源
     *
     * @return 录制的视频数据源
     * @throws IllegalStateException 状态异常
     * @throws IOException IO异常
     * @throws RuntimeException 运行异常
     * @throws OutOfMemoryError OutOfMemoryError
     */
    @Nullable
    public native VideoSource getVideoSource() throws IllegalStateException, IOException, RuntimeException,
            OutOfMemoryError;

    /**
     * 导入视频到当前的录制源
     *
     * @param videoPath 导入视频文件的路径
     * @param notify 导入视频的进度回调
     * @return 错误码
     * @throws FileNotFoundException 文件未找到
     */
    public native int importRecord(@NonNull String videoPath, @Nullable ProgressNotify notify)
            throws FileNotFoundException;

    /**
     * 取消导入
     *
     * @return 错误码
     */
    public native int cancelImport();

    /**
     * 取消视频导出
     *
     * @return 错误码
     */
    public native int cancelVideoExport();

    /**
     * 导出全部视频
     *
     * @param fd 文件描述
     * @param notify 导出视频的进度回调
     * @return 错误码
     */
    public native int exportFullVideo(@NonNull FileDescriptor fd, @NonNull ProgressNotify notify);

    /**
     * 导出最后时长的视频
     *
     * @param fd 文件描述
     * @param videoDuration 最后视频时长
     * @param notify 导出视频的进度回调
     * @return 错误码
     */
    public native int exportShortVideo(@NonNull FileDescriptor fd, int videoDuration, @NonNull ProgressNotify notify);
}
