/*
 * Runtime-permission helper for BaseActivity screens. It asks the system for permissions and, when
 * one is still denied, shows a dialog that explains the permission and can send the user to the
 * app's settings page. requestMultiplePermissions launches the system request, and
 * onPermissionsResult either reports success or falls back to the dialog for the first denied
 * permission. The single and "again" variants both go through showRationaleOnThread, which builds
 * the dialog on the main thread. The confirm button's settings intent is launched through the
 * activity, the permission is checked when the user comes back, and the "again" path keeps showing
 * the dialog until updateInfo returns true.
 */
package com.huawei.hicreate.app.workedit.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.huawei.android.content.IntentExEx;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.BaseActivity;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

public class PermissionDialogUtil {
    /**
     * 存储权限
     */
    public static final String[] STORAGE_PERMISSIONS = {
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 应用包Uri
     */
    private static final Uri HICREATE_PACKAGE_URI = Uri.parse("package:com.example.drawapp");

    private PermissionDialogUtil() {
    }

    /**
     * 请求多个权限。
     *
     * @param activity    BaseActivity的实例
     * @param permissions 需要请求的权限，可能多个
     * @param consumer    授权回调，可传null
     */
    public static void requestMultiplePermissions(
        BaseActivity<?> activity, String[] permissions, Consumer<Boolean> consumer) {
        // Same as the four-argument form with no cancel callback.
        requestMultiplePermissions(activity, permissions, consumer, null);
    }

    /**
     * 请求多个权限。
     *
     * @param activity        BaseActivity的实例
     * @param permissions     需要请求的权限，可能多个
     * @param consumer        授权回调，可传null
     * @param rationaleResult 权限说明弹窗取消时的回调，可传null
     */
    public static void requestMultiplePermissions(
        BaseActivity<?> activity, String[] permissions, Consumer<Boolean> consumer, Consumer<Boolean> rationaleResult) {
        // Without an activity there is nothing to launch from, so neither callback is called.
        if (activity == null) {
            Logger.logError("ImagePermissionUtil", "requestMultiplePermissions activity is null!");
            return;
        }
        // The launcher's result, a map of permission to granted flag, is handed to
        // onPermissionsResult together with the original arguments.
        activity.launchMultiplePermissions(permissions, result -> onPermissionsResult(
            permissions, activity, consumer, rationaleResult, result));
    }

    /**
     * 请求单个权限。
     *
     * @param activity   BaseActivity的实例
     * @param permission 需要请求的权限
     * @param consumer   授权回调，可传null
     */
    public static void requestPermission(BaseActivity<?> activity, String permission, Consumer<Boolean> consumer) {
        // With no cancel callback, cancelling the dialog calls nothing.
        requestSinglePermission(activity, permission, consumer, (Consumer<Boolean>) null);
    }

    /**
     * 请求单个权限。
     *
     * @param activity        BaseActivity的实例
     * @param permission      需要请求的权限，一般为一个
     * @param consumer        授权回调，可传null
     * @param rationaleResult 权限说明弹窗取消时的回调，可传null
     */
    public static void requestSinglePermission(
        BaseActivity<?> activity, String permission, Consumer<Boolean> consumer, Consumer<Boolean> rationaleResult) {
        // The confirm button yields a settings intent, which launchSettingsForResult opens;
        // consumer is called only if the permission is granted after the user returns.
        showRationaleOnThread(activity, permission, (intent) -> launchSettingsForResult(
            activity, permission, consumer, intent), rationaleResult);
    }

    /**
     * 再次申请权限。
     *
     * @param activity        BaseActivity的实例
     * @param permission      需要请求的权限，一般为一个
     * @param updateInfo      从设置返回后调用，返回true时结束，否则再次申请权限
     * @param consumer        授权回调，可传null
     * @param rationaleResult 权限说明弹窗取消时的回调，可传null
     */
    public static void requestPermissionAgain(
        BaseActivity<?> activity, String permission, Function<Boolean, Boolean> updateInfo,
        Consumer<Boolean> consumer, Consumer<Boolean> rationaleResult) {
        // Differs from requestSinglePermission in what happens after settings: onRationaleResult
        // asks updateInfo and may start this method again.
        showRationaleOnThread(activity, permission, (intent) -> launchRationaleForResult(
            activity, updateInfo, consumer, permission, rationaleResult, intent), rationaleResult);
    }

    /**
     * 检查是否已授予该权限
     *
     * @param context    上下文
     * @param permission 权限
     * @return true 已授予该权限 false 没有被授予该权限
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        // A null context counts as not granted.
        if (context == null) {
            Logger.logWarning("ImagePermissionUtil", "isPermissionGranted the context is null.");
            return false;
        }
        int permissionCheck = ContextCompat.checkSelfPermission(context, permission);
        // For MANAGE_EXTERNAL_STORAGE on Android 11 (R) and later, the answer comes from
        // Environment.isExternalStorageManager() instead of the permission check above.
        if (StringUtils.isEqual(permission, Manifest.permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        // Any result other than PERMISSION_DENIED counts as granted.
        return permissionCheck != PackageManager.PERMISSION_DENIED;
    }

    /**
     * 是否有存储权限
     *
     * @param context 上下文
     * @return 是否有存储权限
     */
    public static boolean hasStoragePermission(Context context) {
        // Only the write permission is checked.
        return isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void onPermissionsResult(String[] permissions, BaseActivity activity, Consumer consumer,
        Consumer rationaleResult, Map<String, Boolean> result) {
        // When the map holds a different number of entries than were requested, for example 1
        // entry for 2 permissions, the dialog flow starts for the first requested permission
        // alone.
        if (result.size() != permissions.length) {
            requestPermission(activity, permissions[0], consumer);
            return;
        }
        // Collects the permission names whose value is false; when there are none, the caller's
        // consumer gets true.
        List<String> denied = (List) result.entrySet().stream().filter(PermissionDialogUtil::isDenied).map(Map.Entry::getKey).collect(
            Collectors.toList());
        if (CollectionUtils.isCollectionEmpty(denied)) {
            if (consumer != null) {
                consumer.accept(true);
            }
        } else {
            // Only the first denied permission is passed on to the dialog flow.
            requestRemainingPermissions(activity, denied, consumer, rationaleResult);
        }
    }

    private static boolean isDenied(Map.Entry entry) {
        return !((Boolean) entry.getValue()).booleanValue();
    }

    private static void requestRemainingPermissions(
        BaseActivity activity, List<String> permissions, Consumer consumer, Consumer rationaleResult) {
        // consumer is wrapped by notifyGranted and the cancel callback by notifyRationaleGranted,
        // and each wrapper passes true on, whatever Boolean it receives.
        requestSinglePermission(activity, permissions.get(0), (result) -> notifyGranted(consumer, result), (result) -> notifyRationaleGranted(rationaleResult, result));
    }

    private static void notifyGranted(Consumer consumer, Boolean result) {
        if (consumer != null) {
            consumer.accept(true);
        }
    }

    private static void notifyRationaleGranted(Consumer rationaleResult, Boolean result) {
        if (rationaleResult != null) {
            rationaleResult.accept(true);
        }
    }

    private static void showRationaleOnThread(
        Activity activity, String permission, Consumer<Intent> consumer, Consumer<Boolean> rationaleResult) {
        // Without a consumer for the settings intent, confirming would do nothing, so the dialog
        // is not shown.
        if (consumer == null) {
            Logger.logError("ImagePermissionUtil", "consumer is null");
            return;
        }
        // Dialogs must be built and shown on the main thread.
        ThreadUtils.runOnMainThread(() -> {
            // The caller's cancel callback becomes showRationale's third parameter, run by the
            // cancel button, and the intent consumer becomes its fourth, run by the confirm
            // button.
            showRationale(activity, permission, rationaleResult, consumer);
        });
    }

    private static void showRationale(
        Activity activity, String permission, Consumer consumer, Consumer rationaleResult) {
        // A destroyed or finishing activity cannot show a dialog, so the request ends here with no
        // callback.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            Logger.logWarning("ImagePermissionUtil", "showRationale activity is null or finish");
            return;
        }
        View contentView =
            LayoutInflater.from(activity).inflate(R.layout.layout_dialog_request_permissions, null, false);
        HwTextView title = contentView.findViewById(R.id.request_title);
        HwTextView message = contentView.findViewById(R.id.request_message);
        setDialogText(permission, activity, title, message);
        // getIdentifier returns 0 when the named theme does not exist on the device, and the
        // builder then falls back to the default alert dialog theme.
        int themeDefaultId = activity.getResources().getIdentifier("androidhwext:style/Theme.Emui.Dark.Emphasize.Dialog.Alert", null, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, themeDefaultId);
        builder.setView(contentView);
        // The dialog is not cancelable, so it closes only through its buttons: cancel runs the
        // third callback with true and dismisses, and confirm builds the settings intent.
        builder.setCancelable(false).setNegativeButton(
            R.string.cancel, (dialog, which) -> dismissAndAccept(consumer, dialog, which)).setPositiveButton(
            R.string.permission_dialog_confirm, (dialog, which) -> openAppSettings(activity, rationaleResult, dialog, which));
        AlertDialog dialog = builder.create();
        // The background is applied in the show listener because the button and its root view are
        // only in place once the dialog is shown.
        dialog.setOnShowListener((dia) -> applyDialogBackground(dialog, activity, dia));
        dialog.show();
    }

    private static void applyDialogBackground(AlertDialog dialog, Activity activity, DialogInterface dia) {
        setDialogBackground(dialog.getButton(AlertDialog.BUTTON_POSITIVE), activity);
    }

    private static void dismissAndAccept(Consumer consumer, DialogInterface dialog, int which) {
        if (consumer != null) {
            consumer.accept(true);
        }
        dialog.dismiss();
    }

    private static void setDialogText(String permission, Activity activity, HwTextView title, HwTextView message) {
        // Starts empty, so an unknown permission still gets a formatted title, with an empty group
        // name and the message left as laid out.
        String permissionGroupName = "";
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionGroupName = getPermissionGroupName(activity, Manifest.permission_group.STORAGE);
                message.setText(R.string.permission_dialog_storage);
                break;
            case Manifest.permission.CAMERA:
                permissionGroupName = getPermissionGroupName(activity, Manifest.permission_group.CAMERA);
                message.setText(R.string.permission_dialog_camera_message);
                break;
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                permissionGroupName = getPermissionGroupName(activity, Manifest.permission_group.STORAGE);
                message.setText(R.string.import_permission_msg);
                break;
            default:
                Logger.logError("ImagePermissionUtil", "unknown permission");
                break;
        }
        // Locale.ROOT keeps the formatting independent of the device locale; the template receives
        // the app name first and the group label second.
        String titleStrings = String.format(Locale.ROOT,
            activity.getResources().getString(R.string.permission_dialog_title),
            activity.getResources().getString(R.string.app_name_2), permissionGroupName);
        title.setText(titleStrings);
    }

