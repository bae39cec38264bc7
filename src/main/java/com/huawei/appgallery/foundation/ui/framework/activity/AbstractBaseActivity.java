/*
 * Base activity that registers two receivers in onCreate and removes them in onDestroy. One
 * receiver listens for the system locale change on the activity itself; the other listens on the
 * local broadcast manager for the self-upgrade and home-country actions. Either receiver marks the
 * activity as quit and finishes it. The resumed activity is kept in a static weak reference that
 * onResume sets and onPause clears, and an optional static listener is told of each change. A
 * user-info module made in the constructor follows the create, resume, save and destroy callbacks,
 * and its enabled flag survives recreation through the saved-state bundle.
 */
package com.huawei.appgallery.foundation.ui.framework.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.appmarket.framework.activity.SecureActivity;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.GlideCache;
import unnamed.AutoLoginHelper;
import unnamed.StringUtils;
import unnamed.ScreenUtil;
import unnamed.ClickCallbacks;
import unnamed.Logger2;
import unnamed.AccountConfig;
import unnamed.ComponentLookup;
import unnamed.ActivityCallback3;
import unnamed.CacheManager;
import unnamed.MenuCreatedListener;
import unnamed.CardVideoManager;
import unnamed.ResumeTracker;
import unnamed.ActivityModule;
import unnamed.AnalyticsReporter;
import unnamed.UserInfoInspectorFactory;
import unnamed.EventBusManager;
import unnamed.ActivityStateManager;
import unnamed.SelfUpgradeManager;
import unnamed.AnalyticsStepTracker;
import unnamed.DisplayUtil2;
import unnamed.AppConfig;
import unnamed.PermissionUtils;

/**
 * Activity基础组件，实现公共的Activity封装功能
 * */
