package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * An output buffer of a subtitle decoder: the subtitle decoded for timeUs, whose event times are
 * shifted by subsampleOffsetUs. The decoder that handed it out takes it back in f().
 */
public abstract class sh implements oh {

    private static final int FLAG_END_OF_STREAM = 4;

    public int flags;

    public long timeUs;

    public oh subtitle;

    public long subsampleOffsetUs;

    /**
     * Adds a flag (4 end of stream).
     */
    public final void b(int flag) {
        flags |= flag;
    }

    public final boolean isEndOfStream() {
        return (flags & FLAG_END_OF_STREAM) == FLAG_END_OF_STREAM;
    }

    /**
     * Sets the content; Long.MAX_VALUE as subsampleOffsetUs means timeUs.
     */
    public void a(long timeUs, oh subtitle, long subsampleOffsetUs) {
        this.timeUs = timeUs;
        this.subtitle = subtitle;
        this.subsampleOffsetUs = subsampleOffsetUs == Long.MAX_VALUE ? timeUs : subsampleOffsetUs;
    }

    /**
     * Releases the buffer to its decoder.
     */
    public abstract void f();

    /**
     * Clears the buffer so that it can be used again.
     */
    public void b() {
        flags = 0;
        timeUs = 0L;
        subtitle = null;
        subsampleOffsetUs = 0L;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return subtitle == null ? -1 : subtitle.getNextEventTimeIndex(timeUs - subsampleOffsetUs);
    }

    @Override
    public int getEventTimeCount() {
        return subtitle == null ? 0 : subtitle.getEventTimeCount();
    }

    @Override
    public long getEventTime(int index) {
        return subtitle.getEventTime(index) + subsampleOffsetUs;
    }

    @Override
    public List<TextBitmapLayout> getCues(long timeUs) {
        return subtitle == null ? Collections.<TextBitmapLayout>emptyList() : subtitle.getCues(timeUs - subsampleOffsetUs);
    }
}
