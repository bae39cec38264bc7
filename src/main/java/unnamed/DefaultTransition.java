package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;

/**
 * The transition a builder starts with: none, the image is shown at once.
 */
public final class DefaultTransition<R> implements TransitionProvider<R> {

    private static final DefaultTransition<?> INSTANCE = new DefaultTransition<>();

    private DefaultTransition() {
    }

    @SuppressWarnings("unchecked")
    public static <R> TransitionProvider<R> get() {
        return (TransitionProvider<R>) INSTANCE;
    }

    @Override
    public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
        return NoTransition.get();
    }
}
