/*
 * Holds a process-wide mutable Mode, starting at DISABLE, readable through getMode.
 */
package unnamed;

public class ModeHolder {
    public static Mode mode = Mode.DISABLE;

    public static Mode getMode() {
        return mode;
    }

    public enum Mode {
        AUTO, DISABLE, ENABLE
    }
}
