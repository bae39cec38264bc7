/*
 * Single-method strategy that decides whether a key value matches its original value.
 */
package unnamed;

public interface KeyMatcher {
	boolean isSameValue(String keyValue, String originKeyValue);
}
