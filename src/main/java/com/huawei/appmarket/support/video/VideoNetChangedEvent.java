/*
 * Listens for connectivity broadcasts and, whenever the network type changes, decides whether card
 * videos keep going, get paused or released, or wait behind a net-change dialog. NetChangeReceiver
 * first refreshes the playing video key from CardVideoManager, then compares the new network type
 * with the stored one. If connected it handles the change at once; if not, it posts
 * NetChangeChecker to re-check two seconds later. Both paths end in the same cellular branch: with
 * no dialog already showing, a ready video is released and the dialog shown, otherwise the playing
 * video is paused or released. registerNetReceiver pairs with unregisterNetReceiver, which also
 * drops any pending delayed check.
 */
package com.huawei.appmarket.support.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import java.lang.ref.WeakReference;

import unnamed.ActivityUtil;
import unnamed.AutoPlaySwitch;
import unnamed.CardVideoManager;
import unnamed.FlagStore;
import unnamed.Logger2;
import unnamed.NetworkUtil;
import unnamed.PlayProgressCache;
import unnamed.StringIds;
import unnamed.SystemSettingsUtil;
import unnamed.VideoSessionHost;

public class VideoNetChangedEvent {
    private static final String TAG = "VideoNetChangedEvent";
    private Context context;
    /**
     * Last network type seen, as mapped by NetworkUtil.getNetworkType; the receiver acts only when
     * a broadcast reports a different value.
     */
    private int netWorkType;
    /**
     * Built lazily by the first showNetChangeDialog call and reused afterwards.
     */
    private VideoNetChangeDialog netChangeDialog;
    /**
     * Bound to the looper of the constructing thread; only used to delay and cancel checkRunnable.
     */
    private final Handler handler = new Handler();
    /**
     * Both the runnable and the receiver reach this object only through a WeakReference, so once
     * it is collected they do nothing.
     */
    private final Runnable checkRunnable = new NetChangeChecker(this);
    private final static long DELAY_MILLS = 2000;
    private BroadcastReceiver netChangeReceiver = new NetChangeReceiver(this);
    /**
     * Second video key, checked alongside playingVideoUrl for readiness, release, resume and
     * cancel.
     */
    private String cachedVideoUrl = null;
    private DialogCallback dialogCallback;
    /**
     * Rewritten by the receiver on each broadcast when parentView is set; null means no playing
     * video to act on.
     */
    private String playingVideoUrl;
    /**
     * While null, the receiver leaves playingVideoUrl unchanged.
     */
    private ViewGroup parentView;
    // 网络广播注册状态
    private boolean isReceiverRegister = false;

    /**
     * Reads the current network type up front so the first broadcast only triggers handling if the
     * type has changed since construction.
     */
    public VideoNetChangedEvent(Context context) {
        this.context = context;
        initNetworkType();
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * With a null context netWorkType keeps its default 0.
     */
    private void initNetworkType() {
        if (context != null) {
            ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            netWorkType = NetworkUtil.getNetworkType(networkInfo);
        }
    }

    /**
     * The isReceiverRegister flag keeps repeated calls from registering the receiver twice.
     */
    public void registerNetReceiver() {
        if (context != null && !isReceiverRegister) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            ActivityUtil.registerReceiverSafely(context, filter, netChangeReceiver);
            isReceiverRegister = true;
        }
    }

    /**
     * Also removes any pending checkRunnable so a delayed check cannot fire after unregistering,
     * and clears the flag so a later register call works again.
     */
    public void unregisterNetReceiver() {
        ActivityUtil.unregisterReceiverSafely(context, netChangeReceiver);
        handler.removeCallbacks(checkRunnable);
        isReceiverRegister = false;
    }

    /**
     * True only when a mobile network is reported and Wi-Fi is not connected; uses the application
     * context, not this object's context.
     */
    public static boolean isMobileDataOnly() {
        Context context = ApplicationWrapper.getInstance().getContext();
        return NetworkUtil.isMobileNetwork(context) && !NetworkUtil.isWifiConnected(context);
    }

    /**
     * All three must hold: the auto-play switch state is nonzero, no net-change dialog is showing,
     * and the stored video_setting_status is not 0 (a missing value defaults to 1, so it counts as
     * allowed).
     */
    public static boolean isAutoPlayAllowed() {
        return AutoPlaySwitch.Companion.getState(ApplicationWrapper.getInstance().getContext()) != 0
            && !VideoNetChangeDialog.Companion.isShowing()
            && FlagStore.getInstance().getInt("video_setting_status", 1) != 0;
    }

