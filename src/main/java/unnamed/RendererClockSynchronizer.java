package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;

/**
 * Uses the media clock of at most one renderer, and otherwise a standalone clock. The standalone
 * clock is kept in step so that playback can continue from the renderer's time once that renderer
 * stops providing it.
 */
public final class RendererClockSynchronizer implements MediaClock {

  /** Listener notified when the playback parameters changed. */
  public interface PlaybackParametersListener {

    /**
     * Called when the playback parameters changed.
     *
     * @param playbackParameters The playback parameters.
     */
    void onPlaybackParametersChanged(PlaybackParameters playbackParameters);
  }

  public final StandaloneMediaClock standaloneClock;
  public final PlaybackParametersListener listener;
  @Nullable public Renderer renderer;
  @Nullable public MediaClock rendererClock;

  /**
   * Creates a new clock synchronizer.
   *
   * @param playbackParametersListener Listener to be notified of changes to the playback parameters.
   * @param clock The {@link Clock}.
   */
  public RendererClockSynchronizer(
      PlaybackParametersListener playbackParametersListener, Clock clock) {
    listener = playbackParametersListener;
    standaloneClock = new StandaloneMediaClock(clock);
  }

  /**
   * Starts tracking the renderer media clock.
   *
   * @param renderer The renderer whose media clock will be tracked.
   * @throws ExoPlaybackException If another renderer's media clock is already being tracked.
   */
  public void onRendererEnabled(Renderer renderer) throws ExoPlaybackException {
    MediaClock rendererMediaClock = renderer.getMediaClock();
    // Only one renderer clock may be tracked at a time. Enabling the clock that is already
    // tracked, or a renderer with no clock, changes nothing.
    if (rendererMediaClock != null && rendererMediaClock != rendererClock) {
      if (rendererClock != null) {
        throw ExoPlaybackException.createForUnexpected(new IllegalStateException("Multiple renderer media clocks enabled."));
      }
      this.rendererClock = rendererMediaClock;
      this.renderer = renderer;
      // The new renderer clock first takes the current playback parameters, so speed carries over
      // when the clock source switches.
      rendererClock.setPlaybackParameters(standaloneClock.getPlaybackParameters());
      syncClocks();
    }
  }

  /**
   * Stops tracking the renderer's media clock if the renderer is the one being tracked.
   *
   * @param renderer The renderer.
   */
  public void onRendererDisabled(Renderer renderer) {
    // Disabling any other renderer leaves the current tracking untouched.
    if (renderer == this.renderer) {
      rendererClock = null;
      this.renderer = null;
    }
  }

  public void resetPosition(long positionUs) {
    standaloneClock.resetPosition(positionUs);
  }

  public void start() {
    standaloneClock.start();
  }

  public void stop() {
    standaloneClock.stop();
  }

  /** Syncs internal clock if needed and returns current clock position in microseconds. */
  public long syncAndGetPositionUs() {
    // The standalone clock is reset to the renderer position on each call, so a later fallback
    // resumes from the last reported time.
    if (isUsingRendererClock()) {
      syncClocks();
      return rendererClock.getPositionUs();
    } else {
      return standaloneClock.getPositionUs();
    }
  }

  // MediaClock implementation.

  @Override
  public long getPositionUs() {
    // Unlike syncAndGetPositionUs, this does not sync the standalone clock.
    return isUsingRendererClock() ? rendererClock.getPositionUs() : standaloneClock.getPositionUs();
  }

  @Override
  public PlaybackParameters getPlaybackParameters() {
    // Parameters come from the renderer clock whenever one is tracked, even after its renderer has
    // ended.
    return rendererClock != null ? rendererClock.getPlaybackParameters() : standaloneClock.getPlaybackParameters();
  }

  @Override
  public PlaybackParameters setPlaybackParameters(PlaybackParameters playbackParameters) {
    if (rendererClock != null) {
      // The renderer clock may adjust the requested parameters. The adjusted value is the one
      // stored, reported and returned.
      playbackParameters = rendererClock.setPlaybackParameters(playbackParameters);
    }
    standaloneClock.setPlaybackParameters(playbackParameters);
    listener.onPlaybackParametersChanged(playbackParameters);
    return playbackParameters;
  }

  // Internal methods.

  public boolean isUsingRendererClock() {
    // Use the renderer clock if the providing renderer has not ended.
    return renderer != null
        && !renderer.isEnded()
        && (renderer.isReady() || !renderer.hasReadStreamToEnd());
  }

  /**
   * Requires rendererClock to be non-null. The listener fires only when the parameters actually
   * differ.
   */
  public void syncClocks() {
    long rendererClockPositionUs = rendererClock.getPositionUs();
    standaloneClock.resetPosition(rendererClockPositionUs);
    PlaybackParameters playbackParameters = rendererClock.getPlaybackParameters();
    if (!playbackParameters.equals(standaloneClock.getPlaybackParameters())) {
      standaloneClock.setPlaybackParameters(playbackParameters);
      listener.onPlaybackParametersChanged(playbackParameters);
    }
  }
}
