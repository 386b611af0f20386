/*
 * Drives the curves filter through four curve views, gamma (RGB) plus red, green and blue, chosen
 * by a radio group or a tab index. Edits arrive in onCurvePointsChanged, are rounded to integer
 * control points and sent to the Curves filter for the selected curveType; the end of a drag calls
 * finishOperation. The filter calls back with control points, sampled curves and statistics per
 * channel, which are spread onto the matching views, after which the reported channel's radio
 * button is checked on the main thread. curveType is the shared state, written by the radio group
 * and tabs and read by every filter call.
 */
package com.huawei.hicreate.app.filter.operation;

import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.BaseFilterOperationManager;
import com.huawei.hicreate.app.filter.view.FilterCurveView;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.databinding.FilterCurveContentViewBinding;
import com.huawei.hicreate.nativelib.filterengine.curve.ControlPoint;
import com.huawei.hicreate.nativelib.filterengine.curve.CurveCallback;
import com.huawei.hicreate.nativelib.filterengine.curve.CurveOperCallback;
import com.huawei.hicreate.nativelib.filterengine.curve.CurveType;
import com.huawei.hicreate.nativelib.filterengine.curve.Curves;
import com.huawei.hicreate.nativelib.filterengine.curve.OperationType;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Control class of curve adjustment mode
 *
 */
