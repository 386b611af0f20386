/*
 * Receives view and send intents carrying a file and forwards them to SplashActivity. Each
 * onCreate and onNewIntent parses the current intent again. Parsing refuses while drawing is in
 * selection state, accepts only view or send actions and drops sends from the listed calling
 * package. It then resolves a MIME type and a URI from the data or the stream extra. When no
 * import is active, the file is cached and splash starts with the task cleared. A static weak
 * reference lets ContractActivity finish this screen.
 */
package com.huawei.hicreate.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.common.CacheShareFileInfo;
import com.huawei.hicreate.app.help.oobe.video.OobeVideoManager;
import com.huawei.hicreate.app.importer.ImportUtils;
import com.huawei.hicreate.app.presetcontent.utils.PresetWorksUtils;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;
import com.huawei.hicreate.common.process.PackageUtils;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class ShareActivity extends Activity {
    private static final String TAG = "ShareActivity";

    /**
     * Calling packages whose send intents are ignored.
     */
    private static final List<String> inputMethodPackages = Arrays.asList(
        "com.baidu.input_huawei");

    /**
     * Held weakly so that the static field does not keep a finished activity alive. It is replaced
     * on every onCreate.
     */
    private static WeakReference<ShareActivity> activityRef;

    /**
     * Finishes only an instance that is still live, and clears the reference only in that case.
     */
    public static void finishActivityInstance() {
        if (activityRef == null) {
            Logger.logWarning(TAG, "activity point is null");
            return;
        }

        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
            activityRef = null;
        }
    }

    private boolean handleSelectionState() {
        if (DrawStateMachine.getInstance().getCurrentState() == State.STATE_SELECTION) {
            Logger.logWarning(TAG, "Opening file is not allowed at selection state");
            ToastUtils.showLongById(this, R.string.exit_selection_and_reimport_project);
            // This screen finishes 100 ms later, after the toast has been requested. The true
            // result stops parsing.
            ThreadUtils.runOnMainThreadDelay(ShareActivity::finishActivityInstance, 100L);
            return true;
        }
        return false;
    }

    private void parseImportFileUri() {
        if (handleSelectionState()) {
            return;
        }

        Intent currentIntent = getIntent();
        if (currentIntent == null) {
            Logger.logError(TAG, "intent is null");
            return;
        }

        SafeIntent safeIntent = new SafeIntent(currentIntent);
        String action = safeIntent.getAction();
        Logger.logInfoFormatted(TAG, "parseImportFileUri action: {0}", action);
        if (!Intent.ACTION_VIEW.equals(action) && !Intent.ACTION_SEND.equals(action)) {
            Logger.logWarning(TAG, "action is not valid");
            return;
        }
        if (Intent.ACTION_SEND.equals(action)) {
            // A send from a listed calling package finishes this screen at once, without
            // importing.
            if (inputMethodPackages.contains(PackageUtils.getCallingPackageName(this))) {
                Logger.logWarning(TAG, "parseImportFileUri is from inputMethodApp, return!");
                finish();
                return;
            }
        }

        // When the intent has no type, a type is resolved from its data.
        String type = currentIntent.getType();
        if (TextUtils.isEmpty(type)) {
            type = safeIntent.resolveType(this);
        }
        Uri uri = safeIntent.getData();
        // With no data URI, the stream extra is used, but only if it holds a Uri.
        if (uri == null && safeIntent.getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri) {
            uri = (Uri) safeIntent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        if (!TextUtils.isEmpty(type) && uri != null) {
            Intent intent = new Intent(this, SplashActivity.class);
            // While an import is active, splash still starts, but the new file is neither cached
            // nor is the task cleared.
            if (!ImportUtils.isActive()) {
                CacheShareFileInfo.setNameAndUri(type, uri);
                // The info is parsed now only if consent already exists. Otherwise
                // ContractActivity parses it after the user agrees.
                if (ProtocolUtils.isAgreeContract()) {
                    // 已经同意协议
                    CacheShareFileInfo.parseFileInfo();
                }
                // If preset works are in download state 2, a flag records that an external import
                // arrived during it.
                if (PresetWorksUtils.getPresetWorksDownloadState() == 2) {
                    PresetWorksUtils.setDownloadingWithExternalImportStatus(true);
                }
                // 启动 SplashActivity 时，通过此 tag 清除回收栈内的所有页面
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            // Any OOBE flow is exited before splash starts, whether or not the file was cached.
            OobeVideoManager.getInstance().exitOobe();
            ActivityUtils.startActivitySafely(this, intent);
        } else {
            Logger.logWarning(TAG, "the param is valid");
            return;
        }
        Logger.debug(TAG, "end parseUri");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logInfoFormatted(TAG, "onCreate");
        activityRef = new WeakReference<>(this);
        // The window ignores touches, so nothing on it can be operated while the intent is handed
        // off.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        parseImportFileUri();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so parseImportFileUri reads it rather
        // than the launching one.
        setIntent(intent);
        Logger.logInfoFormatted(TAG, "onNewIntent");
        parseImportFileUri();
    }
}
