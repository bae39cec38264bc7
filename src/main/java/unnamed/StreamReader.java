package unnamed;

/**
 * Reads the elementary stream of one track from the packets of a container.
 */
public interface StreamReader {

    /**
     * Forgets any partial data, as after a seek.
     */
    void reset();

    void createTracks(ExtractorOutputSink extractorOutput, PayloadReader.TrackIdGenerator idGenerator);

    /**
     * The packet has been given in full.
     */
    void packetFinished();

    /**
     * A new packet starts; pesTimeUs is its time and flags its sample flags.
     */
    void onTimestamp(long pesTimeUs, int flags);

    void consume(ByteReader2 data);
}
