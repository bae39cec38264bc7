package unnamed;

/**
 * Base of the empty adapter type EmptyBaseAdapter; it holds nothing of its own.
 */
public class yf1 {
}