public class CurveOperationManager extends BaseFilterOperationManager<CurveOperCallback>
    implements HiCreateSelector.OnTabSelectListener, CurveCallback, FilterCurveView.OnCurveChangeListener,
    CurveOperCallback {
    /**
     * Null until setupViews inflates the layout; getContentView returns null before then.
     */
    private FilterCurveContentViewBinding binding;

    /**
     * The two default endpoints of every curve; prepareFilter truncates them to ints, giving (0,
     * 0) and (255, 255).
     */
    private final PointF startPoint = new PointF(0.0f, 0.0f);

    private final PointF endPoint = new PointF(255.0f, 255.0f);

    /**
     * Starts as RGB, matching the rb_gama button that setupViews checks.
     */
    private CurveType curveType = CurveType.RGB;

    @Override
    protected int getFilterType() {
        return 3;
    }

    @Override
    protected View getContentView() {
        return binding == null ? null : binding.getRoot();
    }

    @Override
    public CurveOperCallback getFilterCallback() {
        // This manager is the filter's operation callback, so the map form of updateCurves is
        // where filter state comes back.
        return this;
    }

    @Override
    public void prepareFilter() {
        // A fresh filter always starts from the straight line between the two endpoints.
        ControlPoint[] controlPoints = {
            new ControlPoint((int) startPoint.x, (int) startPoint.y),
            new ControlPoint((int) endPoint.x, (int) endPoint.y)};
        // The same two-point array is given for all four channel arguments, and this manager is
        // passed as the CurveCallback that receives the per-channel updateCurves and
        // updateStatistics calls.
        filter = new Curves(this, controlPoints, controlPoints, controlPoints,
            controlPoints);
        disableTabs(true);
    }

    @Override
    protected void setupViews() {
        binding = FilterCurveContentViewBinding.bind(
            LayoutInflater.from(getContext2())
                .inflate(R.layout.filter_curve_content_view, null, false));
        // The four views share one listener, so onCurvePointsChanged relies on curveType to know
        // which channel was edited.
        binding.gammaCurveView.setOnControlPointChangeListener(this);
        binding.redCurveView.setOnControlPointChangeListener(this);
        binding.greenCurveView.setOnControlPointChangeListener(this);
        binding.blueCurveView.setOnControlPointChangeListener(this);
        // RadioGroup.check below notifies this listener when the checked id changes, so it is
        // registered first to keep curveType in step with the button.
        binding.curveRadioGroup.setOnCheckedChangeListener(
            (radioGroup, btnId) -> onCurveTypeChecked(radioGroup, btnId));
        binding.curveRadioGroup.check(R.id.rb_gama);
        // Sets RGB on the binding directly as well, which also covers rb_gama already being
        // checked so that no change is reported.
        binding.setCurveType(CurveType.RGB);
    }

    @Override
    protected void onFilterReset() {
        // Clears the views first, then replaces the filter with a new default one rather than
        // resetting the old one.
        clearAllCurves();
        prepareFilter();
    }

    @Override
    public void onTabSelect2(int selectedIndex, boolean autoState) {
        // Indexes 0 to 3 map to RGB, RED, GREEN and BLUE, the order of CurveSelectMode's indexes;
        // anything else falls back to RGB and is logged.
        switch (selectedIndex) {
            case 0:
                curveType = CurveType.RGB;
                break;
            case 1:
                curveType = CurveType.RED;
                break;
            case 2:
                curveType = CurveType.GREEN;
                break;
            case 3:
                curveType = CurveType.BLUE;
                break;
            default:
                curveType = CurveType.RGB;
                Logger.logInfoFormatted("CurveOperationManager", "unknown curve type selected, " +
                    "set to default gamma");
        }
        binding.setCurveType(curveType);
    }

    @Override
    public void onCurveChangeEnd(OperationType operationType) {
        Logger.logInfoFormatted("CurveOperationManager", "onCurveChangeEnd, type:{0}", operationType);
        if (filter instanceof Curves) {
            // Passes the current channel and the gesture's operation type to finishOperation;
            // confirm is enabled even if the filter is not a Curves.
            int errorCode = ((Curves) filter).finishOperation(curveType, operationType);
            reportFilterFault(errorCode, "finishOperation");
        }
        setConfirmEnabled(true);
    }

    @Override
    public void onCurvePointsChanged(List<PointF> points, boolean resetMark) {
        // Example: a point (12.6, 200.4) becomes ControlPoint(13, 200); a null entry leaves a null
        // slot at the same index, so the array length always equals the list size.
        ControlPoint[] controlPoints = new ControlPoint[points.size()];
        for (int pointsIndex = 0; pointsIndex < points.size(); pointsIndex++) {
            PointF pointf = points.get(pointsIndex);
            if (pointf != null) {
                controlPoints[pointsIndex] = new ControlPoint(Math.round(pointf.x),
                    Math.round(pointf.y));
            }
        }
        if (filter instanceof Curves) {
            // Points go to the channel held in curveType, not to one taken from the view that
            // raised the event.
            int errorCode = ((Curves) filter).updateCurves(getCurrentCurveType(), controlPoints,
                resetMark);
            reportFilterFault(errorCode, "updateCurves");
        }
    }

    @Override
    public void updateCurves(CurveType operationType, @NonNull final Map<CurveType, ControlPoint[]> controlPoints
        , @NonNull final Map<CurveType, float[]> curves, @NonNull final Map<CurveType, float[]> statistics,
        boolean resetMark) {
        Logger.logInfoFormatted("CurveOperationManager", "updateCurves(), operationType:{0}," +
            " isReset:{1}", operationType, resetMark);
        // Each map is applied per channel: control points and sampled curves reach only that
        // channel's view, while statistics reach all four views.
        controlPoints.forEach((curveType, controlPoint) -> applyControlPoints(curveType, controlPoint));
        curves.forEach((curveType, curveValues) -> applyCurveValues(curveType, curveValues));
        statistics.forEach(
            (curveType, statisticsValues) -> applyStatisticsValues(curveType, statisticsValues));
        // Checking the radio button also fires onCurveTypeChecked, so curveType follows the
        // channel the filter reported; confirm is disabled when resetMark is set.
        ThreadUtils.runOnMainThread(() -> checkCurveType(operationType, resetMark));
    }

    private void checkCurveType(final CurveType operationType, boolean isReset) {
        binding.curveRadioGroup.check(toRadioButtonId(operationType));
        setConfirmEnabled(!isReset);
    }

    @Override
    public void updateCurves(CurveType curveType, float[] curves) {
        // Per-channel callback from the filter; only that channel's view receives the sampled
        // curve values.
        findCurveView(curveType).ifPresent(filterCurveView -> setViewValues(curves, filterCurveView));
    }

    @Override
    public void updateStatistics(CurveType curveType, float[] statistics) {
        // No view is passed, since applyChannelStatistics sends the values to all four views.
        applyChannelStatistics(curveType, statistics, null);
    }

    @NonNull
    private Optional<FilterCurveView> findCurveView(CurveType curveType) {
        FilterCurveView resultView;
        // Every type yields a view, so the Optional is never empty; an unmatched type falls back
        // to the gamma view and is logged.
        switch (curveType) {
            case RGB:
                resultView = binding.gammaCurveView;
                break;
            case RED:
                resultView = binding.redCurveView;
                break;
            case GREEN:
                resultView = binding.greenCurveView;
                break;
            case BLUE:
                resultView = binding.blueCurveView;
                break;
            default:
                resultView = binding.gammaCurveView;
                Logger.logError("CurveOperationManager", "unknown curve type, return default " +
                    "curve gamma");
        }
        return Optional.<FilterCurveView>of(resultView);
    }

    private void applyControlPoints(CurveType curveType, ControlPoint[] controlPoints) {
        findCurveView(curveType)
            .ifPresent(filterCurveView -> setViewControlPoints(controlPoints, filterCurveView));
    }

    private void applyCurveValues(CurveType curveType, float[] curves) {
        findCurveView(curveType).ifPresent(filterCurveView -> setCurveValues(curves, filterCurveView));
    }

    private void applyStatisticsValues(CurveType curveType, float[] statistics) {
        findCurveView(curveType)
            .ifPresent(filterCurveView -> applyChannelStatistics(curveType, statistics, filterCurveView));
    }

    /**
     * setCurveValues and setViewValues both forward sampled curve values to updateCurvePoints,
     * while setViewControlPoints forwards control points through updateRealPoints.
     */
    private static void setCurveValues(float[] curves, FilterCurveView filterCurveView) {
        filterCurveView.updateCurvePoints(curves);
    }

    private static void setViewControlPoints(ControlPoint[] controlPoints,
        FilterCurveView filterCurveView) {
        filterCurveView.updateRealPoints(controlPoints);
    }

    private static void setViewValues(float[] curves, FilterCurveView filterCurveView) {
        filterCurveView.updateCurvePoints(curves);
    }

    private static int getCurveColor(CurveType curveType) {
        int curveColor;
        // The returned color int is the key under which statistics are stored in the views; RGB
        // and any unmatched type share the default value.
        switch (curveType) {
            case RED:
                curveColor = 0xFFFF0000;
                break;
            case GREEN:
                curveColor = 0xFF00FF00;
                break;
            case BLUE:
                curveColor = 0xFF0000FF;
                break;
            default:
                curveColor = 0xFFFFFF00;
        }
        return curveColor;
    }

    private void onCurveTypeChecked(RadioGroup radioGroup, int btnId) {
        // Button ids map to RGB, RED, GREEN and BLUE, an unknown id falls back to RGB, and the
        // binding is updated to match.
        switch (btnId) {
            case R.id.rb_gama:
                curveType = CurveType.RGB;
                break;
            case R.id.rb_red:
                curveType = CurveType.RED;
                break;
            case R.id.rb_green:
                curveType = CurveType.GREEN;
                break;
            case R.id.rb_blue:
                curveType = CurveType.BLUE;
                break;
            default:
                curveType = CurveType.RGB;
                Logger.logInfoFormatted("CurveOperationManager", "unknown curve type selected, " +
                    "set to default gamma");
        }
        binding.setCurveType(curveType);
    }

    private CurveType getCurrentCurveType() {
        return curveType;
    }

    private void clearAllCurves() {
        // Only the views are cleared here; onFilterReset follows with a new filter.
        binding.gammaCurveView.resetCurve();
        binding.redCurveView.resetCurve();
        binding.greenCurveView.resetCurve();
        binding.blueCurveView.resetCurve();
    }

    private void applyChannelStatistics(CurveType curveType, float[] statistics,
        FilterCurveView filterCurveView) {
        // The channel's color becomes the key, so one call updates the same channel entry in each
        // view.
        applyChannelValues(getCurveColor(curveType), statistics);
    }

    private void applyChannelValues(int channelType, float[] values) {
        // All four views receive every channel's statistics, so each view holds the statistics for
        // whichever channels have been reported.
        binding.gammaCurveView.putStatistics(channelType, values);
        binding.redCurveView.putStatistics(channelType, values);
        binding.greenCurveView.putStatistics(channelType, values);
        binding.blueCurveView.putStatistics(channelType, values);
    }

    private int toRadioButtonId(final CurveType operationType) {
        // Inverse of onCurveTypeChecked; RGB and any unmatched type select rb_gama.
        int radioBtnId = R.id.rb_gama;
        switch (operationType) {
            case RED:
                radioBtnId = R.id.rb_red;
                break;
            case GREEN:
                radioBtnId = R.id.rb_green;
                break;
            case BLUE:
                radioBtnId = R.id.rb_blue;
                break;
            default:
                break;
        }
        return radioBtnId;
    }
}
