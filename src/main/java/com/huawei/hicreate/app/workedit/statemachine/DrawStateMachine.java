/*
 * Keeps one StateBase per State value and tracks which one is current. init must run first: it
 * makes the none state current, then registers the draw owner and four manager singletons.
 * changeState and changeStateWithParams move to a registered state only when that state's
 * canChangeTo agrees, calling exit on the old state and enter on the new one. sendEvent and
 * dispatchEvent hand events to the current state. reset empties everything, so init is needed
 * again.
 */
package com.huawei.hicreate.app.workedit.statemachine;

import android.content.Context;

import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.functionmanager.CanvasCropManager;
import com.huawei.hicreate.app.workedit.functionmanager.DrawingGuidePopupManager;
import com.huawei.hicreate.app.workedit.functionmanager.SelectionPopupWindowManager;
import com.huawei.hicreate.app.workedit.functionmanager.TransformPopupWindowManager;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;
import com.huawei.hicreate.app.workedit.statemachine.states.StateBase;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * State machine for draw.
 *
 */
public class DrawStateMachine {

    private static final String TAG = "StateMachine";

    /**
     * Keyed by each state's own getState value. Registering a second state with the same value
     * replaces the first.
     */
    private final Map<State, StateBase> stateMap = new EnumMap<>(State.class);

    private StateBase currentState;

    private static volatile DrawStateMachine instance;

    private DrawStateMachine() {
    }

    /**
     * Get instance for singleton.
     *
     * @return the instance.
     */
    public static DrawStateMachine getInstance() {
        if (instance == null) {
            synchronized (DrawStateMachine.class) {
                if (instance == null) {
                    instance = new DrawStateMachine();
                }
            }
        }
        return instance;
    }

    private void registerDrawStates(WorkActivity.StateDrawOwner stateDraw) {
        registerState(stateDraw);
        registerState(DrawingGuidePopupManager.getInstance());
        registerState(SelectionPopupWindowManager.getInstance());
        registerState(TransformPopupWindowManager.getInstance());
        registerState(CanvasCropManager.getInstance());
    }


    public void changeStateWithParams(Context context, State nextStateEnum, Map<String, Object> params) {
        Logger.logInfoFormatted(TAG, "Want change to:{0}", nextStateEnum);
        StateBase nextState = stateMap.get(nextStateEnum);
        Logger.logInfoFormatted(TAG, "brush state: changeToState {0}", nextStateEnum);
        // An unregistered target, as after reset or before init, is refused here without any state
        // being told.
        if (context == null || nextState == null || params == null) {
            Logger.logInfoFormatted(TAG, "Next state is invalid");
            return;
        }
        // Writes the outgoing state into the caller's map so that canChangeTo can judge the move.
        // This reads currentState, so init must have run.
        params.put("LastState", currentState.getState());
        // exit runs before enter, and the swap comes last, so the log still names the old state as
        // "from". Targeting the state that is already current exits and re-enters it if
        // canChangeTo allows.
        if (nextState.canChangeTo(context, params)) {
            currentState.exit();
            Logger.logInfoFormatted(TAG, "changeStateFrom:{0},to:{1}",
                    currentState.getState(), nextState.getState());
            nextState.enter(context);
            currentState = nextState;
        } else {
            // On refusal nothing is exited or entered, and the current state stays; it is only
            // told which state was refused.
            currentState.onChangeFailed(nextState.getState());
            Logger.logInfoFormatted(TAG, "Next state is not available");
        }
    }

    public void reset() {
        Logger.logInfoFormatted(TAG, "exit");
        currentState = null;
        stateMap.clear();
    }

    public State getCurrentState() {
        if (currentState == null) {
            Logger.logError(TAG, "getCurrentState mCurrentState is null!");
            // STATE_NONE is returned when nothing is current, so callers cannot tell a reset
            // machine from one sitting in the none state.
            return State.STATE_NONE;
        }
        return currentState.getState();
    }

    public void init(WorkActivity.StateNoneOwner stateNone, WorkActivity.StateDrawOwner stateDraw) {
        stateMap.put(stateNone.getState(), stateNone);
        Logger.logInfoFormatted(TAG, "init:{0}", stateNone.getState());
        currentState = stateNone;
        registerDrawStates(stateDraw);
    }

    /**
     * Register an state to map for state machine.
     *
     * @param state need to register.
     */
    public void registerState(StateBase state) {
        synchronized (DrawStateMachine.class) {
            Logger.logInfoFormatted(TAG, "registerStateToMap:{0}", state.getState());
            stateMap.put(state.getState(), state);
        }
    }

    /**
     * Dispatch an event to curState for handling.
     *
     * @param event type of event.
     * @param params dispatched param for current state to handle.
     */
    public void dispatchEvent(EventType event, Map<String, Object> params) {
        // Events sent before init or after reset are dropped without a log line.
        if (currentState != null) {
            Logger.logInfoFormatted(TAG, "send eventType={0} to state={1}",
                    event, currentState.getState());
            currentState.handleEvent(event, params);
        }
    }

    public void changeState(Context context, State nextStateEnum) {
        // The LastState entry goes into the map from CollectionUtils.createMap, not into one the
        // caller holds.
        changeStateWithParams(context, nextStateEnum, CollectionUtils.createMap());
    }

    public boolean hasActiveState() {
        return currentState != null;
    }

    public void sendEvent(EventType eventType) {
        dispatchEvent(eventType, CollectionUtils.createMap());
    }
}
