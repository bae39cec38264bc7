/*
 * A consumer that initialize sets up with a clock, an output sink and a track id generator, and
 * that consume then feeds with byte data.
 */
package unnamed;

public interface ChunkConsumer {
    void initialize(PtsClock ptsClock, ExtractorOutputSink extractorOutputSink, PayloadReader.TrackIdGenerator trackIdGenerator);

    void consume(ByteReader2 parsableByteArray);
}
