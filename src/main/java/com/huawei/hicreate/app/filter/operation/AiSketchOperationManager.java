/*
 * Runs the AI line-draft dialog as one shared instance. show() builds the layout, wires the close,
 * pick, regenerate, confirm and four style views, registers a photo picker on the host activity
 * and opens a Dialog. A picked photo is copied into the aiDraft files directory and generate()
 * runs requestDraft on a pool thread, which posts progress to the main thread and ends in
 * onDraftFinished. release() clears per-dialog state on dismiss, so every main-thread callback
 * first checks binding for null. Confirming hands the draft and the original photo to
 * HomeActivity.
 */
package com.huawei.hicreate.app.filter.operation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.BasePopupWindowManager;
import com.huawei.hicreate.app.filter.util.AiOkHttp;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.BitmapUtils;
import com.huawei.hicreate.databinding.LayoutAiDraftBinding;

import java.io.File;
import java.util.Map;

/**
 * AI 线稿弹窗：选一张照片，上传，按所选风格生成线稿，显示进度和结果；确认后线稿作为新作品导入，原图作参考图
 */
public class AiSketchOperationManager extends BasePopupWindowManager {
    private static final String TAG = "AiSketchOperationManager";

    /**
     * Key for the activity-result registration; show() dismisses any earlier dialog first so the
     * previous launcher is unregistered before this key is registered again.
     */
    private static final String PICK_KEY = "ai_sketch_pick_photo";

    /**
     * Upper bound on queue polls; with the one-second pause between them the wait lasts about a
     * minute before the draft counts as failed.
     */
    private static final int MAX_WAITING_QUERIES = 60;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AiSketchOperationManager instance;

    private Dialog dialog;

    private LayoutAiDraftBinding binding;

    private ActivityResultLauncher<Intent> photoPicker;

    /**
     * Kept across dialogs: release() does not clear it.
     */
    private String authCode;

    /**
     * Content Uri from the picker, later passed as the reference image; photoPath is the local
     * copy that is uploaded and previewed.
     */
    private Uri photoUri;

    private String photoPath;

    /**
     * Set only after a draft was saved; createWork does nothing while it is null.
     */
    private String draftPath;

    private int style;

    private AiSketchOperationManager() {
    }

    public static AiSketchOperationManager getInstance() {
        if (instance == null) {
            synchronized (AiSketchOperationManager.class) {
                if (instance == null) {
                    instance = new AiSketchOperationManager();
                }
            }
        }
        return instance;
    }

