/*
 * Names the events that DrawStateMachine.dispatchEvent passes to the current state's handleEvent.
 * Blank lines group related events, and each StateBase decides which ones it acts on.
 */
package com.huawei.hicreate.app.workedit.statemachine.constants;

/**
 * Enum state machine event.
 *
 */
public enum EventType {
    EVENT_BACK_PRESS,
    EVENT_INIT_WORK,
    EVENT_ACTIVITY_DESTROY,

    EVENT_ENTER_FILTER,
    EVENT_APPLY_FILTER,
    EVENT_EXIT_FILTER,

    EVENT_COPY_OR_CUT,
    EVENT_COPY_TO_NEW_LAYER,
    EVENT_PASTE,
    EVENT_COLOR_QUICK_FILL,
    EVENT_LOAD_SELECTION,
    EVENT_EXIT_SELECTION,

    EVENT_SELECTION_OPERATION,
    EVENT_UNDO_FINISH,

    EVENT_FUNCTION_DISMISS,
    EVENT_FUNCTION_CLICK,

    EVENT_OOBE_FINISH,
    EVENT_OOBE_SELECTION_EXIT,
    EVENT_OOBE_TRANSFORM_EXIT,

    EVENT_LAYER_DETECTION_SHOW,

    EVENT_CREATE_SELECTION,
}
