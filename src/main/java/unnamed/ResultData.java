package unnamed;

/**
 * The outcome of an operation, as a ResultCallback2 receives it.
 */
public class ResultData {
}
