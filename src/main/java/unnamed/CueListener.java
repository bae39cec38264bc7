package unnamed;

import java.util.List;

/**
 * Receives the subtitle cues to show now; an empty list clears them.
 */
public interface CueListener {
    void onCues(List<TextBitmapLayout> cues);
}
