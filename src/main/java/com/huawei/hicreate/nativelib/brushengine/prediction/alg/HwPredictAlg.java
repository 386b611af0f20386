/*
 * Predicts the next points of a stroke from its recent timed samples (x, y, timestamp, pressure).
 * loadData copies up to 120 of the newest points from a HwRecycleQueue ring into static buffers,
 * and the newest six into a second set of buffers. Every later step reads these shared statics, so
 * loadData must run first. calcMaxPredictTime then shrinks a refresh-rate-dependent horizon by
 * stroke age, distance moved, speed, pressure drop and deceleration, and sorts the stroke into
 * line or wave/arc. writeAns emits evenly spaced points on a straight extrapolation, while
 * calcWaveAns fits a constrained quadratic per axis and clamps it to a linear band.
 */
package com.huawei.hicreate.nativelib.brushengine.prediction.alg;

import android.graphics.PointF;
import android.util.Log;

import com.huawei.hicreate.nativelib.brushengine.prediction.model.CurvePoint;

import java.util.Arrays;
import java.util.List;

public final class HwPredictAlg {
    /**
     * Capacity of the whole-stroke buffers; loadData keeps only the newest this many queue points
     * and drops older ones.
     */
    public static final int MAX_INPUT_POINT_SIZE = 120;

    private static final String TAG = HwPredictAlg.class.getSimpleName();

    private static final int LIMIT_PIXEL_MOVE = 90;

    private static final float LIMIT_MIN_SPEED = 0.2F;

    private static final float LIMIT_MAX_SPEED = 0.3F;

    private static final float LOW_PRESS_RATIO_PREDICT_RATE = 1.0F;

    private static final float LIMIT_VARIANCE_MIN = 0.16F;

    private static final float LIMIT_VARIANCE_MAX = 0.36F;

    private static final float GRADIENT_MIN = 0.3F;

    private static final float GRADIENT_MAX = 1.05F;

    private static final float WAVE_PREDICT_TIME = 11.5F;

    private static final float ARC_PREDICT_TIME = 19.3F;

    private static final float SLOW_FIRST_MAX_PREDICT_TIME = 6.0F;

    private static final float LIMIT_TIME_START = 120.0F;

    private static final float PRESS_MIN_RATE = 0.4F;

    private static final float PRESS_MAX_RATE = 0.6F;

    private static final float STOP_RATE_MIN = 0.3F;

    private static final float STOP_RATE_MAX = 0.7F;

    private static final float MIN_PREDICT_RATIO_CURVED = 0.2F;

    private static final float BALANCE_LIMIT_MAX = 0.95F;

    private static final float BALANCE_LIMIT_MIN = 0.8F;

    private static final float RATIO_LIMIT_MAX = 2.0F;

    private static final float RATIO_LIMIT_MIN = 1.6F;

    private static final float COS_VALUE_LIMIT_MAX = 0.0F;

    private static final float COS_VALUE_LIMIT_MIN = -0.3F;

    private static final float MAX_SPEED_LAST = 4.0F;

    private static final float MAX_SPEED_FIRST = 3.0F;

    private static final float INCELL_WAVE_RATIO = 1.03F;

    private static final float NOT_INCELL_WAVE_RATIO = 1.01F;

    private static final float EPS = 1.0E-6F;

    /**
     * REFRESH_RATES, LIMIT_ERRORS and MAX_PREDICT_TIMES are parallel arrays: setRefreshRate picks
     * one index and reads all three at it, so they must keep equal length and matching order.
     */
    private static final float[] REFRESH_RATES = new float[] {60.0f, 90.0f, 120.0f};

    private static final float[] LIMIT_ERRORS = new float[] {5.5f, 6.0f, 6.5f};

    private static final float[] MAX_PREDICT_TIMES = new float[] {25.0f, 21.5f, 18.3f};

    private static final int CHECK_NUM = 6;

    private static final int INIT_VALUE = -1;

    private static final int USED_PREDICT_NUM = 6;

    /**
     * Size of the recent window; the *ToCalcAns arrays, predictByTime, predictByCurved and
     * reviseAns all index up to USED_COUNT_NUM - 1, so arrays passed to them must have this
     * length.
     */
    private static final int USED_COUNT_NUM = 6;

    private static final float REFRESH_RATE_INIT = 60.0f;

    private static final float LIMIT_ERROR_INIT = LIMIT_ERRORS[0];

    private static final float INITIAL_MAX_PREDICT_TIME = 27.0F;

    private static final int DIVIDE_TWENTY = 20;

    private static final int DIVIDE_FOUR = 4;

    private static final int DIVIDE_TWO = 2;

    private static final String KEY_INCELL = "hw_mc.incell.pencil";

    private static final float CHANGE_RADIAN_MAX = 3.7699113f;

    private static final float SHORT_RATIO_MIN = 0.05f;

    private static final float SHORT_RATIO_MAX = 0.08f;

    private static final float SHORT_RATIO_CALC_TIME = 16.0f;

    private static final float CHANGE_RADIAN_MIN = 3.1415927f;

    private static final int ERROR_CODE = -1;

    /**
     * Whole-stroke buffers filled by loadData with index 0 oldest; only the first
     * inputPointCounter entries belong to the current load, and later entries keep values from
     * earlier loads.
     */
    private static float[] xInputs = new float[MAX_INPUT_POINT_SIZE];

    private static float[] yInputs = new float[MAX_INPUT_POINT_SIZE];

    private static long[] tInputs = new long[MAX_INPUT_POINT_SIZE];

    private static float[] pressInputs = new float[MAX_INPUT_POINT_SIZE];

    /**
     * Newest six samples with index 0 oldest and 5 newest, used for the final extrapolation and
     * the recent-speed and pressure checks.
     */
    private static float[] xToCalcAns = new float[USED_COUNT_NUM];

    private static float[] yToCalcAns = new float[USED_COUNT_NUM];

    private static float[] pressToCalcAns = new float[USED_COUNT_NUM];

    private static long[] tToCalcAns = new long[USED_COUNT_NUM];

