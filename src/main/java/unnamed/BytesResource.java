package unnamed;

import androidx.annotation.NonNull;

/**
 * A resource wrapping a byte array.
 */
public class BytesResource implements Resource<byte[]> {
    public final byte[] bytes;

    /**
     * Constructor for {@link BytesResource}.
     *
     * @param bytes A byte array.
     */
    public BytesResource(@NonNull byte[] bytes) {
        this.bytes = Preconditions2.checkNotNull(bytes);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public byte[] get() {
        // Returns the held array itself, so changes made by a caller are visible to every holder.
        return bytes;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSize() {
        // Size is the array length in bytes.
        return bytes.length;
    }

    /**
     * Nothing is pooled, so there is nothing to release.
     */
    @Override
    public void recycle() {
        // Do nothing.
    }
}
