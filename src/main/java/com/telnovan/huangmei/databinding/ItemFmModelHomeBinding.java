/*
 * Abstract binding base for a model item, holding one circular avatar view plus a public,
 * non-final FaceMergeModel variable for a subclass to bind.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemFmModelHomeBinding extends ViewDataBinding {

    public final CircleImageView avatar;

    public FaceMergeModel faceMergeModel;

    public ItemFmModelHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView avatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
    }
}
