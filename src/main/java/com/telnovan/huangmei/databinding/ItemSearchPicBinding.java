/*
 * Shows one HmPic by loading its url into the root view, which is cast to ImageView because slot 0
 * is the root.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.telnovan.huangmei.entity.HmPic;

/**
 * One found picture (item_search_pic, an ImageView root).
 */
public class ItemSearchPicBinding extends RowBinding {
    public ItemSearchPicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
    }

    @Override
    protected void bind() {
        setImage(0, ((HmPic) mItem).url);
    }
}
