/*
 * Keeps one process-wide controller that picks which card video in a scrolling layout plays,
 * starts and stops it through VideoSessionHost, and sends playback statistics. A scan
 * (scanViewGroup, scanPlayers, or postScan after 500 ms) walks the view tree for views tagged with
 * the video content-description string. Views that are at least 50% visible and have a URL go into
 * allPlayers. The video at playerIndex is then auto-started, where the index counts visible
 * priority players first and then allPlayers, and network, battery and the auto-play setting must
 * allow it. Player events from the "state_changed" bus enter through handleStateEvent, which may
 * switch the current video before routing the event to one of three reporting methods. These
 * methods share timestamp fields that earlier events must set for later durations to hold real
 * values.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.huawei.appgallery.videokit.api.WiseVideoView;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.video.VideoNetChangedEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All state lives in instance fields of the object returned by getInstance, except autoPlayMode,
 * which is static and refreshed whenever canAutoPlay runs.
 */
public class CardVideoManager {

    /**
     * Created lazily by getInstance; only that creation step is synchronized.
     */
    public static CardVideoManager instance;

    /**
     * Key of the selected video; it can be set while currentPlayer is still null, and stopCurrent
     * and releaseIfUnplayable clear both together.
     */
    public String currentVideoKey;
    /**
     * View for currentVideoKey; when null it is looked up again through findPlayerByKey by
     * setCurrentVideo, isPlayerReady and isCurrentInList.
     */
    public WiseVideoView currentPlayer;
    /**
     * Weak so a discarded layout can be collected; written by resolveParentGroup and read by
     * findPlayerByKey's tree-walk fallback.
     */
    public WeakReference<ViewGroup> parentGroupRef;

    /**
     * Set by updatePlayState on level 5 and cleared by clearPending, startAutoPlay and playNext;
     * updatePendingIndex uses it to move playerIndex past that video.
     */
    public String pendingVideoKey = null;
    /**
     * Visible, URL-bearing players from the latest scan, in depth-first tree order.
     */
    public ArrayList<WiseVideoView> allPlayers = new ArrayList<>();

    /**
     * Players placed ahead of allPlayers in index space, though only those at least 50% visible
     * count; a current key found here is spared by reset and releaseIfUnplayable.
     */
    public ArrayList<WiseVideoView> priorityPlayers = new ArrayList<>();
    /**
     * Mode 2 lets auto-play proceed only through a recorded playState, mode 1 needs unmetered
     * Wi-Fi, and any other value (0 from getAutoPlayMode) passes the network gates.
     */
    public static int autoPlayMode = 1;
    /**
     * Last key and level from infoType 1 events; a non-zero level lets canAutoPlay and
     * startAutoPlay pass the mode and battery gates, and checkAutoPlayAllowed consumes it.
     */
    public NamedLevel playState = new NamedLevel();
    /**
     * Per-key statistics data handed to the reporters; a key with no entry yields null.
     */
    public Map<String, VideoInfo> trackersByKey = new HashMap<>();

    /**
     * Whether auto-play was already reported per key; new keys enter as false from
     * filterVideoPlayers, and stopCurrent resets tracked keys to false so a later auto-play
     * reports again.
     */
    public Map<String, Boolean> autoPlayedByKey = new HashMap<>();
    /**
     * Wall-clock time of the last infoType 1 state 3 event, sent as the start time in
     * reportVideoEnd.
     */
    public long lastPlayTimeMillis = 0L;
    public long startProgress = 0L;
    /**
     * Elapsed-realtime stamps: base at infoType 6 state 0, last at infoType 1 state 3, prepared at
     * infoType 5 state 14; the reported durations are differences between them.
     */
    public long baseRealtime = 0L;
    public long lastRealtime = 0L;
    public long preparedRealtime = 0L;
    /**
     * Stay "0" until an infoType 1 state -1 event sets them to "1" when offline or to the error
     * code otherwise.
     */
    public String primaryStatus = "0";
    public String secondaryStatus = "0";
    /**
     * Limits the first-play report to once per infoType 6 state 0 event, which resets it.
     */
    public boolean playReported = false;
    /**
     * Index into the visible-priority-plus-allPlayers order used by getVideoKeyAt; setCurrentVideo
     * and scanPlayers can set it to -1 when the player is absent from that order.
     */
    public int playerIndex = 0;

    public static synchronized CardVideoManager getInstance() {
        if (instance == null) {
            instance = new CardVideoManager();
        }
        return instance;
    }

    /**
     * 观察播放器状态事件。
     * @param owner 生命周期持有者
     */
    public void observeStateEvents(Context owner) {
        // Only Activity contexts are observed; any other context subscribes nothing.
        if (!(owner instanceof Activity)) {
            return;
        }
        // Each event on the single-mode bus is passed to handleStateEvent while the owner's
        // lifecycle keeps the observer active.
        StateEventBus.get("state_changed", PlayerStateEvent.class, StateEventBus.BusMode.SINGLE).observe(
                (LifecycleOwner) owner,
                new Observer<PlayerStateEvent>() {
                    @Override
                    public void onChanged(@Nullable PlayerStateEvent data) {
                        CardVideoManager.this.handleStateEvent(data);
                    }
                });
    }

