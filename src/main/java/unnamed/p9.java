package unnamed;

import com.google.android.exoplayer2.SeekParameters;

/**
 * Seek modes of the audio player; d is the default one (exact seeking).
 */
public final class p9 {

    public static final SeekParameters d = SeekParameters.DEFAULT;

    private p9() {
    }
}
