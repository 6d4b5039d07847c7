// Stand-in for Ramotion's card slider (com.ramotion.cardslider): after a swipe, the card nearest the
// row's start settles at the start and becomes the active card.
package com.ramotion.cardslider;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardSnapHelper extends LinearSnapHelper {
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        return new int[]{layoutManager.getDecoratedLeft(targetView) - layoutManager.getPaddingLeft(), 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        int position = ((CardSliderLayoutManager) layoutManager).getActiveCardPosition();
        return position == RecyclerView.NO_POSITION ? null : layoutManager.findViewByPosition(position);
    }
}
