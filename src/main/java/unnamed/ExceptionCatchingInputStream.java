package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * An InputStream which stores any IOException thrown by the underlying InputStream so it can be read later.
 */
public class ExceptionCatchingInputStream extends InputStream {
    /**
     * Instances are shared through this queue, and every access to it is synchronized on the
     * queue.
     */
    public static final Queue<ExceptionCatchingInputStream> pool = BitmapUtils.createQueue(0);

    public InputStream wrapped;
    public IOException exception;

    /**
     * Returns a new or reused {@link ExceptionCatchingInputStream} containing the given {@link InputStream}.
     *
     * @param toWrap The InputStream to wrap.
     */
    @NonNull
    public static ExceptionCatchingInputStream obtain(@NonNull InputStream toWrap) {
        ExceptionCatchingInputStream result;
        // Only the poll runs under the lock. A new instance is built outside it when the pool is
        // empty.
        synchronized (pool) {
            result = pool.poll();
        }
        if (result == null) {
            result = new ExceptionCatchingInputStream();
        }
        // A reused instance arrives with its exception already cleared by release().
        result.setStream(toWrap);
        return result;
    }

    public void setStream(@NonNull InputStream toWrap) {
        wrapped = toWrap;
    }

    @Override
    public int available() throws IOException {
        // available, close, mark and reset pass IOException through, unlike the read and skip
        // methods.
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    @Override
    public void mark(int readlimit) {
        wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    /**
     * IOException is stored, not thrown, and -1 is returned as at end of stream. Callers must
     * check getException() to tell a failure from a real end. Only the latest exception is kept.
     */
    @Override
    public int read(byte[] buffer) {
        int result = -1;
        try {
            result = wrapped.read(buffer);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) {
        // On failure this returns 0 and stores the exception.
        long result = 0L;
        try {
            result = wrapped.skip(byteCount);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    /**
     * Returns the last {@link IOException} caught by any of the read methods in this class or null if no
     * {@link IOException IOExceptions} occurred.
     */
    @Nullable
    public IOException getException() {
        return exception;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        int result = -1;
        try {
            result = wrapped.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    @Override
    public int read() {
        int result = -1;
        try {
            result = wrapped.read();
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    /**
     * Clears the wrapped {@link InputStream} and any stored exception and returns this stream to the pool.
     */
    public void release() {
        // Clears state before pooling. The wrapped stream is not closed here, and this instance
        // must not be used after release() because obtain() may hand it out again.
        exception = null;
        wrapped = null;
        synchronized (pool) {
            pool.offer(this);
        }
    }
}
