package com.huawei.hicreate.nativelib.dataengine;

import android.text.TextUtils;

import com.huawei.hicreate.common.report.event.ColorCardOperationFaultEvent;
import com.huawei.hicreate.common.utils.Logger;

import java.io.File;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

/**
 * ColorCardInOut, provide export or import color card to share.
 *
 */
public class ColorCardInOut {
    private static final String TAG = "ColorCardInOut";

    /**
     * Export color card to a file.
     *
     * @param colorCardId color card id
     * @param exportPath  file path to save
     * @param sourcePath  color card source path
     * @return 0: success, other: fail
     */
    public static int exportColorCard(String colorCardId, String exportPath, String sourcePath) {
        // TextUtils.isEmpty rejects both null and empty strings. Bad input is reported as a fault
        // event as well as logged.
        if (TextUtils.isEmpty(exportPath) || TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(colorCardId)) {
            Logger.logError(TAG, "exportColorCard invalid param!");
            ColorCardOperationFaultEvent.create(2, 91000002,
                "share color card fail for invalid param").report();
            return 91000002;
        }
        int result = nativeExportColorCard(colorCardId, exportPath, sourcePath);
        // Any non-zero native result is reported with that same code, then returned unchanged.
        if (result != 0) {
            ColorCardOperationFaultEvent.create(2, result,
                "share color card fail for db.").report();
        }
        return result;
    }

    /**
     * Exports a color card file to compressed file. <p>
     * The compress file path should be a not exited file path to write.
     *
     * @param sourcePath    the path of color card file to export
     * @param compressPath  the path of compress package file
     * @return the result of export, 0 means ok.
     */
    public static int exports(String sourcePath, String compressPath) {
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(compressPath)) {
            Logger.logError(TAG, "Exports color card item failed, invalid params.");
            return 91000002;
        }
        // Paths.get on either compressPath or sourcePath can throw InvalidPathException; both are
        // caught below and mapped to 91000002.
        try {
            // check exported compressPath
            Path path = Paths.get(compressPath);
            // need to relocate the exported file when compressing
            HashMap<Path, Path> sourceToDestinyMap = new HashMap<>();

            // new File("").toPath() is the empty path; it is the destination entry for sourcePath
            // in the archive map.
            Path exportFilePath = new File("").toPath();
            sourceToDestinyMap.put(Paths.get(sourcePath), exportFilePath);
            return ZipHelper.compress(sourceToDestinyMap, path);
        } catch (InvalidPathException exception) {
            Logger.logError(TAG, "Exports failed, invalid compressPath.");
            return 91000002;
        }
    }

    /**
     * Import color card shared from other device.
     *
     * @param sourcePath   color card file path to import
     * @param colorCardDir color card root path
     * @param outPath      out path to save unzip color card files
     * @return 0: success, other code: fail
     */
    public static int importColorCard(String sourcePath, String colorCardDir, String outPath) {
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(colorCardDir) || TextUtils.isEmpty(outPath)) {
            Logger.logError(TAG, "importColorCard invalid param!");
            return 91000002;
        }
        // Unlike export, import failures are logged only for bad input and are not reported as
        // fault events.
        return nativeImportColorCard(sourcePath, colorCardDir, outPath);
    }

    // native interface
    private static native int nativeExportColorCard(String colorCardId, String exportPath, String sourcePath);

    private static native int nativeImportColorCard(String sourcePath, String colorCardDir, String outPath);
}
