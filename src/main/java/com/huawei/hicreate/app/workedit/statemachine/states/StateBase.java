package com.huawei.hicreate.app.workedit.statemachine.states;

import android.content.Context;

import androidx.annotation.NonNull;

import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;

import java.util.Map;

/**
 * Interface state machine request.
 *
 */
public interface StateBase {

    /**
     * Get current state.
     */
    State getState();

    /**
     * Enter a state.
     *
     * @param context Activity context.
     */
    void enter(@NonNull Context context);

    /**
     * Leave a state.
     */
    void exit();

    /**
     * Handle the event.
     *
     * @param event Type of event.
     * @param params Event params attached.
     */
    void handleEvent(EventType event, Map<String, Object> params);

    /**
     * Check whether it can change state.
     *
     * @param context Activity context.
     * @param params Event params attached.
     */
    boolean canChangeTo(Context context, Map<String, Object> params);

    /**
     * Handle when the event change state failed.
     *
     * @param nextState the state that could not be entered.
     */
    void onChangeFailed(State nextState);
}
