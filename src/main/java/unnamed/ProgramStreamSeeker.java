package unnamed;

import java.io.IOException;

/**
 * Binary search seeker for MPEG program streams.
 */
public final class ProgramStreamSeeker extends BinarySearchSeeker {

  /**
   * Maximal scr diff that allowed to be considered as seek success.
   */
  private static final long SEEK_TOLERANCE_US = 100000L;

  /**
   * Passed to the base seeker together with PACK_HEADER_SIZE.
   */
  private static final int TIMESTAMP_SEARCH_WINDOW = 1000;

  private static final long PACK_HEADER_SIZE = 188;

  /**
   * Makes ProgramStreamSeeker instance.
   *
   * @param ptsAdjuster Adjust Ps Time stamp.
   * @param durationUs Total duration.
   * @param streamLength Total stream length.
   */
  public ProgramStreamSeeker(PtsClock ptsAdjuster, long durationUs, long streamLength) {
    // The timestamp seeker gets ptsAdjuster, so every SCR is converted through it before
    // comparison.
    super(new SeekTimeSearcher(),
        new PsTimestampSeeker(ptsAdjuster), durationUs, 0, durationUs + 1, 0, streamLength,
        PACK_HEADER_SIZE, TIMESTAMP_SEARCH_WINDOW);
  }

  public static int readStartCode(byte[] data, int next) {
    return readBigEndianInt(data, next);
  }

  /**
   * No bounds check: index + 3 must be inside data. For example, bytes 00 00 01 BA give 0x1BA =
   * 442.
   */
  public static int readBigEndianInt(byte[] data, int index) {
    int value = (data[index] & 0xFF) << 24;
    value |= (data[index + 1] & 0xFF) << 16;
    value |= (data[index + 2] & 0xFF) << 8;
    value |= (data[index + 3] & 0xFF);
    return value;
  }

