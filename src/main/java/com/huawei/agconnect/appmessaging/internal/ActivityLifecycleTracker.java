package com.huawei.agconnect.appmessaging.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Follows the app's activities: tells the foreground listener each time the app comes to the
 * foreground (the first started activity after none was started) and the activity listener of
 * every resume and pause.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();

    private int startedCount;

    private ForegroundListener foregroundListener;

    private ActivityListener activityListener;

    private ActivityLifecycleTracker() {
    }

    public static ActivityLifecycleTracker getInstance() {
        return INSTANCE;
    }

    public void setForegroundListener(ForegroundListener listener) {
        this.foregroundListener = listener;
    }

    public void setActivityListener(ActivityListener listener) {
        this.activityListener = listener;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
        if (startedCount == 1 && foregroundListener != null) {
            foregroundListener.onForeground();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (activityListener != null) {
            activityListener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (activityListener != null) {
            activityListener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    public interface ForegroundListener {
        void onForeground();
    }

    public interface ActivityListener {
        void onActivityResumed(@NonNull Activity activity);

        void onActivityPaused(@NonNull Activity activity);
    }
}
