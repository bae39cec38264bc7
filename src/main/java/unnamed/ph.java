package unnamed;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

/**
 * A subtitle decoder: input buffers are taken with b() and queued with a(rh), decoded subtitles
 * taken with a() once the position set with a(long) reaches them.
 */
public interface ph {

    /**
     * An input buffer to fill, or null when none is free.
     */
    rh b() throws SubtitleDecoderException;

    void a(rh inputBuffer) throws SubtitleDecoderException;

    /**
     * The next decoded output, or null when none is ready.
     */
    sh a() throws SubtitleDecoderException;

    /**
     * The playback position, up to which input is decoded.
     */
    void a(long positionUs);

    void flush();

    void release();
}
