/*
 * Adverts are fed to a scrolling marquee view here. Each row shows the advert's title and its
 * extra text. A click on a row runs the advert's action, raises its read count by one, and hands
 * the record to the cloud update helper.
 */
package com.telnovan.huangmei.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.bmob.BmobUtilKt;
import com.telnovan.huangmei.entity.HmAd;
import com.telnovan.huangmei.utils.BizUtil;

import java.util.ArrayList;

public class MarqueeViewAdapter extends XMarqueeViewAdapter<HmAd> {


    public MarqueeViewAdapter(ArrayList<HmAd> datas) {
        super(datas);
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        // Inflating with no parent means the root's layout_ attributes from the XML are not
        // applied here.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.marqueeview_item,null);
    }

    @Override
    public void onBindView(android.view.View view, android.view.View item, int position) {

        TextView title = item.findViewById(R.id.tv_hs_title);
        final HmAd ad = mDatas.get(position);
        title.setText(ad.getTitle());

        TextView type = item.findViewById(R.id.tv_hs_type);
        type.setText(ad.getExtra());
        // Each bind replaces the listener, so a recycled row always acts on the advert at its
        // current position.
        item.setOnClickListener(clicked -> onAdClicked(ad, item, clicked));
    }

    private static void onAdClicked(HmAd ad, View item, View clicked) {
        BizUtil.handleAdClick(ad, item.getContext());
        // increment marks readCount to rise by one on this record before it is passed to
        // updateObject.
        ad.increment("readCount");
        BmobUtilKt.updateObject(ad);
    }
}
