/*
 * Fills a three-view genre row from a Genre: slot 1 loads the thumbnail URL as an image, and slot
 * 2 shows the name as text.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.telnovan.huangmei.mvvm.genre.Genre;

/**
 * One genre of the genre list (item_genre): thumbnail and name.
 */
public class ItemGenreBinding extends RowBinding {
    public ItemGenreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
    }

    @Override
    protected void bind() {
        Genre genre = (Genre) mItem;
        setImage(1, genre.thumbnail);
        setText(2, genre.name);
    }
}
