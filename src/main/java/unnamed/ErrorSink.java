package unnamed;

/**
 * Receives player errors: what is the error kind (the player's error type, or 10008 for a
 * loading timeout), extra its detail.
 */
public interface ErrorSink {

    void onError(int what, int extra);
}
