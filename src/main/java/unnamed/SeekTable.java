/*
 * Builds a seek map from a table of reference points that pair byte positions with times, and maps
 * in either direction by linear interpolation between neighbouring points. fromMlltFrame builds
 * the table by accumulating the frame's fixed reference spacing plus per-entry deviations.
 * getSeekPoints clamps a time and returns a single point, while getTimeUs maps a byte position
 * back to a time. The duration is the last reference time.
 */
package unnamed;

import android.util.Pair;

import com.google.android.exoplayer2.metadata.id3.MlltFrame;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;

public final class SeekTable implements SeekMapTimes.TimeProvider {

    public final long[] positions;
    public final long[] timesMs;
    public final long durationUs;

    /**
     * @param positions Byte positions of the reference frames.
     * @param timesMs Times of the reference frames in milliseconds.
     */
    public SeekTable(long[] positions, long[] timesMs) {
        this.positions = positions;
        this.timesMs = timesMs;
        // Requires a non-empty timesMs, which fromMlltFrame always supplies since its arrays have
        // at least one entry.
        durationUs = TimeConversions.msToUs(timesMs[timesMs.length - 1]);
    }

    public static SeekTable fromMlltFrame(long mlltFrameOffset, MlltFrame mlltFrame) {
        int length = mlltFrame.bytesDeviations.length + 1;
        long[] positions = new long[length];
        long[] timesMs = new long[length];
        positions[0] = mlltFrameOffset;
        timesMs[0] = 0;
        long offsetMs = 0;
        long offsetBytes = 0;
        // Example: spacing of 1000 bytes and 26 ms, with byte deviations [2, -1] and ms deviations
        // [0, 1], gives positions offset, offset+1002 and offset+2001 at times 0, 26 and 53.
        for (int index = 1; index <= mlltFrame.bytesDeviations.length; index++) {
            offsetMs += mlltFrame.millisecondsBetweenReference + mlltFrame.millisecondsDeviations[index - 1];
            offsetBytes += mlltFrame.bytesBetweenReference + mlltFrame.bytesDeviations[index - 1];
            timesMs[index] = offsetMs;
            positions[index] = mlltFrameOffset + offsetBytes;
        }
        return new SeekTable(positions, timesMs);
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // The time is clamped to 0..durationUs before converting, so a request past the end maps
        // to the last reference point.
        Pair<Long, Long> timeMsPosition = interpolateSeekPoint(TimeConversions.usToMs(ThreadUtil.constrainValue(timeUs, 0L, durationUs)), timesMs, positions);
        return new SeekMap.SeekPoints(new SeekPoint(TimeConversions.msToUs(timeMsPosition.first), timeMsPosition.second));
    }

    @Override
    public long getTimeUs(long position) {
        return TimeConversions.msToUs(interpolateSeekPoint(position, positions, timesMs).second);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public long getMinPosition() {
        return -1;
    }

    /**
     * Linearly interpolates the downstream value for the given upstream value between the
     * surrounding reference points.
     */
    public static Pair<Long, Long> interpolateSeekPoint(long targetUpstream, long[] upstreamValues, long[] downstreamValues) {
        int boundedPreviousIndex = ThreadUtil.binarySearchFloor(upstreamValues, targetUpstream, true, true);
        long offsetUpstream = upstreamValues[boundedPreviousIndex];
        long offsetDownstream = downstreamValues[boundedPreviousIndex];

        int nextIndex = boundedPreviousIndex + 1;
        // At or past the last point there is no next point, so the reference point itself is
        // returned rather than the target.
        if (nextIndex == upstreamValues.length) {
            return Pair.create(offsetUpstream, offsetDownstream);
        }

        long nextUpstream = upstreamValues[nextIndex];
        // Equal neighbours would divide by zero, so the proportion falls back to 0.
        double proportion = nextUpstream == offsetUpstream
                ? 0.0
                : ((double) targetUpstream - offsetUpstream) / (nextUpstream - offsetUpstream);
        // Example with the table above: a 39 ms target has floor index 1, so the proportion is
        // (39-26)/(53-26) = 13/27. Since 13/27 * 999 = 481, the result is offset+1002+481 =
        // offset+1483.
        long targetDownstream = (long) (proportion * (downstreamValues[nextIndex] - offsetDownstream)) + offsetDownstream;

        return Pair.create(targetUpstream, targetDownstream);
    }
}
