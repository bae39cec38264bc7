package unnamed;

/**
 * Changes a decoded resource (crop, round corners, ...); the image library's transformation. Its
 * key part goes into the disk cache key of the transformed resource.
 *
 * @param <T> the type of the resource transformed
 */
public interface Transformation<T> extends com.bumptech.glide.load.Transformation<T> {
}
