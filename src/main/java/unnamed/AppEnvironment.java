package unnamed;

/**
 * The environment names as the feedback code reads them; the same values as {@link AppEnv}.
 */
public interface AppEnvironment extends AppEnv {
}
