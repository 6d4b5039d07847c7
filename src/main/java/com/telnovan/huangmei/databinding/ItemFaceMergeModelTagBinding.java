package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.facemerge.FaceMergeTag;

/**
 * Base binding for a face-merge tag, a single TextView. The subclass sets faceMergeTag.
 */
public abstract class ItemFaceMergeModelTagBinding extends ViewDataBinding {

    public FaceMergeTag faceMergeTag;

    public ItemFaceMergeModelTagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
