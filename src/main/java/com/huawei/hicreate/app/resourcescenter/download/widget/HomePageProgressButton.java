/*
 * Button bound to one content id that mirrors that content's DownloadEntity and turns clicks into
 * actions of BrushesDownloadManager. bindData gets the LiveData for the id, and observeDownload
 * subscribes to it using the Context as LifecycleOwner. Detaching from the window drops the
 * observer and attaching subscribes again. Each entity update goes through onDownloadEntityChanged
 * into setButtonStatus, which picks a style, and into setProgress, which the base ProgressButton
 * draws. onClick branches on the current buttonStatus to request a download, cancel one on a
 * background thread, or act on a downloaded entity by its content type.
 */
package com.huawei.hicreate.app.resourcescenter.download.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.ResourceCenterImp;
import com.huawei.hicreate.app.resourcescenter.download.BrushesDownloadManager;
import com.huawei.hicreate.app.resourcescenter.storage.entity.DownloadEntity;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;

import org.aspectj.lang.JoinPoint;

import java.util.Optional;

/**
 * 用于显示下载进度的按钮
 */
public class HomePageProgressButton extends ProgressButton implements View.OnClickListener {
    private static final String TAG = "HomePageProgressButton";

    /**
     * Id of the bound content; bindData ignores a repeat call with the same id.
     */
    private String contentId;

    /**
     * Created on demand by observeDownload and set to null by unobserveDownload, so each
     * subscription uses a fresh observer.
     */
    private Observer<DownloadEntity> statusObserver;

    /**
     * Obtained from BrushesDownloadManager in bindData; null until the first bind with a non-null
     * id, and the observe methods return early while it is null.
     */
    private MutableLiveData<DownloadEntity> downloadLiveData;

    private boolean isBound = false;

    public HomePageProgressButton(@NonNull Context context) {
        this(context, null);
    }

