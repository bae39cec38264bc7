package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * setItems stores the given list itself, and getItems hands back that same list, so callers share
 * and can change it.
 */
public class Playlist {
    public List<PlaylistItem> items = new ArrayList<>();

    public Playlist() {
        // Instance is created only for its constructor's side effects
        new PlaylistInitializer();
    }

    public List<PlaylistItem> getItems() {
        return this.items;
    }

    public void setItems(List<PlaylistItem> items) {
        this.items = items;
    }
}
