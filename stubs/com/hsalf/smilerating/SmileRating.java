// Stand-in for SmileRating (com.hsalf.smilerating): a row of the five smiley names (0 terrible to 4
// great); a tap selects one and tells the listener whether it was already selected.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {
    private static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};
    private int mSelectedSmile = -1;
    private OnSmileySelectionListener mOnSmileySelectionListener;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < NAMES.length; i++) {
            final int smiley = i;
            // Each smiley is only a text label here, unlike SmileRating, which draws animated
            // faces.
            TextView name = new TextView(context);
            name.setText(NAMES[i]);
            name.setGravity(Gravity.CENTER);
            name.setPadding(0, pad, 0, pad);
            name.setOnClickListener(v -> {
                boolean reselected = smiley == mSelectedSmile;
                setSelectedSmile(smiley);
                if (mOnSmileySelectionListener != null) mOnSmileySelectionListener.onSmileySelected(smiley, reselected);
            });
            addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setSelectedSmile(mSelectedSmile);
    }

    public void setSelectedSmile(int smile) {
        mSelectedSmile = smile;
        for (int i = 0; i < getChildCount(); i++) {
            TextView name = (TextView) getChildAt(i);
            name.setTextColor(i == smile ? 0xFFF57C00 : Color.GRAY);
            name.setTypeface(null, i == smile ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        mOnSmileySelectionListener = listener;
    }

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }
}
