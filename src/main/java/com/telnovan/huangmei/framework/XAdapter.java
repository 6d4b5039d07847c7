/*
 * Base ListView adapter holding a context, an item list and an inflater made from that context.
 * Count and items come straight from the list, item ids are positions, and subclasses supply
 * getView.
 */
package com.telnovan.huangmei.framework;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list; subclasses build the rows in getView.
 */
public abstract class XAdapter extends BaseAdapter {
    protected Context mContext;
    protected List mList;
    protected LayoutInflater mInflater;

    public XAdapter(Context context, List list) {
        mContext = context;
        // The list is kept, not copied, so later changes to it show after notifyDataSetChanged.
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }
}
