package com.telnovan.huangmei.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.HmPic;

import java.util.ArrayList;

/**
 * The cards of a swipe stack, in list order: each the picture, with its like and hate marks hidden
 * until the card is dragged.
 */
public class TinderAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<HmPic> mPics;

    public TinderAdapter(Context context, ArrayList<HmPic> pics) {
        mContext = context;
        mPics = pics;
    }

    @Override
    public int getCount() {
        return mPics.size();
    }

    @Override
    public Object getItem(int position) {
        return mPics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_tinder, parent, false);
        view.findViewById(R.id.iv_like).setAlpha(0);
        view.findViewById(R.id.iv_hate).setAlpha(0);
        Glide.with(mContext).load(mPics.get(position).url).into((ImageView) view.findViewById(R.id.iv_tinder));
        return view;
    }
}
