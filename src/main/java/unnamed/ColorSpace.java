/*
 * Two named color space constants, SRGB and DISPLAY_P3, for callers to choose between.
 */
package unnamed;

public enum ColorSpace {
    SRGB,
    DISPLAY_P3;
}
