/*
 * Shows a web page opened with a title and URL, and lets the user favorite or share it. onCreate
 * wires the views, reads the saved favorites list and asks for the options menu to be rebuilt.
 * onCreateOptionsMenu then labels the first item by whether the current page info is already in
 * that list. Toolbar menu clicks go to sharing, the favorite toggle or back navigation, and
 * favThis writes the list back under the same "fav_fav_info" key it was read from. Both the close
 * item and the Back key step back through the WebView history before leaving the screen.
 */
package com.telnovan.huangmei.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.News;
import com.telnovan.huangmei.framework.MrSixService;
import com.telnovan.huangmei.music.PlayerService;
import com.telnovan.huangmei.utils.Constants;
import com.telnovan.huangmei.utils.PhoneUtils;
import com.telnovan.huangmei.utils.ToastUtil;
import com.telnovan.huangmei.wxapi.WXShareCenter;

import io.paperdb.Paper;

import java.util.ArrayList;

@Route(path = "/web/web")
public class WebViewActivity extends WebViewBaseActivity {
    FloatingActionButton mFab;
    BottomSheetLayout mBottomsheet;

    ImageView ivShareWechat;
    ImageView ivShareWechatMoment;
    ImageView ivShareOther;

    /**
     * Stores the page title and URL as extras under the Constants keys and starts this screen;
     * nothing is checked, so a null URL is passed on as it is.
     */
    public static void intoActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(Constants.WEBVIEW_TITLE, title);
        intent.putExtra(Constants.WEBVIEW_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        makeNavigationBarTransparent();

        // setStatusBarColor only exists from Lollipop, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.blue_dark));

        setContentView(R.layout.activity_web_view);

        mFab = (FloatingActionButton) findViewById(R.id.fab);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-pressing the toolbar shows the current URL in a toast; returning false
                // leaves the event unconsumed.
                ToastUtil.show(mContext,">"+webUrl);
                return false;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pads the toolbar down by 20 dp so its content sits below the status bar area. With a
            // density of 3.0 that is 60 px; the cast truncates, so a density of 2.625 gives 52.5
            // and then 52.
            int systemUIHeight = (int) (PhoneUtils.getDensity(mContext) * 20);
            toolbar.setPadding(0, systemUIHeight, 0, 0);
        }

        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mProgressBar.setVisibility(View.GONE);
        mWebview = (WebView) findViewById(R.id.webview);
        mBottomsheet = (BottomSheetLayout) findViewById(R.id.bottomsheet);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setOnMenuItemClickListener(onMenuItemClick);

        errorView = findViewById(R.id.ll_web_error);

        setBaseWebDisplayer();

        // Logs a view event keyed by the current URL each time the screen is created.
        MobclickAgent.onEvent(mContext, "news_view", webUrl);
        // Falls back to an empty list when no favorites have been saved yet.
        mFavWebInfos = Paper.book().read("fav_fav_info", new ArrayList());

