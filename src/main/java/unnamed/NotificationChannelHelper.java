/*
 * Registers a notification channel whose name comes from a string resource, only on Android O and
 * later, where channels exist.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build.VERSION_CODES;

import androidx.annotation.StringRes;

@SuppressLint("InlinedApi")
public final class NotificationChannelHelper {

    public static void createChannel(Context context, String channelId, @StringRes int channelName, int level) {
        // Below O nothing happens; @SuppressLint covers the O-only classes used behind this check.
        if (ThreadUtil.sdkVersion >= VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(new NotificationChannel(channelId, context.getString(channelName), level));
        }
    }
}
