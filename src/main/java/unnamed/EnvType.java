package unnamed;

import java.util.Locale;

/**
 * The environments the app can be built for. toString() gives the lower-case name the
 * application matches its configured version string against ("product", "mirror", ...).
 */
public enum EnvType implements AppEnv {
    PRODUCT,
    MIRROR,
    BETA,
    SECURITY,
    STAGING;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ENGLISH);
    }
}
