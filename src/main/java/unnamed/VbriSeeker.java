/*
 * Builds a lookup table between times and byte offsets from a VBRI header and answers seeks from
 * it. create reads the frame count and table layout from vbriHeader, spreads the table times
 * evenly over the computed duration, and sums segment sizes times the scale into byte offsets. The
 * constructor receives the times as positions and the offsets as timesUs, so the positions field
 * holds times and the timesUs field holds byte offsets; b(long) and a(long) index them that way.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class VbriSeeker implements yc.a {
    public final long dataEnd;
    public final long durationUs;
    public final long[] positions;
    public final long[] timesUs;

    // Builds the seek table from a VBRI header; returns null for an empty or unsupported table.
    @Nullable
    public static VbriSeeker create(long inputLength, long firstFramePosition, bc mpegAudioHeader, tl vbriHeader) {
        vbriHeader.f(10);
        int numFrames = vbriHeader.h();
        if (numFrames <= 0) {
            return null;
        }
        int sampleRate = mpegAudioHeader.d;
        // The factor is 1152 when sampleRate is at least 32000 and 576 otherwise, multiplied by
        // 1000000 before it is passed to fm.c together with numFrames and sampleRate.
        long durationUs = fm.c(numFrames, 1000000L * (sampleRate >= 32000 ? 1152 : 576), sampleRate);
        int numTableEntries = vbriHeader.z();
        int scale = vbriHeader.z();
        int entrySize = vbriHeader.z();
        vbriHeader.f(2);
        // Floor for each table offset: firstFramePosition plus mpegAudioHeader.c, so no entry
        // points below it.
        long summedVideoBytes = firstFramePosition + ((long) mpegAudioHeader.c);
        long[] tableTimesUs = new long[numTableEntries];
        long[] tablePositions = new long[numTableEntries];
        int i = 0;
        long summedVideoBytes2 = firstFramePosition;
        while (i < numTableEntries) {
            // Times are spread evenly, multiplying before dividing: with 100 entries and
            // durationUs 10000000, entry 3 gets 300000.
            tableTimesUs[i] = (((long) i) * durationUs) / numTableEntries;
            tablePositions[i] = Math.max(summedVideoBytes2, summedVideoBytes);
            int segmentSize;
            // entrySize picks which reader takes each entry; any value other than 1 to 4 abandons
            // the whole table with null.
            switch (entrySize) {
                case 1:
                    segmentSize = vbriHeader.t();
                    break;
                case 2:
                    segmentSize = vbriHeader.z();
                    break;
                case 3:
                    segmentSize = vbriHeader.w();
                    break;
                case 4:
                    segmentSize = vbriHeader.x();
                    break;
                default:
                    return null;
            }
            // Running sum: each entry's offset is firstFramePosition plus all earlier segment
            // sizes times scale, and the sum after the last entry becomes dataEnd.
            summedVideoBytes2 += (long) (segmentSize * scale);
            i++;
        }
        // A value of -1 skips the check; a mismatch is only logged, and the table is still used.
        if (!(inputLength == -1 || inputLength == summedVideoBytes2)) {
            ml.d("VbriSeeker", "VBRI data size mismatch: " + inputLength + ", " + summedVideoBytes2);
        }
        return new VbriSeeker(tableTimesUs, tablePositions, durationUs, summedVideoBytes2);
    }

    public VbriSeeker(long[] positions, long[] timesUs, long durationUs, long dataEnd) {
        this.positions = positions;
        this.timesUs = timesUs;
        this.durationUs = durationUs;
        this.dataEnd = dataEnd;
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public long c() {
        return this.durationUs;
    }

    @Override
    public dc.a b(long timeUs) {
        // Searches the positions field, which holds the table times, and pairs the found time with
        // its byte offset.
        int targetIndex = fm.b(this.positions, timeUs, true, true);
        ec point = new ec(this.positions[targetIndex], this.timesUs[targetIndex]);
        // Returns one point when point.a is at or past timeUs or the entry is the last one;
        // otherwise the next entry is added as a second point.
        if (point.a >= timeUs || targetIndex == this.positions.length - 1) {
            return new dc.a(point);
        }
        return new dc.a(point, new ec(this.positions[targetIndex + 1], this.timesUs[targetIndex + 1]));
    }

    @Override
    public long a(long positionUs) {
        // Searches the byte offsets held in timesUs and returns the matching entry from positions,
        // which holds the times.
        return this.positions[fm.b(this.timesUs, positionUs, true, true)];
    }

    @Override
    public long a() {
        return this.dataEnd;
    }
}
