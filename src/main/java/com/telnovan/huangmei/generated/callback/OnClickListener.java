package com.telnovan.huangmei.generated.callback;

/**
 * Passes each click to the shared listener with the position fixed at construction, so one
 * listener can serve many views.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int position;
    public OnClickListener(Listener __listener, int __position) {
        listener = __listener;
        position = __position;
    }

    @Override
    public void onClick(android.view.View view) {
        listener._internalCallbackOnClick(position, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int index, android.view.View view);
    }
}