    public final void handleStateEvent(PlayerStateEvent playerStateEvent) {
        if (playerStateEvent == null) {
            return;
        }
        // The switch runs before the key filter below so that these events can make their own key
        // current; for example, an infoType 6 event for "B" while "A" plays stops "A", makes "B"
        // current, then reaches reportPlayEvent.
        if ((playerStateEvent.getInfoType() == 5 && playerStateEvent.getState() == 14)
                || playerStateEvent.getInfoType() == 6) {
            setCurrentVideo(playerStateEvent.getVideoKey());
        }
        // Events for any key other than the current one stop here, so reporters only ever see the
        // current video's events.
        if (currentVideoKey == null || !playerStateEvent.getVideoKey().equals(currentVideoKey)) {
            return;
        }
        Logger2.info("CardVideoManager",
                "videoKey = " + playerStateEvent.getVideoKey() + ", InfoType = " + playerStateEvent.getInfoType()
                        + ", state = " + playerStateEvent.getState());
        int infoType = playerStateEvent.getInfoType();
        if (infoType == 1) {
            updatePlayState(playerStateEvent.getVideoKey(), playerStateEvent.getState());
            reportPlayStatus(playerStateEvent);
        } else if (infoType == 5) {
            reportPlayerState(playerStateEvent.getState());
        } else if (infoType == 6) {
            reportPlayEvent(playerStateEvent);
        }
    }

    /**
     * 重置播放管理状态。
     */
    public void reset() {
        // Any pending skip is dropped and the current video is stopped unless it is a priority
        // player; stopCurrent itself keeps a video whose target state is 11.
        clearPending();
        if (!isInPriorityList(currentVideoKey)) {
            stopCurrent();
        }
        if (currentVideoKey == null) {
            allPlayers.clear();
            return;
        }
        // allPlayers survives only when a current key remains and its target state is 11;
        // otherwise the next scan rebuilds it from scratch.
        if (!isCompletedState()) {
            allPlayers.clear();
        }
    }

    /**
     * 暂停当前视频。
     */
    public void pauseCurrentVideo() {
        if (currentVideoKey == null) {
            return;
        }
        // The pause is issued only when the current state is one of the active states and the
        // target state is 11.
        if (!isActiveState()) {
            return;
        }
        if (isCompletedState()) {
            VideoSessionHost.Companion.getInstance().pause(currentVideoKey);
        }
    }

    /**
     * 获取当前视频的 key。
     * @return videoKey
     */
    public String getCurrentVideoKey() {
        return currentVideoKey;
    }

    /**
     * 拼接优先播放器和列表播放器（去掉不可见的优先播放器）。
     * @return 播放器列表
     */
    public final ArrayList<WiseVideoView> getCombinedPlayers() {
        ArrayList<WiseVideoView> playerList = new ArrayList<>();
        ArrayList<WiseVideoView> priPlayerList = filterVisiblePlayers(priorityPlayers);
        playerList.addAll(priPlayerList);
        playerList.addAll(allPlayers);
        return playerList;
    }

    /**
     * 获取自动播放模式。
     * @return 自动播放模式
     */
    public int getAutoPlayMode() {
        // A switch status of 0 forces mode 0; otherwise the stored "video_setting_status" value is
        // used, defaulting to 1.
        if (AutoPlaySwitch.Companion.getStatus(ApplicationWrapper.getInstance().getContext()) == 0) {
            return 0;
        }
        return FlagStore.getInstance().getInt("video_setting_status", 1);
    }

    public final boolean isActiveState() {
        // States 1, 2, 3, 6 and 7 of the current key count as active; a null key is passed to the
        // cache unchanged.
        int state = PlayProgressCache.Companion.getInstance().getCurrentState(currentVideoKey);
        return state == 3 || state == 7 || state == 6 || state == 1 || state == 2;
    }

    public final boolean isCompletedState() {
        if (currentVideoKey == null) {
            return false;
        }
        // Compares the target state, not the current state, against 11; with no current key the
        // answer is false.
        return PlayProgressCache.Companion.getInstance().getTargetState(currentVideoKey) == 11;
    }

    public final boolean hasPlayState() {
        return playState.getLevel() != 0;
    }

    /**
     * Stops, rather than pauses, every listed player except the current one. With no current key
     * every listed player is stopped.
     */
    public final void pauseOtherPlayers() {
        for (int i = 0; i < allPlayers.size(); i++) {
            String videoKey = allPlayers.get(i).getVideoKey();
            if (currentVideoKey != null && currentVideoKey.equals(videoKey)) {
                continue;
            }
            // Matching is by key, so any listed view sharing the current key is left running too.
            VideoSessionHost.Companion.getInstance().stop(videoKey);
        }
    }

    public boolean isPlayerReady() {
        if (currentPlayer != null) {
            // With a player held, the answer depends solely on its controller lock.
            if (currentPlayer.isControllerLocked()) {
                return true;
            }
        } else if (currentVideoKey != null
                && PlayProgressCache.Companion.getInstance().getTargetState(currentVideoKey) == 11) {
            // With no player but a target state of 11, the session is restored and the player
            // looked up again; true is returned even if that lookup finds nothing.
            VideoSessionHost.Companion.getInstance().restore(currentVideoKey);
            currentPlayer = findPlayerByKey(allPlayers, currentVideoKey);
            return true;
        }
        return false;
    }

    public final void releaseIfUnplayable() {
        // Unlike stopCurrent, this ignores the target state and leaves playState, pendingVideoKey
        // and autoPlayedByKey untouched.
        if (currentVideoKey == null || isInPriorityList(currentVideoKey)) {
            return;
        }
        VideoSessionHost.Companion.getInstance().stop(currentVideoKey);
        currentPlayer = null;
        currentVideoKey = null;
    }

