package unnamed;

import com.google.android.exoplayer2.trackselection.TrackSelectorResult;

/**
 * The outcome of a track selection: the player library's result (renderer configurations, the
 * selections, the tracks and the selector's own info).
 */
public final class TrackSelectionResult {

    public final TrackSelectorResult result;

    public TrackSelectionResult(TrackSelectorResult result) {
        this.result = result;
    }
}
