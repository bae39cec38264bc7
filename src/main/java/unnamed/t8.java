package unnamed;

import com.google.android.exoplayer2.DefaultLoadControl;

/**
 * The audio player's load control: ExoPlayer's defaults, or the given allocator, buffer durations
 * (ms), target buffer size (-1: computed from the tracks) and whether time wins over size.
 */
public final class t8 {

    private final DefaultLoadControl loadControl;

    public t8() {
        this.loadControl = new DefaultLoadControl();
    }

    public t8(vj allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
        int bufferForPlaybackAfterRebufferMs, int targetBufferBytes, boolean prioritizeTimeOverSizeThresholds) {
        this.loadControl = new DefaultLoadControl.Builder()
            .setAllocator(allocator.getAllocator())
            .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
            .setTargetBufferBytes(targetBufferBytes)
            .setPrioritizeTimeOverSizeThresholds(prioritizeTimeOverSizeThresholds)
            .build();
    }

    public DefaultLoadControl getLoadControl() {
        return loadControl;
    }
}