    /**
     * The cached key counts as ready in states 3, 6 or 7, the playing key only in state 3; empty
     * or null keys never count. Example: playing state 6 with no cached key gives false.
     */
    private boolean isVideoReady() {
        boolean isCachedReady = false;
        boolean isPlayingReady = false;
        if (!TextUtils.isEmpty(cachedVideoUrl)) {
            int cachedStatus = PlayProgressCache.Companion.getInstance().getState(cachedVideoUrl);
            if (cachedStatus == 3 || cachedStatus == 6 || cachedStatus == 7) {
                isCachedReady = true;
            }
        }
        if (!TextUtils.isEmpty(playingVideoUrl)) {
            int playingStatus = PlayProgressCache.Companion.getInstance().getState(playingVideoUrl);
            if (playingStatus == 3) {
                isPlayingReady = true;
            }
        }
        return isCachedReady || isPlayingReady;
    }

    /**
     * Runs DELAY_MILLS after a broadcast that found no connection; if still disconnected, or the
     * owner has been collected, it does nothing.
     */
    private static class NetChangeChecker implements Runnable {
        private WeakReference<VideoNetChangedEvent> videoNetChangedEventWeakRef;

        NetChangeChecker(VideoNetChangedEvent videoNetChangedEvent) {
            videoNetChangedEventWeakRef = new WeakReference<VideoNetChangedEvent>(videoNetChangedEvent);
        }

        @Override
        public void run() {
            VideoNetChangedEvent videoNetChangedEvent = null;
            if (null != videoNetChangedEventWeakRef) {
                videoNetChangedEvent = videoNetChangedEventWeakRef.get();
            }
            if (videoNetChangedEvent != null && NetworkUtil.isNetworkConnected(videoNetChangedEvent.context)) {
                // Only mobile data, no connection on the application context, or auto-play
                // disallowed all route to checkCachedVideo; otherwise the cellular branch matches
                // handleNetChange.
                if (isMobileDataOnly() || !NetworkUtil.isNetworkConnected(ApplicationWrapper.getInstance()
                    .getContext()) || !isAutoPlayAllowed()) {
                    videoNetChangedEvent.checkCachedVideo();
                } else if (NetworkUtil.isCellularNetwork(videoNetChangedEvent.context)) {
                    // Leaves an already visible dialog alone instead of stacking another.
                    if (VideoNetChangeDialog.Companion.isShowing()) {
                        return;
                    }
                    if (videoNetChangedEvent.isVideoReady()) {
                        videoNetChangedEvent.clearVideoCache();
                        videoNetChangedEvent.showNetChangeDialog();
                    } else {
                        videoNetChangedEvent.updateVideoState();
                    }
                }
            }
        }
    }

    private static class NetChangeReceiver extends SafeBroadcastReceiver {
        private WeakReference<VideoNetChangedEvent> videoNetChangedEventWeakRef;

        NetChangeReceiver(VideoNetChangedEvent videoNetChangedEvent) {
            videoNetChangedEventWeakRef = new WeakReference<VideoNetChangedEvent>(videoNetChangedEvent);
        }

        /**
         * Removes any pending delayed check first, so a connected broadcast supersedes an earlier
         * disconnected one; unlike the checker it does nothing when only mobile data is available
         * or auto-play is disallowed.
         */
        private void handleNetChange(VideoNetChangedEvent videoNetChangedEvent) {
            videoNetChangedEvent.handler.removeCallbacks(videoNetChangedEvent.checkRunnable);
            if (!isMobileDataOnly() && isAutoPlayAllowed()) {
                if (NetworkUtil.isCellularNetwork(videoNetChangedEvent.context)) {
                    if (VideoNetChangeDialog.Companion.isShowing()) {
                        return;
                    }
                    if (videoNetChangedEvent.isVideoReady()) {
                        Logger2.info(TAG, "showNetChange Dialog");
                        videoNetChangedEvent.clearVideoCache();
                        videoNetChangedEvent.showNetChangeDialog();
                    } else {
                        videoNetChangedEvent.updateVideoState();
                    }
                }
            }
        }

