/*
 * Keeps one notification channel under an ID fixed by the singleton and posts notifications
 * through a cached NotificationManager. On API 26 and later, the constructor creates the channel
 * and removes the "miscellaneous" channel. It requires a non-empty ID and name there, and throws
 * otherwise. Older versions keep only the ID and build notifications without a channel.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.huawei.common.base.BaseApplication;

public class NotificationHelper extends ContextWrapper {
    /**
     * getInstance creates this once, and it is volatile so other threads see the published object.
     */
    public static volatile NotificationHelper instance;
    public static final Object lock = new Object();
    public String channelId;
    public NotificationManager notificationManager;

    public NotificationHelper(String id, String name) {
        super(BaseApplication.getContext());
        this.channelId = id;
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and later, empty values throw; below that, they are accepted, because no
            // channel is created.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                this.createChannel(name);

                try {
                    // A failed delete is only logged, so the helper still finishes construction.
                    this.deleteOldChannel();
                } catch (IllegalArgumentException e) {
                    CommonLog.error("NotificationUtils", "deleteAllOldNotificationChannel IllegalArgumentException");
                }

            } else {
                throw new IllegalArgumentException("id or name argument is empty");
            }
        }
    }

    public static NotificationHelper getInstance(String channelName) {
        // The whole call holds the lock, so only one instance is ever created. The channel name is
        // used only on the first call, and later names are ignored.
        synchronized (lock) {
            if (instance == null) {
                instance = new NotificationHelper("channel_common_id", channelName);
            }

            return instance;
        }
    }

    @SuppressLint({"WrongConstant"})
    @RequiresApi(api = 26)
    public final void createChannel(String channelName) {
        NotificationChannel channel = new NotificationChannel(this.channelId, channelName,
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableVibration(true);
        channel.getAudioAttributes();
        this.getNotificationManager().createNotificationChannel(channel);
    }

    public final NotificationManager getNotificationManager() {
        if (this.notificationManager == null) {
            // Fetched once and cached.
            this.notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return this.notificationManager;
    }

    @RequiresApi(api = 26)
    public final void deleteOldChannel() {
        this.getNotificationManager().deleteNotificationChannel("miscellaneous");
    }

    public void showNotification(int notificationId, Notification notification) {
        // A null notification is ignored; posting again with the same ID replaces the earlier
        // notification.
        if (notification != null) {
            this.getNotificationManager().notify(notificationId, notification);
        }

    }

    public Notification.Builder createBuilder() {
        // Only API 26 and later give the builder the channel ID.
        return Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this.getApplicationContext(), this.channelId) : new Notification.Builder(this.getApplicationContext());
    }
}
