/*
 * Binds SnsInfo posts into list_sns rows for a RecyclerView through BaseQuickAdapter, which calls
 * convert once per bind with the row's holder and its item. Besides the text, date, author, image,
 * crown and like counter, a row may show a linked opera block that opens OperaActivity, and an
 * accompaniment tag for one content type. The view fields are reassigned at the start of each
 * convert, so they only describe the last bound row, and the listeners capture locals or the item
 * instead. The author name's visibility is decided in stages, and the opera block runs last so it
 * can override what the user block set.
 */
package com.telnovan.huangmei.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.SnsInfo;
import com.telnovan.huangmei.framework.BaseFragment;
import com.telnovan.huangmei.framework.MyURLSpan;
import com.telnovan.huangmei.ui.DisplayImageActivity;
import com.telnovan.huangmei.ui.OperaActivity;
import com.telnovan.huangmei.utils.ToastUtil;

import java.util.List;

public class SnsRecyclerAdapter extends BaseQuickAdapter<SnsInfo, BaseViewHolder> {

    TextView tvText;
    TextView tvUserName;
    TextView likeCount;
    TextView commentCount;
    TextView tvTime;
    ImageView ivSns;
    ImageView ivSnsUserCrown;
    LikeButton like;
    CardView cvSns;
    RelativeLayout rlOpera;
    ImageView ivOperaAvatar;
    TextView tvOperaTitle;
    TextView tvOperaArtist;
    TextView tvAccTag;
    /**
     * The hosting fragment. Post images load through Glide.with(mFragment), so those requests
     * follow the fragment's lifecycle.
     */
    BaseFragment mFragment;

    public SnsRecyclerAdapter(BaseFragment fragment, List<SnsInfo> list) {
        super(R.layout.list_sns, list);
        mFragment = fragment;
    }


    @Override
    protected void convert(BaseViewHolder helper, final SnsInfo info) {
        tvText = helper.getView(R.id.tv_sns_text);
        tvUserName = helper.getView(R.id.tv_sns_user);
        likeCount = helper.getView(R.id.tv_like_count);
        commentCount = helper.getView(R.id.tv_comment_count);
        tvTime = helper.getView(R.id.tv_time);
        ivSns = helper.getView(R.id.iv_sns);
        ivSnsUserCrown = helper.getView(R.id.iv_sns_user_crown);
        like = helper.getView(R.id.lb_like);
        cvSns = helper.getView(R.id.cv_sns);
        rlOpera = helper.getView(R.id.rl_sns_opera);
        ivOperaAvatar = helper.getView(R.id.civ_sns_opera_avatar);
        tvOperaTitle = helper.getView(R.id.tv_sns_opera_title);
        tvOperaArtist = helper.getView(R.id.tv_sns_opera_artist);
        tvAccTag = helper.getView(R.id.tv_acc_tag);

        // Set from the data on every bind. The like listener below parses this text back, so it
        // must hold a plain integer.
        likeCount.setText(info.likeCount + "");

        // Empty or null content hides the text view. The else branch shows it again for recycled
        // rows that were hidden.
        if (TextUtils.isEmpty(info.content)) {
            tvText.setVisibility(View.GONE);
        }else{
            tvText.setVisibility(View.VISIBLE);
            tvText.setText(info.content);
            MyURLSpan.setLinkClickIntercept(tvText);
        }

        // Takes indices 5 to 9 of the creation string, the MM-DD part of a YYYY-MM-DD value. A
        // shorter string throws StringIndexOutOfBoundsException.
        tvTime.setText(info.getCreatedAt().substring(5, 10));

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
            Glide.with(mFragment).load(info.imageUrl).apply(new RequestOptions().fitCenter()).into(ivSns);
        }

        if (info.user != null) {
            // Here the crown depends on showV rather than on the user's level. Tapping it toasts
            // the description only when that is non-empty.
            if (info.user.showV) {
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
        }else{
            // With no user, both the name and the crown are hidden. The name's visibility is
            // settled again in the opera branch below.
            tvUserName.setVisibility(View.GONE);
            ivSnsUserCrown.setVisibility(View.GONE);
        }

        // keep this row's counter, the field points to the last bound row
        final TextView countView = likeCount;
        // A bind replaces the button's listener, so counts change only for the post the row now
        // shows. A row bound with 7 shows 8 after liking and 7 after unliking.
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

        // Tags the card with its post under sns_info so a click handler that reads the card's tag
        // can find the post.
        cvSns.setTag(R.id.sns_info, info);

        ivSns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DisplayImageActivity.class);
                intent.putExtra("big_image_url", info.imageUrl);
                // On Jelly Bean and later, the tapped image is a shared element named by its URL
                // for the transition into DisplayImageActivity. The cast requires mContext to be
                // an Activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, Pair.create(v, info.imageUrl));
                    ActivityCompat.startActivity(mContext, intent, options.toBundle());
                } else {
                    mContext.startActivity(intent);
                }
            }
        });

        // An attached opera replaces the author line. The block shows the opera's title, then the
        // play name in 《》 brackets followed by the artist. Its avatar view is passed with the
        // opera to OperaActivity.intoActivity.
        if (info.opera != null) {
            rlOpera.setVisibility(View.VISIBLE);
            tvOperaTitle.setText(info.opera.title);
            tvOperaArtist.setText("《" + info.opera.playName + "》 " + info.opera.artist);
            Glide.with(mContext).load(info.opera.avatar).into(ivOperaAvatar);
            final ImageView operaAvatar = ivOperaAvatar;
            rlOpera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OperaActivity.intoActivity(mContext, info.opera, operaAvatar);
                }
            });
            //rlOpera不为空的时候 显示头像，不显示用户名和V
            tvUserName.setVisibility(View.GONE);
            ivSnsUserCrown.setVisibility(View.GONE);
        } else {
            rlOpera.setVisibility(View.GONE);
            // Without an opera, the name is shown whenever a user exists, which undoes the hiding
            // left by a recycled opera row.
            tvUserName.setVisibility(info.user == null ? View.GONE : View.VISIBLE);
        }
        // Content type 3 shows the tag with extraInfo after its label, and any other type hides
        // the tag. When extraInfo is empty the text is left unchanged.
        if(info.contentType == 3){
            tvAccTag.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(info.extraInfo)){
                tvAccTag.setText("征集伴奏:"+info.extraInfo);
            }
        }else{
            tvAccTag.setVisibility(View.GONE);
        }
    }
}
