package unnamed;

import android.app.Application;
import android.os.Looper;

/**
 * Keeps the app alive after exceptions on its worker threads. Once installed, an exception that
 * escapes a worker thread ends only that thread and goes to the handler as a bandaged exception;
 * one on the main thread goes to the handler as uncaught and then to the handler that was there
 * before, which ends the process as usual.
 */
public final class ExceptionGuard {

    private static final String TAG = "ExceptionGuard";

    private static volatile boolean installed;

    private ExceptionGuard() {
    }

    /**
     * Installs once; later calls are ignored. A null handler installs nothing.
     */
    public static synchronized void install(Application application, BaseExceptionHandler handler) {
        if (installed || handler == null) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            boolean mainThread = thread == Looper.getMainLooper().getThread();
            if (!mainThread) {
                AppLogger2.warn(TAG, "exception on thread ", thread.getName(), " contained");
                safeCall(() -> handler.onBandageExceptionHappened(throwable));
                return;
            }
            safeCall(() -> handler.onUncaughtExceptionHappened(thread, throwable));
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
        AppLogger2.info(TAG, "installed for ", application == null ? "null" : application.getPackageName());
    }

    private static void safeCall(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            AppLogger2.error(TAG, "exception handler failed");
        }
    }
}
