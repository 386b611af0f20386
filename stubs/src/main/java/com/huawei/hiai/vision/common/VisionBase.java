// Stand-in for the HiAI vision engine base and the device's vision service behind it.
package com.huawei.hiai.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.hiai.pdk.aimodel.IResPackageCore;
import com.huawei.hiai.pdk.pluginservice.PluginRequest;
import com.huawei.hiai.pdk.respackage.IGetResPackageCallback;
import com.huawei.hiai.pdk.respackage.ResPackageGetResult;
import com.huawei.hiai.pdk.respackage.ResPackageInfo;
import com.huawei.hiai.pdk.respackage.ResPackageLoadRequest;
import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;
import com.huawei.hiai.vision.visionkit.common.VisionParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * The service answers in-process from its input: the image-segmentation engine keeps the image of
 * its last feature extraction and returns, for the given points, a mask of the 4-connected region
 * whose colours lie within COLOR_TOLERANCE of each point's colour. Its model packages are
 * placeholder files it keeps under files/hiai_service.
 */
public abstract class VisionBase {
    private static final String TAG = "VisionBase";

    private static final int CODE_SUCCESS = 0;

    private static final int CODE_FAILED = 101;

    private static final int CODE_SERVICE_UNAVAILABLE = 500;

    private static final int RES_SUCCESS = 1;

    private static final int COLOR_TOLERANCE = 32;

    private static volatile boolean connected;

    // The image of the last feature extraction, kept by the service for the next segmentation.
    private static Bitmap extractedImage;

    private final Context context;

    protected VisionBase(Context context) {
        this.context = context;
    }

    // Connects to the service; the callback hears at once.
    public static boolean init(Context context, ConnectionCallback callback) {
        // The HiAI library binds the vision service instead and calls onServiceConnect later, once
        // the binding completes.
        connected = true;
        callback.onServiceConnect();
        return true;
    }

    public static void destroy() {
        connected = false;
        synchronized (VisionBase.class) {
            extractedImage = null;
        }
    }

    protected abstract VisionConfiguration getConfiguration();

    protected abstract int getAPIID();

    protected abstract int getEngineType();

    protected abstract List<PluginRequest> getPluginRequest();

    protected Context getContext() {
        return context;
    }

    protected Bitmap.Config getConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    // 0 when the service is connected.
    public int prepare() {
        return connected ? CODE_SUCCESS : CODE_SERVICE_UNAVAILABLE;
    }

    public int getAvailability() {
        return prepare();
    }

    // Drops the features the engine keeps.
    public int release() {
        synchronized (VisionBase.class) {
            extractedImage = null;
        }
        return CODE_SUCCESS;
    }

    protected IResPackageCore getResPackageCoreService() {
        return connected ? new LocalResPackageCore(context) : null;
    }

    protected void signal(Lock lock, Condition condition) {
        lock.lock();
        try {
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    // Runs the engine call and gives its answer to the callback before returning, so there is
    // nothing left to wait for.
    protected int getResult(boolean isSync, Bundle param, int processMode, IHiAIVisionCallback callback,
            VisionParam visionParam) {
        if (!connected) {
            return CODE_SERVICE_UNAVAILABLE;
        }
        try {
            callback.onResult(answer(param));
        } catch (RemoteException e) {
            Log.e(TAG, "callback failed: " + e.getMessage());
            return CODE_FAILED;
        }
        return CODE_SUCCESS;
    }

    private Bundle answer(Bundle param) {
        Bundle result = new Bundle();
        synchronized (VisionBase.class) {
            if (param.getInt("sam_detect_type", -1) == 0) {
                Bitmap bitmap = param.getParcelable("bitmap_input");
                extractedImage = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
                result.putInt("result_code", extractedImage == null ? CODE_FAILED : CODE_SUCCESS);
            } else if (extractedImage == null) {
                result.putInt("result_code", CODE_FAILED);
            } else {
                result.putByteArray("sam_segmentation", segment(extractedImage, param.getIntArray("sam_points")));
                result.putInt("sam_segmentation_length", 1);
                result.putInt("result_code", CODE_SUCCESS);
            }
        }
        return result;
    }

    // One mask over the whole image: the union of the regions grown from each (x, y) pair.
    private static byte[] segment(Bitmap image, int[] points) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] mask = new byte[width * height];
        int[] stack = new int[width * height];
        for (int p = 0; points != null && p + 1 < points.length; p += 2) {
            int x = points[p];
            int y = points[p + 1];
            if (x < 0 || y < 0 || x >= width || y >= height || mask[y * width + x] != 0) {
                continue;
            }
            int seed = pixels[y * width + x];
            int top = 0;
            stack[top++] = y * width + x;
            mask[y * width + x] = 1;
            while (top > 0) {
                int index = stack[--top];
                int px = index % width;
                int[] neighbours = {px > 0 ? index - 1 : -1, px < width - 1 ? index + 1 : -1, index - width,
                    index + width};
                for (int next : neighbours) {
                    if (next >= 0 && next < mask.length && mask[next] == 0 && isClose(pixels[next], seed)) {
                        mask[next] = 1;
                        stack[top++] = next;
                    }
                }
            }
        }
        return mask;
    }

    private static boolean isClose(int color, int seed) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs(((color >>> shift) & 0xFF) - ((seed >>> shift) & 0xFF)) > COLOR_TOLERANCE) {
                return false;
            }
        }
        return true;
    }

    // The service's model packages: every package asked for is installed and newest, one
    // placeholder file each.
    private static final class LocalResPackageCore implements IResPackageCore {
        private final File directory;

        LocalResPackageCore(Context context) {
            this.directory = new File(context.getFilesDir(), "hiai_service");
        }

        @Override
        public List<ResPackageInfo> queryResInfo(List<ResPackageLoadRequest> requests, String packageName)
                throws RemoteException {
            List<ResPackageInfo> infos = new ArrayList<>();
            for (ResPackageLoadRequest request : requests) {
                File file = packageFile(request.getResId());
                infos.add(new ResPackageInfo(RES_SUCCESS, file.length(),
                        Collections.singletonList(Uri.fromFile(file).toString()), true, true));
            }
            return infos;
        }

        // Answers on the main thread, after the caller has marked the download as started.
        @Override
        public void getResPackage(List<ResPackageLoadRequest> requests, String packageName,
                IGetResPackageCallback callback) throws RemoteException {
            List<ResPackageGetResult> results = new ArrayList<>();
            for (ResPackageLoadRequest request : requests) {
                File file = packageFile(request.getResId());
                results.add(new ResPackageGetResult(Collections.singletonList(Uri.fromFile(file).toString()),
                        file.length()));
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    callback.onProgress(100);
                    callback.onResult(RES_SUCCESS, results);
                } catch (RemoteException e) {
                    Log.e(TAG, "package callback failed: " + e.getMessage());
                }
            });
        }

        private File packageFile(String resId) throws RemoteException {
            File file = new File(directory, resId);
            if (!file.exists()) {
                try {
                    directory.mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(resId.getBytes(StandardCharsets.UTF_8));
                    }
                } catch (IOException e) {
                    throw new RemoteException("cannot store package " + resId);
                }
            }
            return file;
        }
    }
}
