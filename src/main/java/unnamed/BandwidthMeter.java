package unnamed;

/**
 * Estimates the bandwidth available to the player: the player library's bandwidth meter, as the
 * track selector keeps it.
 */
public interface BandwidthMeter extends com.google.android.exoplayer2.upstream.BandwidthMeter {
}
