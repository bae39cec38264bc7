package unnamed;

/**
 * A state event of one video view. infoType says what the state is: 1 play state, 4 network,
 * 5 player action (1 manual play, 12 progress bar, 14 prepared, 15/16 mute, 17/18 full screen,
 * 19 end), 6 play event (0 start, 1 first frame, 3/4 errors, 5 completion).
 */
public class PlayerStateEvent {

    private final String videoKey;
    private final int infoType;
    private final int state;
    private int errorCode;
    private String extraInfo;
    private String extraValue;

    public PlayerStateEvent(String videoKey, int infoType, int state) {
        this.videoKey = videoKey;
        this.infoType = infoType;
        this.state = state;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public int getInfoType() {
        return infoType;
    }

    public int getState() {
        return state;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getExtraValue() {
        return extraValue;
    }
}
