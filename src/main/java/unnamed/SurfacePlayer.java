package unnamed;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * The player side of a render view: a SurfaceView hands over its holder, a TextureView its
 * surface. A null clears the output.
 */
public interface SurfacePlayer {

    void setDisplay(SurfaceHolder surfaceHolder);

    void setSurface(Surface surface);
}
