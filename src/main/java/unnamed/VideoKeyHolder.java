/*
 * The constructor passes videoKey and the text "videoKey" to ne1.b and stores no fields.
 */
package unnamed;

public final class VideoKeyHolder {

    public VideoKeyHolder(String videoKey, int cardMode, int cardSelectStatus) {
        ne1.b(videoKey, "videoKey");
    }
}
