/*
 * Splits a byte stream into frames that start with the sync bytes 0x0B 0x77 and writes each frame
 * to a track output as one sample. consume runs a three-state machine: it looks for the sync word,
 * collects a fixed 128-byte header that includes the two sync bytes, parses that header for format
 * and frame size, then copies the rest of the frame. createTracks must run before consume, because
 * consume writes to trackOutput. onTimestamp sets the time given to the next frame. The state, the
 * byte count and a partial sync match all persist between calls, so a frame may span several
 * buffers.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * Reads audio frames that begin with the sync word 0x0B77 and passes them on as samples.
 */
public final class AudioFrameParser implements StreamReader {

    private static final int STATE_FIND_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;
    private static final int HEADER_SIZE = 128;
    public final BitReader bitReader;
    public final ByteReader2 headerReader;
    public final String language;
    /**
     * One of the STATE_ constants; it decides what consume does with the next bytes.
     */
    public int state;
    public long timeUs;
    /**
     * True when the last byte seen while searching was 0x0B, so a 0x77 at the start of the next
     * buffer still completes the sync word.
     */
    public boolean inFrame;
    public String trackId;
    public TrackOutput trackOutput;
    public long frameDurationUs;
    public Format format;
    /**
     * Bytes of the current frame gathered so far, header included; it is set to 2 as soon as the
     * sync word is found.
     */
    public int bytesRead;
    /**
     * Total frame length from the parsed header, counting the 128 header bytes.
     */
    public int frameSize;

    public AudioFrameParser() {
        this(null);
    }

    public AudioFrameParser(String language) {
        inFrame = false;
        this.bitReader = new BitReader(new byte[HEADER_SIZE]);
        this.headerReader = new ByteReader2(bitReader.data);
        state = STATE_FIND_SYNC;
        this.language = language;
    }

    @Override
    public void reset() {
        // timeUs and format are kept; only the position within the frame and the partial sync
        // match are cleared.
        state = STATE_FIND_SYNC;
        bytesRead = 0;
        inFrame = false;
    }

    @Override
    public void createTracks(ExtractorOutputSink extractorOutput, PayloadReader.TrackIdGenerator idGenerator) {
        // generateNewId must run first, so that the format id and track id read next belong to the
        // new track.
        idGenerator.generateNewId();
        trackId = idGenerator.getFormatId();
        trackOutput = extractorOutput.track(idGenerator.getTrackId(), 1);
    }

    @Override
    public void packetFinished() {
        // Do nothing
    }

    @Override
    public void onTimestamp(long pesTimeUs, int flags) {
        // Replaces the running time; the frames that follow are timed from this value by adding
        // frameDurationUs.
        timeUs = pesTimeUs;
    }

    @Override
    public void consume(ByteReader2 data) {
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FIND_SYNC:
                    if (skipToSyncWord(data)) {
                        state = STATE_READING_HEADER;
                        // skipToSyncWord has already consumed the sync bytes, so they are written
                        // back at the start of the header buffer and bytesRead starts at 2, which
                        // leaves 126 bytes to copy.
                        headerReader.data[0] = (byte) 0x0B;
                        headerReader.data[1] = (byte) 0x77;
                        bytesRead = 2;
                    }
                    break;
                case STATE_READING_HEADER:
                    // False while the header is still incomplete; the loop then ends with the
                    // input used up, and the next call resumes at bytesRead.
                    if (readInto(data, bitReader.data, HEADER_SIZE)) {
                        parseHeader();
                        headerReader.setPosition(0);
                        // The whole 128-byte header, sync word included, is sent as the first part
                        // of the sample.
                        trackOutput.sampleData(headerReader, HEADER_SIZE);
                        state = STATE_READING_SAMPLE;

                    }
                    break;
                case STATE_READING_SAMPLE:
                    // bytesRead is 128 right after the header, so with a frameSize of 768, 640
                    // more bytes are copied, possibly across several calls.
                    int bytesToRead = Math.min(data.bytesLeft(), frameSize - bytesRead);
                    trackOutput.sampleData(data, bytesToRead);
                    bytesRead += bytesToRead;
                    if (bytesRead == frameSize) {
                        // The sample is committed only once frameSize bytes have been written;
                        // timeUs then moves ahead so that back-to-back frames get consecutive
                        // times.
                        trackOutput.sampleMetadata(timeUs, 1, frameSize, 0, null);
                        timeUs += frameDurationUs;
                        state = STATE_FIND_SYNC;
                    }
                    break;
                default:
                    // Never happens.
            }
        }
    }

    /**
     * Attempts to locate the start of the next syncword, advancing the position to the byte that
     * immediately follows it. If a syncword is not found, the position is advanced to the limit.
     *
     * @param pcmBuffer The buffer whose position is to be advanced.
     * @return Whether a syncword position was found.
     */
    public final boolean skipToSyncWord(ByteReader2 pcmBuffer) {
        while (true) {
            if (pcmBuffer.bytesLeft() <= 0) {
                return false;
            }
            if (!inFrame) {
                inFrame = pcmBuffer.readUnsignedByte() == 0x0B;
                continue;
            }
            int nextByte = pcmBuffer.readUnsignedByte();
            if (nextByte == 0x77) {
                inFrame = false;
                return true;
            }
            // On a mismatch, a 0x0B here may itself start the sync word, so in 0x0B 0x0B 0x77 the
            // match is made by the last two bytes.
            inFrame = nextByte == 0x0B;
        }
    }

    /**
     * Copies up to size minus bytesRead bytes into buffer at offset bytesRead and reports whether
     * the buffer is now full; a partial read keeps its progress in bytesRead.
     */
    public final boolean readInto(ByteReader2 data, byte[] buffer, int size) {
        int bytesToRead = Math.min(data.bytesLeft(), size - bytesRead);
        data.readBytes(buffer, bytesRead, bytesToRead);
        bytesRead += bytesToRead;
        return bytesRead == size;
    }

    public final void parseHeader() {
        bitReader.skip(0);
        AacUtil.AacConfig aacConfig = AacUtil.parseFrameInfo(bitReader);
        // A new Format is built and sent on the first frame, or when the channel count, sample
        // rate or MIME type differs from the one last sent.
        if (format == null || aacConfig.channelCount != format.channelCount
                || aacConfig.sampleRate != format.sampleRate
                || aacConfig.mimeType != format.sampleMimeType) {
            format =
                    new Format.Builder()
                            .setId(trackId)
                            .setSampleMimeType(aacConfig.mimeType)
                            .setChannelCount(aacConfig.channelCount)
                            .setSampleRate(aacConfig.sampleRate)
                            .setLanguage(language)
                            .build();
            trackOutput.format(format);
        }
        frameSize = aacConfig.frameSize;
        // Duration is sample count times one million divided by the rate; for example, 1536
        // samples at 48000 Hz gives 1536000000 / 48000 = 32000 us.
        frameDurationUs = aacConfig.sampleCount * 1000000L / format.sampleRate;
    }

}
