package com.telnovan.huangmei.mvvm.bindingadapter;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Static-only holder of text binding adapters; never instantiated.
 */
public final class BindingAdapter {

    /**
     * style is "bold" or "normal".
     */
    @androidx.databinding.BindingAdapter("typeface")
    public static void setTypeface(TextView view, String style) {
        view.setTypeface(null, "bold".equals(style) ? Typeface.BOLD : Typeface.NORMAL);
    }
}