    /**
     * 停止当前视频播放。
     */
    public void stopCurrent() {
        clearPending();
        if (currentVideoKey == null) {
            return;
        }
        // A target state of 11 leaves key, player and playState intact, so callers relying on a
        // stop must tolerate the video staying current.
        if (isCompletedState()) {
            return;
        }
        // Clearing playState removes the gate bypass that canAutoPlay and startAutoPlay grant to a
        // recorded play.
        playState.setName(null);
        playState.setLevel(0);
        VideoSessionHost.Companion.getInstance().stop(currentVideoKey);
        if (autoPlayedByKey.containsKey(currentVideoKey)) {
            autoPlayedByKey.put(currentVideoKey, false);
        }
        currentVideoKey = null;
        currentPlayer = null;
    }

    public void resumeCurrent() {
        if (currentVideoKey == null) {
            return;
        }
        if (isActiveState()) {
            VideoSessionHost.Companion.getInstance().pause(currentVideoKey);
        }
    }

    public final int getDisplayMode(Context context) {
        Activity activity = ActivityUtil.getActivity(context);
        if (activity == null) {
            // Mode 4 is returned when the context resolves to no Activity.
            return 4;
        }
        return DisplayUtil2.getScreenMode(activity);
    }

    /**
     * Handles infoType 5 events: 12 reports a progress-bar click, 1 a manual play, 15 and 16 mute
     * with "0" and "1", 17 and 18 fullscreen with "1" and "0", 14 records start stamps and 19
     * reports the end.
     */
    public final void reportPlayerState(int state) {
        if (state != 12) {
            if (state != 1) {
                switch (state) {
                    case 15:
                        VideoUtil.reportMuteClick(trackersByKey.get(currentVideoKey), "0");
                        return;
                    case 16:
                        VideoUtil.reportMuteClick(trackersByKey.get(currentVideoKey), "1");
                        return;
                    case 17:
                        VideoUtil.reportFullscreenClick(trackersByKey.get(currentVideoKey), "1");
                        return;
                    case 18:
                        VideoUtil.reportFullscreenClick(trackersByKey.get(currentVideoKey), "0");
                        return;
                    case 14:
                        // Both values recorded here are read later: preparedRealtime by
                        // reportPlayEvent state 0, startProgress by state 19.
                        preparedRealtime = SystemClock.elapsedRealtime();
                        if (currentPlayer != null) {
                            startProgress = PlayProgressCache.Companion.getInstance().getProgress(currentPlayer.getVideoKey());
                            return;
                        }
                        return;
                    case 19:
                        if (currentPlayer != null) {
                            long currProgress = PlayProgressCache.Companion.getInstance().getProgress(currentPlayer.getVideoKey());
                            long duration = PlayProgressCache.Companion.getInstance().getDuration(currentPlayer.getVideoKey());
                            long currTimeMillis = System.currentTimeMillis();
                            VideoUtil.reportPlayLength(trackersByKey.get(currentVideoKey), currProgress, getDisplayMode(currentPlayer.getContext()));
                            // Progress gained since state 14; for example 42000 now against 12000
                            // recorded gives 30000.
                            long stayInScreenTime = currProgress - startProgress;
                            // Span from the infoType 6 state 0 stamp to the infoType 1 state 3
                            // stamp, both set earlier by the other reporters.
                            long resumeTime = lastRealtime - baseRealtime;
                            if (trackersByKey.get(currentVideoKey) != null) {
                                VideoPlayReporter.reportPlay(
                                        trackersByKey.get(currentVideoKey),
                                        String.valueOf(resumeTime),
                                        String.valueOf(currProgress),
                                        secondaryStatus);
                            }
                            VideoUtil.reportVideoEnd(trackersByKey.get(currentVideoKey),
                                    String.valueOf(lastPlayTimeMillis),
                                    String.valueOf(currTimeMillis),
                                    String.valueOf(stayInScreenTime),
                                    String.valueOf(duration));
                            return;
                        }
                        return;
                    default:
                        return;
                }
            } else if (currentPlayer != null) {
                VideoUtil.reportManualPlay(trackersByKey.get(currentVideoKey), getDisplayMode(currentPlayer.getContext()));
                return;
            } else {
                return;
            }
        }
        // Reached only for state 12, since every other branch returns first.
        VideoUtil.reportProgressBarClick(
                trackersByKey.get(currentVideoKey), "default");
    }

    /**
     * 扫描并检测 ViewGroup 中是否有可播放视频。
     * @param visibleGroup 可见布局
     * @return 是否有可播放视频
     */
    public boolean hasPlayableVideos(ViewGroup visibleGroup) {
        // Runs the same gates as scanPlayers, including the autoPlayMode refresh, but changes no
        // player list or current video.
        if (!canAutoPlay(visibleGroup)) {
            return false;
        }
        ArrayList<View> viewArrayList = new ArrayList<>();
        ArrayList<String> videoKeys = new ArrayList<>();
        collectViewsByTag(visibleGroup, viewArrayList, ApplicationWrapper.getInstance().getContext().getString(R.string.properties_video_contentDescription));
        if (ListUtils.isEmpty(viewArrayList)) {
            return false;
        }
        for (int i = 0; i < viewArrayList.size(); i++) {
            // A view counts only when at least 50% visible and carrying a non-empty URL.
            if (VideoUtil.getVisibleRatio(viewArrayList.get(i)) >= 50
                    && viewArrayList.get(i) instanceof WiseVideoView) {
                WiseVideoView wiseVideoView = (WiseVideoView) viewArrayList.get(i);
                if (!TextUtils.isEmpty(wiseVideoView.getUrl())) {
                    videoKeys.add(wiseVideoView.getVideoKey());
                }
            }
        }
        return !ListUtils.isEmpty(videoKeys);
    }

