package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Finds the byte position of a target time in a stream without an index, by repeatedly reading
 * timestamps between a floor and a ceiling byte position and narrowing the range.
 */
public abstract class BinarySearchSeeker {

    /** Converts a seek time to the timestamp unit that the {@link TimestampSeeker} compares. */
    public interface SeekTimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }

    /** Uses the time in microseconds unchanged as the target timestamp. */
    public static final class SeekTimeSearcher implements SeekTimestampConverter {
        @Override
        public long timeUsToTargetTime(long timeUs) {
            return timeUs;
        }
    }

    /** Looks for a target timestamp in the data that follows the input's current position. */
    public interface TimestampSeeker {
        SeekResult searchForTimestamp(ExtractorInput input, long targetTimestamp, SeekOperationParams params)
            throws IOException, InterruptedException;

        /** Called when a seek ends; drops any state kept between searches. */
        default void reset() {
        }
    }

    /** The result of one search: where the target lies relative to the searched data. */
    public static final class SeekResult {
        public static final int TYPE_TARGET_TIMESTAMP_FOUND = 0;
        public static final int TYPE_POSITION_OVERESTIMATED = -1;
        public static final int TYPE_POSITION_UNDERESTIMATED = -2;
        public static final int TYPE_NO_TIMESTAMP = -3;

        public static final SeekResult NO_TIMESTAMP_IN_RANGE_RESULT =
            new SeekResult(TYPE_NO_TIMESTAMP, -9223372036854775807L, -1);

        public final int type;
        public final long timestampToUpdate;
        public final long bytePositionToUpdate;

        private SeekResult(int type, long timestampToUpdate, long bytePositionToUpdate) {
            this.type = type;
            this.timestampToUpdate = timestampToUpdate;
            this.bytePositionToUpdate = bytePositionToUpdate;
        }

        /** The data at the position starts after the target. */
        public static SeekResult overestimatedResult(long newCeilingTimestamp, long newCeilingBytePosition) {
            return new SeekResult(TYPE_POSITION_OVERESTIMATED, newCeilingTimestamp, newCeilingBytePosition);
        }

        /** The data at the position ends before the target. */
        public static SeekResult underestimatedResult(long newFloorTimestamp, long newCeilingBytePosition) {
            return new SeekResult(TYPE_POSITION_UNDERESTIMATED, newFloorTimestamp, newCeilingBytePosition);
        }

        /** The target starts at the given byte position. */
        public static SeekResult targetFoundResult(long resultBytePosition) {
            return new SeekResult(TYPE_TARGET_TIMESTAMP_FOUND, -9223372036854775807L, resultBytePosition);
        }
    }

    /** The state of one seek: the target and the current floor and ceiling. */
    public static final class SeekOperationParams {
        public final long seekTimeUs;
        public final long targetTimePosition;
        public final long approxBytesPerFrame;
        public long floorTimePosition;
        public long ceilingTimePosition;
        public long floorBytePosition;
        public long ceilingBytePosition;
        public long nextSearchBytePosition;

        public SeekOperationParams(long seekTimeUs, long targetTimePosition, long floorTimePosition,
                                   long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition,
                                   long approxBytesPerFrame) {
            this.seekTimeUs = seekTimeUs;
            this.targetTimePosition = targetTimePosition;
            this.floorTimePosition = floorTimePosition;
            this.ceilingTimePosition = ceilingTimePosition;
            this.floorBytePosition = floorBytePosition;
            this.ceilingBytePosition = ceilingBytePosition;
            this.approxBytesPerFrame = approxBytesPerFrame;
            this.nextSearchBytePosition = calculateNextSearchBytePosition(targetTimePosition,
                floorTimePosition, ceilingTimePosition, floorBytePosition, ceilingBytePosition, approxBytesPerFrame);
        }

        private void updateNextSearchBytePosition() {
            nextSearchBytePosition = calculateNextSearchBytePosition(targetTimePosition, floorTimePosition,
                ceilingTimePosition, floorBytePosition, ceilingBytePosition, approxBytesPerFrame);
        }

        /** Interpolates linearly between floor and ceiling, one frame early, kept inside the range. */
        static long calculateNextSearchBytePosition(long targetTimePosition, long floorTimePosition,
                                                    long ceilingTimePosition, long floorBytePosition,
                                                    long ceilingBytePosition, long approxBytesPerFrame) {
            if (floorBytePosition + 1 >= ceilingBytePosition || floorTimePosition + 1 >= ceilingTimePosition) {
                return floorBytePosition;
            }
            long seekTimeDuration = targetTimePosition - floorTimePosition;
            float estimatedBytesPerTimeUnit =
                (float) (ceilingBytePosition - floorBytePosition) / (ceilingTimePosition - floorTimePosition);
            long bytesToSkip = (long) (seekTimeDuration * estimatedBytesPerTimeUnit);
            long confidenceInterval = bytesToSkip / 20;
            long estimatedBytePosition = floorBytePosition + bytesToSkip - approxBytesPerFrame - confidenceInterval;
            return Math.max(floorBytePosition, Math.min(estimatedBytePosition, ceilingBytePosition - 1));
        }
    }

    public final SeekTimestampConverter seekTimestampConverter;
    public final TimestampSeeker timestampSeeker;
    public final long durationUs;
    public final long floorTimePosition;
    public final long ceilingTimePosition;
    public final long floorBytePosition;
    public final long ceilingBytePosition;
    public final long approxBytesPerFrame;
    public final int minimumSearchRange;

    @Nullable
    public SeekOperationParams seekOperationParams;

    protected BinarySearchSeeker(SeekTimestampConverter seekTimestampConverter, TimestampSeeker timestampSeeker,
                                 long durationUs, long floorTimePosition, long ceilingTimePosition,
                                 long floorBytePosition, long ceilingBytePosition, long approxBytesPerFrame,
                                 int minimumSearchRange) {
        this.seekTimestampConverter = seekTimestampConverter;
        this.timestampSeeker = timestampSeeker;
        this.durationUs = durationUs;
        this.floorTimePosition = floorTimePosition;
        this.ceilingTimePosition = ceilingTimePosition;
        this.floorBytePosition = floorBytePosition;
        this.ceilingBytePosition = ceilingBytePosition;
        this.approxBytesPerFrame = approxBytesPerFrame;
        this.minimumSearchRange = minimumSearchRange;
    }
}
