/*
 * Fills a three-view row from a SpecialTag: slot 1 is an ImageView that gets the tag's icon
 * resource, and slot 2 shows its name.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;

import com.telnovan.huangmei.mvvm.artist.SpecialTag;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

/**
 * One special artist category (item_artist_special): its icon and name.
 */
public class ItemArtistSpecialBinding extends RowBinding {
    public ItemArtistSpecialBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, so count 3 covers the root, the icon and the name.
        super(bindingComponent, root, 3);
    }

    @Override
    protected void bind() {
        SpecialTag tag = (SpecialTag) mItem;
        ImageBindingAdapter.setIconRes((ImageView) views[1], tag.getIcon());
        setText(2, tag.getName());
    }
}
