package unnamed;

/**
 * Receives the exceptions that {@link ExceptionGuard} catches. A "bandaged" exception is one the
 * guard contained (a worker thread died, the app goes on); an uncaught one is about to end the
 * process.
 */
public abstract class BaseExceptionHandler {

    public abstract void onBandageExceptionHappened(Throwable throwable);

    public abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);
}
