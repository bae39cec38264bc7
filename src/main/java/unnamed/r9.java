package unnamed;

/**
 * A timeline of windows: a() the number of periods, b() the number of windows, a(int, c, boolean,
 * long) fills one window. The window indices after or at the ends follow the repeat mode
 * (0 off, 1 one, 2 all).
 */
public abstract class r9 {

    /**
     * One window of a timeline; c() gives its duration in ms (C.TIME_UNSET when not known).
     */
    public static final class c {

        private static final long TIME_UNSET = Long.MIN_VALUE + 1;

        public Object uid;
        public boolean isSeekable;
        public boolean isDynamic;
        public long defaultPositionUs;
        public long durationUs = TIME_UNSET;
        public int firstPeriodIndex;
        public int lastPeriodIndex;
        public long positionInFirstPeriodUs;

        public long c() {
            return durationUs == TIME_UNSET ? TIME_UNSET : durationUs / 1000;
        }
    }

    /**
     * The number of periods.
     */
    public abstract int a();

    /**
     * The number of windows.
     */
    public abstract int b();

    /**
     * Fills window with the window at index and returns it.
     */
    public abstract c a(int index, c window, boolean setTag, long defaultPositionProjectionUs);

    /**
     * Whether the timeline has no windows.
     */
    public final boolean c() {
        return b() == 0;
    }

    public final c a(int index, c window) {
        return a(index, window, false, 0L);
    }

    /**
     * The index of the last window, or -1 when empty.
     */
    public int a(boolean shuffleModeEnabled) {
        return c() ? -1 : b() - 1;
    }

    /**
     * The index of the first window, or -1 when empty.
     */
    public int b(boolean shuffleModeEnabled) {
        return c() ? -1 : 0;
    }

    /**
     * The window after windowIndex, or -1 when there is none.
     */
    public int a(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        switch (repeatMode) {
            case 1:
                return windowIndex;
            case 2:
                return windowIndex == a(shuffleModeEnabled) ? b(shuffleModeEnabled) : windowIndex + 1;
            default:
                return windowIndex == a(shuffleModeEnabled) ? -1 : windowIndex + 1;
        }
    }
}
