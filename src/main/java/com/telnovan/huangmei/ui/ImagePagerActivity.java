/*
 * Shows full-screen pictures from the static list HomeImageWallFragment.mPics in a ViewPager,
 * keeping the visible position in HomeImageWallFragment.currentIndex, which most actions read to
 * find the current HmPic. Reaching the fifth-from-last page fetches the next Bmob page, appends it
 * to that same shared list and refreshes the adapter. A speed-dial menu shares, saves, sets the
 * wallpaper or opens artist screens. QQ sharing needs a local file, which either already exists or
 * is announced complete by a "hmm_download_progress" local broadcast. A bottom sheet with
 * description and uploader is toggled by tapping the picture.
 */
package com.telnovan.huangmei.ui;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.internal.NavigationMenu;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.bumptech.glide.Glide;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.CheckArtist;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.framework.DownloadService;
import com.telnovan.huangmei.utils.FileUtils;
import com.telnovan.huangmei.utils.LogUtil;
import com.telnovan.huangmei.utils.PhoneUtils;
import com.telnovan.huangmei.utils.ToastUtil;
import com.telnovan.huangmei.wxapi.WXShareCenter;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.paperdb.Paper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Holds no picture list of its own: the pager, the menu actions and the paging fetch all read and
 * write the static state in HomeImageWallFragment.
 */
public class ImagePagerActivity extends BaseActivity {




