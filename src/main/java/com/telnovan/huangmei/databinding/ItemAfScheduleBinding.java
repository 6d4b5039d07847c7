package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.telnovan.huangmei.mvvm.af.AFScheduleActivity;
import com.telnovan.huangmei.mvvm.af.AfSchedule;

/**
 * One festival event (item_af_schedule): title, time and place. A click on the place asks the
 * presenter to show it on the map.
 */
public class ItemAfScheduleBinding extends RowBinding {
    public ItemAfScheduleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
        views[3].setOnClickListener(v -> {
            if (mPresenter != null) ((AFScheduleActivity.PlaceholderFragment) mPresenter).openMap((AfSchedule) mItem);
        });
    }

    @Override
    protected void bind() {
        AfSchedule schedule = (AfSchedule) mItem;
        setText(1, schedule.getTitle());
        setText(2, schedule.getTime());
        setText(3, schedule.getLocation());
    }
}
