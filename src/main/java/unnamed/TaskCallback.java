package unnamed;

/**
 * Told about a named configuration task (ConfigTask).
 */
public interface TaskCallback {
}
