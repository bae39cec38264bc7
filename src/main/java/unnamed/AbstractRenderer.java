package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.source.SampleStream;

/**
 * The player library's base renderer in the form the text and metadata renderers use: a stream
 * change is reported with its formats and offset, and a read fills an {@link InputFormatHolder}.
 */
public abstract class AbstractRenderer extends BaseRenderer {

    private final FormatHolder readFormatHolder = new FormatHolder();

    /**
     * @param trackType the C.TRACK_TYPE_* constant of the renderer (3 text, 4 metadata).
     */
    public AbstractRenderer(int trackType) {
        super(trackType);
    }

    /**
     * Whether a format with the given DRM data can be played: always without DRM data, otherwise
     * only when a session manager can open a session for it.
     */
    public static boolean supportsFormatDrm(@Nullable DrmSessionManager<?> drmSessionManager,
                                            @Nullable DrmInitData drmInitData) {
        if (drmInitData == null) {
            return true;
        } else if (drmSessionManager == null) {
            return false;
        }
        return drmSessionManager.canAcquireSession(drmInitData);
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    protected final void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs)
        throws ExoPlaybackException {
        onStreamChanged(formats, offsetUs);
    }

    /**
     * Called when the renderer's stream changes, before the first sample of the new stream is read.
     */
    public void onStreamChanged(Format[] formats, long offsetUs) throws ExoPlaybackException {
    }

    /**
     * Reads from the stream into the buffer, or the next format into the holder. Returns -5 when a
     * format was read, -4 when a sample (or end of stream) was read, -3 when nothing was available.
     *
     * @param formatRequired whether a format must be read even if it has not changed.
     */
    public final int readSource(InputFormatHolder formatHolder, DecoderInputBuffer buffer, boolean formatRequired) {
        readFormatHolder.clear();
        int result = readSource(readFormatHolder, buffer, formatRequired ? SampleStream.FLAG_REQUIRE_FORMAT : 0);
        if (result == -5) {
            formatHolder.format = readFormatHolder.format;
            formatHolder.drmSession = readFormatHolder.drmSession;
        }
        return result;
    }
}
