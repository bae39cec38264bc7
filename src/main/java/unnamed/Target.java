package unnamed;

/**
 * Where a loaded image resource goes (a view or a callback): the image library's target, as the
 * load listeners receive it.
 *
 * @param <R> the type of the resource the target takes
 */
public interface Target<R> extends com.bumptech.glide.request.target.Target<R> {
}
