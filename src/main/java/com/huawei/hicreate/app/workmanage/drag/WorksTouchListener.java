/*
 * Turns touch events on a works item into press feedback, a context menu, a click or a drag, all
 * reported through WorksTouchCallback. ACTION_DOWN resets the per-gesture flags and records the
 * raw screen position and time. Each MOVE measures the distance and elapsed time from that point
 * and uses them to pick a stage. UP restores the scale and reports a click for short presses. The
 * flags make sure each callback request is sent once per gesture.
 */
package com.huawei.hicreate.app.workmanage.drag;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.hicreate.app.workmanage.utils.OpenFolderTransitionUtils;
import com.huawei.hicreate.common.utils.Logger;

/**
 * Item点击监听，判断是何种操作的点击事件
 */
public class WorksTouchListener implements View.OnTouchListener {
    private static final String TAG = "WorksTouchListener";
    private WorksTouchCallback callback;
    private float touchDownX = 0f;
    private float touchDownY = 0f;
    // 0: no drag, 2: drag started
    private int dragState;
    private long touchDownTime;
    private long touchUpTime;
    /**
     * menuShown and scaled record what the callback has been asked to do, so each request is sent
     * at most once until its flag is cleared; both flags are reset on ACTION_DOWN.
     */
    private boolean menuShown = false;
    private boolean scaled = false;
    /**
     * When false, becomeSmaller and startDrag return early, so there is no shrink feedback and no
     * drag, while the menu and clicks still work.
     */
    private boolean dragEnabled = true;

    public WorksTouchListener(WorksTouchCallback callback) {
        this.callback = callback;
    }

    private void becomeSmaller() {
        if (!dragEnabled) {
            Logger.logError(TAG, "becomeSmaller: Dragging is not supported ");
            return;
        }
        // Only the first call in a gesture passes 0.95F, 1.0F and 250 to animateScale.
        if (!scaled) {
            scaled = true;
            callback.animateScale(0.95F, 1.0F, 250);
        }
    }

    /**
     * Cancels any scale animation, hides a shown menu and resets the scale to 1, 1; menuShown is
     * left set until the next ACTION_DOWN.
     */
    private void onCancelTouch() {
        if (scaled) {
            callback.cancelScale();
        }
        scaled = false;
        if (menuShown) {
            callback.hideMenu();
        }
        callback.setScale(1.0F, 1.0F);
    }

    private void handleMove(double distance, long swapTouchTime, MotionEvent motionEvent) {
        boolean isStylus = MotionEvent.TOOL_TYPE_STYLUS == motionEvent.getToolType(0);
        // A stylus gets a tolerance of 15 raw pixels before a move counts as displacement, and a
        // finger gets 7.
        int maxDragDistance = isStylus ? 15 : 7;

        // Within the tolerance, elapsed time picks the stage: a finger held still shrinks the item
        // before 250 ms, shows the menu at 300 ms, hides it at 1300 ms, and starts a drag from
        // 1500 ms.
        if (distance < maxDragDistance) {
            if (swapTouchTime < 250L) {
                becomeSmaller();
            } else if (swapTouchTime < 1250L) {
                showMenu(motionEvent);
            } else if (swapTouchTime < 1500L) {
                hideMenuIfShown();
            } else {
                startDrag(motionEvent);
            }
        } else {
            maybeStartDrag(distance, swapTouchTime, motionEvent);
        }
    }

    private void maybeStartDrag(double distance, long swapTouchTime, MotionEvent motionEvent) {
        // Moves in the first 200 ms start nothing. Once the menu is shown, the distance must
        // exceed 15: a finger 10 px away at 600 ms with the menu up keeps the menu.
        if (swapTouchTime > 200L) {
            if (menuShown) {
                if (distance > 15.0) {
                    startDrag(motionEvent);
                }
            } else {
                startDrag(motionEvent);
            }
        }
    }

    private void handleTouchUp() {
        touchUpTime = System.currentTimeMillis();
        // dragState returns to 0 so the next gesture can start a drag again.
        dragState = 0;
        if (scaled) {
            callback.cancelScale();
        }
        scaled = false;
        callback.setScale(1.0F, 1.0F);

        long interval = touchUpTime - touchDownTime;

        // A click is reported for any press shorter than 250 ms, regardless of how far it moved; a
        // shown menu is not hidden here.
        if (interval < 250L) {
            callback.onClick();
        }
    }

    private void hideMenuIfShown() {
        if (menuShown) {
            callback.hideMenu();
            menuShown = false;
        }
    }

    private void initTouchDown(MotionEvent motionEvent) {
        dragState = 0;
        menuShown = false;
        scaled = false;

        touchDownTime = System.currentTimeMillis();
        // Raw screen coordinates are recorded, so scrolling of the item's parent does not change
        // the measured distance.
        touchDownX = motionEvent.getRawX();
        touchDownY = motionEvent.getRawY();

        if (!dragEnabled) {
            Logger.logInfoFormatted(TAG, "Dragging is not supported.");
        }
    }

    private void showMenu(MotionEvent motionEvent) {
        if (!menuShown) {
            // Uses view-local coordinates (getX/getY), unlike the raw screen coordinates used for
            // distance.
            int[] position = new int[]{(int) motionEvent.getX(), (int) motionEvent.getY()};
            callback.showMenu(position);
            menuShown = true;
        }
    }

    private void startDrag(MotionEvent motionEvent) {
        if (!dragEnabled) {
            Logger.logError(TAG, "startDrag: Dragging is not supported ");
            return;
        }

        if (scaled) {
            callback.cancelScale();
        }
        if (menuShown) {
            callback.hideMenu();
            menuShown = false;
        }

        callback.setScale(1.0F, 0.4F);

        // dragState stops callback.startDrag from firing again on later MOVE events of the same
        // gesture, while the setScale above is sent again each time.
        if (dragState != 2) {
            callback.startDrag(motionEvent);
            dragState = 2;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking strips the pointer index, so the switch sees only the action code; pointer-down
        // and pointer-up events fall to default and return false.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (null == callback) {
            Logger.logError(TAG, "callback is null");
            return false;
        }

        // While isFolderOpen reports true, every event is declined with false.
        if (OpenFolderTransitionUtils.getInstance().isFolderOpen()) {
            Logger.logError(TAG, "onTouch isFolderAnimating");
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Straight-line displacement in raw pixels from the ACTION_DOWN point; for
                // example, moves of 3 and 4 give 5, which is under the finger tolerance of 7.
                double distance = Math.sqrt((event.getRawX() - touchDownX) * (event.getRawX() - touchDownX)
                        + (event.getRawY() - touchDownY) * (event.getRawY() - touchDownY));
                long swapTouchTime = System.currentTimeMillis() - touchDownTime;
                handleMove(distance, swapTouchTime, event);
                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Once a drag has started, a cancel is ignored, so the drag's scale and state are
                // not reset.
                if (dragState != 2) {
                    onCancelTouch();
                }
                break;
            default:
                return false;
        }

        // Returning true consumes the event, so the later events of the gesture keep arriving
        // here.
        return true;
    }

    public void setDragEnabled(boolean dragEnable) {
        this.dragEnabled = dragEnable;
    }
}
