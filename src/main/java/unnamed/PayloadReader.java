package unnamed;

/**
 * Readers of the payloads of a transport stream.
 */
public final class PayloadReader {

    private PayloadReader() {
    }

    /**
     * Hands out the track ids of a stream: generateNewId moves to the next id, after which
     * getTrackId and getFormatId give it (the format id as "programNumber/trackId" when the stream
     * has a program number).
     */
    public static final class TrackIdGenerator {

        private static final int ID_UNSET = Integer.MIN_VALUE;

        private final String formatIdPrefix;
        private final int firstTrackId;
        private final int trackIdIncrement;
        private int trackId;
        private String formatId;

        public TrackIdGenerator(int programNumber, int firstTrackId, int trackIdIncrement) {
            this.formatIdPrefix = programNumber != ID_UNSET ? programNumber + "/" : "";
            this.firstTrackId = firstTrackId;
            this.trackIdIncrement = trackIdIncrement;
            this.trackId = ID_UNSET;
            this.formatId = "";
        }

        public void generateNewId() {
            trackId = trackId == ID_UNSET ? firstTrackId : trackId + trackIdIncrement;
            formatId = formatIdPrefix + trackId;
        }

        public int getTrackId() {
            checkGenerated();
            return trackId;
        }

        public String getFormatId() {
            checkGenerated();
            return formatId;
        }

        private void checkGenerated() {
            if (trackId == ID_UNSET) {
                throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
            }
        }
    }
}
