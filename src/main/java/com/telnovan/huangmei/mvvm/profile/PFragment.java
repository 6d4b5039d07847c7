/*
 * Builds the profile and settings tab: it inflates one layout, binds its widgets, and wires taps
 * and long presses to other screens, sharing, feedback, update checks and cache clearing.
 * onCreateView binds the widgets through setUpViews before anything else reads them. onViewCreated
 * then attaches the listeners and loads the stored notification and auto-download flags. onResume
 * refreshes the login-dependent rows, the notification switch, the recent-opera avatars and the
 * audio cache size each time the tab comes back. Two Handlers run work on the thread that created
 * the fragment: one shows the unread feedback count carried in msg.what, the other recomputes the
 * image cache size after a clear.
 */
package com.telnovan.huangmei.mvvm.profile;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.bumptech.glide.Glide;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.nightonke.faceofftogglebutton.FaceOffToggleButton;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.EventBusUtil;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.framework.GetDiskCacheSizeTask;
import com.telnovan.huangmei.framework.HomeBaseFragment;
import com.telnovan.huangmei.framework.WebViewPresenter;
import com.telnovan.huangmei.mvvm.audiocache.AudioCacheActivity;
import com.telnovan.huangmei.mvvm.mine.MyPublishActivity;
import com.telnovan.huangmei.mvvm.opera.history.OperaHistoryActivity;
import com.telnovan.huangmei.mvvm.secret.PublishArticleService;
import com.telnovan.huangmei.mvvm.secret.SecretActivity;
import com.telnovan.huangmei.mvvm.shopping.TaobaoActivity;
import com.telnovan.huangmei.mvvm.user.UserInfoActivity;
import com.telnovan.huangmei.mvvm.video.VideoListActivity;
import com.telnovan.huangmei.ui.AppInfoActivity;
import com.telnovan.huangmei.ui.FavNewsActivity;
import com.telnovan.huangmei.ui.RegisterActivity;
import com.telnovan.huangmei.utils.CommenUtils;
import com.telnovan.huangmei.utils.FileSizeUtil;
import com.telnovan.huangmei.utils.FileUtils;
import com.telnovan.huangmei.utils.LogUtil;
import com.telnovan.huangmei.utils.PhoneUtils;
import com.telnovan.huangmei.utils.SharedPreferencesUtil;
import com.telnovan.huangmei.utils.ToastUtil;
import com.telnovan.huangmei.utils.UpdateUtil;
import com.telnovan.huangmei.wxapi.WXShareCenter;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.hdodenhof.circleimageview.CircleImageView;

import io.paperdb.Paper;
import io.paperdb.PaperDbException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面:关于、设置
 */
public class PFragment extends HomeBaseFragment
{
    /**
     * Every widget field stays null until setUpViews runs inside onCreateView, so the listeners
     * and handlers that read them depend on that order.
     */
    TextView mTvUserName;
    FrameLayout mLlFeedback;
    LinearLayout mLlCheckUpdate;
    FrameLayout mLlShare;
    FrameLayout mLlAbout;
    Button mBtnLogout;
    TextView mTvChangeUserInfo;
    //notification 开关
    FaceOffToggleButton mSwitchNotification;
    TextView mTvNotificationStatus;
    //自动下载开关
    FaceOffToggleButton mSwitchAutoDownload;
    TextView mTvAutoDownloadStatus;
    TextView mTvVersion;
    FrameLayout flHistory;
    BottomSheetLayout mBottomsheet;
    FrameLayout mLlRateUs;
    Toolbar mToolbar;
    FloatingActionButton mFabProfile;
    FrameLayout mLlFav;
    TextView mTvCacheSize;
    FrameLayout mLlCache;
    TextView mTvFeedbackCount;
    /**
     * Because the field is static, it outlives a re-created fragment for as long as the process
     * lives. Once it is true, the unread-feedback toast is not shown again, though the label text
     * and colour still update.
     */
    private static boolean sShowNewFeedback;
    LinearLayout mOperaHistoryContainer;
    ImageView ivShareWechat;
    ImageView ivShareWechatMoment;
    ImageView ivShareOther;
    FrameLayout flInner;
    FrameLayout flMyPublish;
    TextView tvImageUploadedCount;
    FrameLayout mLlAudioCache;
    TextView tvAudioCachedSize;
    FrameLayout flTaobao;
    /**
     * Set in onResume's posted runnable to half of flHistory's measured height, and used for both
     * width and height of each history avatar. For example, a 160 px row gives 80 px avatars.
     */
    private int operaAvatarSize;
    FrameLayout flInfo;
    ImageView ivHeader;
    FrameLayout flLikedVedeo;