    ViewPager mVpImage;
    FabSpeedDial mFsdImage;
    NestedScrollView mBottomSheet;
    ImagePagerAdapter mImagePagerAdapter;
    TextView mTvDesc;
    TextView mTvUser;
    /**
     * Artist list read from the Paper cache in onCreate; it may be null if nothing was cached, and
     * then no artist lookup happens.
     */
    ArrayList<CheckArtist> mArtists;
    /**
     * Title of the opera menu item; updateCurrentInfo resets it to the default on each page and
     * replaces it with the matching artist's toString.
     */
    String mArtistText = "\u67e5\u770b\u5531\u6bb5";
    /**
     * Position of the current picture's artist in mArtists, or -1 if absent; when mArtists is null
     * or empty it keeps its previous value, 0 at start.
     */
    int artistIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentStatusBarFullScreen();
        // setStatusBarColor and setNavigationBarColor exist only from API 21, so older devices
        // keep the default bar colours.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.parseColor("#00ffffff"));
            getWindow().setNavigationBarColor(Color.parseColor("#000000"));
        }
        setContentView(R.layout.activity_image_pager);
        mVpImage = findViewById(R.id.vp_image);
        mTvDesc = findViewById(R.id.tv_desc);
        mTvUser = findViewById(R.id.tv_upload_user);
        mBottomSheet = findViewById(R.id.bottom_sheet);
        mFsdImage = findViewById(R.id.fsd_image);
        // Must run before the adapter and updateCurrentInfo, which both index into mPics; return
        // stops the remaining setup after finish.
        if(HomeImageWallFragment.mPics==null||HomeImageWallFragment.mPics.size()==0){
            finish();
            return;
        }
        mImagePagerAdapter = new ImagePagerAdapter();
        mVpImage.setAdapter(mImagePagerAdapter);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishThis(view);
            }
        });
        mVpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(HomeImageWallFragment.mPics==null||HomeImageWallFragment.mPics.size()==0){
                    finish();
                    return;
                }
                // Prefetch trigger on exact equality: with 20 pictures, selecting position 15
                // loads the next page. currentPage is raised before the fetch because
                // fetchMoreImages computes its skip from it.
                if(position==HomeImageWallFragment.mPics.size()-5){
                    // page + 1
                    HomeImageWallFragment.currentPage++;
                    fetchMoreImages();
                }
                // Stored before updateCurrentInfo, which reads currentIndex to pick the picture to
                // describe.
                HomeImageWallFragment.currentIndex = position;

                updateCurrentInfo();
                // Drops any pending QQ share so a download finishing for the previous picture does
                // not trigger a share.
                currentQQShareUrl="";
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the picture chosen in the wall, using the index the wall left in currentIndex.
        mVpImage.setCurrentItem(HomeImageWallFragment.currentIndex);
        mFsdImage.setMenuListener(new FabSpeedDial.MenuListener() {
            @Override
            public boolean onPrepareMenu(NavigationMenu navigationMenu) {
                // Runs each time the menu opens, so the opera item's title follows the artist of
                // the currently shown picture.
                setMenuItemTitle(navigationMenu,R.id.action_opera,mArtistText);
                return true;
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                // Event label suffix: artist concatenated with the object id, prefixed per action,
                // e.g. "3:" for wallpaper; QQ sharing logs no event.
                String hash = HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).artist+HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).getObjectId();
                switch (menuItem.getItemId()) {
                    case R.id.action_share_qq:
                        shareQQ();
                        break;
                    case R.id.action_wallpaper:
                        setAsWallpaper();
                        MobclickAgent.onEvent(mContext,"image_fab_menu","3:"+ hash);
                        break;
                    case R.id.action_share:
                        shareToWX(false);
                        MobclickAgent.onEvent(mContext,"image_fab_menu","1:"+ hash);
                        break;
                    case R.id.action_share_moment:
                        shareToWX(true);
                        MobclickAgent.onEvent(mContext,"image_fab_menu","4:"+ hash);
                        break;
                    case R.id.action_save:
                        downloadCurrentImage();
                        MobclickAgent.onEvent(mContext,"image_fab_menu","2:"+ hash);
                        break;
                    case R.id.action_opera:
                        gotoOperaList();
                        MobclickAgent.onEvent(mContext,"image_fab_menu","0:"+ hash);
                        break;
                    case R.id.action_related:
                        gotoRelated();
                        MobclickAgent.onEvent(mContext,"image_fab_menu","5:"+ hash);

                        break;
                }
                return true;
            }

            @Override
            public void onMenuClosed() {

            }
        });
        // Toggles the sheet once, so it starts expanded unless the layout already had it expanded.
        showOrHideDesc();
        // Read before updateCurrentInfo so the first page can already show its artist title.
        mArtists = Paper.book().read("opera_artist_list_cache");
        updateCurrentInfo();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_list_updated");
        filter.addAction("hmm_download_progress");
        // Registered for the activity's lifetime and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver,filter);
    }

    /**
     * Builds the related-picture query from artist and artist2 joined with "-": "A" and "B" give
     * "A-B", while an empty artist2 leaves just "A". With both empty only a toast is shown.
     */
    private void gotoRelated() {
        if(!TextUtils.isEmpty(HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).artist)||
                !TextUtils.isEmpty(HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).artist2)) {
            String queryString = HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).artist;
            if(!TextUtils.isEmpty(HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).artist2)){
                queryString+="-"+HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).artist2;
            }
            ImageWallActivity.intoActivity(mContext,queryString);
            MobclickAgent.onEvent(mContext,"related_image_from_image", HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).artist);
        }else {
            ToastUtil.show(mContext, "\u6682\u65e0\u76f8\u5173\u56fe\u7247");
        }
    }


    /**
     * currentQQShareUrl must be set before downloadCurrentImage. If the file already exists, that
     * call shares at once; otherwise the receiver shares when a progress of 100 arrives for this
     * URL.
     */
    private void shareQQ() {
        currentQQShareUrl = HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).url;
        qqLocalUrl = downloadCurrentImage();

    }
    private void shareByQQ(){
        // Shared once: a later save or download of this picture shares nothing.
        currentQQShareUrl = "";
        // Sends the local file path rather than the remote URL, which is why a download must
        // finish first.
        final Bundle params = new Bundle();
        params.putString("imageLocalUrl",qqLocalUrl);
        params.putString("appName", "");
        // 5: share a local image
        params.putInt("req_type", 5);
        // A new Tencent instance is created for every share; errors show a toast, while completion
        // and cancel do nothing.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        mTencent.shareToQQ(mContext, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {
                ToastUtil.show(mContext, "\u5206\u4eab\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }

            @Override
            public void onCancel() {

            }
        });
    }
    /**
     * Glide's submit().get() blocks until the bitmap is loaded, so it runs on a new thread, and
     * the bitmap goes back through a Handler to the main thread for the share call. The requested
     * size is the picture's stored width and height. Load failures are only printed and send no
     * message.
     */
    private void shareToWX(final boolean isMoment) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap shareBitmap = Glide.with(mContext)
                            .asBitmap()
                            .load(HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).url)
                            .submit(HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex ).width, HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).height).get();
                    Message message = new Message();
                    Bundle b = new Bundle();
                    b.putParcelable("shareBitmap",shareBitmap);
                    message.setData(b);
                    // The two handlers differ only in their toast text and the flag passed to
                    // shareImageToWx, which chooses between chat and moment sharing.
                    if(!isMoment) {
                        mHandler.sendMessage(message);
                    }else {
                        mMomentHandler.sendMessage(message);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(task).start();
    }
    /**
     * Created with the no-argument constructor while the activity is being built, so it runs on
     * the main thread. When the picture has a description, the share text goes to the clipboard
     * before the image is handed to WXShareCenter.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap shareBitmap = msg.getData().getParcelable("shareBitmap");
            if(!TextUtils.isEmpty(HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).description)) {
                PhoneUtils.setSystemClipBoard(mContext,
                        generateShareText());
                ToastUtil.show(mContext, "\u56fe\u7247\u63cf\u8ff0\u5df2\u590d\u5236\u5230\u7c98\u8d34\u677f\u4e2d\uff0c\u5206\u4eab\u65f6\u53ef\u4ee5\u76f4\u63a5\u7c98\u8d34\u5230\'\u7ed9\u670b\u53cb\u7559\u8a00\'");
            }
            WXShareCenter.getInstance(mContext).shareImageToWx(shareBitmap,false);
        }
    };

    Handler mMomentHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap shareBitmap = msg.getData().getParcelable("shareBitmap");
            if(!TextUtils.isEmpty(HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).description)) {
                PhoneUtils.setSystemClipBoard(mContext,
                        generateShareText());
                ToastUtil.show(mContext, "\u56fe\u7247\u63cf\u8ff0\u5df2\u590d\u5236\u5230\u7c98\u8d34\u677f\u4e2d\uff0c\u5206\u4eab\u65f6\u53ef\u4ee5\u76f4\u63a5\u7c98\u8d34\u5230\'\u8fd9\u4e00\u523b\u7684\u60f3\u6cd5\' ");
            }
            WXShareCenter.getInstance(mContext).shareImageToWx(shareBitmap,true);
        }
    };
    /**
     * Called only when the description is non-empty. Appends a parenthesised suffix with fixed
     * text and, when the uploader is not anonymous and has a non-empty username, an uploader label
     * and that name before the closing bracket.
     */
    private String generateShareText(){
        String desc = HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).description;
        desc+= " (\u5206\u4eab\u81ea\u9ec4\u6885\u8ff7app";
        if(!HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).isAnonymous
                &&HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).user!=null
                && !TextUtils.isEmpty(HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).user.getUsername())) {
            desc += " \u4e0a\u4f20\u8005:" + HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).user.getUsername();
        }
        desc+=")";
        return desc;
    }
    /**
     * URL of the picture waiting to be shared to QQ; empty means no share is pending. shareQQ sets
     * it, and shareByQQ and a page change clear it.
     */
    String currentQQShareUrl = "";
    /**
     * Local file path handed to QQ, set from downloadCurrentImage's result.
     */
    String qqLocalUrl;
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Another screen changed the shared list, so the pager recounts and rebuilds its
            // pages.
            if(intent.getAction().equals("action_list_updated")){
                mImagePagerAdapter.notifyDataSetChanged();
            }
            // share to QQ once the pending image download has finished
            if(intent.getAction().equals("hmm_download_progress")){
                // A missing progress extra counts as 0, so only a broadcast reporting 100 for the
                // pending URL starts the share.
                int imagedownloadprogress = intent.getIntExtra("download_progress", 0);
                if(imagedownloadprogress==100
                    &&intent.getStringExtra("download_url").equals(currentQQShareUrl)
                        ){
                    shareByQQ();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        // Tells other screens the shared list may have grown here, because fetched pages are
        // appended to it.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("action_list_updated_from_pager"));
    }

    /**
     * Fills the bottom sheet and the opera menu title for the picture at currentIndex. Views for
     * an empty description or a missing or anonymous uploader are hidden instead of left with old
     * text.
     */
    private void updateCurrentInfo() {
        HmPic pic = HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex);
        if (TextUtils.isEmpty(pic.description)) {
            mTvDesc.setVisibility(View.GONE);
        } else {
            mTvDesc.setVisibility(View.VISIBLE);
            mTvDesc.setText("" + pic.description);
        }
        if (pic.user != null && pic.user.getUsername() != null && !pic.isAnonymous) {
            mTvUser.setVisibility(View.VISIBLE);
            mTvUser.setText("\u4e0a\u4f20\u8005: " + pic.user.getUsername());
        } else {
            mTvUser.setVisibility(View.GONE);
        }
        mArtistText = "\u67e5\u770b\u5531\u6bb5";
        if(mArtists!=null&&mArtists.size()>0) {
            // The lookup depends on how CheckArtist defines equality, since contains and indexOf
            // compare against this new instance.
            CheckArtist checkArtist = new CheckArtist(pic.artist);
            if(mArtists.contains(checkArtist)) {
                artistIndex = mArtists.indexOf(checkArtist);
                mArtistText = mArtists.get(artistIndex).toString();
            }else {
                artistIndex =-1;
            }
        }
    }

    private void setMenuItemTitle(NavigationMenu navigationMenu, int itemId, CharSequence title) {
        MenuItem mi = navigationMenu.findItem(itemId);
        mi.setTitle(title);
    }

    /**
     * Opens the opera list even when artistIndex is -1, passing the index as an extra; in that
     * case a toast is also shown.
     */
    private void gotoOperaList() {
        Intent intent = new Intent(mContext, OperaListActivity.class);
        intent.putExtra("artist_index", artistIndex);
        baseStartActivity(intent);
        if(artistIndex < 0) {
            ToastUtil.show(mContext, "\u6682\u65e0\u6536\u5f55\uff0c\u8bf7\u5148\u6b23\u8d4f\u5176\u4ed6\u827a\u672f\u5bb6\u7684\u5531\u6bb5");
        }
    }

    /**
     * Uses the drawing cache of the page view recorded in setPrimaryItem, so the wallpaper is the
     * displayed rendering rather than the downloaded file. The cache is switched back off only on
     * the path where a bitmap was obtained.
     */
    private void setAsWallpaper() {
        WallpaperManager wpm = WallpaperManager.getInstance(this);
        ivCurrentImageView.setDrawingCacheEnabled(true);
        Bitmap cache = ivCurrentImageView.getDrawingCache();
        if (wpm != null && cache != null) {
            try {
                wpm.setBitmap(cache);
                ToastUtil.show(mContext, "\u5df2\u7ecf\u8bbe\u7f6e\u6210\u624b\u673a\u684c\u9762\uff0c\u8fd4\u56de\u684c\u9762\u770b\u770b\u5427");
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.show(mContext, "\u8bbe\u7f6e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
            ivCurrentImageView.setDrawingCacheEnabled(false);
        } else {
            ToastUtil.show(mContext, "\u8bbe\u7f6e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
    }

    /**
     * Returns the target path in both branches. An existing file is reused, and if a QQ share is
     * pending it is sent immediately. Otherwise DownloadService is started and the share waits for
     * the progress broadcast.
     */
    private String downloadCurrentImage() {
        String fileName = getCurrentImageFileName();
        File file = new File(fileName);
        if (file.exists()) {
            ToastUtil.show(mContext, "\u5df2\u4fdd\u5b58\u5728:" + fileName);
            if(currentQQShareUrl.length()>0){
                qqLocalUrl = fileName;
                shareByQQ();
            }
        } else {
            ToastUtil.show(mContext, "\u4e0b\u8f7d\u4e2d...");
            DownloadService.download(mContext, HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).url, fileName, true);
        }
        return fileName;
    }

    // builds a local file name from the image url, capped at its last 40 characters, where urls differ
    private String getCurrentImageFileName() {
        String url = HomeImageWallFragment.mPics.get(HomeImageWallFragment.currentIndex).url;
        String fileName = "";
        try {
            fileName = url.replace("/", "_").replace(".", "_").replace(":", "-");
            if (fileName.length() > 40) {
                fileName = fileName.substring(fileName.length() - 40);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FileUtils.getImageFilePath(fileName + ".jpg");
    }

    /**
     * Asks Bmob for one page of pictures in descending "sort" order, excluding those with
     * isDeleted true. With PAGE_SIZE 20 and currentPage 3, the skip is 40. Results are appended to
     * the shared list and the pager is refreshed.
     */
    private void fetchMoreImages() {
        BmobQuery<HmPic> query = new BmobQuery<>();
        query.order("-sort");
        query.addWhereNotEqualTo("isDeleted", true);
        query.setLimit(HomeImageWallFragment.PAGE_SIZE);
        query.setSkip((HomeImageWallFragment.currentPage - 1) * HomeImageWallFragment.PAGE_SIZE);
        LogUtil.d(">>>>>>" + HomeImageWallFragment.currentPage);
        query.findObjects(new FindListener<HmPic>() {
            @Override
            public void done(List<HmPic> list, BmobException e) {
                if (e == null && list != null) {
                    // Page 1 replaces the list instead of appending to it.
                    if (HomeImageWallFragment.currentPage == 1) {
                        HomeImageWallFragment.mPics.clear();
                    }
                    HomeImageWallFragment.mPics.addAll(list);
                    mImagePagerAdapter.notifyDataSetChanged();
                } else {
                    // Rolls the page back on failure so the next trigger asks for the same page
                    // again.
                    HomeImageWallFragment.currentPage--;
                }
            }
        });
    }

    ImageView ivCurrentImageView;

    /**
     * Builds one page per entry of the shared list; getCount returns 0 when the list is null.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return HomeImageWallFragment.mPics == null ? 0 : HomeImageWallFragment.mPics.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Records the view of the page now showing; setAsWallpaper reads it.
            ivCurrentImageView = ((ImageView) object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            HmPic pic = HomeImageWallFragment.mPics.get(position);
            // Each page inflates its own layout and has Glide load the picture URL into it;
            // tapping the image toggles the description sheet.
            View view = mContext.getLayoutInflater().inflate(R.layout.layout_big_image, null);
            ImageView ivBig = (ImageView) view.findViewById(R.id.iv_big);
            Glide.with(mContext).load(pic.url).into(ivBig);
            ivBig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOrHideDesc();
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison is enough here.
            return view == object;
        }
    }

    /**
     * Any state other than expanded, such as collapsed, dragging, settling or hidden, is switched
     * to expanded, and expanded collapses.
     */
    private void showOrHideDesc() {
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
