/*
 * Abstract base that holds a nullable BandwidthMeter and declares track selection and message
 * handling for subclasses. setOwner stores only its second argument. getOwner passes the field
 * through Preconditions.checkNotNull before returning it, so it expects setOwner to have stored a
 * meter first.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class RendererBase {
    @Nullable
    public BandwidthMeter owner;

    public final void setOwner(Owner bandwidthMeter, BandwidthMeter owner2) {
        this.owner = owner2;
    }

    public final BandwidthMeter getOwner() {
        BandwidthMeter bandwidthMeter = this.owner;
        Preconditions.checkNotNull(bandwidthMeter);
        return (BandwidthMeter) bandwidthMeter;
    }

    public abstract TrackSelectionResult selectTracks(RendererInfo[] rendererInfos, TrackGroupArray trackGroupArray) throws ExoPlaybackException;

    public abstract void handleMessage(Object obj);

    public interface Owner {
    }
}