    private static String getPermissionGroupName(Context context, String group) {
        if (context == null) {
            Logger.logError("ImagePermissionUtil", "getPermissionGroupName context is null");
            return "";
        }
        // Flag 0 asks for no extra metadata; a missing group gives an empty string instead of a
        // label.
        PermissionGroupInfo permissionGroupInfo = null;
        try {
            permissionGroupInfo = context.getPackageManager().getPermissionGroupInfo(group, 0);
        } catch (PackageManager.NameNotFoundException exception) {
            Logger.logError("ImagePermissionUtil", "getPermissionGroupName NameNotFoundException");
            return "";
        }
        return permissionGroupInfo.loadLabel(context.getPackageManager()).toString();
    }

    private static void openAppSettings(Activity activity, Consumer consumer, DialogInterface dialog, int which) {
        // Opens the Settings app-details screen for this package; setPackage limits resolution to
        // the system settings app.
        Uri hicreatePackageUri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, hicreatePackageUri);
        // Adds a device-specific flag through IntentExEx before the intent is handed on.
        IntentExEx.addHwFlags(intent, 16);
        intent.setPackage("com.android.settings");
        // Nothing is started here: the intent goes to the consumer, which launches it for a
        // result.
        consumer.accept(intent);
    }

    private static void launchSettingsForResult(
        BaseActivity activity, String permission, Consumer consumer, Intent intent) {
        // The result's code and data are not used; only the permission state after returning
        // matters.
        activity.launchActivity(intent,
            (Consumer<ActivityResult>) (result) -> onSettingsResult(activity, permission, consumer, result));
    }

    private static void onSettingsResult(
        BaseActivity activity, String permission, Consumer consumer, ActivityResult result) {
        // Nothing is called while the permission is still denied, so a caller waiting on consumer
        // gets no answer in that case.
        if (isPermissionGranted(activity, permission) && consumer != null) {
            consumer.accept(true);
        }
    }

    private static void launchRationaleForResult(
        BaseActivity activity, Function updateInfo, Consumer consumer, String permission, Consumer rationaleResult,
        Intent intent) {
        activity.launchActivity(intent, (Consumer<ActivityResult>) (result) -> onRationaleResult(
            updateInfo, consumer, activity, permission, rationaleResult, result));
    }

    private static void onRationaleResult(
        Function updateInfo, Consumer consumer, BaseActivity activity, String permission,
        Consumer rationaleResult, ActivityResult result) {
        // updateInfo is always given true. When it returns false the dialog is shown again, so the
        // loop runs until it returns true or the user cancels.
        if (((Boolean) updateInfo.apply(true)).booleanValue()) {
            if (consumer != null) {
                consumer.accept(true);
            }
        } else {
            requestPermissionAgain(activity, permission, updateInfo, consumer, rationaleResult);
        }
    }

    private static void setDialogBackground(Button positiveButton, Context context) {
        if (positiveButton == null) {
            return;
        }
        // The button must already have a parent view, which holds only once the dialog has been
        // laid out.
        if (!(positiveButton.getParent() instanceof View)) {
            return;
        }
        // Colours the first child of the dialog's root view with colorDialogBg; if the root is not
        // a ViewGroup or has no children, nothing changes.
        View view = positiveButton.getRootView();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            View firstChild = viewGroup.getChildAt(0);
            if (firstChild != null) {
                firstChild.setBackground(AppCompatResources.getDrawable(context, R.color.colorDialogBg));
            }
        }
    }
}
