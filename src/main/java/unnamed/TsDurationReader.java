/*
 * Works out a transport stream's duration from program clock reference timestamps found near its
 * end and near its start. readDuration is called repeatedly. Each call either sets a seek position
 * in the holder and returns 1 so the caller can move the input, or peeks a window of up to 112800
 * bytes and returns 0. The last timestamp is read before the first. A non-positive pcrPid or a
 * missing timestamp ends reading with durationUs still at its initial value.
 */
package unnamed;

import java.io.IOException;
import com.google.android.exoplayer2.extractor.PositionHolder;

public final class TsDurationReader {
    public boolean endOfStream;
    public boolean hasFirstTimestamp;
    public boolean hasLastTimestamp;
    public final PtsClock timestampAdjuster = new PtsClock(0L);

    /**
     * -9223372036854775807L is the initial value of all three fields and the not-found result of
     * both scanners.
     */
    public long firstTimestampUs = -9223372036854775807L;
    public long lastTimestampUs = -9223372036854775807L;
    public long durationUs = -9223372036854775807L;
    public final ByteReader2 scratchBuffer = new ByteReader2();

    /**
     * Example: for a 1,000,000-byte input at position 0, the first call asks for a seek to 887200
     * and returns 1, and the second reads the last timestamp. The third asks for a seek back to 0,
     * the fourth reads the first timestamp, and the fifth subtracts the two adjusted values and
     * finishes.
     */
    public int readDuration(ExtractorInput input, PositionHolder seekPositionHolder, int pcrPid) throws IOException, InterruptedException {
        if (pcrPid <= 0) {
            return finishReading(input);
        }
        if (!hasLastTimestamp) {
            return readLastTimestamp(input, seekPositionHolder, pcrPid);
        }
        if (lastTimestampUs == -9223372036854775807L) {
            return finishReading(input);
        }
        if (!hasFirstTimestamp) {
            return readFirstTimestamp(input, seekPositionHolder, pcrPid);
        }
        if (firstTimestampUs == -9223372036854775807L) {
            return finishReading(input);
        }
        long firstUs = timestampAdjuster.toAdjustedPositionUs(firstTimestampUs);
        durationUs = timestampAdjuster.toAdjustedPositionUs(lastTimestampUs) - firstUs;
        return finishReading(input);
    }

    public PtsClock getTimestampAdjuster() {
        return timestampAdjuster;
    }

    public boolean isEndOfStream() {
        return endOfStream;
    }

    public final int readFirstTimestamp(ExtractorInput input, PositionHolder seekPositionHolder, int pcrPid) throws IOException, InterruptedException {
        // Peeking leaves the read position at 0; an input shorter than 112800 bytes is scanned
        // whole.
        int length = (int) Math.min(112800L, input.getLength());
        if (input.getPosition() != 0) {
            seekPositionHolder.position = 0L;
            return 1;
        } else {
            scratchBuffer.reset(length);
            input.resetPeekPosition();
            input.peekFully(scratchBuffer.data, 0, length);
            firstTimestampUs = findFirstTimestamp(scratchBuffer, pcrPid);
            hasFirstTimestamp = true;
            return 0;
        }
    }

    public final int readLastTimestamp(ExtractorInput input, PositionHolder seekPositionHolder, int pcrPid) throws IOException, InterruptedException {
        long length = input.getLength();
        int min = (int) Math.min(112800L, length);
        // A 50000-byte input gives a window of 50000 and seek position 0, so both windows cover
        // the same bytes.
        long seekPosition = length - min;
        if (input.getPosition() != seekPosition) {
            seekPositionHolder.position = seekPosition;
            return 1;
        } else {
            scratchBuffer.reset(min);
            input.resetPeekPosition();
            input.peekFully(scratchBuffer.data, 0, min);
            lastTimestampUs = findLastTimestamp(scratchBuffer, pcrPid);
            hasLastTimestamp = true;
            return 0;
        }
    }

    /**
     * Scans backward, so the PCR closest to the end is used; a candidate for which
     * readPcrTimestamp returns the not-found value is skipped and scanning continues.
     */
    public final long findLastTimestamp(ByteReader2 tsBuffer, int pcrPid) {
        int start = tsBuffer.getPosition();
        for (int i = tsBuffer.limit() - 1; i >= start; i--) {
            // 71 is the transport stream sync byte
            if (tsBuffer.data[i] == 71) {
                long readPcrTimestamp = TsUtils.readPcrTimestamp(tsBuffer, i, pcrPid);
                if (readPcrTimestamp != -9223372036854775807L) {
                    return readPcrTimestamp;
                }
            }
        }
        return -9223372036854775807L;
    }

    public long getDurationUs() {
        return durationUs;
    }

    /**
     * Drops the scratch data, sets endOfStream and resets the input's peek position; returns 0 in
     * every case.
     */
    public final int finishReading(ExtractorInput extractorInput) {
        scratchBuffer.reset(EndOfStreamMarker.EMPTY_BYTE_ARRAY);
        endOfStream = true;
        extractorInput.resetPeekPosition();
        return 0;
    }

    /**
     * Scans forward, so the earliest PCR in the window is used.
     */
    public final long findFirstTimestamp(ByteReader2 tsBuffer, int pcrPid) {
        int start = tsBuffer.getPosition();
        int end = tsBuffer.limit();
        for (int i = start; i < end; i++) {
            if (tsBuffer.data[i] == 71) {
                long readPcrTimestamp = TsUtils.readPcrTimestamp(tsBuffer, i, pcrPid);
                if (readPcrTimestamp != -9223372036854775807L) {
                    return readPcrTimestamp;
                }
            }
        }
        return -9223372036854775807L;
    }
}
