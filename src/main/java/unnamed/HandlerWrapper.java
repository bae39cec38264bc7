/*
 * Abstraction over a Handler-style message queue: obtaining, querying, scheduling and removing
 * messages by their what code on a Looper.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

public interface HandlerWrapper {
    Looper getLooper();

    Message obtainMessage(int what, int arg1, int arg2);

    Message obtainMessage(int what, int arg1, int arg2, Object obj);

    Message obtainMessage(int what, Object obj);

    boolean hasMessages(int what);

    boolean sendEmptyMessageAtTime(int what, long uptimeMs);

    void removeMessages(int what);
}
