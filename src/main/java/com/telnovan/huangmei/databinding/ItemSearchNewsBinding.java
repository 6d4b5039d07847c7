/*
 * Fills a four-view news row from a News entity: slot 1 loads img_url as an image, slot 2 shows
 * the title, and slot 3 shows the datetime string unchanged.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.telnovan.huangmei.entity.News;

/**
 * One news item (item_search_news): picture, title and date.
 */
public class ItemSearchNewsBinding extends RowBinding {
    public ItemSearchNewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
    }

    @Override
    protected void bind() {
        News news = (News) mItem;
        setImage(1, news.img_url);
        setText(2, news.title);
        setText(3, news.datetime);
    }
}
