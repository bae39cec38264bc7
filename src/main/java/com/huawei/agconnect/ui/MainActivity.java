/*
 * Hosts the main screen: a non-swipeable pager of four fragments switched only through a bottom
 * navigation bar, whose item index, pager position and fragment list order all run 0 to 3 in the
 * same order. onCreate builds the menu items and fragments, registers the account-removal receiver
 * and the download-complete receiver, applies intent extras that jump to a tab or open the team
 * info screen, and starts an automatic update check. Results from child activities are routed by
 * request code to clear or reload fragment data. Interaction status is pushed to weakly held
 * observers as 0 when the notify view is hidden, 1 when there are no new messages and 2 when there
 * are some, first from a cached preference and then from a network request. finish() needs two
 * calls within two seconds before the activity actually closes.
 */
package com.huawei.agconnect.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.agconnect.application.AgcApplication;
import com.huawei.agconnect.main.cloud.request.EffectiveRecordsRequest;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.EffectiveRecordsResponseBean;
import com.huawei.agconnect.main.kit.analytics.AnalyticsManager;
import com.huawei.agconnect.main.kit.update.CheckUpdateListener;
import com.huawei.agconnect.main.kit.update.UpdateManager;
import com.huawei.agconnect.main.login.LoginManager;
import com.huawei.agconnect.main.login.UserInfoEntity;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.agconnect.main.webview.filemanager.filedownloader.FileDownloadCompleteReceiver;
import com.huawei.agconnect.ui.stories.appanalyse.AppAnalyseFragment;
import com.huawei.agconnect.ui.stories.appinfo.AppInfoFragment;
import com.huawei.agconnect.ui.stories.appsupport.AppSupportFragment;
import com.huawei.agconnect.ui.stories.interactcenter.InteractCenterUtil;
import com.huawei.agconnect.ui.stories.interactcenter.InteractSharePreUtil;
import com.huawei.agconnect.ui.stories.interactcenter.InteractStatusObserver;
import com.huawei.agconnect.ui.stories.ownerinfo.OwnerInfoFragment;
import com.huawei.agconnect.ui.tab.AgcFragmentAdapter;
import com.huawei.agconnect.ui.tab.MainNoScrollViewPager;
import com.huawei.agconnect.ui.team.TeamInfoActivity;
import com.huawei.agconnect.ui.view.AgcBottomView;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.huawei.updatesdk.UpdateSdkAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppLogger;
import unnamed.BundleHelper;
import unnamed.StringUtils;
import unnamed.ToastManager;
import unnamed.StatusBarHelper;
import unnamed.HttpRequestSender;
import unnamed.IdHashUtils;
import unnamed.CommonUtils;

/**
 * App main page
 *
 */
