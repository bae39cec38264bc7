/*
 * Names the integer identifiers for HwEditText shake and cycle resources.
 */
package unnamed;

/**
 * HwEditText resource ids
 */
public final class HwEditTextAttributes {
    public static final int hwedittext_shake = 0x7f010026;
    public final static int hwedittext_cycle_7 = 0x7f010025;

}
