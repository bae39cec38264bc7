/*
 * Turns app lifecycle and program events into message lookups and shows the results. init hooks an
 * activity lifecycle tracker into the application so that foregrounding fires triggers.
 * registerActivityCallbacks binds the display manager to the resumed activity. triggerEvent asks
 * the repository for a message for the event and passes any non-null result to the display
 * service.
 */
package com.huawei.agconnect.appmessaging.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.appmessaging.AGConnectAppMessaging;
import com.huawei.agconnect.appmessaging.display.MessageDisplayManager;
import com.huawei.agconnect.appmessaging.display.cache.ResourceCache;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.common.api.Logger;

import unnamed.CompleteListener;
import unnamed.CompleteTask;
import unnamed.TaskExecutors;

public class AppMessagingManager implements EventTrigger {

    public static final String TAG = "b";

    /**
     * Eagerly built shared instance returned by getInstance.
     */
    public static AppMessagingManager INSTANCE = new AppMessagingManager();

    /**
     * Kept in memory only, so the launch trigger fires on the first foreground of each process.
     */
    public boolean appLaunchHandled = false;

    /**
     * Service used to display the fetched messages, looked up on first use
     */
    public AppMessagingService appMessagingService;

    public static AppMessagingManager getInstance() {
        return INSTANCE;
    }

    private void displayMessage(AppMessage message) {
        if (appMessagingService == null) {
            appMessagingService = AGConnectInstance.getInstance().getService(AppMessagingService.class);
        }
        appMessagingService.showMessage(message);

    }

    public void init(Context context) {
        // Works with any context, since only its application context is used, cast to Application.
        Application application = (Application) context.getApplicationContext();
        ActivityLifecycleTracker activeLifecycleManager = ActivityLifecycleTracker.getInstance();

        activeLifecycleManager.setForegroundListener(new ActivityLifecycleTracker.ForegroundListener() {
            @Override public void onForeground() {
                // if it is the first time to trigger, do app-launch event.
                if (!appLaunchHandled) {
                    // The flag is set after the trigger; the first foreground sends #AppLaunch and
                    // every later one #AppOnForeground.
                    triggerEvent(EventTrigger.TriggerType.APP_LAUNCH, "#AppLaunch");
                    appLaunchHandled = true;
                } else {
                    triggerEvent(EventTrigger.TriggerType.APP_ON_FOREGROUND, "#AppOnForeground");
                }
            }
        });

        application.registerActivityLifecycleCallbacks(activeLifecycleManager);
        ResourceCache.getInstance().init(context);
    }

    public void triggerEvent(EventTrigger.TriggerType trigger, String event) {
        Logger.i(TAG, "triggerEvent: " + event);

        // When fetching is switched off, the event is only logged; nothing is loaded or shown.
        if (!AGConnectAppMessaging.getInstance().isFetchMessageEnable()) {
            Logger.i(TAG, "fetchMessageEnable is false");
            return;
        }

        AppMessagingRepository.getInstance().getMessage(event)
                .addOnCompleteListener(TaskExecutors.backgroundExecutor(),
                        new CompleteListener<AppMessage>() {
                            @Override
                            public void onComplete(CompleteTask<AppMessage> task) {
                                // Failed tasks and null results are dropped without a message or
                                // log.
                                if (task.isSuccessful() && task.getResult() != null) {
                                    displayMessage(task.getResult());
                                }
                            }
                        });
    }

    public void registerActivityCallbacks() {
        // Replaces the tracker's activity listener. Binding on resume and unbinding on pause keeps
        // the display manager tied to the activity in front.
        ActivityLifecycleTracker.getInstance().setActivityListener(new ActivityLifecycleTracker.ActivityListener() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                MessageDisplayManager.getInstance().bind(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                MessageDisplayManager.getInstance().unbind(activity);
            }
        });
    }
}
