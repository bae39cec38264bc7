/*
 * Adds no members of its own to ExtendedBase, so it behaves as that base class does.
 */
package unnamed;

public class DefaultComponent extends ExtendedBase {
}
