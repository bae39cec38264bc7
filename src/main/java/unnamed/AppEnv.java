package unnamed;

/**
 * The server environment the app runs against; {@link EnvType} holds the values.
 */
public interface AppEnv {

    AppEnv PRODUCT = EnvType.PRODUCT;

    AppEnv MIRROR = EnvType.MIRROR;

    AppEnv BETA = EnvType.BETA;

    AppEnv SECURITY = EnvType.SECURITY;

    AppEnv STAGING = EnvType.STAGING;
}
