package com.huawei.hicreate.nativelib.videoengine;

import android.media.MediaFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 视频数据源
 */
public class VideoSource implements AutoCloseable {
    static {
        System.loadLibrary("nativelib");
    }

    private long mNativePtr = 0L;
    private long mDuration = 0L;
    private int mWidth = 0;
    private int mHeight = 0;
    private MediaFormat mMediaFmt = null;

    /**
     * 媒体缓存信息
     */
    public static final class BufferInfo {
        /**
         * readNextSample fills these in for each sample it outputs.
         */
        public int size;
        public long pts;
        public int flags;
        public long dts;
    }

    /**
     * There is no public constructor; instances come from VideoRecord.getVideoSource.
     */
    private VideoSource() {
    }

    /**
     * Mode values for seekTo.
     */
    public static final int SEEK_TO_PREVIOUS_SYNC = 0;
    public static final int SEEK_TO_NEXT_SYNC = 1;
    public static final int SEEK_TO_CLOSEST_SYNC = 2;

    /**
     * 获取数据源时长
     *
     * @return 数据源时长
     */
    public long getDuration() {
        return mDuration;
    }

    /**
     * 获取数据源的宽度
     *
     * @return 数据源宽度
     */
    public int getWidth() {
        return mWidth;
    }

    /**
     * 获取数据源的高度
     *
     * @return 数据源高度
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * 获取数据源视频格式
     *
     * @return 获取数据源的视频格式
     */
    @Nullable
    public MediaFormat getVideoFormat() {
        if (mMediaFmt == null) {
            return null;
        } else {
            // Returns a copy, so callers cannot change the stored format.
            return new MediaFormat(mMediaFmt);
        }
    }

    /**
     * 获取建议的解码缓存大小，解码时，应根据该缓存大小申请bytebuffer
     *
     * @return 建议的解码缓存大小
     */
    public int getSuggestionBufferSize() {
        // One 4:2:0 YUV frame takes 1.5 bytes per pixel, e.g. 1920*1080*3/2 = 3110400. The result
        // is zero while width or height is zero, as after close.
        return ((mWidth * mHeight * 3) / 2);
    }

    /**
     * 跳转到指定时间戳，如果指定时间不是关键帧,则从关键帧开始
     *
     * @param posUs 时间戳
     * @param mode 查询模式，可选{@link #SEEK_TO_PREVIOUS_SYNC}, {@link #SEEK_TO_NEXT_SYNC},
     *     {@link #SEEK_TO_CLOSEST_SYNC}
     * @return 是否跳转成功
     * @throws IOException IO异常
     */
    public native boolean seekTo(long posUs, int mode) throws IOException;

    /**
     * 读取下一个样本
     *
     * @param byteBuffer 用户提供的缓存对象
     * @param bufferInfo 用于接收待输出缓存信息
     * @return 是否输出有效数据
     * @throws IllegalArgumentException 非法参数异常
     * @throws IOException IO异常
     */
    public native boolean readNextSample(@NonNull ByteBuffer byteBuffer, @NonNull BufferInfo bufferInfo)
            throws IllegalArgumentException, IOException;

    /**
     * 关闭当前解码源
     */
    @Override
    public void close() {
        nativeClose();
        // Reset after the native close, so the getters afterwards report 0 and a null format.
        mDuration = 0L;
        mWidth = 0;
        mHeight = 0;
        mMediaFmt = null;
    }

    private native void nativeClose();
}
