package unnamed;

/**
 * The request a prioritized task was queued for.
 */
public interface TaskRequest {
}
