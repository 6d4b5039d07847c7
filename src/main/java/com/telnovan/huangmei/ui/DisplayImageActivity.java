/*
 * Shows one image full screen, taken either from a URL in the intent (loaded by Glide, with this
 * activity as the load listener) or from the bitmap held by FaceMergeResultData. onCreate picks
 * the source, gives the image view the same transition name that intoActivity used for the shared
 * view, and derives the local file path used for both download and wallpaper. For a URL, the
 * download runs in DownloadService and progress comes back as a local "hmm_download_progress"
 * broadcast. A bitmap is saved at once. Once the file exists, setDownloaded turns the download
 * button into a set-wallpaper button. When an HmPic comes with a description, the like button
 * edits its Bmob likes relation and sort value, and onResume refreshes the like state.
 */
package com.telnovan.huangmei.ui;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.framework.DownloadService;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeResultData;
import com.telnovan.huangmei.utils.FileUtils;
import com.telnovan.huangmei.utils.ImageUtils;
import com.telnovan.huangmei.utils.LogUtil;
import com.telnovan.huangmei.utils.ToastUtil;
import com.telnovan.huangmei.views.TouchImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Reachable through this ARouter path. The class is also Glide's RequestListener for the URL load,
 * so it sets the drawable itself and releases the postponed enter transition in both callbacks.
 */
@Route(path = "/image/imageDisplay")
public class DisplayImageActivity extends BaseActivity implements RequestListener<Drawable> {
    TouchImageView mIvBig;
    TextView mTvDescription;
    LikeButton mLbImage;
    TextView mTvDownload;
    TextView mTvShare;
    AVLoadingIndicatorView progress;
    /**
     * Description text, shown in the label and repeated as a toast when the label is tapped.
     */
    private String text;
    /**
     * Null when the face-merge bitmap is shown; it is also the key each download broadcast is
     * matched against.
     */
    private String mUrl;
    /**
     * Set only when a description extra exists and an HmPic was passed as "big_image"; while null
     * the like button stays hidden.
     */
    private HmPic mPic;
    /**
     * Reloaded on every onResume, so a login done in RegisterActivity is seen on return.
     */
    private User mUser;
    /**
     * Target file for the download and source file for setUpWallPaper.
     */
    String filePathName;

