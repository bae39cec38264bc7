/*
 * Receives per-track outputs by id and type, a seek map and an end-of-tracks signal.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.SeekMap;

public interface ExtractorOutputSink {
    TrackOutput track(int id, int type);

    void seekMap(SeekMap seekMapsink);

    void endTracks();
}
