package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.Clock;

/**
 * Parts a Player2 is built with.
 */
public final class PlayerBuilder {

    private PlayerBuilder() {
    }

    /**
     * Creates the analytics collector of each new player.
     */
    public static class Factory {

        public AnalyticsCollector createAnalyticsCollector() {
            return new DefaultAnalyticsCollector(Clock.DEFAULT);
        }
    }
}
