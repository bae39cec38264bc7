package unnamed;

/**
 * Presenter of one screen in the feedback pages: it holds the screen's view, which it reports
 * results to, and follows the screen's start and end.
 *
 * @param <V> the view interface of the screen
 */
public abstract class BasePresenter<V> {
    public V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public abstract void onStart();

    public abstract void onDestroy();
}