  /**
   * Searches the scr values of pack headers for a target timestamp.
   */
  public static final class PsTimestampSeeker
      implements TimestampSeeker {

    /**
     * The {@link PtsClock} used to adjust the PTS value.
     */
    public final PtsClock dataSource;

    /**
     * Used to read packet header from given data.
     */
    public final ByteReader2 scratch;

    /**
     * Initialize reader for given scr.
     */
    public PsTimestampSeeker(PtsClock scrSource) {
      dataSource = scrSource;
      scratch = new ByteReader2();
    }

    @Override
    public void reset() {
      scratch.setData(Util.EMPTY_BYTE_ARRAY);
    }

    @Override
    public SeekResult searchForTimestamp(ExtractorInput input,
        long targetTimestampUs, SeekOperationParams params) throws IOException, InterruptedException {
      long inputPosition = input.getPosition();
      // Looks at most 20000 bytes, or fewer near the end. For example, length 25000 at position
      // 10000 gives 15000. The cast cannot overflow since the value is at most 20000.
      int bytesToSearch = (int) Math.min(20000, input.getLength() - inputPosition);
      scratch.reset(bytesToSearch);
      input.peekFully(scratch.data, 0, bytesToSearch);
      // Buffer offsets are shifted by inputPosition, so results are absolute stream positions.
      return searchForPts(scratch, targetTimestampUs, inputPosition);
    }

    /**
     * Searches one byte buffer for the scr value closest to the requested time.
     *
     * @param bytes Bytes holding scr value.
     * @param timeUs Time position requested to search pos in stream.
     * @param bytesOffset Offset parameter used to adjust returned position.
     */
    public final SeekResult searchForPts(ByteReader2 bytes, long timeUs, long bytesOffset) {
      // -9223372036854775807L marks an unset time.
      long firstPtsUs = -9223372036854775807L;
      int ptsMatchPosition = -1;
      int startOfLastPacketPosition = -1;

      // A start code needs four bytes. Off a pack start code, the scan moves forward one byte at a
      // time.
      while (bytes.bytesLeft() >= 4) {
        // 442 is the pack start code.
        if (readStartCode(bytes.data, bytes.getPosition()) != 442) {
          bytes.skipBytes(1);
          continue;
        }
        bytes.skipBytes(4);
        // An unset SCR leaves the match state unchanged and only skips the pack.
        long currentScrUs = PsDurationReader.readScrValue(bytes);
        if (currentScrUs != -9223372036854775807L) {
          long adjustedPtsTimeUs = dataSource.toAdjustedPositionUs(currentScrUs);
          // The first SCR past the target ends the search. With no earlier SCR, the target lies
          // before this buffer, so the result is an overestimate. Otherwise the result is the
          // position just after the previous SCR.
          if (adjustedPtsTimeUs > timeUs) {
            if (firstPtsUs == -9223372036854775807L) {
              return SeekResult.overestimatedResult(adjustedPtsTimeUs, bytesOffset);
            }
            return SeekResult.targetFoundResult(bytesOffset + ptsMatchPosition);
          } else if (SEEK_TOLERANCE_US + adjustedPtsTimeUs > timeUs) {
            // Found a timestamp within the tolerance before the target time.
            return SeekResult.targetFoundResult(bytesOffset + bytes.getPosition());
          }
          // firstPtsUs ends up holding the latest SCR below the target, not the first one.
          ptsMatchPosition = bytes.getPosition();
          firstPtsUs = adjustedPtsTimeUs;
        }
        skipPackHeader(bytes);
        startOfLastPacketPosition = bytes.getPosition();
      }
      // When every SCR was below the target, the search reports an underestimate from the last
      // packet start. When the buffer had no SCR at all, it reports NO_TIMESTAMP_IN_RANGE_RESULT.
      if (firstPtsUs != -9223372036854775807L) {
        return SeekResult.underestimatedResult(firstPtsUs,
            bytesOffset + startOfLastPacketPosition);
      } else {
        return SeekResult.NO_TIMESTAMP_IN_RANGE_RESULT;
      }
    }

    /**
     * Skips the rest of the pack header and the following packets, or moves to the limit
     * if the data is incomplete.
     */
    public static void skipPackHeader(ByteReader2 dataSource) {
      // Every truncated case jumps to the limit, which ends the caller's bytesLeft loop.
      int searchStart = dataSource.limit();
      if (dataSource.bytesLeft() < 10) {
        dataSource.setPosition(searchStart);
        return;
      }
      dataSource.skipBytes(9);
      // The low 3 bits give the stuffing length, so it is 0 to 7 bytes.
      int packStuffingLength = dataSource.readUnsignedByte() & 0x7;
      if (dataSource.bytesLeft() < packStuffingLength) {
        dataSource.setPosition(searchStart);
        return;
      }
      dataSource.skipBytes(packStuffingLength);
      if (dataSource.bytesLeft() < 4) {
        dataSource.setPosition(searchStart);
        return;
      }
      // 443 is the system header start code.
      if (readStartCode(dataSource.data,
          dataSource.getPosition()) == 443) {
        dataSource.skipBytes(4);
        int systemHeaderLength = dataSource.readUnsignedShort();
        if (dataSource.bytesLeft() < systemHeaderLength) {
          dataSource.setPosition(searchStart);
          return;
        }
        dataSource.skipBytes(systemHeaderLength);
      }
      // Skips packets whose code starts with 00 00 01 by their two-byte length. It stops at the
      // next pack, at the end code, or at bytes that are not a start code.
      while (dataSource.bytesLeft() >= 4) {
        int startCode = readStartCode(dataSource.data, dataSource.getPosition());

        // Stop at a pack start code (442), the end code (441) or a non start code.
        if (startCode == 442
            || startCode == 441 || (startCode >>> 8) != 1) {
          break;
        }
        dataSource.skipBytes(4);
        if (dataSource.bytesLeft() < 2) {
          dataSource.setPosition(searchStart);
          return;
        }
        int headerLength = dataSource.readUnsignedShort();
        // Clamped to the limit, so a length running past the buffer ends the loop instead of
        // overshooting.
        dataSource.setPosition(Math.min(dataSource.limit(),
            dataSource.getPosition() + headerLength));
      }
    }
  }

}
