/*
 * Binds SnsInfo posts from the list kept by XAdapter into list_sns rows, reusing convertView when
 * one is given, and fills in the text, a month-day stamp, the author name, an optional image, a
 * crown badge and a like counter. Each getView call looks up every row view again and stores it in
 * the shared fields, so those fields always point at the row bound last. For that reason the click
 * listeners capture local copies or the item rather than the fields. Card clicks go to the
 * listener passed to setListener, and text clicks are routed through the card.
 */
package com.telnovan.huangmei.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.SnsInfo;
import com.telnovan.huangmei.framework.MyURLSpan;
import com.telnovan.huangmei.framework.XAdapter;
import com.telnovan.huangmei.ui.DisplayImageActivity;
import com.telnovan.huangmei.utils.ToastUtil;
import com.telnovan.huangmei.utils.ViewHolder;

import java.util.List;

@Deprecated
public class SnsAdapter extends XAdapter {

    /**
     * Handed to each card in getView, so a listener set later reaches only the rows bound after
     * it.
     */
    private View.OnClickListener mListener;

    TextView tvText;
    TextView tvUserName;
    TextView likeCount;
    TextView commentCount;
    TextView tvTime;
    ImageView ivSns;
    ImageView ivSnsUserCrown;
    LikeButton like;
    CardView cvSns;

    public SnsAdapter(Context mContext, List list) {
        super(mContext, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to recycle, so a fresh one is inflated.
        // Otherwise the old row's views are overwritten below, which is why each view's state is
        // set on every path.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_sns, parent, false);
        }
        tvText = (TextView) ViewHolder.get(convertView, R.id.tv_sns_text);
        tvUserName = (TextView) ViewHolder.get(convertView, R.id.tv_sns_user);
        likeCount = (TextView) ViewHolder.get(convertView, R.id.tv_like_count);
        commentCount = (TextView) ViewHolder.get(convertView, R.id.tv_comment_count);
        tvTime = (TextView) ViewHolder.get(convertView, R.id.tv_time);
        ivSns = (ImageView) ViewHolder.get(convertView, R.id.iv_sns);
        ivSnsUserCrown = (ImageView) ViewHolder.get(convertView, R.id.iv_sns_user_crown);
        like = (LikeButton) ViewHolder.get(convertView, R.id.lb_like);
        cvSns = (CardView) ViewHolder.get(convertView, R.id.cv_sns);

        final SnsInfo info = (SnsInfo) mList.get(position);

        tvText.setText(info.content);
        MyURLSpan.setLinkClickIntercept(tvText);

        // Takes characters 5 to 9 of the creation string, which is the MM-DD part for a value laid
        // out as YYYY-MM-DD hh:mm:ss. A string shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        tvTime.setText(info.getCreatedAt().substring(5, 10));

        // Cleared first so a recycled row never keeps the previous author when this post has no
        // user or an empty name.
        tvUserName.setText("");
        if (info.user != null) {
            if (!TextUtils.isEmpty(info.user.getUsername())) {
                tvUserName.setText(info.user.getUsername());
            }
        }

        if (TextUtils.isEmpty(info.imageUrl)) {
            ivSns.setVisibility(View.GONE);
        } else {
            ivSns.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(info.imageUrl).apply(new RequestOptions().fitCenter()).into(ivSns);
        }

        if (info.user != null) {
            // The crown appears only for a level above zero. Tapping it toasts the user's
            // description and does nothing when that is empty.
            if (info.user.level > 0) {
                ivSnsUserCrown.setVisibility(View.VISIBLE);
                ivSnsUserCrown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(info.user.description)) {
                            ToastUtil.show(mContext, info.user.description);
                        }
                    }
                });

            } else {
                ivSnsUserCrown.setVisibility(View.GONE);
            }
        } else {
            ivSnsUserCrown.setVisibility(View.GONE);
        }

        // keep this row's counter, the field points to the last bound row
        final TextView countView = likeCount;
        // The count is set from the data on every bind and read back from the TextView text, so
        // the listener counts from info.likeCount and not from a recycled row's number.
        countView.setText(info.likeCount + "");
        // Each bind replaces the button's previous listener, so a recycled row changes only the
        // count of the post it now shows. A post bound with 12 shows 13 after liking and 12 again
        // after unliking.
        like.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                countView.setText((Integer.parseInt(countView.getText().toString()) + 1) + "");
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                countView.setText((Integer.parseInt(countView.getText().toString()) - 1) + "");
            }
        });

        // Stores the post on the card under sns_info so the shared mListener can tell which post
        // was tapped.
        cvSns.setTag(R.id.sns_info, info);
        cvSns.setOnClickListener(mListener);

        // keep this row's card, the field points to the last bound row
        final CardView card = cvSns;
        // Forwards a tap on the text to the card, so taps on the text and on the card reach
        // mListener the same way, with this row's post as the tag.
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card.setTag(R.id.sns_info, info);
                card.performClick();
            }
        });

        ivSns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DisplayImageActivity.class);
                intent.putExtra("big_image_url", info.imageUrl);
                // On Jelly Bean and later, the tapped image becomes a shared element whose
                // transition name is the image URL, so DisplayImageActivity can animate from it.
                // The cast requires mContext to be an Activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, Pair.create(v, info.imageUrl));
                    ActivityCompat.startActivity(mContext, intent, options.toBundle());
                } else {
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Passing null leaves newly bound cards with no click handler.
     */
    public void setListener(View.OnClickListener onClickListener) {
        mListener = onClickListener;
    }
}
