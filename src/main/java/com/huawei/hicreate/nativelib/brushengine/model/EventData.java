package com.huawei.hicreate.nativelib.brushengine.model;

import android.view.MotionEvent;

/**
 * This is a snapshot of one MotionEvent, with values read out into fields and new arrays, so it
 * does not depend on the event after construction.
 */
public class EventData {
    private long timeStamp;

    private int actionType;

    private float pressure;

    private float tilt;

    private float eventX;

    private float eventY;

    private float orientation;

    private boolean isStylus;

    private boolean isPredict;

    private int touchCount;

    /**
     * This stays 0 and the arrays stay null when no pointers were read, as with the default
     * constructor.
     */
    private int actionIndex = 0;

    private int[] pointerIds;

    private int[] pointerIndexes;

    private float[] eventXs;

    private float[] eventYs;

    public EventData() {
    }

    /**
     * Constructor.
     */
    public EventData(MotionEvent event) {
        // getX()/getY() report pointer index 0 only; other pointers are in eventXs/eventYs.
        this.eventX = event.getX();
        this.eventY = event.getY();
        this.pressure = event.getPressure();
        this.tilt = event.getAxisValue(MotionEvent.AXIS_TILT);
        this.orientation = event.getOrientation();
        this.timeStamp = event.getEventTime();
        // This is getAction(), not getActionMasked(). For pointer down/up the pointer index is
        // packed into the high bits, so mask before comparing with ACTION_* constants.
        this.actionType = event.getAction();
        this.touchCount = event.getPointerCount();
        // Only pointer 0's tool type is checked. A stylus that is the second pointer gives false.
        this.isStylus = event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS;

        if (this.touchCount > 0) {
            // 初始化事件携带信息
            this.actionIndex = event.getActionIndex();
            pointerIds = new int[this.touchCount];
            pointerIndexes = new int[this.touchCount];
            eventXs = new float[this.touchCount];
            eventYs = new float[this.touchCount];

            for (int i = 0; i < this.touchCount; i++) {
                pointerIds[i] = event.getPointerId(i);
                // findPointerIndex of the id at index i returns i, so pointerIndexes[i] equals i
                // and the coordinates come from index i.
                pointerIndexes[i] = event.findPointerIndex(pointerIds[i]);
                eventXs[i] = event.getX(pointerIndexes[i]);
                eventYs[i] = event.getY(pointerIndexes[i]);
            }
        }
    }

    /**
     * Copy the data of a touch event.
     *
     * @param motionEvent touch event
     */
    public void cloneFromEvent(MotionEvent motionEvent) {
        // isPredict is not touched and keeps its previous value. If touchCount is 0, the arrays
        // from the last event are kept.
        eventX = motionEvent.getX();
        eventY = motionEvent.getY();
        pressure = motionEvent.getPressure();
        tilt = motionEvent.getAxisValue(MotionEvent.AXIS_TILT);
        orientation = motionEvent.getOrientation();
        timeStamp = motionEvent.getEventTime();
        actionType = motionEvent.getAction();
        touchCount = motionEvent.getPointerCount();
        isStylus = motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS;
        if (touchCount > 0) {
            actionIndex = motionEvent.getActionIndex();
            // New arrays are allocated on every call, sized to this event's pointer count.
            pointerIds = new int[touchCount];
            pointerIndexes = new int[touchCount];
            eventXs = new float[touchCount];
            eventYs = new float[touchCount];
            for (int count = 0; count < touchCount; count++) {
                pointerIds[count] = motionEvent.getPointerId(count);
                pointerIndexes[count] = motionEvent.findPointerIndex(pointerIds[count]);
                eventXs[count] = motionEvent.getX(pointerIndexes[count]);
                eventYs[count] = motionEvent.getY(pointerIndexes[count]);
            }
        }
    }

    /**
     * Get the event type (equal to motionEvent.getAction()).
     *
     * @return actionType
     */
    public int getActionType() {
        return this.actionType;
    }

    /**
     * Get the current touch screen position information X.
     *
     * @return eventX
     */
    public float getEventX() {
        return this.eventX;
    }

    /**
     * Get the current touch screen position information Y.
     *
     * @return eventY
     */
    public float getEventY() {
        return this.eventY;
    }

    /**
     * Get the orientation information of the current event.
     *
     * @return orientation
     */
    public float getOrientation() {
        return this.orientation;
    }

    /**
     * Get the information of the current pressure detected by the screen.
     *
     * @return pressure
     */
    public float getPressure() {
        return this.pressure;
    }

    /**
     * Get tilt information for the current event.
     *
     * @return tilt
     */
    public float getTilt() {
        return tilt;
    }

    /**
     * Get the time information of the current event.
     *
     * @return timeStamp
     */
    public long getTimeStamp() {
        return this.timeStamp;
    }

    /**
     * Get the number of current event touch points.
     *
     * @return touchCount
     */
    public int getTouchCount() {
        return this.touchCount;
    }

    /**
     * Determine whether the pressure value is predictive.
     *
     * @return isPredict
     */
    public boolean isPredict() {
        return this.isPredict;
    }

    /**
     * Determine whether the current event is a stylus operation.
     *
     * @return isStylus
     */
    public boolean isStylus() {
        return this.isStylus;
    }

    /**
     * Set the current action type.
     *
     * @param type action type
     */
    public void setActionType(int type) {
        this.actionType = type;
    }

    /**
     * Set X-coordinate information for this event.
     *
     * @param x X-coordinate
     */
    public void setEventX(float x) {
        this.eventX = x;
    }

    /**
     * Set the Y-coordinate information for this event.
     *
     * @param y Y-coordinate
     */
    public void setEventY(float y) {
        this.eventY = y;
    }

    /**
     * Set the orientation of the current event.
     *
     * @param orientation orientation information
     */
    public void setOrientation(float orientation) {
        this.orientation = orientation;
    }

    /**
     * Set whether the pressure value is predictive.
     *
     * @param bIsPredict whether to predict pressure
     */
    public void setPredict(boolean bIsPredict) {
        // isPredict is set only here; both constructors leave it false.
        this.isPredict = bIsPredict;
    }

    /**
     * Set the pressure value for the current event.
     *
     * @param pressure pressure value
     */
    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    /**
     * Set whether the current event is a stylus.
     *
     * @param bIsStylus whether the event is a stylus call
     */
    public void setStylus(boolean bIsStylus) {
        this.isStylus = bIsStylus;
    }

    /**
     * Set tilt information for the current event.
     *
     * @param tilt tilt information
     */
    public void setTilt(float tilt) {
        this.tilt = tilt;
    }

    /**
     * Set timestamp information for the current event.
     *
     * @param timeStamp timestamp information
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Set the number of points currently touched by the event.
     *
     * @param touchCount number of points touched by the event
     */
    public void setTouchCount(int touchCount) {
        // The pointer arrays are not resized, so they may no longer match touchCount.
        this.touchCount = touchCount;
    }
}
