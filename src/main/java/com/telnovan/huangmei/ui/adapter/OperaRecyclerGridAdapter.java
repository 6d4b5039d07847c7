package com.telnovan.huangmei.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.Opera;

import java.util.List;

/**
 * Grid of opera covers with titles. The cover, R.id.iv_opera, is the shared element of the opera
 * screen.
 */
public class OperaRecyclerGridAdapter extends BaseQuickAdapter<Opera, BaseViewHolder> {

    public OperaRecyclerGridAdapter(List<Opera> list) {
        super(R.layout.item_opera_grid, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Opera opera) {
        ImageView cover = helper.getView(R.id.iv_opera);
        Glide.with(cover).load(opera.avatar).into(cover);
        TextView title = helper.getView(R.id.tv_opera_title);
        title.setText(opera.title);
    }
}
