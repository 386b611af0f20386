/*
 * Singleton that shows a full-screen popup over the editor and plays the work's time-lapse video.
 * It reads samples from a VideoSource and decodes them with MediaCodec onto the SurfaceView's
 * surface. showPlayer builds the binding and listeners, and surfaceCreated supplies the surface
 * and starts playback. play submits decode to a single-thread executor; pause bumps playGeneration
 * so a running loop exits, and onPlayed drops main-thread updates from stale generations.
 * Dismissing pauses, queues the source close behind any running decode on the same executor, shuts
 * the executor down and clears all state.
 */
package com.huawei.hicreate.app.video.view;

import android.content.res.Configuration;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.BasePopupWindowManager;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.utils.AdaptNotchUtils;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.databinding.LayoutTimeLapsePopupBinding;
import com.huawei.hicreate.nativelib.videoengine.VideoSource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 延时视频播放弹窗管理类：全屏播放作品的延时视频（VideoSource 的样本解码到 SurfaceView），可拖动进度、暂停继续、
 * 导出并分享；关闭时通知编辑页恢复工具栏。
 */
public class TimeLapseVideoPopupWindowManager extends BasePopupWindowManager implements SurfaceHolder.Callback {
    private static final String TAG = "TimeLapseVideoPopupWindowManager";

    /**
     * The slider runs from 0 to 1000 and maps linearly onto 0 to durationUs.
     */
    private static final int SLIDER_MAX = 1000;

    /**
     * 10000 microseconds, so each input or output dequeue waits at most 10 ms.
     */
    private static final long DEQUEUE_TIMEOUT_US = 10000L;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile TimeLapseVideoPopupWindowManager instance;

    private LayoutTimeLapsePopupBinding binding;

    private HiCreatePopupWindow popupWindow;

    private WorkViewModel viewModel;

    private VideoSource videoSource;

    private Surface surface;

    // 单线程依次执行播放与关闭数据源，关闭总在播放结束之后
    private ExecutorService player;

    // 每次播放或暂停加一，旧的播放循环发现代数变化即停止
    private volatile int playGeneration;

    /**
     * Both in microseconds, and only written on the main thread through showPosition or
     * showPlayer.
     */
    private long durationUs;

    private long positionUs;

    private boolean isPlaying;

    /**
     * Captured when a slider drag starts, so that releasing the slider resumes only if playback
     * was running before.
     */
    private boolean wasPlayingBeforeSeek;

    private TimeLapseVideoPopupWindowManager() {
    }

