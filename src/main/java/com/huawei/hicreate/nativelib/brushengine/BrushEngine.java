package com.huawei.hicreate.nativelib.brushengine;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.Surface;

import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.file.IoUtils;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeCategory;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushAttributeEntity;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushLibrary;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushSourceItem;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushCurveCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushDisableCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushDryCanvasCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushEngineCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushIOCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushSourceCallback;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushActionType;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushStatusCode.BrushErrorCode;
import com.huawei.hicreate.nativelib.brushengine.model.BrushEngineDfx;
import com.huawei.hicreate.nativelib.brushengine.model.BrushManager;
import com.huawei.hicreate.nativelib.brushengine.model.EventData;
import com.huawei.hicreate.nativelib.brushengine.model.InstantGraphicManager;
import com.huawei.hicreate.nativelib.brushengine.model.PreloadManager;
import com.huawei.hicreate.nativelib.brushengine.model.SpecialBrushModel;
import com.huawei.hicreate.nativelib.brushengine.prediction.HwPredictionEntry;
import com.huawei.hicreate.nativelib.gestureengine.GestureStatus;
import com.huawei.hicreate.nativelib.gestureengine.NativeGestureEvent;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * BrushEngine draws brushes on a surface through the native brush pipeline.
 *
 */
public class BrushEngine
{
    private static final String TAG = "BrushEngine";

    private static final int FLUID_INK_DEFAULT_VOLUME = 60;

    private static final int FLUID_WATER_DEFAULT_VOLUME = 30;

    /**
     * 单例模式
     */
    private static volatile BrushEngine sInstance;

    private IBrushEngineCallback callback;

    private BrushManager mBrushManager;

    private HwPredictionEntry mPredictionEngine;

    private EventData mEventData;

    private BrushState mState = BrushState.STATE_IDLE;

    /**
     * 0:关闭状态
     */
    private int mDrawingMode = 0;

    private boolean needRecordValidSketchpadDrawing = false;

    private SpecialBrushModel mSpecialBrushModel;

    private InstantGraphicManager mInstantGraphManager;

    private boolean paintSceneSwitch = false;

    private boolean pkgAllowed = false;

    /**
     * Event time of the last stylus event, in the MotionEvent time base. It is used to ignore
     * non-stylus downs for 100 ms after stylus input.
     */
    private long mLastStylusTime;

    /**
     * Not read or written anywhere in this class.
     */
    private List<MotionEvent> mEventList = new ArrayList<>();

    static {
        System.loadLibrary("nativelib");
    }

    /**
     * brush engine init callback interface.
     */
    public interface IInitCallback {
        /**
         * callback when init finished.
         *
         * @param actionType install, upgrade or plain init action. int
         * @param oldVersion brush data version before init. int
         * @param newVersion brush data version after init. int
         * @param result result. int
         */
        void onInitFinished(int actionType, int oldVersion, int newVersion, int result);
    }

    /**
     * CANCEL and ABORT are both non-normal ends that return to IDLE. They reach different natives:
     * touch cancel versus interrupt.
     */
    enum BrushState {
        STATE_IDLE,
        STATE_START,
        STATE_DOING,
        STATE_FINISHED,
        STATE_CANCEL,
        STATE_ABORT
    }

    /**
     * A null context returns before any manager is created, yet getInstance still caches the
     * object. Methods that check for a null manager then report 93020009.
     */
    private BrushEngine(Context context) {
        Trace.beginSection("initBrushEngine");
        if (context == null) {
            return;
        }
        mDrawingMode = 0;
        mEventData = new EventData();
        initActionManager();
        initPredictionEngine();
        // The asset manager is handed to the native side before the config check, which may call
        // into native code.
        nativeSetAssetManager(context.getAssets());
        checkPaintSceneSwitch();
        Trace.endSection();
    }

    /**
     * Registered as the manager's sketchpad listener. It does nothing when no sketchpad is open,
     * so repeated closes reach the native side once.
     */
    private void closeSketchpad() {
        Logger.logInfoFormatted(TAG, "closeSketchpad");
        if (mDrawingMode == 0) {
            return;
        }
        mDrawingMode = 0;
        needRecordValidSketchpadDrawing = false;
        nativeCloseSketchpad();
    }

    /**
     * Runs once per first draw. The brush goes into the recent list on the first valid stroke, and
     * isFirstDraw is cleared only when that succeeds, so a failed update is retried on the next
     * valid stroke.
     */
    private void firstValidTouchUp(boolean isDrawValid) {
        if (!isDrawValid) {
            return;
        }
        if (mBrushManager == null) {
            return;
        }
        if (mBrushManager.isFirstDraw()) {
            Brush brush = getCurrentBrush();
            if (brush == null) {
                return;
            }
            int errorId = addOrUpdateToRecentList(brush);
            int otype = !isSystemBrush(brush) ? 1 : 0;
            // Only system brushes are reported with event 217. Brushes that are not system brushes
            // skip the report but are still added to the recent list.
            if (isSystemBrush(brush)) {
                HiCreateReportManager.getInstance().reportFaultWithArgs(217,
                        "{\"id\":%s,\"isPreset\":%d}", brush.getId(), otype);
            }
            if (errorId != 0) {
                notifyActionResult(BrushActionType.ACT_ADD_TO_RECENT, errorId);
                return;
            } else {
                mBrushManager.setIsFirstDraw(false);
            }
        }
    }

    /**
     * Sends report 171 (otype 1) at most once per openSketchpad. The flag is armed when the
     * sketchpad opens and cleared either here on the first valid stroke or in closeSketchpad.
     */
    private void firstValidSketchpadTouchUp(boolean isDrawValid) {
        if (!isDrawValid) {
            return;
        }
        if (mBrushManager == null) {
            return;
        }
        if (needRecordValidSketchpadDrawing) {
            HiCreateReportManager.getInstance().reportFaultWithArgs(
                    171,
                    "{\"otype\":%d}",
                    1);
            needRecordValidSketchpadDrawing = false;
        }
    }

