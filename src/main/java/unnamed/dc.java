package unnamed;

import androidx.annotation.Nullable;

/**
 * Maps seek times of a stream to byte positions: b() whether seeking is possible, c() the
 * duration in microseconds (-9223372036854775807L when unknown), b(long) the seek points around a
 * time.
 */
public interface dc {

    boolean b();

    long c();

    a b(long timeUs);

    /**
     * The seek points for a time: a is at or before it; b is after it, or the same point when one
     * point is exact enough.
     */
    final class a {
        public final ec a;
        public final ec b;

        public a(ec point) {
            this(point, point);
        }

        public a(ec first, ec second) {
            this.a = Preconditions.checkNotNull(first);
            this.b = Preconditions.checkNotNull(second);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            a other = (a) obj;
            return this.a.equals(other.a) && this.b.equals(other.b);
        }

        @Override
        public int hashCode() {
            return (31 * this.a.hashCode()) + this.b.hashCode();
        }

        @Override
        public String toString() {
            return "[" + this.a + (this.a.equals(this.b) ? "" : ", " + this.b) + "]";
        }
    }

    /** A stream that cannot seek: every time maps to the start position. */
    class b implements dc {
        private final long durationUs;
        private final a startPoints;

        public b(long durationUs, long startPosition) {
            this.durationUs = durationUs;
            this.startPoints = new a(startPosition == 0 ? ec.c : new ec(0, startPosition));
        }

        @Override
        public boolean b() {
            return false;
        }

        @Override
        public long c() {
            return durationUs;
        }

        @Override
        public a b(long timeUs) {
            return startPoints;
        }
    }
}
