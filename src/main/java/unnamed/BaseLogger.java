/*
 * Gives subclasses level-named logging methods that all hand off to one LogImpl, built from the
 * tag and loggable level passed to the constructor. The two-argument forms call log and the
 * three-argument forms call logWithThrowable, each passing the matching android.util.Log level, so
 * filtering and output are decided inside LogImpl.
 */
package unnamed;

import android.util.Log;

public abstract class BaseLogger {

    public final LogImpl mLogImplWrapper;

    public BaseLogger(String tag, int loggableLevel) {
        mLogImplWrapper = new LogImpl(tag, loggableLevel);
    }

    /**
     * Delegates to the same LogImpl that log and logWithThrowable use.
     */
    public boolean isLoggable(int level) {
        return mLogImplWrapper.isLoggable(level);
    }

    public void d(String tag, String debugLog) {
        mLogImplWrapper.log(Log.DEBUG, tag, debugLog);
    }

    public void v(String tag, String verboseLog) {
        mLogImplWrapper.log(Log.VERBOSE, tag, verboseLog);
    }

    public void i(String tag, String infoLog) {
        mLogImplWrapper.log(Log.INFO, tag, infoLog);
    }

    public void w(String tag, String warnLog) {
        mLogImplWrapper.log(Log.WARN, tag, warnLog);
    }

    public void e(String tag, String errorLog) {
        mLogImplWrapper.log(Log.ERROR, tag, errorLog);
    }

    public void d(String tag, String debugLog, Throwable tr) {
        mLogImplWrapper.logWithThrowable(Log.DEBUG, tag, debugLog, tr);
    }

    public void v(String tag, String verboseLog, Throwable tr) {
        mLogImplWrapper.logWithThrowable(Log.VERBOSE, tag, verboseLog, tr);
    }

    public void i(String tag, String infoLog, Throwable tr) {
        mLogImplWrapper.logWithThrowable(Log.INFO, tag, infoLog, tr);
    }

    public void w(String tag, String warnLog, Throwable tr) {
        mLogImplWrapper.logWithThrowable(Log.WARN, tag, warnLog, tr);
    }

    public void e(String tag, String errorLog, Throwable tr) {
        mLogImplWrapper.logWithThrowable(Log.ERROR, tag, errorLog, tr);
    }

    /**
     * Warning form with no message text: it passes an empty string, so only the throwable carries
     * the detail.
     */
    public void w(String tag, Throwable tr) {
        mLogImplWrapper.logWithThrowable(Log.WARN, tag, "", tr);
    }

}
