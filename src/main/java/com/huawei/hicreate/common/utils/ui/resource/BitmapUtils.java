/*
 * Converts, decodes, crops, rotates, rounds, encodes and saves Android bitmaps through stateless
 * static helpers. compressImageByUri and compressImageByPath open the image twice.
 * getSampleSizeOptions reads only the bounds from the first stream and picks a sample size against
 * the adapted display metrics. The second stream is decoded with those options, and the result is
 * rotated from its EXIF orientation through rotateBitmapByUri or rotateBitmapByPath, both of which
 * end in rotateBitmapByExif. getOptions fills the outWidth and outHeight that compressPicOptions
 * later scales, and saveBitmapToFile can label the target file before writing it.
 */
package com.huawei.hicreate.common.utils.ui.resource;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.file.DataSafeUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.file.IoUtils;
import com.huawei.hicreate.common.utils.ui.DisplayUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Optional;

/**
 * 图片工具
 *
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    // 压缩后允许的最大像素总数
    private static final int PIXEL_SIZE_COMPRESS_TO = 13107200;

    /**
     * Private so the class is used only through its static methods.
     */
    private BitmapUtils() {
    }

    /**
     * 将RGBA格式的字节像素数据转换为Bitmap。
     *
     * @param bytes 源图片byte格式像素值
     * @param width 源图片宽度
     * @param height 源图片高度
     * @return 转换后的Bitmap，如果参数无效则返回null
     */
    public static Bitmap setPixels(byte[] bytes, int width, int height) {
        // A null array returns null without allocating a bitmap.
        if (bytes == null) {
            Logger.logError(TAG, "setPixels null");
            return null;
        }
        // Each pixel takes four bytes in R, G, B, A order, so a 3x2 image needs at least 24 bytes;
        // any trailing bytes beyond that are ignored.
        if (bytes.length < 4 * width * height) {
            Logger.logError(TAG, "setPixels bytes error");
            return null;
        }
        int[] pixels = new int[width * height];
        for (int i = 0; i < width * height; i++) {
            // The & 0xFF turns each signed byte into 0-255; without it a byte such as 0xFF would
            // become -1 and its sign bits would spread over the packed int.
            int red = bytes[4 * i] & 0xFF;
            int green = bytes[4 * i + 1] & 0xFF;
            int blue = bytes[4 * i + 2] & 0xFF;
            int alpha = bytes[4 * i + 3] & 0xFF;
            // Repacks RGBA bytes into the ARGB int layout that Bitmap uses, so bytes 10 20 30 FF
            // give 0xFF102030.
            pixels[i] = alpha << 24 | red << 16 | green << 8 | blue;
        }
        Bitmap sourceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the pixel array has no padding between rows.
        sourceBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return sourceBitmap;
    }

    /**
     * 重压缩bitmap为png格式
     *
     * @param source 源图片
     * @return 压缩后格式为png的bitmap，失败返回空
     */
    public static Optional<Bitmap> recompressBitmap(Bitmap source) {
        // A null source gives an empty Optional rather than null.
        if (source == null) {
            return Optional.empty();
        }

        Bitmap target = null;
        ByteArrayOutputStream destinationRawStream = null;
        ByteArrayInputStream destinationByteStream = null;
        try {
            destinationRawStream = new ByteArrayOutputStream();
            // Round-trips the bitmap through an in-memory PNG, so the result is a newly decoded
            // bitmap and not the source object.
            source.compress(Bitmap.CompressFormat.PNG, 100, destinationRawStream);
            destinationByteStream = new ByteArrayInputStream(destinationRawStream.toByteArray());
            // decodeStream returns null for bytes it cannot decode, and that null becomes an empty
            // Optional.
            target = BitmapFactory.decodeStream(destinationByteStream, null, null);
        } catch (IllegalArgumentException e) {
            Logger.logError(TAG, "compressImageToPng failed with an exception!");
        } finally {
            // Both streams are closed in finally, so this also runs when compress throws.
            IoUtils.closeStream(destinationRawStream);
            IoUtils.closeStream(destinationByteStream);
        }
        return Optional.ofNullable(target);
    }

    /**
     * 裁剪Bitmap
     *
     * @param bitmap 待裁剪位图
     * @param left 左侧像素坐标
     * @param top 顶部像素坐标
     * @param right 右侧像素坐标
     * @param bottom 底部像素坐标
     * @return 裁剪的位图
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int left, int top, int right, int bottom) {
        if (bitmap == null) {
            Logger.logError(TAG, "cropBitmap, bitmap is null");
            return null;
        }
        Logger.logErrorFormatted(
            TAG, "cropBitmap, left:{0}, top:{1}, right:{2}, bottom:{3}", left, top, right, bottom);
        // Invalid coordinates return the input bitmap unchanged rather than null.
        if (left < 0 || top < 0 || right < 0 || bottom < 0) {
            Logger.logError(TAG, "cropBitmap, parameter is invalid");
            return bitmap;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Edges equal to the width or height are allowed because right and bottom are exclusive,
        // and the crop must not be empty.
        if (left > bitmapWidth || top > bitmapHeight || right > bitmapWidth
            || bottom > bitmapHeight || right <= left || bottom <= top) {
            Logger.logError(TAG, "cropBitmap, parameter is invalid");
            return bitmap;
        }

        // For a 100x80 bitmap and (10, 20, 60, 50), the result is 50x30 and holds source columns
        // 10..59 and rows 20..49.
        int cropWidth = right - left;
        int cropHeight = bottom - top;
        Bitmap cropBitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropBitmap);
        // The source and destination rectangles are the same size, so pixels are copied one to one
        // without scaling.
        canvas.drawBitmap(bitmap,
            new Rect(left, top, right, bottom),
            new Rect(0, 0, cropWidth, cropHeight),
            null);

        return cropBitmap;
    }

    /**
     * 将Drawable类转换为Bitmap类。
     *
     * @param sourceDrawable 源Drawable类数据
     * @return 源Bitmap类数据，参数不合法返回空
     */
    public static Optional<Bitmap> drawableToBitmap(Drawable sourceDrawable) {
        if (sourceDrawable == null) {
            return Optional.empty();
        }
        // A drawable without an intrinsic size reports -1, as a plain color drawable does, so it
        // yields an empty Optional.
        int width = sourceDrawable.getIntrinsicWidth();
        int height = sourceDrawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return Optional.empty();
        }
        // draw paints only inside the bounds, so the bounds are set to the intrinsic size first;
        // this changes the bounds of the drawable instance that was passed in.
        sourceDrawable.setBounds(0, 0, width, height);
        // An alpha of 0 picks RGB_565, which has no alpha channel, and any other alpha picks
        // ARGB_8888.
        Bitmap.Config config = DrawableCompat.getAlpha(sourceDrawable) != 0
            ? Bitmap.Config.ARGB_8888
            : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        sourceDrawable.draw(new Canvas(bitmap));
        return Optional.of(bitmap);
    }

    /**
     * 按像素总数上限压缩图片尺寸
     *
     * @param optionParam 可配置的参数
     */
    public static void compressPicOptions(BitmapFactory.Options optionParam) {
        // Works on bounds that were already read into the options, for example by getOptions. A
        // zero width or height means nothing was read, so the options are left untouched.
        int srcWidth = optionParam.outWidth;
        int srcHeigh = optionParam.outHeight;
        if (srcWidth == 0 || srcHeigh == 0) {
            Logger.logInfoFormatted(TAG, "compress failed");
            return;
        }
        // Both sides are scaled by the same factor, sqrt(limit / area), so the area ends at or
        // just under PIXEL_SIZE_COMPRESS_TO and the aspect ratio is kept.
        double comprateion = 1;
        if ((srcWidth * srcHeigh) > PIXEL_SIZE_COMPRESS_TO) {
            comprateion = Math.sqrt(
                (double) PIXEL_SIZE_COMPRESS_TO / (double) (srcWidth * srcHeigh));
        }
        // For example, 8000x4000 is 32000000 pixels, so the factor is sqrt(13107200 / 32000000) =
        // 0.64 and the options become 5120x2560. An image at or under the limit keeps a factor of
        // 1 and is not changed.
        if (comprateion < 1) {
            // Only outWidth and outHeight are rewritten, and the cast truncates toward zero;
            // inSampleSize is not touched.
            optionParam.outWidth = (int) (optionParam.outWidth * comprateion);
            optionParam.outHeight = (int) (optionParam.outHeight * comprateion);
        }
    }

    /**
     * 获取Options
     *
     * @param filePath 文件路径
     * @return 配置
     */
    public static BitmapFactory.Options getOptions(String filePath) {
        // An empty path returns fresh options with zero outWidth and outHeight, which
        // compressPicOptions treats as a failure.
        if (TextUtils.isEmpty(filePath)) {
            Logger.logError(TAG, "getOptions: path is null");
            return new BitmapFactory.Options();
        }

        // 限制因为Bitmap太大而引起出OOM。
        BitmapFactory.Options options = new BitmapFactory.Options();

        // true，表示仅测量图像大小；false，为默认值则表示测量资源大小。
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this fills outWidth, outHeight and outMimeType without
        // allocating pixels. The flag is left true, so it must be cleared before these options are
        // reused for a real decode.
        BitmapFactory.decodeFile(filePath, options);
        return options;
    }

    /**
     * 将图片文件内容编码为Base64字符串。
     *
     * @param imagePath 图片文件路径
     * @return Base64字符串，读取失败返回空字符串
     */
    public static String encodeImageToBase64(String imagePath) {
        try {
            // The whole file is read into memory before encoding, and Base64.DEFAULT wraps the
            // output with line breaks.
            byte[] image = Files.readAllBytes(Paths.get(imagePath));
            return Base64.encodeToString(image, Base64.DEFAULT);
        } catch (IOException e) {
            Logger.logError(TAG, "encodeImage2Base64 failed IOException");
        }
        return "";
    }

    /**
     * 将View转为bitmap。
     *
     * @param view 待转化的View
     * @return 转化后的Bitmap
     */
    public static Optional<Bitmap> viewToBitmap(View view) {
        // A view that has not been laid out has zero size and gives an empty Optional, since
        // createBitmap rejects zero dimensions.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return Optional.empty();
        }
        Bitmap pixels = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
            Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pixels);
        // Renders the view and its children in their current state, in view coordinates starting
        // at 0,0.
        view.draw(canvas);
        return Optional.of(pixels);
    }

    /**
     * 获取图片配置
     */
    @NonNull
    public static BitmapFactory.Options getSampleSizeOptions(Context context,
        InputStream inputStreamTemp) {
        // With inJustDecodeBounds set, this first decode reads only the header but still consumes
        // the stream, which is why both compress methods open a second stream for the real decode.
        BitmapFactory.Options optionParam = new BitmapFactory.Options();
        optionParam.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStreamTemp, null, optionParam);
        final DisplayMetrics displayMetrics = DisplayUtils.getAdaptedMetrics();

        // The target size is the screen from the adapted display metrics, not any size requested
        // by the caller.
        int imgHeight = displayMetrics.heightPixels;
        int imgWidth = displayMetrics.widthPixels;

        final int originalHeight = optionParam.outHeight;
        final int originalWidth = optionParam.outWidth;
        // The larger rounded ratio wins: a 3000x4000 image on a 1080x2400 screen gives
        // round(4000/2400) = 2 and round(3000/1080) = 3, so inSampleSize is 3.
        int inSampleSize = Math.max(Math.round(originalHeight / (float) imgHeight),
            Math.round(originalWidth / (float) imgWidth));

        // Results of 1 or less, such as for images under about 1.5 times the screen size, leave
        // the default sample size, so this step never enlarges an image.
        if (inSampleSize > 1) {
            optionParam.inSampleSize = inSampleSize;
        }

        // Cleared so that the returned options decode real pixels.
        optionParam.inJustDecodeBounds = false;
        return optionParam;
    }

    /**
     * 将Uri路径图片据旋转方向
     *
     * @param uri 旋转前图片路径
     * @param src 旋转前图片
     * @return 旋转后图片
     */
    @SuppressLint("Range")
    private static Bitmap rotateBitmapByUri(Uri uri, Bitmap src) throws IOException {
        Logger.logInfoFormatted(TAG, "start get rotate bitmap by uri");
        // Uses the application's content resolver rather than a caller context, and
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = AppGlobalContext.getApplication().getContentResolver()
            .query(uri, null, null, null)) {
            // Any lookup miss (no cursor, no row, no DATA column or an empty path) returns src
            // unrotated.
            if (cursor == null || !cursor.moveToFirst()) {
                Logger.logWarning(TAG, "the cursor is null");
                return src;
            }

            // EXIF is read from the file path stored in MediaColumns.DATA, so a Uri that exposes
            // no such path skips rotation.
            int index = cursor.getColumnIndex(MediaColumns.DATA);
            if (index == -1) {
                Logger.logWarning(TAG, "the index is -1");
                return src;
            }

            String path = cursor.getString(index);
            if (TextUtils.isEmpty(path)) {
                Logger.logWarning(TAG, "the file path is empty");
                return src;
            }

            return rotateBitmapByPath(path, src);
        } catch (SecurityException exception) {
            // A denied query leaves the bitmap unrotated. An IOException from reading EXIF is not
            // caught here and reaches the caller.
            Logger.logWarning(TAG, "get rotate bitmap by uri failed");
        }
        return src;
    }

    /**
     * 将图片据旋转方向
     *
     * @param path 图片路径
     * @param src 图片
     * @return 旋转后图片
     */
    private static Bitmap rotateBitmapByPath(String path, Bitmap src) throws IOException {
        Logger.logInfoFormatted(TAG, "start get rotate bitmap by path");
        // A failed decode arrives here as null and is passed straight back.
        if (src == null) {
            Logger.logWarning(TAG, "get rotate bitmap by path failed, the src is null");
            return src;
        }
        // Constructing ExifInterface reads the file and throws IOException if it cannot, which the
        // callers handle.
        ExifInterface exifInterface = new ExifInterface(path);
        return rotateBitmapByExif(src, exifInterface);
    }

    /**
     * 将图片旋转
     *
     * @param src 原图片
     * @param exif 方向
     * @return 旋转后的图片
     */
    private static Bitmap rotateBitmapByExif(Bitmap src, ExifInterface exif) {
        // A missing orientation tag counts as normal.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL);
        int rotate = 0;
        // Only the three pure rotations are handled; mirrored and transposed orientations fall to
        // the default case and the bitmap is returned as is.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
            default:
                Logger.logInfoFormatted(TAG, "the degree is no need change");
                break;
        }

        // Returns the same instance, not a copy, when there is nothing to rotate.
        if (rotate == 0) {
            return src;
        }

        Logger.logInfoFormatted(TAG, "the rotate degree is {0}", rotate);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        // A rotation of 90 or 270 swaps the dimensions, so 4000x3000 becomes 3000x4000; the final
        // true turns on filtering while transforming.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Rounded corner picture
     *
     * Add rounded corner processing to the picture and return the picture after rounding the corner
     *
     * @param bitmap original picture that needs to be rounded corner
     * @param corner radius of the rounded corner
     * @return picture after rounding corners
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int corner) {
        // A null bitmap returns null.
        if (bitmap == null) {
            Logger.logError(TAG, "getRoundedCornerBitmap: bitmap is null!");
            return null;
        }
        // ARGB_8888 is needed because the corners outside the rounded rectangle must stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
            Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectFloat = new RectF(rect);
        // The rounded rectangle is drawn first and marks with opaque pixels where the image may
        // show. The same radius on both axes makes the corners circular arcs of corner pixels.
        canvas.drawRoundRect(rectFloat, corner, corner, paint);
        // 只保留圆角矩形内的图片像素
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // This must come after the rounded rectangle: SRC_IN keeps source pixels only where the
        // destination already has alpha, so drawing the bitmap first onto the empty canvas would
        // leave it fully transparent.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Compress picture
     *
     * @param context Context of the calling
     * @param imagePath image path
     * @return picture after compress
     */
    public static Bitmap compressImageByUri(Context context, Uri imagePath) {
        InputStream inputStreamTemp = null;
        InputStream inputStream = null;
        Bitmap targetBitmap = null;
        // A null context or Uri returns null before any stream is opened.
        if (context == null || imagePath == null) {
            Logger.logInfo("imageSizeCompress: data error");
            return null;
        }
        try {
            // This stream is used up by the bounds-only decode inside getSampleSizeOptions, so a
            // second one is opened for the pixels.
            inputStreamTemp = context.getContentResolver().openInputStream(imagePath);
            BitmapFactory.Options option = null;
            // 根据图片的尺寸与屏幕尺寸，计算采样率。
            option = getSampleSizeOptions(context, inputStreamTemp);
            inputStream = context.getContentResolver().openInputStream(imagePath);
            // decodeStream returns null for unreadable data, and that null is passed on through
            // rotateBitmapByUri.
            targetBitmap = BitmapFactory.decodeStream(inputStream, null, option);
            // If rotation throws, this assignment is skipped and the decoded but unrotated bitmap
            // is returned; a failure before decoding returns null.
            targetBitmap = rotateBitmapByUri(imagePath, targetBitmap);
        } catch (IOException | SecurityException | IllegalStateException
            | IllegalArgumentException e) {
            Logger.logError(TAG, "imageSizeCompress: error ");
        } finally {
            // Both streams are closed here whether or not decoding succeeded, and either may still
            // be null.
            IoUtils.closeQuietly(inputStreamTemp);
            IoUtils.closeQuietly(inputStream);
        }

        return targetBitmap;
    }

    /**
     * Compress picture
     *
     * @param context Context of the calling
     * @param imagePath image path
     * @return picture after compress
     */
    public static Bitmap compressImageByPath(Context context, String imagePath) {
        FileInputStream inputStreamTemp = null;
        FileInputStream inputStream = null;
        Bitmap targetBitmap = null;
        // A null context or empty path returns null before the file is opened.
        if (context == null || TextUtils.isEmpty(imagePath)) {
            Logger.logInfo("imageSizeCompress: data error");
            return null;
        }
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so the method
            // returns null.
            inputStreamTemp = new FileInputStream(imagePath);
            BitmapFactory.Options option = null;
            // 根据图片的尺寸与屏幕尺寸，计算采样率。
            option = getSampleSizeOptions(context, inputStreamTemp);
            inputStream = new FileInputStream(imagePath);
            targetBitmap = BitmapFactory.decodeStream(inputStream, null, option);
            // Only IOException is caught here, unlike the Uri variant; an IOException from reading
            // EXIF still leaves the decoded, unrotated bitmap in targetBitmap.
            targetBitmap = rotateBitmapByPath(imagePath, targetBitmap);
        } catch (IOException e) {
            Logger.logError(TAG, "imageSizeCompress: error ");
        } finally {
            IoUtils.closeQuietly(inputStreamTemp);
            IoUtils.closeQuietly(inputStream);
        }

        return targetBitmap;
    }

    /**
     * 根据图片的Exif方向信息旋转图片，使其以正确的方向显示。
     *
     * @param imagePath 图片路径
     * @param bitmap 变换前的图片
     * @return the Bitmap 变换后的图片
     */
    public static Bitmap rotateBitmapIfNeeded(String imagePath, Bitmap bitmap) {
        try {
            // Uses the same orientation mapping as rotateBitmapByExif, but reads EXIF itself and,
            // on IOException, logs and returns the input bitmap.
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
            int rotationAngle = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
                default:
                    break;
            }
            // Only 90, 180 and 270 produce a new bitmap; every other orientation returns the same
            // instance.
            if (rotationAngle != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationAngle);
                return Bitmap.createBitmap(bitmap,
                    0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    matrix,
                    true);
            }
        } catch (IOException e) {
            Logger.logError(TAG, "rotateBitmapIfNeeded IOException!");
        }

        return bitmap;
    }

    /**
     * Save bitmap to file.
     *
     * @param bitmap 位图
     * @param filePath 输出文件路径
     * @param format 输出文件格式
     * @param flag 安全等级, "S2" "S3"
     * @return 是否保存成功
     */
    public static boolean saveBitmapToFile(
            Bitmap bitmap, String filePath, Bitmap.CompressFormat format, String flag) {
        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            Logger.logError(TAG, "saveBitmapToFile failed, bitmap or filePath is null");
            return false;
        }
        Logger.logInfoFormatted(TAG, "saveBitmapToFile");
        FileOutputStream out = null;
        // An empty Optional from toOptionalFile stops the method before anything is written.
        Optional<File> fileOptional = FileUtils.toOptionalFile(filePath);
        if (!fileOptional.isPresent()) {
            Logger.logError(TAG, "saveBitmapToFile failed, fileOptional No value");
            return false;
        }
        File file = fileOptional.get();
        // 仅当flag为 S2/S3 时给文件打安全标签
        if (!TextUtils.isEmpty(flag)) {
            if ("S3".equals(flag)) {
                DataSafeUtils.createAndLabelFile(file, "S3");
            } else if ("S2".equals(flag)) {
                DataSafeUtils.createAndLabelFile(file, "S2");
            } else {
                Logger.logWarning(TAG, "saveBitmapToFile Not supported flag type, skip file labeling!");
            }
        }
        try {
            // FileOutputStream creates the file or truncates an existing one.
            out = new FileOutputStream(file);
            // true is returned once compress and flush finish without an IOException.
            bitmap.compress(format, 100, out);
            out.flush();
            return true;
        } catch (IOException e) {
            Logger.logError(TAG, "saveBitmapToFile failed");
        } finally {
            // Closed in finally so the stream is released on both the success and the failure
            // path.
            IoUtils.closeQuietly(out);
        }
        return false;
    }

    /**
     * A PNG shortcut for saveBitmapToFile that passes labelFlag through as the security level.
     */
    public static boolean saveBitmapAsPng(Bitmap bitmap, String filePath, String labelFlag) {
        return saveBitmapToFile(bitmap, filePath, Bitmap.CompressFormat.PNG, labelFlag);
    }
}
