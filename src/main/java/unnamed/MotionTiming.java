package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * When one property of a {@link MotionSpec} moves: its start delay, duration, interpolator and
 * repeat settings, taken from an animator.
 */
public final class MotionTiming {

    private final long delay;
    private final long duration;
    @Nullable
    private final TimeInterpolator interpolator;
    private final int repeatCount;
    private final int repeatMode;

    public MotionTiming(long delay, long duration, @Nullable TimeInterpolator interpolator, int repeatCount,
            int repeatMode) {
        this.delay = delay;
        this.duration = duration;
        this.interpolator = interpolator;
        this.repeatCount = repeatCount;
        this.repeatMode = repeatMode;
    }

    @NonNull
    public static MotionTiming createFromAnimator(@NonNull ValueAnimator animator) {
        return new MotionTiming(animator.getStartDelay(), animator.getDuration(), animator.getInterpolator(),
                animator.getRepeatCount(), animator.getRepeatMode());
    }

    public long getStartDelay() {
        return delay;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MotionTiming)) {
            return false;
        }
        MotionTiming other = (MotionTiming) o;
        return delay == other.delay && duration == other.duration && repeatCount == other.repeatCount
                && repeatMode == other.repeatMode
                && (interpolator == null ? other.interpolator == null
                        : other.interpolator != null && interpolator.getClass() == other.interpolator.getClass());
    }

    @Override
    public int hashCode() {
        int result = (int) (delay ^ (delay >>> 32));
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        result = 31 * result + (interpolator == null ? 0 : interpolator.getClass().hashCode());
        result = 31 * result + repeatCount;
        result = 31 * result + repeatMode;
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "MotionTiming{delay=" + delay + ", duration=" + duration + ", interpolator="
                + (interpolator == null ? null : interpolator.getClass().getSimpleName()) + ", repeatCount="
                + repeatCount + ", repeatMode=" + repeatMode + "}";
    }
}