    /**
     * Rate-dependent values that setRefreshRate replaces together; they hold 5.5 and a base
     * horizon of 27 until it snaps to a different rate.
     */
    private static float limitError = LIMIT_ERROR_INIT;

    private static float initialMaxPredictTime = INITIAL_MAX_PREDICT_TIME;

    private static float refreshRate = REFRESH_RATE_INIT;

    /**
     * Copied from the queue by loadData; calcMaxPredictTime scales the horizon from 0 when this is
     * 0 to full when it reaches 90.
     */
    private static float sumDistance = 0.0f;

    private static boolean isNeedSlowStart = false;

    private static boolean isWave = false;

    /**
     * Horizon being built: calcMaxPredictTime resets it to initialMaxPredictTime and multiplies in
     * factors, and processWave and processArc keep scaling it.
     */
    private static float sMaxPredictTime = 0.0f;

    private static boolean isFirst = false;

    /**
     * Path-to-chord ratio above which isWaveOrCurve reports a curve; 1.01 means a path 1% longer
     * than its straight chord.
     */
    private static float littleWaveRatio = NOT_INCELL_WAVE_RATIO;

    private static boolean isIncell = false;

    private HwPredictAlg() {
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float deltaX = x1 - x2;
        float deltaY = y1 - y2;
        return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    /**
     * Snaps the rate to the nearest of 60, 90 and 120 and loads that index's limit error and base
     * horizon. On a tie the lower rate wins, because only a strictly smaller distance replaces the
     * pick. Example: 100 gives distances 40, 10 and 20, so 90 is chosen with 6.0 and 21.5.
     */
    public static synchronized void setRefreshRate(float newRate) {
        // Skips the work when the rate equals the stored snapped rate; a raw rate such as 100
        // never equals the stored 90, so it is snapped again on each call with the same result.
        if (Math.abs(newRate - refreshRate) < EPS) {
            return;
        }
        int fitIndex = INIT_VALUE;
        float minDistance = 0.0f;
        for (int i = 0; i < REFRESH_RATES.length; i++) {
            // The first entry seeds the minimum, so no sentinel distance is needed.
            if (INIT_VALUE == fitIndex) {
                minDistance = Math.abs(REFRESH_RATES[i] - newRate);
                fitIndex = i;
                continue;
            }
            if (minDistance > Math.abs(REFRESH_RATES[i] - newRate)) {
                minDistance = Math.abs(REFRESH_RATES[i] - newRate);
                fitIndex = i;
            }
        }
        refreshRate = REFRESH_RATES[fitIndex];
        limitError = LIMIT_ERRORS[fitIndex];
        initialMaxPredictTime = MAX_PREDICT_TIMES[fitIndex];
    }

    /**
     * Splits 0..length-1 into dividePart equal parts and returns the dividePart + 1 boundary
     * indices, rounded down, with the last clamped to length - 1 so it stays a valid index.
     * Example: length 12 with 4 parts gives 0, 3, 6, 9, 11. Indices can repeat near the end when
     * length is close to dividePart; length 20 with 20 parts ends 19, 19.
     */
    private static int[] divideLength(int length, int dividePart) {
        int[] ret = new int[dividePart + 1];
        for (int i = 0; i <= dividePart; i++) {
            ret[i] = (i * length) / dividePart;
            if (ret[i] >= length) {
                ret[i] = length - 1;
            }
        }
        return ret;
    }

    /**
     * Measures how one-sided the whole stroke is: 1 means every checked sub-chord has all points
     * on one side of it or within one unit of it. Fewer than 12 points returns 0, which keeps
     * processWave off the arc branch.
     */
    private static float calcBalanceScale(int inputPointCounter) {
        if (inputPointCounter < (DIVIDE_FOUR * 3)) {
            return 0.0f;
        }
        float balanceScale = LOW_PRESS_RATIO_PREDICT_RATE;
        // Five quarter boundaries give ten index pairs; only pairs with a strictly smaller first
        // index are checked.
        int[] divide = divideLength(inputPointCounter, DIVIDE_FOUR);
        // smallest balance scale over every pair of division points
        for (int p = 0; p < divide.length; p++) {
            for (int q = 0; q < divide.length; q++) {
                if (divide[p] < divide[q]) {
                    float temp = calcPartBalanceScale(divide[p], divide[q]);
                    if (balanceScale < temp) {
                        continue;
                    }
                    balanceScale = temp;
                }
            }
        }
        return balanceScale;
    }

    // start index of the trailing monotonic run of the values
    private static int findMonotonicInterval(float[] a) {
        boolean aUp;
        int p = a.length - 1;
        // Skips trailing values that are equal within EPS, so a flat tail does not decide the
        // direction.
        while (p > 0) {
            if (Math.abs(a[p] - a[p - 1]) < EPS) {
                p--;
            } else {
                break;
            }
        }
        // All values equal, or a single value: the whole array counts as the run.
        if (p == 0) {
            return 0;
        }
        // The direction comes from the last pair that differs.
        aUp = a[p] > a[p - 1];
        // Walks back while each step keeps the direction, and values equal within EPS do not break
        // the run. It stops at the first index whose predecessor lies past the turn, so the
        // turning point is included. Example: 5, 4, 3, 4, 5, 6 returns 2, the index of 3.
        while (p > 0) {
            if ((aUp && a[p] < a[p - 1] - EPS) || (!aUp && a[p] > a[p - 1] + EPS)) {
                break;
            }
            p--;
        }
        // Keeps the start below the last index, so the run spans at least one step and callers
        // dividing by its length do not divide by zero.
        if (p == a.length - 1) {
            p--;
        }
        return p;
    }

    /**
     * Estimates the total turning of the stroke. Twenty-one boundaries give 19 consecutive segment
     * pairs, and each pair's turn angle is the acos of their cosine. The lower-quartile angle
     * (sorted index 4) times 19 is returned, so a few sharp corners do not dominate. Fewer than 20
     * points returns 0. Example: a sorted index-4 angle of 0.2 gives 3.8, which is above
     * CHANGE_RADIAN_MAX and zeroes the wave horizon.
     */
    private static float calcSumChangeRadian(int inputPointCounter) {
        if (inputPointCounter < DIVIDE_TWENTY) {
            return 0.0f;
        }
        float sumChangeRadian = 0.0f;
        int[] divide = divideLength(inputPointCounter, DIVIDE_TWENTY);
        float[] changeRadian1 = new float[divide.length - DIVIDE_TWO];
        int p;
        for (p = 0; p < divide.length - DIVIDE_TWO; p++) {
            float x1 = xInputs[divide[p + 1]] - xInputs[divide[p]];
            float y1 = yInputs[divide[p + 1]] - yInputs[divide[p]];
            float x2 = xInputs[divide[p + DIVIDE_TWO]] - xInputs[divide[p + 1]];
            float y2 = yInputs[divide[p + DIVIDE_TWO]] - yInputs[divide[p + 1]];
            float valuelen2 = distance(0.0f, 0.0f, x2, y2);
            float valuelen1 = distance(0.0f, 0.0f, x1, y1);
            // EPS in both denominators avoids division by zero for zero-length segments.
            float cosValue = (x2 * x1 + y2 * y1) / (valuelen2 + EPS) / (valuelen1 + EPS);
            double radian = 0.0;
            // Segments of length EPS or less, or a cosine whose magnitude reaches 1, give 0
            // radians; this also keeps acos inside its domain.
            if (valuelen2 > EPS && valuelen1 > EPS && Math.abs(cosValue) < LOW_PRESS_RATIO_PREDICT_RATE) {
                radian = Math.acos(cosValue);
            }
            changeRadian1[p] = (float) radian;
        }
        Arrays.sort(changeRadian1);
        sumChangeRadian = changeRadian1[(divide.length - DIVIDE_TWO) / DIVIDE_FOUR]
                * (divide.length - DIVIDE_TWO);
        return sumChangeRadian;
    }

    // share of points on the dominant side of (or close to) the chord from start to end
    private static float calcPartBalanceScale(int start, int end) {
        float leftLineX = xInputs[end] - xInputs[start];
        float leftLineY = yInputs[end] - yInputs[start];
        int left = 0;
        int right = 0;
        // Starts at 2 so the start and end points count as lying on the chord.
        int center = DIVIDE_TWO;
        final double centerLimitDis = 1;
        for (int p = start + 1; p < end; p++) {
            // Points within one unit of the line through start and end count as centred; the
            // distance is to the infinite line, not to the segment.
            if (calcPointToLineDis(end, start, xInputs[p], yInputs[p]) < centerLimitDis) {
                center++;
                continue;
            }
            // The sign of the 2D cross product of the chord and the start-to-point vector gives
            // the side; points on the line normally fall under the distance test first.
            float crossP = leftLineX * (yInputs[p] - yInputs[start])
                    - leftLineY * (xInputs[p] - xInputs[start]);
            if (crossP > 0.0) {
                left++;
            } else {
                right++;
            }
        }
        left = Math.max(left, right);
        // Example: start 0 and end 6, with two interior points near the line, three on the left
        // and none on the right, give (3 + 4) / 7 = 1.0; with two left and one right the result is
        // (2 + 4) / 7 ≈ 0.86.
        return (left + center) / (end - start + 1 + EPS);
    }

    /**
     * Clamped linear ramp: below the smaller x it returns yMin, above the larger x it returns
     * yMax, and between them it interpolates. yMin may exceed yMax, which gives a falling ramp.
     * Example: (0.2, 0, 0.3, 1) maps 0.1 to 0, 0.25 to 0.5 and 0.5 to 1.
     */
    private static float customInterpolator(float xUnLft, float yMin, float xUnRgt, float yMax,
            float x) {
        float il;
        float ir;
        if (xUnLft > xUnRgt) {
            il = xUnRgt;
            ir = xUnLft;
        } else {
            il = xUnLft;
            ir = xUnRgt;
        }
        if (x < il) {
            return yMin;
        } else if (x > ir) {
            return yMax;
        } else {
            return linearInterpolator(xUnLft, yMin, xUnRgt, yMax, x);
        }
    }

    /**
     * Evaluates the line through (xLeft, yMin) and (xRight, yMax) at x without clamping, so it
     * also extrapolates; predictByTime relies on this. Equal x values return the midpoint of the
     * two y values.
     */
    private static float linearInterpolator(float xLeft, float yMin, float xRight, float yMax,
            float x) {
        float deltaXInner = xRight - xLeft;
        float deltaYInner = yMax - yMin;
        if (Math.abs(deltaXInner) < EPS) {
            return (yMax + yMin) / 2.0f;
        }
        return (deltaYInner / deltaXInner)
                * (x - xLeft) + yMin;
    }

    /**
     * Only the path-to-chord ratio decides; the point count is not consulted.
     */
    private static boolean isWaveOrCurve(float ratio, int inputPointCounter) {
        return ratio > littleWaveRatio;
    }

    /**
     * Measures how straight the newest part of the stroke is. It takes the points within 16 time
     * units of the newest sample. When x and y are both monotonic across that window, it returns
     * the largest distance of a window point from the window's chord divided by the chord length.
     * Otherwise, or with fewer than six points, it returns -1.
     */
    private static float calcShortDisRatio(int inputPointCounter) {
        if (inputPointCounter < USED_PREDICT_NUM) {
            return -1.0f;
        }
        int start = inputPointCounter - 1;
        // Walks back to the first point more than 16 older than the newest, then steps forward
        // one. If no such point exists, the window reaches index 0, and index 0 is included
        // without its age being checked.
        while (start > 0) {
            if (tInputs[inputPointCounter - 1] - tInputs[start] > SHORT_RATIO_CALC_TIME) {
                start += 1;
                break;
            }
            start--;
        }
        float[] xInput = new float[inputPointCounter - start];
        float[] yInput = new float[inputPointCounter - start];
        for (int i = start; i < inputPointCounter; i++) {
            xInput[i - start] = xInputs[i];
            yInput[i - start] = yInputs[i];
        }
        float errorDis = -1.0f;
        // A result of 0 from findMonotonicInterval means the run covers the whole window. A
        // one-point window also passes: its chord has zero length, so the distance and the ratio
        // are 0, which processWave treats as no prediction.
        if (findMonotonicInterval(xInput) == 0 && findMonotonicInterval(yInput) == 0) {
            PointF s = new PointF(xInput[0], yInput[0]);
            PointF e = new PointF(xInput[xInput.length - 1], yInput[xInput.length - 1]);
            for (int i = 0; i < xInput.length; i++) {
                float dis = calcPointToLineDis(s, e, new PointF(xInput[i], yInput[i]));
                if (dis > errorDis) {
                    errorDis = dis;
                }
            }
        }
        // EPS keeps the division finite when the window's start and end coincide.
        float pathLen = distance(xInput[0], yInput[0], xInput[xInput.length - 1],
                yInput[xInput.length - 1]) + EPS;
        if (errorDis < 0.0) {
            return -1.0f;
        }
        // Example: a chord of 20 and a largest deviation of 1.3 give 0.065.
        return errorDis / pathLen;
    }

    /**
     * Sets the horizon for curved strokes. It moves the horizon from the rate-specific base onto
     * the 19.3 arc base, keeping the factors already applied, then lowers it for high recent speed
     * and large turning. One-sided strokes (balance at least 0.95) go to processArc. Otherwise the
     * recent straightness ratio sets a further factor, and a ratio of 0 or below cancels
     * prediction.
     */
    private static void processWave(int inputPointCounter, float nowSpeedToPredict, float ratio) {
        isWave = true;
        // Example with base 25 and a horizon of 20: 20 / 25 * 19.3 = 15.44.
        sMaxPredictTime /= initialMaxPredictTime;
        sMaxPredictTime *= ARC_PREDICT_TIME;
        // A recent speed up to 3 keeps the horizon, and 4 or more cuts it to 0.2 of its value,
        // linear between.
        sMaxPredictTime *= customInterpolator(MAX_SPEED_FIRST, LOW_PRESS_RATIO_PREDICT_RATE,
                MAX_SPEED_LAST,
                MIN_PREDICT_RATIO_CURVED,
                nowSpeedToPredict);
        float sumChangeRadian = calcSumChangeRadian(inputPointCounter);
        // Turning up to π keeps the horizon, and turning of CHANGE_RADIAN_MAX or more zeroes it.
        sMaxPredictTime *= customInterpolator(CHANGE_RADIAN_MIN, LOW_PRESS_RATIO_PREDICT_RATE,
                CHANGE_RADIAN_MAX, 0.0f,
                sumChangeRadian);
        // Computed before the branch because the arc branch logs it too.
        float shortDisRatio = calcShortDisRatio(inputPointCounter);
        float scale = calcBalanceScale(inputPointCounter);
        if (scale >= BALANCE_LIMIT_MAX) {
            processArc(inputPointCounter, ratio, scale);
            Log.d(TAG,
                    "type:arc,balance value:" + scale + "sMaxPredictTime:" + sMaxPredictTime
                            + ",shortDisRatio:"
                            + shortDisRatio);
        } else if (shortDisRatio <= 0.0f) {
            sMaxPredictTime = 0.0f;
            Log.d(TAG,
                    "type:wave,balance value:" + scale + ",shortDisRatio:" + shortDisRatio
                            + ",changeRadian:"
                            + sumChangeRadian + ",sMaxPredictTime:" + sMaxPredictTime);
        } else {
            // A ratio of 0.05 or less keeps 0.596 of the horizon, and 0.08 or more zeroes it.
            // Example: 0.065 gives about 0.298.
            sMaxPredictTime *= customInterpolator(SHORT_RATIO_MIN, 0.59585494f,
                    SHORT_RATIO_MAX, 0.0f, shortDisRatio);
            Log.d(TAG,
                    "type:wave,balance value:" + scale + ",shortDisRatio:" + shortDisRatio
                            + ",changeRadian:"
                            + sumChangeRadian + ",sMaxPredictTime:" + sMaxPredictTime);
        }
    }

    /**
     * Applies further cuts for an arc. A path-to-chord ratio going from 1.6 to 2 lowers the factor
     * from 1 to 0.2. The smallest cosine between the later quarter segments, going from 0 down to
     * -0.3, also lowers it from 1 to 0.2, so tight or doubling-back arcs predict less.
     */
    private static void processArc(int inputPointCounter, float ratio, float scale) {
        sMaxPredictTime *= customInterpolator(RATIO_LIMIT_MIN, LOW_PRESS_RATIO_PREDICT_RATE,
                RATIO_LIMIT_MAX,
                MIN_PREDICT_RATIO_CURVED,
                ratio);
        float cosValue = calcChangeCosValue(inputPointCounter);
        sMaxPredictTime *= customInterpolator(COS_VALUE_LIMIT_MIN, MIN_PREDICT_RATIO_CURVED,
                COS_VALUE_LIMIT_MAX,
                LOW_PRESS_RATIO_PREDICT_RATE,
                cosValue);
        Log.d(TAG, "type:arc,cosValue:" + cosValue);
    }

    /**
     * Finds the smallest cosine between quarter-segment directions. The p > 0 test skips pairs
     * whose earlier segment is the first quarter, leaving (1,2), (1,3) and (2,3). Starting at 1, a
     * result of 1 means the compared segments all point the same way. It is reached only through
     * processArc, after calcBalanceScale has required at least 12 points, so the five boundaries
     * are distinct.
     */
    private static float calcChangeCosValue(int inputPointCounter) {
        float ans = LOW_PRESS_RATIO_PREDICT_RATE;
        int[] divide = divideLength(inputPointCounter, DIVIDE_FOUR);
        int p;
        for (p = 0; p < divide.length - 1; p++) {
            float leftLineX = xInputs[divide[p + 1]] - xInputs[divide[p]];
            float leftLineY = yInputs[divide[p + 1]] - yInputs[divide[p]];
            int q;
            for (q = p + 1; q < divide.length - 1; q++) {
                float rightLineX = xInputs[divide[q + 1]] - xInputs[divide[q]];
                float rightLineY = yInputs[divide[q + 1]] - yInputs[divide[q]];
                if (p > 0) {
                    float valuelen2 = distance(0.0f, 0.0f, rightLineX, rightLineY);
                    float valuelen1 = distance(0.0f, 0.0f, leftLineX, leftLineY);
                    float cosValue = (leftLineX * rightLineX + leftLineY * rightLineY)
                            / (valuelen2 + EPS)
                            / (valuelen1 + EPS);
                    ans = Math.min(ans, cosValue);
                }
            }
        }
        return ans;
    }

    // clamps a curved prediction between two linear extrapolations of the recent gradient
    private static float reviseAns(float[] originalSet, float deltaTi, float xCut,
            int deltaPoint, float oriCv) {
        float ans;
        // Slope per sample of the run from deltaPoint to the newest value; deltaPoint comes from
        // findMonotonicInterval on six values, so it is at most 4 and the divisor is at least 1.
        float gradient = (originalSet[USED_COUNT_NUM - 1] - originalSet[deltaPoint])
                / (USED_COUNT_NUM - 1
                - deltaPoint);
        // The bounds are 0.3 and 1.05 times that slope projected deltaTi samples past xCut, and
        // min and max handle a falling slope. Example: a newest value of 100 and a run start of 94
        // at index 2 give slope 2, so at deltaTi 1 the band is 100.6 to 102.1, and a curved value
        // of 103 becomes 102.1.
        float linearCv1 = xCut + gradient * GRADIENT_MIN * deltaTi;
        float linearCv2 = xCut + gradient * GRADIENT_MAX * deltaTi;
        float reviseMin = Math.min(linearCv1, linearCv2);
        float reviseMax = Math.max(linearCv1, linearCv2);
        ans = oriCv;
        if (ans < reviseMin) {
            ans = reviseMin;
        }
        return !(ans > reviseMax) ? ans : reviseMax;
    }

    /**
     * Builds coeff2·v² + coeff1·v + const0, where the three inputs are polynomials in one unknown
     * coefficient and v is a known sample offset; the result is the fitted value at v as a
     * polynomial in that unknown.
     */
    private static Polynomial calcQuadraticPolynomial(float[] coeff2, float[] coeff1,
            float[] const0,
            float variable) {
        Polynomial ans = new Polynomial(coeff2);
        ans.times(variable * variable);
        Polynomial ansPoly1 = new Polynomial(coeff1);
        ansPoly1.times(variable);
        Polynomial ansPoly2 = new Polynomial(const0);
        ans.add(ansPoly1);
        ans.add(ansPoly2);
        return ans;
    }

    /**
     * Back-tests the linear predictor. For each of the six points before startPoint, it predicts
     * the point from a six-sample window ending lag points earlier. It then measures the
     * prediction's distance from the line through the window's first sample and the target,
     * keeping the worst error and the longest time gap. It returns that gap when the worst error
     * is under limitError, else -1. It needs startPoint of at least 11 + lag. Example: startPoint
     * 20 with lag 2 checks points 14 to 19, the first window being 7 to 12.
     */
    private static long checkPossible(int startPoint, int lag) {
        float[] eachX = new float[CHECK_NUM];
        float[] eachY = new float[CHECK_NUM];
        long[] eachT = new long[CHECK_NUM];
        float sumError = 0.0f;
        long timeLag = INIT_VALUE;
        for (int i = startPoint - CHECK_NUM; i < startPoint; i++) {
            int startCalc = i - CHECK_NUM - lag + 1;
            int endCalc = i - lag;
            if (startCalc < 0) {
                return INIT_VALUE;
            }
            for (int j = startCalc; j <= endCalc; j++) {
                eachX[j - startCalc] = xInputs[j];
                eachY[j - startCalc] = yInputs[j];
                eachT[j - startCalc] = tInputs[j];
            }
            // Time from the window's newest sample to the target, used as the prediction horizon.
            long timeDiff = tInputs[i] - tInputs[endCalc];
            if (timeLag < timeDiff) {
                timeLag = timeDiff;
            }
            float predictX = predictByTime(eachX, eachT, timeDiff);
            float predictY = predictByTime(eachY, eachT, timeDiff);
            float dis = calcPointToLineDis(i, startCalc, predictX, predictY);
            if (sumError < dis) {
                sumError = dis;
            }
        }
        if (sumError < limitError) {
            return timeLag;
        }
        return INIT_VALUE;
    }

    /**
     * Extrapolates along the straight line from the first to the last of six samples, predictTime
     * past the last timestamp; the four middle samples do not affect the result. Example: position
     * 0 to 10 over 20 time units with predictTime 10 gives 15. Equal first and last timestamps
     * return the midpoint of the two positions.
     */
    private static float predictByTime(float[] positionSet, long[] timeSet, float predictTime) {
        float deltaT = timeSet[USED_COUNT_NUM - 1] - timeSet[0];
        final int specific = USED_COUNT_NUM - 1;
        return linearInterpolator(deltaT, positionSet[specific],
                0.0f,
                positionSet[0],
                deltaT + predictTime);
    }

    // height of the triangle over the base pLow-pHigh, from Heron's formula
    private static float calcPointToLineDis(PointF pLow, PointF pHigh, PointF pVar) {
        float ans;
        float lineLen = distance(pLow.x, pLow.y, pHigh.x, pHigh.y);
        float lenToLow = distance(pVar.x, pVar.y, pLow.x, pLow.y);
        float lenToHigh = distance(pVar.x, pVar.y, pHigh.x, pHigh.y);
        // A degenerate base has no line, so the mean distance to its two ends is used.
        if (lineLen < EPS) {
            ans = (lenToLow + lenToHigh) / 2.0f;
        } else {
            float halfRound = (lineLen + lenToLow + lenToHigh) / 2.0f;
            float tmpS2 = halfRound * (halfRound - lineLen) * (halfRound - lenToLow) * (halfRound
                    - lenToHigh);
            // Negative products from rounding are clamped to 0 before the square root, and twice
            // the area over the base gives the height. Example: base (0,0) to (4,0) and point
            // (2,3) give sides 4, √13 and √13, area 6 and height 3.
            ans = (float) Math.sqrt(tmpS2 < 0.0 ? 0.0f : tmpS2) / lineLen * 2.0f;
        }
        return ans;
    }

    /**
     * Reads both ends from the stroke buffers by index; the ends are passed in swapped order,
     * which does not change the distance.
     */
    private static float calcPointToLineDis(int lowPointNum, int highPointNum,
            float inputX, float inputY) {
        return calcPointToLineDis(
                new PointF(xInputs[highPointNum], yInputs[highPointNum]),
                new PointF(xInputs[lowPointNum], yInputs[lowPointNum]),
                new PointF(inputX, inputY));
    }

    // fits a quadratic to the trailing monotonic run and extrapolates it
    private static float[] predictByCurved(float[] originalSet, float predictTime,
            float predictGap) {
        int mStart = findMonotonicInterval(originalSet);
        // The model is y(s) = a·s² + b·s + c, with s counted from the run start and a as the
        // unknown; coeff2 is a itself written as a polynomial in a.
        float[] coeff2 = new float[] {0.0f, LOW_PRESS_RATIO_PREDICT_RATE};
        float paramX1 = USED_COUNT_NUM - 1 - mStart;
        float paramX2 = paramX1;
        float gradientSlow =
                (originalSet[USED_COUNT_NUM - 1] - originalSet[mStart]) / paramX1;
        // b is forced so the curve passes through the newest value at s = L (paramX1): a·L² + b·L
        // + c = last gives b = gradientSlow - L·a, stored as coefficients in a. L is at least 1
        // because the run start is at most index 4.
        float[] coeff1 = new float[] {gradientSlow, -paramX1};
        // c is fixed to the run's first value, so the curve also passes through that value.
        float[] const0 = new float[] {originalSet[mStart], 0.0f};
        // Sum of squared residuals as a polynomial in a, starting as the zero constant.
        Polynomial sqMSE = new Polynomial(0);
        // Only interior run points contribute, since both ends are matched exactly. With a run
        // starting at index 4 there are none, so the sum stays degree 0, extremumXOf returns 0 and
        // the curve becomes a straight line.
        for (int p = mStart + 1; p < USED_COUNT_NUM - 1; p++) {
            Polynomial newCv = calcQuadraticPolynomial(coeff2, coeff1, const0,
                    p - mStart);
            newCv.addConstants(-originalSet[p]);
            newCv.squared();
            sqMSE.add(newCv);
        }
        // Each residual's a-coefficient is s·(s - L), which is nonzero for interior points, so the
        // summed square opens upward and its vertex is the least-squares a.
        float newX1 = Polynomial.extremumXOf(sqMSE);
        float newX2 = coeff1[1] * newX1 + coeff1[0];
        float newCons = originalSet[mStart];
        // Mean squared residual over every point of the run, counting both fixed ends.
        float variance =
                sqMSE.calcValue(newX1) / (USED_COUNT_NUM - mStart);
        // Noisy fits shorten the time: a variance of 0.16 keeps it, and 0.36 or more leaves 0.2 of
        // it.
        if (variance > LIMIT_VARIANCE_MIN) {
            predictTime *= customInterpolator(LIMIT_VARIANCE_MIN, LOW_PRESS_RATIO_PREDICT_RATE,
                    LIMIT_VARIANCE_MAX, MIN_PREDICT_RATIO_CURVED, variance);
        }
        Log.d(TAG, "variance:" + variance + ",predictTime:" + predictTime);
        // Number of future samples at the average sampling interval. Example: time 15 and gap 5
        // give 3 points, and a time under half a gap gives none.
        int loopPred = Math.round(predictTime / predictGap);
        float[] ans = new float[loopPred];
        for (int p = 0; p < loopPred; p++) {
            // Evaluates the fitted curve 1, 2, ... intervals past the newest sample, at s = L + p
            // + 1.
            ans[p] = newX1 * (paramX2 + p + LOW_PRESS_RATIO_PREDICT_RATE)
                    * (paramX2 + p + LOW_PRESS_RATIO_PREDICT_RATE) + newX2 * (paramX2 + p
                            + LOW_PRESS_RATIO_PREDICT_RATE) + newCons;
            // Each curved value is clamped into the reviseAns band p + 1 intervals ahead of the
            // newest value.
            ans[p] = reviseAns(originalSet, p + LOW_PRESS_RATIO_PREDICT_RATE, originalSet[USED_COUNT_NUM - 1], mStart,
                    ans[p]);
        }
        return ans;
    }

    /**
     * Recent speed: path length across the six newest samples divided by their time span, with EPS
     * keeping identical timestamps from dividing by zero. Only the six-sample buffers are read.
     * Example: five steps of 2 over 20 time units give 0.5.
     */
    private static float calcNowSpeedToPredict(float nowSpeed) {
        float sumPath = 0.0f;
        for (int i = 1; i < USED_PREDICT_NUM; i++) {
            sumPath += distance(xToCalcAns[i], yToCalcAns[i],
                    xToCalcAns[i - 1], yToCalcAns[i - 1]);
        }
        return sumPath / (tToCalcAns[USED_PREDICT_NUM - 1] - tToCalcAns[0] + EPS);
    }

    /**
     * Newest pressure relative to the peak of the six newest samples: near 1 while pressure holds
     * and small as it drops. A negative newest pressure counts as 0, and all-zero pressures give
     * 1. Example: newest 0.25 and peak 0.5 give about 0.5.
     */
    private static float calcStopByPress() {
        float anyPress = Math.max(0.0f, pressToCalcAns[USED_COUNT_NUM - 1]);
        float maxPress = 0.0f;
        for (int i = 0; i < USED_COUNT_NUM; i++) {
            maxPress = Math.max(maxPress, pressToCalcAns[i]);
        }
        return (anyPress + EPS) / (maxPress + EPS);
    }

    /**
     * Builds the horizon from the rate-specific base by multiplying clamped factors. For a
     * straight stroke it returns the horizon. For a wave or curve it calls processWave and returns
     * -1, leaving the wave horizon in sMaxPredictTime with isWave true. It needs loadData to have
     * filled the buffers with at least six points.
     */
    private static float calcMaxPredictTime(int inputPointCounter) {
        // Reset on each call so factors from the previous call do not carry over.
        sMaxPredictTime = initialMaxPredictTime;
        float nowTime = tInputs[inputPointCounter - 1] - tInputs[0];
        isWave = false;
        // Without slow start, or once the stroke is 120 old, the stroke age scales the horizon
        // from 0 at the start to full at 120; with base 25, age 60 gives 12.5. During a slow start
        // on a younger stroke, the horizon is capped at 6 instead.
        if (!isNeedSlowStart || nowTime >= LIMIT_TIME_START) {
            sMaxPredictTime *= customInterpolator(0.0f, 0.0f, LIMIT_TIME_START,
                    LOW_PRESS_RATIO_PREDICT_RATE, nowTime);
        } else {
            if (initialMaxPredictTime > SLOW_FIRST_MAX_PREDICT_TIME) {
                sMaxPredictTime = SLOW_FIRST_MAX_PREDICT_TIME;
            }
        }
        // A total distance of 0 gives no prediction, and 90 or more keeps the horizon. Example: 45
        // halves 12.5 to 6.25.
        sMaxPredictTime *= customInterpolator(0.0f, 0.0f, LIMIT_PIXEL_MOVE,
                LOW_PRESS_RATIO_PREDICT_RATE, sumDistance);
        float sumPath = 0.0f;
        for (int i = inputPointCounter - 1; i > 0; i--) {
            sumPath += distance(xInputs[i], yInputs[i], xInputs[i - 1], yInputs[i - 1]);
        }
        float linearDistance = distance(xInputs[inputPointCounter - 1],
                yInputs[inputPointCounter - 1], xInputs[0], yInputs[0]);
        float nowSpeed = sumPath
                / (tInputs[inputPointCounter - 1] - tInputs[0] + EPS);
        // Average speed over the whole loaded stroke: 0.2 or less zeroes the horizon, and 0.3 or
        // more keeps it.
        sMaxPredictTime *= customInterpolator(LIMIT_MIN_SPEED, 0.0f,
                LIMIT_MAX_SPEED, LOW_PRESS_RATIO_PREDICT_RATE, nowSpeed);
        float nowSpeedToPredict = calcNowSpeedToPredict(nowSpeed);
        float pressChangeRate = calcStopByPress();
        // Pressure only matters once the newest value falls below 0.6 of the peak, and 0.4 or less
        // zeroes the horizon. Example: a rate of 0.5 gives a factor of 0.5.
        if (pressChangeRate < PRESS_MAX_RATE) {
            sMaxPredictTime *= customInterpolator(PRESS_MIN_RATE, 0.0f, PRESS_MAX_RATE,
                    LOW_PRESS_RATIO_PREDICT_RATE,
                    pressChangeRate);
        }
        // Ratio of 1 for a straight stroke and larger for curves. Example: a path of 30 over a
        // chord of 29 gives about 1.034, which is above 1.01, so the stroke takes the wave path.
        float ratio = sumPath / (linearDistance + EPS);
        Log.d(TAG,
                "nowSpeedToPredict:" + nowSpeedToPredict + ",nowSpeed:" + nowSpeed + ",ratio:" + ratio
                        + ",sMaxPredictTime:"
                        + sMaxPredictTime + ",pressChangeRate:" + pressChangeRate);
        if (isWaveOrCurve(ratio, inputPointCounter)) {
            processWave(inputPointCounter, nowSpeedToPredict, ratio);
            return ERROR_CODE;
        }
        // Checks for deceleration on lines: a recent speed at 0.3 of the average or less zeroes
        // the horizon, and 0.7 or more keeps it.
        sMaxPredictTime *= customInterpolator(STOP_RATE_MIN, 0.0f, STOP_RATE_MAX,
                LOW_PRESS_RATIO_PREDICT_RATE,
                nowSpeedToPredict / (nowSpeed + EPS));
        Log.d(TAG, "type:line,sMaxPredictTime:" + sMaxPredictTime);
        return sMaxPredictTime;
    }

    // copies the newest points of the queue into the input buffers, returns the point count
    private static int loadData(HwRecycleQueue queue) {
        if (queue == null) {
            return ERROR_CODE;
        }
        int queueSize = queue.getQueueSize();
        // Caps the count at the buffer size; fewer than six points cannot fill the recent window,
        // so -1 is returned.
        int inputPointCounter = queueSize <= MAX_INPUT_POINT_SIZE ? queueSize : MAX_INPUT_POINT_SIZE;
        if (inputPointCounter < USED_COUNT_NUM) {
            return ERROR_CODE;
        }
        // Stroke-level values read by calcMaxPredictTime also come from the queue.
        sumDistance = queue.getSumDistance();
        isNeedSlowStart = queue.isIsNeedSlowStart();
        float[] queueX = queue.getX();
        float[] queueY = queue.getY();
        float[] queuePress = queue.getPress();
        long[] queueT = queue.getT();
        int index = queue.getStart();
        // Walks the whole ring from its start so the index stays in step, copying only after
        // skipping the oldest skipCount points. Example: 130 queued points skip 10 and fill
        // positions 0 to 119.
        int skipCount = queueSize - inputPointCounter;
        for (int i = 0; i < queueSize; i++) {
            if (i >= skipCount) {
                int pos = i - skipCount;
                xInputs[pos] = queueX[index];
                yInputs[pos] = queueY[index];
                tInputs[pos] = queueT[index];
                pressInputs[pos] = queuePress[index];
            }
            index = HwRecycleQueue.calcNext(index);
        }
        // Copies the newest six buffer points so that position 0 is the oldest of them and
        // position 5 the newest, whatever the loop direction.
        int firstUsed = inputPointCounter - USED_COUNT_NUM;
        for (int i = inputPointCounter - 1; i >= firstUsed; i--) {
            int pos = i - firstUsed;
            xToCalcAns[pos] = xInputs[i];
            yToCalcAns[pos] = yInputs[i];
            tToCalcAns[pos] = tInputs[i];
            pressToCalcAns[pos] = pressInputs[i];
        }
        return inputPointCounter;
    }

    /**
     * Appends predictGap straight-line points spread evenly up to maxPredictTime past the newest
     * sample, taking each x and y from predictByTime on the six recent samples. Example: horizon
     * 12 with predictGap 3 gives points at +4, +8 and +12. A predictGap of zero or less adds
     * nothing, and each timestamp drops the fractional part of its offset.
     */
    private static void writeAns(float maxPredictTime, List<CurvePoint> predictPointsData,
                                 int predictGap) {
        long baseT = tToCalcAns[USED_COUNT_NUM - 1];
        for (int pi = 0; pi < predictGap; pi++) {
            float predictTi = maxPredictTime / predictGap * (pi + 1);
            float calcX = predictByTime(xToCalcAns, tToCalcAns, predictTi);
            float calcY = predictByTime(yToCalcAns, tToCalcAns, predictTi);
            predictPointsData.add(new CurvePoint(calcX, calcY,
                    0.0f,
                    0.0f, baseT + (long) predictTi));
        }
    }

    /**
     * Appends curved-prediction points for a wave horizon, spaced by the average sampling interval
     * of the six newest samples. It returns 0, or -1 when the samples share one timestamp or no
     * point could be made.
     */
    private static int calcWaveAns(float maxPredictTime, List<CurvePoint> predictPointsData) {
        float predictGapTime;
        float[] predictedX;
        float[] predictedY;
        long baseT = tToCalcAns[USED_COUNT_NUM - 1];
        // Example: timestamps spanning 40 over five intervals give a gap of 8, so horizon 16
        // yields points at +8 and +16 unless variance shortens it.
        predictGapTime = (tToCalcAns[USED_COUNT_NUM - 1] - tToCalcAns[0])
                / (USED_COUNT_NUM - 1.0f);
        if (predictGapTime < EPS) {
            Log.d(TAG, "tToCalcAns:" + Arrays.toString(tToCalcAns));
            return ERROR_CODE;
        }
        // x and y are fitted separately, each with its own monotonic run and variance cut, so
        // their counts can differ; only the common length is emitted.
        predictedX = predictByCurved(xToCalcAns, maxPredictTime, predictGapTime);
        predictedY = predictByCurved(yToCalcAns, maxPredictTime, predictGapTime);
        int finalSize = Math.min(predictedX.length, predictedY.length);
        for (int pi = 0; pi < finalSize; pi++) {
            predictPointsData.add(new CurvePoint(predictedX[pi], predictedY[pi],
                    0.0f,
                    0.0f, baseT + (long) ((pi + 1) * predictGapTime)));
        }
        // Zero points means the horizon rounded to no samples, and nothing was appended.
        if (finalSize == 0) {
            return ERROR_CODE;
        }
        return 0;
    }

    // polynomial with coefficient[i] belonging to x^i
    private static class Polynomial {
        /**
         * Coefficients from the constant term upward; the length is maxPower + 1.
         */
        private float[] coefficient;

        private int maxPower;

        /**
         * Zero polynomial of the given degree.
         */
        Polynomial(int inputMaxPower) {
            maxPower = inputMaxPower;
            coefficient = new float[maxPower + 1];
            for (int i = 0; i <= maxPower; i++) {
                coefficient[i] = 0.0f;
            }
        }

        /**
         * Copies the array, so later in-place changes leave the caller's array intact;
         * predictByCurved reuses its coefficient arrays across loop iterations.
         */
        Polynomial(float[] coefficient) {
            maxPower = coefficient.length - 1;
            this.coefficient = Arrays.copyOf(coefficient, coefficient.length);
        }

        /**
         * Squares in place by convolving the coefficients with themselves, which doubles the
         * degree; for example (1 + 2x)² gives 1 + 4x + 4x².
         */
        public void squared() {
            int tempMaxPower = maxPower * 2;
            float[] newCoefficient = new float[tempMaxPower + 1];
            for (int i = 0; i <= tempMaxPower; i++) {
                newCoefficient[i] = 0.0f;
            }
            for (int i = 0; i <= maxPower; i++) {
                for (int j = 0; j <= maxPower; j++) {
                    newCoefficient[i + j] += coefficient[i] * coefficient[j];
                }
            }
            maxPower = tempMaxPower;
            coefficient = newCoefficient;
        }

        /**
         * Adds coefficient by coefficient. When other has the higher degree, a larger array is
         * built and other's upper coefficients are copied into it; otherwise this array is updated
         * in place.
         */
        public void add(Polynomial other) {
            if (maxPower < other.maxPower) {
                float[] newCoefficient = new float[other.maxPower + 1];
                for (int i = 0; i <= maxPower; i++) {
                    newCoefficient[i] = other.coefficient[i] + coefficient[i];
                }
                System.arraycopy(other.coefficient, maxPower + 1, newCoefficient, maxPower + 1,
                        other.maxPower - maxPower);
                coefficient = newCoefficient;
                maxPower = other.maxPower;
            } else {
                for (int i = 0; i <= other.maxPower; i++) {
                    coefficient[i] += other.coefficient[i];
                }
            }
        }

        /**
         * Shifts only the constant term.
         */
        public void addConstants(float constants) {
            coefficient[0] += constants;
        }

        public void times(float n) {
            for (int i = 0; i <= maxPower; i++) {
                coefficient[i] *= n;
            }
        }

        /**
         * Sums the terms in ascending powers, multiplying by x at each step.
         */
        public float calcValue(float x) {
            float ans = 0;
            float nowPow = 1;
            for (int i = 0; i <= maxPower; i++) {
                ans += nowPow * coefficient[i];
                nowPow *= x;
            }
            return ans;
        }

        static float extremumXOf(Polynomial polynomial) {
            return polynomial.calcExtremumXvalue();
        }

        // x of the vertex of a quadratic, 0 otherwise
        private float calcExtremumXvalue() {
            // For c0 + c1·x + c2·x² the vertex is at -c1 / (2·c2); a near-zero c2 or any other
            // degree returns 0, which predictByCurved takes as a = 0.
            if (maxPower == 2 && Math.abs(coefficient[2]) > EPS) {
                return coefficient[1] / (-2 * coefficient[2]);
            }
            return 0;
        }
    }
}
