package com.huawei.agconnect.application;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.crash.AGConnectCrash;
import com.huawei.agconnect.main.kit.apms.ApmsManager;
import com.huawei.agconnect.main.kit.appmessaging.AppMessagingManager;
import com.huawei.agconnect.main.kit.crash.CrashManager;
import com.huawei.agconnect.main.kit.remoteconfig.RemoteConfigManager;
import com.huawei.agconnect.main.login.LoginManager;
import com.huawei.agconnect.main.utils.KeystoreManager;
import com.huawei.agconnect.main.webview.WebViewConfig;
import com.huawei.agconnect.ui.MainActivity;
import com.huawei.agconnect.ui.SplashActivity;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.hms.ui.SafeIntent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextProvider;
import unnamed.AppLogger2;
import unnamed.BaseExceptionHandler;
import unnamed.EnvType;
import unnamed.ExceptionGuard;
import unnamed.ImmerseHelper;
import unnamed.ListUtils2;
import unnamed.ServiceInitializer;
import unnamed.StatusBarHelper;

public class AgcApplication extends BaseApplication {


    public static final String TAG = "AgcApplication";
    /**
     * Holds the activities that are created and not yet destroyed, in creation order. The
     * lifecycle callbacks below fill and prune it, so the last entry is the newest live activity.
     */
    public static List<Activity> activityList = new ArrayList<>();
    /**
     * A one-shot request. The next onActivityResumed clears it and opens the owner tab from
     * whichever activity resumed.
     */
    public static boolean jumpToOwnerTabFlag = false;

    /**
     * 结束所有Activity并杀死当前进程
     */
    public static void exitApp() {
        AppLogger2.w(TAG, "Exit the app");
        // finish() only schedules destruction, so onActivityDestroyed does not remove entries
        // while this loop runs.
        for (Activity ac : activityList) {
            if (ac instanceof MainActivity) {
                ((MainActivity) ac).setReadyExit(true);
            }
            ac.finish();
        }
        activityList.clear();
        // Killing the process drops all static state, including this list and jumpToOwnerTabFlag,
        // so the next launch starts empty.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static Activity getTopActivity() {
        // Returns null when no activity is alive. Callers must then skip navigation.
        if(!ListUtils2.isEmpty(activityList)){
            return activityList.get(activityList.size()-1);
        }
        return null;
    }

    public static void setJumpToOwnerTabFlag(boolean jumpToOwnerTabFlag) {
        AgcApplication.jumpToOwnerTabFlag = jumpToOwnerTabFlag;
    }

