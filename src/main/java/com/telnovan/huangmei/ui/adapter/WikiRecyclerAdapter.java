package com.telnovan.huangmei.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.framework.BaseFragment;

import java.util.List;

/**
 * Article rows of the wiki list: picture, title and the publishing account. Images follow the
 * fragment's lifecycle.
 */
public class WikiRecyclerAdapter extends BaseQuickAdapter<FocusNews, BaseViewHolder> {

    BaseFragment mFragment;

    public WikiRecyclerAdapter(BaseFragment fragment, List<FocusNews> list) {
        super(R.layout.item_wiki, list);
        mFragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusNews info) {
        helper.setText(R.id.tv_wiki_title, info.title);
        helper.setText(R.id.tv_wiki_tag, info.albumName);
        ImageView ivWiki = helper.getView(R.id.iv_wiki);
        ivWiki.setVisibility(TextUtils.isEmpty(info.imageUrl) ? View.GONE : View.VISIBLE);
        Glide.with(mFragment).load(info.imageUrl).into(ivWiki);
    }
}
