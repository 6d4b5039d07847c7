/*
 * Abstract binding base for a face-merge list item, holding the check icon and circular avatar
 * views that a subclass constructor supplies.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemFaceMergeHomeBinding extends ViewDataBinding {

    public final ImageView checkIcon;

    public final CircleImageView avatar;

    /**
     * Not final, because a subclass setter assigns it and the subclass reads it when rebinding.
     */
    public FaceMergeModel faceMergeModel;

    public ItemFaceMergeHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView checkIcon, CircleImageView avatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkIcon = checkIcon;
        this.avatar = avatar;
    }
}
