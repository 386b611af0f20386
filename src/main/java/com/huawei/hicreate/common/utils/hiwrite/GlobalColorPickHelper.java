/*
 * Starts an external color picker service at a screen point and receives the chosen color back
 * through a global system setting. startPicking registers a ContentObserver on that setting,
 * adjusts the point when the window is in a scaled multi-window stack, and launches the service
 * with a foreground-service intent. If the launch fails it unregisters again. When the setting
 * changes, the observer parses a JSON value holding "color" and an optional "colorSpace" and
 * reports onColorPicked or onPickFailed to the single listener. Unregistering after a successful
 * pick is left to the caller through unregisterObserver.
 */
package com.huawei.hicreate.common.utils.hiwrite;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.android.app.ActivityManagerEx;
import com.huawei.android.app.HwMultiWindowEx;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalColorPickHelper {
    /**
     * The global setting the picker writes its result to; onChange reads the same key by name.
     */
    private static final Uri pickedColorUri = Settings.Global.getUriFor("hw_key_picked_color");

    private Context context;

    private ContentResolver resolver;

    private OnColorPickedListener listener;

    /**
     * getAndSet checks and changes the flag in one step, so repeated register or unregister calls
     * never add the observer twice or remove one that was never added.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);

    /**
     * Bound to the main looper, so onChange and therefore every listener callback runs on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private ContentObserver observer = new ContentObserver(handler){
        @Override
        public void onChange(boolean selfChange) {
            try {
                // Reads the current setting value, which is expected to be a JSON object such as
                // {"color":"#FF0000"} with an optional "colorSpace" entry.
                String colorString = Settings.Global.getString(resolver, "hw_key_picked_color");
                JSONObject contentJson = new JSONObject(colorString);
                String needPickColor = contentJson.getString("color");
                if (StringUtils.isNullOrEmpty(needPickColor)) {
                    Logger.logWarning("GlobalColorPickManager", "picked color is empty!");
                    notifyPickFailed();
                    return;
                }
                // parseColor accepts forms like "#RRGGBB" or "#AARRGGBB", so "#FF0000" becomes
                // 0xFFFF0000; an unrecognised string throws IllegalArgumentException, which is
                // caught below and reported as a failure.
                int colorValue = Color.parseColor(needPickColor);
                String colorSpace = null;
                // isNull is true both for a missing key and for a JSON null, so colorSpace stays
                // null in either case.
                if(!contentJson.isNull("colorSpace")) {
                    colorSpace = contentJson.getString("colorSpace");
                }
                Logger.debug("GlobalColorPickManager", "onChange color:{0}, colorSpace:{1} ", needPickColor, colorSpace);
                if (listener != null) {
                    listener.onColorPicked(colorValue, colorSpace);
                }

            } catch (JSONException e) {
                // Covers a value that is not valid JSON and a missing "color" key.
                Logger.logError("GlobalColorPickManager", "get picked color error: JSONException!");
                notifyPickFailed();
            } catch (IllegalArgumentException e) {
                Logger.logError("GlobalColorPickManager", "get picked color error: Unknown color!");
                notifyPickFailed();
            }
        }
    };

    /**
     * Does nothing when no listener is set, matching the null check in the success path.
     */
    private void notifyPickFailed() {
        if (listener != null) {
            listener.onPickFailed();
        }
    }

    public GlobalColorPickHelper(@NonNull Context context) {
        this.context = context;
        this.resolver = context.getContentResolver();
    }

    public void registerObserver() {
        if (!registered.getAndSet(true)) {
            resolver.registerContentObserver(pickedColorUri,
                    false, observer);
        } else {
            Logger.debug("GlobalColorPickManager", "already register");
        }
    }

    public interface OnColorPickedListener {
        void onColorPicked(int pickedColor, @Nullable String colorSpace);

        void onPickFailed();
    }

    /**
     * location must hold at least two entries, x then y. The observer is registered before the
     * service starts, so a result written right after launch is not missed.
     */
    public boolean startPicking(int[] location, @ColorInt int pickedColor, String colorSpace, boolean isLongClick) {
        registerObserver();
        int startX = location[0];
        int startY = location[1];

        // The multi-window state bundle supplies the target window rectangle and the stack scale
        // used to correct the point.
        Bundle multiWindowModeInfo = ActivityManagerEx.getHwMultiWindowState();
        if (HwMultiWindowEx.isInMultiWindowMode() && multiWindowModeInfo != null) {
            Rect imeTargetRect = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                imeTargetRect = multiWindowModeInfo.getParcelable("ime_target_rect", Rect.class);
            } else {
                Parcelable imeTargetRectObj = multiWindowModeInfo.getParcelable("ime_target_rect");
                if (imeTargetRectObj instanceof Rect) {
                    imeTargetRect = (Rect) imeTargetRectObj;
                }
            }
            // The offset from the rectangle's top-left is scaled and added back; for example
            // location (500, 800), rect left 100, top 200 and scale 0.5 give offsets 400 and 600,
            // scaled to 200 and 300, so the start point becomes (300, 500).
            if (imeTargetRect != null) {
                float splitScale = multiWindowModeInfo.getFloat("stackScale", 1.0f);
                // Converting through String.valueOf keeps the float's short decimal form, so 0.8f
                // is multiplied as 0.8 rather than its longer binary expansion.
                BigDecimal scale = new BigDecimal(String.valueOf(splitScale));
                BigDecimal shiftX = new BigDecimal(location[0] - imeTargetRect.left);
                BigDecimal shiftY = new BigDecimal(location[1] - imeTargetRect.top);
                BigDecimal scaledShiftX = shiftX.multiply(scale);
                BigDecimal scaledShiftY = shiftY.multiply(scale);
                // intValue drops the fractional part, truncating toward zero before the rectangle
                // origin is added back.
                startX = scaledShiftX.intValue() + imeTargetRect.left;
                startY = scaledShiftY.intValue() + imeTargetRect.top;
            }
        }
        boolean isStartSuccess = startColorPickService(
                startX,
                startY,
                pickedColor,
                colorSpace,
                isLongClick);
        if (!isStartSuccess) {
            Logger.errorAndToAppLog("GlobalColorPickManager", "isStartSuccess is false");
            // Removes the observer that was registered above, since no result will arrive from a
            // service that did not start.
            unregisterObserver();
            Logger.logError("GlobalColorPickManager", "startColorPickService failed");
        }
        return isStartSuccess;
    }

    /**
     * Same as startPicking with isLongClick set to false.
     */
    public boolean startPickingSimple(int[] location, @ColorInt int pickedColor,
                                      String colorSpace){
        return startPicking(location, pickedColor, colorSpace, false);
    }

    /**
     * Sends the start point, a magnifier factor of 2 and the current color and color space as
     * extras to a fixed action and package. Returns false when no matching service is started
     * (startForegroundService returns null) or when a SecurityException is thrown.
     */
    public boolean startColorPickService(
            int startX, int startY, @ColorInt int pickedColor, String colorSpace, boolean isLongClick) {
        Logger.debug("GlobalColorPickManager", "startColorPickService");
        boolean canPickPixelColor = true;
        Intent intent = new Intent("com.huawei.hiwrite.COLOR_PICKER");
        intent.setPackage("com.huawei.hiwrite");
        intent.putExtra("start_x", startX);
        intent.putExtra("start_y", startY);
        intent.putExtra("magnifier_multiple", 2);
        intent.putExtra("pick_current_color", pickedColor);
        intent.putExtra("pick_current_color_space", colorSpace);
        intent.putExtra("is_long_click", isLongClick);
        try {
            if (context.startForegroundService(intent) == null) {
                canPickPixelColor = false;
            }
        } catch (SecurityException securityException) {
            canPickPixelColor = false;
            Logger.errorAndToAppLog(
                    "GlobalColorPickManager",
                    "does not have permission to access the service or the service can not be found.");
        }
        return canPickPixelColor;
    }

    /**
     * Safe to call repeatedly; only the first call after a registration actually removes the
     * observer.
     */
    public void unregisterObserver() {
        if (registered.getAndSet(false)) {
            resolver.unregisterContentObserver(observer);
        } else {
            Logger.debug("GlobalColorPickManager", "observer not register");
        }
    }

    /**
     * Replaces any previous listener; passing null stops callbacks, because both callback paths
     * check for null.
     */
    public void setOnColorPickedListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

}
