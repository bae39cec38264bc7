package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSession;

/**
 * Receives the format (and its DRM session) that a renderer's stream read hands back in place of
 * a sample.
 */
public final class InputFormatHolder {

    @Nullable
    public Format format;

    @Nullable
    public DrmSession drmSession;
}
