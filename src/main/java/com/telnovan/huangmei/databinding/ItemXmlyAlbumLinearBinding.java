/*
 * Fills a four-view row from the Album model of the imported audio SDK: slot 1 loads the large
 * cover URL, slot 2 shows the album title, and slot 3 shows its introduction.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.ximalaya.ting.android.opensdk.model.album.Album;

/**
 * One album (item_xmly_album_linear): cover (iv_album_cover), title and introduction.
 */
public class ItemXmlyAlbumLinearBinding extends RowBinding {
    public ItemXmlyAlbumLinearBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
    }

    @Override
    protected void bind() {
        Album album = (Album) mItem;
        setImage(1, album.getCoverUrlLarge());
        setText(2, album.getAlbumTitle());
        setText(3, album.getAlbumIntro());
    }
}
