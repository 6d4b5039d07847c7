/*
 * Feeds HmPic items into list_wall cards for a RecyclerView, sizing each image from a fixed column
 * width and its picture's aspect ratio. Every card carries its HmPic as a tag and uses the click
 * listener set through setListener.
 */
package com.telnovan.huangmei.ui.adapter;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.utils.PhoneUtils;

import java.util.List;

public class WallAdapter extends RecyclerView.Adapter<WallAdapter.WallView> {
    BaseActivity mContext;

    float containerWidth;

    private List<HmPic> pics;

    private android.view.View.OnClickListener mListener;

    public void setListener(android.view.View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    public WallAdapter(BaseActivity context, List<HmPic> pics) {
        mContext = context;
        this.pics = pics;
        // Half of what getWidth returns, less ten times getDensity. With 1080 and 3 that is (1080
        // - 30) / 2 = 525.
        containerWidth = (PhoneUtils.getWidth(mContext) - PhoneUtils.getDensity(mContext) * 10) / 2;

    }

    @Override
    public WallAdapter.WallView onCreateViewHolder(ViewGroup parent, int viewType) {
        android.view.View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_wall, parent, false);
        WallAdapter.WallView view = new WallAdapter.WallView(inflate);
        return view;
    }


    @Override
    public void onBindViewHolder(WallAdapter.WallView holder, int position) {
        final HmPic pic = pics.get(position);

        // The item view's tag holds the URL last loaded into this row. The comparison is by
        // reference, so the load is skipped only when the same String object was bound before.
        if (holder.itemView.getTag() != pic.url) {
            Glide.with(mContext).load(pic.url).into(holder.imageView);
        }
        holder.itemView.setTag(pic.url);

        if (pic.height != 0 && pic.width != 0) {
            // The cast truncates the width first, then integer math scales it by height over
            // width, so 525 * 800 / 600 = 700. A zero width or height skips this step, which also
            // avoids dividing by zero.
            holder.imageView.getLayoutParams().height = (int) containerWidth * pic.height / pic.width;
        }

        holder.card.setTag(pic);
        // Applied on every bind, so a listener set later reaches only the rows bound after it.
        holder.card.setOnClickListener(mListener);
    }

    @Override
    public int getItemCount() {
        return pics.size();
    }

    public static class WallView extends RecyclerView.ViewHolder {
        ImageView imageView;
        CardView card;

        public WallView(android.view.View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_wall);
            card = (CardView) itemView.findViewById(R.id.card);
        }
    }
}
