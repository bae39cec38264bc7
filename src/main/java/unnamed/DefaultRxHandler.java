/*
 * Declares a lifecycle callback class that adds no members of its own.
 */
package unnamed;

public class DefaultRxHandler implements LifecycleCallback {}
