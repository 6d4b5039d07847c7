package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the lyric line item binding. The subclass assigns mLyric in setLyric.
 */
public abstract class ItemAccLyricBinding extends ViewDataBinding {
    public String mLyric;

    public ItemAccLyricBinding(Object _bindingComponent, View _root, int localFieldCount) {
        super(_bindingComponent, _root, localFieldCount);
    }
}
