package com.telnovan.huangmei.ui.adapter;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.Opera;

import java.util.List;

/**
 * The home tab's row of operas: cover and title; an opera without a cover (the "more" entry)
 * shows the logo.
 */
public class OperaRecyclerHomeAdapter extends BaseQuickAdapter<Opera, BaseViewHolder> {
    private final Fragment mFragment;

    public OperaRecyclerHomeAdapter(Fragment fragment, List<Opera> operas) {
        super(R.layout.item_home_icons, operas);
        mFragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, Opera item) {
        helper.setText(R.id.tv, item.title);
        Glide.with(mFragment).load(item.avatar).apply(new RequestOptions().placeholder(R.drawable.logo))
                .into((ImageView) helper.getView(R.id.iv));
    }
}
