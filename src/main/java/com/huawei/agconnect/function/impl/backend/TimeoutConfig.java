package com.huawei.agconnect.function.impl.backend;

import java.util.concurrent.TimeUnit;

/**
 * The type of Timeout config.
 *
 */
public class TimeoutConfig {
    public static final TimeUnit DEFAULT_UNIT = TimeUnit.SECONDS;
    /**
     * The default is 70 seconds.
     */
    public long timeout = 70;
    public TimeUnit unit = DEFAULT_UNIT;

    /**
     * Returns the timeout value.
     *
     * @return the timeout value
     */
    public long getTimeout() {
        return timeout;
    }

    /**
     * Set timeout parameter.
     *
     * @param timeout timeout value.
     * @param unit unit of time.
     */
    public void setTimeout(long timeout, TimeUnit unit) {
        // Value and unit are stored as given, with no conversion or checks. For example,
        // setTimeout(2, MINUTES) makes getTimeout return 2, not 120.
        this.timeout = timeout;
        this.unit = unit;
    }

    /**
     * Gets unit of time.
     *
     * @return TimeUnit.
     */
    public TimeUnit getUnit() {
        return unit;
    }
}
