package unnamed;

import android.content.Context;

/**
 * Log destination: init receives the Context and LogConfig, and log receives one record with its
 * level, tag and throwable.
 */
public interface LogSink {
    /**
     * 初始化
     * @param context Context
     * @param config  LogConfig
     */
    void init(Context context, HwLogConfig config);

    /**
     * 写入日志
     * @param logBlockId String
     * @param level      int
     * @param url        String
     * @param tag        String
     * @param throwable  Throwable
     */
    void log(String logBlockId, int level, String url, String tag, Throwable throwable);
}