    /**
     * Handles infoType 6 events: state 0 reports the delay since preparation, 1 a first-play time,
     * 3 and 4 errors with codes 1140 and 1141, 5 completion, and other states nothing.
     */
    public final void reportPlayEvent(PlayerStateEvent playerStateEvent) {
        // The network type is read once per event and shared by whichever branch reports.
        int networkType = NetworkUtils.getNetworkType(ApplicationWrapper.getInstance().getContext());
        int state = playerStateEvent.getState();
        if (state != 0) {
            if (state != 1) {
                if (state == 3) {
                    if (trackersByKey.get(currentVideoKey) != null) {
                        ErrorReporter2.report(networkType, trackersByKey.get(currentVideoKey).getVideoId(),
                                trackersByKey.get(currentVideoKey).getVideoUrl(), trackersByKey.get(currentVideoKey).getAppId(),
                                1140, playerStateEvent.getExtraInfo());
                        return;
                    }
                    return;
                } else if (state == 4) {
                    if (trackersByKey.get(currentVideoKey) != null) {
                        ErrorReporter2.report(networkType, trackersByKey.get(currentVideoKey).getVideoId(),
                                trackersByKey.get(currentVideoKey).getVideoUrl(), trackersByKey.get(currentVideoKey).getAppId(),
                                1141, playerStateEvent.getExtraInfo());
                        return;
                    }
                    return;
                } else if (state == 5) {
                    if (trackersByKey.get(currentVideoKey) != null) {
                        CompletionReporter.report(playerStateEvent.getExtraValue(), networkType,
                                trackersByKey.get(currentVideoKey).getVideoId(),
                                trackersByKey.get(currentVideoKey).getVideoUrl(), trackersByKey.get(currentVideoKey).getAppId());
                        return;
                    }
                    return;
                } else {
                    return;
                }
            } else if (!playReported && currentPlayer != null) {
                playReported = true;
                // Time since the infoType 1 state 3 stamp; for example lastRealtime 10000 and now
                // 10800 give 800.
                long now = SystemClock.elapsedRealtime() - lastRealtime;
                if (trackersByKey.get(currentVideoKey) != null) {
                    FirstPlayReporter.report(now, networkType,
                            trackersByKey.get(currentVideoKey).getVideoId(),
                            trackersByKey.get(currentVideoKey).getVideoUrl(), trackersByKey.get(currentVideoKey).getAppId());
                    return;
                }
                return;
            } else {
                return;
            }
        } else if (currentPlayer != null) {
            // Re-arms the once-only first-play report for this new cycle.
            playReported = false;
            baseRealtime = SystemClock.elapsedRealtime();
            // Delay from the infoType 5 state 14 stamp to now; if no state 14 arrived,
            // preparedRealtime still holds 0 or an older stamp.
            long nowRealtime = baseRealtime - preparedRealtime;
            if (trackersByKey.get(currentVideoKey) != null) {
                ResumeReporter.report(nowRealtime, networkType,
                        trackersByKey.get(currentVideoKey).getVideoId(),
                        trackersByKey.get(currentVideoKey).getVideoUrl(),
                        trackersByKey.get(currentVideoKey).getAppId());
                return;
            }
            return;
        } else {
            return;
        }
    }

    /**
     * Gates run in order: group present, group at least 50% visible, no playback restriction,
     * network connected, then the auto-play mode.
     */
    public final boolean canAutoPlay(ViewGroup visibleGroup) {
        if (visibleGroup == null) {
            return false;
        }
        if (VideoUtil.getVisibleRatio(visibleGroup) < 50) {
            return false;
        }
        if (PlaybackSettings.getInstance().isRestricted()) {
            return false;
        }
        if (!NetworkUtils.isConnected(visibleGroup.getContext())) {
            return false;
        }
        // Stored in the static field that checkAutoPlayAllowed and playNext later read, so those
        // see whatever the last canAutoPlay call found.
        autoPlayMode = getAutoPlayMode();
        if (autoPlayMode == 2) {
            Logger2.info("CardVideoManager", "close auto play");
            // Mode 2 allows scanning only while a play level is recorded in playState.
            return hasPlayState();
        } else if (autoPlayMode != 1
                || (NetworkUtils.isWifi(visibleGroup.getContext())
                        && !NetworkUtils.isMetered(visibleGroup.getContext()))) {
            return true;
        } else {
            if (hasPlayState()) {
                return true;
            }
            Logger2.info("CardVideoManager", "auto play only wifi but now is mobile network");
            return false;
        }
    }

    public void setCurrentVideo(String currVideoKey) {
        // A null or unchanged key skips the switch and only retries a missing player lookup.
        if (currVideoKey != null && !currVideoKey.equals(currentVideoKey)) {
            // If stopCurrent returns early for target state 11, the old key is still replaced here
            // without being stopped.
            stopCurrent();
            currentVideoKey = currVideoKey;
            currentPlayer = findPlayerByKey(allPlayers, currentVideoKey);
            if (currentPlayer != null) {
                ArrayList<WiseVideoView> combinedPlayers = getCombinedPlayers();
                // indexOf gives -1 when the player was found only by the tree walk and is not in
                // the combined order.
                playerIndex = combinedPlayers.indexOf(currentPlayer);
            }
        }
        if (currentPlayer == null) {
            currentPlayer = findPlayerByKey(allPlayers, currentVideoKey);
        }
    }

    /**
     * 滑动状态变化处理：当前播放器可见比例不足一半时停止播放。
     * @param state 滑动状态
     */
    public void onScrollStateChanged(int state) {
        // Only states 1 and 2 are handled; every other state is ignored.
        if (state != 1 && state != 2) {
            return;
        }
        // Dropping the pending key here means a video queued for skipping is no longer skipped
        // after this scroll.
        clearPending();
        if (currentVideoKey == null) {
            return;
        }
        // Playback stops only for a known player below 50% visible; with no resolved player
        // nothing is stopped.
        if (currentPlayer != null
                && VideoUtil.getVisibleRatio(currentPlayer) < 50) {
            stopCurrent();
        }
    }

