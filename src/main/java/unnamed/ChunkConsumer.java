package unnamed;

/**
 * Set up through initialize with a clock, an output and an id generator, then fed chunks.
 */
public interface ChunkConsumer {
    void initialize(dm ptsClock, xb extractorOutputSink, gf.d trackIdGenerator);

    void consume(tl parsableByteArray);
}
