// Stand-in for Ramotion's card slider (com.ramotion.cardslider): cards in a horizontal row; the active
// card is the one nearest the row's start, and smoothScrollToPosition brings a card to the start.
package com.ramotion.cardslider;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CardSliderLayoutManager extends LinearLayoutManager {
    public CardSliderLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public int getActiveCardPosition() {
        View active = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (active == null || Math.abs(getDecoratedLeft(child) - getPaddingLeft()) < Math.abs(getDecoratedLeft(active) - getPaddingLeft())) {
                active = child;
            }
        }
        return active == null ? RecyclerView.NO_POSITION : getPosition(active);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
