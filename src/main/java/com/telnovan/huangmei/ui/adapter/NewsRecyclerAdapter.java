package com.telnovan.huangmei.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.News;

import java.util.List;

/**
 * News rows of the home tab: title and, when the news has one, its picture.
 */
public class NewsRecyclerAdapter extends BaseQuickAdapter<News, BaseViewHolder> {

    public NewsRecyclerAdapter(Context context, List<News> news) {
        super(R.layout.item_home_icons, news);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        helper.setText(R.id.tv, item.title);
        ImageView iv = helper.getView(R.id.iv);
        iv.setVisibility(TextUtils.isEmpty(item.img_url) ? View.GONE : View.VISIBLE);
        Glide.with(mContext).load(item.img_url).into(iv);
    }
}
