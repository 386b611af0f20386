/*
 * Static helpers that move images between files, app assets and raw pixel buffers, and convert
 * names between byte encodings and Java strings. Reading goes through BitmapFactory or
 * ImageDecoder, and writing goes through Bitmap.compress into a FileOutputStream. After each
 * successful write the output path is passed to DataSafeUtils.setSecurityLevelS3. The class holds
 * no mutable state. For the cases they check or catch, methods log and return false, null, an
 * empty string or an empty array rather than throwing.
 */
package com.huawei.hicreate.nativelib.dataengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.graphics.Paint;
import android.text.TextUtils;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.DataSafeUtils;
import com.huawei.hicreate.common.utils.file.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class ImageUtils {
    private static final String TAG = "ImageUtils";

    /**
     * Compared with endsWith in saveBytesToPNG, so the match is case-sensitive: "a.PNG" is written
     * as JPEG, while any name ending in "png", even without a dot, is written as PNG.
     */
    private static final String PICTURE_FORMAT_PNG = "png";

    // 保存名称缓冲区大小 1024 * 1024
    private static final int NAME_MAX_LENGTH = 1024 * 1024;

    // 保存图层名称缓冲区大小
    private static final int LAYER_NAME_MAX_LENGTH = 128;

    // 以最小堆内存启动时返回16M
    private static final long MIN_JVM_HEAP_SIZE = 16 * 1024 * 1024;

    // 最大堆内存为1G
    private static final long MAX_JVM_HEAP_SIZE = 1024 * 1024 * 1024;

    // 当获取到的堆内存大小异常时，放一个默认值
    private static final long DEFAULT_JVM_HEAP_SIZE = 384 * 1024 * 1024;

    /**
     * getColorSpace returns these two strings, and readBitmapWithColorSpace and saveBytesToPNG
     * accept them, so its result can be passed straight through.
     */
    private static final String COLOR_PROFILE_P3 = "P3";

    private static final String COLOR_PROFILE_SRGB = "sRGB";

    // savePNG传入数据基本信息数目，目前为3，width，height，colorDepth
    private static final int IMAGE_INFO_LENGTH = 3;

    // 接近0的值
    private static final float NEAR_ZERO = 0.000001f;

    /**
     * 将图片文件png格式转成jpg格式
     *
     * @param pngFile png图片的绝对路径
     * @param jpgFile jpg图片存储的绝对路径
     * @return true表示转换成功
     */
    public static boolean convertPNG2JPEG(String pngFile, String jpgFile) {
        // Null when the path is empty or the file cannot be decoded.
        Bitmap pngImg = readBitmapFromFile(pngFile);
        if (pngImg == null) {
            return false;
        }

        boolean ret = false;
        // Draws the decoded image at the origin onto a new ARGB_8888 bitmap of the same size, and
        // that copy is what gets compressed.
        Bitmap jpgImg = Bitmap.createBitmap(pngImg.getWidth(), pngImg.getHeight(),
            Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(jpgImg);
        Paint paint = new Paint();
        canvas.drawBitmap(pngImg, 0, 0, paint);

        try (FileOutputStream fos = new FileOutputStream(new File(jpgFile))) {
            ret = jpgImg.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            Logger.logError(TAG, "exception when convert PNG to JPEG");
        }

        // The security level is applied only when compress reports success. If it fails, the file
        // opened for writing is left at jpgFile untouched by this step.
        if (ret) {
            DataSafeUtils.setSecurityLevelS3(jpgFile);
        }
        return ret;
    }

    /**
     * dumping图片
     *
     * @param assetPath 模型在assets中的相对路径
     * @param dumpPath dump模型输出路径
     * @return boolean
     */
    public static boolean dumpingAssetsImage(String assetPath, String dumpPath) {
        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(assetPath) || TextUtils.isEmpty(dumpPath)) {
            Logger.logError(TAG, "invalid input!");
            return false;
        }

        InputStream in = null;
        FileOutputStream fos = null;
        try {
            in = AppGlobalContext.getApplication().getAssets().open(assetPath);
            fos = new FileOutputStream(dumpPath);

            Logger.debug(TAG, "dumpingAssetsImage begin.");
            // Copies in chunks of up to 1 MiB until read returns -1. Only num bytes are written
            // because the last read usually fills the buffer partly.
            byte[] buf = new byte[NAME_MAX_LENGTH];
            while (true) {
                int num = in.read(buf);
                if (num == -1) {
                    break;
                }
                fos.write(buf, 0, num);
            }
        } catch (IOException | SecurityException e) {
            Logger.logError(TAG, "dumpingAssetsImage failed with an exception!");
            // On failure any partly written dumpPath file stays and is not marked with the
            // security level. The finally block still closes both streams.
            return false;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(fos);
        }

        DataSafeUtils.setSecurityLevelS3(dumpPath);
        Logger.debug(TAG, "dumpingAssetsImage success.");
        return true;
    }

    /**
     * 获取图片的颜色模式
     *
     * @param path 图片路径
     * @return 图片的颜色模式, 为sRGB或P3
     */
    public static String getColorSpace(String path) {
        Logger.logInfoFormatted(TAG, "getColorSpace begin");
        // A StringBuilder is used because the lambda cannot assign a local variable. It stays
        // empty, so "" is returned, if decoding throws before the header listener runs.
        StringBuilder colorSpace = new StringBuilder();
        ImageDecoder.Source source = ImageDecoder.createSource(new File(path));
        try {
            ImageDecoder.decodeDrawable(source, (decoder, info, src) -> {
                // Only an exact Display P3 match yields "P3". Every other color space, not just
                // sRGB, is reported as "sRGB".
                if (info.getColorSpace().equals(ColorSpace.get(ColorSpace.Named.DISPLAY_P3))) {
                    colorSpace.append(COLOR_PROFILE_P3);
                } else {
                    colorSpace.append(COLOR_PROFILE_SRGB);
                }
            });
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Logger.logError(TAG, "get color space fail with Exception!");
        }
        Logger.logInfoFormatted(TAG, "getColorSpace end colorSpace = {0}",
            colorSpace.toString());
        return colorSpace.toString();
    }

    /**
     * 根据名称获取字节数组表示
     *
     * @param name 字符串名称，如模型名称
     * @return 需要保存的字节数组名称信息，编码格式为GBK
     */
    public static byte[] getGb2312Bytes(String name) {
        if (name == null || name.isEmpty()) {
            Logger.logError(TAG, "get gbk name failed, invalid model name.");
            return new byte[0];
        }
        String nameStr = name;
        // Truncation counts UTF-16 chars, not bytes.
        if (nameStr.length() > NAME_MAX_LENGTH) {
            nameStr = nameStr.substring(0, NAME_MAX_LENGTH);
        }
        // This zero-filled array is returned only if the gb2312 charset is unsupported. For "ab"
        // that would be 4 zero bytes.
        byte[] bytes = new byte[nameStr.length() * 2]; // GBK编码一个字符占2Byte
        try {
            // ASCII characters encode to one byte each, so "ab" gives 2 bytes. Characters the
            // charset cannot map are replaced, so the length is not fixed at two bytes per
            // character.
            bytes = nameStr.getBytes("gb2312");
        } catch (UnsupportedEncodingException e) {
            Logger.logError(TAG, "get gbk name failed, UnsupportedEncoding.");
        }
        return bytes;
    }

    /**
     * 获取jvm堆内存大小
     *
     * @return JVM的内存大小，byte数
     */
    public static long getJVMHeapSize() {
        // Any maxMemory outside [16 MiB, 1 GiB] falls back to 402,653,184 bytes. That includes
        // Long.MAX_VALUE, which Runtime reports when there is no limit.
        long jvmHeapSize = DEFAULT_JVM_HEAP_SIZE;
        long tempSize = Runtime.getRuntime().maxMemory();
        if (tempSize >= MIN_JVM_HEAP_SIZE && tempSize <= MAX_JVM_HEAP_SIZE) {
            jvmHeapSize = tempSize;
        } else {
            Logger.logError(TAG, "unexpected JVM memory size, maybe attacked.");
        }
        return jvmHeapSize;
    }

    /**
     * 获得unicode图像名字,去除无效字段
     *
     * @param b 字节数据
     * @return unicode字符串
     */
    public static String getUnicodeName(byte[] b) {
        String name = "";
        if (b == null || b.length == 0) {
            Logger.logError(TAG, "get unicode name failed, invalid name bytes.");
            return name;
        }
        try {
            // "unicode" is an alias of UTF-16: a byte-order mark is honored, and without one the
            // bytes are read big-endian. That matches getUtf16Bytes' output. The result is cut to
            // 128 chars.
            name = new String(b, 0, b.length, "unicode");
            if (name.length() > LAYER_NAME_MAX_LENGTH) {
                name = name.substring(0, LAYER_NAME_MAX_LENGTH);
            }
        } catch (UnsupportedEncodingException e) {
            Logger.logError(TAG, "get unicode name failed");
        }
        return name;
    }

    /**
     * 获取字符串的utf16的字节
     *
     * @param name 字符串
     * @return 字节数组
     */
    public static byte[] getUtf16Bytes(String name) {
        if (name == null || name.isEmpty()) {
            Logger.logError(TAG, "get unicode name bytes failed, invalid name.");
            return new byte[0];
        }
        String nameStr = name;
        if (nameStr.length() > NAME_MAX_LENGTH) {
            nameStr = nameStr.substring(0, NAME_MAX_LENGTH);
        }
        // Two bytes per char and no byte-order mark, so a 1,048,576-char name gives 2 MiB.
        return nameStr.getBytes(StandardCharsets.UTF_16BE);
    }

    /**
     * 获得UTF-8的图层名字
     *
     * @param b 字节数据
     * @return utf-8字符串
     */
    public static String getUtf8Name(byte[] b) {
        String name = "";
        if (b == null || b.length == 0) {
            Logger.logError(TAG, "get utf name failed, invalid name bytes.");
            return name;
        }

        // 取结束符0之前的部分，没有结束符时长度为0
        int layoutNameLen = 0;
        // Example: {0x41, 0x42, 0, 0x43} gives length 2, so only "AB" is decoded and everything
        // after the first zero is ignored.
        for (int i = 0; i < b.length; i++) {
            if (b[i] == 0) {
                layoutNameLen = i;
                break;
            }
        }

        try {
            name = new String(b, 0, layoutNameLen, "gb2312");
            // 将编码由gbk转成utf-8
            byte[] tmp = name.getBytes(StandardCharsets.UTF_8);
            String newName = new String(tmp, 0, tmp.length, StandardCharsets.UTF_8);
            if (newName.length() > LAYER_NAME_MAX_LENGTH) {
                newName = newName.substring(0, LAYER_NAME_MAX_LENGTH);
            }

            return newName;
        } catch (UnsupportedEncodingException e) {
            Logger.logError(TAG, "psd,get newName exception unsupported encoding");
        }

        // Reached only when gb2312 is unsupported. name is then still "" because the assignment in
        // the try never completed.
        return name;
    }

    /**
     * 从文件读取bitmap文件
     *
     * @param file 文件路径
     * @return bitmap
     */
    public static Bitmap readBitmapFromFile(String file) {
        if (file == null || file.isEmpty()) {
            Logger.logError(TAG, "invalid input!");
            return null;
        }
        Logger.debug(TAG, "readBitmapFromFile begin");

        BitmapFactory.Options param = new BitmapFactory.Options();
        param.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(file);
    }
    
    /**
     * 按颜色模式和输出比例读取图片
     *
     * @param path 图片路径
     * @param exportFactor 输出比例
     * @param colorSpace 颜色模型
     * @return bitmap 传入路径文件的图像资源
     */
    public static Bitmap readBitmapWithColorSpace(String path, float exportFactor,
        String colorSpace) {
        if (StringUtils.isNullOrEmpty(path) || exportFactor < NEAR_ZERO) {
            Logger.logError(TAG, "readBitmapWithColorSpace invalid input!");
            return null;
        }
        // This full-size decode supplies the original width and height for the target size and the
        // source color space for the log.
        Bitmap originBm = BitmapFactory.decodeFile(path);
        if (originBm == null) {
            Logger.logError(TAG, "readBitmapWithColorSpace originBm is null!");
            return null;
        }
        Logger.infoAndToAppLog(TAG, "readBitmapWithColorSpace colorSpace-{0} srcCs-{1}",
            colorSpace, originBm.getColorSpace());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Anything other than exactly "P3", including null, selects sRGB.
        if (TextUtils.equals(colorSpace, COLOR_PROFILE_P3)) {
            options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        } else {
            options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        }
        options.inPremultiplied = false;
        int sampleSize = 1;
        // Picks the largest power of two not above 1/(2*factor), so the decoded image stays at
        // least twice the target scale. For 0.2, floor(2.32-1)=1 gives 2; for 0.1 it gives 4; for
        // 0.3 it gives 1. Factors of 0.5 and up keep 1.
        if (exportFactor > 0.0f && exportFactor < 0.5f) {
            sampleSize =
                (int) (Math.pow(2f, (int) Math.floor(-(Math.log(exportFactor) / Math.log(2)) - 1)));
        }
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Sizes come from the unsampled original and are truncated: 1000x750 at 0.1 gives 100x75.
        int dstWidth = (int) (originBm.getWidth() * exportFactor);
        int dstHeight = (int) (originBm.getHeight() * exportFactor);

        // Decoding used inPremultiplied=false, and the bitmap is flagged premultiplied here before
        // scaling. Scaling is done without filtering, since the filter argument is false.
        bitmap.setPremultiplied(true);
        return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, false);
    }

    /**
     * 根据传入的字节数据及数组信息,创建图片
     * 格式是png还是jpg根据传入名字后缀决定
     *
     * @param bytes 数据数组
     * @param imageInfo image基本信息数组, 3  (宽,高,位深)
     * @param colorSpace 颜色模式
     * @param fileName 文件名
     * @return true表示存储成功
     */
    public static boolean saveBytesToPNG(byte[] bytes, int[] imageInfo, String colorSpace,
        String fileName) {
        if (bytes == null || bytes.length == 0) {
            Logger.logError(TAG, "bytes is invalid!");
            return false;
        }
        if (imageInfo == null || imageInfo.length != IMAGE_INFO_LENGTH) {
            Logger.logError(TAG, "image info is invalid!");
            return false;
        }
        if (fileName == null || fileName.isEmpty()) {
            Logger.logError(TAG, "file name is invalid!");
            return false;
        }

        ColorSpace colorSpaceInfo;
        // Only the exact strings "P3" and "sRGB" are accepted. Any other value returns false
        // before any bitmap is allocated.
        switch (colorSpace) {
            case COLOR_PROFILE_P3:
                colorSpaceInfo = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
                break;
            case COLOR_PROFILE_SRGB:
                colorSpaceInfo = ColorSpace.get(ColorSpace.Named.SRGB);
                break;
            default:
                Logger.logError(TAG, "invalid color space!");
                return false;
        }

        // imageInfo数组存储图片宽，高，位深
        int width = imageInfo[0];
        int height = imageInfo[1];
        Logger.debug(TAG, "saveBytesToPNG width = {0}, height = {1}, colorSpace = {2}", width,
            height, colorSpace);
        Bitmap.CompressFormat format = fileName.endsWith(PICTURE_FORMAT_PNG)
            ? Bitmap.CompressFormat.PNG
            : Bitmap.CompressFormat.JPEG;
        boolean ret = false;
        long beginTime = System.currentTimeMillis();
        // copyPixelsFromBuffer needs at least width*height*4 bytes for ARGB_8888, for example
        // 20,000 bytes for 100x50, and throws if the buffer is smaller.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // setColorSpace tags the pixels without converting them, so the incoming bytes must
        // already be in that color space.
        bitmap.setColorSpace(colorSpaceInfo);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bytes));

        try (FileOutputStream fileOutputStream = new FileOutputStream(new File(fileName))) {
            ret = bitmap.compress(format, 100, fileOutputStream);
        } catch (IOException e) {
            Logger.logError(TAG, "exception when write file");
        }

        // The bitmap is recycled whether or not the write succeeded. It is never returned, so no
        // caller can still hold it.
        bitmap.recycle();
        // The timing covers bitmap creation, the pixel copy and compression.
        long costTime = System.currentTimeMillis() - beginTime;
        Logger.logInfoFormatted(TAG, "saveBytesToPNG cust time = {0}", costTime);
        if (ret) {
            DataSafeUtils.setSecurityLevelS3(fileName);
        }
        return ret;
    }
}
