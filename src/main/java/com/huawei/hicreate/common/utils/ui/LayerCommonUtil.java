/*
 * Holds mutable static limits for drawing layers (per-layer pixel bounds, side length, scale,
 * device level and display flags) and turns total system memory into layer counts and areas.
 * computeMemoryBudget maps memory to a budget. calcMaxLayers divides that budget by the memory of
 * one layer of a given area. searchMaxLayerArea binary-searches the largest area whose layer count
 * still meets a request. The size checks combine maxCanvasPixel, maxCanvasSide and
 * calcMaxLayersForSize, and the setters must run before them for device values to replace the
 * field defaults.
 */
package com.huawei.hicreate.common.utils.ui;

import com.huawei.hicreate.common.process.MemoryInfoUtil;
import com.huawei.hicreate.common.utils.Logger;

/**
 * 图层通用工具类
 *
 */
public class LayerCommonUtil {
    /**
     * 当前设备允许创建的最大图层数
     */
    private static int layerCountLimit = 16;

    /**
     * 当前设备允许的单个图层,图层的最小像素.
     */
    private static long minCanvasPixel = 256L;

    /**
     * 当前设备允许的单个图层的最大像素
     */
    private static long maxCanvasPixel = 4096 * 4096L;

    /**
     * 当前设备支持的单个图层最大边长
     */
    private static int maxCanvasSide = 4096;

    /**
     * 画布缩放比例
     */
    private static float canvasScale = 1.0f;

    /**
     * 设备等级，针对图层模块
     */
    private static int deviceLevel = 1;

    /**
     * 是否支持图层缓存
     */
    private static boolean useLayerCache;

    /**
     * 是否为折叠屏形态
     */
    private static boolean foldScreenMode;

    /**
     * 当前设备是否支持广色域
     */
    private static boolean wideColorEnabled;

    /**
     * 是否为大屏模式
     */
    private static boolean largeScreenMode;

    /**
     * 根据系统总内存计算可用于图层的内存预算
     *
     * @return 内存预算
     */
    public static float computeMemoryBudget() {
        float softLimitM;
        final long memory = MemoryInfoUtil.getSystemTotalMemory();
        // The cast applies to memory before the division, and integer division floors, so 5999
        // gives 5 and falls in the second tier.
        int gbMemory = (int) memory / 1024;
        // Each tier below 12 subtracts two fixed reserves, both scaled by 1024, from the total.
        if (gbMemory < 4) {
            softLimitM = memory - 2.11F * 1024 - 0.8F * 1024;
        } else if (gbMemory < 6) {
            softLimitM = memory - 2.53F * 1024 - 0.9F * 1024;
        } else if (gbMemory < 8) {
            // Worked example: memory 6144 gives tier 6, so 6144 − 3348.48 − 1024 = 1771.52, and
            // the final step below leaves 1259.52.
            softLimitM = memory - 3.27F * 1024 - 1024.0F;
        } else if (gbMemory < 12) {
            softLimitM = memory - 3.72F * 1024 - 1024.0F;
        } else {
            // Tier 12 and up returns a fixed 10240 and skips the final 512 deduction.
            return 10.0F * 1024;
        }

        // The lower tiers lose a further 512 here. A small memory can make the budget negative,
        // which calcMaxLayers then turns into a negative layer count.
        return softLimitM - 0.5F * 1024;
    }

    /**
     * getMaxLayerArea
     *
     * @param budgetMemory budgetMemory
     * @param layerCount layerCount.
     * @return getMaxLayerArea
     */
    public static float searchMaxLayerArea(float budgetMemory, int layerCount) {
        // Binary search over [minCanvasPixel, maxCanvasPixel] for the largest per-layer area at
        // which calcMaxLayers still allows layerCount layers. num is the step that moves a bound
        // past the probed area.
        long minArea = getMinCanvasPixel();
        int num = 1;
        long maxArea = getMaxCanvasPixel();
        // The first probe is the midpoint, since num + 1 is 2.
        long curArea = minArea + (maxArea - minArea) / (num + 1);
        // Each pass calls calcMaxLayers, which reads system memory again and logs, so the search
        // costs one such read per halving.
        while (minArea < maxArea) {
            // 不同屏幕在计算的时候，小屏幕内存较小，求出来的图层总占用内存可能会小于minCanvasPixel
            int result = calcMaxLayers(budgetMemory, curArea);
            int curLayerCount = layerCount;
            // The two tests are complementary on the same result, so exactly one runs per pass. A
            // count that fits moves the lower bound above curArea; one that does not fit moves the
            // upper bound below it.
            if (curLayerCount <= result) {
                minArea = curArea + num;
                curArea = minArea + (maxArea - minArea) / 2;
            }
            if (layerCount > result) {
                maxArea = curArea - num;
                curArea = minArea + (maxArea - minArea) / 2;
            }
        }
        Logger.logInfoFormatted("LayerCommonUtil", "getMaxLayerArea:{0}", curArea);
        // When the bounds meet, curArea equals them; the long area is returned widened to float.
        return curArea;
    }

