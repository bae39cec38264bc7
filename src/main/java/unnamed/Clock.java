package unnamed;

/**
 * The time source of the player's clocks, as milliseconds since boot (including deep sleep).
 */
public interface Clock {

    /** The device clock, read through the player library's default clock. */
    Clock DEFAULT = () -> com.google.android.exoplayer2.util.Clock.DEFAULT.elapsedRealtime();

    long elapsedRealtime();
}
