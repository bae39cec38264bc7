/*
 * A disk cache writer that binds an encoder, its data and Glide options. It writes to a file by
 * passing all three to the encoder and returns the encoder's success flag.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import com.bumptech.glide.load.Options;

public class DataWriter<DataType> implements DiskCache.Writer {

    public final Encoder<DataType> encoder;
    public final DataType data;
    public final Options options;

    public DataWriter(Encoder<DataType> encoder, DataType data, Options options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean writeToFile(@NonNull File file) {
        return encoder.encode(data, file, options);
    }
}
