/*
 * A process-wide singleton that plays audio items through a bound background service. The first
 * play() call starts and binds the service. When the service connects, the player gets the
 * internal forwarder as its listener and the saved current item is played. The forwarder passes
 * each player event to a snapshot of the registered listeners, holds a wake lock and the play
 * timer while audio runs, and on completion or error moves on through playList. loadPlayList asks
 * the server for that list, and PlayListCallback installs the answer only if the current item has
 * not changed in the meantime.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.audio.AudioPlayListRequest;
import com.huawei.appmarket.support.audio.AudioPlayListResponse;
import com.huawei.appmarket.support.audio.AudioPlayService;
import com.huawei.appmarket.support.audio.IPlayerAdapter;
import com.huawei.appmarket.support.audio.MainViewController;
import com.huawei.appmarket.support.audio.PlayerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AudioPlayerManager {

    private static final String TAG = "AudioPlayerManager";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile AudioPlayerManager instance;

    /**
     * Creates the instance lazily; the second null check inside the lock stops two racing threads
     * from each constructing one.
     */
    public static AudioPlayerManager getInstance() {
        if (instance == null) {
            synchronized (AudioPlayerManager.class) {
                if (instance == null) {
                    instance = new AudioPlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Its currentActivityId is stamped into each MediaInfo when play starts, which is what
     * isPlayingIn later compares against.
     */
    private MainViewController mainViewController = new MainViewController();

    /**
     * Cache keyed by sub type; createItem returns an already cached equal entry, so repeated
     * lookups share one AppInfo2 instance per item.
     */
    private static SparseArray<List<AppInfo2>> playListCache = new SparseArray<>(3);
    /**
     * Sub types whose list has been installed by setPlayListOf; loadPlayList skips its request
     * only for a marked type whose list head also matches.
     */
    private SparseBooleanArray fetchedTypes = new SparseBooleanArray(3);

    /**
     * Ordered list that next/prev navigation walks; positions are found with equals, so the
     * current item must be in it for navigation to work.
     */
    private List<AppInfo2> playList = new ArrayList<>();
    private AppInfo2 currentItem;
    private boolean autoPlay = true;
    private PowerManager.WakeLock wakeLock;
    private AudioManager audioManager;
    /**
     * -1 means no start time is recorded; reportStayTime does nothing then and resets to -1 after
     * reporting, so each start time is reported at most once.
     */
    private long playStartTime = -1L;

    private AudioPlayer player;
    private PlayerListener listenerForwarder;
    private List<PlayerListener> listeners = new ArrayList<>();
    private AudioServiceConnection serviceConnection = null;

    /**
     * The audio manager is fetched only when the application context exists; otherwise
     * getAudioManager returns null.
     */
    public AudioPlayerManager() {
        listenerForwarder = new PlayerListenerForwarder(this);
        Context context = ApplicationWrapper.getInstance().getContext();
        if (context != null) {
            audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * Remembers the item the request was issued for, so a late response can be matched against
     * whatever is current when it arrives.
     */
    private static class PlayListCallback implements IServerCallBack {

        private AppInfo2 item;

        public PlayListCallback(AppInfo2 item) {
            this.item = item;
        }

        @Override
        public void onPlayListResponse(RequestBean request, ResponseBean response) {

            // Responses can arrive after the user moved to another item; comparing checksum and
            // sub type with the current item discards such stale lists.
            AppInfo2 currAppInfo = getInstance().getCurrentItem();
            if (currAppInfo == null || currAppInfo.getChecksum() == null) {
                return;
            }
            String currCheckSum = currAppInfo.getChecksum();
            int currSubType = currAppInfo.getSubType();
            String checkSum = item.getChecksum();
            int subType = item.getSubType();

            if (!currCheckSum.equals(checkSum) || currSubType != subType) {
                return;
            }

            if (response instanceof AudioPlayListResponse) {
                if (response.getRtnCode() == 0) {
                    if (response.getResponseCode() == 0) {
                        List<AppInfo2> list =
                                AudioPlayListResponse.toPlayList((AudioPlayListResponse) response, currAppInfo);
                        // Puts the current item at the head when the server list lacks it, so
                        // indexInPlayList finds it and next/prev have a starting point.
                        if (!list.contains(currAppInfo)) {
                            list.add(0, currAppInfo);
                        }
                        AudioPlayerManager.getInstance().setPlayListOf(list);
                        return;
                    }
                }

                // Reached only for nonzero return or response codes; responses of any other class
                // fall through without a log.
                Logger2.warn(TAG, "getPlayList error,rtnCode: " + response.getRtnCode() + "," +
                        "responseCode: " + response.getResponseCode());
            }
        }

        @Override
        public void onPlayListError(RequestBean request, ResponseBean response) {

        }
    }

    /**
     * Holds the manager weakly and returns early if it was collected.
     */
    static private class AudioServiceConnection implements ServiceConnection {

        private WeakReference<AudioPlayerManager> outer;

        public AudioServiceConnection(AudioPlayerManager manager) {
            outer = new WeakReference<>(manager);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger2.info(TAG, "onServiceConnected");
            AudioPlayerManager manager = outer.get();
            if (manager == null) {
                return;
            }
            try {
                // A binder of another type throws ClassCastException, which is logged, and the
                // player field keeps its old value.
                manager.player = ((AudioPlayService.PlayerBinder) service).getPlayer();
                if (manager.player != null) {
                    manager.player.setListener(manager.listenerForwarder);
                    // player is now non-null, so play() takes its direct branch and starts the
                    // item that play() stored before it called bindPlayService. The network check
                    // runs again at this point.
                    manager.play(manager.currentItem);
                }
            } catch (ClassCastException e) {
                Logger2.error(TAG, "onServiceConnected error! " + e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger2.info(TAG, "ServiceDisconnected:" + name);
            AudioPlayerManager manager = outer.get();
            if (manager == null) {
                return;
            }
            // Dropping the player makes the next play() bind the service again.
            manager.player = null;
        }
    }

    /**
     * The one listener handed to the player. It dispatches over the copy returned by getListeners,
     * so listeners may add or remove themselves during a callback.
     */
    private static class PlayerListenerForwarder implements PlayerListener {

        private WeakReference<AudioPlayerManager> outer;

        public PlayerListenerForwarder(AudioPlayerManager manager) {
            outer = new WeakReference<>(manager);
        }

        @Override
        public void onStartPlay(AppInfo2 item) {
            if (Logger2.isDebugEnabled()) {
                Logger2.debug(TAG, "onStartPlay");
            }
            AudioPlayerManager manager = outer.get();
            if (manager == null || item == null) {
                return;
            }
            // Timer length is the item priority plus 60000; for example, priority 180000 gives
            // 240000.
            AudioPlayTimer.getInstance().start(item.getPriority() + 60000L);
            // The wake lock is held from playback start until onPause or handlePlaybackEnd
            // releases it.
            manager.acquireWakeLock();
            for (PlayerListener listener : manager.getListeners()) {
                listener.onStartPlay(item);
            }
        }

        @Override
        public void onPrepared(int reserve) {
            if (Logger2.isDebugEnabled()) {
                Logger2.debug(TAG, "onPrepared");
            }
            AudioPlayerManager manager = outer.get();
            if (manager == null) {
                return;
            }
            for (PlayerListener listener : manager.getListeners()) {
                listener.onPrepared(reserve);
            }
        }

        @Override
        public void onPause() {
            if (Logger2.isDebugEnabled()) {
                Logger2.debug(TAG, "onPause");
            }
            AudioPlayerManager manager = outer.get();
            if (manager == null) {
                return;
            }
            for (PlayerListener listener : manager.getListeners()) {
                listener.onPause();
            }
            // Listeners are told about the pause before the wake lock is released and the timer is
            // cancelled.
            manager.releaseWakeLock();
            AudioPlayTimer.getInstance().cancel();
        }

        @Override
        public void onProgress(int currentPosition, int duration) {
            AudioPlayerManager manager = outer.get();
            if (manager == null) {
                return;
            }
            for (PlayerListener listener : manager.getListeners()) {
                listener.onProgress(currentPosition, duration);
            }
        }

        @Override
        public void onBuffer(int progress) {
            AudioPlayerManager manager = outer.get();
            if (manager == null) {
                return;
            }
            for (PlayerListener listener : manager.getListeners()) {
                listener.onBuffer(progress);
            }
        }

        @Override
        public void onComplete() {
            if (Logger2.isDebugEnabled()) {
                Logger2.debug(TAG, "onComplete");
            }
            AudioPlayerManager manager = outer.get();
            if (manager == null) {
                return;
            }
            for (PlayerListener listener : manager.getListeners()) {
                listener.onComplete();
            }
            // After listeners see the completion, the manager either advances to the next item or
            // finishes.
            manager.handlePlaybackEnd();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            if (Logger2.isDebugEnabled()) {
                Logger2.debug(TAG, "onError");
            }
            AudioPlayerManager manager = outer.get();
            if (manager == null) {
                return;
            }
            for (PlayerListener listener : manager.getListeners()) {
                listener.onError(errorCode, errorMsg);
            }
            // An error is handled like a completion: playback skips to the next item if there is
            // one.
            manager.handlePlaybackEnd();
        }
    }

    /**
     * Listeners are compared with equals, so adding an equal listener twice has no effect.
     */
    public void addListener(PlayerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayerListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void addPlayerListener(IPlayer listener) {
        addListener(new IPlayerAdapter(listener));
    }

    /**
     * Builds a fresh adapter, so removal succeeds only when removeListener's equals-based lookup
     * matches it with the one added earlier.
     */
    public void removePlayerListener(IPlayer listener) {
        removeListener(new IPlayerAdapter(listener));
    }

    /**
     * The item the player works on, null while the service is unbound.
     */
    public MediaInfo getCurrentMedia() {
        return player == null ? null : player.mediaInfo;
    }

    /**
     * Whether the current item plays and was started from the activity with this id.
     */
    public boolean isPlayingIn(int activityId) {
        MediaInfo media = getCurrentMedia();
        // False when no player is bound, when the media is not playing, or when it belongs to
        // another activity.
        return media != null && media.isPlaying() && media.getOwnerActivityId() == activityId;
    }

    /**
     * Returns a copy, so callers can iterate while listeners are added or removed.
     */
    public List<PlayerListener> getListeners() {
        List<PlayerListener> copied = new ArrayList<>();
        copied.addAll(listeners);
        return copied;
    }

    /**
     * Unbinds only if a connection exists but always stops the service, then clears both fields so
     * the next play() binds again.
     */
    private void release() {
        if (serviceConnection != null) {
            ApplicationWrapper.getInstance().getContext()
                    .unbindService(serviceConnection);
        }
        Intent serviceIntent = new Intent(
                ApplicationWrapper.getInstance().getContext(),
                AudioPlayService.class);
        ApplicationWrapper.getInstance().getContext().stopService(serviceIntent);
        serviceConnection = null;
        player = null;
    }

    /**
     * Starts or switches playback. Without a network it shows a toast, pauses and keeps the old
     * current item. A null item clears currentItem and returns. If no player is bound yet, the
     * start is deferred to onServiceConnected; otherwise the media info is set, playback starts
     * and onStartPlay is raised directly.
     */
    public void play(final AppInfo2 item) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "play audio");
        }
        Context context = ApplicationWrapper.getInstance().getContext();
        if (!NetworkUtils.hasActiveNetwork(context)) {
            ToastManager.makeTextFromResource(context, StringIds.no_available_network_prompt_toast, 0)
                    .show2();
            if (isPlaying()) {
                pausePlayer();
            }
            return;
        }
        // The old item is paused internally only when switching to a different item and the
        // outgoing item is of the primary type.
        if (!isCurrentItem(item) && player != null
                && currentItem != null && currentItem.isPrimaryType()) {
            player.pauseInternal();
        }
        this.currentItem = item;
        if (item == null) {
            return;
        }
        if (player == null) {
            bindPlayService();
        } else {
            CardVideoManager.getInstance().resumeCurrent();
            // Tags the media with the current activity id, which isPlayingIn later uses to decide
            // ownership.
            player.setMediaInfo(MediaInfo.of(currentItem, mainViewController.currentActivityId));
            player.play();
            // Called from here to start the timer and wake lock and to notify listeners for the
            // new item.
            listenerForwarder.onStartPlay(item);
        }
    }

    public AppInfo2 getCurrentItem() {
        return currentItem;
    }

    /**
     * reportStayTime runs before currentItem is cleared, because it returns early when there is no
     * current item.
     */
    public void close() {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "close");
        }
        release();
        AudioPlayStateNotifier.getInstance().onClose();
        reportStayTime();
        currentItem = null;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void pauseItem(AppInfo2 item) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "pause audio");
        }
        if (isCurrentItem(item)) {
            pausePlayer();
        }
    }

    /**
     * The play time is reported with the mode before pausing; setPlayerMode does nothing once the
     * player is gone.
     */
    public void pauseWithState(int playerMode) {
        setPlayerMode(playerMode);
        pausePlayer();
    }

    public void pausePlayer() {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "pause");
        }
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Needs a matching sub type, an equal non-null checksum and a primary-type current item; a
     * null checksum never matches.
     */
    public boolean isPlayingItem(int subType, String checksum) {
        return currentItem != null && subType == currentItem.getSubType()
                && (checksum != null && checksum.equals(currentItem.getChecksum())
                && currentItem.isPrimaryType());
    }

    public boolean isPlayingType(int subType) {
        return currentItem != null && currentItem.getSubType() == subType
                && currentItem.isPrimaryType();
    }

    /**
     * True whenever a primary-type item is current, whatever the player's actual state.
     */
    public boolean isPlaying() {
        return currentItem != null && currentItem.isPrimaryType();
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * Starts the service in the foreground and then binds with BIND_AUTO_CREATE. An
     * IllegalStateException from the start is logged and binding is still attempted. play()
     * ignores the returned bind result.
     */
    private boolean bindPlayService() {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "bind to AudioPlayService");
        }
        if (serviceConnection == null) {
            serviceConnection = new AudioServiceConnection(this);
        }
        Context context = ApplicationWrapper.getInstance().getContext();
        Intent serviceIntent = new Intent(context, AudioPlayService.class);
        try {
            ContextCompat.startForegroundService(context, serviceIntent);
        } catch (IllegalStateException e) {
            Logger2.error(TAG, e.getMessage());
        }
        return context.bindService(serviceIntent,
                serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Creates a partial wake lock once and reuses it. The isHeld check keeps repeated onStartPlay
     * calls from stacking acquisitions on the reference-counted lock.
     */
    @SuppressLint("InvalidWakeLockTag")
    public void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) ApplicationWrapper.getInstance()
                    .getContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    AudioPlayerManager.class.getSimpleName());
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Returns null when the current item is missing or last. For a list of 3, index 1 gives the
     * item at 2 and index 2 gives null.
     */
    private AppInfo2 getNextItem() {
        int index = indexInPlayList(currentItem);
        if (index < 0 || index >= playList.size() - 1) {
            return null;
        }
        return playList.get(++index);
    }

    /**
     * Returns null when the current item is missing or first. For a list of 3, index 2 gives the
     * item at 1 and index 0 gives null.
     */
    private AppInfo2 getPrevItem() {
        int index = indexInPlayList(currentItem);
        if (index <= 0 || index > playList.size() - 1) {
            return null;
        }
        return playList.get(--index);
    }

    private int indexInPlayList(AppInfo2 item) {
        if (item != null) {
            return playList.indexOf(item);
        }
        return -1;
    }

    public boolean isCurrentItem(AppInfo2 item) {
        return currentItem != null && currentItem.equals(item);
    }

    /**
     * The list counts as the same when its head checksum equals the item's checksum. Otherwise, or
     * when the sub type was never fetched, the list is cleared and a request is sent. Until
     * PlayListCallback installs the answer, hasNext and hasPrev return false.
     */
    public void loadPlayList(final AppInfo2 item) {
        if (item == null) {
            return;
        }
        boolean isSame = false;
        String checkSum = null;
        if (!playList.isEmpty()) {
            checkSum = playList.get(0).getChecksum();
        }
        if (checkSum != null && checkSum.equals(item.getChecksum())) {
            isSame = true;
        }
        if (!fetchedTypes.get(item.getSubType(), false) || !isSame) {
            playList.clear();
            ServerRequestSender.send(new AudioPlayListRequest(item.getSubType(),
                    item.getDisplayName()), new PlayListCallback(item));
        }
    }

    /**
     * Resolves the previous entry through the item cache, copies its URL, resets the position to
     * 0, stores the mode, reports play time with that mode and then plays it. Unlike playNext, it
     * always checks for the mobile-network toast.
     */
    public void playPrev(int playerMode) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "playPrev");
        }
        AppInfo2 item = getPrevItem();
        if (item != null) {
            AppInfo2 info = createItem(item);
            info.setDownloadUrl(item.getDownloadUrl());
            info.setVersionCode(0);
            info.setReserved(playerMode);
            setPlayerMode(playerMode);
            showMobileNetworkToast();
            play(info);
        }
    }

    public void playNext(int playerMode) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "playNext");
        }
        AppInfo2 item = getNextItem();
        if (item != null) {
            AppInfo2 info = createItem(item);
            info.setDownloadUrl(item.getDownloadUrl());
            info.setVersionCode(0);
            info.setReserved(playerMode);
            setPlayerMode(playerMode);
            // handlePlaybackEnd passes mode 1, so an automatic advance never shows the
            // mobile-network toast.
            if (playerMode != 1) {
                showMobileNetworkToast();
            }
            play(info);
        }
    }

    // Advances to the next item, or finishes playback when the list is exhausted.
    private void handlePlaybackEnd() {

        if (hasNext()) {
            playNext(1);
        } else {
            // With no next item, it reports play time with mode 6 and the stay time, then frees
            // the wake lock and timer. currentItem is still set when the finish is announced.
            setPlayerMode(6);
            reportStayTime();
            releaseWakeLock();
            AudioPlayTimer.getInstance().cancel();
            AudioPlayStateNotifier.getInstance().onPlayFinished(currentItem);
        }
    }

    public boolean hasNext() {
        return getNextItem() != null;
    }

    public boolean hasPrev() {
        return getPrevItem() != null;
    }

    /**
     * The position is written into the item's version code even when the player is not used or the
     * item is not current; playPrev and playNext later reset it to 0.
     */
    public void seekTo(AppInfo2 item, int position, boolean usePlayer) {
        if (item == null) {
            return;
        }
        item.setVersionCode(position);
        if (usePlayer && isCurrentItem(item) && player != null) {
            player.seek((long) position);
        }
    }

    public AppInfo2 createItem(String packageName, int subType,
                               String checkSum, String uriStr) {
        AppInfo2 item = new AppInfo2();
        item.setPackageName(packageName);
        item.setSubType(subType);
        item.setChecksum(checkSum);
        item.setSignature(uriStr);
        return createItem(item);
    }

    /**
     * For example, two equal items with sub type 2: the first call caches and returns the first
     * item, and the second call returns that same cached instance instead of its argument.
     */
    private AppInfo2 createItem(AppInfo2 item) {
        int type = item.getSubType();
        List<AppInfo2> list = playListCache.get(type);
        if (list == null) {
            list = new ArrayList<>();
            playListCache.put(type, list);
        } else {
            int index = list.indexOf(item);
            if (index != -1) {
                return list.get(index);
            }
        }
        list.add(item);
        return item;
    }

    /**
     * A null list just empties playList. Otherwise the sub type of the first entry is marked
     * fetched, the entries are copied and the notifier is told.
     */
    public void setPlayListOf(List<AppInfo2> list) {

        playList.clear();
        if (list == null) {
            return;
        }
        AppInfo2 firstItem = list.get(0);
        if (firstItem != null) {
            fetchedTypes.put(firstItem.getSubType(), true);
        }
        playList.addAll(list);
        AudioPlayStateNotifier.getInstance().onPlayListUpdated();
    }

    public void setPlayStartTime(long time) {
        this.playStartTime = time;
    }

    /**
     * Skipped when there is no current item, when isEnabled() is true, or when no start time is
     * set. For example, start 1000 and now 61000 report 60000.
     */
    public void reportStayTime() {
        if (currentItem == null || currentItem.isEnabled()
                || playStartTime == -1L) {
            return;
        }
        long now = System.currentTimeMillis();
        long playTime = now - playStartTime;

        String id = String.valueOf(currentItem.getSubType());
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "page stay time:" + playTime);
        }
        AnalyticsReporter.report("340103",
                AudioReportParams.buildStayTimeParams(playTime, currentItem.getChecksum(), id));

        playStartTime = -1L;
    }

    /**
     * Forwards the mode only while a player is bound; otherwise the call does nothing.
     */
    public void setPlayerMode(int playerMode) {
        if (player != null) {
            player.reportPlayTime(playerMode);
        }
    }

    /**
     * Shows the toast only when the connection is mobile data or a hotspot.
     */
    public void showMobileNetworkToast() {
        Context context = ApplicationWrapper.getInstance().getContext();
        if (NetworkUtils.isMobileOrHotspot(context)) {
            ToastManager.showMessage(
                    SystemSettingsUtil.getReplacedString(context, StringIds.audio_play_mobile_network_and_hotspot_toast));
        }
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }
}
