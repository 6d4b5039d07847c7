package com.telnovan.huangmei.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.telnovan.huangmei.R;

public class MusicNotification extends Notification {
    private static MusicNotification notifyInstance;
    private final String MUSIC_NOTIFICATION_ACTION_PLAY = "musicnotificaion.To.PLAY";
    private final String MUSIC_NOTIFICATION_ACTION_NEXT = "musicnotificaion.To.NEXT";
    private final String MUSIC_NOTIFICATION_ACTION_CLOSE = "musicnotificaion.To.CLOSE";
    private RemoteViews remoteViews;
    private Context mContext;
    NotificationManager notificationManager;

    public static MusicNotification getInstance(){
        if(notifyInstance==null){
            notifyInstance = new MusicNotification();
        }
        return notifyInstance;
    }

    private MusicNotification(){
        remoteViews = new RemoteViews("com.telnovan.huangmei", R.layout.layout_notification_music);
        Notification.Builder builder = new Notification.Builder(mContext);
        Intent musicPlayBtnIntent = new Intent().setAction(MUSIC_NOTIFICATION_ACTION_PLAY);
        Intent musicNextBtnIntent = new Intent().setAction(MUSIC_NOTIFICATION_ACTION_NEXT);
        Intent musicCloseBtnIntent = new Intent().setAction(MUSIC_NOTIFICATION_ACTION_CLOSE);

    }
}