    /**
     * 获取单例
     *
     * @return TimeLapseVideoPopupWindowManager
     */
    public static TimeLapseVideoPopupWindowManager getInstance() {
        if (instance == null) {
            synchronized (TimeLapseVideoPopupWindowManager.class) {
                if (instance == null) {
                    instance = new TimeLapseVideoPopupWindowManager();
                }
            }
        }
        return instance;
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismissPopup() {
        if (isPopupShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 全屏显示播放器
     *
     * @param root 编辑页根布局
     */
    public void showPlayer(View root) {
        if (isPopupShowing() || root == null || !(getContext() instanceof WorkActivity)) {
            Logger.logError(TAG, "showPlayer, already showing or no editor");
            return;
        }
        // The view model comes from the WorkActivity checked above; without one, nothing is built.
        viewModel = WorkViewModel.getWorkViewModel((WorkActivity) getContext()).orElse(null);
        if (viewModel == null) {
            return;
        }
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_time_lapse_popup, null,
            false);
        AdaptNotchUtils.getInstance().initTimeLapseVideoAdaptNotch(getContext(), binding);
        videoSource = viewModel.getVideoSource();
        // Prefers the source's own duration; without a source the record's duration only fills the
        // labels, because play refuses to start.
        durationUs = videoSource != null ? videoSource.getDuration() : viewModel.getVideoRecord().getDuration();
        positionUs = 0;
        // A new executor for every show, because onDismiss shuts the previous one down.
        player = Executors.newSingleThreadExecutor();
        // For example, 95,000,000 microseconds is 95 seconds, which is formatted as 01:35.
        binding.setDurationText(DateUtils.formatElapsedTime(TimeUnit.MICROSECONDS.toSeconds(durationUs)));
        binding.edtSlider.setMax(SLIDER_MAX);
        showPosition(0);
        // Starts paused; playback begins in surfaceCreated once the surface exists.
        setPlaying(false);
        binding.view.getHolder().addCallback(this);
        binding.view.setOnClickListener(view -> togglePlay());
        binding.btnStop.setOnClickListener(view -> togglePlay());
        binding.btnBack.setOnClickListener(view -> dismissPopup());
        binding.btnRecord.setOnClickListener(view -> exportVideo());
        binding.btnSwitch.setOnClickListener(view -> exportVideo());
        binding.edtSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags move the position, for example 60,000,000 microseconds at
                    // progress 250 gives 15,000,000; programmatic progress from showPosition does
                    // not re-enter here.
                    showPosition(durationUs * progress / SLIDER_MAX);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                wasPlayingBeforeSeek = isPlaying;
                // Pausing bumps the generation, so progress posted by the old loop cannot
                // overwrite the dragged position.
                pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (wasPlayingBeforeSeek) {
                    // Restarts decoding from the positionUs left by the drag.
                    play();
                }
            }
        });
        popupWindow = new HiCreatePopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOnDismissListener(this::onDismiss);
        popupWindow.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
    }

    private void onDismiss() {
        // Pausing first makes the decode loop exit, and the close queued next on the same single
        // thread runs only after it.
        pause();
        VideoSource source = videoSource;
        if (source != null) {
            player.execute(source::close);
        }
        // Shutdown still runs the tasks already queued, including the close, but accepts no new
        // ones.
        player.shutdown();
        videoSource = null;
        surface = null;
        binding = null;
        popupWindow = null;
        // 编辑页工具栏淡入
        viewModel.playingVideo(false);
        viewModel = null;
    }

    private void exportVideo() {
        // Playback is paused before the export starts.
        pause();
        VideoOperationManager.getInstance().exportVideo(getContext(), viewModel,
            result -> Logger.logInfoFormatted(TAG, "export video result={0}", result));
    }

    private void togglePlay() {
        if (isPlaying) {
            pause();
        } else {
            play();
        }
    }

    private void setPlaying(boolean playing) {
        isPlaying = playing;
        binding.setRecording(playing);
        // 暂停时显示控制栏
        binding.setPaused(!playing);
    }

    private void showPosition(long position) {
        positionUs = position;
        binding.setElapsedText(DateUtils.formatElapsedTime(TimeUnit.MICROSECONDS.toSeconds(position)));
        // For example, position 30,000,000 of 120,000,000 gives progress 250; a zero or negative
        // duration shows 0 instead of dividing by it.
        binding.setProgress(durationUs <= 0 ? 0 : (int) (position * SLIDER_MAX / durationUs));
    }

    private void play() {
        // Nothing changes when the source or the surface is missing, and the controls stay paused.
        if (videoSource == null || surface == null) {
            Logger.logError(TAG, "play, no video or surface");
            return;
        }
        // The new generation makes any earlier loop stop, and this one keeps running until the
        // next play or pause.
        int generation = ++playGeneration;
        // At or past the end, playback restarts from the beginning.
        long from = positionUs >= durationUs ? 0 : positionUs;
        // Copied to locals so that later clearing of the fields in onDismiss or surfaceDestroyed
        // does not affect the running task.
        VideoSource source = videoSource;
        Surface target = surface;
        setPlaying(true);
        player.execute(() -> decode(source, target, from, generation));
    }

    private void pause() {
        playGeneration++;
        // The binding is null after dismissal, yet onStop or surfaceDestroyed can still call this.
        if (binding != null) {
            setPlaying(false);
        }
    }

    /**
     * 在播放线程上读取样本并解码到 surface，按样本时间戳控制节奏；定位点之前的帧只解码不显示
     */
    private void decode(VideoSource source, Surface target, long from, int generation) {
        MediaCodec codec = null;
        try {
            MediaFormat format = source.getVideoFormat();
            // Without a format no codec is made; samples are still read and paced, and progress is
            // still posted.
            if (format != null) {
                codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
                codec.configure(format, target, null, 0);
                codec.start();
            }
            // Decoding must begin at a sync sample, so the seek goes back to the one at or before
            // the start point.
            source.seekTo(from, VideoSource.SEEK_TO_PREVIOUS_SYNC);
            // At least one byte even when the suggested size is zero or negative.
            ByteBuffer sample = ByteBuffer.allocate(Math.max(1, source.getSuggestionBufferSize()));
            VideoSource.BufferInfo info = new VideoSource.BufferInfo();
            // The clock is shifted back by the start point, for example 5,000 ms for a start of
            // 5,000,000 microseconds, so a sample's pts converts straight to its due time.
            long startClock = SystemClock.elapsedRealtime() - TimeUnit.MICROSECONDS.toMillis(from);
            // The loop ends when a newer play or pause changes the generation or when the source
            // has no more samples.
            while (generation == playGeneration) {
                sample.clear();
                if (!source.readNextSample(sample, info)) {
                    break;
                }
                if (codec != null) {
                    queueSample(codec, sample, info, info.pts >= from);
                }
                // For example, a pts of 5,200 ms with 5,150 ms elapsed sleeps 50 ms; samples
                // before the start point are already overdue, so they decode without sleeping.
                long wait = TimeUnit.MICROSECONDS.toMillis(info.pts) - (SystemClock.elapsedRealtime() - startClock);
                if (wait > 0) {
                    Thread.sleep(wait);
                }
                long pts = info.pts;
                // The pts is copied because info is reused for the next sample.
                ThreadUtils.runOnMainThread(() -> onPlayed(generation, pts, false));
            }
        } catch (IOException | InterruptedException | RuntimeException e) {
            // Any failure ends playback, and only the exception's class name is logged.
            Logger.logErrorFormatted(TAG, "play video fail: {0}", e.getClass().getSimpleName());
        } finally {
            // The codec is stopped and released on every path, including interruption.
            if (codec != null) {
                codec.stop();
                codec.release();
            }
        }
        // A generation that has been superseded is ignored by onPlayed; otherwise the slider moves
        // to the end and the controls show paused.
        ThreadUtils.runOnMainThread(() -> onPlayed(generation, durationUs, true));
    }

    private static void queueSample(MediaCodec codec, ByteBuffer sample, VideoSource.BufferInfo info,
        boolean render) {
        // If no input buffer frees up within the timeout, this sample is not queued.
        int inputIndex = codec.dequeueInputBuffer(DEQUEUE_TIMEOUT_US);
        if (inputIndex >= 0) {
            ByteBuffer input = codec.getInputBuffer(inputIndex);
            // Limits the read to the sample's valid bytes, which start at position 0.
            sample.position(0);
            sample.limit(info.size);
            input.put(sample);
            codec.queueInputBuffer(inputIndex, 0, info.size, info.pts, info.flags);
        }
        MediaCodec.BufferInfo output = new MediaCodec.BufferInfo();
        // At most one decoded frame is released per sample; with render true it is drawn on the
        // surface, otherwise it is only discarded.
        int outputIndex = codec.dequeueOutputBuffer(output, DEQUEUE_TIMEOUT_US);
        if (outputIndex >= 0) {
            codec.releaseOutputBuffer(outputIndex, render);
        }
    }

    private void onPlayed(int generation, long position, boolean isEnd) {
        // Drops updates from superseded loops and any that arrive after the popup is gone.
        if (generation != playGeneration || binding == null) {
            return;
        }
        showPosition(position);
        if (isEnd) {
            setPlaying(false);
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // The surface exists only between this callback and surfaceDestroyed, so playback starts
        // here.
        surface = holder.getSurface();
        play();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // The loop is stopped before the surface goes away, because its codec renders into that
        // surface.
        pause();
        surface = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen pauses playback but keeps the popup.
        pause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (binding != null) {
            // The notch adaptation is rerun against the existing binding after each configuration
            // change.
            AdaptNotchUtils.getInstance().initTimeLapseVideoAdaptNotch(getContext(), binding);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing runs onDismiss, which closes the source and shuts the executor down.
        dismissPopup();
    }

    @Override
    public void finish() {
        dismissPopup();
        super.finish();
    }
}