    /**
     * The unread feedback count arrives as msg.what, sent by newFeedBackRecieved. The no-argument
     * Handler binds to the looper of the thread creating the fragment, so the label changes happen
     * on that thread.
     */
    Handler mFeedBackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // A count of zero or less takes the else branch, which only greys the label and keeps
            // whatever text it had.
            int count = msg.what;
            if (count > 0) {
                // For a count of 3, the messages_not_read format string is filled with 3.
                mTvFeedbackCount.setText(String.format(getString(R.string.messages_not_read), count));
                // Context.getColor(int) exists only from API 23, so older releases read the colour
                // through Resources.getColor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getContext() != null) {
                        mTvFeedbackCount.setTextColor(getContext().getColor(R.color.colorAccent));
                    }
                } else {
                    if (getContext() != null) {
                        mTvFeedbackCount.setTextColor(getContext().getResources().getColor
                                (R.color.colorAccent));
                    }
                }

                // Only the first positive count seen in this process raises the toast, because the
                // flag is set right after showing it.
                if (!sShowNewFeedback) {
                    ToastUtil.show(mContext, String.format(getString(R
                            .string.feedback_replied_and_x_messages_unread), count));
                    sShowNewFeedback = true;
                }
            } else {
                // This branch returns early when the label is not bound yet, leaving nothing to
                // recolour.
                if (mTvFeedbackCount == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getContext() != null) {
                        mTvFeedbackCount.setTextColor(getContext().getColor(R.color.gray));
                    }

                } else {
                    if (getContext() != null) {
                        mTvFeedbackCount.setTextColor(getContext().getResources().getColor
                                (R.color.gray));
                    }

                }
            }

        }
    };

    /**
     * Looks up each widget once in the inflated layout. The three share icons are not bound here;
     * they are bound from a fresh share sheet on every share tap.
     */
    private void setUpViews(View view)
    {
        mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        mLlFeedback = (FrameLayout) view.findViewById(R.id.ll_feedback);
        mLlCheckUpdate = (LinearLayout) view.findViewById(R.id.ll_check_update);
        mLlShare = (FrameLayout) view.findViewById(R.id.ll_share);
        mLlAbout = (FrameLayout) view.findViewById(R.id.ll_about);
        mBtnLogout = (Button) view.findViewById(R.id.btn_logout);
        mTvChangeUserInfo = (TextView) view.findViewById(R.id.tv_change_user_info);
        mSwitchNotification = (FaceOffToggleButton) view.findViewById(R.id.switch_notification);
        mTvNotificationStatus = (TextView) view.findViewById(R.id.tv_notification_status);
        mSwitchAutoDownload = (FaceOffToggleButton) view.findViewById(R.id.switch_auto_download);
        mTvAutoDownloadStatus = (TextView) view.findViewById(R.id.tv_auto_download_status);
        mTvVersion = (TextView) view.findViewById(R.id.tv_version);
        flHistory = (FrameLayout) view.findViewById(R.id.fl_history);
        mBottomsheet = (BottomSheetLayout) view.findViewById(R.id.bottomsheet);
        mLlRateUs = (FrameLayout) view.findViewById(R.id.ll_rate_us);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar_profile);
        mFabProfile = (FloatingActionButton) view.findViewById(R.id.fab_profile);
        mLlFav = (FrameLayout) view.findViewById(R.id.ll_fav);
        mTvCacheSize = (TextView) view.findViewById(R.id.tv_cache_size);
        mLlCache = (FrameLayout) view.findViewById(R.id.ll_cache);
        mTvFeedbackCount = (TextView) view.findViewById(R.id.tv_feedback_content);
        mOperaHistoryContainer = (LinearLayout) view.findViewById(R.id.ll_opera_history_container);
        flInner = (FrameLayout) view.findViewById(R.id.fl_submit_home_focus);
        flMyPublish = (FrameLayout) view.findViewById(R.id.fl_my_publish);
        tvImageUploadedCount = (TextView) view.findViewById(R.id.tv_image_uploaded_count);
        mLlAudioCache = (FrameLayout) view.findViewById(R.id.ll_audio_cache);
        tvAudioCachedSize = (TextView) view.findViewById(R.id.tv_audio_cache_size);
        flTaobao = (FrameLayout) view.findViewById(R.id.fl_taobao);
        flInfo = (FrameLayout) view.findViewById(R.id.ll_video_info);
        ivHeader = (ImageView) view.findViewById(R.id.iv_profile_header);
        flLikedVedeo = (FrameLayout) view.findViewById(R.id.fl_mine_video);
    }

    /**
     * Plain factory; the fragment takes no arguments bundle.
     */
    public static PFragment newInstance()
    {
        return new PFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the container attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home_profile, container, false);
        setUpViews(view);

        // Makes this fragment's toolbar the host's action bar. The cast requires the host activity
        // to be an AppCompatActivity.
        if (this.getActivity() != null) {
            ((AppCompatActivity) this.getActivity()).setSupportActionBar(mToolbar);
        }
        view.findViewById(R.id.ll_home_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                WebViewPresenter.presentWeb(mContext, "https://hmm.example");
            }
        });

        //点击长按,图片收藏
        view.findViewById(R.id.ll_home_web).setOnLongClickListener(new View.OnLongClickListener() {
            // Long press makes the favourites row mLlFav visible, and nothing in this class hides
            // it again. Returning true consumes the press, so no click follows.
            @Override
            public boolean onLongClick(View v)
            {
                mLlFav.setVisibility(View.VISIBLE);
                return true;
            }
        });

        view.findViewById(R.id.fl_wechat_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                CommenUtils.openWxSmallApp(mContext);
            }
        });

        //前往 info page
        view.findViewById(R.id.iv_profile_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The header tap and the floating button tap start the same screen. Both use
                // mFabProfile as the shared element, so the target screen must declare the
                // transition name "appinfocontent".
                Intent intent = new Intent(mContext, AppInfoActivity.class);
                // Scene transitions exist from API 21. Older releases start the activity with no
                // shared element.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation
                            (mContext, mFabProfile, "appinfocontent");
                    mContext.startActivity(intent, options.toBundle());
                } else {
                    mContext.baseStartActivity(intent);
                }
                MobclickAgent.onEvent(mContext, "click_profile_fab");

            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Scales the header height from the screen width by 293/494, multiplying before the
        // integer division. For a width of 1080, 1080*293 = 316320, and 316320/494 = 640.
        int w = (int) PhoneUtils.getWidth(mContext);
        ivHeader.getLayoutParams().height = w * 293 / 494;
        mTvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // With no logged-in user, a tap on the name opens registration; otherwise it asks
                // to confirm logout.
                if (User.getCurrentUser(User.class) == null) {
                    mContext.baseStartActivity(RegisterActivity.class);
                } else { //已登陆
                    showLogoutDialoge();
                }
            }
        });
        mTvChangeUserInfo.setOnClickListener(v -> UserInfoActivity.Companion.start(mContext));
        mSwitchNotification.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The flag is stored before push is resumed or paused, and onResume reads the same
                // key back with a default of true.
                SharedPreferencesUtil.setBoolean("notification_is_open", isChecked);
                if (isChecked) {
                    // The second argument, the category, is an empty string in both the resume and
                    // pause calls.
                    MiPushClient.resumePush(mContext, "");
                    if (mTvNotificationStatus != null) {
                        mTvNotificationStatus.setText("(已开启)");
                    }

                    MobclickAgent.onEvent(mContext, "open_notification", "open");
                } else {
                    MiPushClient.pausePush(mContext, "");
                    if (mTvNotificationStatus != null) {
                        mTvNotificationStatus.setText("(已关闭)");
                    }
                    MobclickAgent.onEvent(mContext, "open_notification", "close");
                }
            }
        });
        mSwitchAutoDownload.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // This key is also read at the end of onViewCreated with a default of true, which
                // sets the switch when the view is built.
                SharedPreferencesUtil.setBoolean("auto_download_is_open",
                        isChecked);
                if (isChecked) {
                    if (mTvAutoDownloadStatus != null) {
                        mTvAutoDownloadStatus.setText(R.string.will_download_in_wifi);
                    }
                } else {
                    if (mTvAutoDownloadStatus != null) {
                        mTvAutoDownloadStatus.setText("(已关闭自动下载)");
                    }
                }
            }
        });
        mLlFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The loading indicator is shown first. The first Callable hides it when the
                // feedback screen opens; the second hides it and shows a toast when opening fails.
                showLoading();
                FeedbackAPI.openFeedbackActivity(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        mContext.hideLoading();
                        return null;
                    }
                }, new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        mContext.hideLoading();
                        ToastUtil.show(mContext, "打开失败,请稍后重试");
                        return null;
                    }
                });
                MobclickAgent.onEvent(mContext, "feedback");
            }
        });
        mLlCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Bugly's arguments mark this as a manual, non-silent upgrade check, started by
                // the user's tap.
                Beta.checkUpgrade(true, false);
            }
        });
        mLlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A new sheet view is inflated on every tap, so the three icon fields always point
                // at the sheet now on screen. Showing it posts ControlBottomBar(0), and dismissal
                // posts 1 through the listener below.
                View sheetView = LayoutInflater.from(mContext).inflate
                        (R.layout.share_pannel, mBottomsheet, false);
                ivShareWechat = (ImageView) sheetView.findViewById(R.id.iv_share_wechat_friend);
                ivShareWechatMoment = (ImageView) sheetView.findViewById(R.id.iv_share_wechat_moment);
                ivShareOther = (ImageView) sheetView.findViewById(R.id.iv_share_other);
                mBottomsheet.showWithSheetView(sheetView);
                EventBus.getDefault().post(new EventBusUtil.ControlBottomBar(0));

                // Each share action dismisses the sheet right after starting. Dismissal fires the
                // listener, which posts ControlBottomBar(1).
                ivShareWechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        WXShareCenter.getInstance(mContext).shareAppToSession();
                        mBottomsheet.dismissSheet();
                        MobclickAgent.onEvent(mContext, "share_app", "wechat");
                    }
                });
                ivShareWechatMoment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        WXShareCenter.getInstance(mContext).sendTextToWxMoment();
                        mBottomsheet.dismissSheet();
                        MobclickAgent.onEvent(mContext, "share_app", "wechat_moment");
                    }
                });
                ivShareOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        shareBySystem();
                        mBottomsheet.dismissSheet();
                        MobclickAgent.onEvent(mContext, "share_app", "other");
                    }
                });

            }
        });
        mLlFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mContext.baseStartActivity(FavNewsActivity.class);
                MobclickAgent.onEvent(mContext, "go_to_fav_list");
            }
        });
        mBtnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                showLogoutDialoge();
            }
        });
        mLlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mContext.baseStartActivity(AppInfoActivity.class);
            }
        });
        // Long press on About opens SecretActivity, the same screen flInner opens on a plain tap.
        mLlAbout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v)
            {
                SecretActivity.Companion.intoActivity(mContext);
                return true;
            }
        });

        // Registered once per view, this listener pairs with the ControlBottomBar(0) posted when
        // the share sheet opens. Together they hide and restore the bottom bar.
        mBottomsheet.addOnSheetDismissedListener(new OnSheetDismissedListener() {
            @Override
            public void onDismissed(BottomSheetLayout bottomSheetLayout)
            {
                EventBus.getDefault().post(new EventBusUtil.ControlBottomBar(1));

            }
        });
        // Built once per view from the version name and the UMENG_CHANNEL meta-data, which falls
        // back to "develop". Version 3.2 on that fallback gives "hi,v3.2_develop Good luck!". Any
        // exception makes the text "?".
        try {
            info = "hi,v" + PhoneUtils.getAppVersionName(mContext) + "_" + PhoneUtils
                    .getMetaDataValue("UMENG_CHANNEL", "develop", mContext) + " Good luck!";
        } catch (Exception e) {
            e.printStackTrace();
            info = "?";
        }
        // With version name 3.2, the label reads "v3.2".
        mTvVersion.setText(String.format("v%s", PhoneUtils.getAppVersionName(mContext)));
        mTvVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v)
            {
                ToastUtil.show(mContext, info);
                return true;
            }
        });
        mLlRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                PhoneUtils.openAppStore(mContext);
            }
        });
        mFabProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext, AppInfoActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation
                            (mContext, mFabProfile, "appinfocontent");
                    mContext.startActivity(intent, options.toBundle());
                } else {
                    mContext.baseStartActivity(intent);
                }
                MobclickAgent.onEvent(mContext, "click_profile_fab");
            }
        });
        //缓存数加载
        new GetDiskCacheSizeTask(mTvCacheSize).execute(new File(mContext.getCacheDir(),
                "image_manager_disk_cache"));
        mLlCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Glide clears its memory cache on the main thread but needs a background thread
                // for the disk cache. The message to mHandler then refreshes the size label back on
                // the handler's thread.
                Glide.get(mContext).clearMemory();// 清理内存缓存
                new Thread(new Runnable() {
                    @Override
                    public void run()
                    {
                        //清理磁盘缓存 需要在子线程中执行
                        Glide.get(mContext).clearDiskCache();
                        // The message content is ignored; mHandler only recounts the disk cache
                        // directory once the clear has finished.
                        mHandler.sendEmptyMessage(0);
                    }
                }).start();
                MobclickAgent.onEvent(mContext, "clear_cache");
            }
        });
        //阿里反馈未读消息回调
        try {
            // On success, the unread count goes through newFeedBackRecieved to mFeedBackHandler.
            // Errors are ignored, so the label keeps its layout text, and a NullPointerException
            // thrown by the call itself is only printed.
            FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
                @Override
                public void onSuccess(int i)
                {
                    newFeedBackRecieved(i);
                }

                @Override
                public void onError(int i, String s)
                {

                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        flHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                OperaHistoryActivity.intoActivity(mContext);
            }
        });

        flInner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                SecretActivity.Companion.intoActivity(mContext);
            }
        });

        mFabProfile.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v)
            {
                // Only clipboard text starting with the http or https form of that article host
                // starts a submission. The same host text without a scheme, or an empty clipboard,
                // falls to the toast. Returning true consumes the long press.
                String data = PhoneUtils.getSystemClip(mContext);
                if (data.length()!=0&&(data.startsWith("http://mp.weixin.qq.com")
                        || data.startsWith("https://mp.weixin.qq.com"))) {
                    PublishArticleService.Companion.startSubmitArticles(mContext, data);
                } else {
                    ToastUtil.show(mContext, "我家~住在~大桥头~~起名叫做王小~六~~");
                }
                return true;
            }
        });

        flMyPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // When nobody is logged in, the tap shows a toast, opens registration and returns
                // without opening the publish list.
                if (User.getCurrentUser() == null) {
                    ToastUtil.show(mContext, "请登录后查看");
                    RegisterActivity.intoActivity(mContext);
                    return;
                }
                MyPublishActivity.Companion.intoActivity(mContext);
            }
        });
        mLlAudioCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mContext.baseStartActivity(AudioCacheActivity.class);
            }
        });

        flTaobao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                MobclickAgent.onEvent(mContext,"event_open_tao");
                TaobaoActivity.Companion.intoActivity(mContext);
            }
        });
        flInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                WebViewPresenter.presentWeb(mContext,"https://v.qq.com/x/page/l0558aqbnxf.html");
            }
        });
        flLikedVedeo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // This uses the same login guard as the publish row, but the video list opens only
                // in the else branch. The true argument is passed on to VideoListActivity as
                // given.
                if (User.getCurrentUser() == null) {
                    ToastUtil.show(mContext, "请先登录");
                    RegisterActivity.intoActivity(mContext);
                } else {
                    VideoListActivity.Companion.intoActivity(mContext, true);
                }
            }
        });
        //初始化 自动下载开关
        boolean mobileDataUsageAllowed = SharedPreferencesUtil.getBoolean("auto_download_is_open", true);
        // Auto-download defaults to on when nothing is stored. This sets the switch from the
        // stored flag each time the view is created.
        mSwitchAutoDownload.setChecked(mobileDataUsageAllowed, true);
        // Defaults to 0, so the update hint stays hidden until some code stores a code. Only a
        // stored value strictly greater than the current 805 shows the hint and red dot.
        int lastestVersionCode = SharedPreferencesUtil.getInt("latest_version_code", 0);
        // A stored code equal to UpdateUtil.VERSION_CODE counts as up to date and takes the else
        // branch. Only a larger stored code shows the hint text and the red dot.
        if (lastestVersionCode > UpdateUtil.VERSION_CODE) {
            ((TextView) view.findViewById(R.id.tv_version_status)).setText("有更新版本,点击升级");
            ((TextView) view.findViewById(R.id.tv_version_status))
                    .setTextColor(ContextCompat.getColor
                            (mContext, R.color.logo_blue));
            view.findViewById(R.id.v_version_red_dot).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.v_version_red_dot).setVisibility(View.GONE);
        }
    }

    //版本与渠道信息,长按版本号时显示
    String info;

    /**
     * Sends the count as the message's what value, so mFeedBackHandler reads it back without an
     * object payload.
     */
    private void newFeedBackRecieved(int count)
    {
        if (mFeedBackHandler != null) {
            mFeedBackHandler.sendEmptyMessage(count);
        }

    }

    /**
     * Cancel uses a null listener and only closes the dialog. Confirm logs out through
     * CommenUtils.doLogOut and then refreshes the screen.
     */
    private void showLogoutDialoge()
    {
        new AlertDialog.Builder(mContext).setMessage("确定登出帐号？ ").setCancelable(true)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        CommenUtils.doLogOut(mContext);
                        // Calling onResume directly reruns the login-dependent refresh, showing
                        // the login prompt and hiding the logout and edit rows, with no lifecycle
                        // change.
                        PFragment.this.onResume();
                    }
                }).show();
    }

    /**
     * Sends a plain-text share through the system chooser, with subject and title both set to
     * "分享". FLAG_ACTIVITY_NEW_TASK is set on the inner intent.
     */
    private void shareBySystem()
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, "最近发现了一款能看黄梅戏唱段，图片和新闻的手机软件," +
                "我觉得还不错,你也玩玩看吧,下载地址: http://android.myapp.com/myapp/detail.htm?apkName=com.telnovan.huangmei");
        intent.putExtra(Intent.EXTRA_TITLE, "分享");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity on a fragment needs an attached host, which holds here because a sheet
        // icon tap calls it.
        startActivity(Intent.createChooser(intent, "请选择"));
    }


    //检查缓存大小的 handler
    Handler mHandler = new Handler() {
        // Recomputes the cache size label after a Glide disk clear. Any exception is logged as a
        // warning instead of reaching the looper.
        @Override
        public void handleMessage(Message msg)
        {
            // When the cache directory is null, the method stops and the old size stays on the
            // label.
            if (mContext.getCacheDir() == null) return;
            try {
                new GetDiskCacheSizeTask(mTvCacheSize).execute(new File(mContext
                        .getCacheDir(), "image_manager_disk_cache"));
            } catch (Exception e) {
                LogUtil.w(e.getMessage());
            }
        }
    };

    /**
     * Runs on every return to the tab and after a confirmed logout. It rebuilds the rows that
     * depend on the user, stored preferences and files on disk.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        User currentUser = User.getCurrentUser(User.class);
        if (currentUser != null) {
            mTvUserName.setText(currentUser.getUsername());
            mBtnLogout.setVisibility(View.VISIBLE);
            mTvChangeUserInfo.setVisibility(View.VISIBLE);
            // The uploaded-pages text changes only when the stored count is above zero and a user
            // is logged in. Otherwise it keeps its previous text.
            int sizeOfImageUploaded = SharedPreferencesUtil.getInt("size_of_image_uploaded", 0);
            if (sizeOfImageUploaded > 0) {
                tvImageUploadedCount.setText(String.format(getString(R.string.x_pages_uploaded),
                        sizeOfImageUploaded));
            }
        } else {
            mTvUserName.setText("点击登录账号");
            mBtnLogout.setVisibility(View.GONE);
            mTvChangeUserInfo.setVisibility(View.GONE);
        }

        //notification 开关
        boolean isOpen = SharedPreferencesUtil.getBoolean("notification_is_open", true);
        // setChecked is called only when the stored value differs from the switch, so an unchanged
        // state is not set again. The status text below is rewritten either way.
        if (isOpen != mSwitchNotification.isChecked()) {
            mSwitchNotification.setChecked(isOpen);
        }
        if (isOpen) {
            mTvNotificationStatus.setText("(已开启)");
        } else {
            mTvNotificationStatus.setText("(已关闭)");
        }
        // Posted to the container so it runs after layout. By then flHistory has a measured height
        // for operaAvatarSize.
        mOperaHistoryContainer.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run()
            {
                // The container is emptied first so that repeated resumes do not stack duplicate
                // avatars.
                mOperaHistoryContainer.removeAllViews();
                List<Opera> operaList = null;
                try {
                    // When the key is absent, Paper returns the empty list passed as default. A
                    // PaperDbException is printed and leaves operaList null, and both cases show
                    // the no-history text.
                    operaList = Paper.book().read
                            ("opera_history_list_cache", new ArrayList<Opera>());
                } catch (PaperDbException pe) {
                    pe.printStackTrace();
                }
                if (operaList == null || operaList.size() == 0) {
                    TextView tv = new TextView(mContext);
                    tv.setText("暂无浏览记录");
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    tv.setTextSize(12);
                    mOperaHistoryContainer.addView(tv);
                    return;
                }
                // Reversing puts the entries at the end of the stored list first. A stored list of
                // A to G becomes G to A, and the next step keeps G, F, E, D, C.
                if (operaList.size() > 1) {
                    Collections.reverse(operaList);
                }
                operaAvatarSize = flHistory.getHeight() / 2;
                // Copies at most five entries into a new list, so the loop does not iterate over a
                // subList view of operaList.
                List<Opera> newOperaList = new ArrayList<>(operaList.subList(0, Math.min
                        (5, operaList.size())));

                // Each avatar is a circular image with a 10 px left margin and a 3 px border in
                // the primary colour, added before Glide loads its picture.
                for (Opera o : newOperaList) {
                    CircleImageView ivOpera = new CircleImageView(mContext);
                    ivOpera.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(operaAvatarSize,
                            operaAvatarSize);
                    lp.leftMargin = 10;
                    ivOpera.setBorderWidth(3);
                    ivOpera.setBorderColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                    ivOpera.setLayoutParams(lp);
                    mOperaHistoryContainer.addView(ivOpera);

                    // Activity.isDestroyed exists from API 17, so only those releases skip loading
                    // into a destroyed activity. Older ones always load.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (mContext != null && !mContext.isDestroyed()) {
                            Glide.with(mContext).load(o.avatar).into(ivOpera);
                        }
                    } else {
                        Glide.with(mContext).load(o.avatar).into(ivOpera);
                    }

                }
            }
        });
        tvAudioCachedSize.post(new Runnable() {
            @Override
            public void run()
            {
                // Measures the opera download folder as a formatted size string.
                String autoFileOrFilesSize = FileSizeUtil.getAutoFileOrFilesSize(String
                        .valueOf(FileUtils.getOperaFolderPath()));
                // Only the exact string "0B" becomes the not-downloaded text; every other string
                // is shown as it comes.
                String size = autoFileOrFilesSize.equals("0B") ? "未下载" : autoFileOrFilesSize;
                tvAudioCachedSize.setText(size);
            }
        });
    }

}
