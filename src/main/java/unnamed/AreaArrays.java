package unnamed;

import com.huawei.connect.R;

/**
 * The country lists of the four service areas (string arrays of ISO country codes), by their
 * names in the app's R class: DR1 China, DR2 Asia, Africa and Latin America, DR3 Europe, DR4
 * Russia.
 */
public final class AreaArrays {
    public static final int DR1 = R.array.dr1;
    public static final int DR2 = R.array.dr2;
    public static final int DR3 = R.array.dr3;
    public static final int DR4 = R.array.dr4;

    private AreaArrays() {
    }
}
