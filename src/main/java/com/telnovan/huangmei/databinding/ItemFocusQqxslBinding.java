package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.telnovan.huangmei.entity.FocusNews;

/**
 * One headline shown by its picture alone (item_focus_qqxsl, an ImageView root).
 */
public class ItemFocusQqxslBinding extends RowBinding {
    public ItemFocusQqxslBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
    }

    @Override
    protected void bind() {
        setImage(0, ((FocusNews) mItem).imageUrl);
    }
}
