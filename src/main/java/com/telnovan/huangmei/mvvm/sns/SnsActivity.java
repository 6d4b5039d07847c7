/*
 * Shows a single post, passed in as a Serializable SnsInfo extra, with its image, like button and
 * comments. The signed-in user can comment on the post or delete it. The activity sets itself as
 * every callback of its SnsViewModel (loading, image, operation and delete) and as presenter of
 * the comment adapter. The view model drives the progress bar, the post image, comment results and
 * delete results through those callbacks. When the post image arrives, colors taken from it with
 * Palette are animated onto the toolbar, the submit button and, on Lollipop and later, the status
 * and navigation bars. A finished delete is announced over EventBus before the screen closes.
 */
package com.telnovan.huangmei.mvvm.sns;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.appcompat.app.AlertDialog;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.animation.AlphaInAnimation;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.databinding.ActivitySnsInfoBinding;
import com.telnovan.huangmei.entity.EventBusUtil;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.entity.SnsComment;
import com.telnovan.huangmei.entity.SnsInfo;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.mvvm.bindingadapter.ViewBindingAdapter;
import com.telnovan.huangmei.mvvm.news.CommentDeleteAble;
import com.telnovan.huangmei.mvvm.news.Loadingable;
import com.telnovan.huangmei.ui.DisplayImageActivity;
import com.telnovan.huangmei.ui.OperaActivity;
import com.telnovan.huangmei.ui.RegisterActivity;
import com.telnovan.huangmei.utils.Constants;
import com.telnovan.huangmei.utils.PhoneUtils;
import com.telnovan.huangmei.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class SnsActivity extends BaseActivity implements CommentDeleteAble, Loadingable, HasImage, Operationable, DeletedAble {


    SnsViewModel mViewModel;
    SimpleBrvahAdapter mAdapter;
    ActivitySnsInfoBinding mBinding;

    /**
     * Every options item, including the Up arrow, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * The post travels as a Serializable extra under Constants.SNS_INFO. onCreate reads it back
     * with that same key.
     */
    public static void intoActivity(Activity context, SnsInfo snsInfo) {
        Intent intent = new Intent(context, SnsActivity.class);
        intent.putExtra(Constants.SNS_INFO, snsInfo);
        context.startActivity(intent);
    }

    /**
     * An opera that has no post gets a new SnsInfo. Either way, the opera is attached to the post
     * so that the screen can link back to it.
     */
    public static void intoActivity(Activity context, Opera opera) {
        SnsInfo snsInfo = opera.sns;
        if (snsInfo == null) {
            snsInfo = new SnsInfo();
        }
        snsInfo.opera = opera;
        intoActivity(context, snsInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sns_info);
        // The status bar color can only be set on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_sns_info);
        setSupportActionBar(mBinding.toolbar);
        mBinding.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setTitle("帖子详情");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // If the extra is missing, the screen shows "数据错误" (data error) and closes. The return
        // keeps the setup below from running without a view model.
        if (getIntent().getSerializableExtra(Constants.SNS_INFO) == null) {
            ToastUtil.show(mContext, "数据错误");
            finish();
            return;
        }
        mViewModel = new SnsViewModel((SnsInfo) getIntent().getSerializableExtra(Constants.SNS_INFO));
        mBinding.setViewmodel(mViewModel);
        // All the callback targets are assigned before either fetch below starts, so any callback
        // the view model makes during the fetch has a target.
        mViewModel.ctx = mContext;
        mViewModel.loadingable = this;
        mViewModel.hasImage = this;
        mViewModel.operationable = this;
        mViewModel.deleteable = this;
        mBinding.rvSnsComment.setNestedScrollingEnabled(false);
        mBinding.rvSnsComment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mBinding.rvSnsComment.hasFixedSize();
        // The adapter is built on the view model's mComments list itself. After that list changes,
        // refresh or notifyDataSetChanged has to be called.
        mAdapter = new SimpleBrvahAdapter(R.layout.list_sns_comment_b, mViewModel.mComments);
        mAdapter.openLoadAnimation(new AlphaInAnimation());
        // The activity acts as the rows' presenter. It implements CommentDeleteAble, whose
        // deleteComment method asks for confirmation before deleting.
        mAdapter.presenter = this;
        mBinding.rvSnsComment.setAdapter(mAdapter);
        // Sets the like button's state from the view model before the user can interact with it.
        ViewBindingAdapter.likeOrUnlike(mBinding.lbLike, mViewModel);
        // A post with an objectId has its comments fetched. Otherwise checkSns is called.
        if (mViewModel.mSnsInfo.getObjectId() != null) {
            mViewModel.fetchComments();
        } else {
            mViewModel.checkSns();
        }
        // Once likeDisabled turns true, a touch listener that returns true consumes every touch on
        // the like button, so it cannot be liked again. Nothing here removes that listener, and a
        // change back to false has no effect.
        mViewModel.likeDisabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {

                if (mViewModel.likeDisabled.get()) {
                    findViewById(R.id.lb_like).setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return true;//返回true，拦截touch事件，防止再次点赞操作
                        }
                    });
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including a return from the registration screen that
        // sendComment opens for users who are not signed in.
        mViewModel.checkCurrentUser();
    }

    @Override
    public void startLoading() {
        // pbComment is the progress indicator for the comment list. It is shown here and hidden
        // again in finishLoading.
        mBinding.pbComment.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoading() {
        mBinding.pbComment.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Glide loads the image at the URL into target, which sizes ivSns and derives the screen
     * colors from the bitmap.
     */
    @Override
    public void showImage(final ImageView view, String url) {
        Glide.with(mContext).load(url).into(target);
    }

    /**
     * On API 16 and later, and only when an image URL exists, the image view becomes a shared
     * element whose transition name is the URL. Otherwise the full-size screen opens without a
     * transition.
     */
    public void showBigImage(View view) {
        Intent intent = new Intent(mContext, DisplayImageActivity.class);
        intent.putExtra("big_image_url", mViewModel.imageUrl.get());
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && mViewModel.imageUrl.get() != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(mContext, Pair.create(view, mViewModel.imageUrl.get()));
            ActivityCompat.startActivity(mContext, intent, options.toBundle());
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * Users who are not signed in are sent to RegisterActivity. Text that is blank after trimming
     * is rejected. For example, "   " is refused, while " hi " is saved untrimmed as " hi ".
     */
    public void sendComment(View view) {
        if (mViewModel.mCurrentUser == null) {
            ToastUtil.show(mContext, "请先登录");
            baseStartActivity(RegisterActivity.class);
            return;
        }
        if (mBinding.etCommentContent.getText().toString().trim().length() == 0) {
            ToastUtil.show(mContext, "评论内容为空");
            return;
        }
        mViewModel.saveComment(mBinding.etCommentContent.getText().toString());
    }

    @Override
    public void startOpration() {
        showLoading();
    }

    /**
     * On success the screen clears the input, drops its focus, hides the soft keyboard and redraws
     * the list.
     */
    @Override
    public void operationSucceed() {
        hideLoading();
        ToastUtil.show(mContext, "评论成功");
        mBinding.etCommentContent.setText("");
        mBinding.etCommentContent.clearFocus();
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(mBinding.etCommentContent.getWindowToken(), 0);
        mAdapter.notifyDataSetChanged();
        //使列表窗口定位到指定位置
        mBinding.rvSnsComment.post(new Runnable() {
            @Override
            public void run() {
                mBinding.rvSnsComment.scrollToPosition(mViewModel.mComments.size() - 1);
            }
        });
    }

    @Override
    public void operationFailed() {
        hideLoading();
        ToastUtil.show(mContext, "评论失败,请稍后重试");
    }

    @Override
    public void startDelete() {
        showLoading();
    }

    /**
     * RefreshSnsListEvent is posted before finish so that EventBus subscribers can reload the post
     * list once this post is gone.
     */
    @Override
    public void deleteSucceed() {
        hideLoading();
        ToastUtil.show(mContext, "删除成功");
        EventBus.getDefault().post(new EventBusUtil.RefreshSnsListEvent(2));
        finish();
    }

    @Override
    public void delteFailed() {
        hideLoading();
        ToastUtil.show(mContext, "删除失败，请稍后重试");
    }

    /**
     * Cancelling the dialog or dismissing it does nothing. Only "确定" (OK) starts deleteCurrentSns.
     */
    @Override
    public void confirmDelete() {
        new AlertDialog.Builder(mContext).setMessage("确定删除此贴？ ")
                .setCancelable(true)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mViewModel.deleteCurrentSns();
                    }
                }).show();
    }

    /**
     * Receives the post bitmap, fits ivSns to the screen width minus 20dp while keeping the aspect
     * ratio, and then picks colors from the bitmap.
     */
    private SimpleTarget target = new SimpleTarget<BitmapDrawable>() {

        @Override
        public void onResourceReady(BitmapDrawable resource, Transition<? super BitmapDrawable> transition) {
            Bitmap bitmap = resource.getBitmap();
            mBinding.ivSns.setImageBitmap(bitmap);
            // For example, a 1080 px wide screen with density 3 gives 1080 − 60 = 1020 px.
            int width = (int) (PhoneUtils.getWidth(mContext) - 20 * PhoneUtils.getDensity(mContext));
            // Multiplying before dividing keeps integer precision. A bitmap of 800 by 600 at width
            // 1020 gets 600 × 1020 / 800 = 765 px.
            int height = bitmap.getHeight() * width / bitmap.getWidth();
            mBinding.ivSns.getLayoutParams().height = height;
            mBinding.ivSns.getLayoutParams().width = width;

            // Palette runs off the main thread, and its result is delivered to the listener below.
            Palette.generateAsync(bitmap, new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    // The muted swatch colors the toolbar and the submit button. The dark muted
                    // swatch colors the system bars.
                    final Palette.Swatch color = palette.getMutedSwatch();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        Palette.Swatch darkMutedSwatch = palette.getDarkMutedSwatch();
                        // The status bar is first set straight to the dark muted color. The
                        // animation below then runs it from colorPrimaryDark to that same color.
                        if (darkMutedSwatch != null) {
                            window.setStatusBarColor(darkMutedSwatch.getRgb());
                        }

                    }
                    // Palette can return null for a swatch. In that case these views keep their
                    // current colors.
                    if (color != null) {
                        Integer colorFrom = getResources().getColor(R.color.colorPrimaryDark);
                        Integer colorTo = color.getRgb();
                        // ArgbEvaluator interpolates each color channel separately. The default
                        // duration applies because none is set.
                        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                mBinding.toolbar.setBackgroundColor((Integer) animator.getAnimatedValue());
                                mBinding.btnCommentSubmit.setBackgroundColor((Integer) animator.getAnimatedValue());
                            }
                        });
                        colorAnimation.start();

                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        final Palette.Swatch darkcolor = palette.getDarkMutedSwatch();
                        // With no dark muted swatch, the status and navigation bars keep the
                        // colors they already have.
                        if (darkcolor != null) {
                            Integer colorFrom = getResources().getColor(R.color.colorPrimaryDark);
                            Integer colorTo = darkcolor.getRgb();
                            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animator) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        Window window = getWindow();
                                        window.setStatusBarColor((Integer) animator.getAnimatedValue());
                                        window.setNavigationBarColor((Integer) animator.getAnimatedValue());
                                    }

                                }
                            });
                            colorAnimation.start();
                        }
                    }

                }
            });
        }
    };

    /**
     * Opens the post's opera and passes the avatar view along with the post.
     */
    public void openOpera(View view) {
        OperaActivity.intoActivity(mContext, mViewModel.mSnsInfo,mBinding.civSnsOperaAvatar);
    }

    /**
     * Rows call this through CommentDeleteAble. The comment is only deleted if the user confirms
     * with "确定" (OK).
     */
    @Override
    public void deleteComment(final SnsComment comment) {
        new AlertDialog.Builder(mContext).setMessage("确定删除？ ")
                .setCancelable(true)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mViewModel.deleteComment(comment);
                    }
                }).show();
    }
}
