// Stand-in for the push SDK's HmsMessaging: the push on/off switch and topic subscriptions, kept
// in the app's SharedPreferences. Topic names follow the push rules (1-900 of letters, digits,
// CJK characters and -_.~%).
package com.huawei.hms.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import unnamed.CompleteTask;
import unnamed.TaskCompletionSource;

public class HmsMessaging {
    private static final String PREFS = "hms_messaging";
    private static final String KEY_PUSH_ON = "push_on";
    private static final String KEY_TOPICS = "topics";
    private static final Pattern TOPIC = Pattern.compile("[\\u4e00-\\u9fa5\\w\\-.~%]{1,900}");

    private final SharedPreferences prefs;

    private HmsMessaging(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static HmsMessaging getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        return new HmsMessaging(context);
    }

    public CompleteTask<Void> turnOnPush() {
        prefs.edit().putBoolean(KEY_PUSH_ON, true).apply();
        return done();
    }

    public CompleteTask<Void> turnOffPush() {
        prefs.edit().putBoolean(KEY_PUSH_ON, false).apply();
        return done();
    }

    public boolean isPushOn() {
        return prefs.getBoolean(KEY_PUSH_ON, true);
    }

    /**
     * @throws IllegalArgumentException for a topic name the push service does not accept
     */
    public synchronized CompleteTask<Void> subscribe(String topic) {
        checkTopic(topic);
        Set<String> topics = getTopics();
        topics.add(topic);
        prefs.edit().putStringSet(KEY_TOPICS, topics).apply();
        return done();
    }

    public synchronized CompleteTask<Void> unsubscribe(String topic) {
        checkTopic(topic);
        Set<String> topics = getTopics();
        topics.remove(topic);
        prefs.edit().putStringSet(KEY_TOPICS, topics).apply();
        return done();
    }

    public synchronized Set<String> getTopics() {
        return new HashSet<>(prefs.getStringSet(KEY_TOPICS, new HashSet<String>()));
    }

    private static void checkTopic(String topic) {
        if (topic == null || !TOPIC.matcher(topic).matches()) {
            throw new IllegalArgumentException("topic is invalid");
        }
    }

    private static CompleteTask<Void> done() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
