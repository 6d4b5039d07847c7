package com.telnovan.huangmei.views.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays its children out left to right, wrapping to a new line when the width is used up.
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