public class AbstractBaseActivity<T extends ClickCallbacks> extends SecureActivity<T>
        implements ActivityCallback3 {

    public static final String TAG = "AbstractBaseActivity";

    /**
     * 系统管理器切换归属国家时发来的广播
     */
    public static final String CHANGE_HOME_COUNTRY = "com.huawei.systemmanager.action.CHANGE_HOME_COUNTRY";

    /**
     * Obtained from the application context when the instance is built, so it does not hold this
     * activity; localBroadcastReceiver is registered on it in onCreate and unregistered in
     * onDestroy.
     */
    public LocalBroadcastManager lbm = LocalBroadcastManager
            .getInstance(ApplicationWrapper.getInstance().getContext());

    /**
     * A weak reference, so the static field does not keep a finished activity alive; onResume sets
     * it to this activity and onPause sets it to null.
     */
    public static WeakReference<Activity> currentActivity;

    /**
     * Only one listener is kept; each setICurrentActivityListener call replaces the previous one.
     */
    public static CurrentActivityListener iCurrentActivityListener;

    /**
     * 界面是否已退出
     */
    public boolean quit = false;

    /**
     * 接收系统语言切换广播
     */
    public final BroadcastReceiver localeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CacheManager.c().a();
            ActivityStateManager.e();
            // The quit flag is set before finish, so isQuit already reports true to code that runs
            // while finishing.
            setQuit(true);
            finish();
        }
    };

    /**
     * 当应用更新，切换国家等操作时发送的通知
     */
    public final BroadcastReceiver localBroadcastReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String action = intent.getAction();
            // The self-upgrade action is on the left of equals, so a null action fails the match
            // instead of throwing.
            if (getSelfExistBroadcast().equals(action)
                    || CHANGE_HOME_COUNTRY.equals(action)) {

                SelfUpgradeManager.a().a(context);
                ActivityStateManager.e();
                setQuit(true);
                finish();
            }
        }
    };

    /**
     * 菜单创建时的监听列表
     */
    public List<MenuCreatedListener> menuCreatedListeners = new ArrayList<>();

    /**
     * Activity的菜单
     */
    public Menu mMenu;

    public ActivityModule userInfoInspector;

    public static final String USERINFO_KEY = "userInfoState";


    public AbstractBaseActivity() {
        // The inspector may be null; each later use checks for that.
        this.userInfoInspector = UserInfoInspectorFactory.a();
    }


    public LinkedHashMap getAnalyticInfo() {
        // The capacity of 3 matches the three keys that can be added: third_id, page_id and
        // service_type.
        LinkedHashMap linkedHashMap = new LinkedHashMap(3);
        if (AppConfig.o().h() != null) {
            linkedHashMap.put("third_id", AppConfig.o().h());
        }

        // page_id depends on StringUtils.e of getDetailId, which subclasses can override;
        // service_type is added in every case.
        if (!StringUtils.e(getDetailId())) {
            linkedHashMap.put("page_id", getDetailId());
        }
        linkedHashMap.put("service_type", DisplayUtil2.a(this));
        return linkedHashMap;
    }

    /**
     * Returns null here; a subclass overrides it to supply the page_id reported by
     * getAnalyticInfo.
     */
    public String getDetailId() {
        return null;
    }

    //修复InputMethodManager持有Activity导致的内存泄露
    private void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // Order matters: the loop stops at the first field holding a view of another context, so
        // later fields in this array are then left alone.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f = null;
        Object objGet = null;
        for (String param : arr) {
            try {
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    // Needed because these fields are not public; without it f.get throws
                    // IllegalAccessException.
                    f.setAccessible(true);
                }
                objGet = f.get(imm);
                if (objGet == null || !(objGet instanceof View)) {
                    continue;
                }

                View vGet = (View) objGet;
                if (vGet.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                    f.set(imm, null); // 置空，破坏掉path to gc节点
                } else {
                    // A view from another context means the manager has moved on, so the remaining
                    // fields are not touched.
                    break;
                }

            } catch (IllegalAccessException ex) {
                Logger2.f(TAG, "fixInputMethodManagerLeak IllegalAccessException");
            } catch (IllegalArgumentException ex) {
                Logger2.f(TAG, "fixInputMethodManagerLeak IllegalArgumentException");
            } catch (NoSuchFieldException ex) {
                Logger2.f(TAG, "fixInputMethodManagerLeak NoSuchFieldException");
            }

        }
    }

    @Override
    public void finish() {
        // Makes the same EventBusManager call as onDestroy, the counterpart of the call in
        // onCreate, so it already runs when finishing starts.
        EventBusManager.a().c(this);
        super.finish();
    }

    public Menu getMenu() {
        return mMenu;
    }

    public SafeIntent getSecureIntent() {
        return new SafeIntent(getIntent());
    }

    public boolean isQuit() {
        return quit;
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed while the card video player reports ready; the default back
        // handling runs only otherwise.
        if (!CardVideoManager.getInstance().isPlayerReady()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter systemLocalChangedFilter = new IntentFilter();
        systemLocalChangedFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // The locale change is a system broadcast, so it is registered on the activity itself and
        // must be unregistered in onDestroy.
        registerReceiver(localeChangedReceiver, systemLocalChangedFilter);

        IntentFilter slocBroadcastFilter = new IntentFilter();
        slocBroadcastFilter.addAction(getSelfExistBroadcast());
        slocBroadcastFilter.addAction(CHANGE_HOME_COUNTRY);

        // Only intents sent through a LocalBroadcastManager in this process reach this receiver,
        // such as the one from sendSelfUpgradeBroadcast.
        lbm.registerReceiver(localBroadcastReceiver, slocBroadcastFilter);
        EventBusManager.a().a(this);

        if (userInfoInspector != null) {
            userInfoInspector.onCreate();
        }
        // A fresh start has no saved state, so the inspector keeps its initial enabled state; on
        // recreation the flag saved by onSaveInstanceState is restored, defaulting to false when
        // absent.
        if (savedInstanceState == null) {
            return;
        }
        if (userInfoInspector != null) {
            boolean userInfoState = savedInstanceState.getBoolean(USERINFO_KEY, false);
            userInfoInspector.setEnabled(userInfoState);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean isCreateMenu = super.onCreateOptionsMenu(menu);
        // The menu is stored before the listeners run, so getMenu already returns it inside their
        // callbacks.
        mMenu = menu;

        for (MenuCreatedListener lis : menuCreatedListeners) {
            lis.a(mMenu);
        }
        // Clearing makes each listener fire at most once; a listener registered after this point
        // runs only on a later menu creation.
        menuCreatedListeners.clear();
        return isCreateMenu;
    }

    @Override
    public void onDestroy() {
        // Undoes each registration made in onCreate, then clears the input method manager's
        // references to this activity and drops pending menu listeners.
        super.onDestroy();
        EventBusManager.a().c(this);
        unregisterReceiver(localeChangedReceiver);

        if (lbm != null) {
            lbm.unregisterReceiver(localBroadcastReceiver);
        }

        fixInputMethodManagerLeak(this);
        if (userInfoInspector != null) {
            userInfoInspector.onDestroy();
        }
        menuCreatedListeners.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed here, so the default key handling never runs for it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            Logger2.e(TAG, getClass().getSimpleName() +
                    ", event.getKeyCode() == KeyEvent.KEYCODE_MENU");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null also tells the current-activity listener, if one is set, that no activity
        // is current.
        setCurrentActivity(null);
        // The GlideCache call is made only when ScreenUtil reports that the app is not on top.
        if (!ScreenUtil.isAppOnTop(this)) {
            Logger2.e(TAG, "Glide clearMemory");
            GlideCache.a((Context) this).a();
        }

        ActivityStateManager.f();
        onPauseAnalytic();
    }

    public void onPauseAnalytic() {
        AnalyticsReporter.b(getClass().getCanonicalName(), getAnalyticInfo());
    }

    public static Activity getCurrentActivity() {
        if (currentActivity == null) {
            return null;
        }
        return currentActivity.get();
    }

    /**
     * 自升级时发送的广播
     *
     * @return 广播的action
     */
    public static String getSelfExistBroadcast() {
        // Built from the application package name; for example, package com.example.app gives
        // com.example.app.action.SELF_UPGRADE, so the action differs between apps.
        return ApplicationWrapper.getInstance().getContext().getPackageName()
                + ".action.SELF_UPGRADE";
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        Logger2.e(TAG, "onResume " + this.getClass().getName());
        super.onResume();
        ResumeTracker.a(this);
        setCurrentActivity(this);


        // With an enabled inspector, it is attached to this activity and auto-login is skipped;
        // otherwise AccountConfig decides whether autoLogin runs.
        if (userInfoInspector != null && userInfoInspector.isEnabled()) {
            Logger2.e("UserInfoInspector", "base onResume inspect");
            userInfoInspector.attach(this);
        } else {
            boolean shouldAutoLogin = ComponentLookup.a(AccountConfig.class).g();
            Logger2.e("UserInfoInspector", "base onResume autoLogin, shouldAutoLogin = " + shouldAutoLogin);
            if (shouldAutoLogin) {
                autoLogin();
            }

        }
        // Analytics run after setCurrentActivity and the login step, using the same map built by
        // getAnalyticInfo as onPauseAnalytic.
        onResumeAnalytic();
        AnalyticsStepTracker.addStep(getClass().getSimpleName());
    }

    public void onResumeAnalytic() {
        AnalyticsReporter.c(getClass().getCanonicalName(), getAnalyticInfo());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (userInfoInspector != null) {
            // Saved under USERINFO_KEY, the key that onCreate reads back on recreation.
            outState.putBoolean(USERINFO_KEY, userInfoInspector.isEnabled());
        }
    }

    /**
     * Public and non-final, so a subclass can replace the auto-login step that onResume triggers.
     */
    public void autoLogin() {
        AutoLoginHelper.a(this);
    }

    public void registerMenuListener(MenuCreatedListener lis) {
        menuCreatedListeners.add(lis);
    }

    public void setQuit(boolean quit) {
        this.quit = quit;
    }

    /**
     * 发送自升级广播
     *
     * @param context 用于获取LocalBroadcastManager的上下文
     */
    public static void sendSelfUpgradeBroadcast(Context context) {
        Intent it = new Intent();
        it.setAction(getSelfExistBroadcast());
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        if (lbm != null) {
            lbm.sendBroadcast(it);
        }
    }

    /**
     * A null argument clears the reference; the listener, if set, is told of every change,
     * including null.
     */
    public static void setCurrentActivity(Activity activity) {
        if (activity == null) {
            currentActivity = null;
        } else {
            currentActivity = new WeakReference<>(activity);
        }
        if (iCurrentActivityListener != null) {
            iCurrentActivityListener.onCurrentActivityChanged(activity);
        }
    }

    public static void setICurrentActivityListener(
            CurrentActivityListener iCurrentActivityListener) {
        AbstractBaseActivity.iCurrentActivityListener = iCurrentActivityListener;
    }

    public interface CurrentActivityListener {
        void onCurrentActivityChanged(Activity currentActivity);
    }
}
