/*
 * Wraps another Key together with a uiMode value, so that cache keys differ between night-mode
 * settings. fromContext keeps only the night bits of the current configuration. equals, hashCode
 * and updateDigest each combine both parts.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Key that takes into account uiMode.
 */
public final class UiModeKey implements Key {
    /**
     * Current uiMode
     */
    public final int uiMode;
    public final Key key;

    /**
     * 构造函数
     */
    public UiModeKey(int uiMode, Key key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    @NonNull
    public static Key fromContext(@NonNull Context context) {
        Key systemKey = ContextSignature.obtain(context);
        // Masking with UI_MODE_NIGHT_MASK drops the device-type bits, so only the night-mode value
        // distinguishes keys.
        int uimode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeKey(uimode, systemKey);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeKey) {
            UiModeKey other = (UiModeKey) o;
            return uiMode == other.uiMode && key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return BitmapUtils.hash(key, uiMode);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        key.updateDigest(messageDigest);
        // The uiMode is appended as 4 big-endian bytes after the wrapped key's digest input.
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }
}
