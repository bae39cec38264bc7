package unnamed;

import android.content.Context;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.HashMap;
import java.util.Map;

/**
 * The video player: a library ExoPlayer built from the given parts, which delivers its events to
 * the listener forms of the video kit (Player.EventListener, VideoListener).
 */
public class Player2 extends BasePlayer {

    private final ExoPlayer player;

    /**
     * Kept for the sources: DRM is set per media source by the library, and the video kit plays
     * clear content only (PlayerFactory passes null).
     */
    @Nullable
    private final DrmSessionManager<ExoMediaCrypto> drmSessionManager;

    /**
     * The library listeners registered for each listener; one object may be registered both as
     * event listener and as video listener, so the two are kept apart.
     */
    private final Map<Player.EventListener, com.google.android.exoplayer2.Player.Listener> eventAdapters =
            new HashMap<>();

    private final Map<VideoListener, com.google.android.exoplayer2.Player.Listener> videoAdapters = new HashMap<>();

    public Player2(Context context,
                   RenderersFactory renderersFactory,
                   TrackSelector trackSelector,
                   LoadControl loadControl,
                   @Nullable DrmSessionManager<ExoMediaCrypto> drmSessionManager,
                   BandwidthMeter bandwidthMeter,
                   PlayerBuilder.Factory playerBuilderFactory,
                   Looper looper) {
        this.drmSessionManager = drmSessionManager;
        this.player = new ExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .setBandwidthMeter(bandwidthMeter)
                .setAnalyticsCollector(playerBuilderFactory.createAnalyticsCollector())
                .setLooper(looper)
                .build();
    }

    @Override
    protected com.google.android.exoplayer2.Player getPlayer() {
        return player;
    }

    /**
     * Sets the sources and starts preparing them.
     */
    public void prepare(ModernBase mediaSource) {
        player.setMediaSource(mediaSource.getMediaSource());
        player.prepare();
    }

    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        player.setPlaybackParameters(playbackParameters);
    }

    public void setVideoSurface(@Nullable Surface surface) {
        player.setVideoSurface(surface);
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    public void setRepeatMode(int repeatMode) {
        player.setRepeatMode(repeatMode);
    }

    public void release() {
        player.release();
    }

    public void addListener(final Player.EventListener listener) {
        com.google.android.exoplayer2.Player.Listener adapter = new com.google.android.exoplayer2.Player.Listener() {
            @Override
            public void onEvents(com.google.android.exoplayer2.Player p, com.google.android.exoplayer2.Player.Events events) {
                // One call per change of either value, as the old combined callback was made.
                if (events.containsAny(com.google.android.exoplayer2.Player.EVENT_PLAYBACK_STATE_CHANGED,
                        com.google.android.exoplayer2.Player.EVENT_PLAY_WHEN_READY_CHANGED)) {
                    listener.onPlayerStateChanged(p.getPlayWhenReady(), p.getPlaybackState());
                }
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                listener.onTimelineChanged(timeline, player.getCurrentManifest(), reason);
            }

            @Override
            public void onTracksChanged(Tracks tracks) {
                listener.onTracksChanged(player.getCurrentTrackGroups(), player.getCurrentTrackSelections());
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                listener.onLoadingChanged(isLoading);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                listener.onRepeatModeChanged(repeatMode);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                listener.onPlayerError(error instanceof ExoPlaybackException
                        ? (ExoPlaybackException) error
                        : ExoPlaybackException.createForUnexpected(new RuntimeException(error), error.errorCode));
            }

            @Override
            public void onPositionDiscontinuity(com.google.android.exoplayer2.Player.PositionInfo oldPosition,
                                                com.google.android.exoplayer2.Player.PositionInfo newPosition,
                                                int reason) {
                listener.onPositionDiscontinuity(reason);
                if (reason == com.google.android.exoplayer2.Player.DISCONTINUITY_REASON_SEEK) {
                    listener.onSeekProcessed();
                }
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                listener.onPlaybackParametersChanged(playbackParameters);
            }
        };
        eventAdapters.put(listener, adapter);
        player.addListener(adapter);
    }

    public void removeListener(Player.EventListener listener) {
        com.google.android.exoplayer2.Player.Listener adapter = eventAdapters.remove(listener);
        if (adapter != null) {
            player.removeListener(adapter);
        }
    }

    public void addVideoListener(final VideoListener listener) {
        com.google.android.exoplayer2.Player.Listener adapter = new com.google.android.exoplayer2.Player.Listener() {
            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                listener.onVideoSizeChanged(videoSize.width, videoSize.height,
                        videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {
                listener.onSurfaceSizeChanged(width, height);
            }

            @Override
            public void onRenderedFirstFrame() {
                listener.onRenderedFirstFrame();
            }
        };
        videoAdapters.put(listener, adapter);
        player.addListener(adapter);
    }

    public void removeVideoListener(VideoListener listener) {
        com.google.android.exoplayer2.Player.Listener adapter = videoAdapters.remove(listener);
        if (adapter != null) {
            player.removeListener(adapter);
        }
    }
}