    /**
     * 我的账户广播接收器，接收退出登陆消息
     */
    public BroadcastReceiver localLogoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            AppLogger2.w(TAG, "receive the BroadcastReceiver,logout");
            LoginManager.afterLogout();
            // With no live activity, logout only clears login state and nothing navigates.
            Activity ac= getTopActivity();
            if (ac!=null){
                gotoOwnerTab(ac);
            }
        }

    };

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // From Android P, processes of one app may not share a WebView data directory. The suffix
        // must be set before any WebView loads in this process, which is why it is done here
        // rather than in onCreate. The main process keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must equal an EnvType's toString() exactly. An unmatched string leaves the environment
        // unchanged.
        setEnvVersion("product");
        BaseApplication.setLogEnable(true);
        AppLogger2.w(TAG, "AGC APPLICATION init starting, versionName = 1.0.2.300");
        // Runs before the managers below, so AGConnectInstance exists before any kit switch is
        // read.
        setKitDisabled();
        initActivityProtect();

        ApplicationWrapper.init(this);
        RemoteConfigManager.getInstance().init();
        WebViewConfig.init(getPackageName());
        ServiceInitializer.init(AppContextProvider.get());
        AppMessagingManager.setFetchMessageEnabled(false);
        // Activities are tracked only from here on. Nothing before this point may rely on
        // activityList.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        initLiteSdkSetting();

        // 注册本地广播
        LocalBroadcastManager.getInstance(BaseApplication.getContext())
                .registerReceiver(localLogoutReceiver, new IntentFilter("com.huawei.agcapp.account.logout"));
        AppLogger2.i(TAG, "AGC APPLICATION init finished");
    }

    private void gotoOwnerTab(@NonNull Activity activity) {
        // Already on MainActivity, so the tab is switched in place instead of restarting the task.
        if (activity instanceof MainActivity) {
            AppLogger2.w(TAG, "Now is MainActivity class so return");
            ((MainActivity) activity).setTab(3);
            return;
        }

        // 跳转至MainActivity的我的账户页签
        SafeIntent intent = new SafeIntent(new Intent(BaseApplication.getContext(), MainActivity.class));
        // Starting an activity from the application context requires NEW_TASK. CLEAR_TASK drops
        // the current stack so MainActivity becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("jump_to_owner_tab", true);
        intent.putExtra("clear_data_flag", true);
        startActivity(intent);
    }

    private void setKitDisabled() {
        if (AGConnectInstance.getInstance() == null) {
            AGConnectInstance.initialize(getApplicationContext());
        }
        // 禁用APMS功能
        ApmsManager.getInstance().setApmsSwitch(false);
        // 禁用系统崩溃收集功能
        CrashManager.setCrashSwitch(false);
    }

    private void initActivityProtect() {
        AgcExceptionHandler exceptionHandler = new AgcExceptionHandler();
        ExceptionGuard.install(this, exceptionHandler);
    }

    private void setEnvVersion(String version) {
        if (EnvType.PRODUCT.toString().equals(version)) {
            BaseApplication.setEnv(EnvType.PRODUCT);
        } else if (EnvType.MIRROR.toString().equals(version)) {
            BaseApplication.setEnv(EnvType.MIRROR);
        } else if (EnvType.BETA.toString().equals(version)) {
            BaseApplication.setEnv(EnvType.BETA);
        } else if (EnvType.SECURITY.toString().equals(version)) {
            BaseApplication.setEnv(EnvType.SECURITY);
        } else if (EnvType.STAGING.toString().equals(version)) {
            BaseApplication.setEnv(EnvType.STAGING);
        }
    }

    /**
     * 初始化litesdk的相关配置
     */
    private void initLiteSdkSetting() {
        // 预先生成主密钥
        KeystoreManager.getInstance().generateMasterKeys();
    }

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            /*
             *  保存所有activity
             */
            activityList.add(activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            String activityName = activity.getClass().getSimpleName();
            // ImageBrowserActivity is matched by simple class name, so renaming that class sends
            // it to the coloured-bar branch.
            if (activity instanceof SplashActivity || "ImageBrowserActivity".equals(activityName)) {
                //需要设置默认状态栏为透明的
                StatusBarHelper.setTranslucent(activity.getWindow());
                ImmerseHelper.applyImmersive(activity, android.R.id.content, null, false);
            } else {
                StatusBarHelper.setStatusBarColors(activity, R.color.appgallery_color_background, R.color.appgallery_color_background);

            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            AppLogger2.i(TAG, "Activity is resumed");
            if (jumpToOwnerTabFlag) {
                AppLogger2.i(TAG, "Activity is resumed and goes to mainActivity");
                // The flag is cleared before navigating, so one request triggers at most one jump.
                jumpToOwnerTabFlag = false;
                gotoOwnerTab(activity);
            }
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            activityList.remove(activity);
        }
    };

    public static class AgcExceptionHandler extends BaseExceptionHandler {
        /**
         * Private, so only initActivityProtect creates the handler.
         */
        private AgcExceptionHandler() {
        }

        @Override
        public void onBandageExceptionHappened(Throwable throwable) {
            // A null message or cause is logged as the text "null". The stack trace is not
            // recorded.
            AppLogger2.i(TAG, "errorMessage:" + throwable.getMessage() + ",errorCause:" + throwable.getCause());
            AGConnectCrash.getInstance().log(Log.ERROR, "errorMessage:" + throwable.getMessage() + ",errorCause:" + throwable.getCause());
        }

        @Override
        public void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
            AppLogger2.i(TAG, "errorMessage:" + throwable.getMessage() + ",errorCause:" + throwable.getCause());
            AGConnectCrash.getInstance().log(Log.ERROR, "errorMessage:" + throwable.getMessage() + ",errorCause:" + throwable.getCause());
        }
    }

}
