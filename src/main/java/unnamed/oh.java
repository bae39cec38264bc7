package unnamed;

import java.util.List;

/**
 * A decoded subtitle: the times at which its cues change and the cues shown at a time.
 */
public interface oh {

    /**
     * Index of the first event time after timeUs, or -1 when there is none.
     */
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    List<TextBitmapLayout> getCues(long timeUs);
}
