/*
 * Rebases incoming timestamps onto a chosen base: the first raw timestamp after construction or
 * reset fixes an offset, and later ones are shifted by it. The value -9223372036854775807L marks
 * an unset timestamp throughout, and a base of Long.MAX_VALUE leaves the offset at zero so
 * timestamps pass through unshifted.
 */
package unnamed;

public final class PtsClock {

    public long baseTimestamp;

    public long timestampOffset;

    public volatile long lastRawTimestamp = -9223372036854775807L;

    public PtsClock(long baseTimestampUs) {
        setBaseTimestamp(baseTimestampUs);
    }

    public static long ptsToUs(long pts) {
        // Converts 90000-per-second ticks to microseconds: 90000 ticks gives 1000000 us.
        return pts * 1000000L / 90000;
    }

    public static long usToPts(long us) {
        return us * 90000 / 1000000;
    }

    public long getBaseTimestamp() {
        return baseTimestamp;
    }

    public synchronized void setBaseTimestamp(long baseTimestampUs) {
        // The base may only change while no raw timestamp has been seen, that is before the first
        // adjustTimestamp or after reset.
        Preconditions.checkState(lastRawTimestamp == -9223372036854775807L);
        baseTimestamp = baseTimestampUs;
    }

    public long getTimestamp() {
        return lastRawTimestamp != -9223372036854775807L ? lastRawTimestamp + timestampOffset
                : baseTimestamp != Long.MAX_VALUE ? baseTimestamp : -9223372036854775807L;
    }

    public void reset() {
        lastRawTimestamp = -9223372036854775807L;
    }

    public long adjustTimestamp(long timestampUs) {
        if (timestampUs == -9223372036854775807L) {
            return -9223372036854775807L;
        } else if (lastRawTimestamp != -9223372036854775807L) {
            lastRawTimestamp = timestampUs;
        } else {
            // With base 1000000 and a first raw value of 5000000, the offset becomes -4000000, so
            // this call returns 1000000 and a later raw 5500000 returns 1500000.
            if (baseTimestamp != Long.MAX_VALUE) {
                timestampOffset = baseTimestamp - timestampUs;
            }
            // We only update lastRawTimestamp after updating timestampOffset so that synchronization
            // isn't required to read timestampOffset in getTimestamp.
            synchronized (this) {
                lastRawTimestamp = timestampUs;
                notifyAll();
            }
        }
        return timestampUs + timestampOffset;
    }

    public long getOffsetTimestamp() {
        return baseTimestamp == Long.MAX_VALUE ? 0
                : lastRawTimestamp != -9223372036854775807L ? timestampOffset : -9223372036854775807L;
    }

    public long toAdjustedPositionUs(long adjustedTimestampUs) {
        if (adjustedTimestampUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (lastRawTimestamp != -9223372036854775807L) {
            // 33-bit PTS wraps around: pick the candidate closest to the last timestamp
            long lastRawTimestampFixed = usToPts(lastRawTimestamp);
            // If the last raw value is 2^33 + 100 ticks, the overflow count is 1, the candidates
            // are pts and pts + 2^33, and for pts 50 the second wins because it lies 50 ticks
            // away.
            long timestampOverflow = (lastRawTimestampFixed + (1L << 32)) / (1L << 33);
            long lowestSulfate = adjustedTimestampUs + (timestampOverflow - 1) * (1L << 33);
            long highestSulfate = adjustedTimestampUs + timestampOverflow * (1L << 33);

            adjustedTimestampUs =
                    Math.abs(lowestSulfate - lastRawTimestampFixed)
                            < Math.abs(highestSulfate - lastRawTimestampFixed)
                            ? lowestSulfate
                            : highestSulfate;
        }
        return adjustTimestamp(ptsToUs(adjustedTimestampUs));
    }

}
