// Stand-in for the EMUI framework's empty swipe listener: override only the calls you need.
package huawei.android.widget;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
    }

    @Override
    public void onDragThenClose(SwipeLayout layout, float openPercent) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