public class MainActivity extends FragmentActivity implements CheckUpdateListener,
    HwBottomNavigationView.a {
    public static final String TAG = "MainActivity";

    /**
     * Window in milliseconds after a first finish() call during which a second call really closes
     * the activity.
     */
    public static final long EXIT_DELAY_TIME = 2000L;

    /**
     * Number of bottom tabs; also passed as the pager's offscreen limit, so with four pages every
     * fragment stays alive when the user switches tabs.
     */
    public static final int BOTTOM_TAB_MAX = 4;

    /**
     * Created in initFragmentList during onCreate and null before that, which is why the
     * navigation callbacks null-check them; their pager positions are 0 to 3 in declaration order.
     */
    public AppInfoFragment appInfoFragment = null;
    public AppAnalyseFragment appAnalyseFragment = null;
    public AppSupportFragment appServiceFragment = null;
    public OwnerInfoFragment ownerInfoFragment = null;

    /**
     * Scrolling is turned off in onCreate, so pages change only through the bottom bar or setTab.
     */
    public MainNoScrollViewPager mViewPager = null;
    public AgcBottomView tabs;
    public Context mContext;
    /**
     * Written by onBottomNavItemSelected and onRestoreInstanceState, and saved in
     * onSaveInstanceState so the chosen tab survives recreation; setTab alone does not change it.
     */
    public int currentTabIndex = 0;

    /**
     * Weak references keep registered observers from being held alive by the activity; cleared
     * entries are pruned lazily in notifyInteractObservers.
     */
    public List<WeakReference<InteractStatusObserver>> observerList = new ArrayList<>();
    /**
     * True only during the EXIT_DELAY_TIME window after a first finish() call, or when set through
     * setReadyExit.
     */
    public boolean isReadyExit = false;

    public static final String HUAWEI_ACTION_HWID_ACCOUNT_REMOVE = "com.huawei.hwid.ACTION_REMOVE_ACCOUNT";

    /**
     * Static and shared by every instance; registered in onCreate and unregistered in onDestroy.
     * It logs out only when a user is stored, that user's login type is not 1, and the hashed
     * userId extra equals the stored uid, so a removal broadcast for another account is ignored.
     */
    public static volatile BroadcastReceiver loginStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.i(TAG, "receive the BroadcastReceiver,logout");
            if (context == null || intent == null) {
                AppLogger.w(TAG, "context or intent is null");
                return;
            }

            if (StringUtils.isNullOrEmpty(intent.getAction())) {
                AppLogger.w(TAG, "accountLogoutBroadcast action isEmpty");
                return;
            }

            // The raw extra is hashed with IdHashUtils before comparison because it is matched
            // against the stored getUid() value.
            String userId = intent.getStringExtra("userId");
            UserInfoEntity userInfo = UserInfoTable.getInstance().getUserInfoEntity();
            if (null != userInfo && (userInfo.getLoginType() != 1)) {
                String encodeUserID = IdHashUtils.hashId(userId);
                if (encodeUserID.equals(userInfo.getUid())) {
                    AgcApplication.setJumpToOwnerTabFlag(true);
                    LoginManager.afterLogout();
                }
            }
        }
    };

    /**
     * Refreshes interaction status, then for the chosen index records currentTabIndex, reports the
     * tab's analytics event, reloads that fragment's data and sets the status bar colour, the
     * owner tab using its own colour. The pager is moved without animation even when the matching
     * fragment is null, so index 3 still switches pages.
     */
    @Override
    public void onBottomNavItemSelected(MenuItem item, int index) {
        AppLogger.debug(TAG, "onBottomNavItemSelected index = " + index);
        refreshInteractStatus();
        if (index == 0 && appInfoFragment != null) {
            currentTabIndex = 0;
            AnalyticsManager.getInstance().reportClickEvent("app_tab", "System");
            appInfoFragment.initData();
            StatusBarHelper.setStatusBarColor(this,
                R.color.appgallery_color_background, R.color.appgallery_color_background);
        } else if (index == 1 && appAnalyseFragment != null) {
            currentTabIndex = 1;
            AnalyticsManager.getInstance().reportClickEvent("analyze_tab", "System");
            appAnalyseFragment.initData(true);
            StatusBarHelper.setStatusBarColor(this,
                R.color.appgallery_color_background, R.color.appgallery_color_background);
        } else if (index == 2 && appServiceFragment != null) {
            currentTabIndex = 2;
            AnalyticsManager.getInstance().reportClickEvent("service_tab", "System");
            appServiceFragment.initData();
            StatusBarHelper.setStatusBarColor(this,
                R.color.appgallery_color_background, R.color.appgallery_color_background);
        } else if (index == 3 && ownerInfoFragment != null) {
            currentTabIndex = 3;
            AnalyticsManager.getInstance().reportClickEvent("owner_tab", "System");
            StatusBarHelper.setStatusBarColor(this,
                R.color.my_statue_bar, R.color.appgallery_color_background);
            ownerInfoFragment.handleUserInfo();
        }
        mViewPager.setCurrentItem(index, false);
    }

    /**
     * Whatever tab is being left, only the app info fragment is scrolled back to its top.
     */
    @Override
    public void onBottomNavItemUnselected(MenuItem item, int index) {
        AppLogger.debug(TAG, "onBottomNavItemUnselected index = " + index);
        if (appInfoFragment != null) {
            appInfoFragment.goToTop();
        }
    }

    /**
     * Tabs 0 and 1 refresh their page and tab 2 gets a double-click action; reselecting tab 3 does
     * nothing.
     */
    @Override
    public void onBottomNavItemReselected(MenuItem item, int index) {
        AppLogger.debug(TAG, "onBottomNavItemReselected index = " + index);
        if (index == 0 && appInfoFragment != null) {
            appInfoFragment.onTabRefreshPage();
        } else if (index == 1 && appAnalyseFragment != null) {
            appAnalyseFragment.onTabRefreshPage();
        } else if (index == 2 && appServiceFragment != null) {
            appServiceFragment.onDoubleClick();
        }
    }

    /**
     * Order matters: menu items must exist before the listener is attached and item 0 checked, and
     * the fragments must exist before clearAllData and gotoWindowTab, which call fragment methods
     * without null checks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLogger.debug(TAG, "Enter onCreate!");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        StatusBarHelper.setStatusBarColor(this,
            R.color.appgallery_color_background, R.color.appgallery_color_background);
        mViewPager = findViewById(R.id.hw_agc_main_viewpager);
        mViewPager.setScroll(false);
        tabs = findViewById(R.id.hw_main_tabs);

        initTabsMenus();
        // Tab 0 is the default page, so its analytics event is reported here once.
        AnalyticsManager.getInstance()
            .reportClickEvent("app_tab", "System");
        initFragmentList();
        registerAccountLogoutBroadcast();
        FileDownloadCompleteReceiver.getInstance().registerDownloadCompleteBroadcast();
        tabs.setBottomNavListener(this);
        tabs.setItemChecked(0);
        clearAllData();

        // May override the default tab 0 with the owner or service tab when the launching intent
        // asks for it.
        gotoWindowTab();

        gotoTeamInfoActivity();

        // check app update
        checkUpdate();
    }

    /**
     * Shows the pager and bar, clears any fullscreen window flag, and builds the four fragments in
     * the order that fixes their pager positions.
     */
    private void initFragmentList() {
        AppLogger.i(TAG, "statusBarHeight = ", CommonUtils.getStatusBarHeight(mContext));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mViewPager.setVisibility(View.VISIBLE);
        tabs.setVisibility(View.VISIBLE);

        appInfoFragment = new AppInfoFragment();
        appAnalyseFragment = new AppAnalyseFragment();
        appServiceFragment = new AppSupportFragment();
        ownerInfoFragment = new OwnerInfoFragment();

        mViewPager.setOffscreenPageLimit(BOTTOM_TAB_MAX);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(appInfoFragment);
        fragmentList.add(appAnalyseFragment);
        fragmentList.add(appServiceFragment);
        fragmentList.add(ownerInfoFragment);
        mViewPager.setAdapter(new AgcFragmentAdapter(getSupportFragmentManager(), fragmentList, null));
    }

    /**
     * Existing items are removed first so the bar always ends with exactly four items; the order
     * of addMenu calls defines indices 0 to 3, matching fragmentList.
     */
    private void initTabsMenus() {
        tabs.removeMenuItems();
        tabs.addMenu(
            mContext.getString(R.string.IDS_tab_app_info),
            getResources().getDrawable(R.drawable.agc_appinfo_drawable));

        tabs.addMenu(
            mContext.getString(R.string.IDS_tab_app_analyse),
            getResources().getDrawable(R.drawable.agc_analyse_drawable));

        tabs.addMenu(
            mContext.getString(R.string.IDS_tab_app_service),
            getResources().getDrawable(R.drawable.agc_service_drawable));

        tabs.addMenu(
            mContext.getString(R.string.IDS_tab_app_owner),
            getResources().getDrawable(R.drawable.agc_owner_drawable));
    }

    /**
     * Checks the bar item and moves the pager with the default smooth scroll; callers such as
     * gotoWindowTab rely on this for jumps.
     */
    public void setTab(int index) {
        tabs.setItemChecked(index);
        mViewPager.setCurrentItem(index);
    }

    public OwnerInfoFragment getOwnerInfoFragment() {
        return ownerInfoFragment;
    }

    /**
     * The activity is both context and listener, so the update manager reports back through
     * setUpdateRedPoint, onForceUpdateCanceled and onUpdateFinish.
     */
    private void checkUpdate() {
        new UpdateManager().autoCheckUpdate(this, this);
    }

    /**
     * Request 12123 with result 12127 clears the app info and analysis data and shows loading, and
     * for any result of 12123 the owner fragment reloads user info. Request 12125 is forwarded to
     * the owner fragment, and 12126, used when team info is opened, clears both data fragments and
     * refreshes the app info page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.debug(TAG, "onActivityResult requestCode:", requestCode);
        switch (requestCode) {
            case 12123:
                if (resultCode == 12127) {
                    appInfoFragment.clearAllData();
                    appInfoFragment.showLoading();
                    appAnalyseFragment.clearAllData();
                    appAnalyseFragment.showLoading();
                }
                ownerInfoFragment.handleUserInfo();
                break;
            case 12125:
                ownerInfoFragment.onActivityResult(12125, resultCode, data);
                break;
            case 12126:
                appInfoFragment.clearAllData();
                appAnalyseFragment.clearAllData();
                appInfoFragment.onTabRefreshPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void setUpdateRedPoint() {
        if (ownerInfoFragment != null) {
            ownerInfoFragment.setUpdateRedPoint();
        }
    }

    /**
     * Calls super.finish() directly, so cancelling a forced update closes the activity without the
     * double-press confirmation.
     */
    @Override
    public void onForceUpdateCanceled() {
        super.finish();
    }

    /**
     * Undoes what onCreate and checkUpdate set up: the update SDK callback and both broadcast
     * receivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UpdateSdkAPI.releaseCallBack();
        if (loginStatusReceiver != null) {
            unregisterReceiver(loginStatusReceiver);
        }
        FileDownloadCompleteReceiver.getInstance().unregisterDownloadCompleteBroadcast();
    }

    @Override
    public void onUpdateFinish() {
        AppLogger.w(TAG, "auto update request finish");
    }

    /**
     * Example: a call at 0 s shows the toast and arms the flag; a second call at 1.5 s closes the
     * activity, while one at 2.5 s finds the flag reset by the delayed task and shows the toast
     * again.
     */
    @Override
    public void finish() {
        if (!isReadyExit) {
            ToastManager.makeTextFromResource(MainActivity.this, R.string.IDS_touch_again_exit,
                Toast.LENGTH_SHORT).show();
            isReadyExit = true;
            // The no-argument Handler binds to the calling thread's looper, here the main thread,
            // so the reset runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isReadyExit = false;
                }
            }, EXIT_DELAY_TIME);

        } else {
            super.finish();
        }
    }

    /**
     * Reads clear_data_flag, defaulting to false, and needs the fragments from initFragmentList to
     * exist.
     */
    private void clearAllData() {
        SafeIntent safeIntent = new SafeIntent(getIntent());
        boolean clearDataFlag = safeIntent.getBooleanExtra("clear_data_flag", false);
        if (clearDataFlag) {
            appInfoFragment.clearAllData();
            appAnalyseFragment.clearAllData();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_tab_index", currentTabIndex);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to the current value when the key is absent, then moves the bar and pager to
        // the restored tab.
        currentTabIndex = savedInstanceState.getInt("current_tab_index", currentTabIndex);
        setTab(currentTabIndex);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets gotoWindowTab read the new extras; the team-info extra
        // is not checked on this path.
        setIntent(new SafeIntent(intent));
        AppLogger.w(TAG, "onNewIntent:");
        gotoWindowTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the owner tab's status bar colour, which another screen may have changed while
        // this one was paused.
        if (mViewPager.getCurrentItem() == 3) {
            StatusBarHelper.setStatusBarColor(this,
                    R.color.my_statue_bar, R.color.appgallery_color_background);
        }

        refreshInteractStatus();
    }

    private void registerAccountLogoutBroadcast() {
        AppLogger.i(TAG, "register accountLogoutBroadcast");
        IntentFilter intent = new IntentFilter();
        intent.addAction(HUAWEI_ACTION_HWID_ACCOUNT_REMOVE);
        registerReceiver(loginStatusReceiver, intent);
    }

    /**
     * The owner tab wins when both extras are set. Each flag is reset on the activity's intent
     * after use, so later calls with the same intent do not jump again.
     */
    private void gotoWindowTab() {
        SafeIntent safeIntent = new SafeIntent(getIntent());
        boolean jumpToOwnerTab = safeIntent.getBooleanExtra("jump_to_owner_tab", false);
        if (jumpToOwnerTab) {
            AppLogger.debug(TAG, "Jump to owner tab!");
            getIntent().putExtra("jump_to_owner_tab", false);
            setTab(3);
            return;
        }

        boolean jumpToServiceTab = safeIntent.getBooleanExtra("jump_to_service_tab", false);
        if (jumpToServiceTab) {
            getIntent().putExtra("jump_to_service_tab", false);
            setTab(2);
            return;
        }
    }

    /**
     * Copies every extra of the launching intent into a new intent for TeamInfoActivity and starts
     * it with request 12126, whose result clears and reloads the data fragments in
     * onActivityResult.
     */
    private void gotoTeamInfoActivity() {
        SafeIntent safeIntent = new SafeIntent(getIntent());
        boolean jumpToOwnerTab = safeIntent.getBooleanExtra("jump_to_teaminfo_activity", false);
        if (jumpToOwnerTab) {
            AppLogger.debug(TAG, "Jump to team info!");

            Intent intentForTeamInfo = new SafeIntent(new Intent());
            Bundle args = safeIntent.getExtras();
            BundleHelper bundleHelper = new BundleHelper(args);
            intentForTeamInfo.putExtras(bundleHelper.toBundle());
            intentForTeamInfo.setClass(this, TeamInfoActivity.class);

            startActivityForResult(intentForTeamInfo, 12126);

            getIntent().putExtra("jump_to_teaminfo_activity", false);
            return;
        }
    }

    /**
     * Duplicates are not checked, so an observer added twice is notified twice per update.
     */
    public void addInteractObserver(InteractStatusObserver observerTarget) {
        observerList.add(new WeakReference<>(observerTarget));
    }

    /**
     * Hidden notify view: observers get 0, the cache is set false and no request is sent.
     * Otherwise observers first get the cached state (2 if true, else 1), then the request result
     * replaces it: failure or a null bean gives 1 and false, a new message count above zero gives
     * 2 and true. Observer updates go through runOnUiThread because the response callback may not
     * be on the main thread.
     */
    public void refreshInteractStatus() {
        if (!InteractCenterUtil.isNotifyViewVisible()) {
            runOnUiThread(() -> notifyInteractObservers(0));
            InteractSharePreUtil.setInteractiveStatus(false);
            return;
        }

        if (InteractSharePreUtil.getInteractiveStatus()) {
            runOnUiThread(() -> notifyInteractObservers(2));
        } else {
            runOnUiThread(() -> notifyInteractObservers(1));
        }
        // When no request can be built, observers keep the cached state shown above.
        EffectiveRecordsRequest effectiveRecordsRequest = EffectiveRecordsRequest.newInstance(false);
        if (effectiveRecordsRequest == null) {
            return;
        }
        HttpRequestSender.sendRequest(effectiveRecordsRequest, (AgcHttpResponse httpResponse) -> {
            if (httpResponse == null || !httpResponse.isOk()) {
                AppLogger.e(TAG, "get response failed.");
                runOnUiThread(() -> notifyInteractObservers(1));
                InteractSharePreUtil.setInteractiveStatus(false);
                return;
            }
            EffectiveRecordsResponseBean effectiveRecordsBean =
                    httpResponse.getHttpBean(EffectiveRecordsResponseBean.class);
            if (effectiveRecordsBean == null) {
                AppLogger.e(TAG, "get initEffectiveRecords response is null.");
                runOnUiThread(() -> notifyInteractObservers(1));
                InteractSharePreUtil.setInteractiveStatus(false);
                return;
            }
            if (effectiveRecordsBean.getNewMessageCount() > 0) {
                AppLogger.i(TAG, "show dot.");
                runOnUiThread(() -> notifyInteractObservers(2));
                InteractSharePreUtil.setInteractiveStatus(true);
            } else {
                AppLogger.i(TAG, "don't need to show dot.");
                runOnUiThread(() -> notifyInteractObservers(1));
                InteractSharePreUtil.setInteractiveStatus(false);
            }
        });
    }

    /**
     * Visibility is checked again because it may change between the request and its response; a
     * hidden view forces status 0 and clears the cache whatever the caller passed. Every call in
     * this class is posted with runOnUiThread, so the list is walked on the UI thread, and
     * Iterator.remove drops entries whose observer has been collected.
     */
    private void notifyInteractObservers(int interactStatus) {
        if (!InteractCenterUtil.isNotifyViewVisible()) {
            InteractSharePreUtil.setInteractiveStatus(false);
            interactStatus = 0;
        }

        Iterator<WeakReference<InteractStatusObserver>> it = observerList.iterator();
        while (it.hasNext()) {
            InteractStatusObserver observer = it.next().get();
            // if the observer not exists ,remove from list.
            if (observer != null) {
                observer.updateInteractStatus(interactStatus);
            } else {
                it.remove();
            }
        }
    }

    /**
     * Setting true makes the next finish() close immediately; setting false makes it show the exit
     * toast first.
     */
    public void setReadyExit(boolean readyExit) {
        this.isReadyExit = readyExit;
    }

}
