/*
 * Process-wide connection state, created lazily under a lock. state starts at -1 and counts as
 * connected only when it is 1; level starts at 0.
 */
package unnamed;

public class ConnectionState {

    public static ConnectionState instance;

    public static final Object lock = new Object();

    public int state = -1;

    public int level = 0;

    public static ConnectionState getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ConnectionState();
            }
            return instance;
        }
    }

    public int getLevel() {
        return level;
    }

    public boolean isConnected() {
        return state == 1;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
