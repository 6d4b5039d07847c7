/*
 * Fills a three-view routine-show row from an HmShow, with the title in slot 1 and the time in
 * slot 2; unlike the forecast row, it shows no image and no theater.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.telnovan.huangmei.mvvm.show.HmShow;

/**
 * One routine show of the horizontal header (item_show_forecast_routine): title and time.
 */
public class ItemShowForecastRoutineBinding extends RowBinding {
    public ItemShowForecastRoutineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
    }

    @Override
    protected void bind() {
        HmShow show = (HmShow) mItem;
        setText(1, show.title);
        setText(2, show.time);
    }
}