    /**
     * 扫描 ViewGroup 并处理相关播放逻辑。
     * @param aRoot 根 ViewGroup
     */
    public void scanViewGroup(ViewGroup aRoot) {
        // Always scans with auto-play on; scanPlayers can be called directly to scan without
        // starting anything.
        scanPlayers(aRoot, true);
    }

    public final void updatePendingIndex() {
        // When the pending video sits at playerIndex in allPlayers, the index steps past it; for
        // example pending at index 2 and playerIndex 2 gives 3.
        if (TextUtils.isEmpty(pendingVideoKey)) {
            return;
        }
        // -100 marks "not found" and fails the index >= 0 test below.
        int index = -100;
        // The position is taken within allPlayers alone, without the visible priority players that
        // getVideoKeyAt places first.
        for (int i = 0; i < allPlayers.size(); i++) {
            if (pendingVideoKey.equals(allPlayers.get(i).getVideoKey())) {
                index = i;
                break;
            }
        }
        if (index >= 0 && playerIndex == index) {
            playerIndex++;
        }
    }

    public boolean isCurrentPlayable(ArrayList<WiseVideoView> list) {
        // The list check runs first because it may resolve currentPlayer as a side effect.
        return isCurrentInList(list) && isActiveState();
    }

    /**
     * Handles infoType 1 events: state -1 records error status and reports it, 3 stamps start
     * times and reports the start, 5 advances to the next video, and other states do nothing.
     */
    public final void reportPlayStatus(PlayerStateEvent playerStateEvent) {
        int state = playerStateEvent.getState();
        if (state != -1) {
            if (state == 3) {
                if (currentPlayer != null) {
                    lastPlayTimeMillis = System.currentTimeMillis();
                    lastRealtime = SystemClock.elapsedRealtime();
                    // Time from the infoType 6 state 0 stamp to this start; for example 5000 and
                    // 5600 give 600.
                    long playElapsedTime = lastRealtime - baseRealtime;
                    int networkType = NetworkUtils.getNetworkType(currentPlayer.getContext());
                    if (trackersByKey.get(currentVideoKey) != null) {
                        StopReporter.report(playElapsedTime, networkType,
                                trackersByKey.get(currentVideoKey).getVideoId(),
                                trackersByKey.get(currentVideoKey).getVideoUrl(),
                                trackersByKey.get(currentVideoKey).getAppId());
                        VideoStartPlayHandler.reportVideoStart(trackersByKey.get(currentVideoKey), this.primaryStatus);
                        return;
                    }
                    return;
                }
                return;
            } else if (state != 5) {
                return;
            } else {
                playNext();
                return;
            }
        } else if (currentPlayer != null) {
            // Status "1" is used when offline; otherwise both statuses take the event's error
            // code.
            if (!NetworkUtils.isConnected(currentPlayer.getContext())) {
                primaryStatus = "1";
                secondaryStatus = "1";
            } else {
                primaryStatus = String.valueOf(playerStateEvent.getErrorCode());
                secondaryStatus =
                        String.valueOf(playerStateEvent.getErrorCode());
            }
            // The buffer report is skipped when the tracker is missing or already marked reported.
            if (trackersByKey.get(currentVideoKey) != null
                    && !trackersByKey.get(currentVideoKey).isReported()) {
                BufferReporter.report(playerStateEvent.getErrorCode(),
                        playerStateEvent.getErrorCode(),
                        trackersByKey.get(currentVideoKey).getVideoId(),
                        trackersByKey.get(currentVideoKey).getVideoUrl());

            }
            // The error is reported even when no tracker exists for the key.
            VideoUtil.reportVideoError(String.valueOf(playerStateEvent.getErrorCode()),
                    trackersByKey.get(currentVideoKey),
                    getDisplayMode(currentPlayer.getContext()));
        } else {
            return;
        }
    }

    public final boolean wasAutoPlayed(String str) {
        // Absent keys and null values both read as false.
        if (autoPlayedByKey.containsKey(str)) {
            Boolean bool = autoPlayedByKey.get(str);
            if (bool != null) {
                return bool;
            }
            return false;
        }
        return false;
    }

    /**
     * 根据索引获取视频 key。
     * @param index 索引
     * @return videoKey 或 null
     */
    public String getVideoKeyAt(int index) {
        // Uses the same order as getCombinedPlayers, with visibility checked anew on each call;
        // for example one visible priority player and three listed players map indexes 0 to 3, and
        // 4 gives null.
        ArrayList<WiseVideoView> totalList = new ArrayList<>();
        ArrayList<WiseVideoView> priorityVisibleList = filterVisiblePlayers(priorityPlayers);
        totalList.addAll(priorityVisibleList);
        totalList.addAll(allPlayers);
        if (index < totalList.size() && index >= 0 && totalList.get(index) != null) {
            return totalList.get(index).getVideoKey();
        }
        return null;
    }

    public final void clearPending() {
        pendingVideoKey = null;
    }

