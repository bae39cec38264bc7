/*
 * Reports whether at least 500 ms have passed since the previous check. Every call, rejected or
 * not, resets the reference time, and the shared static time is read and written without locking.
 */
package unnamed;

public abstract class ClickThrottle {

    public static long lastClickTime = 0;

    public static boolean isClickIntervalOk() {
        long curClickTime = System.currentTimeMillis();
        boolean clickOk = curClickTime - lastClickTime >= 500;
        lastClickTime = curClickTime;
        return clickOk;
    }
}
