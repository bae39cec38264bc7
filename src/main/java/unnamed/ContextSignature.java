package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bumptech.glide.signature.ApplicationVersionSignature;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * The key of resources loaded from the app itself: they change only with the app's version and
 * with the night mode of its configuration.
 */
public final class ContextSignature implements Key {

    public final int nightMode;

    public final com.bumptech.glide.load.Key applicationVersion;

    private ContextSignature(int nightMode, com.bumptech.glide.load.Key applicationVersion) {
        this.nightMode = nightMode;
        this.applicationVersion = applicationVersion;
    }

    @NonNull
    public static Key obtain(@NonNull Context context) {
        com.bumptech.glide.load.Key signature = ApplicationVersionSignature.obtain(context);
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new ContextSignature(nightMode, signature);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ContextSignature) {
            ContextSignature that = (ContextSignature) o;
            return nightMode == that.nightMode && applicationVersion.equals(that.applicationVersion);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return BitmapUtils.hash(applicationVersion, nightMode);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        applicationVersion.updateDiskCacheKey(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(nightMode).array());
    }
}
