package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * A source of media that creates the periods it is played in.
 */
public interface PeriodSource {

    /**
     * Names one period of a source: the period's uid and, for ads, the ad group and ad.
     */
    final class PeriodId {

        public final Object periodUid;
        public final int adGroupIndex;
        public final int adIndexInAdGroup;
        public final long windowSequenceNumber;

        public PeriodId(Object periodUid, long windowSequenceNumber) {
            this(periodUid, -1, -1, windowSequenceNumber);
        }

        public PeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber) {
            this.periodUid = periodUid;
            this.adGroupIndex = adGroupIndex;
            this.adIndexInAdGroup = adIndexInAdGroup;
            this.windowSequenceNumber = windowSequenceNumber;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            PeriodId other = (PeriodId) obj;
            return periodUid.equals(other.periodUid) && adGroupIndex == other.adGroupIndex
                    && adIndexInAdGroup == other.adIndexInAdGroup
                    && windowSequenceNumber == other.windowSequenceNumber;
        }

        @Override
        public int hashCode() {
            int result = 17;
            result = 31 * result + periodUid.hashCode();
            result = 31 * result + adGroupIndex;
            result = 31 * result + adIndexInAdGroup;
            return 31 * result + (int) windowSequenceNumber;
        }
    }

    PlaybackPeriod createPeriod(PeriodId id, Allocator allocator, long startPositionUs);

    void releasePeriod(PlaybackPeriod mediaPeriod);

    /**
     * Throws the error that stopped the source from loading, if any.
     */
    void maybeThrowSourceError() throws IOException;
}
