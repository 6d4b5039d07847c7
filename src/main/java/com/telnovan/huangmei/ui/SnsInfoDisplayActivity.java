/*
 * Shows one forum post with its image, author, linked opera card, like control and comment list,
 * and lets the signed-in user comment, like, or delete a post they wrote. The post arrives as a
 * serializable extra set by intoActivity, and onCreate turns it into a header view above the
 * comment ListView through setDisplaySnsInfo. onResume re-reads the current user, which gates
 * commenting, liking and the delete button, then reloads like status and comments from the Bmob
 * backend. A Glide target sizes the post image and animates toolbar, button and system bar colors
 * from its palette, while the shared-element enter transition waits for the image.
 */
package com.telnovan.huangmei.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.appcompat.app.AlertDialog;
import androidx.palette.graphics.Palette;
import androidx.appcompat.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.EventBusUtil;
import com.telnovan.huangmei.entity.SnsComment;
import com.telnovan.huangmei.entity.SnsInfo;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.framework.MyURLSpan;
import com.telnovan.huangmei.ui.adapter.SnsCommentAdapter;
import com.telnovan.huangmei.utils.Constants;
import com.telnovan.huangmei.utils.LogUtil;
import com.telnovan.huangmei.utils.PhoneUtils;
import com.telnovan.huangmei.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *  已经弃用
 */
@Deprecated
public class SnsInfoDisplayActivity extends BaseActivity {

    ListView mLvComment;
    EditText mEtCommentContent;
    Button mBtnCommentSubmit;

    SnsCommentAdapter mAdapter;
    /**
     * Backs mAdapter; the ListView has one header row above these comments, so a list position p
     * maps to index p - 1 here.
     */
    ArrayList<SnsComment> mList;

    /**
     * Together with currentPage this sets the query window in getCommentList: with currentPage 1
     * the skip is 50 * 0 = 0, and up to 50 comments come back.
     */
    int pageSize = 50;
    int currentPage = 1;
    SnsInfo mSnsInfo;

    ImageView mIvSns;
    TextView mTvSnsText;
    TextView mTvSnsUser;
    ImageView mIvSnsUserCrown;
    LikeButton mLikeButton;
    /**
     * Assigned in onResume from the Bmob session; null means nobody is signed in, which the
     * comment, like and delete paths check.
     */
    User mUser;
    TextView mTvLikeCount;
    TextView mTvTime;

    ImageView mIvComment;
    TextView mTvCommentCount;
    ProgressBar mPbComment;
    RelativeLayout operaCard;
    CircleImageView civOperaAvatar;
    TextView tvOperaTitle;
    TextView tvOperaArtist;
    Toolbar mToolbar;
    TextView mTvDelete;

    /**
     * Puts the post under Constants.SNS_INFO. With a view on API 16 and up, the view becomes a
     * shared element named by the post's objectId, the same name onCreate gives the header view on
     * API 21 and up, so the two can be matched in the transition.
     */
    public static void intoActivity(Activity activity, SnsInfo info, View view) {
        Intent intent = new Intent(activity, SnsInfoDisplayActivity.class);
        intent.putExtra(Constants.SNS_INFO, info);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && view != null) {
            ActivityCompat.startActivity(activity, intent
                    , ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                            Pair.create(view, info.getObjectId()))
                            .toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentStatusBar();
        setContentView(R.layout.activity_sns_info_display);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mLvComment = (ListView) findViewById(R.id.lv_comment);
        mEtCommentContent = (EditText) findViewById(R.id.et_comment_content);
        mBtnCommentSubmit = (Button) findViewById(R.id.btn_comment_submit);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        setSupportActionBar(mToolbar);

        setTitle("帖子详情");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Without the post extra nothing below can run, so the screen shows an error toast,
        // finishes and returns before any header view is bound.
        if (getIntent().getSerializableExtra(Constants.SNS_INFO) != null) {
            mSnsInfo = (SnsInfo) getIntent().getSerializableExtra(Constants.SNS_INFO);
        } else {
            ToastUtil.show(mContext, "数据错误,请稍后重试");
            finish();
            return;
        }

        View headView = mContext.getLayoutInflater().inflate(R.layout.panel_sns_detail, null);

        // Matches the shared-element name chosen in intoActivity, so the tapped view in the list
        // animates into this header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            headView.setTransitionName(mSnsInfo.getObjectId());
        }
        mTvSnsText = (TextView) headView.findViewById(R.id.tv_sns_text);

