/*
 * Shows a full-screen splash image and moves to the home screen after a delay. A scheduled
 * campaign read from Paper storage can replace the image. onCreate loads any current campaign,
 * which may change the delay and the tap target, and then posts one delayed message. The handler
 * jumps home unless the finished flag is already set. The skip handler and the image-tap handler
 * set that flag so the pending message does not start the home screen a second time.
 */
package com.telnovan.huangmei.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.config.SplashInfo;
import com.telnovan.huangmei.utils.CommenUtils;
import com.telnovan.huangmei.utils.DateTimeUtil;
import com.telnovan.huangmei.utils.PhoneUtils;

import io.paperdb.Paper;

import java.text.ParseException;
import java.util.Map;

/**
 * 闪屏页
 */
public class Welcome1Activity extends AppCompatActivity {
    /**
     * Delay in milliseconds before the automatic jump; it stays 1000 unless a current campaign
     * supplies its own duration.
     */
    int adTimeInterval = 1000;

    String targetUrl, targetParam;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skipped when the user has already left through skip or the campaign tap, so home is
            // not opened twice.
            if (!finished)
                jumpToHome();
            super.handleMessage(msg);
        }
    };
    boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        makeNavigationBarTransparent();
        setContentView(R.layout.activity_welcome1);
        try {
            checkSplashInfo();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Posted after checkSplashInfo so any campaign duration is already in place; a duration of
        // 3000 sends the user home after 3 s.
        mHandler.sendEmptyMessageDelayed(0, adTimeInterval);

        // Store logos depend on the channel meta-data value, which defaults to "develop" when
        // absent and then shows neither logo.
        String channel = PhoneUtils.getMetaDataValue("UMENG_CHANNEL", "develop", Welcome1Activity.this);
        if (channel.equals("baidu"))
            findViewById(R.id.iv_baidu_logo).setVisibility(View.VISIBLE);
        if (channel.equals("_360"))
            findViewById(R.id.iv_360_logo).setVisibility(View.VISIBLE);
    }

    private void checkSplashInfo() throws ParseException {
        Object planObject = Paper.book().read("splash_info");

        if (planObject instanceof SplashInfo) {
            SplashInfo info = (SplashInfo) planObject;
            // The campaign applies only while the current time lies strictly between its start and
            // end times. Outside that window the default image, the 1000 ms delay and the empty
            // target stay.
            if (DateTimeUtil.dateToStamp(info.getStartTime()) < System.currentTimeMillis() && DateTimeUtil.dateToStamp(info.getEndTime()) > System.currentTimeMillis()) {
                Glide.with(this).load(info.getImageUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_splash)).into((ImageView) findViewById(R.id.iv_splash));
                adTimeInterval = info.getDuration();
                targetUrl = info.getSplashTargetUrl();
                targetParam = info.getSplashTargetParam();
            }
        }
    }

    private void jumpToHome() {
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(-1, -1);
        finish();
    }

    protected void makeNavigationBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // 状态栏透明化
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 导航栏透明化
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public void directToHome(View view) {
        finished = true;
        jumpToHome();
    }

    public void openWelcome(View view) {

        // With no campaign target the tap does nothing, and the timer still runs.
        if (TextUtils.isEmpty(targetUrl)) return;

        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        startActivity(intent);

        // Home is started first so the routed page opens on top of it. The parameter string is
        // split into key-value pairs, and each pair is passed as a string extra. A failure is only
        // logged, and the splash still closes.
        try {
            Postcard postcard = ARouter.getInstance().build(targetUrl);
            if (!TextUtils.isEmpty(targetParam)) {
                Map<?, ?> map = CommenUtils.getUrlParams(targetParam);
                for (Map.Entry<?, ?> entry : map.entrySet())
                    postcard.withString(entry.getKey().toString(), entry.getValue().toString());
            }
            postcard.navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        finished = true;
        finish();

    }
}