    /**
     * 获取单个图层最大面积时需要支持的图层最大数量(每次获取根据当前设备内存判断)
     *
     * @param budgetMemoryM budgetMemoryM
     * @param area area
     * @return 最大图层数
     */
    public static int calcMaxLayers(float budgetMemoryM, long area) {
        int layers = 0;
        // A zero area would divide by zero below, so it returns 1000 at once, without the final
        // minus one.
        if (area == 0) {
            Logger.logWarning("LayerCommonUtil", "getMaxLayers:area is 0 !");
            return 1000;
        }
        // Memory of one layer at 4 bytes per pixel, in units of 1024×1024 bytes; 4096×4096 pixels
        // gives 64.
        float transformation = area * 4.0F / 1024 / 1024;
        // The tier is read from system memory here, independently of budgetMemoryM, so both inputs
        // shape the result.
        int systemTotalMemory = (int) MemoryInfoUtil.getSystemTotalMemory() / 1024;
        if (systemTotalMemory >= 10) {
            // Tier 10 and up reserves 300 plus ten layers, scales the quotient by 0.85 and rounds
            // up. Budget 10240 at 64 per layer gives ceil((10240 − 300 − 640) / 64 × 0.85) =
            // ceil(123.52) = 124.
            layers = (int) Math.ceil(
                    (budgetMemoryM - 300 - 10 * transformation) / transformation * 0.85f);
        } else {
            // Below tier 10 the quotient is truncated toward zero without the 0.85 factor. Budget
            // 1259.52 at 64 per layer gives (1259.52 − 300 − 640) / 64 ≈ 4.99, so 4.
            layers = (int) ((budgetMemoryM - 300 - 10 * transformation) / transformation);
        }

        // canvasScale multiplies the count and the cast truncates again; at scale 1.0 the count is
        // unchanged.
        layers = (int) (layers * getCanvasScale());
        // Device levels 1 and 2 cap the count at 200, and every other level caps it at 1000.
        if (getDeviceLevel() == 1 || getDeviceLevel() == 2) {
            layers = Math.min(layers, 200);
        } else {
            layers = Math.min(layers, 1000);
        }

        // Areas strictly above 4096×4096 pixels lose three more layers.
        if (area > 4096 * 4096L) {
            layers -= 3;
        }
        Logger.logInfoFormatted("LayerCommonUtil", "layers:{0}", layers);
        // On this path one layer is held back from the reported count, so the worked 4 above
        // returns 3.
        return layers - 1;
    }

    /**
     * 根据画布的宽高，判断当前设备是否支持
     *
     * @param width 图本宽
     * @param height 画布高
     * @param layerCount layerCount.
     * @return 是否支持
     */
    public static boolean isDeviceSupported(int width, int height, int layerCount) {
        // A canvas is rejected first by size: when its pixel count exceeds maxCanvasPixel or
        // either side exceeds maxCanvasSide. A side equal to the limit passes.
        if (width * height > getMaxCanvasPixel() || width > getMaxCanvasSide() || height > getMaxCanvasSide()) {
            Logger.logInfoFormatted("LayerCommonUtil", "isDevicesSupport, pixel is over max pixel.");
            return false;
        }

        // It is then rejected by layers. A count equal to calcMaxLayersForSize is still supported,
        // and only a larger one fails; each call recomputes the memory budget.
        if (layerCount > calcMaxLayersForSize(width, height)) {
            Logger.logInfoFormatted("LayerCommonUtil", "isDevicesSupport,  layer cout is over max layer count");
            return false;
        }

        return true;
    }

    /**
     * 当前图层总数是否超过该画布能允许的最大数
     *
     * @param width 画布宽度
     * @param height 画布高度
     * @param layerCount 图层总数
     * @return 如果超过返回true, 否则返回false
     */
    public static boolean isOverMaxLayers(int width, int height, int layerCount) {
        // Uses the same layer test as isDeviceSupported without the size test, and returns true
        // only when layerCount exceeds the computed maximum.
        if (layerCount > calcMaxLayersForSize(width, height)) {
            Logger.logInfoFormatted("LayerCommonUtil", "isOverMaxLayers, layer cout is over max layer count");
            return true;
        }
        return false;
    }

    /**
     * 当前画布是否超过最大绘制范围的承载能力
     *
     * @param width 画布宽度
     * @param height 画布高度
     * @return true超过绘制承载范围, 否则在绘制承载范围内.
     */
    public static boolean isOverMaxPixel(int width, int height) {
        // Uses the same size test as isDeviceSupported, inverted, so true means the canvas is too
        // large.
        if (width * height > getMaxCanvasPixel() || width > getMaxCanvasSide() || height > getMaxCanvasSide()) {
            Logger.logInfoFormatted("LayerCommonUtil", "isOverMaxPixel, pixel is over max pixel.");
            return true;
        }
        return false;
    }

    /**
     * get maxCanvasPixel
     *
     * @return maxCanvasPixel
     */
    public static long getMaxCanvasPixel() {
        return maxCanvasPixel;
    }