        mIvSns = (ImageView) headView.findViewById(R.id.iv_sns);
        mTvSnsUser = (TextView) headView.findViewById(R.id.tv_sns_user);
        mIvSnsUserCrown = (ImageView) headView.findViewById(R.id.iv_sns_user_crown);
        mLikeButton = (LikeButton) headView.findViewById(R.id.lb_like);
        mTvLikeCount = (TextView) headView.findViewById(R.id.tv_like_count);

        mIvComment = (ImageView) headView.findViewById(R.id.iv_comment);
        mTvCommentCount = (TextView) headView.findViewById(R.id.tv_comment_count);
        mPbComment = (ProgressBar) headView.findViewById(R.id.pb_comment);

        mTvTime = (TextView) headView.findViewById(R.id.tv_time);

        operaCard = (RelativeLayout) headView.findViewById(R.id.rl_sns_opera);
        civOperaAvatar = (CircleImageView) headView.findViewById(R.id.civ_sns_opera_avatar);
        tvOperaTitle = (TextView) headView.findViewById(R.id.tv_sns_opera_title);
        tvOperaArtist = (TextView) headView.findViewById(R.id.tv_sns_opera_artist);

        // The header is added before setAdapter, which older ListView versions require for header
        // views to appear.
        mLvComment.addHeaderView(headView);

        // Needs every header view found above; it fills them from mSnsInfo before comments load.
        setDisplaySnsInfo();

        mList = new ArrayList<>();
        mAdapter = new SnsCommentAdapter(mContext, mList);
        mLvComment.setAdapter(mAdapter);
        // Fills the list once on creation; onResume loads it again.
        getCommentList();

        mBtnCommentSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unsigned users are sent to RegisterActivity and no comment is built.
                if (mUser == null) {
                    ToastUtil.show(mContext, "请先登录");
                    baseStartActivity(RegisterActivity.class);
                    return;
                }
                // Input that is empty after trim, such as only spaces, is rejected before anything
                // is sent.
                if (mEtCommentContent.getText().toString().trim().length() == 0) {
                    ToastUtil.show(mContext, "评论内容为空");
                    return;
                }
                final SnsComment comment = new SnsComment();
                comment.content = mEtCommentContent.getText().toString().trim();
                // The pointer is what getCommentList later filters on, linking this comment to the
                // post.
                comment.snsInfo = new BmobPointer(mSnsInfo);
                if (mUser != null) {
                    comment.user = mUser;
                } else {
                    User user = new User();
                    user.setUsername("匿名用户");
                    comment.user = user;
                }
                showLoading();
                // On success the comment is appended locally instead of reloading the list, so it
                // shows at once with the current user attached.
                comment.save(new SaveListener<String>() {
                    @Override
                    public void done(String s, BmobException e) {
                        if (e == null) {
                            ToastUtil.show(mContext, "发布成功");
                            mEtCommentContent.setText("");
                            mEtCommentContent.clearFocus();
                            InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                            imm.hideSoftInputFromWindow(mEtCommentContent.getWindowToken(), 0);
                            mList.add(comment);
                            mAdapter.notifyDataSetChanged();
                            // Posting the scroll defers it until the ListView has laid out the new
                            // row from notifyDataSetChanged.
                            mLvComment.post(new Runnable() {
                                @Override
                                public void run() {
                                    mLvComment.setSelection(mList.size() - 1);
                                }
                            });
                            // Saves the post again with a null listener, so the result of this
                            // call is not checked.
                            mSnsInfo.update(mSnsInfo.getObjectId(), null);

                        } else {
                            ToastUtil.show(mContext, "发布失败,请稍后重试:" + s);
                        }
                        // Runs on both success and failure, so the loading indicator from
                        // showLoading is always dismissed.
                        hideLoading();
                    }
                });
            }
        });
        mLikeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (mUser == null) {
                    ToastUtil.show(mContext, "请先登录");
                    baseStartActivity(RegisterActivity.class);
                    // LikeButton has already switched itself to liked when this callback runs, so
                    // the state is reset for a user who is not signed in.
                    mLikeButton.setLiked(false);
                    return;
                }
                // The count is taken from the shown text and raised by one, for example "5"
                // becomes "6", before the server confirms.
                mTvLikeCount.setText((Integer.parseInt(mTvLikeCount.getText().toString()) + 1) + "");
                // A relation holding only mUser is set on likes and saved, adding this user to the
                // post's likers; the empty listener ignores the outcome.
                BmobRelation relation = new BmobRelation();
                relation.add(mUser);
                mSnsInfo.setLikes(relation);
                mSnsInfo.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {

                    }
                });
                // A touch listener that consumes every event stops further taps, so a like cannot
                // be undone from this screen once given.
                mLikeButton.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Mirrors liked: the shown count drops by one and mUser is removed from the likes
                // relation, with the result ignored.
                mTvLikeCount.setText((Integer.parseInt(mTvLikeCount.getText().toString()) - 1) + "");
                BmobRelation relation = new BmobRelation();
                relation.remove(mUser);
                mSnsInfo.setLikes(relation);
                mSnsInfo.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {

                    }
                });
            }
        });

        mLvComment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, which has no comment to reply to.
                if (position == 0) return false;
                // Concatenating with an empty string turns a null username into the text "null",
                // caught on the next line. For example, a long press at position 3 reads mList
                // index 2 and adds "@name " before the text already typed.
                String username = mList.get(position - 1).user.getUsername() + "";
                if (username.equals("null")) username = "匿名用户";
                mEtCommentContent.setText("@" + username + " " + mEtCommentContent.getText().toString());
                return false;
            }
        });

        if (mSnsInfo != null && mSnsInfo.getObjectId() != null) {
            // Records a view event for analytics, tagged with the post's objectId.
            MobclickAgent.onEvent(mContext, "forum_view", mSnsInfo.getObjectId());
        }
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deletion happens only after the user confirms; cancelling simply closes the
                // dialog.
                new AlertDialog.Builder(mContext).setMessage("确定删除此贴？ ")
                        .setCancelable(true).setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                deleteASnsInfo();

                            }
                        }).show();
            }
        });
    }

    /**
     * Marks the post deleted through a flag rather than removing the object. On success it posts
     * RefreshSnsListEvent(2) on EventBus for screens that list posts and closes this one; on
     * failure the user gets a toast and stays here.
     */
    private void deleteASnsInfo() {
        mSnsInfo.isDeleted = true;
        mSnsInfo.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    ToastUtil.show(mContext, "已删除");
                    EventBus.getDefault().post(new EventBusUtil.RefreshSnsListEvent(2));
                    finish();
                } else {
                    ToastUtil.show(mContext, "删除失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Fetches this post's comments in ascending updatedAt order and includes each user, so
     * comment.user carries a username for the adapter and the long-press reply. A successful
     * result replaces mList, and the count shown is the number fetched, at most pageSize. On error
     * the list is left unchanged, and the progress bar is hidden in both cases.
     */
    private void getCommentList() {
        BmobQuery<SnsComment> query = new BmobQuery<>();
        query.order("updatedAt");
        query.setLimit(pageSize);
        query.setSkip(pageSize * (currentPage - 1));// 分页查询，跳过N条返回
        query.addWhereEqualTo("snsInfo", new BmobPointer(mSnsInfo));
        query.include("user");
        mPbComment.setVisibility(View.VISIBLE);
        query.findObjects(new FindListener<SnsComment>() {
            @Override
            public void done(List<SnsComment> list, BmobException e) {
                if (e == null) {
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    mTvCommentCount.setText("" + mList.size());
                }
                mPbComment.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Glide delivers the loaded image to this target, which sizes mIvSns to the screen width and
     * derives the bar colors from it. The postponed enter transition starts when the image
     * arrives or fails to load.
     */
    private SimpleTarget target = new SimpleTarget<BitmapDrawable>() {
        // Called by Glide once the image is decoded; the view's size is fixed before the enter
        // transition is released.
        @Override
        public void onResourceReady(BitmapDrawable drawable, Transition<? super BitmapDrawable> transition) {
            // 获取背景图主色调,用于设置状态栏和Toolbar颜色
            Bitmap bitmap = drawable.getBitmap();
            mIvSns.setImageBitmap(bitmap);

            // The image width is the screen width minus 20 dp of margin, and the height keeps the
            // bitmap's aspect ratio. For example, a 1080 px screen at density 3 gives 1080 - 60 =
            // 1020, and an 800 x 600 bitmap then gets 600 * 1020 / 800 = 765 px in height.
            int screenWidth = (int) (PhoneUtils.getWidth(mContext) - PhoneUtils.getDensity(mContext) * 20);
            int newHeight = bitmap.getHeight() * screenWidth / bitmap.getWidth();
            mIvSns.getLayoutParams().height = newHeight;
            mIvSns.getLayoutParams().width = screenWidth;
            // Releases the transition postponed in setDisplaySnsInfo now that the image has its
            // final size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                startPostponedEnterTransition();

            // Palette runs in the background. The muted swatch animates toolbar and submit button,
            // and the dark muted swatch animates the status and navigation bars; each animation
            // starts from colorPrimaryDark.
            Palette.generateAsync(bitmap, new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    // An image with no muted swatch keeps its current toolbar and button colors.
                    Palette.Swatch swatch = palette.getMutedSwatch();
                    if (swatch != null) {
                        Integer from = SnsInfoDisplayActivity.this.getResources().getColor(R.color.colorPrimaryDark);
                        Integer to = swatch.getRgb();
                        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                mToolbar.setBackgroundColor((int) animation.getAnimatedValue());
                                mBtnCommentSubmit.setBackgroundColor((int) animation.getAnimatedValue());
                            }
                        });
                        valueAnimator.start();
                    }
                    // Status and navigation bar colors can only be set from API 21.
                    if (Build.VERSION.SDK_INT >= 21) {
                        swatch = palette.getDarkMutedSwatch();
                        if (swatch != null) {
                            Integer from = SnsInfoDisplayActivity.this.getResources().getColor(R.color.colorPrimaryDark);
                            Integer to = swatch.getRgb();
                            ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        SnsInfoDisplayActivity.this.getWindow().setStatusBarColor((Integer) animation.getAnimatedValue());
                                        SnsInfoDisplayActivity.this.getWindow().setNavigationBarColor((Integer) animation.getAnimatedValue());
                                    }
                                }
                            });
                            valueAnimator.start();
                        }
                    }

                }
            });
        }

        // A failed load must still release the postponed transition, or the screen would wait with
        // no enter animation.
        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                startPostponedEnterTransition();
        }

        // Releases the transition as well if the load stops first, for example when the activity
        // stops before the image arrives.
        @Override
        public void onStop() {
            super.onStop();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                startPostponedEnterTransition();
        }
    };

    /**
     * Fills the header from mSnsInfo: text, author, crown, image, opera card and like count.
     * Stored image size and colors are applied up front so the header looks right before the image
     * loads.
     */
    private void setDisplaySnsInfo() {
        mLikeButton.setVisibility(View.VISIBLE);
        mTvLikeCount.setVisibility(View.VISIBLE);
        // Like views are made visible before this guard, so they show even if there is no post.
        if (mSnsInfo == null) return;

        if (mSnsInfo.getCreatedAt() != null) {
            // Takes characters 5 to 9 of the createdAt text; in a yyyy-MM-dd... value that is the
            // MM-dd part. The call assumes at least 10 characters.
            mTvTime.setText(mSnsInfo.getCreatedAt().substring(5, 10));
        }

        mLikeButton.setLiked(false);
        if (mSnsInfo.content != null) {
            mTvSnsText.setText(new SpannableString(mSnsInfo.content));
        }
        MyURLSpan.setLinkClickIntercept(mTvSnsText);

        if (mSnsInfo != null && mSnsInfo.user != null) {
            mTvSnsUser.setText(mSnsInfo.user.getUsername() + "");


            // A level above zero shows the crown; tapping it shows the user's description only
            // when it is not empty.
            if (mSnsInfo.user.level > 0) {
                mIvSnsUserCrown.setVisibility(View.VISIBLE);
                mIvSnsUserCrown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(mSnsInfo.user.description))
                            ToastUtil.show(mContext, mSnsInfo.user.description);
                    }
                });
            } else {
                mIvSnsUserCrown.setVisibility(View.GONE);
            }
        }

        // With no image URL the image view is hidden, and no transition is postponed, so the enter
        // animation runs normally.
        if (TextUtils.isEmpty(mSnsInfo.imageUrl)) {
            mIvSns.setVisibility(View.GONE);
        } else {
            mIvSns.setVisibility(View.VISIBLE);
            // The shared-element entry animation is held back until the image arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                postponeEnterTransition();
            // 显示图片时调整图片大小
            Glide.with(mContext).load(mSnsInfo.imageUrl)
                    .apply(new RequestOptions().centerCrop()).into(target);
        }
        // The opera card shows only when the post links an opera; tapping it opens OperaActivity
        // with the card as the shared element.
        if (mSnsInfo.opera == null) {
            operaCard.setVisibility(View.GONE);

        } else {
            operaCard.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mSnsInfo.opera.avatar).into(civOperaAvatar);
            tvOperaTitle.setText(mSnsInfo.opera.title);
            // Puts the play name in book-title marks, followed by the artist.
            tvOperaArtist.setText("《" + mSnsInfo.opera.playName + "》 " + mSnsInfo.opera.artist);
            operaCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OperaActivity.intoActivity(mContext, mSnsInfo.opera, operaCard);
                }
            });
        }
        // An initial count from the post; getLikeStatus replaces it with the number of users in
        // the likes relation.
        mTvLikeCount.setText(mSnsInfo.likeCount + "");
        // Opens the full-size image with the URL under "big_image_url"; on API 16 and up the
        // tapped view is shared using the URL as its transition name.
        mIvSns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DisplayImageActivity.class);
                intent.putExtra("big_image_url", mSnsInfo.imageUrl);
                if (Build.VERSION.SDK_INT >= 16) {
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(mContext, Pair.create(view, mSnsInfo.imageUrl));
                    ActivityCompat.startActivity(mContext, intent, optionsCompat.toBundle());
                } else {
                    mContext.startActivity(intent);
                }

            }
        });

        // Stored dimensions reserve the image's space before it loads; onResourceReady replaces
        // them with the screen-fitted size. A height of 0 means none was stored.
        if (mSnsInfo.imageHeight != 0) {
            mIvSns.getLayoutParams().height = mSnsInfo.imageHeight;
            mIvSns.getLayoutParams().width = mSnsInfo.imageWidth;
        }
        // Stored colors are applied at once; the palette animation later moves from
        // colorPrimaryDark to the swatch color. A value of 0 means none was stored.
        if (mSnsInfo.imageMutedColor != 0) {
            mToolbar.setBackgroundColor(mSnsInfo.imageMutedColor);
            mBtnCommentSubmit.setBackgroundColor(mSnsInfo.imageMutedColor);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mSnsInfo.imageMutedDarkColor != 0) {
                getWindow().setStatusBarColor(mSnsInfo.imageMutedDarkColor);
            }
        }
    }


    /**
     * Asks the backend for every user in the post's likes relation. The count shown becomes the
     * size of that list, and list.contains relies on User.equals to find the current user. A
     * failure is only logged, leaving the count and button as they were.
     */
    private void getLikeStatus() {
        BmobQuery<User> query = new BmobQuery<>();
        query.addWhereRelatedTo("likes", new BmobPointer(mSnsInfo));
        query.findObjects(new FindListener<User>() {
            @Override
            public void done(List<User> list, BmobException e) {
                if (e == null) {
                    mTvLikeCount.setText(list.size() + "");
                    if (mUser != null && list.contains(mUser)) {
                        // For a user who already liked the post, the button shows liked and then
                        // ignores all touches, the same lock liked applies.
                        mLikeButton.setLiked(true);
                        // 如果已经喜欢，禁止在点击喜欢按钮
                        mLikeButton.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                    } else {
                        mLikeButton.setLiked(false);
                    }

                } else {
                    LogUtil.i("life", "查询失败：" + e.getMessage());
                }
            }

        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item, including the home-as-up arrow enabled in onCreate, closes the
        // screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a sign-in finished in RegisterActivity takes effect when the
        // user comes back.
        mUser = User.getCurrentUser(User.class);
        // The delete action shows only when the signed-in user equals the post's author; in every
        // other case, including no user, it is hidden.
        if (mUser != null && mSnsInfo != null && mSnsInfo.user != null && mUser.equals(mSnsInfo.user)) {
            mTvDelete.setVisibility(View.VISIBLE);
        } else {
            mTvDelete.setVisibility(View.GONE);
        }
        // Both queries run again on each resume, so like state and comments reflect the current
        // user and server.
        getLikeStatus();
        getCommentList();
    }

}
