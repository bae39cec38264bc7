package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * Identifies cached data: equal keys give equal digests. It is the image library's key, whose
 * disk cache digest is the one written by {@link #updateDigest}.
 */
public interface Key extends com.bumptech.glide.load.Key {

    /** Adds everything that makes this key unique to the digest. */
    void updateDigest(@NonNull MessageDigest messageDigest);

    @Override
    default void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        updateDigest(messageDigest);
    }
}