    public final boolean isCurrentInList(ArrayList<WiseVideoView> list) {
        // The player is resolved lazily only when the key's current state is non-zero.
        if (currentPlayer == null
                && currentVideoKey != null
                && PlayProgressCache.Companion.getInstance().getCurrentState(currentVideoKey) != 0) {
            currentPlayer = findPlayerByKey(list, currentVideoKey);
        }
        if (currentPlayer == null) {
            return false;
        }
        // A player below 50% visible is never kept, even a priority one.
        if (VideoUtil.getVisibleRatio(currentPlayer) < 50) {
            return false;
        } else if (priorityPlayers.size() > 0 && priorityPlayers.contains(currentPlayer)) {
            return true;
        } else if (!list.contains(currentPlayer)) {
            return false;
        } else {
            return list.get(list.indexOf(currentPlayer)).equals(currentPlayer);
        }
    }

    /**
     * 延时 500ms 执行扫描 ViewGroup。
     * @param aRoot 根 ViewGroup
     */
    public void postScan(ViewGroup aRoot) {
        // The Handler binds to the calling thread's Looper, so the scan runs there after 500 ms.
        new Handler().postDelayed(new DelayedScanTask(aRoot), 500L);
    }

    /**
     * Holds the group weakly so a removed layout is not kept alive; if it was collected, the scan
     * is skipped.
     */
    public class DelayedScanTask implements Runnable {
        public WeakReference<ViewGroup> groupRef;

        public DelayedScanTask(ViewGroup group) {
            this.groupRef = new WeakReference<>(group);
        }

        @Override
        public void run() {
            if (groupRef != null) {
                ViewGroup viewGroup = groupRef.get();
                if (viewGroup != null) {
                    CardVideoManager.this.scanViewGroup(viewGroup);
                }
            }
        }
    }

    /**
     * 更新播放状态（命名状态）。
     * @param name 视频 key
     * @param level 状态等级
     */
    public void updatePlayState(String name, int level) {
        playState.setName(name);
        playState.setLevel(level);
        // Level 5 marks this key pending so later index updates move past it.
        if (level == 5) {
            pendingVideoKey = name;
        }
    }

    /**
     * 从自定义列表或根视图树中查找对应 key 的播放器。
     * @param viewList 自定义列表
     * @param videoKey 视频 key
     * @return 对应播放器或 null
     */
    public final WiseVideoView findPlayerByKey(ArrayList<WiseVideoView> viewList, String videoKey) {
        // With a non-empty list, visible priority players are searched first, then the list; with
        // an empty list, the cached root is walked instead, and the result is null when none is
        // cached.
        ArrayList<WiseVideoView> playerList = new ArrayList<>();
        if (ListUtils.isEmpty(viewList)) {
            if (parentGroupRef != null) {
                ArrayList<View> viewArrayList = new ArrayList<>();
                ArrayList<WiseVideoView> priorityVisibleList = filterVisiblePlayers(priorityPlayers);
                playerList.addAll(priorityVisibleList);
                String tag = ApplicationWrapper.getInstance().getContext().getString(R.string.properties_video_contentDescription);
                collectViewsByTag(parentGroupRef.get(), viewArrayList, tag);
                if (!ListUtils.isEmpty(viewArrayList)) {
                    for (int i = 0; i < viewArrayList.size(); i++) {
                        if (VideoUtil.getVisibleRatio(viewArrayList.get(i)) >= 50
                                && viewArrayList.get(i) instanceof WiseVideoView) {
                            WiseVideoView videoView = (WiseVideoView) viewArrayList.get(i);
                            if (!TextUtils.isEmpty(videoView.getUrl())) {
                                // Tree-walk candidates pass the same 50% visibility and non-empty
                                // URL filter as scanPlayers.
                                playerList.add(videoView);
                            }
                        }
                    }
                }
                // First match wins, so a visible priority player beats a tree view with the same
                // key.
                for (WiseVideoView player : playerList) {
                    if (player != null && player.getVideoKey().equals(videoKey)) {
                        return player;
                    }
                }
            }
            return null;
        } else {
            ArrayList<WiseVideoView> priorityVisibleList = filterVisiblePlayers(priorityPlayers);
            playerList.addAll(priorityVisibleList);
            playerList.addAll(viewList);
            for (WiseVideoView player : playerList) {
                if (player != null && player.getVideoKey().equals(videoKey)) {
                    return player;
                }
            }
            return null;
        }
    }

