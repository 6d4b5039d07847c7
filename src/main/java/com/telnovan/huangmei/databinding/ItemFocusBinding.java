package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.telnovan.huangmei.entity.FocusNews;

/**
 * One headline with its picture, title and creation time. item_focus_big, item_focus_simple and
 * item_af_announcement_with_image hold the same views and share this binding.
 */
public class ItemFocusBinding extends RowBinding {
    public ItemFocusBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
    }

    @Override
    protected void bind() {
        FocusNews news = (FocusNews) mItem;
        setImage(1, news.imageUrl);
        setText(2, news.title);
        setText(3, news.getCreatedAt());
    }
}
