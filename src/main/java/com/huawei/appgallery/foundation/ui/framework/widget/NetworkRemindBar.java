/*
 * A LinearLayout bar that warns about the network, lets the user ask for a reconnect or open
 * network settings, and hides when a hide action arrives. While the bar is visible and attached,
 * one receiver is registered twice: on LocalBroadcastManager for the hide action and through
 * ActivityUtil for system connectivity changes. A tap on the bar, retryIfShown or a connected
 * network while the app is in the foreground leads to doReconnect, which shows the connecting text
 * and calls the listener's onReconnect. The host then ends the attempt with showConnectFailToast,
 * showNoNetworkToast or hideWithDelay, each of which clears isReconnecting so a later attempt can
 * start.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import unnamed.ActivityUtil;
import unnamed.DisplayUtils;
import unnamed.IdRes2;
import unnamed.LayoutIds;
import unnamed.Logger2;
import unnamed.NetworkSettingsLauncher;
import unnamed.StringIds;
import unnamed.ToastManager;

public class NetworkRemindBar extends LinearLayout implements View.OnClickListener {

    public static final String TAG = "NetworkRemindBar";
    private final Context context;
    private View rootView;
    private View remindLayout;
    private View settingButton;
    private View settingText;
    private TextView warningText;
    private RemindBarListener listener;
    /**
     * Last positive height measured while visible; stays 0 until the first such measure.
     */
    private int remindBarHeight;

    /**
     * Set by doReconnect before it calls onReconnect, and cleared only by the two toast methods
     * and the delayed hide runnable; while true, further reconnect requests are dropped.
     */
    private boolean isReconnecting = false;
    /**
     * Keeps register and unregister paired, so repeated visibility changes or hide calls do no
     * double work.
     */
    private boolean receiverRegisted = false;
    private boolean isReconnected = false;

    /**
     * onHeightChanged comes from onMeasure, onReconnect from doReconnect, and onHidden from hide
     * only when the visibility really changes.
     */
    public interface RemindBarListener {
        /**
         * Callback when the height of reminder bar changed.
         */
        void onHeightChanged();

        /**
         * Callback when a reconnect is requested.
         */
        void onReconnect();

        /**
         * Callback when reminder bar becomes hidden.
         */
        void onHidden();
    }

    // Safe BroadcastReceiver
    private final BroadcastReceiver receiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Connectivity events are ignored while the bar is hidden or the app is in the
                // background.
                if (getVisibility() != View.VISIBLE) {
                    return;
                }
                if (!ActivityUtil.isForeground()) {
                    return;
                }
                Context appContext = ApplicationWrapper.getInstance().getContext();
                ConnectivityManager cm =
                        (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                // Only an active, connected network triggers a retry, and doReconnect still drops
                // it if there is no listener or a retry is already running.
                if (info != null && info.isConnected() && !isReconnected) {
                    doReconnect();
                }
                // Cleared after every connectivity event, whether or not it led to a reconnect.
                isReconnected = false;
            } else if (getHideActionName().equals(action)) {
                hide();
            }
        }
    };

    public NetworkRemindBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be stored before initViews, because the inflater is built from it.
        this.context = context;
        initViews();
    }

    public NetworkRemindBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    static final String getRemindBarHidenBoradCaseAction() {
        // The action is the app's package name followed by
        // ".broadcast.NetworkRemindBar.RemindBarHiden", and the same string is used both to send
        // and to filter.
        return ApplicationWrapper.getInstance().getContext().getPackageName() + ".broadcast.NetworkRemindBar.RemindBarHiden";
    }

    private static String getHideActionName() {
        return getRemindBarHidenBoradCaseAction();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout to the bar itself.
        rootView = inflater.inflate(LayoutIds.network_remind_bar, this);
        DisplayUtils.applyStartMarginToChild(rootView, IdRes2.risk_img);

        remindLayout = rootView.findViewById(IdRes2.remind_layout);
        settingButton = rootView.findViewById(IdRes2.setting_btn);
        DisplayUtils.applyStartAndEndMargin(settingButton);
        settingText = rootView.findViewById(IdRes2.setting_tv);
        warningText = (TextView) rootView.findViewById(IdRes2.warning_string);

        // All three targets go to onClick, which tells the settings views apart from the body of
        // the bar.
        remindLayout.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        settingText.setOnClickListener(this);
    }

    public boolean isRemindBarShown() {
        return (getVisibility() == View.VISIBLE);
    }

    public void retryIfShown() {
        if (getVisibility() == View.VISIBLE) {
            doReconnect();
        }
    }

    public void hideWithDelay() {
        if (isRemindBarShown()) {
            // Rather than hiding directly, this posts a local broadcast after 200 ms, which
            // reaches hide() on any bar registered for the action. A no-argument Handler needs a
            // Looper on the calling thread, and nothing is posted if the bar is not shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isReconnecting = false;
                    Intent intent = new Intent(getHideActionName());
                    LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext())
                            .sendBroadcast(intent);
                }
            }, 200);
        }
    }

    public void showConnecting() {
        // Only the warning text changes; the visibility stays as it is.
        warningText.setText(StringIds.warning_network_connectting);
    }

    public int getRemindBarHeight() {
        return remindBarHeight;
    }

    public void showConnectFailToast() {
        // Clearing the flag lets the next tap or connectivity event start a new reconnect.
        isReconnecting = false;
        String text = context.getString(StringIds.connect_server_fail_prompt_toast);
        ToastManager.makeText(context, text, Toast.LENGTH_SHORT).show2();
    }

    public void showNoNetworkToast() {
        isReconnecting = false;
        String text = context.getString(StringIds.no_available_network_prompt_toast);
        ToastManager.makeText(context, text, Toast.LENGTH_SHORT).show2();
    }

    private void registerReceiver() {
        // Registered while the bar shows, so the reconnect and the hide broadcast reach it.
        if (receiverRegisted) {
            return;
        }
        receiverRegisted = true;
        // The same receiver object serves both registrations, and onReceiveMsg tells them apart by
        // the intent action.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(getHideActionName()));
        ActivityUtil.registerReceiverSafely(getContext(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), receiver);
    }

    private void unregisterReceiver() {
        if (!receiverRegisted) {
            return;
        }
        // The flag is cleared before unregistering, so a later call stays a no-op even if the
        // platform unregister throws; that failure is only logged.
        receiverRegisted = false;
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        try {
            ActivityUtil.unregisterReceiverSafely(getContext(), receiver);
        } catch (Exception e) {
            Logger2.error("NetworkRemindBar", "onDetachedFromWindow error: " + e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        Logger2.info(TAG, "onClick netremind view again to refresh main page , When the interface shows no network ");
        if (view == settingText || view == settingButton) {
            NetworkSettingsLauncher.launch(context);
        } else if (view == remindLayout) {
            doReconnect();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only measures taken while visible count, and a height of 0 is ignored. For example,
        // measures of 48, 48 and then 0 call onHeightChanged once and leave 48 stored.
        if (getVisibility() == View.VISIBLE) {
            int height = getMeasuredHeight();
            if (height > 0 && height != this.remindBarHeight) {
                this.remindBarHeight = height;
                if (null != listener) {
                    listener.onHeightChanged();
                }
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Registers only when the bar's own visibility becomes VISIBLE while it is attached.
        // Setting the bar GONE elsewhere does not unregister; only hide() and detaching do.
        if (changedView == this && visibility == View.VISIBLE && isAttachedToWindow()) {
            registerReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching always drops both registrations, so the receiver cannot outlive the window.
        unregisterReceiver();
    }

    public void setNetworkRemindBarListener(RemindBarListener listener) {
        this.listener = listener;
    }

    /**
     * Hide reminder bar if show now.
     */
    public void hide() {
        // onHidden fires only on a real change to GONE, but unregistering runs on every call.
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
            if (null != listener) {
                listener.onHidden();
            }
        }
        unregisterReceiver();
    }

    private void doReconnect() {
        Logger2.info(TAG, "doReconnect() isReconnecting=" + isReconnecting);
        if (null == listener || isReconnecting) {
            return;
        }
        // The flag is set before the listener runs, so a re-entrant request made during
        // onReconnect returns early.
        isReconnecting = true;
        showConnecting();
        listener.onReconnect();
    }
}