        // Makes onCreateOptionsMenu run again so the favorite label reflects the list just loaded.
        invalidateOptionsMenu();

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerService.startOperaPage(mContext);
            }
        });

        // Lifts the floating button above an on-screen navigation bar: the right margin is 10 dp
        // and the bottom margin is the bar height plus 70 dp. With density 2.0 and a 96 px bar
        // that is 20 px right and 96 + 140 = 236 px bottom.
        if (PhoneUtils.checkDeviceHasNavigationBar(mContext) && PhoneUtils.getNavigationBarHeight(mContext) > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFab.getLayoutParams();
            lp.setMargins(0, 0, (int) (PhoneUtils.getDensity(mContext) * 10), (int) (PhoneUtils.getNavigationBarHeight(mContext) + PhoneUtils.getDensity(mContext) * 70));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The play or pause icon is picked from the player's static flag only when the screen
        // comes back to the front.
        if (PlayerService.isPlaying)
            mFab.setImageResource(R.drawable.ic_pause_white);
        else
            mFab.setImageResource(R.drawable.ic_play_white);
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.action_share:
                    showSharePanel();
                    break;
                case R.id.action_fav:
                    favThis();
                    break;
                case R.id.action_close:
                    // Close first steps back through the page history and only finishes once there
                    // is nothing left to go back to.
                    if (mWebview.canGoBack())
                        mWebview.goBack();
                    else
                        finish();
                    break;
            }
            // Every item, matched or not, is reported as handled.
            return true;
        }
    };

    @Override
    protected void setOtherInfo(Intent intent) {
        // When the launching intent carries a News object under "news_info", its fields are copied
        // into mWebInfo; without one, mWebInfo is left unchanged.
        News n = (News) intent.getSerializableExtra("news_info");
        if (n != null) {
            mWebInfo.abstractX = n.abstractX;
            mWebInfo.dateTime = n.datetime;
            mWebInfo.image = n.img_url;
            mWebInfo.id = n.id;
            mWebInfo.title = n.title;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_webview_news, menu);
        // Only the first inflated item is relabelled, and contains decides membership, so the
        // label depends on how the page info type defines equality.
        MenuItem item = menu.getItem(0);
        if (mFavWebInfos.contains(mWebInfo))
            item.setTitle("已收藏");
        else
            item.setTitle("收藏");
        return true;
    }

    /**
     * Toggles the current page in the favorites list and records an analytics event only when
     * adding. It saves the whole list under the key onCreate reads, then rebuilds the menu so the
     * label flips.
     */
    private void favThis() {
        //检查是否存在
        if (mFavWebInfos.contains(mWebInfo))
            mFavWebInfos.remove(mWebInfo);
        else {
            mFavWebInfos.add(mWebInfo);
            MobclickAgent.onEvent(mContext, "news_fav", webUrl);
        }
        MrSixService.saveCacheToPaper(mContext, "fav_fav_info", mFavWebInfos);
        invalidateOptionsMenu();
    }


    private void showSharePanel() {
        // A fresh panel is inflated on every call, so the click listeners below are attached to
        // new views each time.
        View parent = LayoutInflater.from(mContext).inflate(R.layout.share_pannel, mBottomsheet, false);

        LinearLayout container = (LinearLayout) parent.findViewById(R.id.ll_share_content);
        // Bottom padding equal to the navigation bar height keeps the share icons out from under
        // that bar.
        if (PhoneUtils.checkDeviceHasNavigationBar(this) && PhoneUtils.getNavigationBarHeight(this) > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            container.setPadding(0, 0, 0, PhoneUtils.getNavigationBarHeight(mContext));
        }

        ivShareWechat = (ImageView) parent.findViewById(R.id.iv_share_wechat_friend);
        ivShareWechatMoment = (ImageView) parent.findViewById(R.id.iv_share_wechat_moment);
        ivShareOther = (ImageView) parent.findViewById(R.id.iv_share_other);


        mBottomsheet.showWithSheetView(parent);

        ivShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share target passes on the current title and URL, then dismisses the sheet.
                WXShareCenter.getInstance(mContext).shareWebPageToSession(webTitle, webUrl);
                mBottomsheet.dismissSheet();
            }
        });

        ivShareWechatMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXShareCenter.getInstance(mContext).shareWebPageTextToWxMoment(webTitle, webUrl);
                mBottomsheet.dismissSheet();
            }
        });

        ivShareOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBySystem();
                mBottomsheet.dismissSheet();
            }
        });

    }

    /**
     * Builds a plain-text send intent whose body is the page title, the URL and a fixed
     * attribution line. It shows the intent through the system chooser so the user picks the
     * receiving app.
     */
    private void shareBySystem() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareSubject = "分享";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
        String shareBody = webTitle + " " + webUrl + "     分享自:黄梅迷 https://hmm.example/";
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TITLE, "分享");
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(sharingIntent, "请选择"));
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebview.reload();
    }

    @Override
    public void onBackPressed() {
        // The Back key goes through the page history before the default Back behaviour closes the
        // screen.
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else
            super.onBackPressed();
    }
}
