/*
 * A plain class whose only member is an empty public constructor.
 */
package unnamed;

public class Base {
    public Base() {
    }
}
