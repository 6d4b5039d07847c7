/*
 * Fills a show row from an HmShow: slot 1 loads the avatar, slot 2 shows the title, and slot 3
 * shows the time and theater joined by two spaces, with either one left out when it is null or
 * empty.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.telnovan.huangmei.mvvm.show.HmShow;

/**
 * One show listing (item_show_forecast): poster, title, then time and theatre.
 */
public class ItemShowForecastBinding extends RowBinding {
    public ItemShowForecastBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
    }

    @Override
    protected void bind() {
        HmShow show = (HmShow) mItem;
        setImage(1, show.avatar);
        setText(2, show.title);
        setText(3, join(show.time, show.theater));
    }
}
