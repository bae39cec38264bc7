/*
 * Load priority levels, declared from IMMEDIATE, the most urgent, down to LOW.
 */
package unnamed;

public enum Priority2 {
    IMMEDIATE,

    HIGH,

    NORMAL,

    LOW
}
