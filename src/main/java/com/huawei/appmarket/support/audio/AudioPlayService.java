package com.huawei.appmarket.support.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import unnamed.AudioPlayer;
import unnamed.Logger2;

/**
 * Foreground service that owns the audio player, so playback goes on while the app is in the
 * background. AudioPlayerManager starts and binds it and gets the player through PlayerBinder.
 */
public class AudioPlayService extends Service {

    private static final String TAG = "AudioPlayService";

    private static final String CHANNEL_ID = "audio_play";

    private static final int NOTIFICATION_ID = 0x4150;

    private final PlayerBinder binder = new PlayerBinder();

    private AudioPlayer player;

    @Override
    public void onCreate() {
        super.onCreate();
        player = new AudioPlayer();
        startForeground(NOTIFICATION_ID, buildNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not restarted by the system: the manager binds again on the next play.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        Logger2.info(TAG, "onDestroy");
        if (player != null) {
            player.release();
            player = null;
        }
        stopForeground(true);
        super.onDestroy();
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
            .setOngoing(true)
            .build();
    }

    /**
     * Hands the service's player to the bound manager.
     */
    public class PlayerBinder extends Binder {

        public AudioPlayer getPlayer() {
            return player;
        }
    }
}
