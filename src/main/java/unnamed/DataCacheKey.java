package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * The disk cache key of a cache entry. With a source key and a signature alone it names the source
 * data as loaded; with the size, transformation, resource class and options as well it names the
 * decoded, transformed resource.
 */
public final class DataCacheKey implements Key {

    @Nullable
    public final ArrayPool arrayPool;
    public final Key sourceKey;
    public final Key signature;
    public final int width;
    public final int height;
    @Nullable
    public final Object transformation;
    @Nullable
    public final Class<?> decodedResourceClass;
    @Nullable
    public final Object options;

    /** The key of source data. */
    public DataCacheKey(Key sourceKey, Key signature) {
        this(null, sourceKey, signature, 0, 0, null, null, null);
    }

    /** The key of a transformed resource. */
    public DataCacheKey(@Nullable ArrayPool arrayPool, Key sourceKey, Key signature, int width, int height,
                        @Nullable Object transformation, @Nullable Class<?> decodedResourceClass,
                        @Nullable Object options) {
        this.arrayPool = arrayPool;
        this.sourceKey = sourceKey;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformation = transformation;
        this.decodedResourceClass = decodedResourceClass;
        this.options = options;
    }

    private boolean isResourceKey() {
        return decodedResourceClass != null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DataCacheKey)) {
            return false;
        }
        DataCacheKey other = (DataCacheKey) o;
        return height == other.height && width == other.width
            && sourceKey.equals(other.sourceKey) && signature.equals(other.signature)
            && equalOrBothNull(transformation, other.transformation)
            && equalOrBothNull(decodedResourceClass, other.decodedResourceClass)
            && equalOrBothNull(options, other.options);
    }

    private static boolean equalOrBothNull(@Nullable Object a, @Nullable Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        int result = sourceKey.hashCode();
        result = 31 * result + signature.hashCode();
        if (!isResourceKey()) {
            return result;
        }
        result = 31 * result + width;
        result = 31 * result + height;
        if (transformation != null) {
            result = 31 * result + transformation.hashCode();
        }
        result = 31 * result + decodedResourceClass.hashCode();
        result = 31 * result + (options == null ? 0 : options.hashCode());
        return result;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        if (!isResourceKey()) {
            sourceKey.updateDigest(messageDigest);
            signature.updateDigest(messageDigest);
            return;
        }
        byte[] dimensions = arrayPool != null ? arrayPool.getExact(8, byte[].class) : new byte[8];
        ByteBuffer.wrap(dimensions).putInt(width).putInt(height);
        signature.updateDigest(messageDigest);
        sourceKey.updateDigest(messageDigest);
        messageDigest.update(dimensions);
        if (transformation instanceof com.bumptech.glide.load.Key) {
            ((com.bumptech.glide.load.Key) transformation).updateDiskCacheKey(messageDigest);
        }
        if (options instanceof com.bumptech.glide.load.Key) {
            ((com.bumptech.glide.load.Key) options).updateDiskCacheKey(messageDigest);
        }
        messageDigest.update(decodedResourceClass.getName().getBytes(CHARSET));
        if (arrayPool != null) {
            arrayPool.put(dimensions);
        }
    }

    @Override
    public String toString() {
        return "DataCacheKey{sourceKey=" + sourceKey + ", signature=" + signature + ", width=" + width
            + ", height=" + height + ", decodedResourceClass=" + decodedResourceClass
            + ", transformation='" + transformation + "', options=" + options + '}';
    }
}
