package unnamed;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

/**
 * The tracks selected of one track group for a renderer: the player library's track selection.
 */
public interface SelectedTrack extends ExoTrackSelection {
}
