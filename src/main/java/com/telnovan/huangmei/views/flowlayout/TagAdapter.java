package com.telnovan.huangmei.views.flowlayout;

import android.view.View;

import java.util.List;

/**
 * The tags of a TagFlowLayout: one view each, made by getView; notifyDataChanged makes them again.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    Runnable mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the tag at this position is shown selected. */
    public boolean isSelected(int position, T t) {
        return false;
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) mOnDataChangedListener.run();
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }
}
