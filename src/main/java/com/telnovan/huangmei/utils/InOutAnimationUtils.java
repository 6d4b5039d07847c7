/*
 * Shows and hides a view with an animation resource, changing its visibility at the right moment.
 * animateIn makes the view visible when its animation starts. animateOut makes it INVISIBLE, which
 * keeps its layout space, once its animation ends. Each method clears any running animation first,
 * so the new one replaces it.
 */
package com.telnovan.huangmei.utils;

import androidx.annotation.AnimRes;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class InOutAnimationUtils {
    public static void animateIn(final View view, @AnimRes int inAnimation) {
        // Already visible with no animation running means nothing to do, so repeated calls do
        // not restart a finished animation. A running one, such as an unfinished exit, is replaced.
        Animation running = view.getAnimation();
        if (view.getVisibility() == View.VISIBLE && (running == null || running.hasEnded()))
            return;

        view.clearAnimation();
        Animation inAnim = AnimationUtils.loadAnimation(view.getContext(), inAnimation);
        inAnim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(final Animation animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        view.startAnimation(inAnim);
    }

    public static void animateOut(final View view, @AnimRes int outAnimation) {
        // A view that is already INVISIBLE or GONE is left alone. A view that is still entering
        // counts as visible, because animateIn sets VISIBLE when its animation starts, so it can
        // still be sent out.
        if (view.getVisibility() != View.VISIBLE)
            return;

        view.clearAnimation();
        Animation outAnim = AnimationUtils.loadAnimation(view.getContext(), outAnimation);
        outAnim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
        view.startAnimation(outAnim);
    }

    /**
     * Implements all three callbacks as no-ops, so the anonymous listeners above override only the
     * one they need.
     */
    public static class AnimationListenerAdapter implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(final Animation animation) {

        }

        @Override
        public void onAnimationRepeat(final Animation animation) {
        }

        @Override
        public void onAnimationStart(final Animation animation) {
        }
    }
}
