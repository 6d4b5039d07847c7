package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.fp.FacePattern;

/**
 * Base binding for the horizontal face pattern card. The subclass passes in coverImage and
 * characterText and sets facePattern.
 */
public abstract class ItemFacepatternHorizontalBinding extends ViewDataBinding {

    public final ImageView coverImage;

    public final TextView characterText;

    public FacePattern facePattern;

    public ItemFacepatternHorizontalBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView coverImage, TextView characterText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.characterText = characterText;
    }
}
