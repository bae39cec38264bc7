/*
 * Source whose constructor takes an int identifier but keeps nothing.
 */
package unnamed;

public class IdentifiedSource implements Source {

    public IdentifiedSource(int identifier) {
    }
}