    /**
     * getMaxLayerArea
     *
     * @param layerCount layerCount.
     * @return getMaxLayerArea
     */
    public static float computeMaxLayerArea(int layerCount) {
        // The budget is recomputed from current system memory on every call rather than cached.
        return searchMaxLayerArea(computeMemoryBudget(), layerCount);
    }

    /**
     * 获取画布的缩放倍数
     *
     * @return canvasScale
     */
    public static float getCanvasScale() {
        return canvasScale;
    }

    /**
     * 获取当前对应尺寸的画布最大支持图层数
     *
     * @param width 画布宽
     * @param height 画布高
     * @return 最大支的图层数
     */
    public static int calcMaxLayersForSize(int width, int height) {
        // Height is widened to long before the multiplication, so the area is computed in long
        // arithmetic.
        return calcMaxLayers(computeMemoryBudget(), width * (long) height);
    }

    /**
     * 当前设备允许创建的画布最大边长
     *
     * @return maxCanvasSide
     */
    public static int getMaxCanvasSide() {
        return maxCanvasSide;
    }

    /**
     * get minCanvasPixel
     *
     * @return minCanvasPixel
     */
    public static long getMinCanvasPixel() {
        return minCanvasPixel;
    }

    /**
     * 获取当前设备允许的图层最大数量
     *
     * @return layerCountLimit
     */
    public static int getLayerCountLimit() {
        return layerCountLimit;
    }

    /**
     * 当前设备的描述信息供外部查询，针对需要绘制的图层模块
     *
     * @return deviceLevel
     */
    public static int getDeviceLevel() {
        return deviceLevel;
    }

    /**
     * get foldScreenMode
     *
     * @return foldScreenMode
     */
    public static boolean isFoldScreenMode() {
        return foldScreenMode;
    }

    /**
     * get wideColorEnabled
     *
     * @return if current device support wide color
     */
    public static boolean isWideColorEnabled() {
        return wideColorEnabled;
    }

    /**
     * 是否是大屏模式
     *
     * @return largeScreenMode
     */
    public static boolean isLargeScreenMode() {
        return largeScreenMode;
    }

    /**
     * 当前设备是否使用图层缓存
     *
     * @return 是否使用缓存
     */
    public static boolean isUseLayerCache() {
        return useLayerCache;
    }

    /**
     * set canvasScale
     *
     * @param canvasScale canvasScale
     */
    public static void setCanvasScale(float canvasScale) {
        // The scale multiplies every count from calcMaxLayers before the device-level cap, so 0.5
        // roughly halves it.
        LayerCommonUtil.canvasScale = canvasScale;
    }

    /**
     * set maxCanvasPixel
     *
     * @param maxCanvasPixel maxCanvasPixel
     */
    public static void setMaxCanvasPixel(long maxCanvasPixel) {
        // Serves as the upper bound of the area search and as the pixel limit of both size checks.
        LayerCommonUtil.maxCanvasPixel = maxCanvasPixel;
    }

    /**
     * set minCanvasPixel
     *
     * @param minCanvasPixel minCanvasPixel
     */
    public static void setMinCanvasPixel(long minCanvasPixel) {
        // Serves as the lower bound of the area search in searchMaxLayerArea.
        LayerCommonUtil.minCanvasPixel = minCanvasPixel;
    }

    /**
     * set maxCanvasSide
     *
     * @param maxCanvasSide maxCanvasSide
     */
    public static void setMaxCanvasSide(int maxCanvasSide) {
        // Both size checks compare width and height against this value separately.
        LayerCommonUtil.maxCanvasSide = maxCanvasSide;
    }

    /**
     * set layerCountLimit
     *
     * @param layerCountLimit layerCountLimit
     */
    public static void setLayerCountLimit(int layerCountLimit) {
        LayerCommonUtil.layerCountLimit = layerCountLimit;
    }

    /**
     * set deviceLevel
     *
     * @param deviceLevel dev level
     */
    public static void setDeviceLevel(int deviceLevel) {
        // Only values 1 and 2 select the 200-layer cap in calcMaxLayers.
        LayerCommonUtil.deviceLevel = deviceLevel;
    }

    /**
     * set foldScreenMode
     *
     * @param foldScreenMode if current in fold screen mode
     */
    public static void setFoldScreenMode(boolean foldScreenMode) {
        LayerCommonUtil.foldScreenMode = foldScreenMode;
    }

    /**
     * set if support wide color
     *
     * @param wideColorEnabled wide color
     */
    public static void setWideColorEnabled(boolean wideColorEnabled) {
        LayerCommonUtil.wideColorEnabled = wideColorEnabled;
    }

    /**
     * set largeScreenMode
     *
     * @param largeScreenMode largeScreenMode
     */
    public static void setLargeScreenMode(boolean largeScreenMode) {
        LayerCommonUtil.largeScreenMode = largeScreenMode;
    }

    /**
     * 设置是否使用图层缓存
     *
     * @param useLayerCache 是否使用缓存
     */
    public static void setUseLayerCache(boolean useLayerCache) {
        LayerCommonUtil.useLayerCache = useLayerCache;
    }
}
