/*
 * Adapts a Player2 to the MediaPlayer2 API: commands such as start, pause, seekTo and setSurface
 * go to the player, and player callbacks become MediaPlayerListener events. Calls are expected in
 * this order. setDataSource builds a fresh player around a LoadControlWrapper. prepareMediaSource
 * builds the media source, through a cache when url is non-empty. attachOutputs applies the stored
 * surface and parameters and prepares the player. onPlayerStateChanged tracks buffering, reports
 * info codes 701 and 702, and arms a 30-second loading timeout that pause, seekTo, errors and
 * release cancel.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.huawei.appgallery.videokit.impl.player.exo.ExoMediaSourceHelper;

import java.util.Timer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.TimerTask;

public final class ExoMediaPlayer extends MediaPlayer2 implements Player.EventListener, VideoListener {

    public Context context;
    public String url;

    /**
     * Bound to the main looper; LoadControlWrapper posts onPrepared through it, and release clears
     * anything still queued on it.
     */
    public final Handler handler;
    public TrackSelector trackSelector;
    public RenderersFactory renderersFactory;
    public LoadControl loadControl;
    /**
     * Null until setDataSource creates it and again after release; every command checks for null
     * and then does nothing or returns 0.
     */
    public Player2 player;
    /**
     * Both this Timer and loadTimeoutTask are recreated by prepareLoadTimer for each timeout and
     * set to null by cancelLoadTimer.
     */
    public Timer loadTimer;
    public TimerTask loadTimeoutTask;
    /**
     * Last state seen by onPlayerStateChanged, starting at 1 and reset to 1 by release; used to
     * drop repeated callbacks and repeated 701 reports.
     */
    public int playbackState;
    public boolean playWhenReady;
    /**
     * True from a state-2 callback until the next state-3 callback or release.
     */
    public boolean isBuffering;
    public ExoMediaSourceHelper mediaSourceHelper;
    /**
     * Built by prepareMediaSource; attachOutputs does nothing while it is null.
     */
    public LegacyBase mediaSource;
    /**
     * Fetched lazily from CacheFactory for url and reused by later createCacheDataSourceFactory
     * calls on this instance.
     */
    public Cache cache;
    /**
     * Kept so attachOutputs can apply it to a player created after setSurface was called.
     */
    public Surface surface;
    /**
     * Set by setVolume and reapplied by attachOutputs; setStereoVolume does not update it.
     */
    public PlaybackParameters volume;

    static {
        new Companion(null);
    }

    public ExoMediaPlayer(Context context, String str) {
        this.context = context;
        this.url = str;
        this.handler = new Handler(Looper.getMainLooper());
        this.playbackState = 1;
        this.mediaSourceHelper = new ExoMediaSourceHelper(context);
    }

    /**
     * These static accessors let the anonymous Runnable in LoadControlWrapper reach the outer
     * instance's handler and listener.
     */
    public static final Handler getHandler(ExoMediaPlayer player) {
        return player.handler;
    }

    public static final MediaPlayerListener getListener(ExoMediaPlayer player) {
        return player.getPlayerListener();
    }

    /**
     * The player's long position is narrowed to int; with no player the position is 0.
     */
    @Override
    public int getCurrentPosition() {
        BasePlayer e2 = this.player;
        return e2 != null ? (int) e2.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        Player2 e2 = this.player;
        if (e2 != null) {
            return e2.getDuration();
        }
        return 0;
    }

    @Override
    public long getBufferedPosition() {
        Player2 e2 = this.player;
        if (e2 != null) {
            return e2.getBufferedPosition();
        }
        return 0;
    }

    @Override
    public Boolean isLive() {
        return false;
    }

    /**
     * True only when the player reports state 2 or 3 and is set to play when ready; state 1, state
     * 4, any other value or a missing player give false.
     */
    @Override
    public boolean isPlayable() {
        Player2 e = this.player;
        Integer num;
        if (e != null) {
            num = e.getPlaybackState();
        } else {
            num = null;
        }

        boolean t = false;
        if ((num == null || num.intValue() != 2) && (num == null || num.intValue() != 3)) {
            if ((num == null || num.intValue() != 1) && num != null) {
                num.intValue();
            }
        } else {
            Player2 e2 = this.player;
            if (e2 != null) {
                t = e2.getPlayWhenReady();
            }
        }
        return t;
    }

    /**
     * Cancels the loading timeout first, so a pause during buffering cannot later fire a timeout;
     * the player is only told not to play when ready.
     */
    @Override
    public void pause() {
        cancelLoadTimer();
        Player2 e = this.player;
        if (e != null) {
            e.setPlayWhenReady(false);
        }
    }

    /**
     * Needs prepareMediaSource to have run and setDataSource to have created the player. Stored
     * parameters and surface are applied before prepare, so the new player starts with them.
     */
    @Override
    public void attachOutputs() {
        LegacyBase mediaSource = this.mediaSource;
        if (mediaSource == null) {
            return;
        }

        PlaybackParameters parameters = this.volume;
        if (parameters != null) {
            Player2 e2 = this.player;
            if (e2 != null) {
                e2.setPlaybackParameters(parameters);
            }
        }

        Surface surface = this.surface;
        if (surface != null) {
            Player2 e = this.player;
            if (e != null) {
                e.setVideoSurface(surface);
            }
        }

        Player2 refPlayer = this.player;
        if (refPlayer != null) {
            refPlayer.prepare(mediaSource);
        }
    }

    /**
     * Listeners are removed before the player is released, so no callbacks reach this object
     * afterwards. Clearing the handler also drops an onPrepared post not yet run. The fields
     * return to their constructed values, apart from mediaSource, cache and the factories.
     */
    @Override
    public void release() {
        Player2 e = this.player;
        if (e != null) {
            e.removeListener(this);
        }
        Player2 e2 = this.player;
        if (e2 != null) {
            e2.removeVideoListener(this);
        }
        Player2 e3 = this.player;
        if (e3 != null) {
            e3.release();
        }

        this.player = null;
        this.handler.removeCallbacksAndMessages(null);
        cancelLoadTimer();
        this.surface = null;
        this.isBuffering = false;
        this.playbackState = 1;
        this.playWhenReady = false;
        this.volume = null;
    }

    /**
     * A null position seeks to 0; the pending loading timeout is cancelled so it cannot fire after
     * the seek.
     */
    @Override
    public void seekTo(Long l2) {
        cancelLoadTimer();
        BasePlayer e = this.player;

        long longValue = 0;

        if (l2 != null) {
            longValue = l2;
        }

        if (e != null) {
            e.seekTo(longValue);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            setSurface(null);
        } else {
            setSurface(surfaceHolder.getSurface());
        }
    }

    /**
     * Applies the mean of the two channels, e.g. 0.2 and 0.6 give 0.4; the value is not stored, so
     * a player created later does not receive it.
     */
    @Override
    public void setStereoVolume(float f, float f2) {
        Player2 e = this.player;
        if (e != null) {
            e.setVolume((f + f2) / 2);
        }
    }

    /**
     * The value is kept in the volume field so attachOutputs can apply it to a player created
     * after this call.
     */
    @Override
    public void setVolume(float f) {
        PlaybackParameters volume = new PlaybackParameters(f);
        this.volume = volume;
        Player2 e2 = this.player;
        if (e2 != null) {
            e2.setPlaybackParameters(volume);
        }
    }

    @Override
    public void start() {
        Player2 e = this.player;
        if (e != null) {
            e.setPlayWhenReady(true);
        }
    }

    public final boolean isBuffering() {
        return this.isBuffering;
    }

    /**
     * cancelLoadTimer sets both fields to null, so the checks below always create a new task and
     * Timer; a cancelled java.util.Timer cannot schedule again.
     */
    public final void prepareLoadTimer() {
        cancelLoadTimer();
        if (this.loadTimeoutTask == null) {
            this.loadTimeoutTask = new LoadingTimeoutTask(this, getPlayerListener());
        }
        if (this.loadTimer == null) {
            this.loadTimer = new Timer();
        }
    }

    public void play() {
        Player2 player = this.player;
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Schedules the task once, after 30000 ms. The catch covers Timer.schedule rejecting a
     * cancelled timer or a task that is already scheduled or cancelled.
     */
    public final void startLoadingTimeout() {
        prepareLoadTimer();
        VideoLogger.logger.i("ExoMediaPlayer", "startLoadingTask ");
        try {
            Timer instance = this.loadTimer;
            if (instance != null) {
                instance.schedule(this.loadTimeoutTask, 30000L);
            }
        } catch (IllegalStateException e) {
            VideoLogger.logger.i("ExoMediaPlayer", "IllegalStateException ");
        }
    }

    /**
     * Callable when nothing is scheduled: each field is cancelled only if present, and then set to
     * null.
     */
    public final void cancelLoadTimer() {
        VideoLogger.logger.d("ExoMediaPlayer", "cancelTimerTask");
        Timer instance = this.loadTimer;
        if (instance != null) {
            instance.cancel();
        }
        this.loadTimer = null;
        TimerTask reference = this.loadTimeoutTask;
        if (reference != null) {
            reference.cancel();
        }
        this.loadTimeoutTask = null;
    }

    /**
     * Each call builds a new factory, but the cache is looked up only once per instance, using url
     * as it is at that time. The helper's own data source factory supplies the upstream reads, and
     * a CacheSink handles writes into the cache.
     */
    public final DataSourceBase.DataSourceFactory createCacheDataSourceFactory() {
        if (this.cache == null) {
            this.cache = CacheFactory.Companion.getCache(this.url);
        }
        CacheSink cacheSink = new CacheSink(this.cache, 20480L);
        return new CacheDataSourceFactory(this.cache, this.mediaSourceHelper.createDataSourceFactory()::createDataSource, new DataSourceBuffer(), cacheSink, 3, null);
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Discards any previous player and builds a new one; the argument is passed to the media
     * source helper as the user agent. A LoadControlWrapper from an earlier call is unwrapped
     * first, so repeated calls keep a single wrapper around the same inner control instead of
     * nesting wrappers.
     */
    @Override
    public void setDataSource(String str) {
        Player2 e = this.player;
        if (e != null) {
            e.release();
        }
        this.player = null;
        this.mediaSourceHelper.setUserAgent(str);
        LoadControl loadControl = this.loadControl;
        if (loadControl instanceof LoadControlWrapper) {
            loadControl = ((LoadControlWrapper) loadControl).wrapped;
        }
        if (loadControl == null) {
            loadControl = new DefaultLoadControl();
        }
        this.loadControl = new LoadControlWrapper(loadControl);
        if (this.renderersFactory == null) {
            this.renderersFactory = new DefaultRenderersFactory(this.context);
        }
        if (this.trackSelector == null) {
            this.trackSelector = new DefaultTrackSelector(this.context);
        }

        this.player = PlayerFactory.create(this.context, this.renderersFactory, this.trackSelector, this.loadControl);
        // Sets play-when-ready on the new player before any media source is attached.
        play();
        Player2 refPlayer = this.player;
        if (refPlayer != null) {
            refPlayer.addListener(this);
        }
        Player2 player = this.player;
        if (player != null) {
            player.addVideoListener(this);
        }
    }

    /**
     * The cache-backed factory is installed only when url is non-empty; the media source itself is
     * built from the argument, which can differ from url.
     */
    @Override
    public void prepareMediaSource(String str) {
        if (!TextUtils.isEmpty(this.url)) {
            this.mediaSourceHelper.setMediaSourceFactory(createCacheDataSourceFactory());
        }
        this.mediaSource = this.mediaSourceHelper.createMediaSource(str);
    }

    /**
     * Reported to the listener as info code 3 with extra 0.
     */
    @Override
    public void onRenderedFirstFrame() {
        MediaPlayerListener listener = getPlayerListener();
        if (listener != null) {
            listener.onInfo(3, 0);
        }
    }

    /**
     * true selects repeat mode 2, false mode 0.
     */
    @Override
    public void setRepeatEnabled(boolean z) {
        Player2 e = this.player;
        if (e != null) {
            e.setRepeatMode(z ? 2 : 0);
        }
    }

    @Override
    public void onSeekProcessed(Boolean bool) {
    }

    /**
     * The listener always gets the raw callback first; the rest runs only when the play flag or
     * state differs from the stored pair. Example: (true, 2) then (true, 3) first starts the
     * 30-second timeout and sends 701, then cancels it and sends 702; a second (true, 3) is
     * ignored. In state 2 the timeout starts only when playing is requested. 701 is skipped if the
     * previous state was already 2, as when only the flag changes during buffering.
     */
    @Override
    public void onPlayerStateChanged(boolean z, int i) {
        MediaPlayerListener listener = getPlayerListener();
        if (listener != null) {
            listener.onPlayerStateChanged(z, i);
        }
        VideoLogger.logger.i("ExoMediaPlayer", "onPlayerStateChanged = " + z + " playbackState =" + i);
        if (this.playWhenReady == z && this.playbackState == i) {
            return;
        }
        if (i != 2) {
            if (i != 3) {
                // State 4 reports completion; any state other than 2, 3 and 4 only updates the
                // stored pair.
                if (i == 4) {
                    MediaPlayerListener listener2 = getPlayerListener();
                    if (listener2 != null) {
                        listener2.onCompletion();
                    }
                }
            } else if (this.isBuffering) {
                cancelLoadTimer();
                MediaPlayerListener listener3 = getPlayerListener();
                if (listener3 != null) {
                    // 702: buffering finished
                    listener3.onInfo(702, getCurrentPosition());
                }
                this.isBuffering = false;
            }
        } else {
            if (z) {
                startLoadingTimeout();
            }
            MediaPlayerListener listener4 = getPlayerListener();
            if (listener4 != null && this.playbackState != 2) {
                // 701: buffering started
                listener4.onInfo(701, getCurrentPosition());
            }
            this.isBuffering = true;
        }
        this.playbackState = i;
        this.playWhenReady = z;

    }

    /**
     * Only width and height are forwarded; the third int and the float are dropped.
     */
    @Override
    public void onVideoSizeChanged(int i, int i2, int i3, float f) {
        MediaPlayerListener listener = getPlayerListener();
        if (listener != null) {
            listener.onVideoSizeChanged(i, i2);
        }
    }

    @Override
    public void onSeekProcessed() {
        EventListenerNotifier.notifyPlayerStateChanged(this);
    }

    /**
     * Stored even when there is no player, so attachOutputs can apply it later; a null surface is
     * stored and passed on as well.
     */
    @Override
    public void setSurface(Surface surface2) {
        this.surface = surface2;
        Player2 e = this.player;
        if (e != null) {
            e.setVideoSurface(surface2);
        }
    }

    @Override
    public void onSurfaceSizeChanged(int i, int i2) {
        VideoSizeDispatcher.notifySurfaceSizeChanged(this, i, i2);
    }

    @Override
    public void onTimelineChanged(Timeline p0, @Nullable Object p1, int p2) {
        EventListenerNotifier.notifyTimelineChanged(this, p0, p1, p2);
    }

    @Override
    public void onTracksChanged(TrackGroupArray p0, TrackSelectionArray p1) {
        MediaPlayerListener listener = getPlayerListener();
        if (listener != null) {
            listener.onTracksChanged();
        }
    }

    @Override
    public void onLoadingChanged(boolean p0) {
        EventListenerNotifier.notifyLoadingChanged(this, p0);
    }

    /**
     * A null exception is reported as type 0 and renderer index 0; the timeout is cancelled so it
     * cannot fire on top of the error.
     */
    @Override
    public void onPlayerError(ExoPlaybackException p0) {
        VideoLogger.logger.e("ExoMediaPlayer", "error =" + p0);
        MediaPlayerListener listener = getPlayerListener();
        if (listener != null) {
            int i = 0;
            int i2 = p0 != null ? p0.type : 0;
            if (p0 != null) {
                i = p0.rendererIndex;
            }
            listener.onError(i2, i);
        }
        VideoLogger.logger.i("ExoMediaPlayer", "onPlayerError");
        cancelLoadTimer();
    }

    @Override
    public void onPositionDiscontinuity(int p0) {
        EventListenerNotifier.notifyPositionDiscontinuity(this, p0);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters p0) {
        EventListenerNotifier.notifyPlayerError(this, p0);
    }

    @Override
    public void onRepeatModeChanged(int p0) {
        EventListenerNotifier.notifyRepeatModeChanged(this, p0);
    }

    /**
     * Forwards every LoadControl call to wrapped, returning null, false or 0 when wrapped is null;
     * setDataSource always passes a non-null control. Its only addition is in onPrepared, which
     * also notifies the player listener.
     */
    public final class LoadControlWrapper implements LoadControl {

        public final LoadControl wrapped;

        public LoadControlWrapper(LoadControl loadControl) {
            this.wrapped = loadControl;
        }

        @Override
        public Allocator getAllocator() {
            LoadControl loadControl = this.wrapped;
            if (loadControl != null) {
                return loadControl.getAllocator();
            }
            return null;
        }

        @Override
        public void onPrepared() {
            LoadControl loadControl = this.wrapped;
            if (loadControl != null) {
                loadControl.onPrepared();
            }
            // Posted to the main-thread handler so listener.onPrepared runs on the main looper
            // whatever thread called this; the listener is read when the Runnable runs, not when
            // it is posted.
            ExoMediaPlayer.getHandler(ExoMediaPlayer.this).post(new Runnable() {
                @Override
                public final void run() {
                    MediaPlayerListener listener = ExoMediaPlayer.getListener(ExoMediaPlayer.this);
                    if (listener != null) {
                        listener.onPrepared();
                    }
                }
            });
        }

        @Override
        public void onReleased() {
            LoadControl loadControl = this.wrapped;
            if (loadControl != null) {
                loadControl.onReleased();
            }
        }

        @Override
        public void onStopped() {
            LoadControl loadControl = this.wrapped;
            if (loadControl != null) {
                loadControl.onStopped();
            }
        }

        @Override
        public void onTracksSelected(Renderer[] rendererArr, TrackGroupArray trackGroupArray, ExoTrackSelection[] trackSelectionArray) {
            // These checks throw for a null array before anything reaches the wrapped control.
            Intrinsics.checkParameterIsNotNull(rendererArr, "renderers");
            Intrinsics.checkParameterIsNotNull(trackGroupArray, "trackGroups");
            Intrinsics.checkParameterIsNotNull(trackSelectionArray, "trackSelections");
            LoadControl loadControl = this.wrapped;
            if (loadControl != null) {
                loadControl.onTracksSelected(rendererArr, trackGroupArray, trackSelectionArray);
            }
        }

        @Override
        public boolean retainBackBufferFromKeyframe() {
            LoadControl loadControl = this.wrapped;
            if (loadControl != null) {
                return loadControl.retainBackBufferFromKeyframe();
            }
            return false;
        }

        @Override
        public boolean shouldContinueLoading(long positionUs, long j2, float f) {
            LoadControl loadControl = this.wrapped;
            if (loadControl != null) {
                return loadControl.shouldContinueLoading(positionUs, j2, f);
            }
            return false;
        }

        @Override
        public long getBackBufferDurationUs() {
            LoadControl loadControl = this.wrapped;
            if (loadControl != null) {
                return loadControl.getBackBufferDurationUs();
            }
            return 0;
        }

        @Override
        public boolean shouldStartPlayback(long j2, float f, boolean z, long targetLiveOffsetUs) {
            LoadControl loadControl = this.wrapped;
            if (loadControl != null) {
                return loadControl.shouldStartPlayback(j2, f, z, targetLiveOffsetUs);
            }
            return false;
        }
    }
}
