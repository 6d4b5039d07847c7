package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.telnovan.huangmei.mvvm.SimpleTag;

/**
 * One filter tag (item_simple_tag, a TextView root), drawn checked when selected.
 */
public class ItemSimpleTagBinding extends RowBinding {
    public ItemSimpleTagBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
    }

    @Override
    protected void bind() {
        SimpleTag tag = (SimpleTag) mItem;
        setFilterTag(0, tag.name, tag.selected);
    }
}
