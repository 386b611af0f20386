// Stand-in for the UI kit's item animator: the AndroidX DefaultItemAnimator with hooks that let a
// subclass tune each add, remove and move animation.
package com.huawei.uikit.hwrecyclerview.widget;

import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public class HwDefaultItemAnimator extends DefaultItemAnimator {
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean scheduled = super.animateAdd(holder);
        defineAnimateAddData(holder.itemView.animate());
        return scheduled;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        boolean scheduled = super.animateRemove(holder);
        defineAnimateRemoveData(holder.itemView.animate());
        return scheduled;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        boolean scheduled = super.animateMove(holder, fromX, fromY, toX, toY);
        defineAnimateMoveData(Integer.signum(toY - fromY), holder.itemView.animate());
        return scheduled;
    }

    protected void defineAnimateMoveData(int direction, ViewPropertyAnimator animation) {
    }

    protected void defineAnimateAddData(ViewPropertyAnimator animation) {
    }

    protected void defineAnimateRemoveData(ViewPropertyAnimator animation) {
    }
}