    public HomePageProgressButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageProgressButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The button stays unfocusable and unclickable until bindData enables it.
        setFocusable(false);
        setClickable(false);
        setOnClickListener(this);
    }

    /**
     * Subscribes only when bound. The Context must be a LifecycleOwner so LiveData stops
     * delivering when that owner is destroyed; otherwise no updates arrive and a warning is
     * logged.
     */
    private void observeDownload() {
        if (downloadLiveData == null) {
            return;
        }
        if (statusObserver == null) {
            statusObserver = downloadEntity -> onDownloadEntityChanged(downloadEntity);
        }
        if (context != null && context instanceof LifecycleOwner) {
            downloadLiveData.observe((LifecycleOwner) context, statusObserver);
        } else {
            Logger.logWarning(TAG, "context is not lifecycle owner, cannot observer download task");
        }
    }

    /**
     * 绑定一个下载内容
     *
     * @param contentId 下载内容的id
     */
    public void bindData(String contentId) {
        // Enables the button before the checks, so a null or repeated id still leaves it
        // clickable.
        setFocusable(true);
        setClickable(true);
        setEnabled(true);
        if (contentId == null) {
            Logger.logError(TAG, "bindData contentId null");
            return;
        }
        // Rebinding the same id keeps the existing subscription and style.
        if (StringUtils.isEqual(this.contentId, contentId)) {
            Logger.logInfoFormatted(TAG, "bindData downloadEntity has bind");
            return;
        }
        // Drops the observer on the old LiveData before switching ids, so updates for the previous
        // content no longer restyle this button.
        unobserveDownload();
        statusObserver = null;
        // Only the field is reset here; the style changes once the new observer receives a value.
        buttonStatus = 501;
        isBound = true;
        this.contentId = contentId;
        BrushesDownloadManager.getInstance().initDownloadEntity(this.contentId);
        downloadLiveData = BrushesDownloadManager.getInstance().getLiveData(this.contentId);
        observeDownload();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes again after onDetachedFromWindow removed the observer; does nothing while
        // unbound.
        observeDownload();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops entity updates while the view is off the window.
        unobserveDownload();
    }

    private void unobserveDownload() {
        if (downloadLiveData == null) {
            return;
        }
        if (statusObserver != null) {
            downloadLiveData.removeObserver(statusObserver);
            statusObserver = null;
        }
    }

    /**
     * 下载状态回调
     *
     * @param entity downloadEntity
     */
    private void onDownloadEntityChanged(DownloadEntity entity) {
        // The status is set first because setProgress stores progress only for statuses 503, 504
        // and 508, so the new status must be in place when progress is applied.
        setButtonStatus(entity.getDownloadStatus());
        // A total size of 0 would divide by zero, so progress is shown as 0.
        if (entity.getTotalSize() == 0) {
            setProgress(0);
            return;
        }
        // Computed in long so large byte counts cannot overflow. For example, 512 of 2048 bytes
        // gives 51200 / 2048 = 25.
        setProgress((int) (entity.getProgress() * 100L / entity.getTotalSize()));
    }

    /**
     * Restores the default colors, the XML default text and the enabled state, and removes the
     * border.
     */
    protected void setDefaultStyle() {
        backgroundDrawable.setStroke(0, 0);
        backgroundDrawable.setColor(defaultBgColor);
        setTextColor(defaultTextColor);
        setBackgroundDrawable(backgroundDrawable);
        setText(defaultText);
        setEnabled(true);
    }

    private void handleDownloadedClick() {
        // Requires an Activity because handleStatusClick casts the context to Activity when it
        // opens the home screen.
        if (context == null || !(context instanceof Activity)) {
            Logger.logErrorFormatted(TAG, "mContext is null", buttonStatus);
            return;
        }
        // Does nothing when the button is unbound or the LiveData holds no value yet.
        Optional.ofNullable(downloadLiveData)
                .map(LiveData::getValue)
                .ifPresent(this::handleStatusClick);
    }

    private void retryDownload() {
        // Called on the common executor from onClick for status 503, and cancels the download of
        // the bound id.
        BrushesDownloadManager.getInstance().cancelDownload(contentId);
    }

    private void handleStatusClick(DownloadEntity entity) {
        // Type 0 opens the home activity only if the brush library id was saved; type 2 imports
        // the entity; other types do nothing.
        int contentType = entity.getContentType();
        switch (contentType) {
            case 0:
                if (!BrushesDownloadManager.getInstance().saveBrushLibraryId(entity)) {
                    return;
                }
                ResourceCenterImp.getInstance().jumpHomeActivity((Activity) context, contentType);
                break;
            case 2:
                BrushesDownloadManager.getInstance().importDownloadedEntity(entity);
                break;
            default:
                break;
        }
    }

    /**
     * 设置按钮状态
     *
     * @param buttonStatus buttonStatus
     */
    public void setButtonStatus(int buttonStatus) {
        // Alpha is reset first so that the 0.4 set by a previous status does not carry over.
        this.buttonStatus = buttonStatus;
        setAlpha(1.0F);
        switch (buttonStatus) {
            case 501:
                setDefaultStyle();
                break;
            case 503:
                setDownloadingStyle();
                setEnabled(true);
                break;
            // For 512 the look depends on the entity's content type, read from the current
            // LiveData value.
            case 512:
                refreshButtonStyle();
                break;
            case 507:
            // Statuses 507 and 510 show the disabled importing style at 0.4 alpha.
            case 510:
                setImportingStyle();
                setAlpha(0.4F);
                break;
            case 504:
            // Statuses 504 and 508 keep the progress fill but replace the percentage text with the
            // continue label.
            case 508:
                setDownloadingStyle();
                setEnabled(true);
                setText(getContext().getString(R.string.continues));
                break;
            case 513:
                setRedownloadStyle();
                break;
            case 511:
                setImportReadyStyle();
                break;
            // Other statuses update buttonStatus but keep the current look.
            default:
                break;
        }
    }

    private void setDownloadingStyle() {
        // Draws a border and the downloading background; the clip drawable wraps progressDrawable,
        // which ProgressButton.onDraw fills in proportion to progress.
        backgroundDrawable.setStroke((int) strokeWidth, borderColor);
        backgroundDrawable.setColor(downloadingBgColor);
        clipDrawable.setDrawable(progressDrawable);
        setTextColor(downloadingTextColor);
        setBackgroundDrawable(backgroundDrawable);
    }

    private void setRedownloadStyle() {
        setDefaultStyle();
        setText(getContext().getString(R.string.redownload));
    }

    private void refreshButtonStyle() {
        // Does nothing when there is no entity value yet, leaving the previous style.
        Optional.ofNullable(downloadLiveData)
                .map(LiveData::getValue)
                .ifPresent(this::updateButtonStyle);
    }

    /**
     * 根据内容类型设置已下载状态的按钮样式
     *
     * @param entity entity
     */
    private void updateButtonStyle(DownloadEntity entity) {
        // Type 1 shows a disabled, translucent placed label; types 0 and 2 share the completed
        // colors with different labels; other types leave the style as it was.
        switch (entity.getContentType()) {
            case 1:
                setDefaultStyle();
                setText(getContext().getString(R.string.rc_placed));
                setEnabled(false);
                setAlpha(0.4F);
                break;
            case 0:
                backgroundDrawable.setStroke(0, 0);
                backgroundDrawable.setColor(completeBgColor);
                setTextColor(completeTextColor);
                setBackgroundDrawable(backgroundDrawable);
                setEnabled(true);
                setText(getContext().getString(R.string.rc_brushes_use_now));
                break;
            case 2:
                backgroundDrawable.setStroke(0, 0);
                backgroundDrawable.setColor(completeBgColor);
                setTextColor(completeTextColor);
                setBackgroundDrawable(backgroundDrawable);
                setEnabled(true);
                setText(getContext().getString(R.string.reference_import));
                break;
            default:
                break;
        }
    }

    /**
     * 设置已经下载成功、等待导入状态的样式
     */
    private void setImportReadyStyle() {
        // Same colors as the default style, but shows the import label instead of the default
        // text.
        backgroundDrawable.setStroke(0, 0);
        backgroundDrawable.setColor(defaultBgColor);
        setTextColor(defaultTextColor);
        setBackgroundDrawable(backgroundDrawable);
        setText(getContext().getString(R.string.reference_import));
        setEnabled(true);
    }

    private void setImportingStyle() {
        setDefaultStyle();
        setEnabled(false);
        setText(getContext().getString(R.string.brush_importing));
    }

    @Override
    @RepeatClickEvent(timeInterval = 500)
    public void onClick(View view) {
        Logger.logInfoFormatted(TAG, "onClick mButtonStatus:{0}", buttonStatus);

        // Status 512 acts on the downloaded entity, 503 cancels, and the listed resumable or
        // initial statuses fall through to requestDownload.
        switch (buttonStatus) {
            case 512:
                handleDownloadedClick();
                return;
            case 503:
                // The cancel runs on the common executor instead of the UI thread.
                CommonThreadPoolManager.commonExecutor.execute(() -> retryDownload());
                return;
            case 501:
            case 504:
            case 508:
            case 511:
            case 513:
                break;
            // Any other status, such as the importing statuses 507 and 510, is logged and ignored.
            default:
                Logger.logErrorFormatted(TAG, "unused status,{0}", buttonStatus);
                return;
        }
        // Reached only for statuses 501, 504, 508, 511 and 513.
        BrushesDownloadManager.getInstance().requestDownload(context, contentId);
    }

    /**
     * The click body that HomePageProgressButton$AjcClosure1 runs, with the button, view and join
     * point from its state; it clicks as onClick does.
     */
    static final void handleClick(HomePageProgressButton button, View view, JoinPoint joinPoint) {
        button.onClick(view);
    }
}
