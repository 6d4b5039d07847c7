package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.home.HomeEntrance;

/**
 * Base binding for a home entrance icon tile. The subclass passes in titleText and sets
 * homeEntrance.
 */
public abstract class ItemFallbackIconsBinding extends ViewDataBinding {

    public final TextView titleText;

    public HomeEntrance homeEntrance;

    public ItemFallbackIconsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }
}
