// Stand-in for the push SDK's HmsMessageService: a Service that turns the intents it is started
// with into callbacks. Action ACTION_MESSAGING_EVENT with extra "message_type": "received_message"
// delivers the intent's extras as a RemoteMessage to onMessageReceived; "new_token" delivers the
// extra "device_token" to onNewToken. A message is delivered only while push is turned on
// (HmsMessaging.turnOnPush/turnOffPush), and one sent to a topic ("from" "/topics/<name>") only while
// that topic is subscribed.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class HmsMessageService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";
    public static final String EXTRA_MESSAGE_TYPE = "message_type";
    public static final String TYPE_RECEIVED_MESSAGE = "received_message";
    public static final String TYPE_NEW_TOKEN = "new_token";
    public static final String EXTRA_DEVICE_TOKEN = "device_token";
    private static final String TAG = "HmsMessageService";
    private static final String TOPIC_PREFIX = "/topics/";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            String type = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
            if (TYPE_RECEIVED_MESSAGE.equals(type)) {
                RemoteMessage message = new RemoteMessage(intent.getExtras());
                if (isReceiving(message)) {
                    onMessageReceived(message);
                }
            } else if (TYPE_NEW_TOKEN.equals(type)) {
                onNewToken(intent.getStringExtra(EXTRA_DEVICE_TOKEN));
            } else {
                Log.w(TAG, "unknown message type " + type);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private boolean isReceiving(RemoteMessage message) {
        HmsMessaging messaging = HmsMessaging.getInstance(this);
        if (!messaging.isPushOn()) {
            Log.i(TAG, "push is turned off, message dropped");
            return false;
        }
        String from = message.getFrom();
        if (from.startsWith(TOPIC_PREFIX) && !messaging.getTopics().contains(from.substring(TOPIC_PREFIX.length()))) {
            Log.i(TAG, "topic of message not subscribed: " + from);
            return false;
        }
        return true;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
