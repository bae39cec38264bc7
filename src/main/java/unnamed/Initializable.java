package unnamed;

/**
 * A resource with work (such as preparing a bitmap for drawing) to do on a background thread
 * before it is handed out: the image library's initializable.
 */
public interface Initializable extends com.bumptech.glide.load.engine.Initializable {
}
