/*
 * Subclass of yf1 that adds no members and inherits all behavior unchanged.
 */
package unnamed;

public class EmptyBaseAdapter extends yf1 {
}