    /**
     * Get a singleton object.
     *
     * @param context application context. Context
     * @return return BrushEngine instance. BrushEngine
     */
    public static BrushEngine getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BrushEngine.class) {
                if (sInstance == null) {
                    sInstance = new BrushEngine(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * get predicted event data from motion event
     * @param motionEvent motion event to get predicted event data. MotionEvent
     * @return predicted event data. Optional<EventData>
     */
    private Optional<EventData> getPredictedEventData(MotionEvent motionEvent) {
        // The point array starts at the real position. It is used as the predicted position only
        // when isPredictPoint returns true.
        MotionEvent predictEvent = MotionEvent.obtain(motionEvent);
        final float[] point = {motionEvent.getX(), motionEvent.getY()};
        if (mPredictionEngine.isPredictPoint(predictEvent, point)) {
            return Optional.of(constructPredictedEventData(predictEvent, point));
        } else {
            return Optional.empty();
        }
    }

    /**
     * Marks the copy as predicted so the native side can tell it apart from the real sample sent
     * with it.
     */
    private EventData constructPredictedEventData(MotionEvent predictEvent, float[] point) {
        EventData predictedEventData = new EventData(predictEvent);
        predictedEventData.setEventX(point[0]);
        predictedEventData.setEventY(point[1]);
        predictedEventData.setPredict(true);
        return predictedEventData;
    }

    /**
     * process touch move ,it will draw stroke to canvas.
     */
    private void processTouchMove(MotionEvent motionEvent, EventData eventData) {
        // The real point is always first, followed by at most one predicted point; hence the
        // capacity of 2.
        List<EventData> eventDataList = new ArrayList<>(2);
        eventDataList.add(eventData);
        getPredictedEventData(motionEvent).ifPresent(eventDataList::add);
        nativeTouchMove(eventDataList);
    }

    /**
     * process state of draw phase.
     */
    private void processState(MotionEvent event) {
        // START and DOING leave the state as it is, so later moves keep drawing. Every terminal
        // state calls its native first and then returns to IDLE, so the next event starts clean.
        switch (mState) {
            case STATE_START:
                nativeTouchDown(mEventData);
                break;
            case STATE_DOING:
                processTouchMove(event, mEventData);
                break;
            case STATE_FINISHED:
                // Only a stroke that the native side reports as valid counts towards the
                // first-draw bookkeeping.
                boolean isDrawValid = nativeTouchUp(mEventData);
                firstValidTouchUp(isDrawValid);
                mState = BrushState.STATE_IDLE;
                break;
            case STATE_CANCEL:
                nativeTouchCancel(mEventData);
                mState = BrushState.STATE_IDLE;
                break;
            case STATE_ABORT:
                nativeInterrupterTouchEvent();
                mState = BrushState.STATE_IDLE;
                break;
            default:
                break;
        }
    }

    /**
     * process state of sketchpad drawing.
     */
    private void processSketchpadState(MotionEvent event) {
        switch (mState) {
            case STATE_START:
                nativeSketchpadTouchDown(mEventData);
                break;
            case STATE_DOING:
                List<EventData> eventList = new ArrayList<>(1);
                eventList.add(mEventData);
                nativeSketchpadTouchMove(eventList);
                break;
            case STATE_FINISHED:
                boolean isSketchpadDrawValid = nativeSketchpadTouchUp(mEventData);
                firstValidSketchpadTouchUp(isSketchpadDrawValid);
                mState = BrushState.STATE_IDLE;
                break;
            case STATE_CANCEL:
                nativeSketchpadTouchCancel(mEventData);
                mState = BrushState.STATE_IDLE;
                break;
            // Unlike the normal pipeline, the state is reset before the native interrupt call
            // here.
            case STATE_ABORT:
                mState = BrushState.STATE_IDLE;
                nativeInterrupterTouchEventSketchpad();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the device config and turns on linear pressure only when both the paint-scene switch
     * and this package's entry are "1". Both flags start false, so a missing or empty config
     * leaves linear pressure untouched.
     */
    private void checkPaintSceneSwitch() {
        Logger.logInfoFormatted(TAG, "checkPaintSceneSwitch");
        ByteArrayInputStream inputStream = null;
        try {
            String agpConfigStr = readAgpConfigToString();
            if (TextUtils.isEmpty(agpConfigStr)) {
                Logger.logError(TAG, "read apg config is null!");
                return;
            }
            inputStream = new ByteArrayInputStream(agpConfigStr.getBytes(StandardCharsets.UTF_8));
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(inputStream, "UTF-8");
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "Config");
            // Only Params elements named itouch_paint_sence_feature or itouch_paint_sence_list are
            // descended into. The names must match the config exactly as written.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG || !TextUtils.equals(parser.getName(), "Params")) {
                    continue;
                }
                String name = parser.getAttributeValue(null, "name");
                if (!TextUtils.equals(name, "itouch_paint_sence_feature")
                        && !TextUtils.equals(name, "itouch_paint_sence_list")) {
                    continue;
                }
                parseChildParam(parser);
            }
        } catch (NumberFormatException | IOException | XmlPullParserException e) {
            Logger.logError(TAG, "parse config failed!");
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        Logger.logInfoFormatted(TAG, "paintSceneSwitch = {0}, pkgAllowed = {1}", paintSceneSwitch, pkgAllowed);
        if (paintSceneSwitch && pkgAllowed) {
            nativeSetLinearPressure(true);
        }
    }

    /**
     * Lines are concatenated without separators, so the XML must not depend on line breaks. An
     * empty file comes back as an empty string, which the caller treats as "no config".
     */
    private String readAgpConfigToString() {
        BufferedReader reader = null;
        // on a read error the last line read so far is returned
        String line = null;
        try {
            StringBuilder content = new StringBuilder();
            reader = new BufferedReader(new FileReader("/hw_product/etc/xml/agp_config.xml"));
            line = reader.readLine();
            while (line != null) {
                content.append(line);
                line = reader.readLine();
            }
            String readStr = content.toString();
            if (TextUtils.isEmpty(readStr)) {
                return readStr;
            }
            // The text is normalised so that every ampersand ends up escaped exactly once.
            // Example: "a&amp;b&c" first becomes "a&b&c" and then "a&amp;b&amp;c", so an already
            // escaped ampersand is not doubled.
            if (readStr.contains("&amp;")) {
                readStr = readStr.replaceAll("&amp;", "&");
            }
            readStr = readStr.replaceAll("&", "&amp;");
            return readStr;
        } catch (IOException e) {
            Logger.logError(TAG, "read agp config failed!");
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return line;
    }

    /**
     * Walks every element under the current Params until its matching end tag at the starting
     * depth, so Param elements may be nested at any level. A later matching Param overwrites an
     * earlier value, and any value other than "1" turns the flag off.
     */
    private void parseChildParam(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser == null) {
            return;
        }
        int outerDepth = parser.getDepth();
        while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > outerDepth) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                return;
            }
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (!TextUtils.equals(parser.getName(), "Param")) {
                continue;
            }
            String name = parser.getAttributeValue(null, "name");
            if (TextUtils.equals(name, "paint_scene_switch")) {
                String value = parser.getAttributeValue(null, "value");
                paintSceneSwitch = TextUtils.equals(value, "1");
            }
            // A Param whose name equals this app's package name controls whether this app is
            // allowed.
            if (TextUtils.equals(name, AppGlobalContext.getApplication().getPackageName())) {
                String value = parser.getAttributeValue(null, "value");
                pkgAllowed = TextUtils.equals(value, "1");
            }
        }
    }

    private void initActionManager() {
        if (mBrushManager == null) {
            mBrushManager = new BrushManager();
            mBrushManager.setSketchpadListener(() -> closeSketchpad());
        }
    }

    private void initPredictionEngine() {
        if (mPredictionEngine != null) {
            return;
        }
        mPredictionEngine = new HwPredictionEntry();
    }

    public static void initBrushPipeline() {
        Logger.logInfoFormatted(TAG, "initBrushPipeline start");
        nativeInitBrushPipeline();
    }

    /**
     * add a brush object.
     *
     * @param groupId group id of brush library. String
     * @return brush object. Optional<Brush>
     */
    public Optional<Brush> addBrush(String groupId) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_ADD_BRUSH, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return Optional.empty();
        }
        return mBrushManager.addBrush(BrushActionType.ACT_ADD_BRUSH, groupId);
    }

    /**
     * delete an existing brush.
     *
     * @param brush the brush object to delete. Brush
     *
     * @return the boolean item. True:success, False:failed.
     */
    public boolean deleteBrush(Brush brush) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_DELETE_BRUSH, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return false;
        }
        int errorId = mBrushManager.deleteBrush(brush);
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_DELETE_BRUSH, errorId);
        }
        return errorId == 0 ? true : false;
    }

    /**
     * rename a brush.
     *
     * @param brush target brush. Brush
     * @param newName new name of target brush. String
     * @return the boolean item. True:success, False:failed.
     */
    public boolean renameBrush(Brush brush, String newName) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_RENAME_BRUSH, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return false;
        }
        int errorId = mBrushManager.renameBrush(brush, newName);
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_RENAME_BRUSH, errorId);
        }
        return errorId == 0 ? true : false;
    }

    /**
     * copy brush.
     *
     * @param sourceBrush source brush. Brush
     * @param newBrushGroupId group that new brush copied into. String
     *
     * @return Optional ：optional object of this brush. Optional<Brush>
     */
    public Optional<Brush> copyBrush(Brush sourceBrush, String newBrushGroupId) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_COPY_BRUSH, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return Optional.empty();
        }
        return mBrushManager.copyBrush(BrushActionType.ACT_COPY_BRUSH, sourceBrush, newBrushGroupId);
    }

    /**
     * add a brush library.
     *
     * @return added brush library. Optional<BrushLibrary>
     *
     */
    public Optional<BrushLibrary> addBrushLibrary() {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_ADD_BRUSH_LIBRARY, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return Optional.empty();
        }
        return mBrushManager.addLibrary(BrushActionType.ACT_ADD_BRUSH_LIBRARY);
    }

    /**
     * copy brush library.
     *
     * @return brush library. BrushLibrary
     *
     */
    public Optional<BrushLibrary> copyBrushLibrary(BrushLibrary sourceLibrary) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_COPY_BRUSH_LIBRARY, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return Optional.empty();
        }
        return mBrushManager.copyLibrary(BrushActionType.ACT_COPY_BRUSH_LIBRARY, sourceLibrary);
    }

    /**
     * delete an existing group.
     *
     * @param libraryId the id of the brush library object to delete. String
     *
     * @return the boolean item. True:success, False:failed.
     */
    public boolean deleteBrushLibrary(String libraryId) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_DELETE_BRUSH_LIBRARY, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return false;
        }
        int errorId = mBrushManager.deleteLibrary(BrushActionType.ACT_DELETE_BRUSH_LIBRARY, libraryId);
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_DELETE_BRUSH_LIBRARY, errorId);
        }
        return errorId == 0 ? true : false;
    }

    /**
     * rename a brush library.
     *
     * @param brushLibrary target brush group. BrushLibrary
     * @param newName new name of target brush library. String
     * @return the boolean item. True:success, False:failed.
     *
     */
    public boolean renameBrushLibrary(BrushLibrary brushLibrary, String newName) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_RENAME_BRUSH_LIBRARY, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return false;
        }
        int errorId = mBrushManager.renameLibrary(brushLibrary, newName);
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_RENAME_BRUSH_LIBRARY, errorId);
        }
        return errorId == 0 ? true : false;
    }

    /**
    * get the list of the brush libraries.
    *
    * @return Library list.List<BrushLibrary>
    */
    public List<BrushLibrary> getBrushLibraryList() {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_LOAD_BRUSH_LIBRARIES, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return new ArrayList<BrushLibrary>();
        }
        return mBrushManager.getLibraryList();
    }

    /**
     * according to type, get the list of all the brush libraries.
     *
     * @param type current brush type. BrushType
     * @return Library list.List<BrushLibrary>
     */
    public List<BrushLibrary> getBrushLibraryList(BrushConstants.BrushType type) {
        // There is no null check, so the manager must exist; the other overload returns an empty
        // list instead.
        return mBrushManager.getLibraryList(type);
    }

    /**
     * get a brush library by id.
     *
     * @param libraryId the id of the library. String
     * @return brush library. Optional<BrushLibrary>
     */
    public Optional<BrushLibrary> getBrushLibrary(String libraryId) {
        if (mBrushManager == null) {
            return Optional.empty();
        }
        return mBrushManager.getLibrary(libraryId);
    }

    /**
     * update the position of a brush library.
     *
     * @param position target position. int
     * @param libraryId the id of the library. String
     * @return the int type of result. 0:success, others:failed.
     */
    public int updateLibraryPosition(int position, String libraryId) {
        // Returns 1 without a manager, matching the failure convention of non-zero meaning
        // failure.
        if (mBrushManager != null) {
            return mBrushManager.updateLibraryPosition(position, libraryId);
        }
        return 1;
    }

    /**
     * get count of the brush library list.
     *
     * @return the count of brush library list. int
     */
    public int getLibraryCount() {
        if (mBrushManager != null) {
            return mBrushManager.getLibraryCount();
        }
        return 0;
    }

    /**
     * get the brush list of the specified brush library, either system or not.
     *
     * @param libraryId the id of the library. String
     * @return the brush list of BrushLibrary. List<Brush>
     */
    public List<Brush> getBrushList(String libraryId) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_LOAD_BRUSHES, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return new ArrayList<Brush>();
        }
        return mBrushManager.getBrushList(BrushActionType.ACT_LOAD_BRUSHES, libraryId);
    }

    /**
     * 获取笔刷
     *
     * @param brushName 笔刷名
     * @return Optional<Brush> 笔刷对象
     */
    public Optional<Brush> getBrush(String brushName) {
        if (mBrushManager == null) {
            return Optional.empty();
        }
        return mBrushManager.getBrush(brushName);
    }

    /**
     * 获取笔刷数量
     *
     * @return int 笔刷数量
     */
    public int getBrushCount() {
        if (mBrushManager != null) {
            return mBrushManager.getBrushCount();
        }
        return 0;
    }

    /**
     * get brush grain sources.
     *
     * @return grain source list. Optional<List<BrushSourceItem>>
     */
    public Optional<List<BrushSourceItem>> getBrushGrainSources() {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_GET_GRAIN_SOURCES, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return Optional.empty();
        }
        return mBrushManager.getBrushGrainSources();
    }

    /**
     * get brush shape sources.
     *
     * @return shape source list. Optional<List<BrushSourceItem>>
     */
    public Optional<List<BrushSourceItem>> getBrushShapeSources() {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_GET_SHAPE_SOURCES, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return Optional.empty();
        }
        return mBrushManager.getBrushShapeSources();
    }

    /**
     * update the position of brushes in a brush library.
     *
     * @param offset target brush's offset. int
     * @param libraryId target brush library’s id. String
     * @param brushNameList target brush names. List<String>
     *
     * @return the int type of result. 0:success, others:failed.
     */
    public int updateBrushPosition(int offset, String libraryId, List<String> brushNameList) {
        // Returns 1 without a manager; 0 means success.
        if (mBrushManager != null) {
            return mBrushManager.updateBrushPosition(offset, libraryId, brushNameList);
        }
        return 1;
    }

    /**
     * 判断笔刷库是否为Favorite
     *
     * @param libraryId 笔刷库ID
     * @return boolean true 是favorite虚拟笔刷库，false:普通笔刷库.
     */
    public boolean isFavoriteLibrary(String libraryId) {
        // Without a manager, this falls back to comparing with the fixed favorite id that
        // getFavoriteLibraryId also returns.
        if (mBrushManager == null) {
            return TextUtils.equals("brush_favorite_group_id", libraryId);
        }
        return mBrushManager.isFavoriteLibrary(libraryId);
    }

    /**
     * 获取favorite笔刷库id
     *
     * @return String 笔刷库id.
     */
    public String getFavoriteLibraryId() {
        if (mBrushManager == null) {
            return "brush_favorite_group_id";
        }
        return mBrushManager.getFavoriteLibraryId();
    }

    /**
     * 判断是否为收藏笔刷
     *
     * @param brush 笔刷实体
     * @return boolean true:具备收藏属性，false:不具备收藏属性.
     */
    public boolean isFavoriteBrush(Brush brush) {
        // Without a manager, any non-zero collection type counts as a favorite, and a null brush
        // does not.
        if (mBrushManager == null) {
            if (brush == null) {
                return false;
            }
            return brush.getCollectionType() != 0;
        }
        return mBrushManager.isFavoriteBrush(brush);
    }

    /**
     * 判断笔刷是否为最近使用
     *
     * @param brush 笔刷实体
     * @return boolean true:具备最近使用属性，false:不具备最近使用属性.
     */
    public boolean isRecentBrush(Brush brush) {
        if (mBrushManager == null) {
            return false;
        }
        return mBrushManager.isRecentBrush(brush);
    }

    /**
     * 判断是否是系统笔刷
     *
     * @param brush 笔刷实体
     * @return boolean true:具备系统笔刷属性，false:不具备系统笔刷属性.
     */
    public boolean isSystemBrush(Brush brush) {
        if (mBrushManager != null) {
            return mBrushManager.isSystemBrush(brush);
        }
        return false;
    }

    /**
     * 判断是否是系统笔刷库
     *
     * @param brushLibrary 笔刷库
     * @return boolean true:具备系统笔刷属性，false:不具备系统笔刷属性.
     */
    public boolean isSystemLibrary(BrushLibrary brushLibrary) {
        if (mBrushManager != null) {
            return mBrushManager.isSystemLibrary(brushLibrary);
        }
        return false;
    }

    /**
     * 判断是否是最近使用笔刷库
     *
     * @param libraryId 笔刷库id
     * @return boolean true:具备最近使用库属性，false:不具备最近使用库属性.
     */
    public boolean isRecentLibrary(String libraryId) {
        // Without a manager, this falls back to the same fixed recent id that getRecentLibraryId
        // returns.
        if (mBrushManager == null) {
            return TextUtils.equals("brush_recent_group_id", libraryId);
        }
        return mBrushManager.isRecentLibrary(libraryId);
    }

    /**
     * 获取最近使用笔刷库id
     *
     * @return String 笔刷库id.
     */
    public String getRecentLibraryId() {
        if (mBrushManager == null) {
            return "brush_recent_group_id";
        }
        return mBrushManager.getRecentLibraryId();
    }

    /**
     * add or update brush in recent brush list.
     *
     * @param brush target brush. Brush
     * @return result of update operation. int
     */
    private int addOrUpdateToRecentList(Brush brush) {
        // The failure is reported here as well as returned, so callers already have the error id.
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_ADD_TO_RECENT,
                    BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return BrushErrorCode.GET_BRUSH_MANAGER_ERROR;
        }
        int result = mBrushManager.addOrUpdateToRecentList(brush);
        if (result != 0) {
            notifyActionResult(BrushActionType.ACT_ADD_TO_RECENT, result);
        }
        return result;
    }

    /**
     * add brush to favorite list.
     *
     * @return boolean type of result of adding the brush. True:success, False:failed.
     */
    public boolean addToFavoriteList(Brush brush) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_ADD_TO_FAVORITES, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return false;
        }
        int errorId = mBrushManager.addToFavoriteList(brush);
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_ADD_TO_FAVORITES, errorId);
        }
        return errorId == 0 ? true : false;
    }

    /**
     * remove brush from favorite list.
     *
     * @return boolean type of result of removing the brush. True:success, False:failed.
     */
    public boolean removeFromFavoriteList(Brush brush) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_REMOVE_FROM_FAVORITES, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return false;
        }
        int errorId = mBrushManager.removeFromFavoriteList(brush);
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_REMOVE_FROM_FAVORITES, errorId);
        }
        return errorId == 0 ? true : false;
    }

    /**
     * clear favorite list.
     *
     * @return boolean type of result of clearing the list. True:success, False:failed.
     */
    public boolean clearFavoriteList() {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_CLEAR_FAVORITES, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return false;
        }
        int errorId = mBrushManager.clearFavoriteList();
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_CLEAR_FAVORITES, errorId);
        }
        return errorId == 0 ? true : false;
    }

    /**
     * remove brush from recent brush list.
     *
     * @return boolean type of result of removing the brush. True:success, False:failed.
     */
    public boolean removeFromRecentList(Brush brush) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_REMOVE_FROM_RECENT, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return false;
        }
        int errorId = mBrushManager.removeFromRecentList(brush);
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_REMOVE_FROM_RECENT, errorId);
        }
        return errorId == 0 ? true : false;
    }

    /**
     * clear recent brush list.
     *
     * @return boolean type of result of clearing the list. True:success, False:failed.
     */
    public boolean clearRecentList() {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_CLEAR_RECENT, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return false;
        }
        int errorId = mBrushManager.clearRecentList();
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_CLEAR_RECENT, errorId);
        }
        return errorId == 0 ? true : false;
    }

    /**
     * cancel add or update brush.
     *
     * @param brush brush to be canceled. Brush
     * @return boolean true:success, false:others.
     */
    public boolean cancelAddOrUpdateBrush(Brush brush) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_CANCEL_EDITED_BRUSH,
                    BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return false;
        }
        int errorId = mBrushManager.cancelEditedBrush(brush);
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_CANCEL_EDITED_BRUSH, errorId);
        }
        return errorId == 0 ? true : false;
    }

    /**
     * add or update brush.
     *
     * @param brush edited brush. Brush
     *
     * @return the boolean item. True:success, False:failed.
     */
    public boolean addOrUpdateBrush(Brush brush) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_SAVE_EDITED_BRUSH, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return false;
        }
        int errorId = mBrushManager.saveEditedBrush(brush);
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_SAVE_EDITED_BRUSH, errorId);
        }
        return errorId == 0 ? true : false;
    }

    /**
     * judge if brush is modified.
     *
     * @param brush the brush to judge. Brush
     * @return boolean true:modified, false:not modified.
     */
    public boolean isBrushModified(Brush brush) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_IS_BRUSH_MODIFIED, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return false;
        }
        return mBrushManager.isBrushModified(brush);
    }

    /**
     * import brush source.
     *
     * @param filePath path of the source file. String
     */
    public void importBrushSource(String filePath) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_IMPORT_BRUSH_SOURCE, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return;
        }
        mBrushManager.importBrushSource(filePath);
    }

    /**
     * import brushes.
     *
     * @param fileName path of the imported file. String
     */
    public void importBrushes(String fileName, String typeId, String co, int handMode, IBrushIOCallback ioCallback) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_IMPORT_BRUSH_FILE, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return;
        }
        mBrushManager.importBrushes(fileName, typeId, co, handMode, ioCallback);
    }

    /**
     * share a brush.
     *
     * @param brushName name of the shared brush. String
     * @param filePath path of file being shared. String
     */
    public void shareBrush(String brushName, String filePath, String typeId, IBrushIOCallback ioCallback) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_EXPORT_BRUSH_FILE, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return;
        }
        mBrushManager.shareBrush(brushName, filePath, typeId, ioCallback);
    }

    /**
     * share brushes.
     *
     * @param brushNames names of the shared brushes. List<String>
     * @param paths paths of files being shared. List<String>
     */
    public void shareBrushes(List<String> brushNames, List<String> paths, String typeId, IBrushIOCallback ioCallback) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_EXPORT_BRUSH_FILE, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return;
        }
        mBrushManager.shareBrushes(brushNames, paths, typeId, ioCallback);
    }

    /**
     * stop import/share brush request.
     *
     */
    public void stopInOutBrushRequest() {
        // A missing manager is reported under action 22, the same id the share methods use.
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_EXPORT_BRUSH_FILE, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return;
        }
        mBrushManager.stopInOutBrushRequest();
    }

    /**
     * update curve points.
     *
     * @param curvePoints curve points list. List<PointF>
     * @param curveCallback curve callback. IBrushCurveCallback
     */
    public void updateCurvePoints(List<PointF> curvePoints, IBrushCurveCallback curveCallback) {
        if (mBrushManager != null) {
            mBrushManager.updateCurvePoints(curvePoints, curveCallback);
        }
    }

    /**
     * get curve points.
     * @return List curve points. Optional<float[]>
     */
    public Optional<float[]> getCurvePoints() {
        if (mBrushManager != null) {
            return mBrushManager.getCurvePoints();
        } else {
            return Optional.<float[]>empty();
        }
    }

    /**
     * init splines.
     */
    public void initialSplines() {
        Logger.logInfoFormatted(TAG, "initialSplines");
        nativeInitialSplines();
    }

    /**
    * init dual-splines.
    */
    public void initialDualSplines() {
        Logger.logInfoFormatted(TAG, "initialDualSplines");
        nativeInitialDualSplines();
    }

    /**
     * set curve editing finished.
     */
    public void setCurveFinished() {
        if (mBrushManager != null) {
            mBrushManager.setCurveFinished();
        }
    }

    /**
     * set curve attribute.
     *
     * @param attributeName attribute name. String
     * @param attributeValue attribute value. int
     */
    public void setCurveAttribute(String attributeName, int attributeValue) {
        if (mBrushManager != null) {
            mBrushManager.setCurveAttribute(attributeName, attributeValue);
        }
    }

    /**
     * show or hide brush cursor.
     *
     * @param isShow whether to show. boolean
     */
    public void showBrushContours(boolean isShow) {
        if (mBrushManager != null) {
            mBrushManager.showBrushCursor(isShow);
        }
    }

    /**
     * get current sub brush.
     *
     * @return current sub brush. Optional<Brush>
     */
    public Optional<Brush> getCurrentSubBrush() {
        // Empty when there is no manager or no sub brush.
        if (mBrushManager == null || mBrushManager.getCurrentSubBrush() == null) {
            return Optional.empty();
        }
        return Optional.of(mBrushManager.getCurrentSubBrush());
    }

    /**
     * get current brush.
     *
     * @return current brush. Brush
     */
    public Brush getCurrentBrush() {
        if (mBrushManager == null) {
            return null;
        }
        return mBrushManager.getCurrentBrush();
    }

    /**
     * change current brush attribute manager.
     *
     * @param brush target brush. Brush
     */
    public void changeAttributeManager(Brush brush) {
        if (mBrushManager != null) {
            mBrushManager.changeAttributeManager(brush);
        }
    }

    /**
    * get get brush snapshot by isOldBrush.
    *
    * @param isOldBrush whether get snapshot of old brush. boolean
    */
    public String getDoubleBrushSnapshot(boolean isOldBrush) {
        if (mBrushManager != null) {
            return mBrushManager.getDoubleBrushSnapshot(isOldBrush);
        }
        return "";
    }

    /**
     * get related attributes name list of attribute name.
     *
     * @param attributeName the name of attribute. String
     */
    public List<String> getRelatedEntities(String attributeName) {
        return PreloadManager.getRelatedEntities(attributeName);
    }

    /**
     * add modified entity to brush manager.
     *
     * @param entity brush attribute to execute. BrushAttributeEntity
     * @param modifyCategory modify category. int
     *
     * @return result of update operation. boolean
     */
    private boolean addModifiedEntity(boolean isMain, BrushAttributeEntity entity, int modifyCategory) {
        // The dual-brush switch rebuilds the dual splines instead of refreshing the sketchpad.
        // Every other attribute triggers a refresh with the given category. There is no null
        // check, so the manager must exist.
        if (TextUtils.equals(entity.getName(), "doubleBrushSwitch")) {
            initialDualSplines();
        } else {
            notifyUpdateSketchpad(modifyCategory);
        }
        if (isMain) {
            return mBrushManager.addModifiedEntity(entity);
        } else {
            return mBrushManager.addSubModifiedEntity(entity);
        }
    }

    /**
     * add or update sub brush.
     *
     * @param brush sub brush. Brush
     * @return sub brush. Optional<Brush>
     */
    public Optional<Brush> addOrUpdateSubBrush(Brush brush) {
        if (mBrushManager == null) {
            return Optional.empty();
        }
        // After any sub-brush change, the dual splines are rebuilt so the second stroke path
        // matches.
        Optional<Brush> subBrush = mBrushManager.addOrUpdateSubBrush(brush);
        initialDualSplines();
        return subBrush;
    }

    /**
     * remove sub brush.
     */
    public void removeSubBrush() {
        // Also rebuilds the dual splines, but only when a manager exists.
        if (mBrushManager != null) {
            mBrushManager.removeSubBrush();
            initialDualSplines();
        }
    }

    /**
     * get attribute entity by name.
     *
     * @param isMain whether from main brush. boolean
     * @param attributeName attribute name. String
     * @return attribute entity. Optional<BrushAttributeEntity>
     */
    public Optional<BrushAttributeEntity> getEntityByName(boolean isMain, String attributeName) {
        // Unlike most methods here, there is no null check, so the manager must exist.
        if (isMain) {
            return mBrushManager.getEntityByName(attributeName);
        } else {
            return mBrushManager.getSubEntityByName(attributeName);
        }
    }

    /**
     * get grayPreview source file path.
     *
     * @return grayPreview source file path. String
     */
    public String getGrayPreviewSource(String brushName) {
        return mBrushManager.getGrayPreviewSource(brushName);
    }

    /**
     * register action result callback to BrushEngine.
     *
     * @param callback reference of callback function. IBrushEngineCallback
     * @return 0:register success, otherwise:failed. int
     */
    public int registerBrushEngineCallback(IBrushEngineCallback callback) {
        if (callback == null) {
            notifyActionResult(BrushActionType.ACT_REGISTER_BRUSH_ENGINE_CALLBACK,
                    BrushErrorCode.REGISTER_BRUSH_ENGINE_CALLBACK_ERROR);
            return BrushErrorCode.REGISTER_BRUSH_ENGINE_CALLBACK_ERROR;
        }

        // The callback is stored before the manager check, so the 93020009 failure below goes to
        // the new callback. A null callback is reported to whichever callback was registered
        // before.
        this.callback = callback;
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_REGISTER_BRUSH_ENGINE_CALLBACK,
                    BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return BrushErrorCode.GET_BRUSH_MANAGER_ERROR;
        } else {
            mBrushManager.registerBrushEngineCallback(callback);
            return 0;
        }
    }

    /**
     * unregister action result callback from BrushEngine.
     */
    public void unRegisterBrushEngineCallback() {
        callback = null;
        if (mBrushManager != null) {
            mBrushManager.unRegisterBrushEngineCallback();
        }
    }

    /**
     * register brush source callback to BrushEngine.
     *
     * @param callback reference of callback function. IBrushSourceCallback
     */
    public void registerBrushSourceCallback(IBrushSourceCallback callback) {
        if (callback == null) {
            notifyActionResult(BrushActionType.ACT_REGISTER_SOURCE_CALLBACK,
                    BrushErrorCode.REGISTER_SOURCE_CALLBACK_ERROR);
            return;
        }
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_REGISTER_SOURCE_CALLBACK,
                    BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return;
        } else {
            mBrushManager.registerBrushSourceCallback(callback);
        }
    }

    /**
     * unregister brush source callback from BrushEngine.
     */
    public void unRegisterBrushSourceCallback() {
        if (mBrushManager == null) {
            return;
        }
        mBrushManager.unRegisterBrushSourceCallback();
    }

    /**
     * notify action errorId to app.
     *
     * @param actionId action id. int
     * @param errorId error id. int
     */
    private void notifyActionResult(int actionId, int errorId) {
        // Failures are dropped silently when no callback is registered.
        if (callback != null) {
            callback.onActionFailed(actionId, errorId);
        }
    }

    public void processEvent(NativeGestureEvent event) {
        if (event == null) {
            return;
        }
        MotionEvent motionEvent = event.getMotionEvent();
        // The state must be updated before dispatch, so that the handler sees the phase of this
        // event rather than the previous one.
        updateState(event);
        mEventData.cloneFromEvent(motionEvent);
        mEventData.setPredict(false);
        // Modes 0 and 3 use the normal brush pipeline, and modes 1 and 2 use the sketchpad
        // pipeline. Any other mode drops the event but keeps the updated state.
        switch (mDrawingMode) {
            case 0:
                processState(motionEvent);
                break;
            case 1:
            case 2:
                processSketchpadState(motionEvent);
                break;
            case 3:
                processState(motionEvent);
                break;
            default:
                break;
        }
        // The stylus time is recorded after dispatch. A stylus down therefore starts on its own
        // tool type, and a finger down is always measured against earlier stylus events. Only
        // pointer 0's tool type is checked.
        if (motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
            mLastStylusTime = motionEvent.getEventTime();
        }
    }

    public void processEvent(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return;
        }
        // The state must be updated before the event is copied and dispatched; see the
        // gesture-event overload.
        updateState(motionEvent);
        mEventData.cloneFromEvent(motionEvent);
        mEventData.setPredict(false);
        // Same mode dispatch as the gesture-event overload; the two must stay in step with
        // applyAndReset.
        switch (mDrawingMode) {
            case 0:
                processState(motionEvent);
                break;
            case 1:
            case 2:
                processSketchpadState(motionEvent);
                break;
            case 3:
                processState(motionEvent);
                break;
            default:
                break;
        }
        if (motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
            mLastStylusTime = motionEvent.getEventTime();
        }
    }

    /**
     * Gesture-engine path. END and STOP both finish the stroke. STATUS_CANCEL maps to abort, never
     * to cancel, so this path never calls the touch-cancel natives.
     */
    private void updateState(NativeGestureEvent event) {
        GestureStatus gestureStatus = event.getGestureStatus();
        Logger.debug(TAG, "updateState gestureStatus: {0}", gestureStatus);
        switch (gestureStatus) {
            case STATUS_START:
                mState = BrushState.STATE_START;
                break;
            case STATUS_DOING:
                mState = BrushState.STATE_DOING;
                break;
            case STATUS_END:
            case STATUS_STOP:
                mState = BrushState.STATE_FINISHED;
                break;
            case STATUS_CANCEL:
                mState = BrushState.STATE_ABORT;
                break;
            default:
                Logger.logWarning(TAG, "gestureStatus is not valid");
                break;
        }
    }

    /**
     * Maps raw touch actions onto the stroke state. ACTION_POINTER_DOWN counts as an end event,
     * because a second finger ends a stroke. End events only act while a stroke is in START or
     * DOING. Otherwise the only other change is START to DOING on the first move.
     */
    private void updateState(MotionEvent motionEvent) {
        int action = motionEvent.getActionMasked();
        boolean isEnd = (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_DOWN);
        if (action == MotionEvent.ACTION_DOWN) {
            // A down event opens a stroke if it comes from a stylus, or if at least 100 ms of
            // event time have passed since the last stylus event. Example: last stylus event at
            // 1000 ms, finger down at 1050 ms, so the state is left unchanged; a finger down at
            // 1100 ms starts a stroke.
            if ((motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS)
                    || motionEvent.getEventTime() - mLastStylusTime >= 100L) {
                mState = BrushState.STATE_START;
            }
        } else if (isEnd && (mState == BrushState.STATE_START || mState == BrushState.STATE_DOING)) {
            if (action == MotionEvent.ACTION_UP) {
                mState = BrushState.STATE_FINISHED;
            } else {
                mState = handleCancelAbortState(action, motionEvent);
            }
        } else {
            if (action == MotionEvent.ACTION_MOVE && mState == BrushState.STATE_START) {
                mState = BrushState.STATE_DOING;
            }
        }
    }

    /**
     * Chooses between cancel, which goes through nativeTouchCancel, and abort, which goes through
     * nativeInterrupterTouchEvent. For a second finger, the time since the stroke's down decides.
     * Example: down at 500 ms and second finger at 650 ms gives 150 > 100, so cancel; a gap of
     * exactly 100 ms gives abort.
     */
    private BrushState handleCancelAbortState(int action, MotionEvent motionEvent) {
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            if ((motionEvent.getEventTime() - motionEvent.getDownTime()) > 100L) {
                return BrushState.STATE_CANCEL;
            } else {
                return BrushState.STATE_ABORT;
            }
        } else {
            // Only reached for ACTION_CANCEL. A cancelled stylus stroke is cancelled, while any
            // other tool type is aborted.
            if (motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
                return BrushState.STATE_CANCEL;
            } else {
                return BrushState.STATE_ABORT;
            }
        }
    }

    /**
     * open side bar.
     *
     * @param localWindowId target surface. Surface
     * @param localDisplayId display ID. int
     * @param scaleFactor scale factor. float
     */
    public void openSideBarPreview(Surface localWindowId, int localDisplayId, float scaleFactor) {
        Logger.logInfoFormatted(TAG, "openSideBar");
        nativeOpenSidebarPreview(localWindowId, localDisplayId, scaleFactor);
    }

    /**
     * update side bar.
     */
    public void updateSideBarPreview() {
        Logger.logInfoFormatted(TAG, "updateSideBar");
        nativeUpdateSidebarPreview();
    }

    /**
     * close side bar.
     */
    public void closeSideBarPreview() {
        Logger.logInfoFormatted(TAG, "closeSideBar");
        nativeCloseSidebarPreview();
    }

    /**
      * 打开作画画布.
      *
      * @param localWindowId target surface. Surface
      * @param localDisplayId display ID. int
      * @param drawingMode drawing mode. int
      */
    public void openSketchpad(Surface localWindowId, final int localDisplayId, int drawingMode) {
        // The mode is set without checking the current one. This also arms the one-shot report for
        // the first valid sketchpad stroke.
        Logger.logInfoFormatted(TAG, "openSketchpad");
        mDrawingMode = drawingMode;
        needRecordValidSketchpadDrawing = true;
        nativeOpenSketchpad(localWindowId, localDisplayId, drawingMode);
    }

    /**
      * 更新作画画布.
      *
      * @param localWindowId target surface. Surface
      * @param localDisplayId display ID. int
      * @param drawingMode drawing mode. int
      */
    public void updateSketchpad(Surface localWindowId, final int localDisplayId, int drawingMode) {
        // Allowed only while a sketchpad is open, meaning the mode is not 0. The call may switch
        // to another drawing mode.
        if (mDrawingMode == 0) {
            Logger.logError(TAG, "updateSketchpad disallow.");
            return;
        }
        Logger.logInfoFormatted(TAG, "updateSketchpad");
        mDrawingMode = drawingMode;
        nativeUpdateSketchpad(localWindowId, localDisplayId, drawingMode);
    }

    /**
     * 旋转画布.
     */
    public void rotateSketchpad() {
        Logger.logInfoFormatted(TAG, "rotateSketchpad");
        nativeRotateSketchpad();
    }

    /**
     * set the color of sketchpad.
     *
     * @param color target color. int
     */
    public void setSketchpadColor(int color) {
        // Splits the ARGB int into channels from 0 to 255. Example: 0x80FF0000 gives r=255, g=0,
        // b=0, a=128.
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = Color.alpha(color);
        Logger.logInfoFormatted(TAG, "setSketchpadColor: {0}, {1}, {2}, {3}", r, g, b, a);
        nativeSetSketchpadColor(r, g, b, a);
        HiCreateReportManager.getInstance().reportFaultWithArgs(
                171,
                "{\"otype\":%d}",
                3);
    }

    /**
     * set the preview size of sketchpad.
     *
     * @param previewSize target previewSize. int
     */
    public void setSketchpadPreviewSize(int previewSize) {
        // Only reports the change (otype 2); nothing is passed to the native side.
        Logger.logInfoFormatted(TAG, "setSketchpadPreviewSize: {0}", previewSize);
        HiCreateReportManager.getInstance().reportFaultWithArgs(
                171,
                "{\"otype\":%d}",
                2);
    }

    /**
     * clear surface of sketchpad.
     *
     */
    public void clearSketchpad() {
        Logger.logInfoFormatted(TAG, "clearSketchpad");
        // Clears natively first, then reports otype 4.
        nativeClearSketchpad();
        HiCreateReportManager.getInstance().reportFaultWithArgs(
                171,
                "{\"otype\":%d}",
                4);
    }

    /**
     * draw double tap event.
     *
     * @param event double tap motion event. MotionEvent
     */
    public void processDoubleTapEvent(MotionEvent event) {
        EventData eventData;
        if (event != null) {
            eventData = new EventData(event);
        } else {
            // Without an event, a synthetic stylus tap at (0, 0) is built, with pressure 0.5 and a
            // single touch.
            eventData = new EventData();
            eventData.setActionType(1);
            eventData.setEventY(0);
            eventData.setEventX(0);
            eventData.setOrientation(1);
            eventData.setTilt(1);
            eventData.setTimeStamp(System.currentTimeMillis());
            eventData.setStylus(true);
            eventData.setTouchCount(1);
            eventData.setPressure(0.5f);
        }
        nativeDrawInkSplashing(eventData);
    }

    public void disableGraph() {
        getInstantGraphicManager().disableGraph();
    }

    /**
     * Cached on first use.
     */
    public InstantGraphicManager getInstantGraphicManager() {
        if (mInstantGraphManager == null) {
            mInstantGraphManager = InstantGraphicManager.getInstance();
        }
        return mInstantGraphManager;
    }

    /**
     * Returns 30 when the brush has no shapeWaterVolume attribute.
     */
    public int getFluidWater() {
        Optional<BrushAttributeEntity> entity = getEntityByName(true, "shapeWaterVolume");
        if (!entity.isPresent()) {
            Logger.logWarning(TAG, "getFluidWater with null entity return default value.");
            return FLUID_WATER_DEFAULT_VOLUME;
        }
        return entity.get().getCurrentValue();
    }

    /**
     * Returns 60 when the brush has no shapeInkVolume attribute.
     */
    public int getFluidInk() {
        Optional<BrushAttributeEntity> entity = getEntityByName(true, "shapeInkVolume");
        if (!entity.isPresent()) {
            Logger.logWarning(TAG, "getFluidInk with null entity return default value.");
            return FLUID_INK_DEFAULT_VOLUME;
        }
        return entity.get().getCurrentValue();
    }

    public void setFluidWater(int water, int modifyCategory, boolean isModifyAttributeAll, boolean isSave) {
        getEntityByName(true, "shapeWaterVolume").ifPresent(entity -> {
            entity.setCurrentValue(water);
            // Saving takes precedence over recording a modification. setAttributeAll runs in every
            // case. If the brush has no water attribute, nothing happens.
            if (isSave) {
                mBrushManager.saveFluidWaterOrInk(entity, water);
            } else if (isModifyAttributeAll) {
                addModifiedEntity(true, entity, modifyCategory);
            }
            mBrushManager.setAttributeAll(entity);
        });
    }

    public void setFluidInk(int ink, int modifyCategory, boolean isModifyAttributeAll, boolean isSave) {
        getEntityByName(true, "shapeInkVolume").ifPresent(entity -> {
            entity.setCurrentValue(ink);
            // Same precedence as setFluidWater: saving wins over recording, and setAttributeAll
            // always runs.
            if (isSave) {
                mBrushManager.saveFluidWaterOrInk(entity, ink);
            } else if (isModifyAttributeAll) {
                addModifiedEntity(true, entity, modifyCategory);
            }
            mBrushManager.setAttributeAll(entity);
        });
    }

    /**
     * Both the given entity and the brush's shapeSource attribute are recorded with category 0, so
     * the refresh covers the new source. The manager must exist.
     */
    public void setFluidInkSource(BrushAttributeEntity entity, String source) {
        mBrushManager.setFluidInkSource(source);
        addModifiedEntity(true, entity, 0);
        Optional<BrushAttributeEntity> subEntity = getEntityByName(true, "shapeSource");
        subEntity.ifPresent(item -> {
            addModifiedEntity(true, item, 0);
        });
    }

    /**
     * Same steps as setFluidInkSource, for the water source.
     */
    public void setFluidWaterSource(BrushAttributeEntity entity, String source) {
        mBrushManager.setFluidWaterSource(source);
        addModifiedEntity(true, entity, 0);
        Optional<BrushAttributeEntity> subEntity = getEntityByName(true, "shapeSource");
        subEntity.ifPresent(item -> {
            addModifiedEntity(true, item, 0);
        });
    }

    public void setFluidMode(boolean isFluid, boolean isFluidEraser, IBrushDryCanvasCallback callback) {
        nativeSetFluidMode(callback, isFluid, isFluidEraser);
    }

    public void resetTextures(boolean restoreCache) {
        nativeResetTextures(restoreCache);
    }

    public void setBrushEnable(boolean enable) {
        nativeSetBrushEnable(enable);
    }

    /**
     * True from the first down until a finish, cancel or abort event has been handled, including
     * before any move.
     */
    public boolean isDrawingState() {
        return mState != BrushState.STATE_IDLE;
    }

    public void interruptTouchEvent() {
        nativeInterrupterTouchEvent();
    }

    public boolean isHoverInkSwitchEnable(Brush brush) {
        return mBrushManager.isHoverInkSwitchEnable(brush);
    }

    /**
     * Uses the same mode-to-pipeline mapping as processEvent. On the sketchpad, a reset is done as
     * a touch cancel using the last event data.
     */
    public void applyAndReset() {
        switch (mDrawingMode) {
            case 0:
                nativeResetDrawingPhase();
                break;
            case 1:
            case 2:
                nativeSketchpadTouchCancel(mEventData);
                break;
            case 3:
                nativeResetDrawingPhase();
                break;
            default:
                break;
        }
    }

    public boolean isPaperScaleAvailable() {
        return nativeIsPaperScaleAvailable();
    }

    /**
     * 设置当前笔刷
     *
     * @param brush 笔刷实体
     */
    public void setCurrentBrush(Brush brush) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_SET_CURRENT_BRUSH, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return;
        }
        int errorId = mBrushManager.setCurrentBrush(brush);
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_SET_CURRENT_BRUSH, errorId);
        }
    }

    /**
     * 获得当前笔刷类型.
     *
     * @return 当前笔刷类型. BrushType
     */
    public BrushConstants.BrushType getCurrentBrushType() {
        if (mBrushManager == null) {
            return BrushConstants.BrushType.DRAW;
        }
        return mBrushManager.getCurrentBrushType();
    }

    /**
     * 设置当前笔刷类型.
     *
     * @param type 笔刷类型. BrushType
     */
    public void setCurrentBrushType(BrushConstants.BrushType type) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_SET_CURRENT_BRUSH_TYPE, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return;
        }
        int errorId = mBrushManager.setCurrentBrushType(type);
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_SET_CURRENT_BRUSH_TYPE, errorId);
        }
    }

    /**
     * 设置当前笔刷大小.
     *
     * @param size 笔刷大小. int
     */
    public void setCurrentBrushSize(int size, boolean isDrawInkFusion) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_SET_BRUSH_SIZE, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return;
        }
        int errorId = mBrushManager.setBrushSize(size, isDrawInkFusion);
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_SET_BRUSH_SIZE, errorId);
        }
    }

    /**
     * 设置当前笔刷透明度.
     *
     * @param alpha 透明度. int
     */
    public void setCurrentBrushAlpha(int alpha, boolean isDrawInkFusion) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_SET_BRUSH_ALPHA, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return;
        }
        int errorId = mBrushManager.setBrushAlpha(alpha, isDrawInkFusion);
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_SET_BRUSH_ALPHA, errorId);
        }
    }

    /**
     * 设置当前笔刷颜色.
     *
     * @param color 笔刷颜色. int
     */
    public void setCurrentBrushColor(int color) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_SET_BRUSH_COLOR, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return;
        }
        int errorId = mBrushManager.setBrushColor(color);
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_SET_BRUSH_COLOR, errorId);
        }
    }

    /**
     * set current brush size anchors.
     *
     * @param sizeAnchors current brush size anchors. int[]
     */
    public void setCurrentBrushSizeAnchors(int[] sizeAnchors) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_SAVE_SIZE_ANCHORS, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return;
        }
        int errorId = mBrushManager.setBrushSizeAnchors(sizeAnchors);
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_SAVE_SIZE_ANCHORS, errorId);
        }
    }

    /**
     * set current brush alpha anchors.
     *
     * @param alphaAnchors current brush alpha anchors. int[]
     */
    public void setCurrentBrushAlphaAnchors(int[] alphaAnchors) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_SAVE_ALPHA_ANCHORS, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return;
        }
        int errorId = mBrushManager.setBrushAlphaAnchors(alphaAnchors);
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_SAVE_ALPHA_ANCHORS, errorId);
        }
    }

    /**
     * set current brush attribute value.
     *
     * @param isMain whether is main brush. boolean
     * @param entity entity to operate. BrushAttributeEntity
     * @param isModifyAttributeAll if modify all of attribute. boolean
     * @param modifyCategory modify category. int
     */
    public void setBrushAttributeAll(boolean isMain, BrushAttributeEntity entity, boolean isModifyAttributeAll, int modifyCategory) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_SET_BRUSH_ATTRIBUTES, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return;
        }
        // The attribute is applied first and recorded as a modification afterwards, and only on
        // request.
        mBrushManager.setAttributeAll(entity);
        if (isModifyAttributeAll) {
            addModifiedEntity(isMain, entity, modifyCategory);
        }
    }

    /**
     * 设置第二颜色.
     *
     * @param color 第二颜色. int
     */
    public void setSecondColor(int color) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_SET_BRUSH_COLOR, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return;
        }
        int errorId = mBrushManager.setSecondColor(color);
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_SET_BRUSH_COLOR, errorId);
        }
    }

    public long setResetTag(Brush brush) {
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_CREATE_RESET_POINT,
                    BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return 0;
        } else {
            return mBrushManager.setResetPoint(brush);
        }
    }

    /**
     * 获取笔刷库的第一个笔刷.
     *
     * @param type 笔刷类型. BrushType
     */
    public Optional<Brush> getFirstBrushOfLibrary(int action, String groupName, BrushConstants.BrushType type) {
        return mBrushManager.getFirstBrushOfLibrary(action, groupName, type);
    }

    /**
     * 根据名称获取笔刷附加属性.
     *
     * @param name 属性名称. String
     */
    public Optional<BrushAttributeCategory> getSubCategoryByName(String name) {
        if (mBrushManager != null) {
            return mBrushManager.getSubCategoryByName(name);
        } else {
            return Optional.<BrushAttributeCategory>empty();
        }
    }

    /**
     * 根据名称获取笔刷当前使用附加属性.
     *
     * @param name 属性名称. String
     */
    public Optional<BrushAttributeCategory> getCurrentCategoryByName(String name) {
        return mBrushManager.getCurrentCategoryByName(name);
    }

    /**
     * 设置笔刷名称.
     *
     * @param brushName 笔刷名称. String
     */
    public void setBrushName(String brushName) {
        mBrushManager.setBrushName(brushName);
    }

    /**
     * 设置笔刷作者.
     *
     * @param brushAuthor 笔刷作者. String
     */
    public void setBrushAuthor(String brushAuthor) {
        mBrushManager.setBrushAuthor(brushAuthor);
    }

    /**
     * 设置笔刷库id. String
     */
    public void setBrushGroupId(String groupId) {
        mBrushManager.setBrushGroupId(groupId);
    }

    /**
     * 设置笔刷是否锁定.
     *
     * @param lockValue 是否锁定. int
     */
    public void setBrushLock(int lockValue) {
        mBrushManager.setBrushLock(lockValue);
    }

    /**
     * 更新属性最大值.
     *
     */
    public boolean updatePropertiesMaxValue(boolean isMain, int value) {
        // Refreshes the sketchpad only when the manager reports a change.
        if (mBrushManager.updatePropertiesMaxValue(isMain, value)) {
            notifyUpdateSketchpad(0);
            return true;
        }
        return false;
    }

    /**
     * 获取上一把笔刷大小.
     *
     */
    public int getPreviousSize() {
        // Returns 30 when the brush has no propertiesPreview attribute.
        Optional<BrushAttributeEntity> entity = mBrushManager.getEntityByName("propertiesPreview");
        if (!entity.isPresent()) {
            return 30;
        }
        return entity.get().getCurrentValue();
    }

    /**
     * 设置上一把笔刷大小.
     *
     * @param size 上一把笔刷大小. int
     * @param modifyCategory modify category. int
     */
    public void setPreviousSize(int size, int modifyCategory) {
        // Does nothing if the size is unchanged. With a sub brush, the sub attribute is updated
        // only when its own value differs, while the main attribute is always recorded.
        mBrushManager.getEntityByName("propertiesPreview").ifPresent(entity -> {
            if (size == entity.getCurrentValue()) {
                return;
            }
            entity.setCurrentValue(size);
            mBrushManager.setPreviousSize(size);
            if (mBrushManager.getCurrentSubBrush() == null) {
                addModifiedEntity(true, entity, modifyCategory);
            } else {
                mBrushManager.getSubEntityByName("propertiesPreview").ifPresent(item -> {
                    if (size == item.getCurrentValue()) {
                        return;
                    }
                    item.setCurrentValue(size);
                    mBrushManager.setSubPreviousSize(size);
                    mBrushManager.addSubModifiedEntity(item);
                });
                addModifiedEntity(true, entity, modifyCategory);
            }
        });
    }

    /**
     * 恢复OOBE笔刷
     *
     * @param list oobe笔刷id. List
     */
    public void restoreOOBEBrush(List<String> list) {
        mBrushManager.restoreOOBEBrush(list);
    }

    /**
     * 重置OOBE笔刷.
     *
     * @param list oobe笔刷id. List
     */
    public void resetOOBEBrush(List<String> list) {
        mBrushManager.resetOOBEBrush(list);
    }

    /**
     * 保存当前笔刷到SP.
     *
     * @param type 笔刷类型. BrushType
     * @param value 保存值. String
     */
    public void saveCurrentBrushToSp(BrushConstants.BrushType type, String value) {
        mBrushManager.saveCurrentBrushToSp(type, value);
    }

    /**
     * 从SP获取当前笔刷.
     *
     * @param type 类型. int
     * @param necessaryFunction 笔刷类型. BrushType
     */
    public Optional<Brush> getCurrentBrushFromSp(int type, BrushConstants.BrushType necessaryFunction) {
        return mBrushManager.getCurrentBrushFromSp(type, necessaryFunction);
    }

    /**
     * 重置笔刷.
     *
     */
    public boolean resetBrush(Brush brush) {
        Logger.logInfoFormatted(TAG, "resetBrush");
        if (mBrushManager == null) {
            notifyActionResult(BrushActionType.ACT_RESET_BRUSH, BrushErrorCode.GET_BRUSH_MANAGER_ERROR);
            return false;
        }
        int errorId = mBrushManager.resetBrush(brush);
        if (errorId != 0) {
            notifyActionResult(BrushActionType.ACT_RESET_BRUSH, errorId);
        }
        // The splines are reinitialised whether or not the reset succeeded.
        initialSplines();
        return errorId == 0 ? true : false;
    }

    /**
     * 刷新屏幕.
     *
     */
    public void notifyUpdateSketchpad(int modifyCategory) {
        Logger.logInfoFormatted(TAG, "notifyUpdateSketchpad");
        nativeNotifyUpdateSketchpad(modifyCategory);
    }

    /**
     * register brush disable callback interface.
     *
     * @param callback brush engine callback. IBrushDisableCallback
     */
    public void registerBrushDisableCallback(IBrushDisableCallback callback) {
        nativeRegisterBrushDisableCallback(callback);
    }

    /**
     * unregister brush disable callback interface.
     *
     */
    public void unregisterBrushDisableCallback() {
        nativeUnRegisterBrushDisableCallback();
    }

    /**
     * init brush with context.
     *
     * @param context app context. Context
     */
    public static void init(Context context) {
        // The singleton is created only after preloading succeeds with result 0. Init timing is
        // reported whether or not it succeeds.
        PreloadManager.preloadBrushesData(context, ((actionType, oldVersion, newVersion, result) -> {
            if (result == 0) {
                Logger.logInfoFormatted(TAG, "BrushEngine init success.");
                getInstance(context);
            } else {
                Logger.logErrorFormatted(TAG, "BrushEngine init failed: {0}.", result);
            }
            BrushEngineDfx.reportBrushInitData(actionType, oldVersion, newVersion, result);
        }));
    }

    /**
     * init brush after clone.
     *
     * @param context application context. Context
     * @param entity clone parameter. int
     * @param uri clone parameter. String
     */
    public static void initAfterClone(Context context, final int entity, String uri) {
        // Same as init, but preloading uses the clone parameters. The instance is created only on
        // result 0.
        PreloadManager.preloadBrushesDataAfterClone(context, ((actionType, oldVersion, newVersion, result) -> {
            if (result == 0) {
                Logger.logInfoFormatted(TAG, "BrushEngine init success after clone success.");
                getInstance(context);
            } else {
                Logger.logErrorFormatted(TAG, "BrushEngine init after clone failed: {0}.", result);
            }
            BrushEngineDfx.reportBrushInitData(actionType, oldVersion, newVersion, result);
        }), entity, uri);
    }

    /**
     *  获取专用笔刷model
     * @return 专用笔刷model
     */
    public SpecialBrushModel getSpecialBrushModel() {
        // Cached on first use.
        if (mSpecialBrushModel == null) {
            mSpecialBrushModel = SpecialBrushModel.getInstance();
        }
        return mSpecialBrushModel;
    }

    /**
     * 绑定作品模型
     * @param brushGroupId 模型数据. String
     */
    public void bindWorkModel(String brushGroupId) {
        Logger.logInfoFormatted(TAG, "bind work model");
        nativeBindWorkModel(brushGroupId);
    }

     /**
     * 打开作品
     * @param open 打开参数. boolean
     */
    public static void openWork(boolean open) {
        Logger.logInfoFormatted(TAG, "brush open work");
        nativeOnOpenWork(open);
    }

    private native static void nativeInitBrushPipeline();

    private native static void nativeOnOpenWork(boolean isRestart);

    private native void nativeSetAssetManager(AssetManager assetManager);

    private native void nativeCloseSketchpad();

    private native void nativeOpenSketchpad(Surface localWindowId, final int localDisplayId, int drawingMode);

    private native void nativeUpdateSketchpad(Surface localWindowId, final int localDisplayId, int drawingMode);

    private native void nativeRotateSketchpad();

    private native void nativeUpdateSidebarPreview();

    private native void nativeResetTextures(boolean restoreCache);

    private native void nativeResetDrawingPhase();

    private native void nativeOpenSidebarPreview(Surface localWindowId, final int localDisplayId, float scaleFactor);

    private native void nativeCloseSidebarPreview();

    private native void nativeClearSketchpad();

    private native void nativeTouchDown(EventData eventData);

    private native void nativeTouchMove(List<EventData> eventData);

    private native boolean nativeTouchUp(EventData eventData);

    private native void nativeTouchCancel(EventData eventData);

    private native void nativeInterrupterTouchEvent();

    private native void nativeSketchpadTouchDown(EventData eventData);

    private native void nativeSketchpadTouchMove(List<EventData> eventData);

    private native boolean nativeSketchpadTouchUp(EventData eventData);

    private native void nativeSketchpadTouchCancel(EventData eventData);

    private native void nativeInterrupterTouchEventSketchpad();

    private native void nativeSetSketchpadColor(int r, int g, int b, int a);

    private native void nativeDrawInkSplashing(EventData eventData);

    private native void nativeSetFluidMode(IBrushDryCanvasCallback callback, boolean isFluidEraser, boolean isDropEraser);

    private native void nativeSetBrushEnable(boolean isBrushEnable);

    private native void nativeRegisterBrushDisableCallback(IBrushDisableCallback callback);

    private native void nativeUnRegisterBrushDisableCallback();

    private native void nativeNotifyUpdateSketchpad(int modifyCategory);

    private native void nativeInitialSplines();

    private native void nativeInitialDualSplines();

    private native void nativeBindWorkModel(String nodeId);

    private native boolean nativeIsPaperScaleAvailable();

    private native void nativeSetLinearPressure(boolean isLinearPressure);
}
