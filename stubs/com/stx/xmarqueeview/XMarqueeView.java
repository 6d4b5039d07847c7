// Stand-in for XMarqueeView (com.stx.xmarqueeview): the view an XMarqueeViewAdapter's items are made for;
// nothing in the app gives it an adapter.
package com.stx.xmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class XMarqueeView extends ViewFlipper {
    public XMarqueeView(Context context) {
        super(context);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
