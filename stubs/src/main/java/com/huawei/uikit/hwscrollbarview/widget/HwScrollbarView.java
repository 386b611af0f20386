// Stand-in for the UI kit's scroll bar view: a thin View that draws a thumb for the recycler view it
// is bound to.
package com.huawei.uikit.hwscrollbarview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HwScrollbarView extends View {
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RecyclerView recyclerView;

    public HwScrollbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(0x99808080);
    }

    void bind(RecyclerView view) {
        recyclerView = view;
        view.setVerticalScrollBarEnabled(false);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (recyclerView == null) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        // Nothing to scroll, no thumb.
        if (range <= extent) {
            return;
        }
        int height = getHeight();
        float thumbHeight = Math.max(getWidth() * 2f, (float) height * extent / range);
        float top = (height - thumbHeight) * recyclerView.computeVerticalScrollOffset() / (range - extent);
        float radius = getWidth() / 2f;
        canvas.drawRoundRect(0, top, getWidth(), top + thumbHeight, radius, radius, thumbPaint);
    }
}