    /**
     * Returns without starting anything when url is empty. The url itself is the shared-element
     * name, which matches the setTransitionName(mIvBig, mUrl) call in onCreate.
     */
    public static void intoActivity(Activity activity, String url, String description, View view) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(activity, DisplayImageActivity.class);
        intent.putExtra("big_image_url", url);
        intent.putExtra("big_image_description", description);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && view != null) {
            ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair.create(view, url)).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Passes no URL extra, so onCreate falls through to the FaceMergeResultData bitmap; the name
     * "bitmap" matches the one set there. Returns at once when no bitmap is held.
     */
    public static void intoActivity(Activity activity, String description, View view) {
        if (FaceMergeResultData.Companion.getBitmap() == null)return;
        Intent intent = new Intent(activity, DisplayImageActivity.class);
        intent.putExtra("big_image_description", description);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && view != null) {
            ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair.create(view, "bitmap")).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter transition waits for the image. The Glide callbacks below start it on both
        // success and failure, and the face-merge bitmap branch starts it once the bitmap is set.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
        }
        transparentStatusBarFullScreen();
        makeNavigationBarTransparent();
        setContentView(R.layout.activity_display_image);
        mIvBig = (TouchImageView) findViewById(R.id.iv_big);
        mTvDescription = (TextView) findViewById(R.id.tv_description);
        mLbImage = (LikeButton) findViewById(R.id.lb_image);
        mTvDownload = (TextView) findViewById(R.id.tv_download);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        progress = (AVLoadingIndicatorView) findViewById(R.id.progress);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // A URL takes priority over the bitmap; with neither one present the activity finishes.
        if (getIntent().getStringExtra("big_image_url") != null) {
            mUrl = getIntent().getStringExtra("big_image_url");
            ViewCompat.setTransitionName(mIvBig, mUrl);
            // Requests the image at its original size; the drawable reaches mIvBig only through
            // onResourceReady.
            Glide.with(mContext).load(mUrl).listener(this).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        } else if (FaceMergeResultData.Companion.getBitmap() != null){
            ViewCompat.setTransitionName(mIvBig, "bitmap");
            mIvBig.setImageBitmap(FaceMergeResultData.Companion.getBitmap());
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startPostponedEnterTransition();
            }
        }else {
            finish();
        }
        if (getIntent().getStringExtra("big_image_description") != null) {
            // The "big_image" extra is read only when a description was passed, so liking is
            // offered only in that case, and only for a picture passed with it.
            mPic = (HmPic) getIntent().getSerializableExtra("big_image");
            mTvDescription.setVisibility(View.VISIBLE);
            mLbImage.setVisibility(mPic == null ? View.GONE : View.VISIBLE);

            text = getIntent().getStringExtra("big_image_description");
            mTvDescription.setText(text);
            mTvDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(mContext, text);
                }
            });
            mLbImage.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    // The LikeButton has already toggled itself, so a logged-out user gets a
                    // prompt, is sent to RegisterActivity and has the button reverted.
                    if (mUser == null) {
                        ToastUtil.show(mContext, "请先登录");
                        baseStartActivity(RegisterActivity.class);
                        mLbImage.setLiked(false);
                        return;
                    }
                    // Builds a relation holding only this user's add and saves it with sort raised
                    // by one; the update callback takes no action.
                    BmobRelation likes = new BmobRelation();
                    likes.add(mUser);
                    mPic.setLikes(likes);
                    mPic.sort++;
                    mPic.update(new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                        }
                    });
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    // Mirrors liked(): removes the current user from the relation and lowers sort
                    // by one.
                    BmobRelation likes = new BmobRelation();
                    likes.remove(mUser);
                    mPic.setLikes(likes);
                    mPic.sort--;
                    mPic.update(new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                        }
                    });
                }
            });
        } else {
            mTvDescription.setVisibility(View.GONE);
            mLbImage.setVisibility(View.GONE);
        }
        mIvBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If onBackPressed throws IllegalStateException, the screen is closed with
                // finish() instead.
                try {
                    onBackPressed();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    finish();
                }
            }
        });

        mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadTheImage();
            }
        });
        String name = "failed";
        if (!TextUtils.isEmpty(mUrl)) {
            try {
                name = mUrl.replace("/", "_").replace
                        (".", "_").replace(":", "-");
                name = name.length() > 20 ? name.substring(20) : name;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (FaceMergeResultData.Companion.getBitmap() != null){
            try {
                // The bitmap's generation id names the file; if reading it throws, the current
                // time in milliseconds is used.
                name = FaceMergeResultData.Companion.getBitmap().getGenerationId() +"";
            } catch (Exception e) {
                e.printStackTrace();
                name = System.currentTimeMillis() +"";
            }
        }
        filePathName = FileUtils.getImageFilePath(name + ".jpg");
        // A file saved earlier skips the download step and goes straight to wallpaper mode.
        if (new File(filePathName).exists()) setDownloaded();
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.show(mContext,"分享给微信好友");
            }
        });

        // Registered here and unregistered in onDestroy, so progress updates only arrive while
        // this screen exists.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver,
                new IntentFilter("hmm_download_progress"));

        // Analytics label: the HmPic url if there is one, else mUrl, else "fmr" for the bitmap
        // case.
        String type = mPic == null ? mUrl != null ? mUrl : "fmr": mPic.url;
        MobclickAgent.onEvent(mContext,"image_view",type);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    /**
     * Acts only on broadcasts whose download_url equals mUrl; with a bitmap mUrl is null and no
     * broadcast matches. A progress value of -1 means failure and 100 means done. Any other value,
     * including the default 0 when the extra is missing, shows the in-progress text.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getAction().equals("hmm_download_progress")) return;
            if (intent.getStringExtra("download_url") != null) {
                if (intent.getStringExtra("download_url").equals(mUrl)) {
                    int pro = intent.getIntExtra("download_progress", 0);
                    if (pro == -1) {
                        mTvDownload.setText("下载失败,请点击重试");
                        MobclickAgent.onEvent(mContext, "download_big_image", "NO:" + mUrl);
                    } else if (pro == 100) {
                        MobclickAgent.onEvent(mContext, "download_big_image", "YES:" + mUrl);
                        setDownloaded();
                    } else {
                        mTvDownload.setText("下载中...");
                        mTvDownload.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }
            }
        }
    };

    /**
     * Hides the spinner started by downloadTheImage and replaces the download click listener, so
     * later taps set the wallpaper instead of downloading again.
     */
    private void setDownloaded() {
        progress.hide();
        mTvDownload.setText("设置桌面");
        mTvDownload.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpWallPaper();
            }
        });
        MobclickAgent.onEvent(mContext, "setup_wallpaper", mUrl);
    }

    /**
     * Decodes filePathName and hands the bitmap to WallpaperManager inside the click handler. Both
     * failure paths, a missing manager or bitmap and an IOException, hide the spinner and show a
     * toast before returning.
     */
    void setUpWallPaper() {
        progress.show();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Bitmap bmp = FileUtils.createBitmap(filePathName);
        if (wallpaperManager == null || bmp == null) {
            ToastUtil.show(mContext, "设置失败，请稍后重试");
            progress.hide();
            return;
        }
        try {
            wallpaperManager.setBitmap(bmp);
        } catch (IOException e) {
            e.printStackTrace();
            progress.hide();
            ToastUtil.show(mContext, "设置失败，请稍后重试");
            return;
        }
        progress.hide();
        ToastUtil.show(mContext, "已经设置成手机桌面，返回桌面看看吧。");
    }

    /**
     * A URL download finishes asynchronously and is reported through mReceiver. The bitmap is
     * written right here, so setDownloaded is called directly.
     */
    private void downloadTheImage() {
        progress.show();
        if (!TextUtils.isEmpty(mUrl)){
            DownloadService.download(mContext, mUrl, filePathName);
        }else if (FaceMergeResultData.Companion.getBitmap() != null){
            ImageUtils.saveImageToGallery(mContext,FaceMergeResultData.Companion.getBitmap(),filePathName);
            setDownloaded();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mUser = User.getCurrentUser(User.class);
        // The like state is queried only when both a logged-in user and an HmPic exist.
        if (mUser != null && mPic != null) {
            getLikeStatus();
        }
    }

    private void getLikeStatus() {
        BmobQuery<User> query = new BmobQuery<>();
        // Finds the users linked to mPic through its "likes" relation. The button shows liked when
        // the current user is among them, and unliked when the user has logged out.
        query.addWhereRelatedTo("likes", new BmobPointer(mPic));
        query.findObjects(new FindListener<User>() {
            @Override
            public void done(List<User> list, BmobException e) {
                if (e == null) {
                    if (mUser != null) {
                        if (list.contains(mUser)) {
                            mLbImage.setLiked(true);
                        } else {
                            mLbImage.setLiked(false);
                        }
                    } else {
                        //注销登录也设为false
                        mLbImage.setLiked(false);
                    }
                } else {
                    // A failed query is only logged, and the button keeps its current state.
                    LogUtil.i("life", "查询失败：" + e.getMessage());
                }
            }
        });
    }

    /**
     * Closes the screen when the image fails to load.
     *
     * @param model for example  String url in Glide.with(mContext).load(url)
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The postponed transition is released before finish() so the exit is not left waiting on
        // an image that will never arrive. Returning false lets Glide carry on with its own
        // failure handling.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startPostponedEnterTransition();
        }
        finish();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        mIvBig.setImageDrawable(resource);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startPostponedEnterTransition();
        }
        // Returning true tells Glide the drawable has been handled here and should not be
        // delivered to the target.
        return true;
    }
}
