/*
 * Turns a NotificationInfo into a system notification. showNotification builds it through
 * NotificationHelper's builder, attaches a PendingIntent parsed from the info's intent URI, and
 * posts it under an id taken from the current time. A static helper clears all of the app's
 * notifications through the system notification service.
 */
package com.huawei.agconnect.main.kit.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.huawei.connect.R;

import java.net.URISyntaxException;

import unnamed.AppLogger2;
import unnamed.NotificationHelper;

/**
 * 在通知栏展示消息
 */
public class NotificationManager {
    public static final String TAG = "NotificationManager";

    public Context context;
    public NotificationInfo notificationInfo;

    public NotificationManager(Context context, NotificationInfo notificationInfo) {
        this.context = context;
        this.notificationInfo = notificationInfo;
    }

    /**
     * Returns quietly when the context or the system service is null, so callers need no checks of
     * their own.
     */
    public static void cancelAllNotification(Context context) {
        AppLogger2.debug(TAG, "enter cancelAllNotification");
        if (context == null) {
            AppLogger2.error(TAG, "context is null");
            return;
        }

        android.app.NotificationManager notificationManager =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            AppLogger2.error(TAG, "notificationManager is null");
            return;
        }
        notificationManager.cancelAll();
    }

    /**
     * Folds a millisecond time into an int id. Values below Integer.MAX_VALUE are used as is, and
     * larger ones are reduced modulo Integer.MAX_VALUE, which needs at most one recursive call.
     * Example: 4294967296 % 2147483647 = 2, so the id is 2.
     */
    private int getId(long systemTime) {
        if (systemTime < 2147483647L) {
            return (int) systemTime;
        }
        return getId(systemTime % 2147483647L);
    }

    /**
     * Notifications posted in different milliseconds get different ids, so a new notification does
     * not replace an earlier one.
     */
    private int getNotifyId() {
        long systemTime = System.currentTimeMillis();
        return getId(systemTime);
    }

    /**
     * 获得PendingIntent对象
     *
     * @return PendingIntent
     */
    public PendingIntent getPendingIntent() {
        PendingIntent pendingIntent = null;
        try {
            // The intent is rebuilt as a copy marked browsable with its component and selector
            // cleared, so it can only resolve through intent filters, not through a named target
            // class.
            Intent tempIntent = Intent.parseUri(notificationInfo.getIntentUri(), Intent.URI_INTENT_SCHEME);
            Intent intent = new Intent(tempIntent);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            // FLAG_IMMUTABLE is added on API 23 and above. With FLAG_UPDATE_CURRENT and request
            // code 1, a later notification whose intent matches updates the extras of the earlier
            // PendingIntent.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    : PendingIntent.FLAG_UPDATE_CURRENT;
            pendingIntent = PendingIntent.getActivity(context, 1, intent, flags);
        } catch (URISyntaxException e) {
            // 非正常情况处理，不需要特殊处理
        }
        // Returns null when the URI cannot be parsed, and the notification is then posted without
        // a click action.
        return pendingIntent;
    }

    /**
     * 发送Push消息
     */
    public void showNotification() {
        // A null context or info aborts before any builder is created.
        if (context == null || notificationInfo == null) {
            AppLogger2.error(TAG, "showNotification with null parameter");
            return;
        }

        NotificationHelper notificationHelper = NotificationHelper
                .getInstance(context.getResources().getString(R.string.app_name));
        android.app.Notification.Builder builder = notificationHelper.createBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setShowWhen(true);
        }

        // 申明一个通知
        android.app.Notification notification = builder.setContentTitle(notificationInfo.getContentTitle())
                .setContentText(notificationInfo.getContentText())
                .setContentIntent(getPendingIntent())
                .setTicker(notificationInfo.getTicker())
                .setWhen(notificationInfo.getWhen())
                .setAutoCancel(notificationInfo.getIsAutoCancel())
                .setOngoing(notificationInfo.getIsOnGoing())
                .setSmallIcon(notificationInfo.getSmallIcon())
                .setDefaults(android.app.Notification.DEFAULT_SOUND | android.app.Notification.DEFAULT_LIGHTS)
                .build();
        // The helper is looked up again with the same app name before posting, and the id comes
        // from the current time at posting.
        NotificationHelper notificationHelper1 = NotificationHelper
                .getInstance(context.getResources().getString(R.string.app_name));
        // 显示一个通知
        notificationHelper1.showNotification(getNotifyId(), notification);
    }
}
