package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Argument checks of the image loader: the image library's Preconditions.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    @NonNull
    public static <T> T checkNotNull(@Nullable T arg) {
        return com.bumptech.glide.util.Preconditions.checkNotNull(arg);
    }

    @NonNull
    public static <T> T checkNotNull(@Nullable T arg, @NonNull String message) {
        return com.bumptech.glide.util.Preconditions.checkNotNull(arg, message);
    }
}
