/*
 * Builds the player's notification as one shared instance. getInstance creates it once from the
 * application context. The constructor registers a low-importance "music" channel and prepares a
 * builder with a custom RemoteViews layout, plus two PendingIntents that start PlayerService.
 * update then reuses that builder for each new title and play state.
 */
package com.telnovan.huangmei.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.music.PlayerService;

public class MusicNotification extends Notification {
    /**
     * Created on the first getInstance call and kept from then on; it holds the application
     * context, not the caller's context.
     */
    private static MusicNotification notifyInstance;
    /**
     * Actions that the notification buttons send to PlayerService.
     */
    public static final String MUSIC_NOTIFICATION_ACTION_PLAY = "musicnotificaion.To.PLAY";
    public static final String MUSIC_NOTIFICATION_ACTION_NEXT = "musicnotificaion.To.NEXT";
    public static final String MUSIC_NOTIFICATION_ACTION_CLOSE = "musicnotificaion.To.CLOSE";
    private RemoteViews remoteViews;
    private Context mContext;
    NotificationManager notificationManager;
    private Notification.Builder builder;
    private PendingIntent playIntent;
    private PendingIntent closeIntent;

    public static MusicNotification getInstance(Context context){
        if(notifyInstance==null){
            notifyInstance = new MusicNotification(context.getApplicationContext());
        }
        return notifyInstance;
    }

    private MusicNotification(Context context){
        mContext = context;
        remoteViews = new RemoteViews("com.telnovan.huangmei", R.layout.layout_notification_music);
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel requires API 26 or later, and the builder below posts to this
        // channel by its id.
        notificationManager.createNotificationChannel(new NotificationChannel("music", "播放", NotificationManager.IMPORTANCE_LOW));
        builder = new Notification.Builder(mContext, "music").setSmallIcon(R.drawable.ic_play_white)
                .setCustomContentView(remoteViews).setStyle(new Notification.DecoratedCustomViewStyle());
        Intent musicPlayBtnIntent = new Intent(mContext, PlayerService.class).setAction(MUSIC_NOTIFICATION_ACTION_PLAY);
        Intent musicCloseBtnIntent = new Intent(mContext, PlayerService.class).setAction(MUSIC_NOTIFICATION_ACTION_CLOSE);
        // Each button gets its own PendingIntent carrying its action, so PlayerService can tell
        // play from close.
        playIntent = PendingIntent.getService(mContext, 0, musicPlayBtnIntent, PendingIntent.FLAG_IMMUTABLE);
        closeIntent = PendingIntent.getService(mContext, 1, musicCloseBtnIntent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The notification for the opera title, with a play or pause button and a close button.
     */
    public Notification update(String title, boolean playing) {
        // setActions replaces the previous buttons on each call. playing true labels the first
        // button for pause and false labels it for play, and both labels send the same PLAY
        // action.
        return builder.setContentTitle(title).setActions(
                new Action.Builder(null, playing ? "暂停" : "播放", playIntent).build(),
                new Action.Builder(null, "关闭", closeIntent).build()).build();
    }
}