    /**
     * 打开AI线稿弹窗
     */
    public void show() {
        Context context = getContext();
        // A ComponentActivity is needed for its ActivityResultRegistry; a finishing host gets no
        // dialog.
        if (!(context instanceof ComponentActivity) || ((Activity) context).isFinishing()) {
            Logger.logError(TAG, "show, no activity");
            return;
        }
        dismissDialog();
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_ai_draft,
            new FrameLayout(context), false);
        binding.draftCountText.setText(R.string.ai_line_draft_sketch_image);
        // iv_close
        binding.draftImageBottom.setOnClickListener(v -> dismissDialog());
        // button_start: pick a photo, its draft is made as soon as it is picked
        binding.draftSubtitleText.setOnClickListener(v -> pickPhoto());
        // button_regenerate
        binding.draftTitleText.setOnClickListener(v -> generate());
        // iv_finish_preview: the draft becomes a new work
        binding.draftBadgeIcon.setOnClickListener(v -> createWork());
        // iv_style_lively, iv_style_simple, iv_style_fashion, iv_style_q
        View[] styleViews = {binding.draftLogoImage, binding.draftHintIcon, binding.draftBorderImage,
            binding.draftWatermarkImage};
        for (int i = 0; i < styleViews.length; i++) {
            final int index = i;
            styleViews[i].setOnClickListener(v -> selectStyle(styleViews, index));
        }
        selectStyle(styleViews, 0);
        photoPicker = ((ComponentActivity) context).getActivityResultRegistry()
            .register(PICK_KEY, new ActivityResultContracts.StartActivityForResult(), this::onPhotoPicked);
        dialog = new Dialog(context);
        dialog.setContentView(binding.getRoot(), binding.getRoot().getLayoutParams());
        dialog.setOnDismissListener(d -> {
            // The identity check keeps a stale dismiss from clearing state: dismissDialog calls
            // release() before dismiss(), so by then dialog is null or a newer one.
            if (d == dialog) {
                release();
            }
        });
        dialog.show();
    }

    /**
     * 登录得到的授权码，生成线稿前换取token
     *
     * @param authCode 授权码
     */
    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * 关闭弹窗
     */
    public void dismissDialog() {
        if (dialog != null) {
            Dialog shown = dialog;
            // release() runs first so the dismiss listener sees dialog already cleared and does
            // not release a second time.
            release();
            shown.dismiss();
        }
    }

    private void release() {
        if (photoPicker != null) {
            photoPicker.unregister();
        }
        photoPicker = null;
        dialog = null;
        binding = null;
        photoUri = null;
        draftPath = null;
    }

    private void selectStyle(View[] styleViews, int index) {
        style = index;
        for (int i = 0; i < styleViews.length; i++) {
            styleViews[i].setSelected(i == index);
        }
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        photoPicker.launch(intent);
    }

    private void onPhotoPicked(ActivityResult result) {
        // A cancelled pick or empty result leaves the previous photo and draft as they were.
        if (binding == null || result.getResultCode() != Activity.RESULT_OK || result.getData() == null
            || result.getData().getData() == null) {
            Logger.logWarning(TAG, "no photo picked");
            return;
        }
        photoUri = result.getData().getData();
        photoPath = FileUtils.copyUriToDir(photoUri, FileUtils.makeFilesSubDir("aiDraft"));
        // iv_effect_origin
        binding.draftOverlayIcon.setImageBitmap(BitmapFactory.decodeFile(photoPath));
        // The draft is requested as soon as a photo is picked, with the currently selected style.
        generate();
    }

    private void generate() {
        // Regenerate before any photo was picked, or after the dialog closed, does nothing.
        if (binding == null || photoUri == null) {
            return;
        }
        draftPath = null;
        binding.setShowDraftError(false);
        binding.setShowDraftCover(false);
        binding.setShowDraftProgress(true);
        updateProgress(0);
        // Fields are copied before the pool thread runs, so a style change during the request
        // affects only the next one.
        final String code = authCode;
        final String path = photoPath;
        final int draftStyle = style;
        CommonThreadPoolManager.commonExecutor.execute(() -> {
            String draft = requestDraft(code, path, draftStyle);
            ThreadUtils.runOnMainThread(() -> onDraftFinished(draft));
        });
    }

    /**
     * Runs off the main thread: token, upload, draft, queue, moderation, download.
     *
     * @return the path of the draft image, or null when a step fails
     */
    private String requestDraft(String code, String path, int draftStyle) {
        // Progress moves to 20, 40 and 80 after token, upload and moderation; onDraftFinished sets
        // 100. Each helper call returns a map whose true key holds the success payload and whose
        // false key holds the error text.
        AiOkHttp http = AiOkHttp.getInstance();
        if (!http.getToken(code)) {
            return null;
        }
        ThreadUtils.runOnMainThread(() -> updateProgress(20));
        if (!http.uploadBitmap(http.getScaledBitmap(path)).containsKey(true)) {
            return null;
        }
        ThreadUtils.runOnMainThread(() -> updateProgress(40));
        Map<Boolean, String> draft = http.getAiDraft(draftStyle, 1);
        if (!draft.containsKey(true)) {
            Logger.logError(TAG, "getAiDraft failed: " + draft.get(false));
            return null;
        }
        // fileIdGroup holds a JSON array written as a string, so the response is parsed once for
        // the object and again for that array, whose entries carry fileId and url.
        JsonArray fileIdGroup = JsonParser.parseString(JsonParser.parseString(draft.get(true))
            .getAsJsonObject().get("fileIdGroup").getAsString()).getAsJsonArray();
        // An empty group fails at once; the queue is polled only after ids were returned.
        if (fileIdGroup.size() == 0 || !waitForDraft(http)) {
            return null;
        }
        String[] fileIds = new String[fileIdGroup.size()];
        for (int i = 0; i < fileIds.length; i++) {
            fileIds[i] = fileIdGroup.get(i).getAsJsonObject().get("fileId").getAsString();
        }
        // All returned ids go through the moderation query, but only the first entry is downloaded
        // and saved, named after its fileId.
        if (!http.queryRisks(fileIds).containsKey(true)) {
            return null;
        }
        ThreadUtils.runOnMainThread(() -> updateProgress(80));
        Bitmap bitmap = http.downloadBitmap(fileIdGroup.get(0).getAsJsonObject().get("url").getAsString());
        String outPath = FileUtils.makeFilesSubDir("aiDraft") + File.separator + "draft_" + fileIds[0] + ".png";
        // A failed save yields null, which onDraftFinished shows as the server error.
        return BitmapUtils.saveBitmapAsPng(bitmap, outPath, "") ? outPath : null;
    }

    /**
     * Polls the queue until the draft is ready (waitingTime 0), showing the queue position.
     */
    private boolean waitForDraft(AiOkHttp http) {
        for (int i = 0; i < MAX_WAITING_QUERIES; i++) {
            Map<Boolean, String> waiting = http.queryWaitingTime();
            if (!waiting.containsKey(true)) {
                return false;
            }
            JsonObject waitingInfo = JsonParser.parseString(waiting.get(true)).getAsJsonObject();
            // A waitingTime of 0 or less means ready; rank is optional and shows as empty text
            // when missing.
            long waitingTime = waitingInfo.get("waitingTime").getAsLong();
            JsonElement rank = waitingInfo.get("rank");
            ThreadUtils.runOnMainThread(() -> showQueue(rank == null ? "" : rank.getAsString()));
            if (waitingTime <= 0) {
                return true;
            }
            try {
                // Math.min caps the pause at one second, so a long reported wait is still polled
                // every second.
                Thread.sleep(Math.min(waitingTime, 1L) * 1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    private void showQueue(String rank) {
        if (binding != null) {
            // tips_queue
            binding.draftCaptionText.setText(rank);
        }
    }

    private void updateProgress(int progress) {
        if (binding == null) {
            return;
        }
        binding.setDraftProgressValue(progress);
        // progress_creating
        binding.draftUploadBar.setProgress(progress);
    }

    private void onDraftFinished(String path) {
        if (binding == null) {
            return;
        }
        // The progress view is hidden in both outcomes; a null path shows the error state and a
        // toast.
        binding.setShowDraftProgress(false);
        if (path == null) {
            binding.setShowDraftError(true);
            ToastUtils.showShortById(getContext(), R.string.ai_line_draft_server_exception);
            return;
        }
        updateProgress(100);
        draftPath = path;
        binding.setShowDraftCover(true);
        // iv_effect_sketch
        binding.draftMaskImage.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    private void createWork() {
        // Requires a saved draft and a HomeActivity host; otherwise the tap is ignored.
        if (draftPath == null || !(getContext() instanceof HomeActivity)) {
            return;
        }
        HomeActivity activity = (HomeActivity) getContext();
        // Both Uris are taken before dismissDialog, because release() clears photoUri and
        // draftPath.
        Uri draftUri = Uri.fromFile(new File(draftPath));
        String referenceUri = photoUri.toString();
        dismissDialog();
        // The import runs on the loading executor, off the main thread, after the dialog is
        // closed.
        CommonThreadPoolManager.loadingExecutor.execute(
            () -> activity.importPictureAndReference(draftUri, referenceUri));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the dialog here also unregisters the photo picker when the host goes away.
        dismissDialog();
    }
}
