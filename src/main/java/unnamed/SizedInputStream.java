package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.InputStream;

/**
 * A response stream that knows its expected length: the image library's content-length stream,
 * which reports the remaining bytes in available() and fails when the body ends early.
 */
public final class SizedInputStream {

    private SizedInputStream() {
    }

    /**
     * Wraps the stream; a negative length (unknown) gives the stream back as it is read.
     */
    @NonNull
    public static InputStream obtain(@NonNull InputStream other, long contentLength) {
        return ContentLengthInputStream.obtain(other, contentLength);
    }
}
