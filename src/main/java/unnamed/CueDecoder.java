package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

/**
 * Decodes subtitle samples: input buffers are taken from the decoder, filled and queued back; the
 * decoded subtitles come out as {@link SubtitleChunk}s, which the reader releases when done.
 */
public interface CueDecoder {

    /** The playback position, so that the decoder can emit the subtitles due by then. */
    void setPositionUs(long positionUs);

    /** A free input buffer, or null if none is free now. */
    @Nullable
    SubtitleSampleBuffer dequeueInputBuffer() throws SubtitleDecoderException;

    /** Queues a buffer taken from {@link #dequeueInputBuffer()}, now filled, for decoding. */
    void queueInputBuffer(SubtitleSampleBuffer inputBuffer) throws SubtitleDecoderException;

    /** The next decoded subtitle, or null if none is ready. */
    @Nullable
    SubtitleChunk dequeueOutputBuffer() throws SubtitleDecoderException;

    /** Drops all queued input and pending output. */
    void flush();

    /** Frees the decoder; it can't be used afterwards. */
    void release();
}
