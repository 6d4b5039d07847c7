// Stand-in for Flipboard's bottomsheet (com.flipboard.bottomsheet): a FrameLayout around the content that
// shows a sheet view at its bottom over a dimmed content; a tap on the dim or dismissSheet removes it.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetLayout extends FrameLayout {
    private final List<OnSheetDismissedListener> mOnSheetDismissedListeners = new ArrayList<>();
    private View mDim;
    private FrameLayout mSheetHolder;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWithSheetView(View sheetView) {
        dismissSheet();
        mDim = new View(getContext());
        mDim.setBackgroundColor(0x80000000);
        mDim.setOnClickListener(v -> dismissSheet());
        addView(mDim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Clickable, so that taps on the sheet don't reach the dim behind it.
        mSheetHolder = new FrameLayout(getContext());
        mSheetHolder.setClickable(true);
        if (sheetView.getLayoutParams() instanceof LayoutParams) mSheetHolder.addView(sheetView);
        else mSheetHolder.addView(sheetView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mSheetHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void dismissSheet() {
        if (mSheetHolder == null) return;
        removeView(mDim);
        removeView(mSheetHolder);
        mSheetHolder.removeAllViews();
        mSheetHolder = null;
        for (OnSheetDismissedListener l : new ArrayList<>(mOnSheetDismissedListeners)) l.onDismissed(this);
    }

    public void addOnSheetDismissedListener(OnSheetDismissedListener onSheetDismissedListener) {
        mOnSheetDismissedListeners.add(onSheetDismissedListener);
    }
}
