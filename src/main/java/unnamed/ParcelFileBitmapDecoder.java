/*
 * Decodes a Bitmap from a ParcelFileDescriptor by passing both the capability check and the decode
 * straight to the Downsampler. The class is restricted to API 21 and above.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import com.bumptech.glide.load.Options;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public final class ParcelFileBitmapDecoder
        implements ResourceDecoder<ParcelFileDescriptor, Bitmap> {

    public final Downsampler downsampler;

    public ParcelFileBitmapDecoder(Downsampler downsampler) {
        this.downsampler = downsampler;
    }

    /**
     * The options are not consulted here; the downsampler decides from the descriptor alone.
     */
    @Override
    public boolean canDecode(@NonNull ParcelFileDescriptor source, @NonNull Options options) {
        return downsampler.handles(source);
    }

    @Override
    @Nullable
    public Resource<Bitmap> decode(
            @NonNull ParcelFileDescriptor source, int width, int height, @NonNull Options options)
            throws IOException {
        return downsampler.decode(source, width, height, options);
    }

}