    /**
     * 扫描视频播放器。
     * @param visibleGroup 可见布局
     * @param autoPlay 是否自动播放
     */
    public void scanPlayers(ViewGroup visibleGroup, boolean autoPlay) {
        // The root is resolved first because resolveParentGroup may replace the cached root used
        // by findPlayerByKey.
        ViewGroup resolvedGroup = resolveParentGroup(visibleGroup);
        if (isCompletedState() || !canAutoPlay(resolvedGroup)) {
            return;
        }
        ArrayList<View> viewArrayList = new ArrayList<>();
        Context context = ApplicationWrapper.getInstance().getContext();
        collectViewsByTag(resolvedGroup, viewArrayList, context.getString(R.string.properties_video_contentDescription));
        // With no tagged views and no priority players, listed players are stopped, the list
        // emptied and the current video released unless it is a priority player.
        if (ListUtils.isEmpty(viewArrayList) && ListUtils.isEmpty(priorityPlayers)) {
            pauseOtherPlayers();
            allPlayers.clear();
            releaseIfUnplayable();
            return;
        }
        // isScanInfo false selects the visibility filter and leaves autoPlayedByKey untouched.
        ArrayList<WiseVideoView> realVideoPlayers = filterVideoPlayers(viewArrayList, false);
        if (ListUtils.isEmpty(realVideoPlayers) && ListUtils.isEmpty(priorityPlayers)) {
            pauseOtherPlayers();
            allPlayers.clear();
            releaseIfUnplayable();
            return;
        }
        Logger2.info("getAllPlayerView", "realVideoPlayersSize: " + realVideoPlayers.size());
        // Three cases follow: nothing current, current still visible and active, or current gone;
        // only the first and last go on to re-index and auto-play.
        if (currentVideoKey == null) {
            if (Logger2.isDebug()) {
                Logger2.info("getAllPlayerView", "no video play,playerIndex: " + this.playerIndex + ",realVideoPlayersSize: " + realVideoPlayers.size());
            }
            playerIndex = 0;
            //如果没有视频播放,就全部暂停
            pauseOtherPlayers();
            releaseIfUnplayable();
            allPlayers.clear();
            // This refill comes after pauseOtherPlayers so that only previously listed players are
            // stopped.
            allPlayers.addAll(realVideoPlayers);
        } else if (isCurrentPlayable(realVideoPlayers)) {
            pauseOtherPlayers();
            //如果有视频播放,而且还在新的播放器集合中,且还在播放,就不更换播放器
            allPlayers.clear();
            allPlayers.addAll(realVideoPlayers);
            if (currentPlayer != null) {
                ArrayList<WiseVideoView> combinedPlayers = getCombinedPlayers();
                // The index is set to the current player's position, so a later playNext continues
                // from it.
                playerIndex = combinedPlayers.indexOf(currentPlayer);
            }
            Logger2.info("getAllPlayerView", "realVideoPlayers.contains(mVideoPlayer),playerIndex: " + this.playerIndex);
            return;
        } else {
            Logger2.info("getAllPlayerView", "is play but is not in the list,playerIndex: " + this.playerIndex);
            //播放器没暂停
            pauseOtherPlayers();
            allPlayers.clear();
            allPlayers.addAll(realVideoPlayers);
            // Without auto-play, the current video is kept even though it left the list.
            if (autoPlay) {
                releaseIfUnplayable();
            }
            playerIndex = 0;
        }
        // Runs before tryAutoPlay so that startAutoPlay reads the adjusted index.
        updatePlayerIndex();
        tryAutoPlay(context, realVideoPlayers, autoPlay);
    }

    public final void updatePlayerIndex() {
        // With a recorded play name at allPlayers index i, playerIndex becomes i, or i+1 at level
        // 5; for example index 1 at level 5 with three players gives 2, while an out-of-range
        // result leaves playerIndex unchanged.
        if (!TextUtils.isEmpty(playState.getName())) {
            String playName = playState.getName();
            int playLevel = playState.getLevel();
            int playIndex = -100;
            for (int i = 0; i < allPlayers.size(); i++) {
                if (playName.equals(allPlayers.get(i).getVideoKey())) {
                    playIndex = i;
                    break;
                }
            }
            if (playLevel == 5) {
                playIndex++;
            }
            if (playIndex >= 0 && playIndex < allPlayers.size()) {
                playerIndex = playIndex;
            }
        }
        // The pending adjustment runs after the playState adjustment and can advance the index one
        // more step.
        updatePendingIndex();
    }

    public final void tryAutoPlay(Context context, ArrayList<WiseVideoView> realVideoPlayers, boolean autoPlay) {
        if (autoPlay) {
            startAutoPlay(realVideoPlayers, context);
        }
    }

