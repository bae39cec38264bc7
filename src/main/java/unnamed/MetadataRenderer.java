/*
 * Renders metadata samples. Each render call reads at most one sample from the source, decodes it
 * with a decoder built from the stream's first format, and parks the result in a five-slot ring
 * buffer together with the sample time. Queued entries are released in order once the playback
 * position reaches their timestamp, at most one per call. They go to the listener through a
 * Handler on the given Looper, or directly when no Looper was given. Position resets and disabling
 * empty the queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;

import java.util.Arrays;

/**
 * A renderer for metadata.
 */
public final class MetadataRenderer extends AbstractRenderer implements Handler.Callback {

    private static final int MSG_INVOKE_RENDERER = 0;
    private static final int MAX_SAMPLE_COUNT = 5;

    public final MetadataListener output;
    @Nullable
    public final Handler handler;
    public final MetadataDecoderProvider decoderFactory;
    public final InputFormatHolder formatHolder;
    public final MetadataSampleBuffer inputBuffer;
    /**
     * pendingMetadata and pendingTimestamps form a ring buffer: readIndex is the oldest entry, and
     * pendingCount is the number of filled slots, never above MAX_SAMPLE_COUNT.
     */
    public final Metadata[] pendingMetadata;
    public final long[] pendingTimestamps;

    public int pendingCount;
    public int readIndex;

    public boolean inputEnded;
    public MetadataParser decoder;

    public MetadataRenderer(MetadataListener output, @Nullable Looper looper) {
        this(output, looper, MetadataDecoderProvider.DEFAULT);
    }

    public MetadataRenderer(MetadataListener output, @Nullable Looper looper,
                            MetadataDecoderProvider decoderFactory) {
        // track type of this renderer
        super(4);
        this.output = Preconditions.checkNotNull(output);
        // With no Looper the handler stays null, and emitMetadata then calls the listener
        // synchronously from render.
        this.handler = looper == null ? null : ThreadUtil.createHandler(looper, this);
        this.decoderFactory = Preconditions.checkNotNull(decoderFactory);
        formatHolder = new InputFormatHolder();
        inputBuffer = new MetadataSampleBuffer();
        pendingMetadata = new Metadata[MAX_SAMPLE_COUNT];
        pendingTimestamps = new long[MAX_SAMPLE_COUNT];
    }

    // AbstractRenderer implementation.

    @Override
    public int supportsFormat(Format format) {
        if (decoderFactory.supportsFormat(format)) {
            return AbstractRenderer.supportsFormatDrm(null, format.drmInitData) ? 4 : 2;
        }
        return 0;
    }

    // Handler.Callback implementation.

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INVOKE_RENDERER:
                dispatchMetadata((Metadata) msg.obj);
                return true;
            default:
                throw new IllegalStateException();
        }
    }

    // AbstractRenderer overrides

    @Override
    public void onStreamChanged(Format[] formats, long offsetUs) throws ExoPlaybackException {
        // Only the first format of the new stream is used to build the decoder, and the previous
        // decoder reference is simply replaced.
        decoder = decoderFactory.createDecoder(formats[0]);
    }

    @Override
    public void onPositionReset(long positionUs, boolean joining) {
        // Queued entries belong to the old position, so the ring is emptied and reading resumes
        // even if end of stream had already been reached.
        clearPendingMetadata();
        inputEnded = false;
    }

    @Override
    public void onDisabled() {
        clearPendingMetadata();
        decoder = null;
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
        // Reading pauses while all five slots are full, so the source is not drained faster than
        // entries are emitted.
        if (!inputEnded && pendingCount < MAX_SAMPLE_COUNT) {
            inputBuffer.clear();
            int result = readSource(formatHolder, inputBuffer, false);
            // -4: a buffer was read
            if (result == -4) {
                if (inputBuffer.isEndOfStream()) {
                    inputEnded = true;
                } else if (!inputBuffer.isDecodeOnly()) {
                    inputBuffer.subsampleOffsetUs = formatHolder.format.subsampleOffsetUs;
                    inputBuffer.flip();
                    // The write slot follows the newest entry and wraps around: with readIndex 3
                    // and pendingCount 4 the sample lands in (3 + 4) % 5 = 2.
                    int index = (readIndex + pendingCount) % MAX_SAMPLE_COUNT;
                    // A null decode result takes no slot, so pendingCount grows only for real
                    // metadata; decode-only samples never reach this line.
                    Metadata metadata = decoder.decode(inputBuffer);
                    if (metadata != null) {
                        pendingMetadata[index] = metadata;
                        pendingTimestamps[index] = inputBuffer.timeUs;
                        pendingCount++;
                    }
                }
            }
        }

        // Only the oldest entry is checked, so at most one entry is emitted per render call even
        // when several are already due.
        if (pendingCount > 0 && pendingTimestamps[readIndex] <= positionUs) {
            emitMetadata(pendingMetadata[readIndex]);
            pendingMetadata[readIndex] = null;
            readIndex = (readIndex + 1) % MAX_SAMPLE_COUNT;
            pendingCount--;
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isEnded() {
        // Ends only after the source has reported end of stream and every queued entry has been
        // emitted.
        return inputEnded && pendingCount == 0;
    }

    // Internal methods.

    public final void emitMetadata(Metadata metadata) {
        if (handler != null) {
            handler.obtainMessage(MSG_INVOKE_RENDERER, metadata).sendToTarget();
        } else {
            dispatchMetadata(metadata);
        }
    }

    public final void dispatchMetadata(Metadata metadata) {
        output.onMetadata(metadata);
    }

    public final void clearPendingMetadata() {
        Arrays.fill(pendingMetadata, null);
        readIndex = 0;
        pendingCount = 0;
    }

}
