package com.huawei.hicreate.app.workedit.statemachine.constants;

/**
 * Enum for the all states in HiWrite.
 *
 */
public enum State {

    /**
     * Reported by getCurrentState while no state is active.
     */
    STATE_NONE,

    STATE_DRAW,

    STATE_SELECTION,

    STATE_TRANSFORM,

    STATE_FILTER,

    STATE_GUIDE,

    STATE_CLIP,

}
