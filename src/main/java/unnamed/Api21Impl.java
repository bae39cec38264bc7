package unnamed;

import android.os.Build;

/**
 * The platform levels from 21 (Lollipop) up to this implementation's level, each available when the
 * device runs at least that level. {@link SdkCompat} picks the implementation for the device.
 */
public class Api21Impl implements TextListSource {
    private static final int FIRST_LEVEL = 21;

    public final int maxLevel;

    public Api21Impl() {
        this(21);
    }

    protected Api21Impl(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    @Override
    public int getCount() {
        return maxLevel - FIRST_LEVEL + 1;
    }

    @Override
    public boolean isAvailable(int index) {
        return index >= 0 && index < getCount() && FIRST_LEVEL + index <= Build.VERSION.SDK_INT;
    }

    @Override
    public String getLabel(int index) {
        return "API " + (FIRST_LEVEL + index);
    }
}
