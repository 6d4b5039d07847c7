package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.telnovan.huangmei.mvvm.genre.Genre;

/**
 * One genre of the artist filter (item_opera_genre, a TextView root), drawn checked when selected.
 */
public class ItemOperaGenreBinding extends RowBinding {
    public ItemOperaGenreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
    }

    @Override
    protected void bind() {
        Genre genre = (Genre) mItem;
        setFilterTag(0, genre.name, genre.isSelected);
    }
}
