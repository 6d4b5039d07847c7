package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.acc.Acc;

/**
 * Base for the Acc cover card binding. The subclass assigns mAcc in setAcc.
 */
public abstract class ItemAccResBinding extends ViewDataBinding {
    public Acc mAcc;

    public ItemAccResBinding(Object _bindingComponent, View _root, int localFieldCount) {
        super(_bindingComponent, _root, localFieldCount);
    }
}
