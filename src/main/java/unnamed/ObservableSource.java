/*
 * Declares a byte source with open, read into a buffer, close, and listener add and remove
 * operations, plus an empty nested Listener interface for listener types.
 */
package unnamed;

import java.io.IOException;

public final class ObservableSource {

    public interface Listener {
    }

    public void addListener(Listener listener) {
        throw null;
    }

    public int read(byte[] buffer) throws IOException {
        throw null;
    }

    public void open() {
        throw null;
    }

    public void removeListener(Listener listener) {
        throw null;
    }

    public void close() {
        throw null;
    }
}
