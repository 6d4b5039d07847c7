// Stand-in for CityPicker 2.x (com.zaaach.citypicker): a dialog listing the located city, then the hot
// cities; a pick or cancel is reported to the listener, and a tap on a city not yet located asks again.
package com.zaaach.citypicker;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    private static CityPicker sShowing;
    private final FragmentActivity mActivity;
    private LocatedCity mLocatedCity;
    private boolean mLocateFailed;
    private List<HotCity> mHotCities = new ArrayList<>();
    private OnPickListener mOnPickListener;
    private ArrayAdapter<String> mAdapter;
    private AlertDialog mDialog;

    private CityPicker(FragmentActivity activity) {
        mActivity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    /**
     * Ignores the flag; CityPicker uses it to turn the dialog's enter and exit animation on or
     * off.
     */
    public CityPicker enableAnimation(boolean enable) {
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity location) {
        mLocatedCity = location;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> data) {
        mHotCities = data;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
        return this;
    }

    /**
     * A plain AlertDialog list here, while CityPicker's dialog also has a search box and an
     * indexed list of all cities.
     */
    public void show() {
        mAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, rows());
        ListView list = new ListView(mActivity);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            City city = position == 0 ? mLocatedCity : mHotCities.get(position - 1);
            if (city == null) {
                mOnPickListener.onLocate();
                return;
            }
            mDialog.dismiss();
            mOnPickListener.onPick(position, city);
        });
        mDialog = new AlertDialog.Builder(mActivity).setTitle("选择城市").setView(list)
                .setNegativeButton("取消", (d, which) -> mOnPickListener.onCancel())
                .setOnCancelListener(d -> mOnPickListener.onCancel())
                .setOnDismissListener(d -> sShowing = null)
                .show();
        sShowing = this;
        if (mLocatedCity == null) mOnPickListener.onLocate();
    }

    /** Shows the location found (or its failure) in the picker shown for the same activity. */
    public void locateComplete(LocatedCity location, int state) {
        CityPicker shown = sShowing;
        if (shown == null || shown.mActivity != mActivity) return;
        shown.mLocateFailed = state != LocateState.SUCCESS;
        if (state == LocateState.SUCCESS) shown.mLocatedCity = location;
        shown.mAdapter.clear();
        shown.mAdapter.addAll(shown.rows());
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        rows.add(mLocatedCity != null ? "当前定位：" + mLocatedCity.getName() : mLocateFailed ? "定位失败，点击重试" : "正在定位…");
        for (HotCity city : mHotCities) rows.add(city.getName());
        return rows;
    }
}
