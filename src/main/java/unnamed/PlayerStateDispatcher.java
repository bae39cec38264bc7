package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * Latest player state event of any video view, for observers that follow every video (the video
 * views themselves follow their own key).
 */
public final class PlayerStateDispatcher {

    private static final PlayerStateDispatcher INSTANCE = new PlayerStateDispatcher();

    private final MutableLiveData<PlayerStateEvent> events = new MutableLiveData<>();

    private PlayerStateDispatcher() {
    }

    public static PlayerStateDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Must be called on the main thread, as LiveData.setValue requires.
     */
    public void sendValue(PlayerStateEvent event) {
        events.setValue(event);
    }
}
