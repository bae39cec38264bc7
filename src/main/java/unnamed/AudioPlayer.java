/*
 * Drives the player held in player for single-item audio playback and keeps a MediaInfo record in
 * step with it. play() seeks, resumes or opens the source, depending on isPlaying() and
 * isPaused(). The player callbacks in playerEventListener then set the play state and start
 * progressTask, which calls updateProgress() about once per second on handler until the play state
 * becomes 0. MediaInfo is the shared state: seek, pause and each progress tick write its position,
 * and play() and openSource() read it back. reportPlayTime() turns the time since the last play()
 * into an analytics event.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.audio.PlayerListener;

/**
 * Audio play implementation class
 *
 */
public class AudioPlayer {

    private static final String TAG = "AudioExoPlayer";

    /**
     * Milliseconds, to match the SystemClock.uptimeMillis() arithmetic in progressTask.
     */
    private static final int UPDATE_INTERVAL = 1000;

    /**
     * Built without a Looper argument, so it posts to the thread that constructed this object;
     * progressTask and all its reschedules run there.
     */
    public Handler handler = new Handler();

    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaInfo == null) {
                return;
            }

            updateProgress();

            long currTime = SystemClock.uptimeMillis();
            // Aligns the next tick to the next whole multiple of UPDATE_INTERVAL. At 12345 ms the
            // remainder is 345, so the task runs again at 12345 + 655 = 13000. At exactly 13000
            // the remainder is 0 and the next run is 14000, never the current instant.
            final long nextTime = currTime + (UPDATE_INTERVAL - currTime % UPDATE_INTERVAL);

            // Play state 0 means paused
            if (mediaInfo.getPlayState() == 0) {
                // removeCallbacksAndMessages(null) clears everything queued on this handler, not
                // only this task, so the tick chain ends here.
                handler.removeCallbacksAndMessages(null);
            } else {
                handler.postAtTime(progressTask, nextTime);
            }
        }
    };

    /**
     * Null when initPlayer() fails before assigning it, and after release().
     */
    public q9 player;

    /**
     * Current item, and also the shared record of position, duration, buffered percent and play
     * state (1 after play(), 0 when paused or ended).
     */
    public MediaInfo mediaInfo;

    /**
     * Set from the player's loading callback; while true, each progress tick also polls the
     * buffered percentage.
     */
    public boolean loading;

    public PlayerListener listener;

    public AudioPlayer() {
        initPlayer();
    }

    /**
     * Copies the player's value into the stored position, pushes buffer changes, reports progress,
     * and detects the end of the track on its own.
     */
    public final void updateProgress() {
        if (mediaInfo == null || player == null) {
            return;
        }

        // The lock covers only the position and buffer writes; the onProgress and onComplete calls
        // happen after it, outside the lock.
        synchronized (this) {
            long position = player.i();

            // Once playback has ended (state 4), the position is the full duration.
            if (player.n() == 4) {
                position = mediaInfo.getDuration();
            }
            mediaInfo.setPosition((int) position);

            if (loading) {
                int bufferedProgress = player.j();
                // Comparing first means onBuffer fires only on a change: a stored 40 and a polled
                // 40 stay silent, while a polled 45 is stored and reported.
                if (mediaInfo.getBufferedPercent() != bufferedProgress) {
                    mediaInfo.setBufferedPercent(bufferedProgress);
                    if (listener != null) {
                        listener.onBuffer(bufferedProgress);
                    }
                }
            }
        }

        if (listener != null) {
            listener.onProgress(mediaInfo.getPosition(), mediaInfo.getDuration());
        }

        // The duration > 0 guard keeps an item with duration 0 from counting as finished at
        // position 0. For duration 30000 and position 30120, the position is clamped to 30000 and
        // the state becomes 0, so the calling progressTask stops rescheduling right after; then
        // onComplete fires.
        if (mediaInfo.getPosition() >= mediaInfo.getDuration() && mediaInfo.getDuration() > 0) {
            mediaInfo.setPosition(mediaInfo.getDuration());
            mediaInfo.setPlayState(0);
            player.a(false);
            player.b(true);

            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    /**
     * pause player
     */
    public void pause() {
        if (LogUtil.isEnabled()) {
            LogUtil.d(TAG, "pause");
        }
        // The error path calls only pauseInternal(), so it gets neither onPause nor the focus
        // release nor the stay-time report that follow here.
        pauseInternal();
        if (listener != null) {
            listener.onPause();
        }

        abandonAudioFocus();

        AudioPlayerManager.getInstance().reportStayTime();
    }

    /**
     * pause player
     */
    public void pauseInternal() {
        if (LogUtil.isEnabled()) {
            LogUtil.d(TAG, "pauseInternal");
        }
        if (mediaInfo != null) {
            mediaInfo.setPlayState(0);

            // At the end, the stored position becomes the full duration, so a later play() sees
            // position >= duration and rewinds to 0; otherwise the player's current value is saved
            // for resuming.
            if (isFinished()) {
                mediaInfo.setPosition(mediaInfo.getDuration());
            } else {
                mediaInfo.setPosition((int) player.i());
            }
        }

        if (isPlaying()) {
            player.a(false);
        }
        // The play state 0 would stop progressTask at its next run anyway; removing it now
        // prevents one more updateProgress() call after the pause.
        handler.removeCallbacks(progressTask);

        PlaybackSettings.getInstance().setPlaying(false);
    }

    /**
     * start play music
     */
    public void play() {
        if (LogUtil.isEnabled()) {
            LogUtil.d(TAG, "play");
        }
        if (player == null || mediaInfo == null) {
            return;
        }

        requestAudioFocus();

        // Set before the branches; a later ready callback with playWhenReady false sets it back to
        // 0.
        mediaInfo.setPlayState(1);

        // Rewinds a finished item: position 30000 with duration 30000 becomes 0, so play after
        // completion starts over.
        if (mediaInfo.getPosition() >= mediaInfo.getDuration()) {
            mediaInfo.setPosition(0);
        }

        // isPlaying() and isPaused() never both hold. Playing only seeks to the stored position;
        // paused, including ended, seeks and resumes; anything else, such as idle state 1, opens
        // the URL.
        if (isPlaying()) {
            if (LogUtil.isEnabled()) {
                LogUtil.d(TAG, "isPlaying");
            }
            player.a((long) mediaInfo.getPosition());
        } else if (isPaused()) {
            if (LogUtil.isEnabled()) {
                LogUtil.d(TAG, "isPaused");
            }
            player.a((long) mediaInfo.getPosition());
            player.a(true);
        } else {
            openSource(getSourceUrl());
        }

        PlaybackSettings.getInstance().setPlaying(true);

        // Start of the interval that reportPlayTime() measures; each play() overwrites it.
        startTime = SystemClock.uptimeMillis();
    }

    /**
     * Stop playing music and release the media player
     */
    public void release() {
        if (LogUtil.isEnabled()) {
            LogUtil.d(TAG, "release");
        }
        // Going through pause() means release also fires onPause, gives up focus and reports stay
        // time.
        pause();

        if (player != null) {
            player.o();
            // From here, play() and openSource() return early until initPlayer() assigns a new
            // player.
            player = null;
        }

        if (mediaInfo != null) {
            // Position and play state are kept, so the item can be reopened at the same point;
            // only the buffer percentage is reset.
            mediaInfo.setBufferedPercent(0);
        }

        handler.removeCallbacks(progressTask);

        PlaybackSettings.getInstance().setPlaying(false);
    }

    public String getSourceUrl() {
        return (mediaInfo == null ? null : mediaInfo.getUrl());
    }

    public final void requestAudioFocus() {
        AudioManager audioManager = AudioPlayerManager.getInstance().getAudioManager();
        if (audioManager != null) {
            // Asks for transient gain on the music stream; the result is only logged, so playback
            // goes on even if focus is denied.
            int result = audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            if (LogUtil.isEnabled()) {
                LogUtil.d(TAG, "requestFocusResult=" + result);
            }
        }
    }

    public final void initPlayer() {
        try {
            // Below SDK 17, t8 gets explicit constructor arguments; from 17 on, its no-argument
            // constructor is used.
            t8 loadControl = DeviceIdProvider.getInstance().getSdkInt() >= 17
                    ? new t8()
                    : new t8(new vj(true, 64 * 1024), 150 * 1000, 300 * 1000,
                    2500, 5000, -1, true);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(ApplicationWrapper.getInstance().getContext());
            Context context = ApplicationWrapper.getInstance().getContext();
            DefaultRenderersFactory rendererFactory = new DefaultRenderersFactory(context);
            // If the code above throws, the catch only logs and player stays null, so later
            // playback calls return early.
            player = w8.a(context, rendererFactory, trackSelector, loadControl);
            player.a(p9.d);
            // This registration is what updates play state and buffering and starts progressTask.
            player.a(playerEventListener);
        } catch (Exception e) {
            LogUtil.e(TAG, "initMediaPlayer error: " + e.toString());
        }
    }

    /**
     * music playing is finished
     */
    public final boolean isFinished() {
        boolean result = false;

        // Either condition is enough: duration 0 with position 0 already counts, and state 4
        // counts even if the stored position lags behind.
        boolean isPositionEnd = mediaInfo != null && mediaInfo.getPosition() >= mediaInfo.getDuration();
        boolean isStateEnded = player != null && player.n() == 4;

        if (isPositionEnd || isStateEnded) {
            result = true;
        }

        return result;
    }

    public final boolean isPaused() {
        boolean result = false;

        if (player != null) {
            // An ended player whose m() is true counts as paused, so play() after the end seeks
            // and resumes instead of reopening.
            int status = player.n();
            boolean isReady = player.m();
            // Not idle (1), and either not set to play or already ended (4)
            if (status != 1 && (!isReady || status == 4)) {
                result = true;
            }
        }

        return result;
    }

    public final boolean isPlaying() {
        boolean result = false;

        if (player != null) {
            boolean isReady = player.m();

            int status = player.n();
            // Buffering (2) or ready (3)
            if ((status == 2 || status == 3) && isReady) {
                result = true;
            }
        }

        return result;
    }

    public final void openSource(String source) {
        // Guards on the current item's URL, not on the argument; play() passes getSourceUrl(), so
        // the two agree there.
        if (TextUtils.isEmpty(getSourceUrl()) || player == null) {
            return;
        }

        try {
            if (LogUtil.isEnabled()) {
                LogUtil.d(TAG, "setDataSource");
            }

            bh mediaSource = buildMediaSource(Uri.parse(source));
            player.a(mediaSource);
            player.a(true);

            // Seeking after the source is set restores the stored position, so a reopen or an
            // earlier seek() resumes at that point.
            if (mediaInfo != null) {
                player.a((long) mediaInfo.getPosition());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "openMediaPlayer exception:" + e.getMessage());
        }
    }

    public final bh buildMediaSource(Uri uri) {
        Context context = ApplicationWrapper.getInstance().getContext();
        xj dataSourceFactory = new xj(context, "ua");

        return new yg.b(dataSourceFactory).a(uri);
    }

    /**
     * Set the data information of the music media
     *
     * @param mediaInfo media info
     */
    public void setMediaInfo(MediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return;
        }

        // Uses equals(): an equal but distinct object is not stored, so the existing instance
        // keeps receiving updates. Only a different item also triggers player.b(true).
        if (this.mediaInfo == null || !this.mediaInfo.equals(mediaInfo)) {
            this.mediaInfo = mediaInfo;
            if (player != null) {
                player.b(true);
            }
        }
    }

    /**
     * Moves the current item to the position (ms); kept in the item so play() resumes there.
     */
    public void seek(long position) {
        if (mediaInfo != null) {
            mediaInfo.setPosition((int) position);
        }
        if (player != null) {
            player.a(position);
        }
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public final void abandonAudioFocus() {
        AudioManager audioManager = AudioPlayerManager.getInstance().getAudioManager();
        if (audioManager != null) {
            // The same listener object passed in requestAudioFocus() identifies which request to
            // drop.
            audioManager.abandonAudioFocus(audioFocusListener);
            if (LogUtil.isEnabled()) {
                LogUtil.d(TAG, "abondonFocused");
            }
        }
    }

    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (LogUtil.isEnabled()) {
                LogUtil.d(TAG, "onAudioFocusChange:" + focusChange);
            }

            // Both kinds of loss are handled alike: play time is reported with mode 7 while
            // startTime is still set, then pause() stops playback. Other changes, including
            // regaining focus, are ignored, so playback does not resume on its own.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    reportPlayTime(7);
                    pause();
                    break;
                default:
                    break;
            }
        }
    };

    public h9.c playerEventListener = new h9.b() {
        // Loading state changed
        @Override
        public void a(boolean isLoading) {
            if (LogUtil.isEnabled()) {
                LogUtil.i(TAG, "onLoadingChanged isLoading=" + isLoading);
            }
            // updateProgress() polls buffering only while this is true; the current percentage is
            // also pushed here on every loading change.
            loading = isLoading;

            if (mediaInfo != null && player != null) {
                int bufferedProgress = player.j();

                mediaInfo.setBufferedPercent(bufferedProgress);
                if (listener != null) {
                    listener.onBuffer(bufferedProgress);
                }
            }
        }

        // Player state changed
        @Override
        public void a(boolean playWhenReady, int playbackState) {
            if (LogUtil.isEnabled()) {
                LogUtil.i(TAG, "onPlayerStateChanged playWhenReady=" + playWhenReady + ",playbackState=" + playbackState);
            }

            if (mediaInfo == null || player == null) {
                return;
            }

            // Buffering state: pushes the percentage unconditionally, unlike the change-only check
            // in updateProgress().
            if (playbackState == 2) {
                int bufferedProgress = player.j();
                mediaInfo.setBufferedPercent(bufferedProgress);
                if (listener != null) {
                    listener.onBuffer(bufferedProgress);
                }
            } else if (playbackState == 3) {
                if (playWhenReady) {
                    mediaInfo.setPlayState(1);
                    // Removing before posting leaves a single progressTask chain, however many
                    // ready callbacks arrive.
                    handler.removeCallbacks(progressTask);
                    handler.post(progressTask);
                    PlaybackSettings.getInstance().setPlaying(true);
                } else {
                    mediaInfo.setPlayState(0);
                    PlaybackSettings.getInstance().setPlaying(false);
                }

                if (listener != null) {
                    // The progress is stored only when a listener exists, just before onPrepared
                    // reports the duration.
                    mediaInfo.setProgress((int) player.g());
                    listener.onPrepared(mediaInfo.getDuration());
                }
            } else if (playbackState == 4) {
                // end playing
                if (LogUtil.isEnabled()) {
                    LogUtil.i(TAG, "onCompletion");
                }

                // State 0 makes the next progressTask run stop rescheduling; onComplete comes only
                // from updateProgress(), not from here.
                mediaInfo.setPlayState(0);
                PlaybackSettings.getInstance().setPlaying(false);
            }
        }

        // Playback error
        @Override
        public void a(ExoPlaybackException error) {
            if (mediaInfo == null) {
                return;
            }

            // Errors are acted on only while isPlaying() holds; otherwise nothing is reported and
            // no onError is sent.
            if (isPlaying()) {
                reportPlayTime(7);
                pauseInternal();
                LogUtil.i(TAG, "play audio error: type" + error.type + ",logId=" + mediaInfo.getLogId()
                    + ",serviceType=" + mediaInfo.getServiceType());

                ErrorReporter.report(error.type, error.type, getSourceUrl(), mediaInfo.getLogId());

                AnalyticsReporter.report("340402", AnalyticsParams.buildParams(error.type, mediaInfo.getLogId(),
                    mediaInfo.getUrl(), mediaInfo.getServiceType(), mediaInfo.getLogSource()));

                if (listener != null) {
                    listener.onError(error.type, error.getMessage());
                }
            }
        }

        // Seek processed
        @Override
        public void a() {
            if (LogUtil.isEnabled()) {
                LogUtil.i(TAG, "onSeekProcessed");
            }
        }
    };

    /**
     * -1 means no interval is open; play() sets it and reportPlayTime() consumes it.
     */
    public long startTime = -1;

    public void reportPlayTime(int playMode) {
        long period = 0;

        // Consuming resets it to -1, so an interval is reported once: startTime 10000 and now
        // 25000 give period 15000, and an immediate second call gets 0.
        if (startTime != -1) {
            period = SystemClock.uptimeMillis() - startTime;
            startTime = -1;
        }

        // A zero period is dropped unless playMode is 5, which reports even with period 0.
        if (mediaInfo != null && (period > 0 || playMode == 5)) {
            if (LogUtil.isEnabled()) {
                LogUtil.d(TAG, "play time : logId=" + mediaInfo.getLogId() + ",playTime=" + period
                    + ",serviceType=" + mediaInfo.getServiceType() + ",playMode=" + playMode + ",logSource=" + mediaInfo.getLogSource());
            }

            AnalyticsReporter.report("340102",
                AnalyticsParams.buildParams(period, mediaInfo.getServiceType(), mediaInfo.getLogId(), playMode, mediaInfo.getLogSource()));
        }
    }
}
