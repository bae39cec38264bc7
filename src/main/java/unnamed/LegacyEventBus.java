/*
 * Subclasses DefaultComponent without adding or overriding any members.
 */
package unnamed;

public class LegacyEventBus extends DefaultComponent {
}