        @Override
        public void onReceiveMsg(Context contextIn, Intent intent) {
            VideoNetChangedEvent videoNetChangedEvent = null;
            if (null != videoNetChangedEventWeakRef) {
                videoNetChangedEvent = videoNetChangedEventWeakRef.get();
            }
            if (videoNetChangedEvent != null) {
                if (videoNetChangedEvent.context == null) {
                    return;
                }
                // The playing key is refreshed before the type comparison, so whichever branch
                // runs uses the video current at this broadcast.
                if (videoNetChangedEvent.parentView != null) {
                    boolean isHandle = CardVideoManager.getInstance()
                        .hasPlayableVideos(videoNetChangedEvent.parentView);
                    if (isHandle) {
                        videoNetChangedEvent.playingVideoUrl = CardVideoManager.getInstance().getCurrentVideoKey();
                        // A key whose progress state is 0 is treated as no playing video.
                        if (PlayProgressCache.Companion.getInstance().getState(videoNetChangedEvent
                            .playingVideoUrl) == 0) {
                            videoNetChangedEvent.playingVideoUrl = null;
                        }
                    } else {
                        videoNetChangedEvent.playingVideoUrl = null;
                    }
                }
                int newType = NetworkUtil.getNetworkType(((ConnectivityManager) videoNetChangedEvent.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo());
                // A broadcast reporting the same type as the stored one is ignored entirely;
                // otherwise the new type is stored before handling.
                if (newType != videoNetChangedEvent.netWorkType) {
                    videoNetChangedEvent.netWorkType = newType;
                    if (NetworkUtil.isNetworkConnected(videoNetChangedEvent.context)) {
                        handleNetChange(videoNetChangedEvent);
                    } else {
                        // Not connected yet: wait 2000 ms and let NetChangeChecker decide once the
                        // state has settled.
                        videoNetChangedEvent.handler.postDelayed(videoNetChangedEvent.checkRunnable,
                            DELAY_MILLS);
                    }
                }
            }
        }
    }

    /**
     * Acts only on a non-empty playing key with nonzero state: status code 11 releases it, any
     * other code pauses it.
     */
    private void updateVideoState() {
        if (!TextUtils.isEmpty(playingVideoUrl)) {
            int state = PlayProgressCache.Companion.getInstance().getState(playingVideoUrl);
            if (state != 0) {
                boolean edgeEnable = PlayProgressCache.Companion.getInstance().getStatusCode(playingVideoUrl) == 11;
                if (edgeEnable) {
                    VideoSessionHost.Companion.getInstance().release(playingVideoUrl);
                } else {
                    VideoSessionHost.Companion.getInstance().pause(playingVideoUrl);
                }
            }
        }
    }

    /**
     * Readiness may come from either key, but only the cached key is played, and only when it is
     * non-null.
     */
    private void checkCachedVideo() {
        if (isVideoReady()) {
            if (cachedVideoUrl != null) {
                VideoSessionHost.Companion.getInstance().playCached(cachedVideoUrl);
            }
        }
    }

    /**
     * Releases each key that is in state 3, 6 or 7, then runs updateVideoState, which re-reads the
     * playing key's state and pauses or releases it only if that state is now nonzero.
     */
    private void clearVideoCache() {
        if (!TextUtils.isEmpty(playingVideoUrl)) {
            int state = PlayProgressCache.Companion.getInstance().getState(playingVideoUrl);
            if (state == 3 || state == 6 || state == 7) {
                VideoSessionHost.Companion.getInstance().release(playingVideoUrl);
            }
        }
        if (!TextUtils.isEmpty(cachedVideoUrl)) {
            int cachedStatus = PlayProgressCache.Companion.getInstance().getState(cachedVideoUrl);
            if (cachedStatus == 3 || cachedStatus == 6 || cachedStatus == 7) {
                VideoSessionHost.Companion.getInstance().release(cachedVideoUrl);
            }
        }
        updateVideoState();
    }

    /**
     * Title is the wi_fi_str string passed through getReplacedString; the listener is attached
     * once, when the dialog is created.
     */
    private void showNetChangeDialog() {
        if (netChangeDialog == null) {
            String title = SystemSettingsUtil.getReplacedString(context, StringIds.wi_fi_str);
            netChangeDialog = new VideoNetChangeDialog(context, title);
            netChangeDialog.setCallback(new DialogListener());
        }
        netChangeDialog.showDialog();
    }

    /**
     * Inner class, so each click reads the keys as they are at that moment rather than when the
     * dialog was built.
     */
    private class DialogListener implements VideoNetChangeDialog.Callback2 {
        private DialogListener() {
        }

        @Override
        public void onContinue() {
            if (!TextUtils.isEmpty(cachedVideoUrl)) {
                VideoSessionHost.Companion.getInstance().resume(cachedVideoUrl);
            }
            if (!TextUtils.isEmpty(playingVideoUrl)) {
                VideoSessionHost.Companion.getInstance().resume(playingVideoUrl);
            }
        }

        @Override
        public void onCancel() {
            if (!TextUtils.isEmpty(playingVideoUrl)) {
                boolean edgeEnable = PlayProgressCache.Companion.getInstance().getStatusCode(playingVideoUrl) == 11;
                if (edgeEnable) {
                    VideoSessionHost.Companion.getInstance().cancel(playingVideoUrl);
                }
            }

            if (!TextUtils.isEmpty(cachedVideoUrl)) {
                boolean edgeEnable = PlayProgressCache.Companion.getInstance().getStatusCode(cachedVideoUrl) == 11;
                if (edgeEnable) {
                    if (dialogCallback != null) {
                        dialogCallback.onConfirm();
                    }
                }
            }
        }
    }

    public interface DialogCallback {
        void onConfirm();
    }
}
