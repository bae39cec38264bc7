package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * Reads Ogg packets from Ogg pages.
 */
public final class OggPacketReader {

  public final OggPageHeader pageHeader;
  public final ByteReader2 payload;

  public int segmentCursor;
  public int currentSegment = -1;

  public boolean packetFinished;

  /**
   * The default buffer fits one full page payload of 255 segments. Packets spanning pages grow it.
   */
  public OggPacketReader() {
    pageHeader = new OggPageHeader();
    // 65025 = 255 * 255
    payload = new ByteReader2(new byte[65025], 0);
  }

  /**
   * Reads a packet and sets the reader's packet buffer to point at it.
   *
   * @param input The {@link ExtractorInput} to read from.
   * @throws IOException If reading data fails or the stream is invalid.
   * @throws InterruptedException If the thread is interrupted.
   * @return true if the packet has been read successfully, false otherwise.
   */
  public boolean readPacket(ExtractorInput input) throws IOException, InterruptedException {
    Preconditions.checkState(input != null);

    // The previous packet stays readable until the next call, which clears it first.
    if (packetFinished) {
      packetFinished = false;
      payload.reset();
    }

    while (!packetFinished) {
      // A negative currentSegment means the next page header must be read.
      if (currentSegment < 0) {
        if (!pageHeader.readPageHeader(input, true)) {
          return false;
        }
        int segmentIndex = 0;
        // readPageHeader has already read the first 27 header bytes; only the lacing table is left.
        int bytesToSkip = pageHeader.headerSize - 27;

        // If we're at the beginning of a page and the previous one didn't end cleanly, we need to
        // preserve the flag but skip this partial packet.
        if ((pageHeader.headerType & 0x01) == 0x01 && payload.limit() == 0) {
          // Adds the continued packet's lace total to the skip, and moves the start index past its
          // segments.
          bytesToSkip += readLacingValue(segmentIndex);
          segmentIndex += segmentCursor;
        }

        input.skipFully(bytesToSkip);
        currentSegment = segmentIndex;
      }
      // Sums laces up to the first one below 255; segmentCursor is the number of lace entries
      // consumed.
      int packetLength = readLacingValue(currentSegment);
      int currentSegmentIndex = currentSegment + segmentCursor;

      if (packetLength > 0) {
        // Grows to exactly the needed size.
        if (payload.capacity() < payload.limit() + packetLength) {
          payload.data = Arrays.copyOf(payload.data, payload.limit() + packetLength);
        }
        input.readFully(payload.data, payload.limit(), packetLength);
        payload.setLimit(payload.limit() + packetLength);
        // A final lace of 255 means the packet continues on the next page. For example, laces 255,
        // 255, 10 give 520 bytes and finish the packet.
        packetFinished = pageHeader.laceValues[currentSegmentIndex - 1] != 0XFF;
      }

      // Past the last segment, a new page header is read on the next pass.
      if (currentSegmentIndex == pageHeader.pageSegmentCount) {
        currentSegmentIndex = -1;
      }
      currentSegment = currentSegmentIndex;
    }

    return true;
  }

  /**
   * Returns a {@link ByteReader2} that is set to point at packet data that was read in the most recent
   * {@link #readPacket} call.
   *
   * @return A {@link ByteReader2} with {@code ByteReader2.limit()} bytes to read.
   */
  public ByteReader2 getPayload() {
    return payload;
  }

  /** Resets the reader so it can read a new stream. */
  public void reset() {
    pageHeader.reset();
    payload.reset();
    currentSegment = -1;
    packetFinished = false;
  }

  /**
   * Trims scratch space back to default size by performing an array copy. Call this method when
   * you're finished reading.
   */
  public void trimPayload() {
    if (payload.data.length == 65025) {
      return;
    }
    // Never shrinks below the data currently held.
    payload.data = Arrays.copyOf(payload.data,
        Math.max(65025, payload.limit()));
  }

  public OggPageHeader getPageHeader() {
    return pageHeader;
  }

  /**
   * Returns the total size of a packet segment, increments the segment cursor.
   *
   * @param startIndex The index of the segment on which the packet starts.
   */
  public final int readLacingValue(int startIndex) {
    // Stops at the page end even when the last lace is 255, which leaves the packet open across
    // pages.
    int byteSum = 0;
    segmentCursor = 0;
    int readLaceValue;
    do {
      if (segmentCursor + startIndex >= pageHeader.pageSegmentCount) {
        break;
      }
      readLaceValue = pageHeader.laceValues[segmentCursor + startIndex];
      byteSum += readLaceValue;
      segmentCursor++;
    } while (readLaceValue == 0XFF);
    return byteSum;
  }

}
