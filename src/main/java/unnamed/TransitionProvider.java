package unnamed;

/**
 * Gives the transition (fade, no animation, ...) shown when a loaded image is put into its
 * target: the image library's transition factory.
 *
 * @param <R> the type of the resource shown
 */
public interface TransitionProvider<R> extends com.bumptech.glide.request.transition.TransitionFactory<R> {
}
