package unnamed;

/**
 * Told by a render view when its surface is ready and has been handed to the player.
 */
public interface SurfaceCallBack {

    void onSurfaceReady();
}
