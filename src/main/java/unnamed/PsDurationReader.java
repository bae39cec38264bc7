/*
 * Determines a stream's duration from its first and last pack SCR values, found by scanning up to
 * 20000 bytes at each end of the input. readDuration is a step machine called repeatedly. Whenever
 * the input must be repositioned it returns RESULT_SEEK with a target in the PositionHolder;
 * otherwise it returns RESULT_CONTINUE. The end is searched first, then the start, and the
 * duration stays TIME_UNSET if either search finds no valid SCR. durationRead becomes true once a
 * result is final, whether or not a duration was found.
 */
package unnamed;

import java.io.IOException;
import com.google.android.exoplayer2.extractor.PositionHolder;

public final class PsDurationReader {

    private static final long TIME_UNSET = -9223372036854775807L;
    private static final int PACK_START_CODE = 0x000001BA;
    private static final int RESULT_CONTINUE = 0;
    private static final int RESULT_SEEK = 1;

    public final PtsClock timestampAdjuster;
    public final ByteReader2 packetBuffer;

    public boolean firstScrValueRead;
    public boolean lastScrValueRead;
    public boolean durationRead;
    public long firstScrValue;
    public long lastScrValue;
    public long durationUs;

    public PsDurationReader() {
        timestampAdjuster = new PtsClock(0);
        firstScrValue = TIME_UNSET;
        lastScrValue = TIME_UNSET;
        durationUs = TIME_UNSET;
        packetBuffer = new ByteReader2();
    }

    /**
     * Each branch runs only after the one before it has produced its value, and the TIME_UNSET
     * checks stop early, so a missing last SCR never triggers the seek back to the start.
     */
    public int readDuration(ExtractorInput input, PositionHolder seekPositionHolder) throws IOException, InterruptedException {
        if (!lastScrValueRead) {
            return readLastScrValue(input, seekPositionHolder);
        } else if (lastScrValue == TIME_UNSET) {
            return markDurationRead(input);
        } else if (!firstScrValueRead) {
            return readFirstScrValue(input, seekPositionHolder);
        } else if (firstScrValue == TIME_UNSET) {
            return markDurationRead(input);
        }

        // Both SCRs pass through the same adjuster before subtracting, so durationUs is the gap
        // between the two adjusted times.
        long firstScrValueUs = timestampAdjuster.toAdjustedPositionUs(firstScrValue);
        long lastScrValueUs = timestampAdjuster.toAdjustedPositionUs(lastScrValue);
        durationUs = lastScrValueUs - firstScrValueUs;
        return markDurationRead(input);
    }

    public PtsClock getTimestampAdjuster() {
        return timestampAdjuster;
    }

    public boolean isDurationRead() {
        return durationRead;
    }

    public long getDurationUs() {
        return durationUs;
    }


    public final int markDurationRead(ExtractorInput input) {
        // Releases the search buffer and rewinds the peek position, so later reads start from the
        // current input position again.
        packetBuffer.resetData(ThreadUtil.EMPTY_BYTE_ARRAY);
        durationRead = true;
        input.resetPeekPosition();
        return RESULT_CONTINUE;
    }

    public final int readFirstScrValue(ExtractorInput input, PositionHolder seekPositionHolder) throws IOException, InterruptedException {
        // Searches at most 20000 bytes from offset 0; an 8000-byte input is searched whole.
        int bytesToSearch = (int) Math.min(20000L, input.getLength());
        long searchStartPosition = 0;
        // If the input is elsewhere, this asks the caller to seek to 0 and call again, and the
        // search runs on that next call.
        if (input.getPosition() != searchStartPosition) {
            seekPositionHolder.position = searchStartPosition;
            return RESULT_SEEK;
        }
        packetBuffer.reset(bytesToSearch);
        input.resetPeekPosition();
        input.peekFully(packetBuffer.data, 0, bytesToSearch);
        firstScrValue = findFirstScrValue(packetBuffer);
        firstScrValueRead = true;
        return RESULT_CONTINUE;
    }

    public final long findFirstScrValue(ByteReader2 packetBuffer) {
        int startOffset = packetBuffer.getPosition();
        int endOffset = packetBuffer.limit();
        // Stops four bytes before the limit so the four bytes read for the start code stay in
        // bounds.
        for (int searchPosition = startOffset; searchPosition < endOffset - 3; searchPosition++) {
            if (readUnsignedIntBE(packetBuffer.data, searchPosition) == PACK_START_CODE) {
                // Moves just past the start code because readScrValue reads the header from there;
                // a candidate that fails the marker checks only moves the scan on by one byte.
                packetBuffer.setPosition(searchPosition + 4);
                long scrValue = readScrValue(packetBuffer);
                if (scrValue != TIME_UNSET) {
                    return scrValue;
                }
            }
        }
        return TIME_UNSET;
    }