    public final boolean isInPriorityList(String videoKey) {
        // Empty or absent priority list logs and answers false.
        if (ListUtils.isEmpty(priorityPlayers)) {
            Logger2.info("CardVideoManager", "priPlayerList == null");
            return false;
        }
        for (WiseVideoView player : priorityPlayers) {
            if (player.getVideoKey().equals(videoKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With isScanInfo true, every URL-bearing view is kept regardless of visibility and registered
     * in autoPlayedByKey, keeping any flag already set; with false, only views at least 50%
     * visible are kept.
     */
    public final ArrayList<WiseVideoView> filterVideoPlayers(ArrayList<View> viewArrayList, boolean isScanInfo) {
        ArrayList<WiseVideoView> realVideoPlayers = new ArrayList<>();
        for (int i = 0; i < viewArrayList.size(); i++) {
            if (viewArrayList.get(i) instanceof WiseVideoView) {
                WiseVideoView videoView = (WiseVideoView) viewArrayList.get(i);
                if (!TextUtils.isEmpty(videoView.getUrl())) {
                    if (isScanInfo) {
                        realVideoPlayers.add(videoView);
                        autoPlayedByKey.put(videoView.getVideoKey(), wasAutoPlayed(videoView.getVideoKey()));
                    } else if (VideoUtil.getVisibleRatio(viewArrayList.get(i)) >= 50) {
                        realVideoPlayers.add(videoView);
                    }
                }
            }
        }
        return realVideoPlayers;
    }

    /**
     * Returns a new list; the source list is not changed.
     */
    public final ArrayList<WiseVideoView> filterVisiblePlayers(ArrayList<WiseVideoView> originList) {
        ArrayList<WiseVideoView> list = new ArrayList<>();
        for (int i = 0; i < originList.size(); i++) {
            if (VideoUtil.getVisibleRatio(originList.get(i)) >= 50) {
                list.add(originList.get(i));
            }
        }
        return list;
    }

    /**
     * A group nested inside the cached root keeps the cached root, so a scan started from a child
     * still covers the whole root; an unrelated group, or an emptied cache, replaces it.
     */
    public final ViewGroup resolveParentGroup(ViewGroup viewGroup) {
        ViewGroup cachedGroup = null;
        if (this.parentGroupRef != null) {
            cachedGroup = this.parentGroupRef.get();
        }
        if (viewGroup == null) {
            // A null argument returns the cached root, which may itself be null.
            return cachedGroup;
        }
        if (cachedGroup == null) {
            this.parentGroupRef = new WeakReference<>(viewGroup);
            return viewGroup;
        }
        boolean isCurrGroup = isDescendant(cachedGroup, viewGroup);
        if (!isCurrGroup) {
            this.parentGroupRef = new WeakReference<>(viewGroup);
            return viewGroup;
        }
        return cachedGroup;
    }

    /**
     * Walks parents upward recursively; the root itself is not its own descendant, so
     * isDescendant(g, g) is false.
     */
    public final boolean isDescendant(ViewGroup groupA, ViewGroup viewGroup) {
        if (viewGroup == null) {
            return false;
        }
        ViewParent parent = viewGroup.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parent;
            if (parentGroup.equals(groupA)) {
                return true;
            }
            return isDescendant(groupA, parentGroup);
        }
        return false;
    }

    public final void startAutoPlay(ArrayList<WiseVideoView> realVideoPlayers, Context context) {
        // Battery at or below 30 blocks auto-play unless a play level is recorded.
        if (VideoUtil.getBatteryLevel() <= 30 && !hasPlayState()) {
            return;
        }
        String firstAutoPlayVideoKey = getVideoKeyAt(playerIndex);
        if (TextUtils.isEmpty(firstAutoPlayVideoKey)) {
            return;
        }
        // This call may consume playState, so it must come after the battery check above that
        // reads it.
        if (!checkAutoPlayAllowed(context, firstAutoPlayVideoKey)) {
            return;
        }
        // Either network condition from VideoNetChangedEvent lets the start go ahead.
        if (VideoNetChangedEvent.isMobileDataOnly()
                || (NetworkUtils.hasNetwork(ApplicationWrapper.getInstance().getContext())
                        && VideoNetChangedEvent.isAutoPlayAllowed())) {
            VideoSessionHost.Companion.getInstance().start(firstAutoPlayVideoKey);
            currentVideoKey = firstAutoPlayVideoKey;
            currentPlayer = findPlayerByKey(realVideoPlayers, currentVideoKey);
            if (currentPlayer != null) {
                // Tracked keys report auto-play once until stopCurrent resets their flag;
                // untracked keys report on every start.
                if (autoPlayedByKey.containsKey(currentVideoKey)) {
                    if (!wasAutoPlayed(currentVideoKey)) {
                        autoPlayedByKey.put(currentVideoKey, true);
                        VideoUtil.reportAutoplay(
                                trackersByKey.get(currentVideoKey),
                                getDisplayMode(currentPlayer.getContext()));
                    }
                } else {
                    VideoUtil.reportAutoplay(
                            trackersByKey.get(currentVideoKey),
                            getDisplayMode(currentPlayer.getContext()));
                }
            }
            // The pending skip is cleared only when a start happens.
            pendingVideoKey = null;
        }
    }

    public final boolean checkAutoPlayAllowed(Context context, String localVideoKey) {
        // Under mode 2, or mode 1 without unmetered Wi-Fi, only a recorded play of this same key
        // is allowed; a non-empty playState is cleared whether or not it matches.
        if (autoPlayMode == 2
                || (autoPlayMode == 1
                        && (!NetworkUtils.isWifi(context)
                        || NetworkUtils.isMetered(context)))) {
            String videoKey = playState.getName();
            if (TextUtils.isEmpty(videoKey)) {
                return false;
            }
            if (videoKey.equals(localVideoKey)) {
                playState.setName(null);
                playState.setLevel(0);
                return true;
            }
            playState.setName(null);
            playState.setLevel(0);
            return false;
        }
        // Other modes allow the start and leave playState as it is.
        return true;
    }

    /**
     * 播放下一个视频。
     */
    public void playNext() {
        // 没有可播放的播放器
        if (ListUtils.isEmpty(allPlayers) && ListUtils.isEmpty(priorityPlayers)) {
            return;
        }
        // 关闭了自动播放
        if (autoPlayMode == 2) {
            return;
        }
        // 仅 WiFi 自动播放但当前不是 WiFi
        Context context = ApplicationWrapper.getInstance().getContext();
        if (autoPlayMode == 1 && (!NetworkUtils.isWifi(context)
                || NetworkUtils.isMetered(context))) {
            return;
        }
        // 电量不足时不播放
        if (VideoUtil.getBatteryLevel() <= 30) {
            return;
        }
        // The index advances before the lookup; past the end, the current video stops and the
        // index stays beyond the list until a scan or setCurrentVideo sets it again.
        playerIndex++;
        String nextVideoKey = getVideoKeyAt(playerIndex);
        if (nextVideoKey == null) {
            stopCurrent();
            return;
        }
        VideoSessionHost.Companion.getInstance().start(nextVideoKey);
        currentVideoKey = nextVideoKey;
        // Looked up in allPlayers, so an empty list falls back to the tree walk from the cached
        // root.
        currentPlayer = findPlayerByKey(allPlayers, currentVideoKey);
        pendingVideoKey = null;
        if (currentPlayer != null) {
            VideoUtil.reportAutoplay(trackersByKey.get(currentVideoKey), getDisplayMode(currentPlayer.getContext()));
        }
    }

    /**
     * Depth-first pre-order walk; a matching ViewGroup is added and still descended into, and a
     * null group, null list or empty tag does nothing.
     */
    public final void collectViewsByTag(ViewGroup viewGroup, ArrayList<View> viewList, String value) {
        if (viewGroup == null || viewList == null || TextUtils.isEmpty(value)) {
            return;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (value.equals(viewGroup.getChildAt(i).getTag())) {
                viewList.add(viewGroup.getChildAt(i));
            }
            if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                collectViewsByTag((ViewGroup) viewGroup.getChildAt(i), viewList, value);
            }
        }
    }
}
