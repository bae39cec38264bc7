package unnamed;

/**
 * The frame values a constant-bitrate seek map is built from: the bitrate in bits per second and
 * the size of one frame in bytes.
 */
public class SeekMapConfig {

    public int bitrate;

    public int frameSize;

    public SeekMapConfig() {
    }
}
