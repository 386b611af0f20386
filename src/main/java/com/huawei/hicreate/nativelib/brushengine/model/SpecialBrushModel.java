/*
 * Classifies brushes and libraries by their integer type and source type, and decides which
 * libraries each list shows. Brush types are tested as bit flags: 1, 2, 4, 0x10 and 0x20. The
 * Arabic and special library checks compare the whole value, and the sub-brush check needs exactly
 * 8. Source type 4 marks a cloud download. Library visibility also depends on the region and on
 * ink splash support.
 */
package com.huawei.hicreate.nativelib.brushengine.model;

import android.text.TextUtils;

import com.huawei.hicreate.common.utils.RegionUtils;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushLibrary;
import com.huawei.hicreate.nativelib.product.ProductInfo;

/**
 * model to handle special brushes.
 */
public class SpecialBrushModel {
    private static final String TAG = "SpecialBrushModel";

    private static volatile SpecialBrushModel sInstance;

    /**
     * Double-checked locking on a volatile field, so at most one instance is created and other
     * threads see it fully built.
     */
    public static SpecialBrushModel getInstance() {
        if (sInstance == null) {
            synchronized (SpecialBrushModel.class) {
                if (sInstance == null) {
                    sInstance = new SpecialBrushModel();
                }
            }
        }
        return sInstance;
    }

    /**
     * Hides fluid libraries, Arabic libraries outside an Arabic region, and hover libraries when
     * ink splash is unsupported. For example, type 0x30 has the 0x20 bit set, so it is hidden.
     */
    public boolean showCommonLibrary(BrushLibrary lib) {
        return !(isFluidLibrary(lib) || (!RegionUtils.isArabicRegion() && isArabicLibrary(lib))
            || (!ProductInfo.isSupportInkSplash() && isHoverLibrary(lib)));
    }

    /**
     * Also hides libraries whose type is exactly 1. A type of 0x11 passes that clause and can only
     * be hidden by the hover clause.
     */
    public boolean showDoodleLibrary(BrushLibrary lib) {
        return !(isSpecialLibrary(lib) || isFluidLibrary(lib) || (!RegionUtils.isArabicRegion() && isArabicLibrary(lib))
            || (!ProductInfo.isSupportInkSplash() && isHoverLibrary(lib)));
    }

    /**
     * Favorite and recent libraries are always shown. Any other library is shown only if it has
     * the 0x20 bit.
     */
    public boolean showFluidLibrary(BrushLibrary lib) {
        return TextUtils.equals(lib.getId(), "brush_favorite_group_id")
            || TextUtils.equals(lib.getId(), "brush_recent_group_id")
            || isFluidLibrary(lib);
    }

    public boolean isArabicBrush(Brush brush) {
        return brush != null && (brush.getType() & 2) == 2;
    }

    /**
     * check if a library is arabic
     *
     * @param lib library to be check
     * @return is arabic or is not arabic
     */
    public boolean isArabicLibrary(BrushLibrary lib) {
        // Uses exact equality, so a library of type 6 is not Arabic, while isArabicBrush accepts a
        // brush of type 6.
        return lib != null && lib.getType() == 2;
    }

    public boolean isCloudDownloadBrush(Brush brush) {
        return brush != null && brush.getSourceType() == 4;
    }

    /**
     * check if the library is downloaded from cloud
     *
     * @param library library to be check
     * @return is cloud library   or is normal library
     */
    public boolean isCloudDownloadLibrary(BrushLibrary library) {
        return library != null && library.getSourceType() == 4;
    }

    public boolean isDoubleBrush(Brush brush) {
        return brush != null && (brush.getType() & 4) == 4;
    }

    public boolean isDoubleBrushSub(Brush brush) {
        // Uses exact equality, so type 12 passes isDoubleBrush but not this check.
        return brush != null && brush.getType() == 8;
    }

    public boolean isFluidBrush(Brush brush) {
        return brush != null && (brush.getType() & 0x20) == 0x20;
    }

    public boolean isFluidLibrary(BrushLibrary lib) {
        return lib != null && (lib.getType() & 0x20) == 0x20;
    }

    public boolean isHoverBrush(Brush brush) {
        return brush != null && (brush.getType() & 0x10) == 0x10;
    }

    public boolean isHoverLibrary(BrushLibrary lib) {
        return lib != null && (lib.getType() & 0x10) == 0x10;
    }

    public boolean isSpecialBrush(Brush brush) {
        return brush != null
            && (brush.getType() & 1) == 1;
    }

    public boolean isSpecialLibrary(BrushLibrary lib) {
        return lib != null && lib.getType() == 1;
    }

    /**
     * In an Arabic region every brush is shown. Elsewhere only brushes without bit 2 are shown,
     * and a null brush counts as shown.
     */
    public boolean showArabicBrush(Brush brush) {
        return RegionUtils.isArabicRegion() || !isArabicBrush(brush);
    }
}
