/*
 * Fills a four-view search row from an Opera: slot 1 loads the avatar URL, slot 2 shows the title,
 * and slot 3 shows the artist.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.telnovan.huangmei.entity.Opera;

/**
 * One found opera (item_search_opera): avatar, title and artist.
 */
public class ItemSearchOperaBinding extends RowBinding {
    public ItemSearchOperaBinding(DataBindingComponent bindingComponent, View root) {
        // Count 4 is the root plus the three bound views.
        super(bindingComponent, root, 4);
    }

    @Override
    protected void bind() {
        Opera opera = (Opera) mItem;
        setImage(1, opera.avatar);
        setText(2, opera.title);
        setText(3, opera.artist);
    }
}
