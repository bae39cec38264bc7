package unnamed;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

/**
 * The buffer allocator given to t8: trimOnReset and the size of each allocation.
 */
public final class vj {

    private final DefaultAllocator allocator;

    public vj(boolean trimOnReset, int individualAllocationSize) {
        this.allocator = new DefaultAllocator(trimOnReset, individualAllocationSize);
    }

    public DefaultAllocator getAllocator() {
        return allocator;
    }
}
