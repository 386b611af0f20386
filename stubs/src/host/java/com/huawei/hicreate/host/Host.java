// The host's part of a start under Robolectric (what Android does around the app): the device (memory, storage,
// network, the other apps the app calls), the account app's provider, the launcher activity, each activity the app
// starts followed and shown with its window surfaces. No job logic here.
package com.huawei.hicreate.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.huawei.hicreate.app.SplashActivity;
import com.huawei.hicreate.host.server.ContentServer;
import com.huawei.hms.support.account.HasLoginProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Host {
    private static final long WAIT_MS = 5000;

    private Host() {
    }

    /**
     * The device the app runs on (Robolectric's has no memory, no free storage and no internet): 8 GB of memory,
     * free storage, online over Wi-Fi, set up past its setup wizard, with the file manager that answers the app's
     * file picks. Registers the providers of the other apps the app queries and points GRS at the loopback content
     * server. FileProvider's static path cache is emptied, as a new process would have it.
     */
    public static void prepare() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8L << 30;
        memory.availMem = 4L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        for (File volume : new File[] {Environment.getExternalStorageDirectory(), app.getDataDir()}) {
            try {
                ShadowStatFs.registerStats(volume.getCanonicalPath(), 1_000_000, 500_000, 500_000);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        ComponentName fileManager = new ComponentName("com.huawei.hidisk", "com.huawei.hidisk.PickActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(fileManager);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(fileManager,
            new IntentFilter("com.huawei.hidisk.intent.action.PICK"));
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Robolectric.setupContentProvider(HasLoginProvider.class, HasLoginProvider.AUTHORITY);
        String platform = ContentServer.start();
        for (String service : new String[] {"OMPlatform", "LearnMore", "UserPrivacy", "UserPrivacyQuery",
            "AccessService"}) {
            System.setProperty("hms.grs." + service, platform);
        }
        System.setProperty("hms.grs.OMPlatformTrustlistFeedback", platform + "/complain");
    }

    /**
     * Starts the launcher activity as the launcher does and lets its delayed routing run.
     */
    public static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle(Duration.ofSeconds(2));
        return splash;
    }

    /**
     * Builds and shows the next activity that {@code from} started, waiting up to five seconds for the app's
     * background work to start it, and gives its surface views their surfaces; returns null when it started none.
     */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        for (long end = System.currentTimeMillis() + WAIT_MS; intent == null && System.currentTimeMillis() < end;) {
            idle(Duration.ofMillis(100));
            sleep(50);
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle(Duration.ofSeconds(1));
            showSurfaces(controller.get().getWindow().getDecorView());
            idle(Duration.ofMillis(100));
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The window's surfaces appear, as the display gives them to the shown window's surface views.
     */
    private static void showSurfaces(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, 1, view.getWidth(), view.getHeight());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Runs the main looper's due tasks, then those due within {@code time}.
     */
    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(time);
        drawWindows();
    }

    /**
     * The frame the display draws of each shown window (Robolectric draws none); views let go of their ended
     * animations there (a list's dropped row, for one).
     */
    private static void drawWindows() {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (View root : new ArrayList<>(roots)) {
            if (root.isShown() && root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(frame);
            }
        }
    }

    /**
     * Lets the app's pool threads run while the main looper waits.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The texts of the visible text views of a screen, in view-tree order.
     */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
