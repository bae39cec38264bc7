package unnamed;

/**
 * Utilities when parsing Ts stream data.
 */
public final class TsUtils {

    // Returned when no timestamp could be read
    private static final long TIME_UNSET = -9223372036854775807L;

    /**
     * Returns the first index in the data at which the sync byte (0x47) occurs, or {@code limit} if
     * it is not found.
     *
     * @param data The data to search.
     * @param startOffset The first index in the data to search.
     * @param limit The index at which to give up searching.
     * @return The index of the first occurrence of the sync byte, or {@code limit} if not found.
     */
    public static int findSyncByte(byte[] data, int startOffset, int limit) {
        // Returns limit at once when startOffset is not below limit.
        for (int i = startOffset; i < limit; i++) {
            if (data[i] == 0x47) {
                return i;
            }
        }
        return limit;
    }

    /**
     * Returns TIME_UNSET unless five bytes remain, the error bit is clear, the PID matches, an
     * adaptation field of at least 7 bytes exists and the PCR flag is set.
     */
    public static long readPcrTimestamp(ByteReader2 data, int position, int pid) {
        int pcrPid;
        data.setPosition(position);
        if (data.bytesLeft() < 5) {
            // Full PCR data cannot be read
            return TIME_UNSET;
        } else {
            // position must point just past the sync byte, so these three bytes hold the error
            // bit, the 13-bit PID and the adaptation field flag.
            int tsHeader = data.readUnsignedInt24();
            if (!((0x800000 & tsHeader) != 0)) { // transport_error_indicator
                pcrPid = (0x1fff00 & tsHeader) >> 8; // pid, packet_id
                if (pcrPid == pid) {
                    boolean pcrFlagsPresent = (tsHeader & 0x20) != 0; // adaptation_field=0x20
                    if (pcrFlagsPresent) {
                        int adaptationFieldLength = data.readUnsignedByte();
                        // Seven bytes are one flags byte plus the six PCR bytes.
                        if (adaptationFieldLength >= 7 && data.bytesLeft() >= 7) {
                            int pcrFlags = data.readUnsignedByte();
                            boolean hasPcr = (pcrFlags & 0x10) != 0; // pcr_flag=16
                            if (hasPcr) {
                                byte[] pcrBytes = new byte[6];
                                data.readBytes(pcrBytes, 0, pcrBytes.length);
                                return parsePcr(pcrBytes);
                            }
                        }
                    }

                }
            }
        }
        return TIME_UNSET;
    }

    /**
     * Parses PCR data from TS packet payload buffer.
     *
     * @param pcrBuffer PCR Time Buffer
     * @return The PCR base read from the buffer
     */
    public static long parsePcr(byte[] pcrBuffer) {
        // This yields the 33-bit PCR base: bytes 0 to 3 shifted up one bit, plus the top bit of
        // byte 4. The extension is dropped. For example, 00 00 00 01 80 gives 3.
        long pcrBaseLsb = ((pcrBuffer[0] & 0xFFL) << 25);
        pcrBaseLsb |= ((pcrBuffer[1] & 0xFFL) << 17);
        pcrBaseLsb |= ((pcrBuffer[2] & 0xFFL) << 9);
        pcrBaseLsb |= ((pcrBuffer[3] & 0xFFL) << 1);
        pcrBaseLsb |= ((pcrBuffer[4] & 0xFFL) >> 7);
        return pcrBaseLsb;
    }
}
