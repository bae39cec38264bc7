/*
 * Base class whose j() turns e() over g() into a percentage clamped to 0..100, returning 0 when
 * either equals -9223372036854775807 and 100 when g() is 0.
 */
package unnamed;

public abstract class q8 implements h9 {
    public final r9.c a = new r9.c();

    public final void a(long position) {
        a(c(), position);
    }

    public final int j() {
        long bufferedPosition = e();
        long i = g();
        if (bufferedPosition == -9223372036854775807L || i == -9223372036854775807L) {
            return 0;
        }

        if (i == 0) {
            return 100;
        } else {
            // For example, e() = 30 and g() = 120 gives 3000 / 120 = 25.
            int percent = (int) (bufferedPosition * 100 / i);
            return  EndOfStreamMarker.clamp(percent, 0, 100);
        }
    }

    public final long k() {
        r9 timeline = h();
        return timeline.c() ? -9223372036854775807L : timeline.a(c(), this.a).c();
    }
}
