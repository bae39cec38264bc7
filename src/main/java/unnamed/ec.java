package unnamed;

import androidx.annotation.Nullable;

/**
 * One seek point: a time in microseconds (a) and the byte position where it starts (b).
 */
public final class ec {
    public static final ec c = new ec(0, 0);

    public final long a;
    public final long b;

    public ec(long timeUs, long position) {
        this.a = timeUs;
        this.b = position;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ec other = (ec) obj;
        return a == other.a && b == other.b;
    }

    @Override
    public int hashCode() {
        return (31 * (int) a) + (int) b;
    }

    @Override
    public String toString() {
        return "[timeUs=" + a + ", position=" + b + "]";
    }
}