    public final int readLastScrValue(ExtractorInput input, PositionHolder seekPositionHolder) throws IOException, InterruptedException {
        long inputLength = input.getLength();
        int bytesToSearch = (int) Math.min(20000L, inputLength);
        // Example: a length of 50000 gives a 20000-byte window starting at 30000, while a length
        // of 8000 starts at 0.
        long searchStartPosition = inputLength - (long) bytesToSearch;
        if (input.getPosition() != searchStartPosition) {
            seekPositionHolder.position = searchStartPosition;
            return RESULT_SEEK;
        }
        packetBuffer.reset(bytesToSearch);
        input.resetPeekPosition();
        input.peekFully(packetBuffer.data, 0, bytesToSearch);
        lastScrValue = findLastScrValue(packetBuffer);
        lastScrValueRead = true;
        return RESULT_CONTINUE;
    }


    public final long findLastScrValue(ByteReader2 packetBuffer) {
        int startOffset = packetBuffer.getPosition();
        int lastPossibleStartOffset = packetBuffer.limit() - 4;
        // Scans backward, so the first valid match is the last pack in the window.
        for (int searchPosition = lastPossibleStartOffset; searchPosition >= startOffset; searchPosition--) {
            if (readUnsignedIntBE(packetBuffer.data, searchPosition) == PACK_START_CODE) {
                packetBuffer.setPosition(searchPosition + 4);
                long scrValue = readScrValue(packetBuffer);
                if (scrValue != TIME_UNSET) {
                    return scrValue;
                }
            }
        }
        return TIME_UNSET;
    }


    /**
     * Reads the 9 bytes after a start code and restores the buffer position so the scan is
     * unaffected. It returns TIME_UNSET if fewer than 9 bytes remain or the marker bits do not
     * match.
     */
    public static long readScrValue(ByteReader2 packetBuffer) {
        int originalPosition = packetBuffer.getPosition();
        if (packetBuffer.bytesLeft() < 9) {
            return TIME_UNSET;
        }
        byte[] scrBytes = new byte[9];
        packetBuffer.readBytes(scrBytes, 0, scrBytes.length);
        packetBuffer.setPosition(originalPosition);
        if (!isScrPacketHeader(scrBytes)) {
            return TIME_UNSET;
        } else {
            return parseScrValue(scrBytes);
        }
    }

    /**
     * Big-endian 32-bit read; callers keep offset + 3 inside the array.
     */
    public final int readUnsignedIntBE(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 24
                | (data[offset + 1] & 0xFF) << 16
                | (data[offset + 2] & 0xFF) << 8
                | data[offset + 3] & 0xFF;
    }

    /**
     * Checks fixed pack-header bits: byte 0 must start with bits 01 and have bit 2 set, bytes 2
     * and 4 need bit 2, byte 5 needs bit 0, and byte 8 needs its low two bits.
     */
    public static boolean isScrPacketHeader(byte[] data) {
        if ((data[0] & 0xC4) != 0x44) {
            return false;
        } else if ((data[2] & 0x04) != 0x04) {
            return false;
        } else if ((data[4] & 0x04) != 0x04) {
            return false;
        } else if ((data[5] & 0x01) != 0x01) {
            return false;
        } else if ((data[8] & 0x03) != 0x03) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Assembles the 33-bit SCR base and skips the marker bits between fields. Bits 32-30 and 29-28
     * come from byte 0, 27-20 from byte 1, 19-15 and 14-13 from byte 2, 12-5 from byte 3, and 4-0
     * from byte 4. Each cast binds before its shift, so high bits are not lost to int overflow.
     */
    public static long parseScrValue(byte[] data) {
        return (long) (data[0] & 0x38) >> 3 << 30 |
                (long) (data[0] & 0x03) << 28 |
                (long) (data[1] & 0xFF) << 20 |
                (long) (data[2] & 0xF8) >> 3 << 15 |
                (long) (data[2] & 0x03) << 13 |
                (long) (data[3] & 0xFF) << 5 |
                (long) (data[4] & 0xF8) >> 3;
    }
}
